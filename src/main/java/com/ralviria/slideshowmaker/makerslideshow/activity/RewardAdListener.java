/*
 * Receives the rewarded-ad result on behalf of an AdPromptListener and reaches the editor through
 * that listener's editor field. Every callback ends by exporting the video. Only onUnlockFeatures
 * turns off the watermark first.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity;

import com.core.adslib.sdk.RewardedVideoListener;

class RewardAdListener implements RewardedVideoListener {
    final AdPromptListener owner;

    RewardAdListener(AdPromptListener adPromptListener) {
        this.owner = adPromptListener;
    }

    @Override
    public void onUnlockFeatures() {
        // The watermark must be disabled before export starts, or the exported video would still
        // carry it.
        VideoSlideshowEditorActivity.getAnimationView(owner.editor).setWatermarkEnabled(false);
        VideoSlideshowEditorActivity.exportVideoStatic(owner.editor);
    }

    /**
     * A failed ad load still exports, just with the watermark left on.
     */
    @Override
    public void onRewardedVideoAdLoadedFail() {
        VideoSlideshowEditorActivity.exportVideoStatic(owner.editor);
    }

    @Override
    public void onRetryVideoReward() {
        VideoSlideshowEditorActivity.exportVideoStatic(owner.editor);
    }
}

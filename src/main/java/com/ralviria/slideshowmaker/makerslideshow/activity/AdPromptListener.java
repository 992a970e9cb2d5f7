/*
 * Handles the two outcomes of the countdown reward dialog before export: earning the reward
 * requests a rewarded ad, and cancelling exports the video at once.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity;

import app.dialog.CountDownRewardDialog;

class AdPromptListener implements CountDownRewardDialog.CountDownListener {
    final VideoSlideshowEditorActivity editor;

    AdPromptListener(VideoSlideshowEditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public void onRewardEarned() {
        // The RewardAdListener decides what happens after the ad, and each of its callbacks ends
        // in an export.
        VideoSlideshowEditorActivity.getAdManager(editor).showRewardInterstitialAds(new RewardAdListener(this));
    }

    @Override
    public void onCancel() {
        VideoSlideshowEditorActivity.exportVideoStatic(editor);
    }
}

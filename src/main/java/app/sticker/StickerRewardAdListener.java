/*
 * Turns a rewarded ad outcome into a sticker download through the fragment's static entry point,
 * using the fragment, sticker and adapter held by the callback. Both an unlocked reward and a
 * failed ad load start the download; a retry request does nothing.
 */
package app.sticker;

import com.core.adslib.sdk.RewardedVideoListener;

class StickerRewardAdListener implements RewardedVideoListener {
    final StickerRewardCallback callback;

    StickerRewardAdListener(StickerRewardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUnlockFeatures() {
        // Successfully unlocked the feature
        StickerFragment.downloadStickerAfterReward(callback.fragment, callback.model, callback.adapter);
    }

    @Override
    public void onRetryVideoReward() {
    }

    @Override
    public void onRewardedVideoAdLoadedFail() {
        // Failed to load reward ad, but still proceed with download
        StickerFragment.downloadStickerAfterReward(callback.fragment, callback.model, callback.adapter);
    }
}

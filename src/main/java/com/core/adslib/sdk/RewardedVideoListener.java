package com.core.adslib.sdk;

public interface RewardedVideoListener {
    /** The reward was earned, or the user has a purchase. */
    void onUnlockFeatures();

    /** The ad was closed before the reward was earned. */
    void onRetryVideoReward();

    /** No ad could be loaded or shown. */
    void onRewardedVideoAdLoadedFail();
}

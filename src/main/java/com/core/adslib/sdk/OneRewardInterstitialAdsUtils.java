/*
 * Preloads one AdMob rewarded interstitial ad for an activity and shows it on demand, reporting
 * the outcome to a RewardedVideoListener. init starts the load, and loadAndShowNow shows the ad
 * only if one is already loaded, otherwise reporting failure at once without loading or waiting.
 * The reward listener stores the earned amount in coins, which the dismissal callback reads to
 * choose between unlock and retry. Dismissal clears the ad but keeps the listener and starts no
 * new load, so another init call is needed before the next show.
 */
package com.core.adslib.sdk;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class OneRewardInterstitialAdsUtils implements LifecycleObserver {
    private String TAG = "OneRewardAdsUtils ";
    private Activity activity;
    /**
     * Null means no ad is ready; loadAds only requests while it is null.
     */
    private RewardedInterstitialAd mRewardedInterVideoAdPreLoad;
    /**
     * Set true by either load callback and false by loadAndShowNow when no ad is ready.
     */
    private boolean finishLoadAds;
    public RewardedVideoListener onAdsListenner;
    /**
     * Reset to 0 on each successful load and read on dismissal to decide unlock versus retry.
     */
    private int coins = 0;

    public OneRewardInterstitialAdsUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        TAG += activity.getClass().getSimpleName();
        lifecycle.addObserver(this);
    }

    private OnUserEarnedRewardListener rewardCallBack = rewardItem -> {
        // A reward amount of 3 sets coins to 3 and leads to onUnlockFeatures on dismissal; amount
        // 0 leads to onRetryVideoReward.
        coins = rewardItem.getAmount();
        String type = rewardItem.getType();
    };

    private FullScreenContentCallback mFullScreenContentCallback = new FullScreenContentCallback(){
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            // Clearing it lets a later init request a new ad.
            mRewardedInterVideoAdPreLoad = null;
            if (coins == 0) {
                if (onAdsListenner != null) {
                    onAdsListenner.onRetryVideoReward();
                }
            } else {
                if (onAdsListenner != null) {
                    onAdsListenner.onUnlockFeatures();
                }
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // Failure to show clears the ad and reports the failure to the listener.
            mRewardedInterVideoAdPreLoad = null;
            if (onAdsListenner != null) {
                onAdsListenner.onRewardedVideoAdLoadedFail();
                onAdsListenner = null;
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called when ad is shown.
            super.onAdShowedFullScreenContent();

        }
    };

    /**
     * Requests asynchronously only when no ad is held; results come back through the callback
     * below.
     */
    private void loadAds() {
        if (mRewardedInterVideoAdPreLoad == null) {
            RewardedInterstitialAd.load(activity, AdsTestUtils.getRewardInterstitialAdsId(activity),
                AdsTestUtils.getDefaultAdRequest(AppContext.get().getContext()), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        finishLoadAds = true;
                        // Any listener still set at this point receives the failure and is
                        // released.
                        if (onAdsListenner != null) {
                            onAdsListenner.onRewardedVideoAdLoadedFail();
                            onAdsListenner = null;
                        }
                        mRewardedInterVideoAdPreLoad = null;
                    }

                    @Override
                    public void onAdLoaded(@androidx.annotation.NonNull RewardedInterstitialAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        mRewardedInterVideoAdPreLoad = rewardedAd;
                        finishLoadAds = true;
                        // Resetting coins keeps an earlier ad's reward from counting for this one.
                        coins = 0;
                    }
                });
        }
    }

    /**
     * Init video Reward preload
     */
    public void init() {
        if (activity == null) return;
        // Purchasers and offline devices skip the preload; no listener is told.
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }

        if (!NetworkUtil.isNetworkConnect(activity)) {
            return;
        }
        loadAds();
    }

    /**
     * Show video ads now
     * @param onAdsListenner listener notified of the reward result
     */
    public void loadAndShowNow(RewardedVideoListener onAdsListenner) {
        // Stored first so the dismissal and failure callbacks can reach the caller.
        this.onAdsListenner = onAdsListenner;
        if (AdsTestUtils.isInAppPurchase(activity)) {
            this.onAdsListenner.onUnlockFeatures();
            this.onAdsListenner = null;
            return;
        }
        if (activity != null && NetworkUtil.isNetworkConnect(activity)) {
            if (mRewardedInterVideoAdPreLoad != null) {
                // The callback is attached before show so dismissal and show failure reach this
                // class.
                mRewardedInterVideoAdPreLoad.setFullScreenContentCallback(mFullScreenContentCallback);
                mRewardedInterVideoAdPreLoad.show(activity, rewardCallBack);
                mRewardedInterVideoAdPreLoad.setOnPaidEventListener(adValue -> {
                    // Revenue is tracked under the "REWARDED_INTERSTITIAL" label only while the
                    // field still holds the ad.
                    if (mRewardedInterVideoAdPreLoad != null && mRewardedInterVideoAdPreLoad.getAdUnitId() != null) {
                        AllAdsRevenueTracking.setRevenueAdmobEvent(activity,
                                mRewardedInterVideoAdPreLoad.getResponseInfo().getLoadedAdapterResponseInfo(), adValue,
                                "REWARDED_INTERSTITIAL",
                                mRewardedInterVideoAdPreLoad.getAdUnitId());
                    }
                });
            } else {
                finishLoadAds = false;
                // Without a preloaded ad the caller gets a failure at once and no load is started.
                onAdsListenner.onRewardedVideoAdLoadedFail();
                this.onAdsListenner = null;
            }
        } else {
            this.onAdsListenner.onRewardedVideoAdLoadedFail();
            this.onAdsListenner = null;
        }
    }

    /**
     *  Release video ads resource
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAdDestroy() {
        // Only the ad reference is dropped; the listener is left untouched.
        mRewardedInterVideoAdPreLoad = null;
    }
}

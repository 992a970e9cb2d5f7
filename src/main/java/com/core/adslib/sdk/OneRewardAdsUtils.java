/*
 * Preloads one AdMob rewarded ad for an activity and shows it on demand, reporting the outcome to
 * a RewardedVideoListener. init starts a background load. loadAndShowNow either shows the
 * preloaded ad at once or starts a load and polls on the main thread every 500 ms until a load
 * callback sets finishLoadAds. The reward listener records the earned amount in coins, and the
 * dismissal callback uses it to pick unlock or retry, then preloads the next ad. The listener
 * field is shared by all callbacks and is set back to null after each report, and the lifecycle
 * observer drops the ad on destroy.
 */
package com.core.adslib.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class OneRewardAdsUtils implements LifecycleObserver {
    private String TAG = "OneRewardAdsUtils ";
    private Activity activity;
    /**
     * Holds the loaded ad between load and show; null means none is ready, and loadAds only
     * requests a new ad while it is null.
     */
    private RewardedAd mRewardedVideoAdPreLoad;
    /**
     * Set true by either load callback, success or failure; loadAndShowNow resets it to false
     * before a load it polls on.
     */
    private boolean finishLoadAds;
    /**
     * Replaced on every loadAndShowNow call and read by all the ad callbacks, so only the latest
     * caller is notified.
     */
    public RewardedVideoListener onAdsListenner;
    /**
     * Amount from the last earned reward; reset to 0 on each successful load so a dismissal
     * without a reward reads 0.
     */
    private int coins = 0;

    public OneRewardAdsUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        TAG += activity.getClass().getSimpleName();
        // Registering here makes onAdDestroy run when the lifecycle reaches ON_DESTROY.
        lifecycle.addObserver(this);
    }

    private OnUserEarnedRewardListener rewardCallBack = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // A reward item with amount 5 sets coins to 5, so the later dismissal calls
            // onUnlockFeatures; amount 0 leads to onRetryVideoReward.
            coins = rewardItem.getAmount();
            String type = rewardItem.getType();
        }
    };

    private FullScreenContentCallback mFullScreenContentCallback = new FullScreenContentCallback(){
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            // Cleared before loadAds below, since loadAds only requests an ad while this field is
            // null.
            mRewardedVideoAdPreLoad = null;
            // A dismissal with no earned reward asks the listener to retry, and any non-zero
            // amount unlocks. The listener is then released, so the preload below does not report to it.
            if (coins == 0) {
                if (onAdsListenner != null) {
                    onAdsListenner.onRetryVideoReward();
                }
            } else {
                if (onAdsListenner != null) {
                    onAdsListenner.onUnlockFeatures();
                }
            }
            onAdsListenner = null;
            // Starts preloading the next ad so a following loadAndShowNow can show it without
            // waiting.
            loadAds();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // The ad is cleared and the listener is told the ad failed, then released.
            mRewardedVideoAdPreLoad = null;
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
     * The request is asynchronous, so the ad or the failure arrives later through the callback.
     */
    private void loadAds() {
        if (mRewardedVideoAdPreLoad == null) {
            RewardedAd.load(activity, AdsTestUtils.getRewardAdsId(activity),
                AdsTestUtils.getDefaultAdRequest(AppContext.get().getContext()), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Marking the load finished with a null ad makes the polling in
                        // loadAndShowNow stop; the listener is already cleared here, so the poll
                        // does not report a second failure.
                        finishLoadAds = true;
                        if (onAdsListenner != null) {
                            onAdsListenner.onRewardedVideoAdLoadedFail();
                            onAdsListenner = null;
                        }
                        mRewardedVideoAdPreLoad = null;
                    }

                    @Override
                    public void onAdLoaded(@androidx.annotation.NonNull RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        mRewardedVideoAdPreLoad = rewardedAd;
                        finishLoadAds = true;
                        // Resetting coins keeps a reward from an earlier ad from unlocking
                        // features for this one.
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
        // Users who bought the in-app purchase get no preload; no listener is told.
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }

        if (!NetworkUtil.isNetworkConnect(activity)) {
            return;
        }
        loadAds();
    }

    /** Shows the preloaded ad and tracks its revenue; both show paths of loadAndShowNow use it. */
    private void showPreloadedAd() {
        // The callback is attached before show so dismissal and show failure reach this class.
        mRewardedVideoAdPreLoad.setFullScreenContentCallback(mFullScreenContentCallback);
        mRewardedVideoAdPreLoad.show(activity, rewardCallBack);
        // Revenue is only tracked while the field still holds the ad, because dismissal sets it to
        // null.
        mRewardedVideoAdPreLoad.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                if (mRewardedVideoAdPreLoad != null && mRewardedVideoAdPreLoad.getAdUnitId() != null) {
                    AllAdsRevenueTracking.setRevenueAdmobEvent(activity,
                            mRewardedVideoAdPreLoad.getResponseInfo().getLoadedAdapterResponseInfo(), adValue,
                            "REWARDED",
                            mRewardedVideoAdPreLoad.getAdUnitId());
                }
            }
        });
    }

    /**
     * Show video ads now
     * @param onAdsListenner listener notified of the reward result
     */
    public void loadAndShowNow(RewardedVideoListener onAdsListenner) {
        // Stored first so the load callbacks and the dismissal callback can reach the caller.
        this.onAdsListenner = onAdsListenner;
        // Purchasers unlock at once without seeing an ad.
        if (AdsTestUtils.isInAppPurchase(activity)) {
            this.onAdsListenner.onUnlockFeatures();
            this.onAdsListenner = null;
            return;
        }
        if (activity != null && NetworkUtil.isNetworkConnect(activity)) {
            if (mRewardedVideoAdPreLoad != null) {
                showPreloadedAd();
            } else {
                // Reset so the poll waits for this load rather than reading a flag left by an
                // earlier one.
                finishLoadAds = false;
                loadAds();
                // Poll every 500 ms until the load finishes, then show the ad or report the failure
                Observable
                    .interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                        private Disposable openAppDisposable;
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            openAppDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Ticks before the load finishes do nothing; with a load done at 1200
                            // ms, the 1500 ms tick acts.
                            if(finishLoadAds){
                                if (mRewardedVideoAdPreLoad != null) {
                                    showPreloadedAd();
                                } else {
                                    if (OneRewardAdsUtils.this.onAdsListenner != null) {
                                        OneRewardAdsUtils.this.onAdsListenner.onRewardedVideoAdLoadedFail();
                                        OneRewardAdsUtils.this.onAdsListenner = null;
                                    }
                                }
                                // Disposing stops the interval so the ad is shown or the failure
                                // reported only once.
                                openAppDisposable.dispose();
                            }
                        }
                    });
            }
        } else {
            // No network or no activity reports failure right away without loading.
            this.onAdsListenner.onRewardedVideoAdLoadedFail();
            this.onAdsListenner = null;
        }
    }

    /**
     *  Release video ads resource
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAdDestroy() {
        // Only the ad reference is dropped; the listener field is left as it is.
        mRewardedVideoAdPreLoad = null;
    }
}

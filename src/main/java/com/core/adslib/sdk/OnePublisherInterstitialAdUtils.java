/*
 * Loads an interstitial for a stored ad unit and hands it out once to showInterstitialAds, which
 * reports to an OnAdsPopupListener. Calls must begin with init, since reloadAds reads the ad id it
 * stores. After a shown ad is dismissed, the next one is requested. The time of each show goes to
 * AppOpenManager.
 */
package com.core.adslib.sdk;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds at most one preloaded interstitial for one screen. Showing without a loaded ad, or for a
 * purchaser, goes straight to onAdsClose.
 */
public class OnePublisherInterstitialAdUtils implements LifecycleObserver {
    private final AppCompatActivity activity;
    private final String trackingName;
    private String adId;
    private InterstitialAd interstitialAd;

    public OnePublisherInterstitialAdUtils(AppCompatActivity activity, Lifecycle lifecycle, String trackingName) {
        this.activity = activity;
        this.trackingName = trackingName;
        lifecycle.addObserver(this);
    }

    public void init(String adId) {
        this.adId = adId;
        // The id is stored before the load because reloadAds reads it.
        reloadAds();
    }

    /** Loads when nothing is held, for a user without a purchase and with a connection. */
    public void reloadAds() {
        // A held ad blocks a new request, so at most one loaded ad is kept.
        if (interstitialAd != null || AdsTestUtils.isInAppPurchase(activity) || !NetworkUtil.isNetworkConnect(activity)) {
            return;
        }
        InterstitialAd.load(activity, adId, AdsTestUtils.getDefaultAdRequest(activity), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Kept until showInterstitialAds takes it or the lifecycle is destroyed.
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdsTestUtils.logs(trackingName, "interstitial failed to load: " + loadAdError.getMessage());
            }
        });
    }

    public void showInterstitialAds(OnAdsPopupListener onAdsClose) {
        if (interstitialAd == null || AdsTestUtils.isInAppPurchase(activity)) {
            // The caller goes on at once, in the same call; onAdOpened is not called here.
            onAdsClose.onAdsClose();
            return;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                onAdsClose.onAdOpened();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                onAdsClose.onAdsClose();
                // Only a dismissal starts the next load; after a failure to show, nothing is
                // reloaded until reloadAds is called again.
                reloadAds();
                onAdsClose.onReloadPopupAds();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onAdsClose.onAdsClose();
            }
        });
        // A shown ad is single-use.
        InterstitialAd shown = interstitialAd;
        // Cleared before showing, so the reloadAds call on dismissal is not blocked by the ad
        // being shown.
        interstitialAd = null;
        // Records the show time shared through AppOpenManager, which holds the last full-screen ad
        // time.
        AppOpenManager.setLastTimeShowAds(System.currentTimeMillis());
        shown.show(activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAdDestroy() {
        // Drops a loaded ad that was never shown, so it is not kept after the screen ends.
        interstitialAd = null;
    }
}

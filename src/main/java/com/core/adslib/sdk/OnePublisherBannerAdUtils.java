/*
 * Each init call puts a new standard-size banner into the given container. Loading is skipped for
 * purchasers, while offline, or without a container, and the last banner made is destroyed when
 * the lifecycle it observes ends.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Loads one banner into a container. A banner that fails to load leaves its container hidden.
 */
public class OnePublisherBannerAdUtils implements LifecycleObserver {
    private final Activity activity;
    private AdView adView;

    public OnePublisherBannerAdUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        // Registering makes onAdDestroy run when this lifecycle reaches ON_DESTROY.
        lifecycle.addObserver(this);
    }

    public void initBannerAdaptive(ViewGroup adContainer, String adsUnitId) {
        loadBanner(adContainer, adsUnitId);
    }

    public void initBannerExit(ViewGroup adContainer, String adsUnitId) {
        loadBanner(adContainer, adsUnitId);
    }

    /** The collapsible form is asked of the ad server, which isn't here: it loads as a plain banner. */
    public void initBannerCollapsible(ViewGroup adContainer, String adsUnitId, boolean isBottom) {
        loadBanner(adContainer, adsUnitId);
    }

    private void loadBanner(ViewGroup adContainer, String adsUnitId) {
        // An early return leaves the container's current content and visibility as they were.
        if (adContainer == null || AdsTestUtils.isInAppPurchase(activity) || !NetworkUtil.isNetworkConnect(activity)) {
            return;
        }
        // Each call makes a fresh AdView and keeps only that one, so onAdDestroy destroys the
        // latest banner only.
        adView = new AdView(activity);
        adView.setAdUnitId(adsUnitId);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdsTestUtils.logs("OnePublisherBanner", "onAdFailedToLoad " + loadAdError.getMessage());
                // Nothing in this class makes the container visible again, so it stays hidden
                // after a failure.
                adContainer.setVisibility(View.GONE);
            }
        });
        // Clearing first keeps one banner in the container when loadBanner runs again for it.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.loadAd(AdsTestUtils.getDefaultAdRequest(activity));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAdDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}

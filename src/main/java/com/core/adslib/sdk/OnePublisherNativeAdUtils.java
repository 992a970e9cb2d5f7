/*
 * Loads Google Mobile Ads native ads and either shows them at once in a caller's FrameLayout or
 * parks them in static ConstantAds fields and lists for later screens. The private refresh methods
 * build an AdLoader, choose in the load callback where the ad goes, and return early when in-app
 * purchase is active or the network is down. The get*View methods later inflate a layout and fill
 * it from those cached ads through populateUnifiedNativeAdView. When built with a Lifecycle, the
 * instance observes it: it hides the container on resume after a purchase and destroys the ad it
 * showed when the owner is destroyed.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.ralviria.slideshowmaker.makerslideshow.R;

/**
 * Each instance owns at most one displayed ad (nativeAd), while cached ads live in shared static
 * state, so several instances can read and overwrite the same cache slots.
 */
public class OnePublisherNativeAdUtils implements LifecycleObserver {

    /**
     * Not final, because the constructor appends the activity's simple class name, which makes log
     * lines from different screens distinguishable.
     */
    private String TAG = "OnePublisherNative";
    /**
     * Set only by the init methods that take a container; onAdResume uses it to hide the ad area.
     */
    private FrameLayout frameLayoutAds;

    private Activity activity;

    /**
     * The ad currently shown in frameLayoutAds; it is replaced on every NATIVE_NORMAL load and
     * destroyed in onAdDestroy.
     */
    private NativeAd nativeAd;

    public OnePublisherNativeAdUtils(final Activity activity, final Lifecycle lifecycle) {
        this.activity = activity;
        //将activity的class名称加到tag中
        TAG = TAG + activity.getClass().getSimpleName();

        // Registering here is what makes the @OnLifecycleEvent methods run; without it the shown
        // ad is never destroyed automatically.
        lifecycle.addObserver(this);
    }

    /**
     * With this constructor activity stays null and no lifecycle observer is added, so onAdResume
     * and onAdDestroy only run if called by hand.
     */
    public OnePublisherNativeAdUtils() {
    }

    /**
     * The layout passed in must contain adMediaView, adHeadline, adBody, adCallToAction and adIcon
     * with matching view types, otherwise the casts or getters below fail at runtime.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.adMediaView));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.adHeadline));
        adView.setBodyView(adView.findViewById(R.id.adBody));
        adView.setCallToActionView(adView.findViewById(R.id.adCallToAction));
        adView.setIconView(adView.findViewById(R.id.adIcon));

        // The headline and mediaContent are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space in the layout, so the card does not change height
            // when an ad has no body text.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // The icon uses GONE instead, so a missing icon gives its space back to the
            // neighbouring views.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called after every asset view is registered and filled, so the SDK binds the ad to the
        // finished view hierarchy.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        if (vc.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Only NATIVE_NORMAL touches frameAd and resLayoutId; the cache types just store the ad, which
     * is why initNativeGoogleAdsCache can pass null and 0.
     */
    private void refreshAd(final Activity activity, final String adsId, final FrameLayout frameAd,
                           boolean isAdmob, boolean isCache, int resLayoutId, final NativeType nativeType, final NativeLoadListener nativeLoadListener) {
        // Both public callers pass true for both flags, so this guard only matters for other call
        // sites.
        if (!isAdmob && !isCache) {
            return;
        }
        // A user with an in-app purchase gets no request at all, and no listener callback either.
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(activity, adsId);

        if (isAdmob) {
            builder.forNativeAd(nativeAd -> {
                // The requested type, not the ad, decides the destination: the two cache slots are
                // read later by getNativeView, while NATIVE_NORMAL is rendered right away.
                if (NativeType.NATIVE_CACHE_1.equals(nativeType)) {
                    ConstantAds.unifiedNativeAd = nativeAd;
                } else if (NativeType.NATIVE_CACHE_2.equals(nativeType)) {
                    ConstantAds.unifiedNativeAd2 = nativeAd;
                } else if (NativeType.NATIVE_NORMAL.equals(nativeType)) {
                    // The load is asynchronous, so the activity may have finished meanwhile; the
                    // ad is freed instead of being inflated into a dead window.
                    if (activity.isDestroyed() || activity.isFinishing()) {
                        nativeAd.destroy();
                        return;
                    }
                    // Show the ad.
                    if (this.nativeAd != null) {
                        // Destroying the previous ad before replacing the field keeps one live
                        // displayed ad per instance, for example when the ad is reloaded on the
                        // same screen.
                        this.nativeAd.destroy();
                    }
                    this.nativeAd = nativeAd;

                    nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(@NonNull AdValue adValue) {
                            // Reports each paid impression with the adapter response info, the
                            // "NATIVE" format label and the ad unit id.
                            AllAdsRevenueTracking.setRevenueAdmobEvent(activity, OnePublisherNativeAdUtils.this.nativeAd.getResponseInfo().getLoadedAdapterResponseInfo(), adValue, "NATIVE", adsId);
                        }
                    });
                    // Inflated without a parent; it is attached below through frameAd.addView,
                    // which sizes it by the container's layout params.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(resLayoutId, null);

                    // Use a dedicated layout for Facebook-mediated ads
                    if (nativeAd.getResponseInfo().getMediationAdapterClassName().toString().toLowerCase().contains("facebook")) {
                        // When the mediation adapter class name contains the checked text, the
                        // caller's layout is swapped for a dedicated one, which must also have the
                        // ids populateUnifiedNativeAdView looks up.
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_facebook, null);
                    }

                    populateUnifiedNativeAdView(nativeAd, adView);

                    if (frameAd != null) {
                        // Clearing first means a reload replaces the old ad view instead of
                        // stacking a second one in the container.
                        frameAd.removeAllViews();
                        frameAd.addView(adView);
                    }
                }


            });
        }

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // The builder is fully set up before this check, but with no connection nothing is loaded
        // and the listener hears nothing.
        if (!NetworkUtil.isNetworkConnect(activity)) {
            return;
        }
        // Here only ad closing is forwarded; a failed load is logged and the listener is not
        // called.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                if (nativeLoadListener != null) {
                    nativeLoadListener.onAdClose();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdsTestUtils.logs(TAG, "onAdFailedToLoad " + loadAdError.getMessage());
            }
        }).build();
        adLoader.loadAd(AdsTestUtils.getDefaultAdRequest(activity));
    }
    /**
     * Same routing as refreshAd, but it reports onAdLoadFalse and onAdLoaded to the listener,
     * requests any media aspect ratio and always uses resLayoutId, with no layout swap per
     * mediation adapter.
     */
    private void refreshAdFromFullScreen(final Activity activity, final String adsId, final FrameLayout frameAd,
                                         boolean isAdmob, boolean isCache, int resLayoutId, final NativeType nativeType, final NativeLoadListener nativeLoadListener) {
        if (!isAdmob && !isCache) {

            if (nativeLoadListener != null) {
                // Here the caller is told about the skipped load so a full-screen flow can move
                // on; the purchase return below has no callback.
                nativeLoadListener.onAdLoadFalse();
            }

            return;
        }
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(activity, adsId);

        NativeAdOptions adOptions1 = new NativeAdOptions.Builder()
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                .build();

        builder.withNativeAdOptions(adOptions1);

        if (isAdmob) {
            builder.forNativeAd(nativeAd -> {
                if (NativeType.NATIVE_CACHE_1.equals(nativeType)) {
                    ConstantAds.unifiedNativeAd = nativeAd;
                } else if (NativeType.NATIVE_CACHE_2.equals(nativeType)) {
                    ConstantAds.unifiedNativeAd2 = nativeAd;
                } else if (NativeType.NATIVE_NORMAL.equals(nativeType)) {
                    if (activity.isDestroyed() || activity.isFinishing()) {
                        nativeAd.destroy();
                        return;
                    }
                    // Show the ad.
                    if (this.nativeAd != null) {
                        this.nativeAd.destroy();
                    }
                    this.nativeAd = nativeAd;

                    nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(@NonNull AdValue adValue) {
                            AllAdsRevenueTracking.setRevenueAdmobEvent(activity, OnePublisherNativeAdUtils.this.nativeAd.getResponseInfo().getLoadedAdapterResponseInfo(), adValue, "NATIVE", adsId);
                        }
                    });

                    NativeAdView adView;

                    adView = (NativeAdView) activity.getLayoutInflater().inflate(resLayoutId, null);


                    populateUnifiedNativeAdView(nativeAd, adView);

                    if (frameAd != null) {
                        frameAd.removeAllViews();
                        frameAd.addView(adView);
                    }
                }


            });
        }

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        // Holds the same aspect ratio plus muted video, so the options passed to the builder last
        // carry both settings.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        if (!NetworkUtil.isNetworkConnect(activity)) {

            if (nativeLoadListener != null) {
                // The offline case reports failure as well, unlike refreshAd.
                nativeLoadListener.onAdLoadFalse();
            }

            return;
        }
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(TAG, "onAdClosed");

                if (nativeLoadListener != null) {
                    nativeLoadListener.onAdClose();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdsTestUtils.logs(TAG, "onAdFailedToLoad " + loadAdError.getMessage());

                if (nativeLoadListener != null) {
                    // Failure is forwarded as onAdLoadFalse after logging.
                    nativeLoadListener.onAdLoadFalse();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (nativeLoadListener != null) {
                    // Fires for a successful load of any native type, including the cache types
                    // that do not render anything.
                    nativeLoadListener.onAdLoaded();
                }
            }
        }).build();
        adLoader.loadAd(AdsTestUtils.getDefaultAdRequest(activity));
    }

    /**
     * Fills the single static language slot; each successful load overwrites the ad stored before.
     */
    private void refreshAdLanguageCache(final Activity activity, final String adsId) {
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(activity, adsId);
        builder.forNativeAd(nativeAd -> {
            ConstantAds.unifiedNativeAdLanguage = nativeAd;
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        if (!NetworkUtil.isNetworkConnect(activity)) {
            return;
        }

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The listener is read from static state when the ad is closed, not when the load
                // starts, so whichever screen set it last receives the callback.
                if (ConstantAds.nativeAdLanguageListener != null) {
                    ConstantAds.nativeAdLanguageListener.onAdClose();
                }
            }
        }).build();
        adLoader.loadAd(AdsTestUtils.getDefaultAdRequest(activity));
    }

    /**
     * Same pattern as the language cache, but it stores into the onboarding slot and reports
     * closing through the onboarding listener.
     */
    private void refreshAdOnboardingCache(final Activity activity, final String adsId) {
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(activity, adsId);
        builder.forNativeAd(nativeAd -> {
            ConstantAds.unifiedNativeAdOnboarding = nativeAd;
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        if (!NetworkUtil.isNetworkConnect(activity)) {
            return;
        }

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (ConstantAds.nativeAdOnboardingListener != null) {
                    ConstantAds.nativeAdOnboardingListener.onAdClose();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Load failures are swallowed here; the onboarding slot simply stays as it was.
                super.onAdFailedToLoad(loadAdError);
            }
        }).build();
        adLoader.loadAd(AdsTestUtils.getDefaultAdRequest(activity));
    }

    /**
     * Requests several ads in one call and appends each delivered ad to the shared list; the list
     * is never cleared here, so repeated calls make it grow.
     */
    private void refreshMultiAdLanguageCache(final Activity activity, final String adsId) {
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(activity, adsId);
        builder.forNativeAd(nativeAd -> {
            ConstantAds.listNativeAdLanguage.add(nativeAd);
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        if (!NetworkUtil.isNetworkConnect(activity)) {
            return;
        }

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (ConstantAds.nativeAdLanguageListener != null) {
                    ConstantAds.nativeAdLanguageListener.onAdClose();
                }
            }
        }).build();
        // loadAds asks for ConstantAds.sizeMultiNative ads at once; the forNativeAd callback runs
        // once for each ad that arrives.
        adLoader.loadAds(AdsTestUtils.getDefaultAdRequest(activity), ConstantAds.sizeMultiNative);
    }

    /**
     * Returns ads from the shared list in turn through the static cursor countMultiNative, or null
     * when nothing is available, so callers must handle null.
     */
    public View getMultiNativeLanguageCacheView(Context context, int layoutId) {
        // Check that the ad was loaded.
        if (ConstantAds.listNativeAdLanguage.isEmpty()) {
            return null;
        }
        // check size
        if (ConstantAds.listNativeAdLanguage.size() <= ConstantAds.countMultiNative) {
            return null;
        }
        NativeAd unifiedNativeAd;
        unifiedNativeAd = ConstantAds.listNativeAdLanguage.get(ConstantAds.countMultiNative);
        // Round-robin step: with 3 ads and cursor 0 it returns ad 0 and moves to 1; at cursor 2 it
        // returns ad 2 and wraps to 0.
        if (ConstantAds.countMultiNative < ConstantAds.listNativeAdLanguage.size() - 1) {
            ConstantAds.countMultiNative++;
        } else {
            ConstantAds.countMultiNative = 0;
        }
        // The cursor has already moved at this point, so a null entry is skipped on the next call.
        if (unifiedNativeAd == null) {
            return null;
        }
        NativeAdView adView =
                (NativeAdView) LayoutInflater.from(context).inflate(layoutId, null);
        populateUnifiedNativeAdView(unifiedNativeAd, adView);
        return adView;
    }

    /**
     * The cached ad is not removed, so every call builds a new view for the same ad; null means no
     * language ad has loaded yet.
     */
    public View getNativeLanguageCacheView(Context context, int layoutId) {
        // Check that the ad was loaded.
        if (ConstantAds.unifiedNativeAdLanguage != null) {
            NativeAd unifiedNativeAd;
            unifiedNativeAd = ConstantAds.unifiedNativeAdLanguage;

            NativeAdView adView =
                    (NativeAdView) LayoutInflater.from(context).inflate(layoutId, null);
            populateUnifiedNativeAdView(unifiedNativeAd, adView);
            return adView;
        } else {
            return null;
        }
    }

    /**
     * Mirrors getNativeLanguageCacheView for the onboarding slot; it returns null until
     * refreshAdOnboardingCache has stored an ad.
     */
    public View getNativeOnboardingCacheView(Context context, int layoutId) {
        // Check that the ad was loaded.
        if (ConstantAds.unifiedNativeAdOnboarding != null) {
            NativeAd unifiedNativeAd;
            unifiedNativeAd = ConstantAds.unifiedNativeAdOnboarding;

            NativeAdView adView =
                    (NativeAdView) LayoutInflater.from(context).inflate(layoutId, null);
            populateUnifiedNativeAdView(unifiedNativeAd, adView);
            return adView;
        } else {
            return null;
        }
    }

    /**
     * Only NATIVE_CACHE_1 and NATIVE_CACHE_2 are read; any other type, including NATIVE_NORMAL,
     * yields null.
     */
    public View getNativeView(Context context, final NativeType nativeType, int layoutId) {
        // Check that the ad was loaded.
        NativeAd unifiedNativeAd = null;
        if (nativeType == NativeType.NATIVE_CACHE_1 && ConstantAds.unifiedNativeAd != null) {
            unifiedNativeAd = ConstantAds.unifiedNativeAd;
        } else if (nativeType == NativeType.NATIVE_CACHE_2 && ConstantAds.unifiedNativeAd2 != null) {
            unifiedNativeAd = ConstantAds.unifiedNativeAd2;
        }

        if (unifiedNativeAd != null) {
            NativeAdView adView =
                    (NativeAdView) LayoutInflater.from(context).inflate(layoutId, null);
            populateUnifiedNativeAdView(unifiedNativeAd, adView);
            return adView;
        } else {
            return null;
        }
    }

    public void initMultiNativeLanguageCache(Activity activity, String adsId) {
        refreshMultiAdLanguageCache(activity, adsId);
    }

    public void initNativeGoogleAds(Activity activity, String adsId, FrameLayout frameLayoutAds, int layoutId, NativeType nativeType, NativeLoadListener nativeLoadListener) {
        // Stored before loading so onAdResume can hide this container later.
        this.frameLayoutAds = frameLayoutAds;
        refreshAd(activity, adsId, frameLayoutAds, true, true, layoutId, nativeType, nativeLoadListener);
    }

    /**
     * Meant for the cache types, which never read the null container or the 0 layout id.
     */
    public void initNativeGoogleAdsCache(Activity activity, String adsId, NativeType nativeType) {
        refreshAd(activity, adsId, null, true, true, 0, nativeType, null);
    }

    public void initNativeGoogleAdsFullScreen(Activity activity, String adsId, FrameLayout frameLayoutAds, int layoutId, NativeType nativeType, NativeLoadListener nativeLoadListener) {
        this.frameLayoutAds = frameLayoutAds;
        refreshAdFromFullScreen(activity, adsId, frameLayoutAds, true, true, layoutId, nativeType, nativeLoadListener);
    }

    public void initNativeGoogleAdsLanguageCache(Activity activity, String adsId) {
        refreshAdLanguageCache(activity, adsId);
    }

    public void initNativeGoogleAdsOnboardingCache(Activity activity, String adsId) {
        refreshAdOnboardingCache(activity, adsId);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onAdCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAdResume() {
        // Checked on every resume, so a purchase recorded since the ad was shown hides the ad area
        // on return to this screen.
        if (frameLayoutAds != null && AdsTestUtils.isInAppPurchase(activity)) {
            frameLayoutAds.setVisibility(View.GONE);
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onAdPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAdDestroy() {
        AdsTestUtils.logs(TAG, "onAdDestroy");
        // Frees only the displayed ad held by this instance; ads in the static cache slots and
        // list are left to the code that owns them.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}

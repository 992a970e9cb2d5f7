/*
 * Gates and dispatches ad requests for banners, native ads, interstitial popups and rewarded ads
 * of one screen. Each instance method checks the activity and AdsTestUtils.isInAppPurchase, and
 * for most placements also checks a numeric slot of AdsTestUtils.getFlagAds that must equal 1. It
 * then builds a OnePublisher helper with the activity and lifecycle and hands it the first ad unit
 * id from the matching AdsTestUtils list. The initPopup methods keep their interstitial helpers in
 * fields so that the reload and show methods can reach them later, so an init call must come
 * before its show or reload. Popup show methods pace ads with static ConstantAds counters, shared
 * by every AdManager, plus a minimum gap since AppOpenManager's last ad time.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;

/**
 * One instance is tied to one activity and lifecycle. The helper fields stay null until their init
 * method passes its gates, and popupType and popupHomeType keep the slot 8 flag value read at init
 * time.
 */
public class AdManager {

    private Activity mActivity;
    private Lifecycle mLifecycle;
    private String trackingName;

    /**
     * Helper set by initPopupInApp. The preview, camera, discard and FAN show methods all share
     * it, along with reloadAds.
     */
    private OnePublisherInterstitialAdUtils onePublisherInterstitialAdUtils;
    /**
     * Separate helper set by initPopupHome and used only by showPopupHome and reloadPopupHome.
     */
    private OnePublisherInterstitialAdUtils popupHomeAdUtils;
    /**
     * Helper set by initPopupOpenDiscard, used by reloadAdsOpenDiscard and
     * showPopupOpenWithCacheFANTypeDiscard.
     */
    private OnePublisherInterstitialAdUtils onePublisherInterOpenAdUtils;
    private OneRewardAdsUtils oneRewardAdsUtils;

    /**
     * Slot 8 of the flag array as read by initPopupInApp. It stays 0 until then, which makes
     * reloadAds skip and sends every show method that tests it straight to onAdsClose.
     */
    private int popupType;
    /**
     * The same slot 8 value, stored separately by initPopupHome for showPopupHome.
     */
    private int popupHomeType;

    private static int countShowPopupDetail = 0;
    private OneRewardInterstitialAdsUtils oneRewardInterstitialAdsUtils;

    /**
     * Only stores references. AdsTestUtils.checkTimeResetIfNeed runs on each construction, before
     * any gate in this class reads AdsTestUtils.
     */
    public AdManager(Activity activity, Lifecycle lifecycle, String trackingName) {
        mActivity = activity;
        mLifecycle = lifecycle;
        this.trackingName = trackingName;
        AdsTestUtils.checkTimeResetIfNeed(activity);
    }

    /**
     * Moves viewAds into placeHolder as its only child. A View may have one parent only, and
     * ViewGroup.addView throws when the child already has one, so the old parent is emptied first.
     * That step removes all of the old parent's children, not just viewAds. Null arguments return
     * silently, and any exception is logged rather than thrown, so the container keeps whatever
     * state the last completed step left.
     */
    public static void addMyViewToContainer(ViewGroup placeHolder, View viewAds) {
        try {
            if (placeHolder == null || viewAds == null) {
                return;
            }
            if (viewAds.getParent() != null) {
                ((ViewGroup) viewAds.getParent()).removeAllViews();
            }
            placeHolder.removeAllViews();
            placeHolder.addView(viewAds);
        } catch (Exception e) {
            Log.e("Exception", "addMyViewToContainer:\n" + e.getMessage());
        }
    }

    /**
     * Static, so it runs without an AdManager. It pairs with initMultiNativeLanguageCache, which
     * starts the load, and reads the view through a new helper rather than the one that loaded it.
     */
    public static void showMultiNativeCacheLanguage(Context context, FrameLayout frameLayout, int layoutId) {
        OnePublisherNativeAdUtils oneNativeAdUtility = new OnePublisherNativeAdUtils();
        View nativeAdView = oneNativeAdUtility.getMultiNativeLanguageCacheView(context, layoutId);
        addMyViewToContainer(frameLayout, nativeAdView);
    }

    /**
     * Displays a native ad loaded by initNativeCache. NATIVE_CACHE_1 reads flag slot 4 and any
     * other type reads slot 6, the same choice initNativeCache makes. While the flag is unchanged,
     * a type whose slot is not 1 shows nothing here and was not loaded there either. No purchase
     * or click check runs here.
     */
    public static void showNativeAdCache(final Context context, NativeType nativeType, FrameLayout frameLayout, int layoutId, int layoutId2) {
        // getFlagAds is read afresh on each call, so a flag change takes effect at the next
        // display.
        int[] flagAds = AdsTestUtils.getFlagAds(context);
        int flag;
        if (nativeType == NativeType.NATIVE_CACHE_1) {
            flag = flagAds[4];
        } else {
            flag = flagAds[6];
        }
        if (flag != 1) {
            return;
        }

        OnePublisherNativeAdUtils oneNativeAdUtility = new OnePublisherNativeAdUtils();
        View nativeAdView = oneNativeAdUtility.getNativeView(context, nativeType, layoutId);
        addMyViewToContainer(frameLayout, nativeAdView);
    }

    /**
     * Static counterpart of initNativeLanguageCache, with no flag gate.
     */
    public static void showNativeCacheLanguage(Context context, FrameLayout frameLayout, int layoutId) {
        OnePublisherNativeAdUtils oneNativeAdUtility = new OnePublisherNativeAdUtils();
        View nativeAdView = oneNativeAdUtility.getNativeLanguageCacheView(context, layoutId);
        addMyViewToContainer(frameLayout, nativeAdView);
    }

    /**
     * Static counterpart of initNativeOnboardingCache, with no flag gate.
     */
    public static void showNativeCacheOnboarding(Context context, FrameLayout frameLayout, int layoutId) {
        OnePublisherNativeAdUtils oneNativeAdUtility = new OnePublisherNativeAdUtils();
        View nativeAdView = oneNativeAdUtility.getNativeOnboardingCacheView(context, layoutId);
        addMyViewToContainer(frameLayout, nativeAdView);
    }

    /**
     * Uses flag slot 1, the same gate as initBannerOther, but takes its unit id from
     * getBannerExitAds and passes isBottom through to the helper's collapsible banner.
     */
    public void initBannerCollapsible(ViewGroup adContainer, boolean isBottom) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flag = AdsTestUtils.getFlagAds(mActivity)[1];
        if (flag != 1) {
            return;
        }
        OnePublisherBannerAdUtils dualBannerAdUtils = new OnePublisherBannerAdUtils(mActivity, mLifecycle);
        String adsUnitId = AdsTestUtils.getBannerExitAds(mActivity)[0];

        dualBannerAdUtils.initBannerCollapsible(adContainer, adsUnitId, isBottom);
    }

    /**
     * Gated by flag slot 2, with the unit id from getBannerExitAds; the banner goes into
     * adContainer.
     */
    public void initBannerExit(OneBannerContainer shimmerContainer, ViewGroup adContainer) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }

        int flag = AdsTestUtils.getFlagAds(mActivity)[2];
        if (flag != 1) {
            return;
        }
        OnePublisherBannerAdUtils dualBannerAdUtils = new OnePublisherBannerAdUtils(mActivity, mLifecycle);
        String adsUnitId = AdsTestUtils.getBannerExitAds(mActivity)[0];
        dualBannerAdUtils.initBannerExit(adContainer, adsUnitId);
    }

    /**
     * Needs both a passing isCheckCountClickAvaiable and flag slot 0 equal to 1. Among the banner
     * methods, it is the only one gated by the click check.
     */
    public void initBannerHome(OneBannerContainer oneBannerContainer, ViewGroup adContainer) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flag = AdsTestUtils.getFlagAds(mActivity)[0];
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        if (flag == 1) {
            OnePublisherBannerAdUtils dualBannerAdUtils = new OnePublisherBannerAdUtils(mActivity, mLifecycle);
            String adsUnitId = AdsTestUtils.getBannerHomeAds(mActivity)[0];
            dualBannerAdUtils.initBannerAdaptive(adContainer, adsUnitId);
        }
    }

    /**
     * Slot 1 gate and an adaptive banner like the home one, but with the unit id from
     * getBannerOtherAds and no click check.
     */
    public void initBannerOther(OneBannerContainer shimmerContainer, ViewGroup adContainer) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }

        int flag = AdsTestUtils.getFlagAds(mActivity)[1];
        if (flag != 1) {
            return;
        }
        OnePublisherBannerAdUtils dualBannerAdUtils = new OnePublisherBannerAdUtils(mActivity, mLifecycle);
        String adsUnitId = AdsTestUtils.getBannerOtherAds(mActivity)[0];

        dualBannerAdUtils.initBannerAdaptive(adContainer, adsUnitId);
    }

    /**
     * Starts a load with no flag or click gate, unlike initNativeCache. The result is read later
     * by showMultiNativeCacheLanguage.
     */
    public void initMultiNativeLanguageCache() {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        OnePublisherNativeAdUtils oneNativeAdUtility = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
        String adsUnitId = AdsTestUtils.getNativeOtherAds(mActivity)[0];
        oneNativeAdUtility.initMultiNativeLanguageCache(mActivity, adsUnitId);
    }

    /**
     * Slot 4 and the click check must both pass. No listener is passed, so the caller gets no load
     * result.
     */
    public void initNativeBottomHome(FrameLayout frameLayout, int layoutId) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flag = AdsTestUtils.getFlagAds(mActivity)[4];
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        if (flag == 1) {
            OnePublisherNativeAdUtils oneNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
            String adsUnitId = AdsTestUtils.getNativeBottomHomeAds(mActivity)[0];
            oneNativeAdUtils.initNativeGoogleAds(mActivity, adsUnitId, frameLayout, layoutId, NativeType.NATIVE_NORMAL, null);
        }
    }

    /**
     * NATIVE_CACHE_1 uses slot 4 and the bottom-home unit list, while every other type uses slot 6
     * and the other-native list. For example, NATIVE_CACHE_1 with slot 4 equal to 1 loads
     * getNativeBottomHomeAds()[0], and with slot 4 equal to 0 nothing loads.
     */
    public void initNativeCache(NativeType nativeType) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }

        int[] flagAds = AdsTestUtils.getFlagAds(mActivity);


        int flag;
        if (nativeType == NativeType.NATIVE_CACHE_1) {
            flag = flagAds[4];
        } else {
            flag = flagAds[6];
        }
        if (flag == 1) {
            String[] adsUnitIds;
            if (nativeType == NativeType.NATIVE_CACHE_1) {
                adsUnitIds = AdsTestUtils.getNativeBottomHomeAds(mActivity);
            } else {
                adsUnitIds = AdsTestUtils.getNativeOtherAds(mActivity);
            }
            OnePublisherNativeAdUtils oneNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
            oneNativeAdUtils.initNativeGoogleAdsCache(mActivity, adsUnitIds[0], nativeType);
        }
    }

    /**
     * Same slot 6 gate as initNativeExitHome, but the unit id is getNativeOtherSetting5()[0] and
     * no listener is passed.
     */
    public void initNativeDialogExit(FrameLayout frameLayout, int layoutId) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flag = AdsTestUtils.getFlagAds(mActivity)[6];
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        if (flag == 1) {
            OnePublisherNativeAdUtils oneNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
            String adsUnitId = AdsTestUtils.getNativeOtherSetting5(mActivity)[0];
            oneNativeAdUtils.initNativeGoogleAds(mActivity, adsUnitId, frameLayout, layoutId, NativeType.NATIVE_NORMAL, null);
        }
    }

    /**
     * When any gate fails, the listener is never called, so callers cannot rely on it to continue
     * their flow.
     */
    public void initNativeExitHome(FrameLayout frameLayout, int layoutId, NativeLoadListener nativeLoadListener) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flag = AdsTestUtils.getFlagAds(mActivity)[6];
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        if (flag == 1) {
            OnePublisherNativeAdUtils oneNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
            String adsUnitId = AdsTestUtils.getNativeExitAds(mActivity)[0];
            oneNativeAdUtils.initNativeGoogleAds(mActivity, adsUnitId, frameLayout, layoutId, NativeType.NATIVE_NORMAL, nativeLoadListener);
        }
    }

    /**
     * No flag or click gate. It pairs with showNativeCacheLanguage.
     */
    public void initNativeLanguageCache() {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        OnePublisherNativeAdUtils oneNativeAdUtility = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
        String adsUnitId = AdsTestUtils.getNativeOtherAds(mActivity)[0];
        oneNativeAdUtility.initNativeGoogleAdsLanguageCache(mActivity, adsUnitId);
    }

    /**
     * Skips the flag array entirely; only the activity, purchase and click checks apply.
     */
    public void initNativeNoMediaView(FrameLayout frameLayout, int layoutId, NativeLoadListener nativeLoadListener) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }

        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        OnePublisherNativeAdUtils oneNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
        String adsUnitId = AdsTestUtils.getNativeNoMediaView(mActivity)[0];
        oneNativeAdUtils.initNativeGoogleAds(mActivity, adsUnitId, frameLayout, layoutId, NativeType.NATIVE_NORMAL, nativeLoadListener);
    }

    /**
     * Slot 4 gate plus the click check, with the unit id from getNativeOnboardingAds.
     */
    public void initNativeOnboarding(FrameLayout frameLayout, int layoutId, NativeLoadListener nativeLoadListener) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flag = AdsTestUtils.getFlagAds(mActivity)[4];
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        if (flag == 1) {
            OnePublisherNativeAdUtils oneNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
            String adsUnitId = AdsTestUtils.getNativeOnboardingAds(mActivity)[0];
            oneNativeAdUtils.initNativeGoogleAds(mActivity, adsUnitId, frameLayout, layoutId, NativeType.NATIVE_NORMAL, nativeLoadListener);
        }
    }

    /**
     * No flag or click gate. It pairs with showNativeCacheOnboarding and uses the same unit list
     * as initNativeOnboarding.
     */
    public void initNativeOnboardingCache() {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        OnePublisherNativeAdUtils oneNativeAdUtility = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
        String adsUnitId = AdsTestUtils.getNativeOnboardingAds(mActivity)[0];
        oneNativeAdUtility.initNativeGoogleAdsOnboardingCache(mActivity, adsUnitId);
    }

    /**
     * No flag gate; the unit id comes from getNativeOnboardingLowCtrAds.
     */
    public void initNativeOnboardingLowCta(FrameLayout frameLayout, int layoutId, NativeLoadListener nativeLoadListener) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        OnePublisherNativeAdUtils oneNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
        String adsUnitId = AdsTestUtils.getNativeOnboardingLowCtrAds(mActivity)[0];
        oneNativeAdUtils.initNativeGoogleAds(mActivity, adsUnitId, frameLayout, layoutId, NativeType.NATIVE_NORMAL, nativeLoadListener);
    }

    /**
     * Slot 4 gate plus the click check, with the unit id from getNativeOtherAds.
     */
    public void initNativeOther(FrameLayout frameLayout, int layoutId, NativeLoadListener nativeLoadListener) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flag = AdsTestUtils.getFlagAds(mActivity)[4];
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        if (flag == 1) {
            OnePublisherNativeAdUtils oneNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
            String adsUnitId = AdsTestUtils.getNativeOtherAds(mActivity)[0];
            oneNativeAdUtils.initNativeGoogleAds(mActivity, adsUnitId, frameLayout, layoutId, NativeType.NATIVE_NORMAL, nativeLoadListener);
        }
    }

    /**
     * The caller supplies the unit id. Among the native loaders here, it is the only one that
     * reports a failed click check, through onAdLoadFalse. A null activity or a purchase still
     * returns without calling the listener.
     */
    public void initNativeStyleFull(FrameLayout frameLayout, int layoutId, String adsUnitId, NativeLoadListener nativeLoadListener) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }

        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            if (nativeLoadListener != null) {
                nativeLoadListener.onAdLoadFalse();
            }
            return;
        }
        OnePublisherNativeAdUtils oneNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
        oneNativeAdUtils.initNativeGoogleAdsFullScreen(mActivity, adsUnitId, frameLayout, layoutId, NativeType.NATIVE_NORMAL, nativeLoadListener);
    }

    /**
     * Slot 3 gate plus the click check, with no listener.
     */
    public void initNativeTopHome(FrameLayout frameLayout, int layoutId) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flag = AdsTestUtils.getFlagAds(mActivity)[3];

        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        if (flag == 1) {
            OnePublisherNativeAdUtils oneNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
            String adsUnitId = AdsTestUtils.getNativeTopHomeAds(mActivity)[0];
            oneNativeAdUtils.initNativeGoogleAds(mActivity, adsUnitId, frameLayout, layoutId, NativeType.NATIVE_NORMAL, null);
        }
    }

    /**
     * A null or empty adId falls back to the first pop-in-app id, the same default initPopupInApp
     * uses. popupHomeType is stored before the check, so showPopupHome later sees even a rejected
     * value. Values 1, 3 and 4 create the helper, yet showPopupHome only shows an ad when the
     * value is 1.
     */
    public void initPopupHome(String adId) {
        if (mActivity == null) {
            return;
        }
        String defaultAdId = AdsTestUtils.getPopInAppAds(mActivity)[0];
        if (adId == null || adId.isEmpty()) {
            adId = defaultAdId;
        }
        int flags = AdsTestUtils.getFlagAds(mActivity)[8];

        popupHomeType = flags;
        if (!(popupHomeType == 1 || popupHomeType == 3 || popupHomeType == 4)) {
            return;
        }
        // mActivity must be an AppCompatActivity here, or the cast throws ClassCastException.
        popupHomeAdUtils = new OnePublisherInterstitialAdUtils((AppCompatActivity) mActivity, mLifecycle, trackingName);
        popupHomeAdUtils.init(adId);
        // The helper's init has already run by this point, so this check does not stop it.
        // Purchase gating happens in the reload and show methods.
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
    }

    /**
     * Same shape as initPopupHome, but it fills popupType and the shared in-app helper. For
     * example, flag 3 creates and initialises the helper and lets reloadAds run, but the show
     * methods go straight to onAdsClose because they test popupType == 1.
     */
    public void initPopupInApp(String adId) {
        if (mActivity == null) {
            return;
        }
        String defaultAdId = AdsTestUtils.getPopInAppAds(mActivity)[0];
        if (adId == null || adId.isEmpty()) {
            adId = defaultAdId;
        }

        int flag = AdsTestUtils.getFlagAds(mActivity)[8];
        popupType = flag;
        if (!(popupType == 1 || popupType == 3 || popupType == 4)) {
            return;
        }
        onePublisherInterstitialAdUtils = new OnePublisherInterstitialAdUtils((AppCompatActivity) mActivity, mLifecycle, trackingName);
        onePublisherInterstitialAdUtils.init(adId);
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
    }

    /**
     * Uses its own default from getPopOpenAds and accepts only slot 7 equal to 1. Nothing about
     * the flag is stored, so the reload and show methods re-read slot 7 on each call.
     */
    public void initPopupOpenDiscard(String adId) {
        if (mActivity == null) {
            return;
        }

        String defaultAdId = AdsTestUtils.getPopOpenAds(mActivity)[0];
        if (adId == null || adId.isEmpty()) {
            adId = defaultAdId;
        }

        int flag = AdsTestUtils.getFlagAds(mActivity)[7];

        if (flag != 1) {
            return;
        }
        onePublisherInterOpenAdUtils = new OnePublisherInterstitialAdUtils((AppCompatActivity) mActivity, mLifecycle, trackingName);
        onePublisherInterOpenAdUtils.init(adId);
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
    }

    /**
     * Each call builds a new helper, replacing any earlier one; showRewardAds uses whichever is
     * current.
     */
    public void initRewardAds() {
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }

        oneRewardAdsUtils = new OneRewardAdsUtils(mActivity, mLifecycle);
        oneRewardAdsUtils.init();
    }

    /**
     * Each call replaces the previous helper, which showRewardInterstitialAds then uses.
     */
    public void initRewardInterstitialAds() {
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        oneRewardInterstitialAdsUtils = new OneRewardInterstitialAdsUtils(mActivity, mLifecycle);
        oneRewardInterstitialAdsUtils.init();
    }

    /**
     * Tests the popupType stored by initPopupInApp rather than re-reading the flags, so a flag
     * change after init does not affect it. A null helper means initPopupInApp never passed its
     * gates.
     */
    public void reloadAds() {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }

        if (!(popupType == 1 || popupType == 3 || popupType == 4)) {
            return;
        }

        if (onePublisherInterstitialAdUtils == null) {
            return;
        }
        onePublisherInterstitialAdUtils.reloadAds();
    }

    /**
     * Re-reads slot 7 on every call, so a flag that drops to any value other than 1 stops reloads
     * even when a helper exists.
     */
    public void reloadAdsOpenDiscard() {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        if (AdsTestUtils.getFlagAds(mActivity)[7] != 1) {
            return;
        }
        if (onePublisherInterOpenAdUtils == null) {
            return;
        }
        onePublisherInterOpenAdUtils.reloadAds();
    }

    /**
     * Requires slot 8 to be exactly 1 now, while initPopupHome also accepted 3 and 4. With 3 or 4
     * the helper exists but is not reloaded here.
     */
    public void reloadPopupHome() {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        if (AdsTestUtils.getFlagAds(mActivity)[8] != 1) {
            return;
        }
        if (popupHomeAdUtils == null) {
            return;
        }
        popupHomeAdUtils.reloadAds();

    }

    /**
     * Paces the in-app popup with ConstantAds.countDiscard and getCount_discard. Every exit either
     * passes onAdsClose to the helper or calls it directly, so the listener must not be null and
     * callers can resume their flow from it alone. For example, with getCount_discard equal to 3
     * and the delay met, counter 0 shows and becomes 1, calls at 1 and 2 skip and advance, and 3
     * shows again.
     */
    public void showPopInAppDiscard(final OnAdsPopupListener onAdsClose) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }
        // A count of 0 returns here, which also keeps the modulo below from dividing by zero.
        if (AdsTestUtils.getCount_discard(mActivity) == 0) {
            onAdsClose.onAdsClose();
            return;
        }

        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }
        int no = ConstantAds.countDiscard % AdsTestUtils.getCount_discard(mActivity);
        boolean isShowAdWithCount = no == 0;
        // Time in milliseconds since AppOpenManager's last recorded ad, compared against the delay
        // in seconds; for example, a delay of 30 needs at least 30000 ms.
        boolean isShowAdWithDelay = (System.currentTimeMillis() - AppOpenManager.getLastTimeShowAds()) >= AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000;
        AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount + ", isShowAdWithDelay " + isShowAdWithDelay);
        if (!isShowAdWithCount) {
            // The counter advances on calls skipped by count and after a show.
            ConstantAds.countDiscard++;
            onAdsClose.onAdsClose();
            return;
        }
        // A delay miss does not advance the counter, so the next call is still on a multiple and
        // shows as soon as the gap is long enough.
        if (!isShowAdWithDelay) {
            onAdsClose.onAdsClose();
            return;
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }

        // Only popupType 1 shows an ad. Types 3 and 4 from initPopupInApp end at onAdsClose, and
        // so does a null helper.
        if (popupType == 1) {
            if (onePublisherInterstitialAdUtils == null) {
                onAdsClose.onAdsClose();
                return;
            }
            onePublisherInterstitialAdUtils.showInterstitialAds(onAdsClose);
            // The counter advances after showInterstitialAds returns, not when the ad closes.
            ConstantAds.countDiscard++;
        } else {
            onAdsClose.onAdsClose();
        }
    }

    /**
     * Same flow as showPopInAppDiscard, using countPreviewPhoto and getCount_preview_back.
     * showPopupInappWithCacheFAN advances the same static counter, so calls to either method move
     * the other's cycle.
     */
    public void showPopInAppPreviewBack(final OnAdsPopupListener onAdsClose) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }

        if (AdsTestUtils.getCount_preview_back(mActivity) == 0) {
            onAdsClose.onAdsClose();
            return;
        }

        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }
        int no = ConstantAds.countPreviewPhoto % AdsTestUtils.getCount_preview_back(mActivity);
        boolean isShowAdWithCount = no == 0;
        boolean isShowAdWithDelay = (System.currentTimeMillis() - AppOpenManager.getLastTimeShowAds()) >= AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000;
        AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount + ", isShowAdWithDelay " + isShowAdWithDelay);
        if (!isShowAdWithCount) {
            ConstantAds.countPreviewPhoto++;
            onAdsClose.onAdsClose();
            return;
        }
        if (!isShowAdWithDelay) {
            onAdsClose.onAdsClose();
            return;
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }
        if (popupType == 1) {
            if (onePublisherInterstitialAdUtils == null) {
                onAdsClose.onAdsClose();
                return;
            }
            onePublisherInterstitialAdUtils.showInterstitialAds(onAdsClose);
            ConstantAds.countPreviewPhoto++;
        } else {
            onAdsClose.onAdsClose();
        }

    }


    /**
     * Same flow, using countSaveCamera and getCount_preview_camera, with the counter shared with
     * showPopupInappWithCacheFANTypeCameraBack. For example, with a count of 2, counter 0 shows, 1
     * skips and 2 shows.
     */
    public void showPopInAppPreviewCamera(final OnAdsPopupListener onAdsClose) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }

        if (AdsTestUtils.getCount_preview_camera(mActivity) == 0) {
            onAdsClose.onAdsClose();
            return;
        }

        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }
        int no = ConstantAds.countSaveCamera % AdsTestUtils.getCount_preview_camera(mActivity);
        boolean isShowAdWithCount = no == 0;
        boolean isShowAdWithDelay = (System.currentTimeMillis() - AppOpenManager.getLastTimeShowAds()) >= AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000;
        AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount + ", isShowAdWithDelay " + isShowAdWithDelay);
        if (!isShowAdWithCount) {
            ConstantAds.countSaveCamera++;
            onAdsClose.onAdsClose();
            return;
        }
        if (!isShowAdWithDelay) {
            onAdsClose.onAdsClose();
            return;
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }
        if (popupType == 1) {
            if (onePublisherInterstitialAdUtils == null) {
                onAdsClose.onAdsClose();
                return;
            }
            onePublisherInterstitialAdUtils.showInterstitialAds(onAdsClose);
            ConstantAds.countSaveCamera++;
        } else {
            onAdsClose.onAdsClose();
        }
    }

    /**
     * Same pacing, using countEditor and getCount_editor, but it shows through popupHomeAdUtils
     * and tests popupHomeType, so it needs initPopupHome rather than initPopupInApp.
     */
    public void showPopupHome(final OnAdsPopupListener onAdsClose) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }

        if (AdsTestUtils.getCount_editor(mActivity) == 0) {
            onAdsClose.onAdsClose();
            return;
        }

        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }
        int no = ConstantAds.countEditor % AdsTestUtils.getCount_editor(mActivity);
        boolean isShowAdWithCount = no == 0;
        // 1000L makes the product a long before the comparison.
        boolean isShowAdWithDelay = (System.currentTimeMillis() - AppOpenManager.getLastTimeShowAds()) >= AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000L;
        AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount + ", isShowAdWithDelay " + isShowAdWithDelay);
        if (!isShowAdWithCount) {
            ConstantAds.countEditor++;
            onAdsClose.onAdsClose();
            return;
        }
        if (!isShowAdWithDelay) {
            onAdsClose.onAdsClose();
            return;
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }

        if (popupHomeType == 1) {
            if (popupHomeAdUtils == null) {
                onAdsClose.onAdsClose();
                return;
            }
            popupHomeAdUtils.showInterstitialAds(onAdsClose);
            ConstantAds.countEditor++;
        } else {
            onAdsClose.onAdsClose();
        }
    }

    /**
     * No counter and no delay. The in-app popup is shown only when isCameraCache and isBackCache
     * are both true and the click check passes; any other combination goes straight to onAdsClose.
     */
    public void showPopupInAppWithCacheFAN(final boolean isCameraCache,
                                           final boolean isBackCache,
                                           final OnAdsPopupListener onAdsClose) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }
        if (isCameraCache && isBackCache) {
            if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
                onAdsClose.onAdsClose();
                return;
            }
            if (popupType == 1) {
                if (onePublisherInterstitialAdUtils == null) {
                    onAdsClose.onAdsClose();
                    return;
                }
                onePublisherInterstitialAdUtils.showInterstitialAds(onAdsClose);
            } else {
                onAdsClose.onAdsClose();
            }
        } else {
            onAdsClose.onAdsClose();
        }
    }

    /**
     * Repeats showPopInAppPreviewBack step for step, on the same counter and helper.
     */
    public void showPopupInappWithCacheFAN(final OnAdsPopupListener onAdsClose) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }
        if (AdsTestUtils.getCount_preview_back(mActivity) == 0) {
            onAdsClose.onAdsClose();
            return;
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }
        int no = ConstantAds.countPreviewPhoto % AdsTestUtils.getCount_preview_back(mActivity);
        boolean isShowAdWithCount = no == 0;
        boolean isShowAdWithDelay = (System.currentTimeMillis() - AppOpenManager.getLastTimeShowAds()) >= AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000;
        AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount + ", isShowAdWithDelay " + isShowAdWithDelay);
        if (!isShowAdWithCount) {
            ConstantAds.countPreviewPhoto++;
            onAdsClose.onAdsClose();
            return;
        }
        if (!isShowAdWithDelay) {
            onAdsClose.onAdsClose();
            return;
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }

        if (popupType == 1) {
            if (onePublisherInterstitialAdUtils == null) {
                onAdsClose.onAdsClose();
                return;
            }
            onePublisherInterstitialAdUtils.showInterstitialAds(onAdsClose);
            ConstantAds.countPreviewPhoto++;
        } else {
            onAdsClose.onAdsClose();
        }
    }

    /**
     * Repeats showPopInAppPreviewCamera step for step, on countSaveCamera and the shared in-app
     * helper.
     */
    public void showPopupInappWithCacheFANTypeCameraBack(final OnAdsPopupListener onAdsClose) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }
        if (AdsTestUtils.getCount_preview_camera(mActivity) == 0) {
            onAdsClose.onAdsClose();
            return;
        }

        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }
        int no = ConstantAds.countSaveCamera % AdsTestUtils.getCount_preview_camera(mActivity);
        boolean isShowAdWithCount = no == 0;
        boolean isShowAdWithDelay = (System.currentTimeMillis() - AppOpenManager.getLastTimeShowAds()) >= AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000;
        AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount + ", isShowAdWithDelay " + isShowAdWithDelay);
        if (!isShowAdWithCount) {
            ConstantAds.countSaveCamera++;
            onAdsClose.onAdsClose();
            return;
        }
        if (!isShowAdWithDelay) {
            onAdsClose.onAdsClose();
            return;
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }

        if (popupType == 1) {
            if (onePublisherInterstitialAdUtils == null) {
                onAdsClose.onAdsClose();
                return;
            }
            onePublisherInterstitialAdUtils.showInterstitialAds(onAdsClose);
            ConstantAds.countSaveCamera++;
        } else {
            onAdsClose.onAdsClose();
        }
    }

    /**
     * Paces on countDiscard like showPopInAppDiscard, so both methods move one cycle. It shows
     * through onePublisherInterOpenAdUtils and re-reads slot 7 instead of testing popupType.
     */
    public void showPopupOpenWithCacheFANTypeDiscard(final OnAdsPopupListener onAdsClose) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }

        if (AdsTestUtils.getCount_discard(mActivity) == 0) {
            onAdsClose.onAdsClose();
            return;
        }

        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }
        int no = ConstantAds.countDiscard % AdsTestUtils.getCount_discard(mActivity);
        boolean isShowAdWithCount = no == 0;
        boolean isShowAdWithDelay = (System.currentTimeMillis() - AppOpenManager.getLastTimeShowAds()) >= AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000;
        AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount + ", isShowAdWithDelay " + isShowAdWithDelay);
        if (!isShowAdWithCount) {
            ConstantAds.countDiscard++;
            onAdsClose.onAdsClose();
            return;
        }
        if (!isShowAdWithDelay) {
            onAdsClose.onAdsClose();
            return;
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            onAdsClose.onAdsClose();
            return;
        }

        // If slot 7 is 1 now but was not when initPopupOpenDiscard ran, the helper is null, which
        // ends at onAdsClose.
        if (AdsTestUtils.getFlagAds(mActivity)[7] == 1) {
            if (onePublisherInterOpenAdUtils == null) {
                onAdsClose.onAdsClose();
                return;
            }
            onePublisherInterOpenAdUtils.showInterstitialAds(onAdsClose);
            ConstantAds.countDiscard++;
        } else {
            onAdsClose.onAdsClose();
        }
    }

    /**
     * A purchase leads to onUnlockFeatures rather than a failure, so the purchase path and the ad
     * path end at different callbacks. A helper not built by initRewardAds, or a null activity,
     * reports onRewardedVideoAdLoadedFail. The listener must not be null.
     */
    public void showRewardAds(RewardedVideoListener rewardedVideoListener) {
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            rewardedVideoListener.onUnlockFeatures();
            return;
        }
        if (oneRewardAdsUtils == null || mActivity == null) {
            rewardedVideoListener.onRewardedVideoAdLoadedFail();
            return;
        }
        oneRewardAdsUtils.loadAndShowNow(rewardedVideoListener);
    }

    /**
     * Same three outcomes as showRewardAds, using the helper from initRewardInterstitialAds.
     */
    public void showRewardInterstitialAds(RewardedVideoListener rewardedVideoListener) {
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            rewardedVideoListener.onUnlockFeatures();
            return;
        }
        if (oneRewardInterstitialAdsUtils == null || mActivity == null) {
            rewardedVideoListener.onRewardedVideoAdLoadedFail();
            return;
        }
        oneRewardInterstitialAdsUtils.loadAndShowNow(rewardedVideoListener);
    }
}

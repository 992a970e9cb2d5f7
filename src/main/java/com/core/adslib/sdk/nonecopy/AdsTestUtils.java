package com.core.adslib.sdk.nonecopy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * The ad library's settings: the purchase flag (kept in preferences), the placement flags, counts
 * and variants (fixed defaults; no ad server sends others), and the ad unit ids.
 */
public class AdsTestUtils {
    private static final String PREFS = "ads_lib";
    private static final String KEY_IN_APP_PURCHASE = "IS_IN_APP_PURCHASE";

    private static boolean isAdsTest = false;
    private static boolean foceShowOpenBeta = false;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isInAppPurchase(Context context) {
        return prefs(context).getBoolean(KEY_IN_APP_PURCHASE, false);
    }

    public static void setInAppPurchase(Context context, boolean isPurchase) {
        prefs(context).edit().putBoolean(KEY_IN_APP_PURCHASE, isPurchase).apply();
    }

    public static void setIsAdsTest(boolean adsTest) {
        isAdsTest = adsTest;
    }

    /** The app asks for the app-open ad (or the splash interstitial) to be shown at the splash. */
    public static void setFoceShowOpenBetaByApp(Context context, boolean force) {
        foceShowOpenBeta = force;
    }

    public static boolean checkIsShowAppOpenorInterSplash() {
        return foceShowOpenBeta;
    }

    /** Would start a new day of the ad-click count; no ad is ever shown here, so none is clicked. */
    public static void checkTimeResetIfNeed(Context context) {
    }

    /** Ads stop for the day after too many ad clicks; with no ad to click, the cap is never reached. */
    public static boolean isCheckCountClickAvaiable(Context context) {
        return true;
    }

    /** Placement switches, 1 = on: 0 banner home, 1 banner other/collapsible, 2 banner exit,
     * 3 native top home, 4 native bottom home/onboarding/other, 5 unused, 6 native other/exit,
     * 7 popup open, 8 popup type (1 shows; 3 and 4 load only). */
    public static int[] getFlagAds(Context context) {
        return new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1};
    }

    /** Least time between two full-screen ads, in seconds. */
    public static int getAdstime_delay(Context context) {
        return 30;
    }

    /** Every Nth call of a popup placement may show an ad; 0 turns the placement off. */
    public static int getCount_discard(Context context) {
        return 3;
    }

    public static int getCount_preview_back(Context context) {
        return 3;
    }

    public static int getCount_preview_camera(Context context) {
        return 3;
    }

    public static int getCount_editor(Context context) {
        return 3;
    }

    /** The language screen shows again until the app has been opened this many times. */
    public static int checkCountShowLanguageNews(Context context) {
        return 1;
    }

    /** Ad layout variant of the language screen, 0..11 (0 no ad, 8 banner, 11 closes into Main). */
    public static int isShowChooseLanguage(Context context) {
        return 1;
    }

    /** Onboarding ad variant (0 none, 1 banner, 2 small native, 3 native, 6 low-CTA native, 7 full-screen native pages). */
    public static int isShowOnBoarding(Context context) {
        return 1;
    }

    /** 1 shows the back icon on the language screen. */
    public static int isShowBtnBackinLanguage(Context context) {
        return 0;
    }

    public static boolean canShowInterOnboarding() {
        return true;
    }

    public static boolean getIs_show_exit_dlg(Context context) {
        return true;
    }

    /** Which native slot the exit dialog fills: 1 top, 2 middle, 3 bottom small; others none. */
    public static int getConfigDialogExit(Context context) {
        return 1;
    }

    public static AdRequest getDefaultAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    public static void logs(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    private static String[] unit(String name) {
        return new String[]{name};
    }

    public static String getRewardAdsId(Context context) {
        return unit("reward")[0];
    }

    public static String getRewardInterstitialAdsId(Context context) {
        return unit("reward_interstitial")[0];
    }

    public static String[] getPopInAppAds(Context context) {
        return unit("popup_in_app");
    }

    public static String[] getPopInAppDetailAds(Context context) {
        return unit("popup_in_app_detail");
    }

    public static String[] getPopOpenAds(Context context) {
        return unit("popup_open");
    }

    public static String[] getBannerHomeAds(Context context) {
        return unit("banner_home");
    }

    public static String[] getBannerOtherAds(Context context) {
        return unit("banner_other");
    }

    public static String[] getBannerExitAds(Context context) {
        return unit("banner_exit");
    }

    public static String[] getNativeTopHomeAds(Context context) {
        return unit("native_top_home");
    }

    public static String[] getNativeBottomHomeAds(Context context) {
        return unit("native_bottom_home");
    }

    public static String[] getNativeOtherAds(Context context) {
        return unit("native_other");
    }

    public static String[] getNativeOtherSetting5(Context context) {
        return unit("native_other_setting");
    }

    public static String[] getNativeExitAds(Context context) {
        return unit("native_exit");
    }

    public static String[] getNativeNoMediaView(Context context) {
        return unit("native_no_media");
    }

    public static String[] getNativeOnboardingAds(Context context) {
        return unit("native_onboarding");
    }

    public static String[] getNativeOnboardingLowCtrAds(Context context) {
        return unit("native_onboarding_low_ctr");
    }

    public static String[] getNativeOnboardingFull1(Context context) {
        return unit("native_onboarding_full_1");
    }

    public static String[] getNativeOnboardingFull2(Context context) {
        return unit("native_onboarding_full_2");
    }
}

/*
 * Application subclass that runs the app's startup sequence and exposes the running instance
 * through static accessors. onCreate hands off to the static applicationOnCreate, which records
 * the instance and then, in order: sets up the app-open ad manager, starts Qonversion, starts a
 * Firebase Remote Config fetch, copies bundled music assets into internal storage, and sets up
 * AndroidNetworking. The config callback and the preview-count lookup read the static instance, so
 * both depend on applicationOnCreate having stored it first. A separate static counter lets
 * isSessionAllowed pass only one call in every N, where N comes from the ads settings.
 */
package com.ralviria.slideshowmaker.makerslideshow;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.androidnetworking.AndroidNetworking;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.bytedance.sdk.openadsdk.activity.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity;
import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.BaseOpenApplication;
import com.facebook.ads.AudienceNetworkActivity;
import com.google.ads.mediation.unity.g_2;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mbridge.msdk.reward.player.MBRewardVideoActivity;
import com.ralviria.slideshowmaker.makerslideshow.activity.MainActivity;
import com.ralviria.slideshowmaker.makerslideshow.activity.SplashActivity;
import com.ralviria.slideshowmaker.makerslideshow.iap.BillingClientLifecycle;
import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.QonversionConfig;
import com.qonversion.android.sdk.dto.QLaunchMode;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;
import com.unity3d.services.ads.adunit.AdUnitActivity;
import com.unity3d.services.ads.adunit.AdUnitSoftwareActivity;
import com.unity3d.services.ads.adunit.AdUnitTransparentActivity;
import com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import app.common.AppSettings;
import app.common.AsyncTaskCoroutine;
import app.common.PrefsHelper;


public class BaseApplication extends BaseOpenApplication {

    /**
     * Set to true during applicationOnCreate and read nowhere else in this class.
     */
    private boolean initialized = false;

    /**
     * Null until applicationOnCreate stores it; getContext, getInstance and applyRemoteConfig all
     * return or use this value.
     */
    private static BaseApplication instance;
    /**
     * Shared call counter for isSessionAllowed; it starts at 0, so the first checked call is
     * allowed.
     */
    public static int counter;
    /**
     * While false, isSessionAllowed skips the counter and returns true.
     */
    public static boolean checkEnabled = false;

    /**
     * Passes one call in every N, where N is getCameraPreviewCount. With N = 3: counter 0 passes
     * (0 % 3 == 0) and resets to 1; then 1 and 2 fail and advance the counter; then 3 passes and
     * resets to 1. With N = 1 every call passes.
     */
    public static boolean isSessionAllowed() {
        if (!checkEnabled) {
            return true;
        }

        boolean allowed = (getCounter() % getCameraPreviewCount()) == 0;

        // A denied call advances the counter and an allowed call resets it to 1. incrementCounter
        // stops it at the preview count.
        if (!allowed) {
            incrementCounter();
        } else {
            counter = 1;
        }

        return allowed;
    }

    /**
     * Copies each asset in folderName into files/music, but only when that folder lists fewer than
     * 26 entries. A full copy is attempted in that case, and it overwrites any files already
     * present.
     */
    private void copyAssets(String folderName) {
        AssetManager assetManager = getAssets();
        // The string joins a separator with "/music/", giving a doubled slash. java.io.File
        // collapses the doubled slash, so the path still resolves.
        File musicFolder = new File(getFilesDir()
                .getAbsolutePath()
                + File.separator
                + "/music/");
        if (!musicFolder.exists()) {
            musicFolder.mkdirs();
        }
        AdsTestUtils.logs("copyAssets", "start check copied ");
        // File.list returns null when the path is not a readable directory; the copy then goes
        // ahead.
        String[] list = musicFolder.list();
        // Copy only when the music folder does not yet hold all bundled tracks
        if (list == null || list.length < 26) {
            AdsTestUtils.logs("copyAssets", "copy music from asset");
            String[] files = null;
            try {
                // If listing fails, files stays null and nothing is copied.
                files = assetManager.list(folderName);
            } catch (IOException e) {
                Log.e("copyAssets", "Failed to get asset file list.", e);
            }

            if (files != null) {
                for (String filename : files) {
                    InputStream in = null;
                    OutputStream out = null;
                    // Each file is copied in its own try, so one failed copy is logged and the
                    // loop moves on to the next name.
                    try {

                        in = assetManager.open("music/" + filename);
                        File outFile = new File(getFilesDir()
                                .getAbsolutePath()
                                + File.separator
                                + "/music/", filename);
                        out = new FileOutputStream(outFile);
                        copyStream(in, out);
                    } catch (IOException e) {
                        Log.e("copyAssets", "Failed to copy asset file: " + filename, e);
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ignore) {
                            }
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignore) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves data in 1024-byte chunks until read returns -1 at end of stream. Only the count of
     * bytes actually read is written. The caller owns both streams and closes them.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Returns null if called before applicationOnCreate has stored the instance.
     */
    public static Context getContext() {
        return instance;
    }

    /**
     * Maps a stored count of 0 to 1, so the modulo in isSessionAllowed never divides by zero.
     */
    private static int getCameraPreviewCount() {
        int count = AdsTestUtils.getCount_preview_camera(getContext());
        return count == 0 ? 1 : count;
    }

    public static int getCounter() {
        return counter;
    }

    /**
     * A 600-second minimum fetch interval means fetches within ten minutes of the last one are
     * served from the cached values. The results are applied asynchronously in the completion
     * listener, not before this method returns.
     */
    private void fetchRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(600L)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    applyRemoteConfig(firebaseRemoteConfig, task);
                });
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Calls copyAssetsStatic from doInBackground, passing "music" as params[0].
     */
    private void copyMusicAssetsAsync() {
        new AsyncTaskCoroutine<String, Void>() {
            @Override
            public Void doInBackground(String... params) {
                copyAssetsStatic(BaseApplication.this, params[0]);
                return null;
            }
        }.execute("music");
    }

    /**
     * Caps the counter at the preview count. Once counter equals N, the next isSessionAllowed call
     * sees counter % N == 0 and passes.
     */
    private static void incrementCounter() {
        if (counter < getCameraPreviewCount()) {
            counter++;
        }
    }

    /**
     * The purchase flag is read once, when this runs, and passed to the shared app-open manager
     * along with the splash and main activity classes. setListActivityNotShowAds receives a set of
     * classes, most of them full-screen activities from the linked ad libraries.
     */
    private void configureAppOpenManager() {
        boolean isIap = AdsTestUtils.isInAppPurchase(this);
        AdsTestUtils.setFoceShowOpenBetaByApp(this, true);

        BaseOpenApplication.getAppOpenManager()
                .setSplashActivityName(SplashActivity.class)
                .setMainActivityName(MainActivity.class)
                .setIap(isIap)
                .setListActivityNotShowAds(
                        AdActivity.class,
                        AudienceNetworkActivity.class,
                        AdUnitActivity.class,
                        TTFullScreenVideoActivity.class,
                        AppLovinFullscreenActivity.class,
                        MBRewardVideoActivity.class,
                        TTDelegateActivity.class,
                        TTLandingPageActivity.class,
                        AdUnitTransparentActivity.class,
                        AdUnitTransparentSoftwareActivity.class,
                        AdUnitSoftwareActivity.class,
                        FullScreenWebViewDisplay.class,
                        g_2.class);
    }

    /**
     * Builds the config in Analytics launch mode. syncHistoricalData is called on the shared
     * instance, so it must come after initialize, which sets that instance up.
     */
    private void initQonversion() {
        QonversionConfig config = new QonversionConfig.Builder(
                this,
                "YOUR_QONVERSION_PROJECT_KEY",
                QLaunchMode.Analytics
        ).build();
        Qonversion.initialize(config);
        Qonversion.getSharedInstance().syncHistoricalData();
    }

    /**
     * Does nothing unless the fetch succeeded, so a failed fetch leaves earlier stored values in
     * place. Each remote key is written either to a PrefsHelper entry or to an AppSettings setter.
     * For any key with no remote or default value, Remote Config returns false, 0 or an empty
     * string.
     */
    private static void applyRemoteConfig(FirebaseRemoteConfig firebaseRemoteConfig, Task task) {
        if (task.isSuccessful()) {
            PrefsHelper prefsHelper = new PrefsHelper(instance);
            // All writes share one try block. If a write throws partway through, the values
            // written before it are kept and the rest are skipped.
            try {
                prefsHelper.putBoolean(instance, "USE_CONFIG_SETTING", firebaseRemoteConfig.getBoolean("use_config_setting"));
                prefsHelper.putBoolean(instance, "SHOW_MUSIC_IN_HOME", firebaseRemoteConfig.getBoolean("show_music_in_home"));
                prefsHelper.putBoolean(instance, "SHOW_VIEW_PRO_HOME", firebaseRemoteConfig.getBoolean("show_view_pro_home"));
                prefsHelper.putBoolean(instance, "USE_MAIN_FLOW_1", firebaseRemoteConfig.getBoolean("use_main_flow_1"));
                prefsHelper.putBoolean(instance, "USE_480_DEFAULT", firebaseRemoteConfig.getBoolean("use_480_default"));
                prefsHelper.putBoolean(instance, "DOWNLOAD_TEMPLATE_IN_MAIN", firebaseRemoteConfig.getBoolean("download_template_in_main"));
                prefsHelper.putBoolean(instance, "SHOW_HOME_INTRO", firebaseRemoteConfig.getBoolean("show_home_intro"));
                prefsHelper.putBoolean(instance, "USE_BOTTOM_BANNER", firebaseRemoteConfig.getBoolean("use_bottom_banner"));
                prefsHelper.putBoolean(instance, "USE_BOTTOM_BANNER_VIDEO_EDIT", firebaseRemoteConfig.getBoolean("use_bottom_banner_video_edit"));
                prefsHelper.putBoolean(instance, "USE_NEW_UI_NATIVE", firebaseRemoteConfig.getBoolean("use_new_ui_native"));
                prefsHelper.putBoolean(instance, "USE_MAIN_NEW_UI", firebaseRemoteConfig.getBoolean("use_main_new_ui"));
                prefsHelper.putBoolean(instance, "CONFIG_SHOW_CHANGE_LANGUAGE", firebaseRemoteConfig.getBoolean("show_change_language"));
                prefsHelper.putBoolean(instance, "CONFIG_USE_LARGE_NATIVE", firebaseRemoteConfig.getBoolean("use_large_native"));
                prefsHelper.putBoolean(instance, "CONFIG_SHOW_IAP_WHEN_PROCESS_DONE", firebaseRemoteConfig.getBoolean("show_iap_when_process_done"));
                prefsHelper.putBoolean(instance, "CONFIG_SHOW_CHECKIN_CASE", firebaseRemoteConfig.getBoolean("use_checkin_case"));
                prefsHelper.putBoolean(instance, "CONFIG_USE_SERVER_VIDEO_IAP", firebaseRemoteConfig.getBoolean("use_server_video_iap"));
                // The long is cast to int, so values outside the int range wrap around.
                prefsHelper.putInt(instance, "CONFIG_COUNT_SHOW_IAP_DIALOG", (int) firebaseRemoteConfig.getLong("count_show_iap_dialog"));

                prefsHelper.putBoolean(instance, "CONFIG_SHOW_NATIVE_AT_SELECT_LANGUAGE", firebaseRemoteConfig.getBoolean("show_native_at_select_language"));
                prefsHelper.putBoolean(instance, "CONFIG_USE_BANNER_COLLAPSIBLE", firebaseRemoteConfig.getBoolean("use_banner_collapsible"));

                prefsHelper.putBoolean(instance, "CONFIG_USE_BANNER_COLLAPSIBLE_OTHER", firebaseRemoteConfig.getBoolean("use_banner_collapsible_other"));
                prefsHelper.putBoolean(instance, "CONFIG_USE_BANNER_COLLAPSIBLE_VIDEO_EDIT", firebaseRemoteConfig.getBoolean("use_banner_collapsible_video_edit"));
                prefsHelper.putBoolean(instance, "CONFIG_USE_NATIVE_FULL", firebaseRemoteConfig.getBoolean("use_native_full"));
                prefsHelper.putBoolean(instance, "CONFIG_USE_NATIVE_DISCARD_AT_BOTTOM", firebaseRemoteConfig.getBoolean("use_native_discard_at_bottom"));
                prefsHelper.putBoolean(instance, "CONFIG_USE_NATIVE_DISCARD_SMALL", firebaseRemoteConfig.getBoolean("use_native_discard_small"));
                prefsHelper.putBoolean(instance, "REPLACE_NATIVE_BY_BANNER_COLLAPSIBLE", firebaseRemoteConfig.getBoolean("replace_native_by_banner_collapsible"));
                prefsHelper.putLong(instance, "COUNT_DOWN_REWARD_INTERSTITIAL", firebaseRemoteConfig.getLong("count_down_reward_interstitial"));

                prefsHelper.putLong(instance, "DELAY_SHOW_NOTIFY_LOCK_SCREEN", firebaseRemoteConfig.getLong("delay_show_notify_lock_screen"));

                prefsHelper.putString(instance, "TIME_SHOW_NOTIFICATION_FULL", firebaseRemoteConfig.getString("time_show_notification_full"));

                AppSettings.getInstance().setCountShowPopup((int) firebaseRemoteConfig.getLong("count_show_popup"));
                AppSettings.getInstance().setTimeDelayShowPopup(firebaseRemoteConfig.getLong("time_delay_show_popup"));

                AppSettings.getInstance().setAlwaysShowIap(firebaseRemoteConfig.getBoolean("is_always_show_iap"));
                AppSettings.getInstance().setShowIapAtMain(firebaseRemoteConfig.getBoolean("is_show_iap_at_main"));
                AppSettings.getInstance().setShowInterAtPreviewImage(firebaseRemoteConfig.getBoolean("show_inter_at_preview_image"));
                AppSettings.getInstance().setShowBannerAtPreviewImage(firebaseRemoteConfig.getBoolean("show_banner_at_preview_image"));

                AppSettings.getInstance().setDelayNextOnboarding(firebaseRemoteConfig.getLong("delay_next_onboarding"));

                AppSettings.getInstance().setCacheNative(firebaseRemoteConfig.getBoolean("cache_native"));
                AppSettings.getInstance().setShowInterOnboarding(firebaseRemoteConfig.getBoolean("is_show_inter_onboarding"));
                AppSettings.getInstance().setShowButtonClosePro(firebaseRemoteConfig.getBoolean("is_show_button_close_pro"));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * super.onCreate runs first, and instance is set before any step that reads it, including the
     * async config callback and the preview count. The two inherited init calls run before
     * configureAppOpenManager, which then configures the manager returned by getAppOpenManager.
     */
    public static void applicationOnCreate(BaseApplication application) {
        application.superOnCreate();
        instance = application;
        MultiDex.install(application);
        if (!application.initialized) {
            application.initialized = true;
        }
        AdsTestUtils.setIsAdsTest(false);

        application.initAppsFlyerInApplicatonBeforeAppOpen();
        application.initOnlyAppOpenAfterApplyer();
        application.configureAppOpenManager();
        application.initQonversion();
        application.fetchRemoteConfig();
        application.copyMusicAssetsAsync();

        // Sets a 10-second connect timeout and 120-second read and write timeouts. Any exception
        // here is only printed, so startup finishes even if networking setup fails.
        try {
            OkHttpClient okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(120L, TimeUnit.SECONDS)
                    .writeTimeout(120L, TimeUnit.SECONDS)
                    .build();
            AndroidNetworking.initialize(application.getApplicationContext(), okHttpClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands this application to BillingClientLifecycle.getInstance and returns whatever that call
     * returns.
     */
    public BillingClientLifecycle getBillingLifecycle() {
        return BillingClientLifecycle.getInstance(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed after super.attachBaseContext, because MultiDex needs the base context to be
        // attached first.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/ralviria/slideshowmaker/makerslideshow/BaseApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        applicationOnCreate(this);
    }

    /**
     * Gives the static applicationOnCreate access to the superclass onCreate, which it cannot call
     * with super itself.
     */
    private void superOnCreate() {
        super.onCreate();
    }

    /**
     * Static entry point used by the anonymous task in copyMusicAssetsAsync to run copyAssets on
     * the given application.
     */
    static void copyAssetsStatic(BaseApplication application, String folderName) {
        application.copyAssets(folderName);
    }
}

/*
 * Tests parts of the ad library under Robolectric, where no ad ever loads. It covers the purchase
 * flag kept in the "ads_lib" preferences, the splash's timing and choice of next activity, and
 * rewarded ads failing through their listener. It also checks that the interstitial-gated activity
 * still lets an explicit start through. The nested activities are small hosts and targets, and
 * advance moves the main looper's clock so delayed posts run.
 */
package com.core.adslib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.activity.ComponentActivity;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.BaseOpenApplication;
import com.core.adslib.sdk.openbeta.SplashBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import dalnerex.AdGatedActivity;
import dalnerex.DalneRexController;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdLibraryTest {

    /**
     * Sets an AppCompat theme before super.onCreate and hands a horizontal progress bar to
     * initSplashView.
     */
    public static class Splash extends SplashBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
            ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            setContentView(progressBar);
            initSplashView(progressBar);
        }
    }

    /**
     * Only adds the AppCompat theme that AdGatedActivity is given before its own onCreate.
     */
    public static class Gated extends AdGatedActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * The activity the tests expect to be started.
     */
    public static class Next extends Activity {
    }

    /**
     * Runs every main-looper task that falls due within ms of simulated time.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void purchaseFlagStartsUnpaidAndPersistsWhatIsSet() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertFalse(AdsTestUtils.isInAppPurchase(ctx));
        AdsTestUtils.setInAppPurchase(ctx, true); // only a test sets it to paid
        // The flag is stored under IS_IN_APP_PURCHASE in the "ads_lib" preferences.
        assertTrue(ctx.getSharedPreferences("ads_lib", Context.MODE_PRIVATE).getBoolean("IS_IN_APP_PURCHASE", false));
        assertTrue(AdsTestUtils.isInAppPurchase(ctx));
        AdsTestUtils.setInAppPurchase(ctx, false);
        assertFalse(AdsTestUtils.isInAppPurchase(ctx));

        // The splash may show its app-open step only once the app has asked for it (BaseApplication does).
        AdsTestUtils.setFoceShowOpenBetaByApp(ctx, false);
        assertFalse(AdsTestUtils.checkIsShowAppOpenorInterSplash());
        AdsTestUtils.setFoceShowOpenBetaByApp(ctx, true);
        assertTrue(AdsTestUtils.checkIsShowAppOpenorInterSplash());
    }

    @Test
    public void splashOpensTheActivityLastNamedWhenItsTimeIsUp() {
        // Activity is named before launch and Next afterwards, so the started activity shows which
        // name the splash read.
        BaseOpenApplication.getAppOpenManager().setMainActivityName(Activity.class);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        BaseOpenApplication.getAppOpenManager().setMainActivityName(Next.class); // the splash re-decides while it runs
        // 500 ms before SPLASH_TIME_MS nothing has started; 600 ms later, 100 ms past the time,
        // Next has started, the splash is finishing, and getMainActivitySkip reports Next.
        advance(SplashBaseActivity.SPLASH_TIME_MS - 500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(600);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(Next.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(Next.class, BaseOpenApplication.getAppOpenManager().getMainActivitySkip());
    }

    @Test
    public void rewardedGatesTakeTheFailPathWhenNoAdLoads() {
        // ComponentActivity supplies the Lifecycle that AdManager takes.
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        RewardedVideoListener listener = new RewardedVideoListener() {
            public void onUnlockFeatures() { heard.add("unlock"); }
            public void onRetryVideoReward() { heard.add("retry"); }
            public void onRewardedVideoAdLoadedFail() { heard.add("fail"); }
        };
        // With no network, the loads would not be asked for, and the fail path under test would
        // not be reached through a load.
        assertTrue(NetworkUtil.isNetworkConnect(activity)); // so the loads are really asked for
        AdManager adManager = new AdManager(activity, activity.getLifecycle(), "test");
        adManager.showRewardAds(listener); // no initRewardAds yet
        adManager.initRewardAds();
        adManager.initRewardInterstitialAds();
        advance(100); // the preloads come back "no fill"
        adManager.showRewardAds(listener); // loads again, fails, the poller then stops
        advance(2000);
        adManager.showRewardInterstitialAds(listener);
        // One "fail" per show call: before init, after the failed preload, and for the rewarded
        // interstitial; neither unlock nor retry is heard.
        assertEquals(List.of("fail", "fail", "fail"), heard);
    }

    @Test
    public void interstitialGateLetsAnExplicitStartThroughWhenNoAdLoads() {
        Gated activity = Robolectric.buildActivity(Gated.class).setup().get();
        // After 100 ms the popup ad has failed to load, yet an explicit intent to Next must still
        // be started.
        DalneRexController.getInstance().initAds("popup_in_app", activity);
        advance(100);
        activity.startActivity(new Intent(activity, Next.class));
        assertEquals(Next.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

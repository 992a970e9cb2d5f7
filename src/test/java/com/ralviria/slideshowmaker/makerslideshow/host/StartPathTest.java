/*
 * Drives the app's launch flow through AppHost and checks which activities open, in order, for a
 * first launch, a launch after onboarding and a launch with a purchase on record. Along the way it
 * checks the chosen language, the paywall's texts and its price. Each test builds a fresh host and
 * closes it afterwards, and the owned product is reset so a purchase set in one test does not
 * carry into the next.
 */
package com.ralviria.slideshowmaker.makerslideshow.host;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingTestAccess;
import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.ralviria.slideshowmaker.makerslideshow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.LocaleManager;
import app.common.PrefsHelper;

/** The start path through the real activities, as the host runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPathTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // These runs use no media folder and no output folder.
        host = new AppHost(null, null);
    }

    @After
    public void tearDown() {
        host.close();
        // Clears any product a test set, so later launches see no purchase.
        BillingTestAccess.setOwnedProduct(null);
    }

    /**
     * Returns the last screen the host opened; host.screens lists them in order.
     */
    private String screen() {
        return host.screens.get(host.screens.size() - 1);
    }

    @Test
    public void firstLaunchShowsLanguagesAndTheChosenOneMovesOnToThePaywallInThatLanguage() {
        host.launch();
        assertEquals(asList("SplashActivity", "SelectLanguageActivity"), host.screens);
        RecyclerView list = host.current().findViewById(R.id.rcvLanguage);
        // Picks the third entry of the language list, which the asserts below expect to be French.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        host.tap("frameDoneLanguage");
        assertEquals("ProLanguageActivity", screen());
        assertEquals("fr", LocaleManager.INSTANCE.getLanguageOrDefault(context));
        // The paywall that follows reads its texts from values-fr.
        assertEquals("Continuer", ((TextView) host.current().findViewById(R.id.tvContinue)).getText().toString());
    }

    @Test
    public void paywallBuyEndsUnpaidAndLimitedVersionMovesOnToOnboarding() {
        host.launch();
        host.tap("frameDoneLanguage");
        assertEquals("$1.99", ((TextView) host.current().findViewById(R.id.tvWeeklyPrice)).getText().toString());
        // Buying ends without a purchase, so the paywall stays open and the in-app purchase flag
        // stays false.
        host.tap("tvContinue");
        assertEquals("ProLanguageActivity", screen());
        assertFalse(AdsTestUtils.isInAppPurchase(context));
        host.tap("tvLimitedVersion");
        assertEquals("OnboardingActivity", screen());
    }

    @Test
    public void onboardingLastPageOpensMain() {
        host.launch();
        host.tap("frameDoneLanguage");
        host.tap("tvLimitedVersion");
        // Four Next taps pass through the onboarding pages to Main.
        for (int page = 0; page < 4; page++) {
            host.tap("tvNext");
        }
        assertEquals("MainActivity", screen());
        // Finishing onboarding counts the first open.
        assertEquals(1, new PrefsHelper(context).getInt2(context, "COUNT_OPEN_APP", 0));
    }

    @Test
    public void laterLaunchOpensMain() {
        // These two prefs mark language choice and onboarding as done, so Splash goes straight to
        // Main.
        new PrefsHelper(context).putBoolean(context, "IS_OPEN_SELECT_LANGUAGE", true);
        new PrefsHelper(context).putInt(context, "COUNT_OPEN_APP", 1);
        host.launch();
        assertEquals(asList("SplashActivity", "MainActivity"), host.screens);
    }

    @Test
    public void purchasedLaunchOpensMain() {
        // With this product owned, launch skips language and paywall and the app records the
        // purchase.
        BillingTestAccess.setOwnedProduct("slideshowmaker_weekly_241119");
        host.launch();
        assertEquals(asList("SplashActivity", "MainActivity"), host.screens);
        assertTrue(AdsTestUtils.isInAppPurchase(context));
    }
}

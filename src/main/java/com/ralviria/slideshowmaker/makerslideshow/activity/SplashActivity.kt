/*
 * Shows the splash screen and keeps choosing which activity the app-open ad manager should open
 * next. The choice rests on the purchase flag, the stored language-selection flag and how the open
 * count compares with a threshold. onCreate makes a first choice and loads the splash banner, plus
 * the native language cache if needed, for users who have not purchased. It then hooks up the
 * billing observer and starts a coroutine that calls chooseNextScreen every 500 ms. The billing
 * observer and that loop both change the visibility of flAdsSplash, and languageCacheStarted makes
 * sure the language cache starts only once between them.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.SplashBinding
import app.common.AppSettings
import app.common.AppUtils
import app.common.LocaleManager
import app.common.PrefsHelper
import billing.BillingViewModel
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.core.adslib.sdk.openbeta.AppOpenManager
import com.core.adslib.sdk.openbeta.BaseOpenApplication
import com.core.adslib.sdk.openbeta.SplashBaseActivity
import com.ralviria.slideshowmaker.makerslideshow.BaseApplication
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.iap.BillingClientLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.analytics.AnalyticsLogger

@Suppress("DEPRECATION")
@SuppressLint("CustomSplashScreen")
class SplashActivity : SplashBaseActivity() {
    /**
     * Set in onCreate before setupBilling and launchCheckForNext, both of which read it.
     */
    private lateinit var viewBinding: SplashBinding
    private lateinit var billingClientLifecycle: BillingClientLifecycle
    private lateinit var billingViewModel: BillingViewModel

    private var checkJob: Job? = null
    /**
     * Set by whichever of onCreate or chooseNextScreen starts the native language cache first, so
     * the 500 ms loop never starts it again.
     */
    private var languageCacheStarted = false

    @Suppress("DEPRECATION")
    private fun setInsetsVisibilityListener(visibilityListener: (Boolean) -> Unit) {
        // API 30+ gets the visibility from the insets for the combined status and navigation bar
        // types; older versions read the legacy system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                val result = view.onApplyWindowInsets(insets)

                visibilityListener.invoke(result.isVisible(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()))

                // Returning the decor view's own result keeps its normal inset handling.
                result
            }
        } else {
            // Here only the hide-navigation flag counts: a visibility with that bit clear reports
            // true.
            window.decorView.setOnSystemUiVisibilityChangeListener { visibility: Int ->
                visibilityListener.invoke(visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0)
            }
        }
    }

    /**
     * Runs in lifecycleScope, so the loop also ends when the activity is destroyed, even without
     * checkJob.
     */
    private fun launchCheckForNext(): Job = lifecycleScope.launch {
        // Failures and cancellation simply end the periodic check
        try {
            while (isActive) {
                chooseNextScreen()
                // flAdsSplash is made INVISIBLE only while it is VISIBLE, so a GONE set by the
                // billing observer stays GONE.
                if (viewBinding.flAdsSplash.visibility == View.VISIBLE && AppOpenManager.getAppOpenShowed()) {
                    viewBinding.flAdsSplash.visibility = View.INVISIBLE
                }
                // delay is where cancellation lands; the CancellationException it throws is
                // swallowed by the catch below.
                delay(500)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Same threshold test as onCreate, plus a gate: when checkIsShowAppOpenorInterSplash is false
     * the target is ProFirstActivity. Example: with the flag true, an openCount of 3 and a
     * threshold of 2, the test is not less, so MainActivity is chosen; with an openCount of 1,
     * SelectLanguageActivity is chosen.
     */
    private fun chooseNextScreen() {
        val isOpenSelectLanguage = PrefsHelper(this).getBoolean2(this, "IS_OPEN_SELECT_LANGUAGE", false)
        val countShowLanguageNews = AdsTestUtils.checkCountShowLanguageNews(this)

        val openCount = PrefsHelper(this).getInt2(this, "COUNT_OPEN_APP", 0)
        val isCountLessThan = openCount < countShowLanguageNews

        // A purchase skips all the routing below and never starts the language cache.
        if (AdsTestUtils.isInAppPurchase(this)) {
            AnalyticsLogger.logEvent("SPLASH_OPEN_MAIN")
            BaseOpenApplication.getAppOpenManager().setMainActivityName(MainActivity::class.java)
            return
        }

        if (isOpenSelectLanguage && !isCountLessThan) {
            if (AdsTestUtils.checkIsShowAppOpenorInterSplash()) {
                AnalyticsLogger.logEvent("SPLASH_OPEN_MAIN")
                BaseOpenApplication.getAppOpenManager().setMainActivityName(MainActivity::class.java)
            } else {
                BaseOpenApplication.getAppOpenManager().setMainActivityName(ProFirstActivity::class.java)
            }
        } else {
            if (AdsTestUtils.checkIsShowAppOpenorInterSplash()) {
                BaseOpenApplication.getAppOpenManager().setMainActivityName(SelectLanguageActivity::class.java)
                AnalyticsLogger.logEvent("SPLASH_OPEN_SELECT_LANGUAGE")
            } else {
                BaseOpenApplication.getAppOpenManager().setMainActivityName(ProFirstActivity::class.java)
            }

            // Reached whether the target is the language screen or ProFirstActivity.
            if (AppSettings.peekInstance().isCacheNative && !languageCacheStarted) {
                val cacheLanguageManager = AdManager(this, lifecycle, "languageCache")
                cacheLanguageManager.initMultiNativeLanguageCache()
                languageCacheStarted = true
            }
        }
    }

    /**
     * Bars are made transparent; only the navigation bar is hidden and can be swiped back for a
     * moment. The layout is padded by both bar heights because the decor no longer fits the system
     * windows.
     */
    private fun hideSystemBars() {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.color_transparent)
        windowInsetsController.isAppearanceLightNavigationBars = false
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())

        windowInsetsController.isAppearanceLightStatusBars = false
        window.statusBarColor = ContextCompat.getColor(this, R.color.color_transparent)

        supportActionBar?.hide()

        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // Set padding for statusBar + navBar
        viewBinding.splashLayout.setPadding(0, AppUtils.getStatusBarHeight(this),
            0, AppUtils.getNavigationBarHeight(this))
    }

    /**
     * The observer saves every purchase state to AdsTestUtils and to prefs, so later
     * isInAppPurchase checks in the loop see it.
     */
    private fun setupBilling() {
        val application = application as BaseApplication

        billingClientLifecycle = application.billingLifecycle
        // Ties the shared billing client to this activity's lifecycle events.
        lifecycle.addObserver(billingClientLifecycle)

        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        billingViewModel.getPurchaseState().observe(this) { purchaseState ->
            AdsTestUtils.setInAppPurchase(this, purchaseState)
            PrefsHelper(this).putBoolean(this, "IN_APP_PURCHASE", purchaseState)

            if (purchaseState) {
                viewBinding.tvContainAds.visibility = View.GONE
                viewBinding.flAdsSplash.visibility = View.GONE

                BaseOpenApplication.getAppOpenManager().setMainActivityName(MainActivity::class.java)
            } else {
                viewBinding.tvContainAds.visibility = View.VISIBLE
                viewBinding.flAdsSplash.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The base context is wrapped before super, so resources load in the saved language.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.wrapWithSavedLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = SplashBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Must come before hideSystemBars, which adds padding on the assumption that content draws
        // behind the bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        hideSystemBars()

        val isOpenSelectLanguage = PrefsHelper(this).getBoolean2(this, "IS_OPEN_SELECT_LANGUAGE", false)
        val countShowLanguageNews = AdsTestUtils.checkCountShowLanguageNews(this)

        val openCount = PrefsHelper(this).getInt2(this, "COUNT_OPEN_APP", 0)
        val isCountLessThan = openCount < countShowLanguageNews

        // The first choice skips the checkIsShowAppOpenorInterSplash gate; chooseNextScreen
        // applies it from the loop's first pass onward.
        if (!AdsTestUtils.isInAppPurchase(this)) {
            val splashManager = AdManager(this, lifecycle, "splash")
            if (isOpenSelectLanguage && !isCountLessThan) {
                AnalyticsLogger.logEvent("SPLASH_OPEN_MAIN")
                BaseOpenApplication.getAppOpenManager().setMainActivityName(MainActivity::class.java)
            } else {
                BaseOpenApplication.getAppOpenManager().setMainActivityName(SelectLanguageActivity::class.java)
                AnalyticsLogger.logEvent("SPLASH_OPEN_SELECT_LANGUAGE")

                if (AppSettings.peekInstance().isCacheNative && !languageCacheStarted) {
                    // The flag is set before the init call, so a re-entrant check cannot start the
                    // cache twice.
                    languageCacheStarted = true
                    splashManager.initMultiNativeLanguageCache()
                }
            }

            splashManager.initBannerExit(viewBinding.bannerSplash, viewBinding.bannerSplash.getFrameContainer())

        } else {
            BaseOpenApplication.getAppOpenManager().setMainActivityName(MainActivity::class.java)
        }

        // Called after a destination is set and before initSplashView.
        BaseOpenApplication.getAppOpenManager().clearDataBeforeInitSplash()

        val isLaunchByNotify = intent.getBooleanExtra("Notification", false)
        val event = if (isLaunchByNotify) "OPEN_BY_NOTIFICATION" else "OPEN_BY_ICON"
        AnalyticsLogger.logEvent(event)

        setupBilling()

        // Reads the purchase flag again; the billing observer may change it later.
        if (AdsTestUtils.isInAppPurchase(this)) {
            viewBinding.tvContainAds.visibility = View.GONE
            BaseOpenApplication.getAppOpenManager().setMainActivityName(MainActivity::class.java)
        } else {
            viewBinding.tvContainAds.visibility = View.VISIBLE
        }

        initSplashView(viewBinding.pbLoading)

        // Hides the bars again whenever the listener reports them as visible.
        setInsetsVisibilityListener {
            if (it) hideSystemBars()
        }

        // lifecycleScope launches on the immediate main dispatcher, so the first chooseNextScreen
        // pass runs before onCreate returns.
        checkJob = launchCheckForNext()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Extra to the lifecycleScope cancellation; it ends the loop at its next delay.
        checkJob?.cancel()
    }
}

/*
 * Shows a paywall with three plans (weekly, monthly, one-time) over a looping video from a raw
 * resource, and starts a purchase for the chosen plan. The plan index in selectedPlan does two
 * jobs: it picks the analytics event and it indexes into billingClientLifecycle.getProductIds().
 * Prices arrive through BillingViewModel LiveData and fill the plan texts. The purchased-SKU
 * observer records the purchase and restarts the app. Close, back and the limited-version link
 * lead to onboarding instead, and onCreate must set up the binding and billing objects before the
 * listeners and observers that use them.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.WindowInsets
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider

import billing.BillingViewModel

import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.ralviria.slideshowmaker.makerslideshow.BaseApplication
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.iap.BillingClientLifecycle
import com.qonversion.android.sdk.Qonversion

import app.binding.ProActivityBinding
import app.common.AppSettings
import app.common.AppUtils
import app.common.LocaleManager
import app.common.PrefsHelper

import app.analytics.AnalyticsLogger

class ProLanguageActivity : AppCompatActivity() {
    private lateinit var viewBinding: ProActivityBinding
    /**
     * Plan index: 0 is weekly, 1 monthly, 2 one-time. It defaults to 0, so the weekly product is
     * bought if no plan is tapped. buySelectedPlan uses it directly as a list index, so the order
     * of getProductIds() must match.
     */
    private var selectedPlan = 0
    private lateinit var billingClientLifecycle: BillingClientLifecycle
    private lateinit var billingViewModel: BillingViewModel
    /**
     * Built by the weekly-price observer and reapplied when the weekly plan is tapped; until that
     * price arrives it is empty, so the note shows no text.
     */
    private var trialPriceHtml = ""
    /**
     * Weekly and monthly prices are kept so that whichever price observer fires last can fill
     * iapDescription3Text with both; the other one is empty until its price arrives.
     */
    private var weeklyPrice = ""
    private var monthlyPrice = ""
    private var oneTimePrice = ""
    /**
     * Held only so onDestroy can release the player created in setupPlansAndVideo.
     */
    private var videoPlayer: ExoPlayer? = null

    private fun onCloseClicked(view: View) {
        AnalyticsLogger.logEvent("PRO_FIRST_CLOSE")
        openOnboarding()
    }

    /**
     * Updates the highlight first, which also makes freeContentText visible, then puts the
     * trial-price note back and records index 0.
     */
    private fun onWeekPlanClicked(view: View) {
        updatePlanSelection(viewBinding.weekOption.id)
        viewBinding.freeContentText.text = Html.fromHtml(trialPriceHtml)
        selectedPlan = 0
        AnalyticsLogger.logEvent("PRO_FIRST_WEEK_SELECT")
    }

    private fun onMonthPlanClicked(view: View) {
        updatePlanSelection(viewBinding.monthOption.id)
        selectedPlan = 1
        viewBinding.freeContentText.text = getString(R.string.cancel_anytime_auto_renew)
        AnalyticsLogger.logEvent("PRO_FIRST_MONTH_SELECT")
    }

    /**
     * The text is set here, but updatePlanSelection has already made freeContentText INVISIBLE for
     * this plan.
     */
    private fun onOneTimePlanClicked(view: View) {
        updatePlanSelection(viewBinding.oneTimeOption.id)
        viewBinding.freeContentText.text = getString(R.string.cancel_anytime_auto_renew)
        AnalyticsLogger.logEvent("PRO_FIRST_ONE_TIME_SELECT")
        selectedPlan = 2
    }

    private fun onBuyClicked(view: View) {
        buySelectedPlan()
    }

    private fun onRestoreClicked(view: View) {
        openSubscriptionSettings()
    }

    private fun onLimitVersionClicked(view: View) {
        AnalyticsLogger.logEvent("PRO_FIRST_LIMIT_VERSION")
        openOnboarding()
    }

    /**
     * Wraps the base context with the saved language before super, so every getString in this
     * screen resolves in that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = LocaleManager.wrapWithSavedLanguage(newBase)
        super.attachBaseContext(context)
    }

    /**
     * Back does not just finish; like the close button, it logs an event and moves on to
     * onboarding.
     */
    override fun onBackPressed() {
        AnalyticsLogger.logEvent("PRO_FIRST_BACK")
        openOnboarding()
    }

    /**
     * The order matters: the binding must be set before any view access, and billingViewModel must
     * exist before observeBillingData and the buy listener use it. The billing lifecycle object is
     * added as an observer so it follows this activity's lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ProActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        hideSystemBars()
        // Without a network the screen hands off to MainActivity; finish() only schedules closing,
        // so the rest of this setup still runs in this call.
        if (!AppUtils.isNetworkAvailable(this)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        AnalyticsLogger.logEvent("PRO_FIRST_ACTIVITY")
        setupPlansAndVideo()
        billingClientLifecycle = (application as BaseApplication).billingLifecycle
        lifecycle.addObserver(billingClientLifecycle)
        billingViewModel = ViewModelProvider(this)[BillingViewModel::class.java]
        setupClickListeners()
        observeBillingData()
        // Whenever the system bars become visible again (for example after a swipe), they are
        // hidden once more.
        setSystemBarsVisibilityListener { isVisible ->
            if (isVisible) hideSystemBars()
        }
        // Content is drawn under the status bar (decor does not fit system windows), so the close
        // button's top margin is set to the status bar height. The right margin is 8dp converted
        // to pixels.
        val layoutParams = viewBinding.closeButton.layoutParams as ConstraintLayout.LayoutParams
        val rightMargin = AppUtils.dpToPx(8f, this)
        layoutParams.setMargins(
            0,
            AppUtils.getStatusBarHeight(this),
            rightMargin,
            0
        )
        viewBinding.closeButton.layoutParams = layoutParams
        startBlinkAnimation(viewBinding.animationView)
    }

    /**
     * Releases the player before super and drops the reference so its decoders and the video view
     * are not kept after the activity ends.
     */
    override fun onDestroy() {
        videoPlayer?.release()
        videoPlayer = null
        super.onDestroy()
    }

    /**
     * Shows the close button only when the AppSettings flag allows it, then builds a progressive
     * source for R.raw.iap and a player that loops it. prepare() loads the video; reaching
     * STATE_READY calls play(). That changes playWhenReady, which fires onPlayWhenReadyChanged and
     * attaches the player to iapVideo, so the view gets its player once playback starts.
     */
    @SuppressLint("SetTextI18n")
    fun setupPlansAndVideo() {
        viewBinding.closeButton.setVisibility(
            if (AppSettings.peekInstance().isCloseProButtonShown) View.VISIBLE else View.GONE
        )
        viewBinding.oneTimeText.text = getString(R.string.one_time_purchase)
        viewBinding.percentText.text = getString(R.string.best_offer)
        val videoUri = RawResourceDataSource.buildRawResourceUri(R.raw.iap)
        val upstreamDataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(applicationContext)
        val mediaSource = ProgressiveMediaSource.Factory(upstreamDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(videoUri))
        val exoPlayer = ExoPlayer.Builder(applicationContext)
            .setMediaSourceFactory(DefaultMediaSourceFactory(upstreamDataSourceFactory))
            .build()
        videoPlayer = exoPlayer
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL)
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                viewBinding.iapVideo.setPlayer(exoPlayer)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    exoPlayer.play()
                }
            }
        })
        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.prepare()
    }

    /**
     * On API 30 and later, visibility is read from window insets; earlier versions use the
     * deprecated system UI visibility flags. The callback receives true when the bars are
     * considered visible.
     */
    private fun setSystemBarsVisibilityListener(visibilityListener: (isVisible: Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.setOnApplyWindowInsetsListener { view: View, windowInsets: WindowInsets ->
                // Gọi hàm xử lý visibilityListener bên ngoài
                dispatchInsetsVisibility(visibilityListener, view, windowInsets)
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                // Gọi hàm xử lý visibilityListener bên ngoài
                onSystemUiVisibilityChanged(visibilityListener, visibility)
            }
        }
    }


    companion object {
        /**
         * First lets the view apply the insets as usual, then reports isVisible for the combined
         * status and navigation bar mask. It returns the insets so dispatch continues normally.
         */
        private fun dispatchInsetsVisibility(
            visibilityListener: (isVisible: Boolean) -> Unit,
            view: View,
            windowInsets: WindowInsets,
        ): WindowInsets {
            val insetsCompat = view.onApplyWindowInsets(windowInsets)
            insetsCompat.apply {
                visibilityListener.invoke(
                    this.isVisible(
                        WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                    )
                )
            }
            return insetsCompat
        }

        @Suppress("DEPRECATION")
        private fun onSystemUiVisibilityChanged(
            visibilityListener: (isVisible: Boolean) -> Unit,
            visibility: Int,
        ) {
            // Visible means the HIDE_NAVIGATION bit is clear; for example a visibility of 0 gives
            // true, which makes the caller hide the bars again.
            visibilityListener.invoke((visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0)
        }
    }

    /**
     * Any index other than 0 or 1 logs the ONE-TIME event. The product id is taken by position, so
     * an index at or past the list size throws.
     */
    private fun buySelectedPlan() {
        val planType = when (selectedPlan) {
            0 -> "WEEK"
            1 -> "MONTH"
            else -> "ONE-TIME"
        }
        AnalyticsLogger.logEvent("PRO_FIRST_BUY_$planType")
        val productId = billingClientLifecycle.getProductIds()[selectedPlan]
        billingViewModel.buy(this, productId)
    }

    /**
     * Makes both bars transparent with light icons (the "light appearance" flags are false). It
     * hides only the navigation bar, leaving the status bar shown, and lets a swipe bring the bars
     * back temporarily, which the visibility listener then undoes.
     */
    private fun hideSystemBars() {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        window.apply {
            navigationBarColor = ContextCompat.getColor(
                this@ProLanguageActivity,
                R.color.color_transparent
            )
        }
        windowInsetsController.apply {
            isAppearanceLightNavigationBars = false
            hide(WindowInsetsCompat.Type.navigationBars())
        }
        windowInsetsController.isAppearanceLightStatusBars = false
        window.statusBarColor =
            ContextCompat.getColor(this, R.color.color_transparent)
        supportActionBar?.hide()
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * A value of 7 from AdsTestUtils.isShowOnBoarding selects the full-screen native variant; any
     * other value opens the standard onboarding. The paywall finishes so it is not left in the
     * back stack.
     */
    private fun openOnboarding() {
        val intent: Intent = if (AdsTestUtils.isShowOnBoarding(this) == 7) {
            Intent(this, OnboardingNativeFullActivity::class.java)
        } else {
            Intent(this, OnboardingActivity::class.java)
        }
        intent.action = "openOnboarding"
        startActivity(intent)
        finish()
    }

    /**
     * Each product's price LiveData updates its own price label. The weekly one also builds the
     * bold, coloured "free trial then <price>/<week>" HTML and applies it to freeContentText. The
     * weekly and monthly observers both refill the combined description, because either can arrive
     * first.
     */
    @SuppressLint("SetTextI18n")
    private fun observeBillingData() {
        billingViewModel.getProductPrice("slideshowmaker_one_time_purchase_241119")
            .observe(this) {
                viewBinding.oneTimePriceText.text = it
                oneTimePrice = it
                viewBinding.iapDescription4Text.text =
                    getString(R.string.iap_description_4, it)
            }
        billingViewModel.getProductPrice("slideshowmaker_monthly_241119")
            .observe(this) {
                viewBinding.monthlyPriceText.text = it
                monthlyPrice = it
                viewBinding.iapDescription3Text.text =
                    getString(R.string.iap_description_3, weeklyPrice, monthlyPrice)
            }
        billingViewModel.getProductPrice("slideshowmaker_weekly_241119")
            .observe(this) {
                viewBinding.weeklyPriceText.text = it
                trialPriceHtml =
                    "${getString(R.string.free_trial_then)} <b><font color='#FEB429'>${
                        String.format(
                            "%s/%s", it, getString(R.string.week)
                        )
                    }</font></b>"
                viewBinding.freeContentText.text = Html.fromHtml(trialPriceHtml)
                weeklyPrice = it
                viewBinding.iapDescription3Text.text =
                    getString(R.string.iap_description_3, weeklyPrice, monthlyPrice)
            }
        // Acts only on a non-empty SKU list and only once: the isInAppPurchase flag is set right
        // away, so later emissions skip this. It syncs purchases with Qonversion, stores the flag
        // and the first SKU (read later by openSubscriptionSettings), then restarts.
        billingViewModel.getPurchasedSkus().observe(this) {
            if (it != null && it.size > 0) {
                if (!AdsTestUtils.isInAppPurchase(this@ProLanguageActivity)) {
                    Qonversion.shared.syncPurchases()
                    AdsTestUtils.setInAppPurchase(this@ProLanguageActivity, true)
                    PrefsHelper(this).putBoolean(this, "IN_APP_PURCHASE", true)
                    PrefsHelper(this).putString(this, "SKU_ID", it[0])
                    restartApp()
                }
            }
        }
    }

    // Relaunches from the splash screen and kills the process so the purchase takes effect
    private fun restartApp() {
        val intent = Intent(this, SplashActivity::class.java)
        // NEW_TASK together with CLEAR_TASK starts the splash screen in a fresh task and removes
        // the existing activities before the process exits.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        Runtime.getRuntime().exit(0)
    }

    /**
     * Ignores rapid repeated taps. With no stored SKU it opens the general Play subscriptions
     * page; otherwise it opens that page for the stored SKU and this package. Either way the link
     * is opened with an ACTION_VIEW intent.
     */
    private fun openSubscriptionSettings() {
        if (AppUtils.isRapidRepeat()) return
        val skuId = PrefsHelper(this).getString2(this, "SKU_ID", "")
        val subscriptionUrl: String = if (TextUtils.isEmpty(skuId)) {
            "https://play.google.com/store/account/subscriptions"
        } else {
            String.format(
                "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                skuId,
                packageName
            )
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(subscriptionUrl)
        startActivity(intent)
    }

    /**
     * Slides the view from its start position to one parent width to the right over 1500 ms, then
     * back, forever (REVERSE with INFINITE). The listener keeps the view visible at start and on
     * each repeat.
     */
    private fun startBlinkAnimation(v: View) {
        val animation: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 1.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f
        )
        animation.duration = VisibilityAnimationListener.BLINK_ANIMATION_DURATION
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        animation.setAnimationListener(VisibilityAnimationListener(v))
        v.startAnimation(animation)
    }

    private fun updatePlanSelection(selectedPlanId: Int) {
        // The trial/renewal note is only shown for the subscription plans
        viewBinding.freeContentText.visibility = when (selectedPlanId) {
            viewBinding.weekOption.id -> View.VISIBLE
            viewBinding.monthOption.id -> View.VISIBLE
            else -> View.INVISIBLE
        }
        // Each option compares its own id with selectedPlanId, so only the tapped option gets the
        // selected background and check icon, and the other two are reset to normal.
        viewBinding.weekOption.setBackgroundResource(
            if (selectedPlanId == viewBinding.weekOption.id) R.drawable.bg_item_pro_select
            else R.drawable.bg_pro_normal
        )
        viewBinding.checkWeek.setImageResource(
            if (selectedPlanId == viewBinding.weekOption.id) R.drawable.ic_check_pro
            else R.drawable.ic_none_check_pro
        )
        viewBinding.weeklyText.setTextColor(
            ContextCompat.getColor(
                this,
                if (selectedPlanId == viewBinding.weekOption.id) R.color.white
                else R.color.white
            )
        )
        viewBinding.weeklyPriceText.setTextColor(
            ContextCompat.getColor(
                this,
                if (selectedPlanId == viewBinding.weekOption.id) R.color.white
                else R.color.white
            )
        )
        viewBinding.weekFreeTrialText.setTextColor(
            ContextCompat.getColor(
                this,
                if (selectedPlanId == viewBinding.weekOption.id) R.color.white
                else R.color.white
            )
        )
        viewBinding.monthOption.setBackgroundResource(
            if (selectedPlanId == viewBinding.monthOption.id) R.drawable.bg_item_pro_select
            else R.drawable.bg_pro_normal
        )
        viewBinding.checkMonth.setImageResource(
            if (selectedPlanId == viewBinding.monthOption.id) R.drawable.ic_check_pro
            else R.drawable.ic_none_check_pro
        )
        viewBinding.monthlyText.setTextColor(
            ContextCompat.getColor(
                this,
                if (selectedPlanId == viewBinding.monthOption.id) R.color.white
                else R.color.white
            )
        )
        viewBinding.monthlyPriceText.setTextColor(
            ContextCompat.getColor(
                this,
                if (selectedPlanId == viewBinding.monthOption.id) R.color.white
                else R.color.white
            )
        )
        viewBinding.oneTimeOption.setBackgroundResource(
            if (selectedPlanId == viewBinding.oneTimeOption.id) R.drawable.bg_item_pro_select
            else R.drawable.bg_pro_normal
        )
        viewBinding.checkOneTime.setImageResource(
            if (selectedPlanId == viewBinding.oneTimeOption.id) R.drawable.ic_check_pro
            else R.drawable.ic_none_check_pro
        )
        viewBinding.oneTimeText.setTextColor(
            ContextCompat.getColor(
                this,
                if (selectedPlanId == viewBinding.oneTimeOption.id) R.color.white
                else R.color.white
            )
        )
        viewBinding.oneTimePriceText.setTextColor(
            ContextCompat.getColor(
                this,
                if (selectedPlanId == viewBinding.oneTimeOption.id) R.color.white
                else R.color.white
            )
        )
    }

    /**
     * Binds each plan option, the continue button (purchase), the restore link and the
     * limited-version link. The restore text is underlined through HTML before its listener opens
     * subscription settings.
     */
    fun setupClickListeners() {
        viewBinding.closeButton.setOnClickListener { view -> onCloseClicked(view) }
        viewBinding.weekOption.setOnClickListener { view -> onWeekPlanClicked(view) }
        viewBinding.monthOption.setOnClickListener { view -> onMonthPlanClicked(view) }
        viewBinding.oneTimeOption.setOnClickListener { view -> onOneTimePlanClicked(view) }
        viewBinding.continueText.setOnClickListener { view -> onBuyClicked(view) }
        viewBinding.termProText.text =
            Html.fromHtml("<u>" + getString(R.string.restore_purchase) + "</u>")
        viewBinding.termProText.setOnClickListener { view -> onRestoreClicked(view) }
        viewBinding.limitedVersionText.setOnClickListener { view -> onLimitVersionClicked(view) }
    }
}

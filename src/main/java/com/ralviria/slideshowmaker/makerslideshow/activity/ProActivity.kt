/*
 * Shows a paywall screen that loops a promo video, offers three plans (weekly, monthly, one-time)
 * and starts a purchase for the chosen plan. onCreate wires everything: an edge-to-edge layout
 * with a hidden navigation bar, the video player, the application's shared billing lifecycle
 * object attached to this activity's lifecycle, and observers on a BillingViewModel for prices and
 * purchases. Plan taps set selectedPlanIndex, which launchPurchaseFlow uses to pick the product
 * id. Once the observed purchase list is non-empty, purchase flags and the first SKU are saved and
 * the process restarts through the splash screen.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowInsets
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider

import billing.BillingViewModel

import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.BaseApplication
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.iap.BillingClientLifecycle
import com.qonversion.android.sdk.Qonversion
import com.safedk.android.utils.Logger

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource

import app.binding.ProActivityBinding
import app.common.AppUtils
import app.common.LocaleManager
import app.common.PrefsHelper

import app.analytics.AnalyticsLogger

import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource

class ProActivity : AppCompatActivity() {
    lateinit var binding: ProActivityBinding
    /**
     * 0 = weekly, 1 = monthly, 2 = one-time, as set by the option click listeners; it starts at 0,
     * so buying without tapping a plan buys the weekly product.
     */
    private var selectedPlanIndex = 0
    private lateinit var billingClientLifecycle: BillingClientLifecycle
    private lateinit var billingViewModel: BillingViewModel
    /**
     * HTML markup for the weekly caption, built in observeBillingData and re-rendered with
     * Html.fromHtml whenever the weekly option is tapped; weeklyPrice below holds the plain price
     * string.
     */
    private var weeklyPriceText = ""
    private var weeklyPrice = ""
    private var monthlyPrice = ""
    private var oneTimePrice = ""
    private var videoPlayer: ExoPlayer? = null
    /**
     * Wraps the base context with the saved language so every resource read by this activity
     * resolves in the chosen locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.wrapWithSavedLanguage(newBase))
    }

    override fun onBackPressed() {
        AnalyticsLogger.logEvent("PRO_BACK")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProActivityBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        // The layout draws behind the system bars, which is why the close button gets a top margin
        // equal to the status bar height further down.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        hideSystemBars()
        var isNetworkAvailable = AppUtils.isNetworkAvailable(this)
        if (!isNetworkAvailable) {
            Toast.makeText(this, getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show()
            finish()
        }
        AnalyticsLogger.logEvent("PRO_ACTIVITY")
        setupVideoPlayer()
        // The billing lifecycle object comes from the application, and adding it as an observer
        // ties its lifecycle callbacks to this activity.
        billingClientLifecycle = (application as BaseApplication).getBillingLifecycle()
        this.lifecycle.addObserver(billingClientLifecycle)
        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        setupClickListeners()
        observeBillingData()
        // Whenever the system bars become visible again, for example after a swipe, they are
        // hidden once more so the paywall stays full screen.
        observeSystemBarsVisibility { isVisible ->
            if (isVisible) {
                hideSystemBars()
            }
        }
        // setMargins takes left, top, right, bottom: the close button sits just below the status
        // bar and 8dp from the right edge.
        val layoutParams = binding.closeButton.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(
            0,
            AppUtils.getStatusBarHeight(this),
            AppUtils.dpToPx(8f, this),
            0
        )
        binding.closeButton.layoutParams = layoutParams
        startBlinkAnimation(binding.animationView)
    }

    override fun onDestroy() {
        // The player is detached from the view before it is released, so the view never holds a
        // released player.
        binding.iapVideo.player = null
        videoPlayer?.release()
        videoPlayer = null
        super.onDestroy()
    }

    /**
     * Slides the view horizontally from its start to one full parent width and back, taking 1500
     * ms each way and repeating forever because of REVERSE and INFINITE.
     */
    private fun startBlinkAnimation(view: View) {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 1.0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f
        ).apply {
            duration = 1500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                view.visibility = View.VISIBLE
            }

            // With infinite repeat this callback fires only when the animation is cancelled or
            // cleared, and it then hides the view.
            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
                view.visibility = View.VISIBLE
            }
        })
        view.startAnimation(animation)
    }

    @SuppressLint("SetTextI18n")
    fun setupVideoPlayer() {
        binding.oneTimeText.text = getString(R.string.one_time_purchase)
        binding.percentText.text = getString(R.string.best_offer)

        // The video is read from the app's raw resources through a raw resource URI, so no network
        // is needed.
        val rawResourceUri = RawResourceDataSource.buildRawResourceUri(R.raw.iap)
        val dataSourceFactory = DefaultDataSource.Factory(applicationContext)
        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(rawResourceUri))
        val player = ExoPlayer.Builder(applicationContext)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()
        videoPlayer = player

        player.setRepeatMode(Player.REPEAT_MODE_ALL)
        player.addListener(object : Player.Listener {
            // Attaches the player to the view the first time playWhenReady changes, which happens
            // when play() is called below, so the view gets the player only after it is ready.
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                super.onPlayWhenReadyChanged(playWhenReady, reason)
                binding.iapVideo.player = player
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // Each time the player reaches STATE_READY it is told to play, which takes the
                // place of setting playWhenReady before prepare().
                if (playbackState == Player.STATE_READY) {
                    player.play()
                }
            }
        })

        player.setMediaSource(videoSource)
        player.prepare()
    }

    /**
     * Each plan option marks itself as selected, stores its index for launchPurchaseFlow, updates
     * the caption under the plans and logs an analytics event.
     */
    fun setupClickListeners() {
        binding.closeButton.setOnClickListener {
            AnalyticsLogger.logEvent("PRO_CLOSE")
            finish()
        }
        binding.weekOption.setOnClickListener {
            selectPlan(binding.weekOption.id)
            selectedPlanIndex = 0
            // Shows the weekly trial caption built from the observed weekly price; before that
            // price arrives this is the initial empty value.
            binding.freeContentText.text = Html.fromHtml(weeklyPriceText)
            AnalyticsLogger.logEvent("PRO_WEEK_SELECT")

        }
        binding.monthOption.setOnClickListener {
            selectPlan(binding.monthOption.id)
            selectedPlanIndex = 1
            binding.freeContentText.text = getString(R.string.cancel_anytime_auto_renew)
            AnalyticsLogger.logEvent("PRO_MONTH_SELECT")

        }

        binding.oneTimeOption.setOnClickListener {
            selectPlan(binding.oneTimeOption.id)
            binding.freeContentText.text = getString(R.string.cancel_anytime_auto_renew)
            AnalyticsLogger.logEvent("PRO_ONE_TIME_SELECT")
            selectedPlanIndex = 2
        }

        binding.continueText.setOnClickListener {
            launchPurchaseFlow()
        }

        // The restore link is underlined through HTML and opens the store's subscription page
        // rather than querying billing.
        binding.termProText.text = Html.fromHtml("<u>${getString(R.string.restore_purchase)}</u>")
        binding.termProText.setOnClickListener {
            openSubscriptionManagement()
        }

        binding.limitedVersionText.setOnClickListener {
            AnalyticsLogger.logEvent("PRO_LIMIT_VERSION")
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun observeBillingData() {
        billingViewModel.getProductPrice("slideshowmaker_one_time_purchase_241119").observe(this) {
            binding.oneTimePriceText.text = it
            oneTimePrice = it as String
            binding.iapDescription4Text.setText(getString(R.string.iap_description_4, it))
        }

        billingViewModel.getProductPrice("slideshowmaker_monthly_241119").observe(this) {
            binding.monthlyPriceText.text = it
            monthlyPrice = it as String
            // Both the monthly and the weekly observers rebuild this text from weeklyPrice and
            // monthlyPrice, so it shows both prices once both have arrived, whatever their order.
            binding.iapDescription3Text.setText(
                getString(
                    R.string.iap_description_3,
                    weeklyPrice,
                    monthlyPrice
                )
            )
        }

        billingViewModel.getProductPrice("slideshowmaker_weekly_241119").observe(this) {
            binding.weeklyPriceText.text = it
            // For a price such as 1.99 the caption reads the free-trial text followed by 1.99/ and
            // the week string, set in bold and colored.
            weeklyPriceText =
                "${getString(R.string.free_trial_then)} <b><font color='#FEB429'>${
                    String.format("%s/%s", it, getString(R.string.week))
                }</font></b>"
            binding.freeContentText.text = Html.fromHtml(weeklyPriceText)
            weeklyPrice = it as String
            binding.iapDescription3Text.setText(
                getString(
                    R.string.iap_description_3,
                    weeklyPrice,
                    monthlyPrice
                )
            )
        }

        // A new purchase: store it locally and restart the app
        billingViewModel.getPurchasedSkus().observe(this) {
            // Runs only for a non-empty purchase list while the in-app purchase flag is still
            // unset, so a repeated emission after the flag is saved does nothing.
            if (it != null && it.size > 0 && !AdsTestUtils.isInAppPurchase(this)) {
                Qonversion.shared.syncPurchases()
                AdsTestUtils.setInAppPurchase(this, true)
                PrefsHelper(this).putBoolean(this, "IN_APP_PURCHASE", true)
                // Only the first SKU is stored; openSubscriptionManagement reads it back to build
                // the store link.
                PrefsHelper(this).putString(this, "SKU_ID", it[0])

                restartApp()
            }
        }
    }

    /**
     * Starts the splash screen in a fresh task that replaces the current one, then ends the
     * process so that every component restarts and reads the saved purchase flags.
     */
    private fun restartApp() {
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // Start in a new task
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) // Clear the current task
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) // Reuse the activity if it is already on top
        startActivitySafely(this, intent)
        Runtime.getRuntime().exit(0) // Kill the existing instance to fully restart the app
    }

    /**
     * The analytics event name follows the selected index, with any value other than 0 or 1 logged
     * as the one-time purchase.
     */
    private fun launchPurchaseFlow() {
        val playlistTitle = when (selectedPlanIndex) {
            0 -> "PRO_BUY_WEEK"
            1 -> "PRO_BUY_MONTH"
            else -> "PRO_BUY_ONE-TIME"
        }
        AnalyticsLogger.logEvent(playlistTitle)
        // selectedPlanIndex is used directly as the index into the list returned by getProductIds.
        billingViewModel.buy(
            this,
            billingClientLifecycle.getProductIds().get(selectedPlanIndex)
        )
    }

    private fun openSubscriptionManagement() {
        // Returns early when AppUtils.isRapidRepeat reports true, so quick repeated taps open the
        // store page only once.
        if (AppUtils.isRapidRepeat()) return

        val storedSkuId = PrefsHelper(this).getString(this, "SKU_ID", "")
        // Without a stored SKU the general subscriptions page opens; with one, the query adds the
        // SKU and this app's package name.
        val urlString =
            if (storedSkuId.isNullOrEmpty()) "https://play.google.com/store/account/subscriptions" else {
                "https://play.google.com/store/account/subscriptions?sku=$storedSkuId&package=$packageName"
            }
        startActivitySafely(this,
            Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(urlString)
            }
        )
    }

    /**
     * Highlights the option whose view id matches and resets the other two, setting every plan's
     * text color to white in each case.
     */
    private fun selectPlan(id: Int) {
        // The caption under the plans is shown for the weekly and monthly plans and made
        // INVISIBLE, which keeps its space, for the one-time plan.
        binding.freeContentText.visibility =
            if (id == binding.weekOption.id || id == binding.monthOption.id) View.VISIBLE else View.INVISIBLE
        binding.weekOption.setBackgroundResource(if (id == binding.weekOption.id) R.drawable.bg_item_pro_select else R.drawable.bg_pro_normal)
        binding.checkWeek.setImageResource(if (id == binding.weekOption.id) R.drawable.ic_check_pro else R.drawable.ic_none_check_pro)
        binding.weeklyText.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.weeklyPriceText.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.weekFreeTrialText.setTextColor(ContextCompat.getColor(this, R.color.white))

        binding.monthOption.setBackgroundResource(if (id == binding.monthOption.id) R.drawable.bg_item_pro_select else R.drawable.bg_pro_normal)
        binding.checkMonth.setImageResource(if (id == binding.monthOption.id) R.drawable.ic_check_pro else R.drawable.ic_none_check_pro)
        binding.monthlyText.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.monthlyPriceText.setTextColor(ContextCompat.getColor(this, R.color.white))

        binding.oneTimeOption.setBackgroundResource(if (id == binding.oneTimeOption.id) R.drawable.bg_item_pro_select else R.drawable.bg_pro_normal)
        binding.checkOneTime.setImageResource(if (id == binding.oneTimeOption.id) R.drawable.ic_check_pro else R.drawable.ic_none_check_pro)
        binding.oneTimeText.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.oneTimePriceText.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    /**
     * Reports whether the system bars are showing: on API 30 and above it checks status and
     * navigation bars through window insets, below that it checks whether the hide-navigation flag
     * is cleared.
     */
    private fun observeSystemBarsVisibility(visibilityListener: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                val appliedInsets = view.onApplyWindowInsets(insets)
                val systemBarsVisible =
                    appliedInsets.isVisible(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                visibilityListener(systemBarsVisible)
                appliedInsets
            }
        } else {
            @Suppress("DEPRECATION") window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                val systemBarsVisible =
                    (visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
                visibilityListener(systemBarsVisible)
            }
        }
    }

    /**
     * Only the navigation bar is hidden; the status bar stays visible but transparent, and both
     * use light icons because the light-appearance flags are false.
     */
    private fun hideSystemBars() {
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.color_transparent)
        insetsController.isAppearanceLightNavigationBars = false
        insetsController.hide(WindowInsetsCompat.Type.navigationBars())

        insetsController.isAppearanceLightStatusBars = false
        window.statusBarColor = ContextCompat.getColor(this, R.color.color_transparent)

        supportActionBar?.hide()
        // Hidden bars can be brought back briefly with a swipe; the onCreate visibility observer
        // then hides them again.
        insetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    companion object {
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

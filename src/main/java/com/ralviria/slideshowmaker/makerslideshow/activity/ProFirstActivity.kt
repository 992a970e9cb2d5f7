/*
 * Shows a full-screen purchase screen with weekly, monthly and one-time plans over a looping
 * video. onCreate inflates the layout, hides the system bars, starts the video, attaches the
 * application's billing lifecycle, wires the click handlers and subscribes to price and purchase
 * LiveData from BillingViewModel. Tapping a plan card highlights it and sets selectedPlanIndex,
 * which launchBilling uses to pick from the product id list. When the first purchase is seen, it
 * is stored in preferences and the process restarts through SplashActivity. Closing, going back or
 * choosing the limited version leads to language selection or MainActivity.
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
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import app.analytics.AnalyticsLogger

import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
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
import app.common.PrefsHelper as SharePreferenceHelper

import billing.BillingViewModel

class ProFirstActivity : AppCompatActivity() {

    private lateinit var viewBinding: ProActivityBinding
    /**
     * Index into billingClientLifecycle.getProductIds(): 0 is week, 1 is month and 2 is one-time,
     * matching the log names in launchBilling. It starts at 0, so tapping continue without picking
     * a card buys the first product.
     */
    private var selectedPlanIndex = 0
    private lateinit var billingClientLifecycle: BillingClientLifecycle
    private lateinit var billingViewModel: BillingViewModel
    /**
     * HTML text built by the weekly price observer and reapplied to freeContentText when the week
     * card is tapped. It stays at its initial value until that observer runs.
     */
    private var weeklyTrialText: String =""
    /**
     * weeklyPrice and monthlyPrice are kept as fields so that whichever observer fires second can
     * fill iapDescription3Text with both prices. The first observer to fire formats the text with
     * the other price still at its initial value.
     */
    private var weeklyPrice: String = ""
    private var monthlyPrice: String = ""
    private var oneTimePrice: String = ""

    /**
     * Slides the view sideways, from its own position by one full parent width (toX 1f relative to
     * parent) and back, taking 1.5 s each way and repeating forever. Because the repeat count is
     * infinite, normal playback never reaches onAnimationEnd, and the view stays visible while the
     * animation runs.
     */
    private fun startBlinkAnimation(imageView: View) {
        val anim = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 1f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f
        ).apply {
            duration = 1500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    imageView.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {
                    imageView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    imageView.visibility = View.GONE
                }
            })
        }
        imageView.startAnimation(anim)
    }

    /**
     * Reports bar visibility changes to the listener. On API 30 and above it checks the applied
     * insets, with the status and navigation bar types combined into one mask. On older versions
     * only the HIDE_NAVIGATION flag is tested, so visible means that flag is clear.
     */
    private fun observeSystemBarsVisibility(visibilityListener: (visible: Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.setOnApplyWindowInsetsListener { decorView, insets ->
                val compatInsets = decorView.onApplyWindowInsets(insets)
                val isVisible =
                    compatInsets.isVisible(WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars())
                visibilityListener(isVisible)
                compatInsets
            }
        } else {
            window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                visibilityListener(visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0)
            }
        }
    }

    /**
     * Example: after the month card is tapped, the index is 1, so this logs PRO_FIRST_BUY_MONTH
     * and buys getProductIds()[1]. The list must hold at least selectedPlanIndex + 1 entries.
     */
    private fun launchBilling() {
        AnalyticsLogger.logEvent(
            "PRO_FIRST_BUY_${
                when (selectedPlanIndex) {
                    0 -> "WEEK"
                    1 -> "MONTH"
                    else -> "ONE-TIME"
                }
            }"
        )
        billingViewModel.buy(this, billingClientLifecycle.getProductIds()[selectedPlanIndex])
    }

    /**
     * Makes both bars transparent with light appearance off, hides only the navigation bar and the
     * action bar, and lets a swipe bring the bars back briefly. It runs from onCreate and again
     * whenever the visibility observer reports the bars as visible.
     */
    private fun hideSystemBars() {
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.color_transparent)
        windowInsetsController.isAppearanceLightNavigationBars = false
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
        windowInsetsController.isAppearanceLightStatusBars = false
        window.statusBarColor = ContextCompat.getColor(this, R.color.color_transparent)
        supportActionBar?.hide()
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }


    /**
     * Goes to MainActivity only when the language has already been chosen and COUNT_OPEN_APP has
     * reached the threshold from AdsTestUtils. Example: flag true, count 3 and threshold 2 give 3
     * < 2, which is false, so MainActivity opens. In every other case SelectLanguageActivity opens
     * with pro_open set to true. The method always finishes this activity, so Back does not return
     * to the purchase screen.
     */
    private fun exitToNextScreen() {
        val isOpenSelectLanguage =
            SharePreferenceHelper(this).getBoolean(this, "IS_OPEN_SELECT_LANGUAGE", false)
        val countShowLanguageNews = AdsTestUtils.checkCountShowLanguageNews(this)
        val isShowLanguageNews =
            SharePreferenceHelper(this).getInt(this, "COUNT_OPEN_APP", 0) < countShowLanguageNews

        if (isOpenSelectLanguage && !isShowLanguageNews) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            Intent(this, SelectLanguageActivity::class.java).putExtra("pro_open", true)
                .also { startActivity(it) }
        }
        finish()
    }

    /**
     * Each observer is bound to this activity's lifecycle, so updates arrive only while it is
     * active and stop when it is destroyed.
     */
    @SuppressLint("SetTextI18n")
    private fun observeProducts() {
        billingViewModel.getProductPrice("slideshowmaker_one_time_purchase_241119").observe(this) { price: String ->
            viewBinding.oneTimePriceText.text = price
            oneTimePrice = price
            viewBinding.iapDescription4Text.text = getString(R.string.iap_description_4, price)
        }

        billingViewModel.getProductPrice("slideshowmaker_monthly_241119").observe(this) { price ->
            viewBinding.monthlyPriceText.text = price
            monthlyPrice = price.toString()
            viewBinding.iapDescription3Text.text =
                getString(R.string.iap_description_3, weeklyPrice, monthlyPrice)
        }

        billingViewModel.getProductPrice("slideshowmaker_weekly_241119").observe(this) { price ->
            viewBinding.weeklyPriceText.text = price
            // Example: a price of 1.99 and a week string of "week" give the free-trial-then text
            // followed by a bold, coloured "1.99/week".
            weeklyTrialText = "${getString(R.string.free_trial_then)} " +
                    "<b><font color='#FEB429'>" + "${
                        String.format(
                            "%s/%s",
                            price,
                            getString(R.string.week)
                        )
                    }</font></b>"
            viewBinding.freeContentText.text = Html.fromHtml(weeklyTrialText)
            weeklyPrice = price.toString()
            viewBinding.iapDescription3Text.text =
                getString(R.string.iap_description_3, weeklyPrice, monthlyPrice)
        }

        // The block runs only for a non-empty list while AdsTestUtils has no purchase flag yet. It
        // syncs purchases with Qonversion, sets the flag in both AdsTestUtils and preferences,
        // saves the first SKU for openSubscriptions and restarts the app. The flag check stops a
        // repeated emission from running the block again.
        billingViewModel.getPurchasedSkus().observe(this) { listPurchases: List<String>? ->
            if (listPurchases != null && listPurchases.size > 0 && !AdsTestUtils.isInAppPurchase(
                    this
                )
            ) {
                Qonversion.shared.syncPurchases()
                AdsTestUtils.setInAppPurchase(this, true)
                SharePreferenceHelper(this).putBoolean(this, "IN_APP_PURCHASE", true)
                SharePreferenceHelper(this).putString(this, "SKU_ID", listPurchases.get(0))
                restartApp()
            }
        }
    }

    /**
     * Starts SplashActivity in a new, cleared task and then ends the process. All app state is
     * rebuilt on the next start and reads the saved purchase flag.
     */
    private fun restartApp() {
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        this.startActivity(intent)
        Runtime.getRuntime().exit(0)
    }

    /**
     * Ignores rapid repeated taps. It then opens the store's subscription page in a viewer,
     * narrowed to the saved SKU and this package when the purchase observer has stored a SKU.
     */
    private fun openSubscriptions() {
        if (AppUtils.isRapidRepeat()) return
        val skuId = SharePreferenceHelper(this).getString(this, "SKU_ID", "")

        val url = if (TextUtils.isEmpty(skuId)) {
            "https://play.google.com/store/account/subscriptions"
        } else {
            val subscriptionUrl =
                "https://play.google.com/store/account/subscriptions?sku=%s&package=%s"
            String.format(subscriptionUrl, skuId, this.packageName)
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * Takes a view id, not a plan index. The matching card gets the selected background and check
     * icon, and the other cards get the normal ones.
     */
    private fun updatePlanSelection(selectedOption: Int) {
        // Show the free content text only for the week and month options
        viewBinding.freeContentText.visibility = when (selectedOption) {
            // INVISIBLE is used for the one-time card instead of GONE, so the text keeps its
            // layout space and the cards below do not shift.
            viewBinding.weekOption.id -> View.VISIBLE
            viewBinding.monthOption.id -> View.VISIBLE
            else -> View.INVISIBLE
        }

        // Update Week Option
        viewBinding.weekOption.setBackgroundResource(
            if (selectedOption == viewBinding.weekOption.id)
                R.drawable.bg_item_pro_select else R.drawable.bg_pro_normal
        )
        viewBinding.checkWeek.setImageResource(
            if (selectedOption == viewBinding.weekOption.id)
                R.drawable.ic_check_pro else R.drawable.ic_none_check_pro
        )
        viewBinding.weeklyText.setTextColor(
            ContextCompat.getColor(
                this,
                if (selectedOption == viewBinding.weekOption.id) R.color.white else R.color.white
            )
        )
        viewBinding.weeklyPriceText.setTextColor(
            ContextCompat.getColor(
                this,
                if (selectedOption == viewBinding.weekOption.id) R.color.white else R.color.white
            )
        )
        viewBinding.weekFreeTrialText.setTextColor(
            ContextCompat.getColor(
                this,
                if (selectedOption == viewBinding.weekOption.id) R.color.white else R.color.white
            )
        )

        // Update Month Option
        viewBinding.monthOption.setBackgroundResource(
            if (selectedOption == viewBinding.monthOption.id)
                R.drawable.bg_item_pro_select else R.drawable.bg_pro_normal
        )
        viewBinding.checkMonth.setImageResource(
            if (selectedOption == viewBinding.monthOption.id)
                R.drawable.ic_check_pro else R.drawable.ic_none_check_pro
        )
        viewBinding.monthlyText.setTextColor(
            ContextCompat.getColor(
                this,
                if (selectedOption == viewBinding.monthOption.id) R.color.white else R.color.white
            )
        )
        viewBinding.monthlyPriceText.setTextColor(
            ContextCompat.getColor(
                this,
                if (selectedOption == viewBinding.monthOption.id) R.color.white else R.color.white
            )
        )

        // Update One Time Option
        viewBinding.oneTimeOption.setBackgroundResource(
            if (selectedOption == viewBinding.oneTimeOption.id)
                R.drawable.bg_item_pro_select else R.drawable.bg_pro_normal
        )
        viewBinding.checkOneTime.setImageResource(
            if (selectedOption == viewBinding.oneTimeOption.id)
                R.drawable.ic_check_pro else R.drawable.ic_none_check_pro
        )
        viewBinding.oneTimeText.setTextColor(
            ContextCompat.getColor(
                this,
                if (selectedOption == viewBinding.oneTimeOption.id) R.color.white else R.color.white
            )
        )
        viewBinding.oneTimePriceText.setTextColor(
            ContextCompat.getColor(
                this,
                if (selectedOption == viewBinding.oneTimeOption.id) R.color.white else R.color.white
            )
        )
    }

    /**
     * Wraps the base context with the saved language before anything uses it, so every getString
     * on this screen returns text in that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.wrapWithSavedLanguage(newBase))
    }

    /**
     * Back does not call super. It logs the event and uses the same routing as the close button.
     */
    override fun onBackPressed() {
        AnalyticsLogger.logEvent("PRO_FIRST_BACK")
        exitToNextScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewBinding must be assigned before the setup calls below, because they all read it.
        viewBinding = ProActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Content is drawn behind the system bars. This is why the close button below gets the
        // status bar height as its top margin.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        hideSystemBars()

        // With no network, MainActivity is started and this activity is finished.
        if (!AppUtils.isNetworkAvailable(this)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        AnalyticsLogger.logEvent("PRO_FIRST_ACTIVITY")

        setupVideoPlayer()

        // Setup billing
        billingClientLifecycle = (application as BaseApplication).billingLifecycle
        // The shared billing lifecycle object observes this activity's lifecycle. billingViewModel
        // must be assigned before observeProducts subscribes to it.
        lifecycle.addObserver(billingClientLifecycle)
        billingViewModel = ViewModelProvider(this)[BillingViewModel::class.java]

        setupClickListeners()
        observeProducts()

        observeSystemBarsVisibility { visible ->
            if (visible) hideSystemBars()
        }
        val layoutParams = viewBinding.closeButton.layoutParams as ConstraintLayout.LayoutParams

        // The right margin is 8 dp converted to pixels, and the top margin equals the status bar
        // height.
        val margin = AppUtils.dpToPx(8f, this)
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(this), margin, 0)
        viewBinding.closeButton.layoutParams = layoutParams
        startBlinkAnimation(viewBinding.animationView)
    }

    /**
     * Also sets the close button's visibility from AppSettings and the one-time and best-offer
     * labels. It then builds an ExoPlayer on the application context that plays R.raw.iap in a
     * loop.
     */
    @SuppressLint("SetTextI18n")
    fun setupVideoPlayer(){
        viewBinding.closeButton.visibility = if (AppSettings.peekInstance().isCloseProButtonShown) View.VISIBLE else View.GONE

        viewBinding.oneTimeText.text = getString(R.string.one_time_purchase)
        viewBinding.percentText.text = getString(R.string.best_offer)

        // Start video playback
        val uri = RawResourceDataSource.buildRawResourceUri(R.raw.iap)

        val dataSourceFactory = DefaultDataSource.Factory(this.applicationContext)

        val mediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))

        val player: ExoPlayer =
            ExoPlayer.Builder(this.applicationContext)
                .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
                .build()
        player.setRepeatMode(Player.REPEAT_MODE_ALL)
        // The player starts when it becomes ready. The view gets the player only when
        // playWhenReady changes, which happens on the first play() call, whether that comes from
        // onStart or from STATE_READY.
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_READY) {
                    player.play()
                }
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                viewBinding.iapVideo.player = player
            }
        })


        player.setMediaSource(mediaSource)
        player.prepare()
        // The player is a local value captured only by these callbacks, so onDestroy is the only
        // place it is detached from the view and released.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                player.play()
            }

            override fun onStop(owner: LifecycleOwner) {
                player.pause()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                viewBinding.iapVideo.player = null
                player.release()
            }
        })


    }

    /**
     * Each plan click updates the card highlight, the text under the plans and selectedPlanIndex,
     * which launchBilling reads later.
     */
    fun setupClickListeners() {

        viewBinding.closeButton.setOnClickListener {
            AnalyticsLogger.logEvent("PRO_FIRST_CLOSE")
            exitToNextScreen()
        }


        viewBinding.weekOption.setOnClickListener {
            updatePlanSelection(viewBinding.weekOption.id)
            // Restores the weekly trial text, because the month and one-time clicks replace it.
            viewBinding.freeContentText.text = Html.fromHtml(weeklyTrialText)
            selectedPlanIndex = 0
            AnalyticsLogger.logEvent("PRO_FIRST_WEEK_SELECT")
        }

        viewBinding.monthOption.setOnClickListener {
            updatePlanSelection(viewBinding.monthOption.id)
            selectedPlanIndex = 1
            viewBinding.freeContentText.text = getString(R.string.cancel_anytime_auto_renew)
            AnalyticsLogger.logEvent("PRO_FIRST_MONTH_SELECT")
        }

        viewBinding.oneTimeOption.setOnClickListener {
            updatePlanSelection(viewBinding.oneTimeOption.id)
            viewBinding.freeContentText.text = getString(R.string.cancel_anytime_auto_renew)
            AnalyticsLogger.logEvent("PRO_FIRST_ONE_TIME_SELECT")
            selectedPlanIndex = 2
        }

        viewBinding.continueText.setOnClickListener {
            launchBilling()
        }

        // The text is underlined through HTML and labelled restore purchase, but a tap opens the
        // subscription page through openSubscriptions.
        viewBinding.termProText.text =
            Html.fromHtml("<u>" + getString(R.string.restore_purchase) + "</u>")

        viewBinding.termProText.setOnClickListener {
            openSubscriptions()
        }

        // The limited-version choice leaves through the same routing as close and back, with its
        // own log event.
        viewBinding.limitedVersionText.setOnClickListener {
            AnalyticsLogger.logEvent("PRO_FIRST_LIMIT_VERSION")
            exitToNextScreen()
        }

    }
}

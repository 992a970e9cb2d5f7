/*
 * Runs a full-screen ViewPager2 onboarding that handles page indices 0 to 4 and ends by opening
 * MainActivity, optionally after a popup interstitial. A page-change callback records the current
 * page and whether the last move went backward. The public startAutoAdvance uses that direction to
 * move one page after a 200 ms delay. openMainWithAd is the only exit, and onDestroy clears the
 * cached onboarding native ad held by ConstantAds.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.ConstantAds
import com.core.adslib.sdk.OnAdsPopupListener
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import app.permissions.BaseViewBindingActivity
import app.adapter.PagerFragmentAdapter
import app.analytics.AnalyticsLogger
import app.common.AppSettings
import app.common.AppUtils
import app.binding.OnboardingNativeFullBinding

class OnboardingNativeFullActivity : BaseViewBindingActivity<OnboardingNativeFullBinding>() {

    companion object

    private var currentPage: Int = 0
    /**
     * True when the last selection went to a lower index, for example from 3 to 2.
     */
    private var movingBackward: Boolean = false
    private var autoAdvanceHandler: Handler? = null
    private var autoAdvanceRunnable: Runnable? = null
    /**
     * Assigned in initViews, so openMainWithAd checks isInitialized before using it.
     */
    private lateinit var adManager: AdManager

    override fun inflateBinding(): OnboardingNativeFullBinding = OnboardingNativeFullBinding.inflate(layoutInflater)

    fun getAdManager(): AdManager {
        return adManager
    }

    override fun initViews() {
        AnalyticsLogger.stat("ONBOARDING_FULL_ACTIVITY")
        applyStatusBarPadding(viewBinding.constraintLayout)
        adManager = AdManager(this, lifecycle, "onboardingFull")
        if (AppSettings.peekInstance().isInterOnboarding) {
            getAdManager().initPopupInApp(AdsTestUtils.getPopInAppDetailAds(this)[0])
        }
        setupPager()
        viewBinding.constraintLayout.setPadding(
            0, AppUtils.getStatusBarHeight(this),
            0, AppUtils.getNavigationBarHeight(this)
        )
    }

    override fun setupListeners() {
    }

    private fun setupPager() {
        val adapter = PagerFragmentAdapter(this)
        viewBinding.viewPager.setAdapter(adapter)
        // An offscreen limit equal to the page count keeps every page created once the pager is
        // laid out.
        viewBinding.viewPager.setOffscreenPageLimit(adapter.itemCount)
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                movingBackward = this@OnboardingNativeFullActivity.currentPage > position
                currentPage = position
            }
        })
    }

    // Moves one page in the current swipe direction after a short delay.
    fun startAutoAdvance() {
        // Cancels any pending move before posting a new one, so repeated calls within 200 ms
        // produce a single page change.
        autoAdvanceHandler?.run {
            removeCallbacks(autoAdvanceRunnable!!)
            removeCallbacksAndMessages(null)
        }
        autoAdvanceHandler = Handler(Looper.getMainLooper())
        autoAdvanceRunnable = Runnable {
            // onClickNext receives null here, so on page 4 auto-advance stops instead of leaving
            // the screen.
            if (movingBackward) goBack() else onClickNext(null)
        }
        autoAdvanceHandler!!.postDelayed(autoAdvanceRunnable!!, 200)
    }

    /**
     * On page 0, or any index above 4, the page does not change.
     */
    private fun goBack() {
        when (viewBinding.viewPager.currentItem) {
            1 -> viewBinding.viewPager.currentItem = 0
            2 -> viewBinding.viewPager.currentItem = 1
            3 -> viewBinding.viewPager.currentItem = 2
            4 -> viewBinding.viewPager.currentItem = 3
        }
    }

    /**
     * The interstitial is allowed by default. Without it, MainActivity starts at once; with it,
     * starting MainActivity waits for the popup to close.
     */
    fun openMainWithAd(showInter: Boolean = true) {
        val intent = Intent(this, MainActivity::class.java).putExtra(
            "HOME_OPEN_BY_ONBOARDING",
            true
        ).setAction("onboardingToMain")
        if (AppSettings.peekInstance().isInterOnboarding && ::adManager.isInitialized && showInter) {
            getAdManager().showPopupInappWithCacheFAN(object : OnAdsPopupListener {
                override fun onReloadPopupAds() {}

                override fun onAdOpened() {}

                override fun onAdsClose() {
                    this@OnboardingNativeFullActivity.startActivity(intent)
                    finish()
                }
            })
        } else {
            startActivity(intent)
            finish()
        }
    }

    fun onClickNext(view: View?) {
        when (viewBinding.viewPager.currentItem) {
            0 -> viewBinding.viewPager.currentItem = 1
            1 -> viewBinding.viewPager.currentItem = 2
            2 -> viewBinding.viewPager.currentItem = 3
            3 -> viewBinding.viewPager.currentItem = 4
            4 -> {
                // Only a real click (a non-null view) on the last page leaves onboarding.
                if (view != null) {
                    AnalyticsLogger.stat("ONBOARDING_FULL_START")
                    openMainWithAd()
                }
            }
        }
    }

    /**
     * Back does not call super; openMainWithAd finishes the activity instead.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        AnalyticsLogger.stat("ONBOARDING_FULL_BACK")
        openMainWithAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the class-level reference to the cached onboarding native ad once this screen is
        // destroyed.
        ConstantAds.unifiedNativeAdOnboarding = null
    }
}

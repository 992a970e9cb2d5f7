/*
 * Runs a four-page onboarding pager with optional ads, then opens MainActivity. initViews builds
 * the pager from four page fragments that call back into goToNext, and picks an ad layout from the
 * AdsTestUtils.isShowOnBoarding mode unless the user has an in-app purchase. Page changes drive
 * the tab indicator and button label and, in mode 6 only, which native ad container is visible.
 * The Next button, goToNext, back and the ad-close callbacks all leave through showInterOrGoMain.
 * That method shows a popup interstitial first when one is enabled and allowed, and otherwise
 * calls goMain directly.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import a9.OnboardingPageFragment
import a9.OnboardingPageFourFragment
import a9.OnboardingPageOneFragment
import a9.OnboardingPageThreeFragment
import a9.OnboardingPageTwoFragment
import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.ConstantAds
import com.core.adslib.sdk.FirebaseTracking
import com.core.adslib.sdk.NativeLoadListener
import com.core.adslib.sdk.OnAdsPopupListener
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import app.permissions.BaseViewBindingActivity
import app.adapter.MusicPagerAdapter
import app.common.AppSettings
import app.common.AppUtils
import app.binding.ActivityOnboardingBinding
import java.lang.ref.WeakReference

/**
 * Implements NextPageListener so each page fragment can call goToNext, and NativeLoadListener so
 * freshly loaded native ads report their close to onAdClose.
 */
class OnboardingActivity : BaseViewBindingActivity<ActivityOnboardingBinding>(),
    OnboardingPageFragment.NextPageListener, NativeLoadListener {

    /**
     * Stays null when the user has an in-app purchase, because initAds is then skipped; every use
     * is therefore null-safe.
     */
    private var adManager: AdManager? = null

    // Set once the last page has been reached; swaps the first native ad for the low-CTA one.
    private var lastPageReached = false

    override fun inflateBinding(): ActivityOnboardingBinding =
        ActivityOnboardingBinding.inflate(layoutInflater)

    override fun initViews() {
        FirebaseTracking.logEventFirebase(this, "ONBOARDING_ACTIVITY")
        applyStatusBarPadding(viewBinding.container)

        if (!AdsTestUtils.isInAppPurchase(this)) {
            initAds()
        } else {
            viewBinding.flAds.setVisibility(View.GONE)
        }

        // Pages are indexed in the order they are added, so the fourth fragment is index 3, the
        // value that tvNext and goToNext treat as the last page.
        val musicPagerAdapter = MusicPagerAdapter(supportFragmentManager)
        val onboardingPageOneFragment = OnboardingPageOneFragment()
        onboardingPageOneFragment.setNextPageListener(this)
        musicPagerAdapter.addFragment(onboardingPageOneFragment, "")

        val onboardingPageTwoFragment = OnboardingPageTwoFragment()
        onboardingPageTwoFragment.setNextPageListener(this)
        musicPagerAdapter.addFragment(onboardingPageTwoFragment, "")

        val onboardingPageThreeFragment = OnboardingPageThreeFragment()
        onboardingPageThreeFragment.setNextPageListener(this)
        musicPagerAdapter.addFragment(onboardingPageThreeFragment, "")

        val onboardingPageFourFragment = OnboardingPageFourFragment()
        onboardingPageFourFragment.setNextPageListener(this)
        musicPagerAdapter.addFragment(onboardingPageFourFragment, "")

        viewBinding.vpOnboarding.adapter = musicPagerAdapter
        // Top padding is the status bar height and bottom padding the navigation bar height, so
        // the content sits between the system bars.
        viewBinding.container.setPadding(
            0,
            AppUtils.getStatusBarHeight(this),
            0,
            AppUtils.getNavigationBarHeight(this)
        )
    }

    override fun setupListeners() {
        viewBinding.vpOnboarding.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Called repeatedly during a drag with the index of the leftmost visible page; while
            // dragging from page 1 toward 2, position stays 1 until page 2 settles.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = updateTabIndicator(position)

            override fun onPageSelected(position: Int) {
                // Only mode 6 has two native containers. flAds is hidden on pages 1 and 2. After
                // the flag step, nativeOnboarding1 shows until the last page has been seen and
                // nativeOnboarding2 from then on. The flag never resets, so going 0 to 3 and back
                // to 0 keeps nativeOnboarding2 visible.
                if (AdsTestUtils.isShowOnBoarding(this@OnboardingActivity) == 6) {
                    viewBinding.flAds.setVisibility(if (position == 1 || position == 2) View.GONE else View.VISIBLE)
                    viewBinding.nativeOnboarding1.setVisibility(if (position == 0) View.VISIBLE else View.GONE)
                    // adapter count minus one is 3 here, the last page.
                    if (!lastPageReached && position == viewBinding.vpOnboarding.adapter!!.count - 1) {
                        lastPageReached = true
                    }
                    viewBinding.nativeOnboarding1.setVisibility(if (lastPageReached) View.GONE else View.VISIBLE)
                    viewBinding.nativeOnboarding2.setVisibility(if (lastPageReached) View.VISIBLE else View.GONE)
                }
            }

            override fun onPageScrollStateChanged(state: Int) = Unit
        })

        // Advances one page, or on page 3 leaves with the interstitial allowed.
        viewBinding.tvNext.setOnClickListener {
            val currentItem = viewBinding.vpOnboarding.currentItem
            if (currentItem != 3) {
                viewBinding.vpOnboarding.currentItem = currentItem + 1
            } else {
                showInterOrGoMain(true)
            }
        }
    }

    /**
     * The popup interstitial is preloaded from the first popup config only when isInterOnboarding
     * is set. Mode 0 hides the ad area, 1 is a banner, 2 a small native, 3 a full native and 6 a
     * native plus a low-CTA native. Any other value, for example 4, falls back to the banner.
     */
    fun initAds() {
        adManager = AdManager(this, this.lifecycle, "Onboarding")
        if (AppSettings.peekInstance().isInterOnboarding) {
            adManager?.initPopupInApp(AdsTestUtils.getPopInAppDetailAds(this)[0])
        }

        when (AdsTestUtils.isShowOnBoarding(this)) {
            0 -> viewBinding.flAds.setVisibility(View.GONE)
            1 -> setupBannerAd()
            2 -> setupNativeSmallAd()
            3 -> setupNativeAd()
            6 -> setupNativeAdWithLowCta()
            else -> setupBannerAd()
        }
    }

    /**
     * Shows only the banner and hides every native container.
     */
    private fun setupBannerAd() {
        adManager?.initBannerHome(viewBinding.bannerOnboarding, viewBinding.bannerOnboarding.frameContainer)
        viewBinding.bannerOnboarding.setVisibility(View.VISIBLE)
        viewBinding.nativeOnboarding1.setVisibility(View.GONE)
        viewBinding.nativeOnboarding2.setVisibility(View.GONE)
        viewBinding.nativeSmallOnboarding.setVisibility(View.GONE)
    }

    /**
     * The listener the three cached-ad setups hand to ConstantAds. ConstantAds holds it statically,
     * so it reaches this activity only through a weak reference.
     */
    private fun cachedAdCloseListener(): NativeLoadListener {
        val activityRef = WeakReference(this)
        return object : NativeLoadListener {
            override fun onAdLoaded() = Unit
            override fun onAdClose() {
                // Once the activity has been collected, or is finishing or destroyed, a close does
                // nothing, so a listener left in ConstantAds cannot navigate from a dead screen.
                val activity = activityRef.get() ?: return
                if (activity.isFinishing || activity.isDestroyed) return
                FirebaseTracking.logEventFirebase(activity, "ONBOARDING_ADS_CLOSE")
                // Passes false so no popup interstitial follows a native ad that was just closed,
                // matching onAdClose.
                activity.showInterOrGoMain(false)
                activity.finish()
            }
            override fun onAdLoadFalse() = Unit
        }
    }

    /**
     * If native caching is on and a cached onboarding ad exists, that ad is drawn into
     * nativeOnboarding1 and the weak close listener is registered on ConstantAds. Otherwise a
     * fresh ad is loaded through adManager with this activity as listener, so its close arrives at
     * onAdClose.
     */
    private fun setupNativeSmallAd() {
        if (AppSettings.peekInstance()
                .isCacheNative && ConstantAds.unifiedNativeAdOnboarding != null
        ) {
            AdManager.showNativeCacheOnboarding(
                this,
                viewBinding.nativeOnboarding1,
                R.layout.layout_adsnative_google_small_onboarding
            )
            ConstantAds.nativeAdOnboardingListener = cachedAdCloseListener()
        } else {
            adManager?.initNativeOnboarding(
                viewBinding.nativeOnboarding1,
                R.layout.layout_adsnative_google_small_onboarding,
                this
            )
        }

        viewBinding.bannerOnboarding.setVisibility(View.GONE)
        viewBinding.nativeOnboarding1.setVisibility(View.VISIBLE)
        viewBinding.nativeOnboarding2.setVisibility(View.GONE)
        viewBinding.nativeSmallOnboarding.setVisibility(View.GONE)
    }

    /**
     * Same flow as setupNativeAd's small variant, but with the full onboarding layout.
     */
    private fun setupNativeAd() {
        if (AppSettings.peekInstance()
                .isCacheNative && ConstantAds.unifiedNativeAdOnboarding != null
        ) {
            AdManager.showNativeCacheOnboarding(
                this,
                viewBinding.nativeOnboarding1,
                R.layout.layout_adsnative_onboarding
            )
            ConstantAds.nativeAdOnboardingListener = cachedAdCloseListener()
        } else {
            adManager?.initNativeOnboarding(
                viewBinding.nativeOnboarding1,
                R.layout.layout_adsnative_onboarding,
                this
            )
        }

        viewBinding.bannerOnboarding.setVisibility(View.GONE)
        viewBinding.nativeOnboarding1.setVisibility(View.VISIBLE)
        viewBinding.nativeOnboarding2.setVisibility(View.GONE)
        viewBinding.nativeSmallOnboarding.setVisibility(View.GONE)
    }

    /**
     * Loads the first native ad the same way as setupNativeAd, and also loads a low-CTA ad into
     * nativeOnboarding2.
     */
    private fun setupNativeAdWithLowCta() {
        if (AppSettings.peekInstance()
                .isCacheNative && ConstantAds.unifiedNativeAdOnboarding != null
        ) {
            AdManager.showNativeCacheOnboarding(
                this,
                viewBinding.nativeOnboarding1,
                R.layout.layout_adsnative_onboarding
            )
            ConstantAds.nativeAdOnboardingListener = cachedAdCloseListener()
        } else {
            adManager?.initNativeOnboarding(
                viewBinding.nativeOnboarding1,
                R.layout.layout_adsnative_onboarding,
                this
            )
        }

        // The low-CTA ad loads up front but stays hidden until the last page sets lastPageReached.
        adManager?.initNativeOnboardingLowCta(
            viewBinding.nativeOnboarding2,
            R.layout.layout_adsnative_low_cta,
            this
        )

        viewBinding.bannerOnboarding.setVisibility(View.GONE)
        viewBinding.nativeOnboarding1.setVisibility(View.VISIBLE)
        viewBinding.nativeOnboarding2.setVisibility(View.GONE)
        viewBinding.nativeSmallOnboarding.setVisibility(View.GONE)
    }

    /**
     * The extra and the action mark the MainActivity launch as coming from onboarding. finish
     * removes onboarding from the back stack.
     */
    private fun goMain() {
        startActivity(
            Intent(this, MainActivity::class.java).putExtra(
                "HOME_OPEN_BY_ONBOARDING",
                true
            ).setAction("onboardingToMain")
        )
        finish()
    }

    /**
     * Maps the 0-based page to the 1-based tab, and labels the button get_started only on page 3.
     * Positions outside 0 to 3 leave the tabs and the label unchanged.
     */
    private fun updateTabIndicator(position: Int) {
        when (position) {
            0 -> {
                updateTabsLongPosition(1)
                viewBinding.tvNext.text = getString(R.string.next)
            }
            1 -> {
                updateTabsLongPosition(2)
                viewBinding.tvNext.text = getString(R.string.next)
            }
            2 -> {
                updateTabsLongPosition(3)
                viewBinding.tvNext.text = getString(R.string.next)
            }
            3 -> {
                updateTabsLongPosition(4)
                viewBinding.tvNext.text = getString(R.string.get_started)
            }
        }
    }

    /**
     * tabNumber is 1-based. Exactly one of the four tabs is drawn focused.
     */
    private fun updateTabsLongPosition(tabNumber: Int) {
        // A tabNumber outside 1 to 4 changes no image.
        if (tabNumber == 1) {
            viewBinding.imTab1.setImageResource(R.drawable.bg_tab_focus)
            viewBinding.imTab2.setImageResource(R.drawable.bg_tab_normal)
            viewBinding.imTab3.setImageResource(R.drawable.bg_tab_normal)
            viewBinding.imTab4.setImageResource(R.drawable.bg_tab_normal)
        } else if (tabNumber == 2) {
            viewBinding.imTab1.setImageResource(R.drawable.bg_tab_normal)
            viewBinding.imTab2.setImageResource(R.drawable.bg_tab_focus)
            viewBinding.imTab3.setImageResource(R.drawable.bg_tab_normal)
            viewBinding.imTab4.setImageResource(R.drawable.bg_tab_normal)
        } else if (tabNumber == 3) {
            viewBinding.imTab1.setImageResource(R.drawable.bg_tab_normal)
            viewBinding.imTab2.setImageResource(R.drawable.bg_tab_normal)
            viewBinding.imTab3.setImageResource(R.drawable.bg_tab_focus)
            viewBinding.imTab4.setImageResource(R.drawable.bg_tab_normal)
        } else if (tabNumber == 4) {
            viewBinding.imTab1.setImageResource(R.drawable.bg_tab_normal)
            viewBinding.imTab2.setImageResource(R.drawable.bg_tab_normal)
            viewBinding.imTab3.setImageResource(R.drawable.bg_tab_normal)
            viewBinding.imTab4.setImageResource(R.drawable.bg_tab_focus)
        }
    }

    /**
     * Back leaves onboarding from any page, not only the last, and super is not called, so the
     * activity is finished here.
     */
    override fun onBackPressed() {
        FirebaseTracking.logEventFirebase(this, "ONBOARDING_BACK")
        showInterOrGoMain(true)
        finish()
    }

    /**
     * Same logic as the Next button, so a fragment's own control behaves like Next.
     */
    override fun goToNext() {
        val currentItem = viewBinding.vpOnboarding.currentItem
        if (currentItem != 3) {
            viewBinding.vpOnboarding.currentItem = currentItem + 1
        } else {
            showInterOrGoMain(true)
        }
    }

    /**
     * The popup is shown only when it is enabled in settings, ads were initialised and showInter
     * is true; navigation then waits for onAdsClose. The ad-close paths pass false, so they go
     * straight to goMain.
     */
    private fun showInterOrGoMain(showInter: Boolean) {
        if (AppSettings.peekInstance().isInterOnboarding && adManager != null && showInter) {
            adManager?.showPopupInappWithCacheFAN(object : OnAdsPopupListener {
                override fun onReloadPopupAds() = Unit
                override fun onAdOpened() = Unit
                override fun onAdsClose() {
                    goMain()
                }
            })
        } else {
            goMain()
        }
    }

    override fun onAdLoaded() = Unit
    /**
     * Receives closes from the ads loaded with this activity as listener, including the low-CTA ad
     * in mode 6.
     */
    override fun onAdClose() {
        FirebaseTracking.logEventFirebase(this, "ONBOARDING_ADS_CLOSE")
        showInterOrGoMain(false)
        finish()
    }
    override fun onAdLoadFalse() = Unit
}

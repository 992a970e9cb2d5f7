/*
 * Runs a four-page onboarding pager and leaves for MainActivity when the user finishes the last
 * page or presses back. setupViewPager creates one AdManager tied to the activity lifecycle and
 * passes it to every page fragment. Pages 1, 2 and 4 also get this activity as their listener, so
 * their onNextPage calls either advance the pager or exit. startMainActivity is the only exit
 * path, and it finishes this activity.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.content.Intent
import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.FirebaseTracking
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R

import m8.ViewIds

import n8.BaseActivity

import o8.OnboardingPagerAdapter

import z8.OnboardingPage1Fragment
import z8.OnboardingPage2Fragment
import z8.OnboardingPage3Fragment
import z8.OnboardingPage4Fragment
import z8.OnboardingPageFragment

class OnboardingFullActivity : BaseActivity(), OnboardingPageFragment.Listener {
    /**
     * Assigned in setupViewPager during onCreate, and startMainActivity checks isInitialized
     * before relying on it.
     */
    lateinit var adManager: AdManager

    /**
     * Back does not step to the previous page; it logs and leaves onboarding at once, from any
     * page.
     */
    override fun onBackPressed() {
        FirebaseTracking.logEventFirebase(this, "ONBOARDING_FULL_BACK")
        startMainActivity()
    }

    private var pageCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_full)
        FirebaseTracking.logEventFirebase(this, "ONBOARDING_FULL_ACTIVITY")
        setupViewPager()
    }

    fun setupViewPager() {

        adManager = AdManager(this, lifecycle, "OnboardingFull")

        AdsTestUtils.canShowInterOnboarding()
        val adapter = OnboardingPagerAdapter(supportFragmentManager)

        adapter.addFragment(OnboardingPage1Fragment().apply {
            attachAdManager(adManager)
            setListener(this@OnboardingFullActivity)
        }, "")

        adapter.addFragment(OnboardingPage2Fragment().apply {
            attachAdManager(adManager)
            setListener(this@OnboardingFullActivity)
        }, "")

        // Page 3 gets the ad manager but not this activity as listener, unlike pages 1, 2 and 4.
        adapter.addFragment(OnboardingPage3Fragment().apply { attachAdManager(adManager) }, "")
        adapter.addFragment(OnboardingPage4Fragment().apply {
            attachAdManager(adManager)
            setListener(this@OnboardingFullActivity)
        }, "")

        findViewById<ViewPager>(ViewIds.pager).adapter = adapter
        // A limit equal to the page count (4) keeps every page fragment alive, so swiping never
        // destroys and rebuilds a page or its ad.
        findViewById<ViewPager>(ViewIds.pager).offscreenPageLimit = adapter.count
        pageCount = adapter.count
    }

    override fun onNextPage() {
        // The last page (index 3) starts the app instead of paging further
        if (findViewById<ViewPager>(ViewIds.pager).currentItem != 3) {
            // For example, from index 1 the pager moves to index 2. The fixed index 3 matches the
            // four pages added in setupViewPager.
            findViewById<ViewPager>(ViewIds.pager).currentItem =
                findViewById<ViewPager>(ViewIds.pager).currentItem + 1
        } else {
            FirebaseTracking.logEventFirebase(this, "ONBOARDING_FULL_START")
            startMainActivity()
        }
    }

    private fun startMainActivity() {
        if (AdsTestUtils.canShowInterOnboarding() && ::adManager.isInitialized) {
            startActivity(Intent(this@OnboardingFullActivity, MainActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        // Onboarding leaves the back stack, so back on the main screen does not return to it.
        finish()
    }
}

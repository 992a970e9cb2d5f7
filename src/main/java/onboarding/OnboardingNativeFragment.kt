/*
 * Shows one onboarding pager page, taking its background, text and page dot from the position in
 * its arguments. Page 0 shows a small native ad, either from the cache or loaded through the host
 * activity. Pages 1 and 3 load a full-screen native ad: a loaded ad starts a timer that advances
 * the pager, and a failed ad skips ahead. setMenuVisibility restarts or cancels that timer as the
 * page is shown or left, and every ad-close path logs an event and opens the main screen.
 */
package onboarding

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.analytics.AnalyticsLogger
import app.binding.FragmentOnboardingFullContentBinding
import app.binding.OnboardingNativeFullBinding
import app.common.AppSettings
import app.picker.BaseBindingFragment
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.ConstantAds
import com.core.adslib.sdk.NativeLoadListener
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.activity.OnboardingNativeFullActivity

class OnboardingNativeFragment : BaseBindingFragment<FragmentOnboardingFullContentBinding>(),
    NativeLoadListener {
    /**
     * Stays 0 when arguments are missing or lack the key.
     */
    private var position = 0
    /**
     * Set by the full-screen ad callbacks; setMenuVisibility reads both to choose between
     * restarting the timer and handing off to the activity.
     */
    private var isAdLoaded = false
    private var isAdLoadFailed = false
    /**
     * Set together in scheduleDelay and cleared together in cancelAutoAdvance, so a non-null
     * handler implies a non-null runnable.
     */
    private var handlerDelay: Handler? = null
    private var runnableDelay: Runnable? = null

    override fun createBinding(parent: ViewGroup?): FragmentOnboardingFullContentBinding {
        return FragmentOnboardingFullContentBinding.inflate(
            LayoutInflater.from(
                context
            ), parent, false
        )
    }

    override fun onAdLoadFalse() {}

    override fun onAdLoaded() {}

    /**
     * Acts as the listener for the page-0 ad that is not cached; the load callbacks do nothing,
     * and only a close leaves onboarding.
     */
    override fun onAdClose() {
        (activity as? OnboardingNativeFullActivity)?.let {
            AnalyticsLogger.logEvent("ONBOARDING_FULL_ADS_CLOSE")
            it.openMainWithAd(false)
        }
    }

    override fun onInitViews() {
        // Without arguments, no page content or click handler is set.
        val bundle = arguments ?: return
        position = bundle.getInt("fragment_position")

        // Each branch starts its page's ad work and marks its dot, then yields the background and
        // text; positions outside 0..4 get page 1's pair and no dot.
        val (bgRes, textRes) = when (position) {
            0 -> {
                setupNativeAd()
                binding.ivDot1.setImageResource(R.drawable.bg_tab_focus)
                R.drawable.bg_onboarding_1 to R.string.content_onboarding_1
            }

            1 -> {
                loadNativeAd(1)
                binding.ivDot2.setImageResource(R.drawable.bg_tab_focus)
                R.drawable.bg_onboarding_1 to R.string.content_onboarding_1
            }

            2 -> {
                binding.ivDot3.setImageResource(R.drawable.bg_tab_focus)
                binding.tvSwipe.visibility = View.VISIBLE
                binding.viewAnim.visibility = View.VISIBLE
                R.drawable.bg_onboarding_2 to R.string.content_onboarding_2
            }

            3 -> {
                loadNativeAd(3)
                binding.ivDot4.setImageResource(R.drawable.bg_tab_focus)
                R.drawable.bg_onboarding_1 to R.string.content_onboarding_1
            }

            4 -> {
                binding.ivDot5.setImageResource(R.drawable.bg_tab_focus)
                binding.tvNext.text = getString(R.string.get_started)
                R.drawable.bg_onboarding_3 to R.string.content_onboarding_3
            }

            else -> R.drawable.bg_onboarding_1 to R.string.content_onboarding_1
        }

        with(binding) {
            ivImage.setImageResource(bgRes)
            tvTitle.setText(textRes)
            tvNext.setOnClickListener { onClickNext(it) }
        }
    }

    private fun setupNativeAd() {
        (activity as? OnboardingNativeFullActivity)?.let { hostActivity ->
            if (AppSettings.getInstance().isCacheNative
                && ConstantAds.unifiedNativeAdOnboarding != null
            ) {
                AdManager.showNativeCacheOnboarding(
                    requireContext(),
                    binding.adNativeContainer,
                    R.layout.layout_adsnative_onboarding
                )
                ConstantAds.nativeAdOnboardingListener = object : NativeLoadListener {
                    override fun onAdLoadFalse() {}

                    override fun onAdLoaded() {}
                    override fun onAdClose() {
                        if (activity is OnboardingNativeFullActivity) {
                            AnalyticsLogger.logEvent("ONBOARDING_FULL_ADS_CLOSE")
                            (activity as OnboardingNativeFullActivity).openMainWithAd(false)
                        }
                    }
                }
            } else {
                hostActivity.getAdManager().initNativeOnboarding(
                    binding.adNativeContainer,
                    R.layout.layout_adsnative_onboarding,
                    this
                )
            }

            binding.layoutAds.visibility = View.VISIBLE
        }
    }

    private fun loadNativeAd(positionAds: Int) {
        // The loading overlay appears at once and is hidden only when the ad loads.
        binding.viewAdsFull.visibility = View.VISIBLE
        binding.viewLoadingAds.visibility = View.VISIBLE

        (activity as? OnboardingNativeFullActivity)?.let {
            // This is the pager's current item when loading starts, not this fragment's position;
            // both callbacks below test it.
            val fragmentPosition =
                it.viewBinding.viewPager.currentItem
            showNativeAd(
                activity,
                it.getAdManager(),
                binding.adViewContainerFull,
                R.layout.layout_adsnative_google_full_screen,
                positionAds,
                object : NativeLoadListener {
                    override fun onAdLoadFalse() {
                        isAdLoadFailed = true

                        // On pages 1 and 3, a failed ad skips straight to the next page.
                        when (fragmentPosition) {
                            1, 3 -> onClickNext(null)
                        }
                    }

                    override fun onAdLoaded() {
                        isAdLoaded = true
                        binding.viewLoadingAds.visibility = View.GONE
                        when (fragmentPosition) {
                            1, 3 -> scheduleDelay()
                        }
                    }

                    override fun onAdClose() {
                        if (activity is OnboardingNativeFullActivity) {
                            AnalyticsLogger.logEvent("ONBOARDING_FULL_ADS_CLOSE")
                            (activity as OnboardingNativeFullActivity).openMainWithAd(false)
                        }
                    }

                }
            )
        }
    }

    private fun showNativeAd(
        context: Context?,
        adManager: AdManager,
        frameNative: FrameLayout,
        layoutResId: Int,
        positionAds: Int,
        callback: NativeLoadListener
    ) {
        // Position 3 takes the first entry of the second onboarding list; every other position
        // takes the first entry of the first list.
        adManager.initNativeStyleFull(
            frameNative,
            layoutResId,
            if (positionAds == 3) AdsTestUtils.getNativeOnboardingFull2(context)[0] else AdsTestUtils.getNativeOnboardingFull1(
                context
            )[0],
            callback
        )
    }

    private fun scheduleDelay() {
        // Delays under 3000 ms become 6000: a setting of 2000 gives 6000, while 5000 stays 5000.
        val delayTime = if (AppSettings.getInstance().onboardingDelay < 3000) 6000
            .toLong() else AppSettings.getInstance().onboardingDelay
        handlerDelay = Handler(Looper.getMainLooper())
        runnableDelay = Runnable { onClickNext(null) }
        handlerDelay!!.postDelayed(runnableDelay!!, delayTime)
    }

    /**
     * Forwards to the host activity and does nothing for any other host; view is null for timer
     * and failure calls.
     */
    fun onClickNext(view: View?) {
        if (activity is OnboardingNativeFullActivity) {
            (activity as OnboardingNativeFullActivity).onClickNext(view)
        }
    }

    private fun cancelAutoAdvance() {
        // Does nothing when no timer is pending; removeCallbacksAndMessages(null) also drops any
        // other post on this handler.
        handlerDelay?.apply {
            removeCallbacks(runnableDelay!!)
            removeCallbacksAndMessages(null)
            handlerDelay = null
            runnableDelay = null
        }
    }

    private fun notifyActivityReady() {
        if (activity is OnboardingNativeFullActivity) {
            (activity as OnboardingNativeFullActivity).startAutoAdvance()
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // When the page is shown, a failed ad hands off to the activity and a loaded one restarts
        // the timer; when it is left, the timer stops so it cannot advance a hidden page.
        if (menuVisible) {
            if (isAdLoadFailed) {
                notifyActivityReady()
            } else if (isAdLoaded) {
                scheduleDelay()
            }
        } else {
            cancelAutoAdvance()
        }
    }
}

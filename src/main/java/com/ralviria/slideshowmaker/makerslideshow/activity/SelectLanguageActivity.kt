/*
 * Shows a language picker and lays out its ads from the integer returned by
 * AdsTestUtils.isShowChooseLanguage. initViews sets the default language, runs setupAds (banner or
 * native layout for that integer) and wires the list adapter. Picking a language stores its
 * display name and, for values 9, 10 and 11, also changes the ad containers and the done button.
 * The done button, the back icon, a back press and an ad close all end in openNextScreen or a
 * direct start of MainActivity, after the language has been persisted and applied. Ad close is
 * handled both by the activity itself and by a listener kept in
 * ConstantAds.nativeAdLanguageListener, which reaches the activity only through a WeakReference.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import app.adapter.LanguageAdapter
import app.analytics.AnalyticsLogger
import app.permissions.BaseViewBindingActivity
import app.binding.LanguageBinding
import app.common.AppSettings
import app.common.AppUtils
import app.common.AssetCatalog
import app.common.LocaleManager
import app.common.PrefsHelper
import java.lang.ref.WeakReference
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.ConstantAds
import com.core.adslib.sdk.NativeLoadListener
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R

class SelectLanguageActivity : BaseViewBindingActivity<LanguageBinding>(), NativeLoadListener {
    /**
     * Holds the display name given by the adapter, not a code; every consumer converts it with
     * LocaleManager.findLanguageCode.
     */
    private var selectedLanguage = ""
    /**
     * Left null when the user has purchased or when position 0 is chosen, and every instance call
     * uses ?., so in those cases no banner or native load happens through it.
     */
    private var adManager: AdManager? = null

   
    override fun inflateBinding() : LanguageBinding {
        return LanguageBinding.inflate(layoutInflater)

    }

    override fun initViews() {
        // Set on every initViews call, so the flag is written even if the user leaves without
        // choosing.
        PrefsHelper(this).putBoolean(this, "IS_OPEN_SELECT_LANGUAGE", true)
        applyStatusBarPadding(viewBinding.container)

        AnalyticsLogger.d("SELECT_LANGUAGE_ACTIVITY")
        // Must run before setupAds and the listeners, because openNextScreen and both ad-close
        // paths persist this field; without it, leaving early would persist the field's initial
        // value.
        this.selectedLanguage = getString(R.string.language_default)
        setupAds()
        // The back icon is shown only when the flag is exactly 1.
        viewBinding.backLanguageIcon.visibility =
            if (AdsTestUtils.isShowBtnBackinLanguage(this) == 1) View.VISIBLE else View.GONE

        // Language list; picking a language updates the done button and the native ad
        viewBinding.languageList.adapter = LanguageAdapter(
            this, LocaleManager.getLanguageDisplayNames(this), object : LanguageAdapter.LanguageSelectListener {
                override fun onLanguageSelected(languageSelected: String) {

                    val selectedNative = AdsTestUtils.isShowChooseLanguage(this@SelectLanguageActivity)

                    // For 10 and 11, each selection re-shows the cached multi native ad with the
                    // layout at that index and relabels the done button by reading R.string.done
                    // from a context wrapped with the chosen code; the app locale itself is not
                    // changed here.
                    if (selectedNative == 10 || selectedNative == 11) {
                        AdManager.showMultiNativeCacheLanguage(
                            this@SelectLanguageActivity,
                            viewBinding.nativeLanguageContainer,
                            AssetCatalog.adLayouts[selectedNative]
                        )
                        val code = LocaleManager.findLanguageCode(languageSelected, this@SelectLanguageActivity)
                        val context: Context = LocaleManager.wrapContextWithLanguage(this@SelectLanguageActivity, code)
                        viewBinding.doneLanguageText.text = context.getString(R.string.done)
                    }

                    // Position 9 starts with the done button INVISIBLE and the second container
                    // shown; a selection swaps to the first container, reveals the done button and
                    // hides the back icon, and later selections repeat the same assignments.
                    if (selectedNative == 9) {
                        viewBinding.nativeLanguageContainer2.visibility = View.GONE
                        viewBinding.nativeLanguageContainer.visibility = View.VISIBLE
                        viewBinding.doneLanguageFrame.visibility = View.VISIBLE
                        viewBinding.backLanguageIcon.visibility = View.GONE

                    }

                    // Logs the language code, not the display name.
                    AnalyticsLogger.d("SELECT_LANGUAGE_SELECT_" + LocaleManager.findLanguageCode(languageSelected, this@SelectLanguageActivity))
                    this@SelectLanguageActivity.selectedLanguage = languageSelected
                }
            })

        // Top padding is the status bar height and bottom padding the navigation bar height, so
        // the content clears both system bars.
        viewBinding.container.setPadding(
            0,
            AppUtils.getStatusBarHeight(this),
            0,
            AppUtils.getNavigationBarHeight(this)
        )
    }

    override fun setupListeners() {
        // Only this path logs SELECT_LANGUAGE_NEXT; the back icon below reaches the same
        // openNextScreen silently.
        viewBinding.doneLanguageFrame.setOnClickListener {
            AnalyticsLogger.d("SELECT_LANGUAGE_NEXT")
            this@SelectLanguageActivity.openNextScreen()
        }

        viewBinding.backLanguageIcon.setOnClickListener {
            openNextScreen()
        }
    }


    private fun setupAds() {
        if (!AdsTestUtils.isInAppPurchase(this)) {
            this.adManager = AdManager(this, lifecycle, "SelectLanguage")
            viewBinding.adsContainer.visibility = View.VISIBLE
        } else {
            viewBinding.adsContainer.visibility = View.GONE
        }
        // The value indexes AssetCatalog.adLayouts and backgroundDrawables. The done frame
        // visibility is decided before clamping, so a raw 9 hides it.
        var position = AdsTestUtils.isShowChooseLanguage(this)
        viewBinding.doneLanguageFrame.visibility =
            if (position == 9) View.INVISIBLE else View.VISIBLE
        // Values past the end fall back to 7; for example, with 12 layouts, 15 becomes 7.
        if (position >= AssetCatalog.adLayouts.size) {
            position = 7
        }

        // 8 selects the collapsible banner; every other value goes to the native layout path.
        if (position == 8) {
            showBannerAd()
        } else {
            setupNativeAd(position)
        }
        // Preloads the onboarding native ad when caching is on, regardless of which layout this
        // screen uses.
        loadOnboardingCacheAd()

        // The weak reference keeps the static listener from holding the activity; onAdClose
        // returns early if the activity is gone, finishing or destroyed.
        val activityRef = WeakReference(this)
        ConstantAds.nativeAdLanguageListener = object : NativeLoadListener {
            override fun onAdLoaded() {
                // not listner
            }

            override fun onAdClose() {
                val activity = activityRef.get() ?: return
                if (activity.isFinishing || activity.isDestroyed) return
                AnalyticsLogger.d("SELECT_LANGUAGE_ADS_CLOSE")
                // Value 11 persists and applies the language, then opens MainActivity with action
                // "openMain", skipping onboarding; unlike openNextScreen, this path does not
                // finish the activity.
                if (AdsTestUtils.isShowChooseLanguage(activity) == 11) { //ads close
                    LocaleManager.persistLanguage(activity.selectedLanguage)
                    LocaleManager.applyLanguage(activity, LocaleManager.findLanguageCode(activity.selectedLanguage, activity))
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.action = "openMain"

                    activity.startActivity(intent)
                } else {

                    activity.openNextScreen()
                }



            }

            override fun onAdLoadFalse() {
                // not listner
            }
        }

    }

    /**
     * Both native containers are hidden so only the banner shows; with a null adManager, only the
     * visibility changes.
     */
    private fun showBannerAd() {
        viewBinding.bannerContainer.visibility = View.VISIBLE

        viewBinding.nativeLanguageContainer.visibility = View.GONE
        viewBinding.nativeLanguageContainer2.visibility = View.GONE
        adManager?.initBannerCollapsible(viewBinding.bannerContainer.frameContainer, false)

    }

    /**
     * position must be a valid index into adLayouts and backgroundDrawables; setupAds only clamps
     * values at or above the size of adLayouts.
     */
    private fun setupNativeAd(position: Int) {
        val layoutId = AssetCatalog.adLayouts[position]
        viewBinding.bannerContainer.visibility = View.GONE
        viewBinding.nativeLanguageContainer2.visibility = View.GONE
        viewBinding.nativeLanguageContainer.visibility = View.VISIBLE
        when (position) {
            // Position 0 means no ads: dropping adManager turns later ?. calls into no-ops.
            0 -> {
                this.adManager = null
                viewBinding.adsContainer.visibility = View.GONE
            }
            // Container 2 is filled from the cached language native when caching is on and one
            // exists, otherwise by a fresh exit-home load. The method ends with container 2
            // visible, container 1 hidden and the done button INVISIBLE, until a language is
            // picked.
            9 -> {
                adManager?.initNativeOther(viewBinding.nativeLanguageContainer, layoutId, this)
                val preload = AppSettings.getInstance().isCacheNative
                if (preload && ConstantAds.unifiedNativeAdLanguage != null) {
                    AdManager.showNativeCacheLanguage(this, viewBinding.nativeLanguageContainer2, R.layout.layout_adsnative_low_cta)
                } else {
                    adManager?.initNativeExitHome(viewBinding.nativeLanguageContainer2, R.layout.layout_adsnative_low_cta, this)
                }
                viewBinding.nativeLanguageContainer.visibility = View.VISIBLE
                adManager?.initNativeOther(viewBinding.nativeLanguageContainer, layoutId, this)
                viewBinding.nativeLanguageContainer2.visibility = View.VISIBLE
                viewBinding.nativeLanguageContainer.visibility = View.GONE
                viewBinding.doneLanguageFrame.visibility = View.INVISIBLE
            }
            else -> {
                viewBinding.nativeLanguageContainer.visibility = View.VISIBLE
                val preloadNative = AppSettings.getInstance().isCacheNative
                // A cached ad is used only when caching is enabled and a cached language native
                // exists; 10 and 11 use the multi-native variant, and the rest load fresh through
                // adManager.
                if (preloadNative && position != 9 && ConstantAds.unifiedNativeAdLanguage != null) {
                    if (position != 10 && position != 11) {
                        AdManager.showNativeCacheLanguage(this, viewBinding.nativeLanguageContainer, layoutId)
                    } else {
                        AdManager.showMultiNativeCacheLanguage(this, viewBinding.nativeLanguageContainer, layoutId)
                    }
                } else {
                    adManager?.initNativeOther(viewBinding.nativeLanguageContainer, layoutId, this)
                }
            }

        }
        // The same index picks the button background; membership in stepIndexes and skipIndexes
        // decides whether the icon and text show, and only position 2 shows the fill icon.
        viewBinding.doneLanguageFrame.setBackgroundResource(AssetCatalog.backgroundDrawables[position])
        viewBinding.doneLanguageFillIcon.visibility =
            if (position == 2) View.VISIBLE else View.GONE

        viewBinding.doneLanguageIcon.visibility = if (AssetCatalog.stepIndexes.contains(position)) View.VISIBLE else View.GONE
        viewBinding.doneLanguageText.visibility = if (AssetCatalog.skipIndexes.contains(position)) View.VISIBLE else View.GONE
        // 4 and 5 get white text and 10 and 11 get app_color; other positions keep the colour from
        // the layout.
        if (position == 4 || position == 5) {
            viewBinding.doneLanguageText.setTextColor(
                ContextCompat.getColor(this, R.color.white)
            )
        } else if (position == 10 || position == 11) {
            viewBinding.doneLanguageText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.app_color
                )
            )
        }

    }

    private fun loadOnboardingCacheAd() {
        if (AppSettings.getInstance().isCacheNative) {
            // onBoarding cache
            val frameAds = AdManager(this, lifecycle, "onboardCache")
            frameAds.initNativeOnboardingCache()
        }
    }

    override fun onAdLoaded() {
    }

    /**
     * Mirrors the static listener's onAdClose for this instance, which is passed as the listener
     * to initNativeOther and initNativeExitHome.
     */
    override fun onAdClose() {
        AnalyticsLogger.d("SELECT_LANGUAGE_ADS_CLOSE")
        if (AdsTestUtils.isShowChooseLanguage(this) == 11) { //ads close
            LocaleManager.persistLanguage(this.selectedLanguage)
            LocaleManager.applyLanguage(this, LocaleManager.findLanguageCode(selectedLanguage, this))
            val intent = Intent(this, MainActivity::class.java)
            intent.action = "openMain"

            startActivity(intent)
        } else {
            openNextScreen()
        }

    }

    override fun onAdLoadFalse() {
    }


    /**
     * The language is persisted and applied before the next activity starts, so that screen opens
     * in the chosen locale.
     */
    private fun openNextScreen() {
        LocaleManager.persistLanguage(selectedLanguage)
        LocaleManager.applyLanguage(this, LocaleManager.findLanguageCode(selectedLanguage, this))
        var intent: Intent
        // With "pro_open" true, the next screen is onboarding (the full-native variant when
        // isShowOnBoarding returns 7); without it, the next screen is ProLanguageActivity.
        if (this@SelectLanguageActivity.intent.getBooleanExtra("pro_open", false)) {
            if (AdsTestUtils.isShowOnBoarding(this) == 7) {
                intent = Intent(this, OnboardingNativeFullActivity::class.java)
            } else {
                intent = Intent(this, OnboardingActivity::class.java)
            }
        } else {
            intent = Intent(
                this,
                ProLanguageActivity::class.java
            )
        }
        intent.setAction("openOnboarding")

        startActivity(intent)
        // Finishing removes this screen, so Back from the next screen does not return here.
        finish()
    }

    /**
     * Back discards any choice and reverts to the default language; openNextScreen then persists
     * and applies that same value again. super.onBackPressed is not called, so the activity leaves
     * only through openNextScreen.
     */
    override fun onBackPressed() {
        AnalyticsLogger.d("SELECT_LANGUAGE_BACK")
        this.selectedLanguage = getString(R.string.language_default)
        LocaleManager.persistLanguage(this.selectedLanguage)
        LocaleManager.applyLanguage(this, LocaleManager.findLanguageCode(this.selectedLanguage, this))
        openNextScreen()
    }
}

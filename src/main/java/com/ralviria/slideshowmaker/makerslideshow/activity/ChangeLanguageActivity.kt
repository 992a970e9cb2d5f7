/*
 * Lets the user pick the app language from a list of display names and restarts the app in that
 * language. initViews reads the saved name, builds the adapter with the row that matches it
 * preselected, and wires the listeners; the adapter callback then updates selectedLanguage.
 * Tapping complete compares that value with the saved one. If they match it only finishes;
 * otherwise it persists the value, applies its locale code and, after a short delay, relaunches
 * MainActivity in a cleared task. Ads are set up in onCreate unless the user has an in-app
 * purchase.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.adapter.LanguageAdapter
import app.analytics.AnalyticsLogger
import app.permissions.BaseViewBindingActivity
import app.common.LocaleManager
import app.common.PrefsHelper
import app.binding.ActivityChangeLanguageBinding
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils

class ChangeLanguageActivity : BaseViewBindingActivity<ActivityChangeLanguageBinding>() {

    /**
     * Set by the adapter callback. It holds the saved name until a row is tapped.
     */
    private var selectedLanguage: String = ""

    override fun initViews() {
        // Starting from the saved name means tapping complete without choosing a row counts as no
        // change and just closes the screen.
        selectedLanguage = LocaleManager.getSavedLanguage(this)
        val adapter = LanguageAdapter(
            context = this,
            languages = LocaleManager.getLanguageDisplayNames(this),
            listener = object : LanguageAdapter.LanguageSelectListener {
                override fun onLanguageSelected(languageSelected: String) {
                    selectedLanguage = languageSelected
                }
            },
            selectedIndex = findSelectedLanguageIndex()
        )
        adapter.editable = true
        binding.rcvListLanguage.adapter = adapter
        setupListeners()
    }

    override fun setupListeners() {
        binding.tvComplete.setOnClickListener {
            AnalyticsLogger.logEvent("CHANGE_LANGUAGE_SAVE")
            // Only a value that differs from the saved one leads to persisting, a locale change
            // and a restart; an unchanged value only finishes this activity.
            if (!TextUtils.equals(
                    selectedLanguage,
                    LocaleManager.getSavedLanguage(this)
                )
            ) {
                applyLanguage(selectedLanguage, selectedLanguage)
            } else {
                finish()
            }
        }

        binding.imBackChangeLanguage.setOnClickListener {
            finish()
        }
    }

    override fun onBackPressed() {
        // The same event name as the complete button is logged here, although back leaves without
        // saving anything.
        AnalyticsLogger.logEvent("CHANGE_LANGUAGE_SAVE")
        super.onBackPressed()
    }

    override fun inflateBinding(): ActivityChangeLanguageBinding {
        return ActivityChangeLanguageBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsLogger.logEvent("HOME_SETTING_LANGUAGE")

        binding.contentLayout.let { applyStatusBarPadding(it) }
        // Tải quảng cáo
        initAds()
    }

    // Tìm vị trí của ngôn ngữ đã được lưu trong danh sách ngôn ngữ
    private fun findSelectedLanguageIndex(): Int {
        val savedDisplayName = LocaleManager.getSavedLanguage(this)
        val displayNames = LocaleManager.getLanguageDisplayNames(this)
        var selectedIndex = 0

        // For example, with three names and the saved name at the last position, the loop ends
        // with selectedIndex 2.
        displayNames.forEachIndexed { index, displayName ->
            if (TextUtils.equals(displayName, savedDisplayName)) {
                selectedIndex = index // Ghi nhận vị trí khớp (giữ vị trí khớp cuối cùng)
            }
        }
        // Nếu không tìm thấy, mặc định chọn vị trí 0
        return selectedIndex
    }

    private fun initAds() {
        // Kiểm tra người dùng đã mua in-app purchase chưa
        if (!AdsTestUtils.isInAppPurchase(this)) {
            val adManager = AdManager(
                this@ChangeLanguageActivity,
                lifecycle,
                "Creative"
            )

            val useBannerCollapsibleOther = PrefsHelper(this).getBoolean(
                this,
                "CONFIG_USE_BANNER_COLLAPSIBLE_OTHER",
                true
            )

            // The flag falls back to true when it was never stored, so the collapsible banner is
            // used unless the preference is set to false.
            if (useBannerCollapsibleOther) {
                adManager.initBannerCollapsible(binding.viewBannerChangeLanguage.frameContainer, false)
            } else {
                adManager.initBannerOther(
                    binding.viewBannerChangeLanguage,
                    binding.viewBannerChangeLanguage.frameContainer
                )
            }
        } else {
            // Người dùng đã mua → ẩn khung banner
            setViewHeight(binding.flAdsChangeLanguage, 0)
        }
    }

    /**
     * Áp dụng ngôn ngữ mới và tái khởi động Activity.
     */
    private fun applyLanguage(languageSelected: String, selectedLanguage: String) {
        LocaleManager.persistLanguage(languageSelected)
        // The same string is persisted as given and then mapped to a locale code by
        // findLanguageCode before that code is applied.
        LocaleManager.applyLanguage(this, LocaleManager.findLanguageCode(selectedLanguage, this))

        restartAfterDelay()
    }

    private fun restartAfterDelay() {
        // The relaunch runs 500 ms later on the main thread, and the posted lambda keeps a
        // reference to this activity until then.
        Handler(Looper.getMainLooper()).postDelayed({
            startActivityWithLanguage(this@ChangeLanguageActivity, MainActivity::class.java)
        }, 500L)
    }

    private fun startActivityWithLanguage(
        activity: FragmentActivity?,
        activityToStart: Class<*>
    ) {
        activity?.let {
            val intent = Intent(it, activityToStart).apply {
                // NEW_TASK together with CLEAR_TASK clears the current task before MainActivity
                // starts, so the screens are created again under the new locale; a null activity
                // skips the launch entirely.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                action = "applyLanguage"
            }
            it.startActivity(intent)
        }
    }
}

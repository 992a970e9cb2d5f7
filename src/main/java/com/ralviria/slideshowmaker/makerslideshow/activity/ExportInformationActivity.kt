/*
 * Lets the user choose export resolution, frame rate, aspect ratio and a motion toggle, and keeps
 * them in the config preferences. initViews loads the four stored values into fields and
 * highlights the matching row in each group. The select functions change a field and recolour its
 * group, while the switch listener tracks motion. Nothing is written until save, which stores all
 * four values, logs the chosen ratio, frame rate and resolution, and finishes. Back, from the
 * system or the toolbar icon, shows a discard dialog whose confirm finishes without saving.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import androidx.core.content.ContextCompat
import app.analytics.AnalyticsLogger
import app.permissions.BaseViewBindingActivity
import app.common.PrefsHelper
import app.binding.ExportInformationBinding
import app.dialog.BottomDiscardDialog
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R

class ExportInformationActivity : BaseViewBindingActivity<ExportInformationBinding>() {
    /**
     * These defaults match the fallbacks passed to the preference reads in initViews, so with
     * nothing stored the screen starts at 480, 30 fps, ratio 1 and motion on.
     */
    private var resolution: Int = 480
    private var frameRate: Float = 30f
    /**
     * The ratio is held as a quotient, such as 4f / 3f ≈ 1.333, and is compared by exact float
     * equality in initViews and saveRatio.
     */
    private var ratio: Float = 1f
    private lateinit var preferenceHelper: PrefsHelper
    /**
     * Built once in setupAdsAndExitDialog; onBackPressed falls back to building a new dialog if
     * this is still null.
     */
    private var exitDialog: BottomDiscardDialog? = null
    private var motionEnabled = true

    override fun inflateBinding(): ExportInformationBinding {
        return ExportInformationBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        AnalyticsLogger.logEvent("EXPORT_INFO_ACTIVITY")
        preferenceHelper = PrefsHelper(this)
        // Ads and the discard dialog are set up first, so a later back press reuses this dialog
        // instead of building a new one.
        setupAdsAndExitDialog()


        binding.rootContainer.let { applyStatusBarPadding(it) }

        resolution = preferenceHelper.getInt(this, "CONFIG_RESOLUTION", 480)

        frameRate = preferenceHelper.getFloat(this, "CONFIG_FRAME_RATE", 30f)

        ratio = preferenceHelper.getFloat(this, "CONFIG_RATIO", 1f)

        motionEnabled = preferenceHelper.getBoolean(this, "CONFIG_MOTION", true)

        binding.switchMotion.isChecked = motionEnabled

        // A stored value outside the five listed cases highlights no row, yet it stays in
        // resolution and is written back on save; for example, 1440 is saved as 1440 and logged as
        // 1080P.
        when (resolution) {
            360 -> selectResolution(360, binding.ln360.id)
            480 -> selectResolution(480, binding.ln480.id)
            640 -> selectResolution(640, binding.ln640.id)
            720 -> selectResolution(720, binding.ln720.id)
            1080 -> selectResolution(1080, binding.ln1080.id)
        }

        when (frameRate) {
            20f -> selectFrameRate(20f, binding.tv20fps.id)
            25f -> selectFrameRate(25f, binding.tv25fps.id)
            30f -> selectFrameRate(30f, binding.tv30fps.id)
            50f -> selectFrameRate(50f, binding.tv50fps.id)
            60f -> selectFrameRate(60f, binding.tv60fps.id)
        }

        // Matching uses exact float equality against the same expressions the click handlers
        // store, such as 16f / 9f; a stored value that differs in any bit highlights no ratio row.
        when (ratio) {
            1f -> selectRatio(1f, R.id.llRatio11)
            4f / 3f -> selectRatio(4f / 3f, R.id.llRatio43)
            4f / 5f -> selectRatio(4f / 5f, R.id.llRatio45)
            16f / 9f -> selectRatio(16f / 9f, R.id.llRatio169)
            9f / 16f -> selectRatio(9f / 16f, R.id.llRatio916)
        }
    }

    override fun setupListeners() {
        binding.llRatio43.setOnClickListener {
            selectRatio(4f / 3f, it.id)
        }

        binding.llRatio45.setOnClickListener {
            selectRatio(4f / 5f, it.id)
        }

        binding.llRatio11.setOnClickListener {
            selectRatio(1f, it.id)
        }

        binding.llRatio169.setOnClickListener {
            selectRatio(16f / 9f, it.id)
        }

        binding.llRatio916.setOnClickListener {
            selectRatio(9f / 16f, it.id)
        }

        binding.ln360.setOnClickListener {
            selectResolution(360, it.id)
        }

        binding.ln480.setOnClickListener {
            selectResolution(480, it.id)
        }

        binding.ln640.setOnClickListener {
            selectResolution(640, it.id)
        }

        binding.ln720.setOnClickListener {
            selectResolution(720, it.id)
        }

        binding.ln1080.setOnClickListener {
            selectResolution(1080, it.id)
        }

        binding.tv20fps.setOnClickListener {
            frameRate = 20f;selectFrameRate(20f, it.id)
        }

        binding.tv25fps.setOnClickListener {
            selectFrameRate(25f, it.id)
        }

        binding.tv30fps.setOnClickListener {
            selectFrameRate(30f, it.id)
        }

        binding.tv50fps.setOnClickListener {
            selectFrameRate(50f, it.id)
        }

        binding.tv60fps.setOnClickListener {
            selectFrameRate(60f, it.id)
        }

        // Saving writes ratio, frame rate, resolution and motion from the fields and then closes;
        // leaving by back instead drops every change made on this screen.
        binding.tvSaveExport.setOnClickListener {
            saveRatio()
            saveFrameRate()
            saveResolution()
            saveMotion()
            finish()
        }

        binding.imBackSettingExportInfo.setOnClickListener {
            onBackPressed()
        }
        // Tapping the whole row toggles the switch, which fires the checked-change listener below
        // and so updates motionEnabled.
        binding.switchMotionParent.setOnClickListener {
            binding.switchMotion.toggle()
        }
        binding.switchMotion.setOnCheckedChangeListener { _, isChecked ->
            motionEnabled = isChecked
        }

    }

    /**
     * Each selector sets its field and recolours every item in its group. Exactly one item takes
     * the app colour when viewId matches one of them, and none does otherwise.
     */
    private fun selectRatio(
        newRatio: Float,
        viewId: Int,
    ) {
        ratio = newRatio

        val colorOn = ContextCompat.getColor(this, R.color.app_color)
        val colorOff = ContextCompat.getColor(this, R.color.color_text_item)
        // initViews passes R.id constants and the click handlers pass it.id; these are the same
        // ids, so either caller highlights the same row.
        binding.imRatio11.setColorFilter(if (viewId == R.id.llRatio11) colorOn else colorOff)
        binding.tvRatio11.setTextColor(if (viewId == R.id.llRatio11) colorOn else colorOff)
        binding.imRatio43.setColorFilter(if (viewId == R.id.llRatio43) colorOn else colorOff)
        binding.tvRatio43.setTextColor(if (viewId == R.id.llRatio43) colorOn else colorOff)
        binding.imRatio45.setColorFilter(if (viewId == R.id.llRatio45) colorOn else colorOff)
        binding.tvRatio45.setTextColor(if (viewId == R.id.llRatio45) colorOn else colorOff)
        binding.imRatio169.setColorFilter(if (viewId == R.id.llRatio169) colorOn else colorOff)
        binding.tvRatio169.setTextColor(if (viewId == R.id.llRatio169) colorOn else colorOff)
        binding.imRatio916.setColorFilter(if (viewId == R.id.llRatio916) colorOn else colorOff)
        binding.tvRatio916.setTextColor(if (viewId == R.id.llRatio916) colorOn else colorOff)
    }

    /**
     * newResolution is the resolution value itself, for example 720. viewId picks which row is
     * highlighted.
     */
    private fun selectResolution(
        newResolution: Int,
        viewId: Int,
    ) {

        resolution = newResolution

        // Each resolution row has two labels, and both are recoloured by comparing viewId with
        // that row's id.
        val colorOff = ContextCompat.getColor(this, R.color.color_text_item)
        val colorOn = ContextCompat.getColor(this, R.color.app_color)

        // Cập nhật màu cho các TextView trong phần "Resolution"
        binding.tv360.setTextColor(if (viewId == binding.ln360.id) colorOn else colorOff)
        binding.tv480.setTextColor(if (viewId == binding.ln480.id) colorOn else colorOff)
        binding.tv640.setTextColor(if (viewId == binding.ln640.id) colorOn else colorOff)
        binding.tv720.setTextColor(if (viewId == binding.ln720.id) colorOn else colorOff)
        binding.tvMax1080.setTextColor(if (viewId == binding.ln1080.id) colorOn else colorOff)


        binding.tvMax360.setTextColor(if (viewId == binding.ln360.id) colorOn else colorOff)
        binding.tvMax480.setTextColor(if (viewId == binding.ln480.id) colorOn else colorOff)
        binding.tvMax640.setTextColor(if (viewId == binding.ln640.id) colorOn else colorOff)
        binding.tvMax720.setTextColor(if (viewId == binding.ln720.id) colorOn else colorOff)
        binding.tv1080.setTextColor(if (viewId == binding.ln1080.id) colorOn else colorOff)
    }

    private fun selectFrameRate(
        newFrameRate: Float,
        viewId: Int,
    ) {

        frameRate = newFrameRate

        val colorOff = ContextCompat.getColor(this, R.color.color_text_item)
        val colorOn = ContextCompat.getColor(this, R.color.app_color)

        binding.tv20fps.setTextColor(if (viewId == binding.tv20fps.id) colorOn else colorOff)
        binding.tv25fps.setTextColor(if (viewId == binding.tv25fps.id) colorOn else colorOff)
        binding.tv30fps.setTextColor(if (viewId == binding.tv30fps.id) colorOn else colorOff)
        binding.tv50fps.setTextColor(if (viewId == binding.tv50fps.id) colorOn else colorOff)
        binding.tv60fps.setTextColor(if (viewId == binding.tv60fps.id) colorOn else colorOff)
    }

    private fun saveRatio() {
        preferenceHelper.putFloat(this, "CONFIG_RATIO", ratio)
        // Any ratio not in the four listed cases, including 16f / 9f, is logged with the 16X9
        // suffix, while the preference still receives the exact field value.
        AnalyticsLogger.logEvent(
            "EXPORT_INFO_SAVE_RATIO_" + when (ratio) {
                1f -> "1X1"
                4f / 3f -> "4X3"
                4f / 5f -> "4X5"
                9f / 16f -> "9X16"
                else -> "16X9"
            }
        )
    }

    private fun saveResolution() {
        preferenceHelper.putInt(this, "CONFIG_RESOLUTION", resolution)
        AnalyticsLogger.logEvent(
            "EXPORT_INFO_SAVE_RESOLUTION_" + when (resolution) {
                360 -> "360P"
                480 -> "480P"
                640 -> "640P"
                720 -> "720P"
                else -> "1080P"
            }
        )
    }

    private fun saveFrameRate() {
        preferenceHelper.putFloat(this, "CONFIG_FRAME_RATE", frameRate)
        // A frame rate outside the listed cases is logged as 60, while the field itself is stored
        // unchanged.
        AnalyticsLogger.logEvent(
            "EXPORT_INFO_SAVE_FRAME_RATE_" + when (frameRate) {
                20f -> "20"
                25f -> "25"
                30f -> "30"
                50f -> "50"
                else -> "60"
            }
        )
    }

    private fun saveMotion() {
        preferenceHelper.putBoolean(this, "CONFIG_MOTION", motionEnabled)
    }

    fun setupAdsAndExitDialog() {
        // Without an in-app purchase, a banner is loaded through an AdManager tied to this
        // activity's lifecycle; with one, the ad container is collapsed to zero height.
        if (!AdsTestUtils.isInAppPurchase(this)) {
            // Lấy cấu hình PrefsHelper
            val adManager = AdManager(this, lifecycle, "ExportInfo")
            // The flag falls back to true, so the collapsible banner is used unless the preference
            // is stored as false.
            val useBannerCollapsibleOther = PrefsHelper(this).getBoolean(
                this, "CONFIG_USE_BANNER_COLLAPSIBLE_OTHER",
                true
            )
            if (useBannerCollapsibleOther) {
                adManager.initBannerCollapsible(
                    binding.viewBanner.frameContainer,
                    false
                )
            } else {
                adManager.initBannerOther(
                    binding.viewBanner,
                    binding.viewBanner.frameContainer
                )
            }

        } else {
            setViewHeight(binding.flAds, 0)
        }

        exitDialog = BottomDiscardDialog(
            mContext = this,
            activity = this,
            listener = object : BottomDiscardDialog.ConfirmListener {
                override fun onConfirm() {
                    AnalyticsLogger.logEvent("EXPORT_INFO_BACK")
                    finish()
                }
            }
        ).apply { create() }
    }

    /**
     * super.onBackPressed is not called, so back never closes the screen directly; only confirming
     * the dialog finishes it, after logging EXPORT_INFO_BACK.
     */
    override fun onBackPressed() {
        (exitDialog ?: BottomDiscardDialog(
            this, this,
            object : BottomDiscardDialog.ConfirmListener {
                override fun onConfirm() {
                    AnalyticsLogger.logEvent("EXPORT_INFO_BACK")
                    finish()
                }
            }
        )).show()
    }
}

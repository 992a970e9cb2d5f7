/*
 * Lets the user pick export settings for a slideshow before handing it to ProcessVideoActivity.
 * The incoming intent carries a ProcessVideoModel and an AnimationModel, and each option click
 * updates a local mirror field and writes straight into those objects. Whatever they hold when
 * Save is pressed is what gets forwarded. Resolution and frame rate start from stored preferences,
 * while ratio and watermark start from the model, and the chosen option in each group is shown in
 * the app color. Watermark removal stays locked unless the model already hides it or a rewarded ad
 * is watched; otherwise the row opens an upgrade dialog.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.binding.PreviewExportBinding
import app.common.AppUtils
import app.common.PrefsHelper
import app.dialog.BottomDiscardDialog
import app.dialog.UpgradeDialog
import app.permissions.BaseViewBindingActivity
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.RewardedVideoListener
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.ProcessVideoModel
import app.analytics.AnalyticsLogger
import animation.AnimationModel

class PreviewExportActivity : BaseViewBindingActivity<PreviewExportBinding>() {

    /**
     * Built in initAds; stays null if initViews exits early on missing data, in which case
     * onBackPressed builds a throwaway dialog instead.
     */
    private var confirmBackDialog: BottomDiscardDialog? = null
    /**
     * Null only when the intent lacked the export info; the setters write into this object, and
     * startExport forwards it as it stands.
     */
    private var videoModel: ProcessVideoModel? = null
    private var exportAnim: AnimationModel? = null
    /**
     * Local mirrors of the chosen options; setResolution and setRatio each read the other's mirror
     * to compute pixel dimensions, so both must hold the current choice.
     */
    private var ratio = 1f
    private var resolution = 480
    private var frameRate = 30f
    private var motionEnabled = true
    /**
     * True once watermark removal is unlocked, either from the model or from a completed reward
     * ad; while false, the watermark row opens the upgrade dialog instead of toggling.
     */
    private var watermarkRemoved = false

    /**
     * Only initialized when no in-app purchase exists, so access outside initAds must check
     * isInitialized first, as onLearnMore does.
     */
    private lateinit var adManager: AdManager

    override fun inflateBinding(): PreviewExportBinding {
        return PreviewExportBinding.inflate(layoutInflater)
    }

    @Suppress("DEPRECATION")
    override fun initViews() {
        // TIRAMISU and later use the type-checked overloads; older releases fall back to the
        // deprecated calls with a cast, hence the Suppress annotation.
        videoModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("DATA_VIDEO_EXPORT_INFO", ProcessVideoModel::class.java)
        } else {
            intent.getSerializableExtra("DATA_VIDEO_EXPORT_INFO") as ProcessVideoModel?
        }
        exportAnim = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("DATA_VIDEO_EXPORT_ANIM", AnimationModel::class.java)
        } else {
            intent.getParcelableExtra("DATA_VIDEO_EXPORT_ANIM") as AnimationModel?
        }

        val initialModel = videoModel
        // Finishes with an error toast when the export info is absent.
        if (initialModel == null) {
            Toast.makeText(
                this,
                getString(R.string.some_error) + " " + getString(R.string.try_again),
                Toast.LENGTH_SHORT
            ).show()
            finish()
            return
        }

        // Runs only after the null check, so bindVideoModel can rely on a model being present.
        bindVideoModel(initialModel)
        binding.tvRemoveAds.visibility = if (AdsTestUtils.isInAppPurchase(this)) View.GONE else View.VISIBLE
        initAds()
    }

    override fun setupListeners() {
        binding.llRatio43.setOnClickListener(::onRatio43Clicked)
        binding.llRatio45.setOnClickListener(::onRatio45Clicked)
        binding.llRatio11.setOnClickListener(::onRatio11Clicked)
        binding.llRatio169.setOnClickListener(::onRatio169Clicked)
        binding.llRatio916.setOnClickListener(::onRatio916Clicked)
        binding.ln360.setOnClickListener(::onRes360Clicked)
        binding.ln480.setOnClickListener(::onRes480Clicked)
        binding.ln640.setOnClickListener(::onRes640Clicked)
        binding.ln720.setOnClickListener(::onRes720Clicked)
        binding.ln1080.setOnClickListener(::onRes1080Clicked)
        binding.tv20fps.setOnClickListener(::onFps20Clicked)
        binding.tv25fps.setOnClickListener(::onFps25Clicked)
        binding.tv30fps.setOnClickListener(::onFps30Clicked)
        binding.tv50fps.setOnClickListener(::onFps50Clicked)
        binding.tv60fps.setOnClickListener(::onFps60Clicked)
        binding.switchMotionParent.setOnClickListener(::onMotionRowClicked)
        binding.switchMotion.setOnCheckedChangeListener(::onMotionToggled)
        binding.linearRemoveWatermark.setOnClickListener(::onWatermarkClicked)
        binding.switchRemoveWatermark.setOnCheckedChangeListener(::onWatermarkToggled)

        binding.imBackPreExport.setOnClickListener(::onBackClicked)
        binding.tvSaveExport.setOnClickListener(::onExportClicked)

        binding.tvTitle.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // Empty text is ignored, so clearing the field keeps the last non-empty name in
                // the model.
                if (s != null && s.isNotEmpty()) {
                    videoModel?.nameVideo = s.toString()
                }
            }
        })

        binding.tvRemoveAds.setOnClickListener(::onGoProClicked)
    }

    private fun bindVideoModel(videoModel: ProcessVideoModel) {
        // A model that already has its watermark hidden counts as unlocked, so the row behaves as
        // a plain toggle from the start.
        watermarkRemoved = !videoModel.isShowWatermark
        binding.tvTitle.setText(videoModel.nameVideo)
        // Ratio is assigned before the resolution branch below, so setResolution computes width
        // and height with the model's ratio; setRatio then recomputes them from the same pair.
        ratio = videoModel.ratio
        // Resolution, frame rate and motion come from preferences rather than the model, and reach
        // the model only through the setters called below.
        resolution = PrefsHelper(this).getInt(this, "CONFIG_RESOLUTION", 480)
        frameRate = PrefsHelper(this).getFloat(this, "CONFIG_FRAME_RATE", 30f)
        motionEnabled = PrefsHelper(this).getBoolean(this, "CONFIG_MOTION", true)
        binding.switchMotion.isChecked = motionEnabled

        // A stored value outside these five leaves no option highlighted and the model's
        // resolution and dimensions untouched; the frame rate block behaves the same way.
        when (resolution) {
            360 -> setResolution(360, R.id.ln360)
            480 -> setResolution(480, R.id.ln480)
            640 -> setResolution(640, R.id.ln640)
            720 -> setResolution(720, R.id.ln720)
            1080 -> setResolution(1080, R.id.ln1080)
        }
        when (frameRate) {
            20f -> setFrameRate(20f, R.id.tv20fps)
            25f -> setFrameRate(25f, R.id.tv25fps)
            30f -> setFrameRate(30f, R.id.tv30fps)
            50f -> setFrameRate(50f, R.id.tv50fps)
            60f -> setFrameRate(60f, R.id.tv60fps)
        }
        // Exact float match: the model's ratio must equal the same quotient computed here, for
        // example 4f / 3f, or no branch runs and nothing is highlighted.
        when (ratio) {
            1f -> setRatio(1f, R.id.llRatio11)
            4f / 3f -> setRatio(4f / 3f, R.id.llRatio43)
            4f / 5f -> setRatio(4f / 5f, R.id.llRatio45)
            16f / 9f -> setRatio(16f / 9f, R.id.llRatio169)
            9f / 16f -> setRatio(9f / 16f, R.id.llRatio916)
        }

        // Checked means the watermark is hidden, the inverse of isShowWatermark, matching what
        // onWatermarkToggled writes back.
        binding.switchRemoveWatermark.isChecked = !videoModel.isShowWatermark
    }

    private fun startExport() {
        // Guards against double taps launching two processing screens.
        if (AppUtils.isRapidRepeat()) return
        AnalyticsLogger.d("PRE_EXPORT_SAVE")

        // Edited-bitmap indices and image paths are copied from the incoming intent as they
        // arrived; only the model and the animation carry the changes made on this screen.
        val intent = Intent(this, ProcessVideoActivity::class.java)
        intent.putExtra("DATA_VIDEO_EXPORT_ANIM", exportAnim)
        intent.putIntegerArrayListExtra(
            "DATA_VIDEO_BITMAP_EDITED",
            getIntent().getIntegerArrayListExtra("DATA_VIDEO_BITMAP_EDITED")
        )
        intent.putStringArrayListExtra(
            "ALL_IMAGE",
            getIntent().getStringArrayListExtra("ALL_IMAGE")
        )
        intent.putExtra("DATA_VIDEO_EXPORT_INFO", videoModel)
        startActivity(intent)
        // Finishing drops this screen from the back stack, so leaving the processing screen does
        // not return to these settings.
        finish()
    }

    private fun initAds() {
        // With a purchase, no ads load and the ad container collapses to zero height.
        if (!AdsTestUtils.isInAppPurchase(this)) {
            adManager = AdManager(this, lifecycle, "PreExport")
            val useCollapsibleBanner =
                PrefsHelper(this).getBoolean(this, "CONFIG_USE_BANNER_COLLAPSIBLE_OTHER", true)

            // The preference chooses between a collapsible banner and a regular one, defaulting to
            // collapsible.
            if (useCollapsibleBanner) {
                adManager.initBannerCollapsible(
                    binding.viewBanner.getFrameContainer(),
                    false
                )
            } else {
                adManager.initBannerOther(
                    binding.viewBanner,
                    binding.viewBanner.getFrameContainer()
                )
            }

            // Reward ads are preloaded only while the watermark is still locked, since watching
            // one is what unlocks it.
            if (!watermarkRemoved) {
                adManager.initRewardAds()
            }
        } else {
            setViewHeight(binding.flAds, 0)
        }

        // Confirming the dialog closes the screen without exporting.
        confirmBackDialog = BottomDiscardDialog(
            this,
            this,
            object : BottomDiscardDialog.ConfirmListener {
                override fun onConfirm() {
                    AnalyticsLogger.d("")
                    finish()
                }
            }
        ).also { it.create() }
    }

    override fun onBackPressed() {
        // Falls back to a new dialog when initAds never ran.
        if (confirmBackDialog != null) {
            confirmBackDialog?.show()
        } else {
            BottomDiscardDialog(
                this,
                this,
                object : BottomDiscardDialog.ConfirmListener {
                    override fun onConfirm() {
                        AnalyticsLogger.d("")
                        finish()
                    }
                }
            ).show()
        }
    }

    /**
     * Each option handler passes its own view id, which the setter compares against the group's
     * ids to choose the one to highlight.
     */
    private fun onRatio43Clicked(view: View) {
        setRatio(4f / 3f, view.id)
    }

    private fun onRatio45Clicked(view: View) {
        setRatio(4f / 5f, view.id)
    }

    private fun onRatio11Clicked(view: View) {
        setRatio(1f, view.id)
    }

    private fun onRatio169Clicked(view: View) {
        setRatio(16f / 9f, view.id)
    }

    private fun onRatio916Clicked(view: View) {
        setRatio(9f / 16f, view.id)
    }

    private fun onRes360Clicked(view: View) {
        setResolution(360, view.id)
    }

    private fun onRes480Clicked(view: View) {
        setResolution(480, view.id)
    }

    private fun onRes640Clicked(view: View) {
        setResolution(640, view.id)
    }

    private fun onRes720Clicked(view: View) {
        setResolution(720, view.id)
    }

    private fun onRes1080Clicked(view: View) {
        setResolution(1080, view.id)
    }

    private fun onFps20Clicked(view: View) {
        frameRate = 20f
        setFrameRate(20f, view.id)
    }

    private fun onFps25Clicked(view: View) {
        setFrameRate(25f, view.id)
    }

    private fun onFps30Clicked(view: View) {
        setFrameRate(30f, view.id)
    }

    private fun onFps50Clicked(view: View) {
        setFrameRate(50f, view.id)
    }

    private fun onFps60Clicked(view: View) {
        setFrameRate(60f, view.id)
    }

    /**
     * Tapping the row toggles the switch, which fires onMotionToggled, so the row and the switch
     * update the same state.
     */
    private fun onMotionRowClicked(view: View) {
        binding.switchMotion.toggle()
    }

    private fun onMotionToggled(button: CompoundButton, isChecked: Boolean) {
        motionEnabled = isChecked
        // The flag goes into the animation object that startExport forwards, not into the video
        // model.
        exportAnim?.motionEnabled = isChecked
    }

    private fun onWatermarkClicked(view: View) {
        // Once unlocked, the row acts as a plain toggle; before that, it opens the upgrade dialog,
        // which offers a pro path and a rewarded-ad path.
        if (watermarkRemoved) {
            binding.switchRemoveWatermark.toggle()
        } else {
            UpgradeDialog(this, UpgradeDialogListener(this)).show()
        }
    }

    private fun onWatermarkToggled(button: CompoundButton, isChecked: Boolean) {
        // Fires both on user taps and when the reward listener checks the switch programmatically.
        videoModel?.isShowWatermark = !isChecked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarPadding(binding.root)
    }

    private fun onExportClicked(view: View?) {
        startExport()
    }

    private fun onBackClicked(view: View?) {
        onBackPressed()
    }

    /**
     * Sends the same action string that the upgrade dialog's onUpgrade sends.
     */
    private fun onGoProClicked(view: View?) {
        AnalyticsLogger.d("")
        startActivity(Intent(this, ProActivity::class.java).apply {
            action = "GotoPro"
        })
    }

    /**
     * Recolors all five labels so only the one matching viewId uses the app color, then stores the
     * rate in the model.
     */
    private fun setFrameRate(value: Float, viewId: Int) {
        frameRate = value
        val normalColor = ContextCompat.getColor(this, R.color.color_text_item)
        val selectedColor = ContextCompat.getColor(this, R.color.app_color)

        binding.tv20fps.setTextColor(if (viewId == binding.tv20fps.id) selectedColor else normalColor)
        binding.tv25fps.setTextColor(if (viewId == binding.tv25fps.id) selectedColor else normalColor)
        binding.tv30fps.setTextColor(if (viewId == binding.tv30fps.id) selectedColor else normalColor)
        binding.tv50fps.setTextColor(if (viewId == binding.tv50fps.id) selectedColor else normalColor)
        binding.tv60fps.setTextColor(if (viewId == binding.tv60fps.id) selectedColor else normalColor)

        videoModel?.frameRate = frameRate
    }

    /**
     * Highlights the matching icon and label, then derives pixel size with resolution as the
     * shorter side: 720 at 16:9 gives 1280x720, and 480 at 4:5 gives 480x600. Integer arithmetic
     * truncates, so 640 at 16:9 gives a width of 10240 / 9 = 1137.
     */
    private fun setRatio(value: Float, viewId: Int) {
        ratio = value
        val selectedColor = ContextCompat.getColor(this, R.color.app_color)
        val normalColor = ContextCompat.getColor(this, R.color.color_text_item)

        binding.imRatio11.setColorFilter(if (viewId == R.id.llRatio11) selectedColor else normalColor)
        binding.tvRatio11.setTextColor(if (viewId == R.id.llRatio11) selectedColor else normalColor)

        binding.imRatio43.setColorFilter(if (viewId == R.id.llRatio43) selectedColor else normalColor)
        binding.tvRatio43.setTextColor(if (viewId == R.id.llRatio43) selectedColor else normalColor)

        binding.imRatio45.setColorFilter(if (viewId == R.id.llRatio45) selectedColor else normalColor)
        binding.tvRatio45.setTextColor(if (viewId == R.id.llRatio45) selectedColor else normalColor)

        binding.imRatio169.setColorFilter(if (viewId == R.id.llRatio169) selectedColor else normalColor)
        binding.tvRatio169.setTextColor(if (viewId == R.id.llRatio169) selectedColor else normalColor)

        binding.imRatio916.setColorFilter(if (viewId == R.id.llRatio916) selectedColor else normalColor)
        binding.tvRatio916.setTextColor(if (viewId == R.id.llRatio916) selectedColor else normalColor)

        videoModel!!.ratio = ratio
        if (ratio == 1f) {
            videoModel?.videoWidth = resolution
            videoModel?.videoHeight = resolution
        } else if (ratio == 4f / 3f) {
            videoModel?.videoWidth = resolution * 4 / 3
            videoModel?.videoHeight = resolution
        } else if (ratio == 4f / 5f) {
            videoModel?.videoWidth = resolution
            videoModel?.videoHeight = resolution * 5 / 4
        } else if (ratio == 16f / 9f) {
            videoModel?.videoWidth = resolution * 16 / 9
            videoModel?.videoHeight = resolution
        } else if (ratio == 9f / 16f) {
            videoModel?.videoWidth = resolution
            videoModel?.videoHeight = resolution * 16 / 9
        }
    }

    /**
     * Uses the same dimension rules as setRatio, so changing resolution keeps the current ratio;
     * for example, 1080 at 9:16 gives 1080x1920 and 360 at 4:3 gives 480x360.
     */
    private fun setResolution(value: Int, viewId: Int) {
        resolution = value
        val normalColor = ContextCompat.getColor(this, R.color.color_text_item)
        val selectedColor = ContextCompat.getColor(this, R.color.app_color)

        binding.tv360.setTextColor(if (viewId == binding.ln360.id) selectedColor else normalColor)
        binding.tv480.setTextColor(if (viewId == binding.ln480.id) selectedColor else normalColor)
        binding.tv640.setTextColor(if (viewId == binding.ln640.id) selectedColor else normalColor)
        binding.tv720.setTextColor(if (viewId == binding.ln720.id) selectedColor else normalColor)
        binding.tv1080.setTextColor(if (viewId == binding.ln1080.id) selectedColor else normalColor)

        videoModel?.resolution = resolution
        if (ratio == 1f) {
            videoModel?.videoWidth = resolution
            videoModel?.videoHeight = resolution
        } else if (ratio == 4f / 3f) {
            videoModel?.videoWidth = resolution * 4 / 3
            videoModel?.videoHeight = resolution
        } else if (ratio == 4f / 5f) {
            videoModel?.videoWidth = resolution
            videoModel?.videoHeight = resolution * 5 / 4
        } else if (ratio == 16f / 9f) {
            videoModel?.videoWidth = resolution * 16 / 9
            videoModel?.videoHeight = resolution
        } else if (ratio == 9f / 16f) {
            videoModel?.videoWidth = resolution
            videoModel?.videoHeight = resolution * 16 / 9
        }
    }

    /**
     * Holds the activity to reach its private state; onUpgrade opens the pro screen the same way
     * the remove-ads link does.
     */
    private class UpgradeDialogListener(private val activity: PreviewExportActivity) : UpgradeDialog.UpgradeListener {
        override fun onUpgrade() {
            activity.startActivity(Intent(activity, ProActivity::class.java).apply {
                action = "GotoPro"
            })
        }

        // Shows a rewarded ad that unlocks watermark removal, if ads were set up
        override fun onLearnMore() {
            // adManager is lateinit and never set for purchasers, so this check prevents an
            // UninitializedPropertyAccessException.
            if (activity::adManager.isInitialized) {
                activity.adManager.showRewardAds(WatermarkRewardListener(activity))
            }
        }

        /**
         * On a completed reward it checks the switch, which through onWatermarkToggled also clears
         * isShowWatermark, and marks removal as unlocked so later row taps toggle directly. Load
         * failures and retries do nothing, leaving the watermark locked.
         */
        private class WatermarkRewardListener(private val activity: PreviewExportActivity) : RewardedVideoListener {
            override fun onUnlockFeatures() {
                activity.binding.switchRemoveWatermark.isChecked = true
                activity.videoModel?.isShowWatermark = false
                activity.watermarkRemoved = true
            }

            override fun onRetryVideoReward() {}
            override fun onRewardedVideoAdLoadedFail() {}
        }
    }
}

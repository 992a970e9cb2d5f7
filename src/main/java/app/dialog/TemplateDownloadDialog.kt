/*
 * Fetches the three assets of one template (animation, frame and music) into the app's files
 * directory and then lets the user use the template. setupViews picks the labels and the click
 * route from the pro, reward and free flags and from AdsTestUtils.isInAppPurchase. The download
 * row leads to the premium screen, a rewarded ad, or downloadTemplate. downloadTemplate builds
 * remote URLs from rootUrl and local paths, then hands them to MultiDownloadTask. The task's
 * callbacks drive the progress bar and, on success, either close the dialog or set downloaded so
 * that Use appears.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.RewardedVideoListener
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.activity.ProActivity
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateItem

import java.io.File

import app.analytics.AnalyticsLogger
import app.binding.DialogDownloadTemplateBinding
import app.common.AppUtils
import app.downloader.MultiDownloadTask

/**
 * downloaded is a var because a successful download sets it. showUse decides whether success
 * closes the dialog or reveals Use.
 */
class TemplateDownloadDialog(
    private val activity: FragmentActivity,
    private val adManager: AdManager?,
    private val screenName: String,
    private val rootUrl: String,
    context: Context,
    val template: TemplateItem,
    var downloaded: Boolean,
    val showUse: Boolean,
    val listener: TemplateDownloadListener,
) : BaseDialog<DialogDownloadTemplateBinding>(context) {
    /**
     * Kept only so dismiss can cancel a running download. It stays null until downloadTemplate
     * starts one.
     */
    private var downloadTask: MultiDownloadTask? = null
    override fun inflateBinding(): DialogDownloadTemplateBinding {
        return DialogDownloadTemplateBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        binding.imCloseDownloadTemplate.setOnClickListener {
            dismiss()
        }

        // The URL is rootUrl joined to the relative gif path with no separator added.
        Glide.with(context)
            .asGif()
            .placeholder(R.drawable.ic_placeholder_image)
            .load(rootUrl + template.gif)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.imThumbTemplateDialog)

        binding.tvNameTemplate.text = template.templateName
        binding.imVideoAds.visibility = if (template.reward) View.VISIBLE else View.GONE

        // Without a purchase, pro outranks reward and reward outranks plain download. For example,
        // a template flagged both pro and reward gets upgrade_now.
        if (!AdsTestUtils.isInAppPurchase(context)) {
            binding.tvDownloadTemplate.text = if (template.pro) {
                context.getString(R.string.upgrade_now)
            } else if (template.reward) {
                context.getString(R.string.unlock_now)
            } else {
                context.getString(R.string.download)
            }
        } else {
            binding.tvDownloadTemplate.text = context.getString(R.string.download)
        }

        if (!AdsTestUtils.isInAppPurchase(context)) {
            binding.tvTitleDownloadTemplate.text = if (template.pro) {
                context.getString(R.string.upgrade_to_premium_to_download)
            } else if (template.reward) {
                context.getString(R.string.watch_ad_to_download_free)
            } else {
                context.getString(R.string.download_free_item_to_use)
            }
        } else {
            binding.tvTitleDownloadTemplate.text = context.getString(R.string.download)+" "+context.getString(R.string.template)
        }

        binding.tvUse.visibility = if (showUse) View.VISIBLE else View.GONE

        // Use shows only when the template is downloaded and showUse is set, and the download row
        // shows only while not downloaded, so at most one is visible. The backgrounds swap so that
        // whichever action is available gets bg_download_template.
        binding.tvUse.visibility = if (downloaded  && showUse) View.VISIBLE else View.GONE
        binding.llDownloadTemplate.visibility = if (!downloaded) View.VISIBLE else View.GONE
        binding.tvUse.setBackgroundResource(if (downloaded) R.drawable.bg_download_template else R.drawable.bg_of_template)
        binding.llDownloadTemplate.setBackgroundResource(if (downloaded) R.drawable.bg_of_template else R.drawable.bg_download_template)

        // From the Main screen, a free template, or any template when a purchase is reported,
        // starts downloading as soon as setup runs, without a tap.
        if (screenName == "Main" && (template.free || AdsTestUtils.isInAppPurchase(context))) {
            downloadTemplate()
        }

        if (!AdsTestUtils.isInAppPurchase(context)) {
            binding.tvUpgradeToPro.text = Html.fromHtml(context.getString(R.string.upgrade_to_pro_enter))
        } else {
            binding.tvUpgradeToPro.visibility = View.GONE
        }
        // This last assignment decides the upgrade link's visibility: hidden for free templates or
        // after a purchase, and shown otherwise.
        binding.tvUpgradeToPro.visibility = if (template.free || AdsTestUtils.isInAppPurchase(context)) View.GONE else View.VISIBLE

        // Taps do nothing once the template is downloaded. Otherwise, without a purchase, pro
        // opens the premium screen, reward shows an ad, and anything else downloads directly.
        binding.llDownloadTemplate.setOnClickListener {
            if (!downloaded) {
                if (!AdsTestUtils.isInAppPurchase(context)) {
                    when {
                        template.pro -> upgradePremium()
                        template.reward -> showRewardedAds()
                        else -> downloadTemplate()
                    }
                } else {
                    downloadTemplate()
                }
            }
        }

        if (!AdsTestUtils.isInAppPurchase(context)) {
            binding.tvUpgradeToPro.setOnClickListener {
                upgradePremium()
            }
        }

        // Use acts only after a completed download, and it notifies the listener before closing.
        binding.tvUse.setOnClickListener {
            if (downloaded) {
                listener.onConfirm()
                dismiss()
            }
        }
    }

    /**
     * Logs an event tagged with screenName and opens ProActivity with action GotoPro. The dialog
     * stays open.
     */
    private fun upgradePremium() {
        AnalyticsLogger.logEvent("TEMPLATE_DIALOG_OPEN_PRO_$screenName")
        context.startActivity(Intent(context, ProActivity::class.java).also {
            it.action = "GotoPro"
        })
    }

    /**
     * Does nothing when adManager is null. Both an earned reward and a failed ad load lead to the
     * download, and a retry request is ignored.
     */
    private fun showRewardedAds() {
        adManager?.showRewardAds(object : RewardedVideoListener {
            override fun onRetryVideoReward() = Unit

            override fun onUnlockFeatures() {
                unlockAndDownload()
            }

            override fun onRewardedVideoAdLoadedFail() {
                unlockAndDownload()
            }
        })
    }

    private fun unlockAndDownload() {
        downloadTemplate()
    }

    @SuppressLint("SetTextI18n")
    private fun downloadTemplate() {
        // Without a network it shows a toast and returns before any view changes.
        if (!AppUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show()
            return
        }
        // Each relative path is checked to stay inside filesDir. If any is rejected, an error
        // event is logged and the method returns before any progress is shown or anything is
        // fetched.
        val outAnim = resolveInFilesDir(template.componentAnim.urlAnim)
        val outFrame = resolveInFilesDir(template.componentFrame.origin)
        val outMusic = resolveInFilesDir(template.componentMusic.file)
        if (outAnim == null || outFrame == null || outMusic == null) {
            AnalyticsLogger.logEvent("DOWN_TEMPLATE_ER_${template.templateName}_${screenName}")
            return
        }
        AnalyticsLogger.logEvent("DOWN_TEMPLATE_${template.templateName}_$screenName")
        binding.imBackgroundDownload.visibility = View.VISIBLE
        binding.progressDownloading.visibility = View.VISIBLE

        // Both lists are filled in the same order (animation, frame, music), so entry i of each
        // refers to the same asset.
        val listInput = mutableListOf<String>()
        listInput.add(rootUrl + template.componentAnim.urlAnim)
        listInput.add(rootUrl + template.componentFrame.origin)
        listInput.add(rootUrl + template.componentMusic.file)
        val listOut = mutableListOf<String>()
        listOut.add(outAnim)
        listOut.add(outFrame)
        listOut.add(outMusic)
        downloadTask = MultiDownloadTask(listOut, context, object : MultiDownloadTask.MultiDownloadCallback {
            // On failure the views go back to the not-downloaded state and the dialog closes. The
            // no-network toast appears only if connectivity is missing at that moment.
            override fun onError() {
                AnalyticsLogger.logEvent("DOWN_TEMPLATE_ER_${template.templateName}_${screenName}")
                binding.tvUse.visibility = View.GONE
                binding.llDownloadTemplate.visibility = View.VISIBLE
                binding.imBackgroundDownload.visibility = View.GONE
                binding.progressDownloading.visibility = View.GONE
                binding.tvPercentDownloadTemplate.visibility = View.GONE
                binding.progressDownloading.progress = 0
                // dismiss also cancels downloadTask. Any exception from it is printed, not
                // rethrown.
                try {
                    dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!AppUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, context.getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show()
                }
            }

            // The files argument is not read here.
            override fun onSuccess(files: List<File>?) {
                binding.imBackgroundDownload.visibility = View.GONE
                binding.progressDownloading.visibility = View.GONE
                binding.tvPercentDownloadTemplate.visibility = View.GONE
                // Without showUse, the listener is told and the dialog closes. With showUse,
                // downloaded becomes true, so Use replaces the download row and the user confirms
                // separately.
                if (!showUse) {
                    listener.onDownloadFinished()
                    try {
                        dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    listener.onDownloadFinished()
                    downloaded = true
                    binding.tvUse.visibility = if (downloaded) View.VISIBLE else View.GONE
                    binding.llDownloadTemplate.visibility = if (!downloaded) View.VISIBLE else View.GONE
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onProgress(progress: Int) {
                // The value is shown unchanged, so 37 sets the bar to 37 and the label to "37%".
                binding.progressDownloading.progress = progress
                binding.tvPercentDownloadTemplate.text = "${progress}%"
            }
        }).execute(listInput) as MultiDownloadTask
    }
    /**
     * Both filesDir and filesDir/name are canonicalized, which resolves ".." and symlinks. name is
     * accepted only if its result lies strictly inside filesDir. For example, "anim/a.zip" passes,
     * while "../x" resolves next to filesDir and yields null.
     */
    private fun resolveInFilesDir(name: String): String? {
        val base = context.filesDir.canonicalFile
        val target = File(base, name).canonicalFile
        // Appending the separator stops a sibling directory whose name merely starts with the same
        // text from passing. The returned path joins filesDir's absolute path with the unchanged
        // name.
        return if (target.path.startsWith(base.path + File.separator)) {
            context.filesDir.absolutePath + File.separator + name
        } else {
            null
        }
    }

    /**
     * Closing the dialog for any reason also cancels a running download, with true passed to the
     * task's cancel.
     */
    override fun dismiss() {
        super.dismiss()
        downloadTask?.cancel(true)
    }

    /**
     * Wraps the caller's listener so that each dismissal first logs DOWN_TEMPLATE_DISMISS_DIALOG.
     * A null listener still gets the logging wrapper.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
            AnalyticsLogger.logEvent("DOWN_TEMPLATE_DISMISS_DIALOG")
            listener?.onDismiss(dialog)
        })
    }

    /**
     * onConfirm fires from Use after a download. onDownloadFinished fires on each successful
     * download, whether or not showUse is set.
     */
    interface TemplateDownloadListener {
        fun onConfirm()
        fun onDownloadFinished()
    }
}

/*
 * Shows one animation item in a dialog and lets the user either fetch its file or use it once it
 * is on the device. setupViews fills the views and picks which buttons show from isDownloaded, the
 * item's pro, reward and free flags, and the purchase check. The primary button then goes through
 * onPrimaryClick to the pro screen, a rewarded ad or startDownload. startDownload drives a
 * MultiDownloadTask whose callbacks swap the download button for the use button and set
 * isDownloaded, which onDownloadedClick needs before it calls the listener. dismiss cancels any
 * running task, so closing the dialog also stops a download.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.Toast
import app.analytics.AnalyticsLogger
import app.binding.DialogDownloadAnimBinding
import app.common.AppUtils
import app.downloader.MultiDownloadTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.RewardedVideoListener
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.activity.ProActivity
import com.ralviria.slideshowmaker.makerslideshow.model.AnimationItemModel
import com.safedk.android.utils.Logger
import java.io.File

/**
 * isDownloaded is a var because a finished download flips it to true while the dialog is still
 * open.
 */
class AnimationDialog(
    private val mContext: Context,
    private val adManager: AdManager?,
    private val animationItem: AnimationItemModel,
    private var isDownloaded: Boolean,
    private val listener: OnDownloadListener
) : BaseDialog<DialogDownloadAnimBinding>(mContext) {

    /**
     * Called only from onDownloadedClick, so only once the dialog opened with isDownloaded true or
     * a download has succeeded.
     */
    interface OnDownloadListener {
        fun onConfirm()
    }

    /**
     * Kept so dismiss can cancel it; it stays null until startDownload gets past its network
     * check.
     */
    private var downloadTask: MultiDownloadTask? = null

    override fun inflateBinding(): DialogDownloadAnimBinding {
        return DialogDownloadAnimBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        binding.imCloseDownload.setOnClickListener { onCloseClick() }

        Glide.with(mContext).asGif().centerCrop()
            .placeholder(R.drawable.ic_placeholder_image)
            .load(animationItem.urlGif)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(binding.imThumbTemplateDialog)

        binding.tvName.text = animationItem.name
        // Exactly one of the download and use buttons shows, chosen by isDownloaded.
        binding.tvDownloadAnim.visibility = if (isDownloaded) View.GONE else View.VISIBLE
        binding.tvUse.visibility = if (isDownloaded) View.VISIBLE else View.GONE
        binding.tvUpgradeToPro.visibility = if (com.core.adslib.sdk.nonecopy.AdsTestUtils.isInAppPurchase(mContext)) View.VISIBLE else View.GONE
        // Pro wins over reward, so an item flagged both shows the upgrade label, matching the
        // order of the checks in onPrimaryClick.
        binding.tvDownloadAnim.text = if (animationItem.isPro) mContext.getString(R.string.upgrade_now)
        else if (animationItem.isReward) mContext.getString(R.string.unlock_now)
        else mContext.getString(R.string.download)

        binding.tvDownloadAnim.setOnClickListener { onPrimaryClick() }
        if (!com.core.adslib.sdk.nonecopy.AdsTestUtils.isInAppPurchase(mContext)) {
            binding.tvUpgradeToPro.text =
                Html.fromHtml(mContext.getString(R.string.upgrade_to_pro_enter))
        } else {
            binding.tvUpgradeToPro.visibility = View.GONE
        }
        // This assignment runs last, so it alone decides the upgrade link's visibility: hidden for
        // free items or when the purchase check is true, shown otherwise, whatever the earlier
        // assignments set.
        binding.tvUpgradeToPro.visibility = if (animationItem.isFree || com.core.adslib.sdk.nonecopy.AdsTestUtils.isInAppPurchase(
                mContext
            )
        ) View.GONE else View.VISIBLE
        binding.tvUse.setOnClickListener { onDownloadedClick() }
        binding.tvUpgradeToPro.setOnClickListener { onProClick() }
    }

    private fun onCloseClick() {
        dismiss()
    }

    /**
     * The network check comes first, so with no connection nothing else happens, not even opening
     * the pro screen. When the purchase check is true, the pro and reward gates are skipped and
     * any item downloads directly.
     */
    private fun onPrimaryClick() {
        if (!AppUtils.isNetworkAvailable(context)) {
            Toast.makeText(
                context,
                context.getString(R.string.check_and_retry),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (com.core.adslib.sdk.nonecopy.AdsTestUtils.isInAppPurchase(context)) {
            startDownload()
            return
        }

        when {
            animationItem.isPro -> {
                AnalyticsLogger.logEvent("ANIM_DIALOG_OPEN_PRO")
                val intent = Intent(context, ProActivity::class.java)
                intent.action = "GotoPro"
                startActivityWithLog(context, intent)
            }

            // A failed ad load and an unlocked reward both lead to startDownload.
            animationItem.isReward -> adManager?.showRewardAds(object : RewardedVideoListener {
                override fun onRewardedVideoAdLoadedFail() {
                    startDownload()
                }

                override fun onRetryVideoReward() {
                }

                override fun onUnlockFeatures() {
                    startDownload()
                }
            })

            else -> startDownload()
        }
    }

    /**
     * The guard keeps the listener from firing before the file exists; isDownloaded is true either
     * from construction or from a successful download.
     */
    private fun onDownloadedClick() {
        if (isDownloaded) {
            listener.onConfirm()
            dismiss()
        }
    }

    private fun onProClick() {
        AnalyticsLogger.logEvent("ANIM_DIALOG_OPEN_PRO")
        val intent = Intent(context, ProActivity::class.java)
        intent.action = "GotoPro"
        startActivityWithLog(context, intent)
    }

    /**
     * Repeats the network check because this is also reached from the rewarded-ad callbacks, not
     * only straight after onPrimaryClick's own check.
     */
    private fun startDownload() {
        if (!AppUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(context, context.getString(R.string.check_and_retry), Toast.LENGTH_SHORT)
                .show()
            return
        }

        binding.imBackgroundDownload.visibility = View.VISIBLE
        binding.progressDownloading.visibility = View.VISIBLE
        // One URL and one local path in matching one-element lists; the task receives the paths
        // when it is built and the URLs through execute.
        val urlList = arrayListOf(animationItem.urlAnim)
        val local = arrayListOf(animationItem.pathAnim)

        downloadTask =
            MultiDownloadTask(local, mContext, object : MultiDownloadTask.MultiDownloadCallback {
                @SuppressLint("SetTextI18n")
                override fun onProgress(progress: Int) {
                    // Progress goes to the bar and the label unchanged, e.g. 42 sets the bar to 42
                    // and shows "42%".
                    binding.progressDownloading.progress = progress
                    binding.tvPercentDownload.text = "$progress%"
                }

                override fun onSuccess(files: MutableList<File>?) {

                    binding.imBackgroundDownload.visibility = View.GONE
                    binding.progressDownloading.visibility = View.GONE
                    binding.tvPercentDownload.visibility = View.GONE

                    binding.tvDownloadAnim.visibility = View.GONE
                    binding.tvUse.visibility = View.VISIBLE
                    // Setting this lets the use button's click reach the listener.
                    isDownloaded = true
                }

                // Resets the download views to their starting state and closes the dialog, which
                // also cancels the task. An exception from dismiss is printed and ignored. Only
                // afterwards does a toast appear, and only if the connection is gone.
                override fun onError() {
                    binding.imBackgroundDownload.visibility = View.GONE
                    binding.tvDownloadAnim.visibility = View.VISIBLE
                    binding.tvUse.visibility = View.GONE
                    binding.progressDownloading.visibility = View.GONE
                    binding.tvPercentDownload.visibility = View.GONE
                    binding.progressDownloading.progress = 0

                    try {
                        dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (!AppUtils.isNetworkAvailable(context)) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.check_and_retry),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }).execute(urlList) as MultiDownloadTask
    }

    /**
     * The task is cancelled after super.dismiss, so every path that closes the dialog, the error
     * callback included, stops a download still in progress.
     */
    override fun dismiss() {
        super.dismiss()
        downloadTask?.cancel(true)
    }

    companion object {
        // Logs the call before starting the activity; a null intent is ignored.
        @JvmStatic
        fun startActivityWithLog(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

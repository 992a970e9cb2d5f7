/*
 * Presents one frame item and lets the user obtain it in one of three ways, chosen by the item's
 * pro and reward flags and by whether an in-app purchase is active: download it directly, watch a
 * rewarded ad first, or go to the premium screen. Once the file is on disk, the download button is
 * swapped for a use button, and tapping it calls FrameDownloadListener.onConfirm. startDownload
 * drives the progress views through MultiDownloadTask callbacks, and dismiss requests cancellation
 * of any task still held.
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
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.activity.ProActivity
import com.ralviria.slideshowmaker.makerslideshow.model.frame.FrameModel
import java.io.File

class FrameDownloadDialog(
    private val mContext: Context,
    private val adManager: AdManager?,
    private val frameModel: FrameModel,
    private var isDownloaded: Boolean,
    private val listener: FrameDownloadListener
) : BaseDialog<DialogDownloadAnimBinding>(mContext) {

    /**
     * Held so dismiss can cancel the transfer; null until the first download starts.
     */
    private var downloadTask: MultiDownloadTask? = null

    override fun inflateBinding(): DialogDownloadAnimBinding {
        return DialogDownloadAnimBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        binding.imCloseDownload.setOnClickListener {
            dismiss()
        }

        Glide.with(mContext).asBitmap()
            .placeholder(R.drawable.ic_placeholder_image)
            .load(frameModel.thumb)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.imThumbTemplateDialog)

        binding.tvName.text = frameModel.name
        // isDownloaded decides which single action button is shown: download when false, use when
        // true.
        binding.tvDownloadAnim.visibility = if (isDownloaded) View.GONE else View.VISIBLE
        binding.tvUse.visibility = if (isDownloaded) View.VISIBLE else View.GONE

        // pro is checked before reward, so an item with both flags is treated as premium in both
        // the title and the button label.
        binding.tvTitleDownload.text = if (frameModel.pro) {
            mContext.getString(R.string.upgrade_to_premium_to_download)
        } else if (frameModel.reward) {
            mContext.getString(R.string.watch_ad_to_download_free)
        } else {
            mContext.getString(R.string.download_free_item_to_use)
        }

        binding.tvDownloadAnim.text = if (frameModel.pro) {
            mContext.getString(R.string.upgrade_now)
        } else if (frameModel.reward) {
            mContext.getString(R.string.unlock_now)
        } else {
            mContext.getString(R.string.download)
        }

        binding.tvDownloadAnim.setOnClickListener {
            // The network is checked before any ad or store screen is opened, so an offline tap
            // only shows a toast.
            if (!AppUtils.isNetworkAvailable(context)) {
                Toast.makeText(
                    context,
                    context.getString(R.string.check_and_retry),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // An active purchase skips both the premium screen and the rewarded ad, and downloads
            // any item at once.
            if (AdsTestUtils.isInAppPurchase(context)) {
                startDownload()
                return@setOnClickListener
            }

            when {
                frameModel.pro -> {
                    AnalyticsLogger.logEvent("FRAME_DIALOG_OPEN_PRO")

                    val proActivity = Intent(context, ProActivity::class.java)
                    proActivity.action = "GotoPro"
                    
                    context.startActivity(proActivity)
                }

                frameModel.reward -> {
                    // With no adManager, nothing happens on tap. If the ad fails to load, the
                    // download still goes ahead, so a missing ad does not block the item.
                    adManager?.showRewardAds(object : RewardedVideoListener {
                        override fun onRetryVideoReward() {

                        }

                        override fun onRewardedVideoAdLoadedFail() {
                            startDownload()
                        }

                        override fun onUnlockFeatures() {
                            startDownload()
                        }
                    })
                }

                else -> {
                    startDownload()
                }
            }
        }

        binding.tvUse.setOnClickListener {
            // The guard keeps the use button from confirming before a download has finished.
            if (isDownloaded) {
                listener.onConfirm()
                dismiss()
            }
        }

        if (!AdsTestUtils.isInAppPurchase(mContext)) {
            binding.tvUpgradeToPro.text = Html.fromHtml(mContext.getString(R.string.upgrade_to_pro_enter))
        } else {
            binding.tvUpgradeToPro.visibility = View.GONE
        }

        // This later assignment decides visibility: the link is hidden for free items, for
        // purchasers and once the item is downloaded, whatever the block above set.
        binding.tvUpgradeToPro.visibility =
            if (frameModel.free || AdsTestUtils.isInAppPurchase(mContext) || isDownloaded) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding.tvUpgradeToPro.setOnClickListener {
            AnalyticsLogger.logEvent("ANIM_DIALOG_OPEN_PRO")
            val proActivity = Intent(context, ProActivity::class.java)
            proActivity.action = "GotoPro"
            context.startActivity(proActivity)
        }
    }

    private fun startDownload() {
        // Checked again because startDownload is also reached from the ad callbacks, which may run
        // after connectivity has changed.
        if (!AppUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(
                context,
                context.getString(R.string.check_and_retry),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        binding.imBackgroundDownload.visibility = View.VISIBLE
        binding.progressDownloading.visibility = View.VISIBLE

        // Each list holds a single entry: the frame's origin URL and the local path it is saved
        // under.
        val downloadUrls = ArrayList<String>()
        downloadUrls.add(frameModel.origin)

        val filePaths = ArrayList<String>()
        filePaths.add(frameModel.path)

        downloadTask = MultiDownloadTask(filePaths, mContext, object : MultiDownloadTask.MultiDownloadCallback {
            // On failure, every progress view is reset and the download button restored before the
            // dialog closes. dismiss is wrapped so that an exception from closing does not skip
            // the toast below.
            override fun onError() {
                binding.tvDownloadAnim.visibility = View.VISIBLE
                binding.tvUse.visibility = View.GONE
                binding.imBackgroundDownload.visibility = View.GONE
                binding.progressDownloading.visibility = View.GONE
                binding.tvPercentDownload.visibility = View.GONE
                binding.progressDownloading.progress = 0

                try {
                    dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The toast appears only when the failure comes with lost connectivity.
                if (!AppUtils.isNetworkAvailable(context)) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.check_and_retry),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onSuccess(result: List<File?>?) {
                binding.imBackgroundDownload.visibility = View.GONE
                binding.progressDownloading.visibility = View.GONE
                binding.tvPercentDownload.visibility = View.GONE
                binding.tvDownloadAnim.visibility = View.GONE
                binding.tvUse.visibility = View.VISIBLE

                // Setting the flag lets the use button's click handler confirm.
                isDownloaded = true
            }

            @SuppressLint("SetTextI18n")
            override fun onProgress(percent: Int) {
                // percent is shown as it arrives, so 42 sets the bar to 42 and the label to 42%.
                binding.progressDownloading.progress = percent
                binding.tvPercentDownload.text = "$percent%"
            }
        }).execute(downloadUrls) as MultiDownloadTask
    }

    override fun dismiss() {
        // super.dismiss runs first, then cancel(true) asks the held task to stop; this also
        // happens when onError itself calls dismiss.
        super.dismiss()
        downloadTask?.cancel(true)
    }

    interface FrameDownloadListener {
        fun onConfirm()
    }
}

/*
 * Plays an exported video, named by the DATA_PATH_VIDEO_EXPORT extra, on a loop with a
 * MediaController. Non-purchasers also see a banner ad. The share button sends the same file to
 * other apps through a FileProvider content URI. If MediaMetadataRetriever cannot open the path,
 * finish is requested, but the rest of initViews still runs.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.MediaController
import androidx.core.content.FileProvider
import app.analytics.AnalyticsLogger
import app.permissions.BaseViewBindingActivity
import app.binding.VideoPreviewBinding
import app.common.AppUtils
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import java.io.File

class VideoPreviewActivity : BaseViewBindingActivity<VideoPreviewBinding>() {

    private var file: File? = null

    lateinit var path: String

    override fun inflateBinding(): VideoPreviewBinding {
        return VideoPreviewBinding.inflate(layoutInflater)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        val activity = this@VideoPreviewActivity
        applyStatusBarPadding(viewBinding.rootLayout)
        AnalyticsLogger.logEvent("VIDEO_PREVIEW_ACTIVITY")

        // Prefixing "" turns a missing extra into the text "null" rather than a null value. The
        // retriever check below then fails and the screen finishes.
        path = "" + activity.intent.getStringExtra("DATA_PATH_VIDEO_EXPORT")
        file = File(path)

        if (!AdsTestUtils.isInAppPurchase(activity)) {

            // Same banner choice as the template screen, with the collapsible banner when the flag
            // is unset.
            if (app.common.PrefsHelper(activity).getBoolean2(activity, "CONFIG_USE_BANNER_COLLAPSIBLE_OTHER", true)) {
                com.core.adslib.sdk.AdManager(activity, lifecycle, "VideoPreview")
                    .initBannerCollapsible(
                        viewBinding.bannerContainer.frameContainer,
                        false
                    )
            } else {
                com.core.adslib.sdk.AdManager(activity, lifecycle, "VideoPreview")
                    .initBannerOther(
                        viewBinding.bannerContainer,
                        viewBinding.bannerContainer.frameContainer
                    )
            }
        } else {
            setViewHeight(viewBinding.adsFrame, View.VISIBLE)
        }

        try {
            // replace removes every ".mp4" in the name, so "trip.mp4" becomes "trip".
            viewBinding.titleText.text = file!!.name.replace(".mp4", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The retriever only checks that the path can be opened, and it is released in finally
        // whether or not that check succeeds.
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
        } catch (e: Exception) {
            AdsTestUtils.logs("VideosFragment", e.message.toString() + "")
            // finish does not return from initViews, so the video view is still set up below.
            finish()
        } finally {
            retriever.release()
        }
        viewBinding.videoView.setVideoURI(Uri.parse(path))

        val mediaController = MediaController(activity, true)
        mediaController.setMediaPlayer(viewBinding.videoView)
        viewBinding.videoView.setMediaController(mediaController)
        viewBinding.videoView.requestFocus()

        mediaController.show()

        // Playback starts only once the player is prepared, and it then repeats.
        viewBinding.videoView.setOnPreparedListener { mediaPlayer ->
            viewBinding.videoView.start()
            mediaPlayer.setLooping(true)
        }
    }

    override fun setupListeners() {
        viewBinding.backShareImage.setOnClickListener { onBackPressed() }
        viewBinding.shareImage.setOnClickListener {
            // Rapid repeat taps are dropped so only one share chooser opens.
            if (AppUtils.isRapidRepeat()) {
                return@setOnClickListener
            }
            AnalyticsLogger.logEvent("EXPORTED_SHARE_MORE")
            val share = Intent()
            share.action = Intent.ACTION_SEND
            // The authority string must match the FileProvider declared in the app manifest, or
            // getUriForFile throws.
            share.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    this@VideoPreviewActivity,
                    "com.ralviria.slideshowmaker.makerslideshow.fileprovider", File(path)
                )
            )
            share.type = "video/mp4"
            startActivity(Intent.createChooser(share, "Share Video"))
        }
    }

    /**
     * Back always closes this screen directly.
     */
    override fun onBackPressed() {
        finish()
    }
}

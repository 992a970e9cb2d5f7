/*
 * Shows a finished slideshow video, plays it on a loop with ExoPlayer, and offers share, home,
 * upgrade and back actions. initViews reads a video path and an origin flag from the launching
 * intent and picks the header buttons. On the first visit it shows a rating dialog, and on later
 * visits it loads ads. It then builds one player, either for a file path or for a bundled raw
 * resource, and keeps it in videoPlayer. The lifecycle callbacks pause, resume and release that
 * player, while fullscreen state comes from the player view's controller and is read by
 * onBackPressed.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import app.permissions.BaseViewBindingActivity
import app.binding.ActivityExportedVideoBinding
import app.common.AppUtils
import app.common.AssetCatalog
import app.common.PrefsHelper
import app.dialog.RateDialog
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.ralviria.slideshowmaker.makerslideshow.R
import java.io.File
import app.analytics.AnalyticsLogger

class ExportedVideoActivity : BaseViewBindingActivity<ActivityExportedVideoBinding>() {
    /**
     * Set to this in initViews; the share listener dereferences it with !!, so it must only run
     * after initViews.
     */
    private var context: Context? = null
    private var adManager: AdManager? = null
    /**
     * Written only by setFullScreen and read by onBackPressed to decide whether back leaves
     * fullscreen or closes the screen.
     */
    private var isFullScreen = false
    private var openedFromExport = true
    /**
     * Owns the player built in initViews; onDestroy releases it and clears this reference.
     */
    private var videoPlayer: ExoPlayer? = null
    /**
     * Assigned in initViews from the DATA_PATH_VIDEO_EXPORT extra; a missing extra becomes the
     * text "null" through toString. Share and setFullScreen read it, so both depend on initViews
     * having run.
     */
    lateinit var path: String

    /**
     * Reached directly from initViews on later visits, or through the RateDialog callback on the
     * first visit. For non-purchasers it creates an AdManager tied to this lifecycle, and the
     * REPLACE_NATIVE_BY_BANNER_COLLAPSIBLE preference, true by default, chooses the collapsible
     * banner over the native ad.
     */
    fun initAds() {
        if (!AdsTestUtils.isInAppPurchase(this)) {
            viewBinding.viewNativeExportVideoFull.visibility = View.VISIBLE
            adManager = AdManager(this, lifecycle, "Exported")

            if (PrefsHelper(this).getBoolean(this, "REPLACE_NATIVE_BY_BANNER_COLLAPSIBLE", true)) {
                loadBannerAd()
            } else {
                loadNativeAd()
            }
        } else {
            setViewHeight(viewBinding.flNativeAds, View.VISIBLE)
            setViewHeight(viewBinding.flBannerAds, View.VISIBLE)
        }
    }

    /**
     * Shows the native container and hides the banner one; the purchase check is repeated, so a
     * purchaser ends up with both containers hidden.
     */
    private fun loadNativeAd() {
        if (!AdsTestUtils.isInAppPurchase(this)) {
            viewBinding.flNativeAds.visibility = View.VISIBLE
            viewBinding.flBannerAds.visibility = View.GONE
            viewBinding.viewNativeExportVideoFull.visibility = View.VISIBLE
            adManager?.initNativeBottomHome(
                viewBinding.viewNativeExportVideoFull, R.layout.layout_adsnative_google_small
            )
        } else {
            viewBinding.flNativeAds.visibility = View.GONE
            viewBinding.flBannerAds.visibility = View.GONE
        }
    }

    /**
     * Mirror of loadNativeAd: the banner container is shown, the native one hidden, and purchasers
     * see neither.
     */
    private fun loadBannerAd() {
        if (!AdsTestUtils.isInAppPurchase(this)) {
            viewBinding.flNativeAds.visibility = View.GONE
            viewBinding.flBannerAds.visibility = View.VISIBLE
            adManager?.initBannerCollapsible(viewBinding.viewBanner.frameContainer, false)
        } else {
            viewBinding.flNativeAds.visibility = View.GONE
            viewBinding.flBannerAds.visibility = View.GONE
        }
    }

    override fun inflateBinding(): ActivityExportedVideoBinding {
        return ActivityExportedVideoBinding.inflate(layoutInflater)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        // Keeps the display awake while the looping video is on screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        context = this
        applyStatusBarPadding(viewBinding.main)
        path = intent.getStringExtra("DATA_PATH_VIDEO_EXPORT").toString()

        // Arriving from an export shows the go-home icon. Any other launch shows the back icon and
        // the "my video" title, and each origin logs its own analytics event.
        if (intent.getBooleanExtra("OPEN_BY_VIDEO_EXPORT", false)) {
            AnalyticsLogger.logEvent("EXPORTED_ACTIVITY_WHEN_SAVE_OK")
            viewBinding.imDirectToHome.visibility = View.VISIBLE
            viewBinding.imBackShare.visibility = View.GONE
            openedFromExport = true
        } else {
            openedFromExport = false
            viewBinding.imDirectToHome.visibility = View.GONE
            viewBinding.imBackShare.visibility = View.VISIBLE
            viewBinding.tvTitleExport.text = getString(R.string.my_video)
            AnalyticsLogger.logEvent("EXPORTED_ACTIVITY")
        }
        // The rating dialog is shown only on the first saved video
        val countSaveVideo = PrefsHelper(this).getInt(this, "COUNT_SAVE_VIDEO", 0)
        val isFirstSave = countSaveVideo == 0
        if (isFirstSave) {
            showRatingDialog()
        } else {
            initAds()
        }
        PrefsHelper(this).putInt(this, "COUNT_SAVE_VIDEO", countSaveVideo + 1)
        viewBinding.imPro.visibility =
            if (AdsTestUtils.isInAppPurchase(this)) View.INVISIBLE else View.VISIBLE
        // Purchasers lose the native container whatever initAds did above.
        if (AdsTestUtils.isInAppPurchase(this)) {
            viewBinding.flNativeAds.visibility = View.GONE
        }

        // Paths using the android.resource scheme take the bundled-sample branch; anything else is
        // treated as a file path.
        if (!path.startsWith("android.resource://")) {
            viewBinding.llExportTitle.visibility = View.VISIBLE
            // Reads the video's size so the container can match it. Any failure, including missing
            // metadata tripping the !! checks, is caught and the layout keeps its default ratio,
            // and the retriever is released in every case.
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(
                    this, FileProvider.getUriForFile(
                        this, "com.ralviria.slideshowmaker.makerslideshow.fileprovider", File(path)
                    )
                )
                mmr.setDataSource(path)
                val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!
                val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!
                // Size the player container to the video's aspect ratio
                val lp: ConstraintLayout.LayoutParams =
                    viewBinding.flParentVideoView.layoutParams as ConstraintLayout.LayoutParams
                // For a video 1080 wide and 1920 tall this gives "1080:1920", so ConstraintLayout
                // sizes the container to a portrait ratio.
                lp.dimensionRatio = "$width:$height"
                viewBinding.flParentVideoView.layoutParams = lp
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mmr.release()
            }
            val video = Uri.parse(path)
            val dataSourceFactory = DefaultDataSource.Factory(applicationContext)
            val mediaSource: ProgressiveMediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(video))
            val player: ExoPlayer = ExoPlayer.Builder(applicationContext).setMediaSourceFactory(
                DefaultMediaSourceFactory(dataSourceFactory)
            ).build()
            videoPlayer = player
            // Loops the single clip until the screen is closed.
            player.repeatMode = Player.REPEAT_MODE_ALL
            // The player view gets its player only when play-when-ready first changes. Reaching
            // STATE_READY calls play(), which sets play-when-ready to true and so binds the view.
            // Until then the view's player is null, and the onResume and onPause toggles do
            // nothing.
            player.addListener(object : Player.Listener {
                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    super.onPlayWhenReadyChanged(playWhenReady, reason)
                    viewBinding.videoViewExport.player = player
                    viewBinding.videoViewExport.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    if (playbackState == Player.STATE_READY) {
                        player.play()
                    }
                }
            })
            // The media source must be set before prepare, which starts loading and leads to
            // STATE_READY.
            player.setMediaSource(mediaSource)
            player.prepare()
            // There is only one item, so the next and previous controls are hidden.
            viewBinding.videoViewExport.setShowNextButton(false)
            viewBinding.videoViewExport.setShowPreviousButton(false)

            // The controller's fullscreen button drives setFullScreen, which tracks the state for
            // the back press.
            viewBinding.videoViewExport.setControllerOnFullScreenModeChangedListener { isFullScreen: Boolean ->
                setFullScreen(isFullScreen)
            }
        } else {
            // Bundled sample videos are played from raw resources
            viewBinding.llExportTitle.visibility = View.GONE
            viewBinding.flNativeAds.visibility = View.GONE
            viewBinding.tvDone.visibility = View.GONE
            // Chooses between the two bundled clips by the path's last segment; every other
            // resource path falls back to R.raw.love.
            val rawId = if (path.endsWith("/2131820561")) {
                R.raw.wedding
            } else {
                R.raw.love
            }
            // The player reads this raw-resource URI through the same DefaultDataSource factory
            // used for files.
            val uri: Uri = RawResourceDataSource.buildRawResourceUri(rawId)
            val dataSourceFactory = DefaultDataSource.Factory(applicationContext)
            val mediaSource: ProgressiveMediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            val player: ExoPlayer = ExoPlayer.Builder(applicationContext).setMediaSourceFactory(
                DefaultMediaSourceFactory(dataSourceFactory)
            ).build()
            videoPlayer = player
            player.repeatMode = Player.REPEAT_MODE_ALL
            player.addListener(object : Player.Listener {
                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    super.onPlayWhenReadyChanged(playWhenReady, reason)
                    viewBinding.videoViewExport.player = player
                    viewBinding.videoViewExport.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    if (playbackState == Player.STATE_READY) {
                        player.play()
                    }
                }
            })
            player.setMediaSource(mediaSource)
            player.prepare()
            viewBinding.videoViewExport.setShowNextButton(false)
            viewBinding.videoViewExport.setShowPreviousButton(false)
        }

    }

    override fun setupListeners() {
        // Done and the home icon both go home and differ only in the event name they log.
        viewBinding.tvDone.setOnClickListener {
            if (!AdsTestUtils.isInAppPurchase(this)) {
                AnalyticsLogger.logEvent("EXPORTED_HOME_DONE")
                goHome()
            } else {
                AnalyticsLogger.logEvent("EXPORTED_HOME_DONE")
                goHome()
            }
        }
        viewBinding.imDirectToHome.setOnClickListener {
            if (!AdsTestUtils.isInAppPurchase(this)) {
                AnalyticsLogger.logEvent("EXPORTED_HOME")
                goHome()
            } else {
                AnalyticsLogger.logEvent("EXPORTED_HOME")
                goHome()
            }
        }
        viewBinding.imPro.setOnClickListener {
            AnalyticsLogger.logEvent("EXPORTED_PRO")
            startActivity(
                Intent(this, ProActivity::class.java).setAction("GotoPro")
            )
        }
        viewBinding.imShare.setOnClickListener {
            AnalyticsLogger.logEvent("EXPORTED_SHARE")
            // Taps are logged before the rapid-repeat check, so a rejected repeat still records
            // the event.
            if (AppUtils.isRapidRepeat()) return@setOnClickListener
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // FileProvider throws IllegalArgumentException if the file lies outside the paths
            // configured for this authority.
            val uri = FileProvider.getUriForFile(
                context!!, "com.ralviria.slideshowmaker.makerslideshow.fileprovider", File(path)
            )
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.type = "video/mp4"
            startActivity(Intent.createChooser(shareIntent, "Share Video"))
        }

        // Routed through onBackPressed so that in fullscreen a tap first leaves fullscreen.
        viewBinding.imBackShare.setOnClickListener {
            onBackPressed()
        }
    }


    /**
     * In fullscreen, the first back press only restores the normal layout. A later press closes
     * the screen, and onDestroy releases the player.
     */
    override fun onBackPressed() {
        if (isFullScreen) {
            setFullScreen(false)
        } else {
            finish()
        }

    }

    /**
     * Ads are not loaded here; they load only when the dialog invokes its callback, which runs
     * initAds.
     */
    private fun showRatingDialog() {
        if (AppUtils.isRapidRepeat()) return
        val dialog = RateDialog(this) {
            initAds()
        }
        dialog.show()
    }

    /**
     * Does nothing for bundled samples, so isFullScreen stays false there and back always closes
     * the screen. Entering hides the title, native ad and done button along with the system bars.
     * Leaving restores them, shows the native container only for non-purchasers, and clears the UI
     * flags by setting 0.
     */
    private fun setFullScreen(isFullScreen: Boolean) {
        if (path.startsWith("android.resource://")) {
            return
        }
        this.isFullScreen = isFullScreen
        if (isFullScreen) {
            supportActionBar?.hide()
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
            viewBinding.llExportTitle.visibility = View.GONE
            viewBinding.flNativeAds.visibility = View.GONE
            viewBinding.tvDone.visibility = View.GONE
        } else {
            viewBinding.llExportTitle.visibility = View.VISIBLE
            if (!AdsTestUtils.isInAppPurchase(this)) {
                viewBinding.flNativeAds.visibility = View.VISIBLE
            }
            viewBinding.tvDone.visibility = View.VISIBLE
            supportActionBar?.show()
            window.decorView.systemUiVisibility = 0
        }
    }

    /**
     * Clears the selected template and export model in AssetCatalog before opening MainActivity,
     * then finishes this screen.
     */
    private fun goHome() {
        if (AppUtils.isRapidRepeat()) return
        AssetCatalog.selectedTemplate = null
        AssetCatalog.exportModel = null
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }


    override fun onPause() {
        // Goes through the view's player, so it has no effect before the listener has bound it.
        viewBinding.videoViewExport.player?.playWhenReady = false
        super.onPause()
    }

    override fun onResume() {
        viewBinding.videoViewExport.player?.playWhenReady = true
        super.onResume()
    }

    override fun onDestroy() {
        // Detaches the view before releasing the player, then drops the reference.
        viewBinding.videoViewExport.player = null
        videoPlayer?.release()
        videoPlayer = null
        super.onDestroy()
    }

}

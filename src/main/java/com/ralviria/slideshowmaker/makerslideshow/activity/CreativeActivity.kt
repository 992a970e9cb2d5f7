/*
 * Lists the user's exported videos and lets them open, share, duplicate, rename or delete them,
 * one at a time or through a multi-select mode. Once storage or video-media permission is held, a
 * LoaderManager loader built with VideoLoaderCallbacks is started with this activity as its
 * callback. Its results land in onVideosLoaded or onNoResult, which refill the videos list the
 * adapter shows. The videos list and selectedPositions, which holds indexes into it, are shared by
 * the adapter callbacks, the select-all button and both delete paths. File changes end with the
 * list updated in place or a loader restarted. From Android R, deleting and renaming first wait
 * for system consent, which finishes in onActivityResult or intentSenderLauncher.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import app.adapter.VideoAdapter
import app.analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.permissions.BaseViewBindingActivity
import app.binding.ActivityCreativeBinding
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.VideoModel
import com.safedk.android.utils.Logger
import app.common.AppUtils
import app.common.MediaFileUtils
import app.common.PrefsHelper
import app.dialog.DeleteConfirmDialog
import app.dialog.RenameVideoDialog
import app.dialog.BottomSheetDeleteDialog
import dalnerex.AdGatedActivity
import media.loaders.VideoLoaderCallbacks
import java.io.File

class CreativeActivity : BaseViewBindingActivity<ActivityCreativeBinding>(), VideoAdapter.VideoActionListener,
    VideoLoaderCallbacks.VideoResultCallback {
    lateinit var projectAdapter: VideoAdapter
    /**
     * Backing list handed to the adapter in initViews. It is only changed in place (clear, addAll,
     * removeAt), so the adapter keeps seeing the same instance, and each change is followed,
     * directly or through animateOptionBar, by an adapter notify call.
     */
    val videos = arrayListOf<VideoModel>()
    /**
     * Positions of checked rows in videos, kept free of duplicates by contains checks. The values
     * are indexes, so they hold only for the current contents of videos.
     */
    val selectedPositions = arrayListOf<Int>()
    val context: Context = this
    /**
     * Request code sent with every permission request in loadVideos and checked again in
     * onRequestPermissionsResult before the loader is started.
     */
    private val permissionRequestCode = 1412
    /**
     * True while selection mode is on. The select button flips it and back press switches it off,
     * while animateOptionBar applies the matching adapter and panel state.
     */
    private var isOptionPanelShown: Boolean = false

    override fun inflateBinding(): ActivityCreativeBinding {
        return ActivityCreativeBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        applyStatusBarPadding(viewBinding.rootLayout)
        AnalyticsLogger.d("CREATE_ACTIVITY")

        // Up to Android Q the select button is hidden, so selection mode, which only that button
        // turns on, cannot be entered.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            viewBinding.tvSelectCreative.visibility = View.GONE
        }
        projectAdapter = VideoAdapter(this, videos, this)
        viewBinding.rcvVideoCreative.adapter = projectAdapter
        viewBinding.rcvVideoCreative.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Starts the load or asks for permission; the list is filled later by onVideosLoaded or
        // onNoResult.
        loadVideos()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setupListeners() {
        viewBinding.imBackCreative.setOnClickListener {
            finish()
        }
        viewBinding.tvSelectCreative.setOnClickListener {
            isOptionPanelShown = !isOptionPanelShown
            animateOptionBar(isOptionPanelShown)
        }
        viewBinding.llSelectAll.setOnClickListener {
            // The counts decide the state. With 3 videos and selectedPositions [0, 1, 2], a tap
            // unchecks everything; with [1], it checks the rest. An empty list also counts as all
            // selected (0 == 0) and takes the clearing path.
            if (selectedPositions.size == videos.size) {
                viewBinding.imCheckAllCreative.setImageResource(R.drawable.ic_circle)
                videos.forEach {
                    it.check = false
                }
                selectedPositions.clear()
                projectAdapter.notifyDataSetChanged()
            } else {
                // Only missing indexes are added, so no position is listed twice and the count
                // check above stays exact.
                for (pos in videos.indices) {
                    val video = videos[pos]
                    video.check = true
                    if (!selectedPositions.contains(pos)) {
                        selectedPositions.add(pos)
                    }
                }
                projectAdapter.notifyDataSetChanged()
                viewBinding.imCheckAllCreative.setImageResource(R.drawable.ic_check_done)
            }
        }
        viewBinding.tvDeleteCreative.setOnClickListener {
            // With nothing selected, no dialog is shown.
            if (selectedPositions.size == 0) return@setOnClickListener
            if (!AppUtils.isRapidRepeat()) {
                showDeleteSelectedDialog()
            }
        }
        viewBinding.llCreateNewVideo.setOnClickListener {
            if (!AppUtils.isRapidRepeat()) {
                startActivitySafely(this, Intent(this, SelectImageActivity::class.java))
            }
        }
    }

    /**
     * Builds a new AdManager on every call, and onVideosLoaded calls this for each non-empty
     * result. The stored flag CONFIG_USE_BANNER_COLLAPSIBLE_OTHER, read with a default of true,
     * picks the collapsible banner over the other banner. With an in-app purchase no ad is set up
     * and the ad container is collapsed to height 0.
     */
    fun setupAds() {
        if (!AdsTestUtils.isInAppPurchase(context)) {
            val adManager = AdManager(this@CreativeActivity, lifecycle, "Creative")
            if (PrefsHelper(this@CreativeActivity).getBoolean2(
                    this@CreativeActivity,
                    "CONFIG_USE_BANNER_COLLAPSIBLE_OTHER",
                    true
                )
            ) {
                adManager.initBannerCollapsible(viewBinding.viewBanner.getFrameContainer(), false)
            } else {
                adManager.initBannerOther(viewBinding.viewBanner, viewBinding.viewBanner.getFrameContainer())
            }
        } else {
            setViewHeight(viewBinding.flAds, 0)
        }
    }

    /**
     * Empty result from the loader, handled the same way as an empty list in onVideosLoaded: the
     * create-new panel is shown, selection mode ends and the ad area collapses.
     */
    override fun onNoResult() {
        viewBinding.flCreateNewVideo.visibility = View.VISIBLE
        animateOptionBar(false)
        setViewHeight(viewBinding.flAds, 0)
    }

    /**
     * Replaces the contents of videos in place rather than swapping the list, because the adapter
     * holds this same instance. Ads are set up and the count label filled only for a non-empty
     * result.
     */
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onVideosLoaded(listVideos: ArrayList<VideoModel>) {
        AdsTestUtils.logs("CreativeLoad", "onSuccess: ${listVideos.size}")

        videos.clear()
        if (listVideos.size > 0) {
            setupAds()
            viewBinding.flCreateNewVideo.visibility = View.GONE
            videos.addAll(listVideos)
            projectAdapter.notifyDataSetChanged()
            viewBinding.tvCountVideosCreative.text = "${listVideos.size} ${getString(R.string.videos)}"
        } else {
            viewBinding.flCreateNewVideo.visibility = View.VISIBLE
            // This branch has no notify call of its own; the cleared rows disappear because
            // animateOptionBar(false) calls notifyDataSetChanged.
            animateOptionBar(false)
            setViewHeight(viewBinding.flAds, 0)
        }
    }

    /**
     * In selection mode a tap toggles the row's check and keeps selectedPositions in step.
     * Otherwise it opens VideoPreviewActivity with the video's path under DATA_PATH_VIDEO_EXPORT.
     */
    override fun onVideoSelect(videoModel: VideoModel, pos: Int) {
        if (projectAdapter.isSelectable) {
            videoModel.check = !videoModel.check
            if (videoModel.check) {
                if (!selectedPositions.contains(pos)) {
                    selectedPositions.add(pos)
                }
            } else {
                // Kotlin's remove takes the value, not an index (removeAt is separate), so this
                // drops pos wherever it sits in the list.
                selectedPositions.remove(pos)
            }

            // The check-all icon shows done only when every row is selected, for example 3 of 3,
            // and goes back to a circle at 2 of 3.
            viewBinding.imCheckAllCreative.setImageResource(
                if (selectedPositions.size == videos.size) (R.drawable.ic_check_done) else R.drawable.ic_circle
            )
            AdsTestUtils.logs("CreativeActivitySelect", selectedPositions.toString())
            // Only the tapped row is redrawn.
            projectAdapter.notifyItemChanged(pos)
        } else {
            val intent = Intent(this, VideoPreviewActivity::class.java).apply {
                putExtra("DATA_PATH_VIDEO_EXPORT", videoModel.pathVideo)
            }
            startActivitySafely(this, intent)
        }
    }

    /**
     * While the create-new panel is visible, back always leaves. Otherwise an open selection mode
     * is closed first, and only the next press leaves.
     */
    override fun onBackPressed() {
        if (viewBinding.flCreateNewVideo.visibility == View.VISIBLE) {
            AnalyticsLogger.d("CREATE_BACK")
            super.onBackPressed()
        } else {
            if (isOptionPanelShown) {
                isOptionPanelShown = false
                animateOptionBar(false)
            } else {
                AnalyticsLogger.d("CREATE_BACK")
                super.onBackPressed()
            }
        }
    }


    /**
     * Opens the action sheet for one row. The position is captured now and later used by the
     * single delete as an index into videos.
     */
    override fun onVideoPreview(videoModel: VideoModel, position: Int) {
        BottomSheetDeleteDialog(context, object : BottomSheetDeleteDialog.SheetListener {
            override fun onDuplicate() {
                duplicateProject(videoModel.pathVideo)
            }

            override fun onRename() {
                showRenameDialog(videoModel)
            }

            override fun onShare() {
                shareProject(videoModel.pathVideo)
            }

            override fun onDelete() {
                showDeleteProjectDialog(position)
            }

        }).show()
    }

    /**
     * Hiding resets the whole selection: rows stop being selectable, every check is cleared,
     * selectedPositions is emptied, and the check-all icon and button label are reset. Showing
     * only makes rows selectable. Both cases then slide the panel through animate.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun animateOptionBar(isShow: Boolean) {
        if (!isShow) {
            projectAdapter.isSelectable = false
            videos.forEach {
                it.check = false
            }
            selectedPositions.clear()
            viewBinding.imCheckAllCreative.setImageResource(R.drawable.ic_circle)
            projectAdapter.notifyDataSetChanged()
            viewBinding.tvSelectCreative.text = getString(R.string.select)
        } else {
            viewBinding.tvSelectCreative.text = getString(R.string.cancel)
            projectAdapter.isSelectable = true
            projectAdapter.notifyDataSetChanged()
        }
        animate(isShow)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun animate(isShow: Boolean) {
        projectAdapter.notifyDataSetChanged()
        // When shown, the panel sits at translationX 0; when hidden, it moves left by its own
        // width, so a 300 px panel goes to -300. PanelAnimatorListener makes it visible at the
        // start of a show and gone at the end of a hide.
        viewBinding.llOptionCreative.animate().translationX(if (isShow) 0f else -viewBinding.llOptionCreative.width.toFloat())
            .setDuration(200).setListener(PanelAnimatorListener(isShow, this))
    }

    /**
     * Below Android Q the first two results must both be granted; from Q only the first is
     * checked. On a grant with the matching request code, loader 1 is started. A denial does
     * nothing further.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (grantResults.size < 2 || grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {

            } else {
                if (requestCode == permissionRequestCode) {
                    LoaderManager.getInstance(this).initLoader(1, Bundle(), VideoLoaderCallbacks(this, this))
                }
            }
        } else {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

            } else {
                if (requestCode == permissionRequestCode) {
                    LoaderManager.getInstance(this).initLoader(1, Bundle(), VideoLoaderCallbacks(this, this))
                }
            }
        }
    }

    /**
     * Before Android 13 (TIRAMISU), access is judged by hasStorageAccess; from 13, by
     * hasMediaVideoAccess(). With access, loader 1 is started through initLoader, which hands back
     * an existing loader with that id instead of creating a new one. Without access, either a
     * permission request goes out and is answered in onRequestPermissionsResult, or
     * showPermissionDeniedDialog is shown.
     */
    private fun loadVideos() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (hasStorageAccess) {
                AdsTestUtils.logs("CreativeLoad", "getAllVideoCreative: ")
                runOnUiThread {
                    LoaderManager.getInstance(this).initLoader(1, Bundle(), VideoLoaderCallbacks(this, this))
                }
            } else {
                // The request is made when isStorageDenied is true; otherwise the denied dialog is
                // shown. From Android R the readStoragePermissions set is asked for, and below R
                // the storagePermissions set.
                if (isStorageDenied) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ActivityCompat.requestPermissions(
                            this, readStoragePermissions, permissionRequestCode
                        )
                    } else {
                        ActivityCompat.requestPermissions(
                            this, storagePermissions, permissionRequestCode
                        )
                    }
                } else {
                    showPermissionDeniedDialog()
                }
            }
        } else {
            if (hasMediaVideoAccess()) {
                AdsTestUtils.logs("CreativeLoad", "getAllVideoCreative: ")
                runOnUiThread {
                    LoaderManager.getInstance(this).initLoader(1, Bundle(), VideoLoaderCallbacks(this, this))
                }
            } else {
                // The request is made only when hasReadMediaVideo() is false; otherwise the denied
                // dialog is shown.
                if (!hasReadMediaVideo()) {
                    ActivityCompat.requestPermissions(
                        this, sdkVideoPermissions, permissionRequestCode
                    )
                } else {
                    showPermissionDeniedDialog()
                }
            }
        }
    }

    /**
     * Confirms and then deletes every selected video. Up to Android Q the files are deleted and
     * the rows removed here. From R the URIs go to MediaFileUtils.requestDeleteMedia, and the list
     * is reloaded in onActivityResult once the user agrees.
     */
    @SuppressLint("SetTextI18n")
    private fun showDeleteSelectedDialog() {
        DeleteConfirmDialog(context, context.getString(R.string.delete_seleted_video), object : DeleteConfirmDialog.DeleteListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onDelete() {
                // Confirming with an empty selection does nothing.
                if (selectedPositions.size == 0) {
                    return
                }
                AnalyticsLogger.d("CREATE_DELETE_SELECT_PROJECT")
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    // All media deletions run first, while selectedPositions still index the
                    // unchanged list.
                    for (i in selectedPositions.indices) {
                        MediaFileUtils.deleteMediaUri(this@CreativeActivity, videos[selectedPositions[i]].uri)
                    }
                    // Highest positions first so earlier removals don't shift later ones
                    for (posi in selectedPositions.sortedDescending()) {
                        videos.removeAt(posi)
                    }
                    selectedPositions.clear()
                    // The remaining rows are unchecked, but selection mode stays on.
                    for (i in videos.indices) {
                        videos[i].check = false
                    }
                    // Here the count label reads "<project> N", unlike the "N <videos>" form set
                    // in onVideosLoaded.
                    viewBinding.tvCountVideosCreative.text = "${getString(R.string.project)} ${videos.size}"
                    projectAdapter.notifyDataSetChanged()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Nothing is removed locally; the list only changes when the reload in
                    // onActivityResult runs.
                    val urisDelete = ArrayList<Uri>()
                    for (posi in selectedPositions) {
                        urisDelete.add(videos[posi].uri)
                        AdsTestUtils.logs("deleteSelected", videos[posi].uri.toString())
                    }
                    MediaFileUtils.requestDeleteMedia(this@CreativeActivity, urisDelete)
                } else {
                    for (posi in selectedPositions) {
                        MediaFileUtils.deleteMediaUri(this@CreativeActivity, videos[posi].uri)
                    }
                    selectedPositions.clear()
                    loadVideos()
                }
            }

        }).show()
    }

    /**
     * Deletes the row at position after confirmation. Up to Android Q the file is deleted, the row
     * removed and animated out, and loader 6 restarted to reload from the media store. From R the
     * single URI goes to requestDeleteMedia, and onActivityResult reloads.
     */
    private fun showDeleteProjectDialog(position: Int) {
        DeleteConfirmDialog(context, context.getString(R.string.delete_video), object : DeleteConfirmDialog.DeleteListener {
            override fun onDelete() {
                AnalyticsLogger.d("CREATE_DELETE_PROJECT")
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    MediaFileUtils.deleteMediaUri(this@CreativeActivity, videos[position].uri)
                    videos.removeAt(position)
                    projectAdapter.notifyItemRemoved(position)
                    // Deleting the last row shows the create-new panel and leaves selection mode.
                    if (videos.size == 0) {
                        viewBinding.flCreateNewVideo.visibility = View.VISIBLE
                        viewBinding.imCheckAllCreative.setImageResource(R.drawable.ic_circle)
                        animateOptionBar(false)
                    }
                    val context = this@CreativeActivity
                    runOnUiThread {
                        // restartLoader drops any earlier loader with id 6 and queries again, so
                        // onVideosLoaded replaces the list with fresh results.
                        LoaderManager.getInstance(context).restartLoader(6, Bundle(), VideoLoaderCallbacks(context, context))
                    }
                } else {
                    val urisDelete = arrayListOf<Uri>()
                    urisDelete.add(videos[position].uri)
                    MediaFileUtils.requestDeleteMedia(context, urisDelete)
                }
            }

        }).show()
    }

    /**
     * Shares the file as video/mp4 through a chooser. FileProvider.getUriForFile turns the path
     * into a content URI under the given authority, which has to match a provider declared in the
     * manifest. It throws IllegalArgumentException for a path outside that provider's configured
     * roots.
     */
    private fun shareProject(path: String) {
        AnalyticsLogger.d("CREATE_SHARE_PROJECT")
        val shareIntent = Intent().apply {
            setAction(Intent.ACTION_SEND)
            putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    context, "com.ralviria.slideshowmaker.makerslideshow.fileprovider", File(path)
                )
            )
            setType("video/mp4")
        }
        startActivitySafely(this, Intent.createChooser(shareIntent, getString(R.string.share_video)))
    }

    /**
     * Copies the file under a name built from the old one: "trip.mp4" becomes "trip_copy" before
     * MediaFileUtils.getVideoFile resolves it. removeSuffix strips only an exact lower-case
     * ".mp4", so "trip.MP4" gives "trip.MP4_copy".
     */
    private fun duplicateProject(path: String) {
        AnalyticsLogger.d("CREATE_DUPLICATE_PROJECT")
        val file = File(path)
        val fileCopy = MediaFileUtils.getVideoFile(contentResolver, "${file.name.removeSuffix(".mp4")}_copy")
        MediaFileUtils.copyFile(file, fileCopy)
        // Up to Android Q the copy is scanned so the media store lists it, and the reload waits
        // for the scan to finish. The scan callback may arrive off the main thread, hence
        // runOnUiThread. From R the loader is restarted at once.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(
                context, arrayOf(File(fileCopy.absolutePath).toString()), null
            ) { path, uri ->
                val context = this
                context.runOnUiThread {
                    LoaderManager.getInstance(context).restartLoader(4, Bundle(), VideoLoaderCallbacks(context, context))
                }
            }
        } else {
            val context = this
            context.runOnUiThread {
                LoaderManager.getInstance(context).restartLoader(4, Bundle(), VideoLoaderCallbacks(context, context))
            }
        }
    }

    /**
     * Pending rename state, set by RenameListener when a direct rename fails and read by
     * intentSenderLauncher after write access is granted. Both values are cleared only after a
     * successful retry.
     */
    var selectedVideo: VideoModel? = null
    var newName: String = ""
    /**
     * Shows the rename dialog filled with the current name; RenameListener carries out the rename.
     */
    private fun showRenameDialog(videoModel: VideoModel) {
        AnalyticsLogger.d("CREATE_RENAME_PROJECT")
        RenameVideoDialog(context, videoModel.name, RenameListener(videoModel, this)).show()
    }

    // Retries the pending rename once the user has granted write access
    val intentSenderLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            // The activity result itself is not read. The retry runs whenever a pending video and
            // a non-empty name are stored, and it renames within the same folder.
            if (selectedVideo != null && newName != "") {
                val file = File(selectedVideo!!.pathVideo)
                val newFile = File(file.parentFile, newName)
                if (file.renameTo(newFile)) {
                    // If the retry fails, the pending values stay set.
                    selectedVideo = null
                    newName = ""
                    runOnUiThread {
                        LoaderManager.getInstance(this).restartLoader(4, Bundle(), VideoLoaderCallbacks(this, this))
                    }
                }
            }
        }

    // From R on, deletion waits for the system confirmation (MediaFileUtils.requestDeleteMedia,
    // request 11012); once the user agrees, the selection is dropped and the list reloads.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11012 && resultCode == RESULT_OK) {
            selectedPositions.clear()
            LoaderManager.getInstance(this).restartLoader(6, Bundle(), VideoLoaderCallbacks(this, this))
        }
    }

    companion object {
        // Starts the given intent unless it is null
        @JvmStatic
        fun startActivitySafely(activity: AdGatedActivity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Lf1/e;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }

}

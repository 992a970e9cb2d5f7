/*
 * Shows a grid of image paths received in the "ALL_IMAGE" extra, where the user can delete items,
 * drag them into a new order or append more from SelectImageActivity. It then forwards the final
 * list, plus any music or template extras, to VideoSlideshowEditorActivity. initViews copies the
 * incoming paths into selectedImages before the adapter is built over that list, so the delete and
 * drag handlers edit the list the grid renders. Ads are set up once, choosing a banner, a
 * collapsible banner or a native ad. Back and the back button both go through a discard
 * confirmation dialog.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ImagePathAdapter
import app.binding.PreviewSelectImageBinding
import app.common.AppSettings
import app.common.PrefsHelper
import app.dialog.BottomDiscardDialog
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import java.util.ArrayList
import app.permissions.BaseViewBindingActivity
import app.analytics.AnalyticsLogger

/**
 * Lint is silenced for the whole class because full list refreshes are used after adds, deletes
 * and drops.
 */
@SuppressLint("NotifyDataSetChanged")
class PreviewSelectImageActivity : BaseViewBindingActivity<PreviewSelectImageBinding>() {
    /**
     * Filled from the launching intent in initViews. The delete listener and the drag callback
     * change it in place.
     */
    private var selectedImages = ArrayList<String>()
    private var adapter: ImagePathAdapter? = null
    /**
     * Created only when isInAppPurchase is false. Otherwise it stays null and every show* call
     * becomes a no-op through the safe call.
     */
    private var adManager: AdManager? = null

    private var musicPath: String? = null
    private var musicName: String? = null
    /**
     * -1 is the default when the extra is missing. These values are forwarded only when both the
     * music name and path are non-null.
     */
    private var musicId = -1
    private var musicPosition = -1
    private var fromTemplate = false

    private var exitDialog: BottomDiscardDialog? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started. The result code is not checked: any returned intent carrying
     * "ALL_IMAGE_ADD" is accepted.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        val data = result?.data
        if (data != null) {
            val newImages = data.getStringArrayListExtra("ALL_IMAGE_ADD")
            if (newImages != null) {
                // New paths are appended to the end of the adapter's imagePaths. Paths already
                // present are not filtered out.
                adapter?.imagePaths?.addAll(newImages)
                adapter?.notifyDataSetChanged()
            }
        }
    }


    private fun openSelectImage() {
        AnalyticsLogger.logEvent("PREVIEW_IMAGE_ADD")
        val intent = Intent(this, SelectImageActivity::class.java)
        intent.putExtra("PREVIEW_IMAGE_ADD", true)
        resultLauncher.launch(intent)
    }

    private fun openVideoEditor() {
        val intent = Intent(this, VideoSlideshowEditorActivity::class.java)
        // If the adapter was never created, this extra is null.
        intent.putStringArrayListExtra("ALL_IMAGE", adapter?.imagePaths)

        // Music takes precedence over the template. If both music extras and fromTemplate are set,
        // only the music extras are sent and TEMPLATE_ITEM_SELECT is dropped.
        when {
            musicName != null && musicPath != null -> {
                intent.putExtra("NAME_MUSIC_SELECT", musicName)
                intent.putExtra("PATH_MUSIC_SELECT", musicPath)
                intent.putExtra("ID_MUSIC_SELECT", musicId)
                intent.putExtra("POS_MUSIC_SELECT", musicPosition)
                AnalyticsLogger.logEvent("PREVIEW_IMAGE_DONE_WITH_MUSIC")
            }

            fromTemplate -> {
                AnalyticsLogger.logEvent("PREVIEW_IMAGE_DONE_WITH_TEMPLATE")
                intent.putExtra("TEMPLATE_ITEM_SELECT", true)
            }

            else -> AnalyticsLogger.logEvent("PREVIEW_IMAGE_DONE")
        }

        // The intent carries the action "DoneSelectImage" only when the interstitial-at-preview
        // setting is off. Otherwise no action is set.
        if (!AppSettings.getInstance().isInterAtPreview) {
            intent.action = "DoneSelectImage"
        }
        startActivity(intent)
        // Finishing removes this screen from the back stack, so backing out of the editor does not
        // return here.
        finish()
    }

    private fun finishWithResult() {
        if (AdsTestUtils.isInAppPurchase(this)) {
            openVideoEditor()
        } else {
            openVideoEditor()
        }
    }

    /**
     * The checks run in order: purchase hides both ad containers, the banner-at-preview setting
     * picks an inline banner, then the stored flag picks a collapsible banner over a native ad.
     */
    private fun setupAds() {
        if (AdsTestUtils.isInAppPurchase(this)) {
            viewBinding.nativeAdsContainer.visibility = View.GONE
            viewBinding.bannerAdsContainer.visibility = View.GONE
        } else {
            adManager = AdManager(this, lifecycle, "PreviewImg")
            if (AppSettings.getInstance().isBannerAtPreview) {
                showInlineBanner()
            } else {
                // The default is true, so a collapsible banner is shown unless the preference was
                // explicitly stored as false.
                if(PrefsHelper(this).getBoolean2(this, "REPLACE_NATIVE_BY_BANNER_COLLAPSIBLE", true)){
                    showCollapsibleBanner()
                }else{
                    showNativeAd()
                }
            }
        }
    }

    /**
     * Each show* helper sets both containers' visibility, so only one ad area is visible at a
     * time.
     */
    private fun showInlineBanner() = viewBinding.run {
        nativeAdsContainer.visibility = View.GONE
        bannerAdsContainer.visibility = View.VISIBLE
        adManager?.initBannerOther(
            bannerContainer,
            bannerContainer.frameContainer,
        )
    }


    private fun showCollapsibleBanner() = viewBinding.run {
        nativeAdsContainer.visibility = View.GONE
        bannerAdsContainer.visibility = View.VISIBLE
        adManager?.initBannerCollapsible(
            bannerContainer.frameContainer,
            false,
        )
    }


    private fun showNativeAd() = viewBinding.run {
        nativeAdsContainer.visibility = View.VISIBLE
        bannerAdsContainer.visibility = View.GONE
        // The inner native container must also be made visible, not just its parent.
        nativeContainer.visibility = View.VISIBLE
        adManager?.initNativeBottomHome(nativeContainer, R.layout.layout_adsnative_google_small)
    }

    override fun inflateBinding(): PreviewSelectImageBinding {
        return PreviewSelectImageBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBinding.run {
            applyStatusBarPadding(container)

            // If the extra is absent, the list stays empty. clear() prevents doubling if initViews
            // runs again.
            intent?.getStringArrayListExtra("ALL_IMAGE")?.let {
                selectedImages.clear()
                selectedImages.addAll(it)
            }
            AnalyticsLogger.logEvent("PREVIEW_IMAGE_ACTIVITY")

            musicPath = intent.getStringExtra("PATH_MUSIC_SELECT")
            musicName = intent.getStringExtra("NAME_MUSIC_SELECT")
            musicId = intent.getIntExtra("ID_MUSIC_SELECT", -1)
            musicPosition = intent.getIntExtra("POS_MUSIC_SELECT", -1)
            fromTemplate = intent.getBooleanExtra("TEMPLATE_ITEM_SELECT", false)

            setupAds()

            adapter = ImagePathAdapter(this@PreviewSelectImageActivity, selectedImages,
                object : ImagePathAdapter.ImageDeleteListener {
                    // removeAt() drops only the tapped position, so a duplicate path elsewhere
                    // stays in the list.
                    override fun deleteImage(pathDelete: String, pos: Int) {
                        try {
                            // The path is only checked for presence, and removal is done by
                            // position.
                            if (selectedImages.contains(pathDelete)) {
                                selectedImages.removeAt(pos)
                            }
                            adapter?.notifyItemRemoved(pos)
                            // Rows from pos onward are rebound so their displayed positions shift
                            // down after the removal.
                            adapter?.notifyItemRangeChanged(pos, adapter?.itemCount ?: 0)
                            // A full refresh also runs when exactly two images remain.
                            if (selectedImages.size == 2) {
                                adapter?.notifyDataSetChanged()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

            // Lays the images out in three columns.
            imageList.layoutManager = GridLayoutManager(this@PreviewSelectImageActivity, 3)
            imageList.adapter = adapter
            val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                ): Int {
                    // Dragging is allowed in all four directions because items sit in a grid. A
                    // swipe flag of 0 disables swipe-to-dismiss.
                    val dragFlags =
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    val swipeFlags = 0
                    return makeMovementFlags(dragFlags, swipeFlags)
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder,
                ): Boolean {
                    // The dragged item is moved to the target position in selectedImages.
                    // Returning true tells ItemTouchHelper the move was applied.
                    val from = viewHolder.absoluteAdapterPosition
                    val to = target.absoluteAdapterPosition
                    // The item is removed, then reinserted at the target. For example, [A,B,C]
                    // moving from 0 to 2 becomes [B,C] after removal, then [B,C,A].
                    selectedImages.add(to, selectedImages.removeAt(from))
                    adapter?.notifyItemMoved(from, to)
                    return true
                }

                // Once the drop settles, rows are rebound so their numbers and delete positions
                // match the new order.
                override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                    super.clearView(recyclerView, viewHolder)
                    adapter?.notifyDataSetChanged()
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                }
            })

            itemTouchHelper.attachToRecyclerView(imageList)

            // Built once here so that showExitDialog can reuse it. Its confirm callback logs the
            // event and closes the activity without saving anything.
            exitDialog = BottomDiscardDialog(this@PreviewSelectImageActivity, this@PreviewSelectImageActivity
            ) {
                AnalyticsLogger.logEvent("PREVIEW_IMAGE_BACK_CONFIRM")
                finish()
            }
            exitDialog?.create()
        }
    }

    /**
     * Back asks for confirmation, done hands off to the editor, and the add icon opens the picker.
     */
    override fun setupListeners()=viewBinding.run{
        backButton.setOnClickListener {
            AnalyticsLogger.logEvent("PREVIEW_IMAGE_BACK")
            showExitDialog()
        }
        doneButton.setOnClickListener {
            finishWithResult()
        }
        addIcon.setOnClickListener {
            openSelectImage()
        }
    }
    private fun showExitDialog() {

        // If exitDialog was not built yet, for example when back is pressed before initViews runs,
        // a fresh dialog with the same confirm action is shown instead.
        if (exitDialog != null) {
            exitDialog?.show()
        } else {
            BottomDiscardDialog(
                this@PreviewSelectImageActivity,
                this@PreviewSelectImageActivity
            ) {
                AnalyticsLogger.logEvent("PREVIEW_IMAGE_BACK_CONFIRM")
                finish()
            }.show()
        }
    }

    /**
     * super is not called, so back never closes the screen directly. The activity only finishes
     * when the user confirms in the dialog.
     */
    override fun onBackPressed() {
        AnalyticsLogger.logEvent("PREVIEW_IMAGE_BACK")
        showExitDialog()
    }
}

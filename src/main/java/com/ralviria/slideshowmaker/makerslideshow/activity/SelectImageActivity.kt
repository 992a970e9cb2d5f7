/*
 * Lets the user build an ordered list of photo paths from the device's albums and passes it on.
 * Once the storage permissions are held, a loader fills AssetCatalog.selectedPhotos and calls back
 * onAlbumsLoaded, which lists the albums and shows the first one's photos. Each photo tap appends
 * its path to selectedPaths and raises that photo model's count. Each thumbnail tap in the strip
 * removes one entry and lowers the matching count. selectedPaths is the one record of the choice:
 * the strip is rebuilt from it after every change, and onNext sends it either back to the caller
 * or on to the preview screen.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.AlbumAdapter
import app.adapter.PhotoAdapter
import app.analytics.AnalyticsLogger
import app.binding.ActivitySelectImageBinding
import app.common.AppUtils
import app.common.AssetCatalog
import app.permissions.BaseViewBindingActivity
import com.bumptech.glide.Glide
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.AlbumPhotoModel
import com.ralviria.slideshowmaker.makerslideshow.model.SelectPhotoModel
import media.loaders.ImageLoaderCallbacks

/**
 * Picks photos from the device's albums. Opened from the home screen, templates or music it hands
 * the chosen paths (and the extras it was given) to PreviewSelectImageActivity; opened for a result
 * (PREVIEW_IMAGE_ADD or VIDEO_EDIT_ADD_IMAGE) it returns them as ALL_IMAGE_ADD.
 */
class SelectImageActivity : BaseViewBindingActivity<ActivitySelectImageBinding>(),
    ImageLoaderCallbacks.AlbumResultCallback {

    /**
     * Chosen paths in tap order. A photo tapped twice appears twice, once for each raise of its
     * count.
     */
    private val selectedPaths = ArrayList<String>()
    /**
     * Photos of the album now shown in the grid; replaced on each album switch.
     */
    private var albumPhotos = ArrayList<SelectPhotoModel>()
    /**
     * Stays null when in-app purchase removes the ads, which is why it is only used through safe
     * calls.
     */
    private var adManager: AdManager? = null
    /**
     * True when either result extra was passed. It sets both the minimum count and where onNext
     * sends the paths.
     */
    private var forResult = false

    /**
     * Registered while the activity is being constructed, as the result API requires before the
     * activity starts. Images load only if every requested permission was granted; any refusal
     * shows the denial dialog instead.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        if (grants.values.all { it }) loadImages() else showPermissionDeniedDialog()
    }

    override fun inflateBinding(): ActivitySelectImageBinding {
        return ActivitySelectImageBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        AnalyticsLogger.logEvent("SELECT_IMAGE_ACTIVITY")
        forResult = intent.getBooleanExtra("PREVIEW_IMAGE_ADD", false) ||
                intent.getBooleanExtra("VIDEO_EDIT_ADD_IMAGE", false)
        viewBinding.run {
            applyStatusBarPadding(rlRoot)
            imCamera.visibility = View.GONE
            rvImage.layoutManager = GridLayoutManager(this@SelectImageActivity, 3)
            rvAlbum.layoutManager = LinearLayoutManager(this@SelectImageActivity)
            if (AdsTestUtils.isInAppPurchase(this@SelectImageActivity)) {
                flAds.visibility = View.GONE
                flAdsTop.visibility = View.GONE
            } else {
                // The top ad slot is hidden in both branches; when ads are shown, only the bottom
                // banner is used.
                flAdsTop.visibility = View.GONE
                adManager = AdManager(this@SelectImageActivity, lifecycle, "SelectImg")
                adManager?.initBannerOther(viewBanner, viewBanner.frameContainer)
            }
        }
        // Drawn before any image loads, so the strip starts empty with the empty-state text
        // showing.
        showSelected()
        if (hasPermissions(sdkStoragePermissions)) loadImages() else permissionLauncher.launch(sdkStoragePermissions)
    }

    override fun setupListeners() = viewBinding.run {
        imBackSelectImage.setOnClickListener { finish() }
        llNameAlbum.setOnClickListener {
            flAlbum.visibility = if (flAlbum.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        tvNext.setOnClickListener { onNext() }
    }

    private fun loadImages() {
        viewBinding.flLoadingView.visibility = View.VISIBLE
        // Uses loader id 0. LoaderManager reuses an existing loader with that id, so a repeated
        // call starts no second query. Results come back through onAlbumsLoaded or onNoResult.
        LoaderManager.getInstance(this).initLoader(0, null, ImageLoaderCallbacks(this, this))
    }

    override fun onAlbumsLoaded(listPhoto: ArrayList<SelectPhotoModel>) {
        viewBinding.flLoadingView.visibility = View.GONE
        // The loader's own list is not used; the albums are copied into a new list from
        // AssetCatalog.selectedPhotos.
        val albums = ArrayList<AlbumPhotoModel>(AssetCatalog.selectedPhotos)
        viewBinding.rvAlbum.adapter = AlbumAdapter(this, albums, object : AlbumAdapter.OnAlbumClickListener {
            override fun onAlbumClick(album: AlbumPhotoModel, position: Int) {
                (viewBinding.rvAlbum.adapter as AlbumAdapter).setSelectedIndex(position)
                viewBinding.flAlbum.visibility = View.GONE
                showAlbum(album)
            }
        })
        // With no albums, the grid is left without an adapter.
        if (albums.isNotEmpty()) showAlbum(albums[0])
    }

    override fun onNoResult() {
        viewBinding.flLoadingView.visibility = View.GONE
        viewBinding.tvSelectEmpty.visibility = View.VISIBLE
    }

    private fun showAlbum(album: AlbumPhotoModel) {
        viewBinding.tvAlbumName.text = album.name
        albumPhotos = album.listPhoto
        viewBinding.rvImage.adapter = PhotoAdapter(this, albumPhotos, object : PhotoAdapter.OnPhotoClickListener {
            override fun onPhotoClick(photo: SelectPhotoModel, position: Int) {
                // A photo without a path can't be chosen.
                val path = photo.path ?: return
                selectedPaths.add(path)
                photo.count++
                viewBinding.rvImage.adapter?.notifyItemChanged(position)
                showSelected()
            }
        })
    }

    /** One thumbnail per chosen photo, in order; a tap on a thumbnail takes that choice back. */
    private fun showSelected() {
        val strip = viewBinding.llAllImageSelect
        strip.removeAllViews()
        val size = AppUtils.dpToPx(72f, this)
        selectedPaths.forEachIndexed { index, path ->
            val thumb = ImageView(this)
            // At 72 dp, for example, the thumbnails are spaced 8 dp apart (72 / 9).
            thumb.layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 9 }
            thumb.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(this).load(path).into(thumb)
            // The index is captured per thumbnail. It stays valid because every change to
            // selectedPaths rebuilds the whole strip.
            thumb.setOnClickListener { unselect(index) }
            strip.addView(thumb)
        }
        viewBinding.tvSelectEmpty.visibility = if (selectedPaths.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun unselect(index: Int) {
        // The same path may still be chosen at other indexes, so only one count is lowered for
        // this one removal.
        val path = selectedPaths.removeAt(index)
        // The all-photos album and the folder albums share one model per photo.
        AssetCatalog.selectedPhotos.flatMap { it.listPhoto }
            .firstOrNull { it.path == path && it.count > 0 }?.let { it.count-- }
        // The photo may sit in the shown album at an unknown position, so the whole grid is
        // redrawn.
        viewBinding.rvImage.adapter?.notifyDataSetChanged()
        showSelected()
    }

    private fun onNext() {
        // A repeated tap reported by AppUtils.isRapidRepeat is dropped, so the next screen can't
        // open twice.
        if (AppUtils.isRapidRepeat()) return
        // The preview keeps at least two photos (it refuses to delete below that), so a new
        // slideshow starts with two; photos added to an existing one may be a single one.
        if (selectedPaths.size < (if (forResult) 1 else 2)) {
            Toast.makeText(this, getString(R.string.select_more_photos), Toast.LENGTH_SHORT).show()
            return
        }
        if (forResult) {
            // Caller mode: the paths go back under ALL_IMAGE_ADD and this screen closes.
            setResult(RESULT_OK, Intent().putStringArrayListExtra("ALL_IMAGE_ADD", selectedPaths))
            finish()
            return
        }
        AnalyticsLogger.logEvent("SELECT_IMAGE_DONE")
        val next = Intent(this, PreviewSelectImageActivity::class.java)
        // The extras this screen was opened with are copied first. ALL_IMAGE is written after
        // them, so it replaces any incoming value of that name.
        intent.extras?.let { next.putExtras(it) }
        next.putStringArrayListExtra("ALL_IMAGE", selectedPaths)
        // This screen is not finished, so going back returns to the same selection.
        startActivity(next)
    }
}

/*
 * Shows server frames as one vertical row per category, each holding a horizontal list of frame
 * thumbnails. onInitViews sets up CategoryAdapter and starts the request right away. The response
 * replaces the shared categories list, which both inner adapters read along with urlRoot. A
 * thumbnail tap runs onFrameClick, whose download callback binds that thumbnail again so its pro
 * badge reflects the new file. localPath ties the click logic and the badge to the same file
 * location.
 */
package fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BindingAdapter
import app.binding.FragmentFrameBinding
import app.binding.FrameMaterialChildBinding
import app.binding.ItemMaterialParentBinding
import app.common.AppUtils
import app.common.AssetCatalog
import app.dialog.FramePreviewDialog
import app.dialog.ImagePreviewDialog
import app.picker.BaseBindingFragment
import app.remote.ApiDataLoader
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.activity.SelectImageActivity
import com.ralviria.slideshowmaker.makerslideshow.model.frame.FrameCategory
import com.ralviria.slideshowmaker.makerslideshow.model.frame.FrameItem
import com.ralviria.slideshowmaker.makerslideshow.model.frame.FrameResponse
import java.io.File

/**
 * The Materials "Frame" tab: server frames by category, loaded when the page is built. Taps work as
 * in the Animation tab: "Apply now" for a downloaded frame, else download, rewarded unlock or paywall.
 */
class FrameFragment : BaseBindingFragment<FragmentFrameBinding>() {
    var adManager: AdManager? = null
    /** parentID of the category to scroll to once loaded; -1 for none. */
    var bannerId = -1
    /**
     * Empty until the response arrives; thumbnails and downloads both put it in front of item
     * paths.
     */
    private var urlRoot = ""
    private val categories = ArrayList<FrameCategory>()

    companion object {
        fun newInstance(adManager: AdManager?, bannerId: Int) = FrameFragment().apply {
            this.adManager = adManager
            this.bannerId = bannerId
        }
    }

    override fun createBinding(parent: ViewGroup?) =
        FragmentFrameBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun onInitViews() {
        binding.recyclerView.adapter = CategoryAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        ApiDataLoader.getInstance(requireContext()).getFrameData(object : ParsedRequestListener<FrameResponse> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: FrameResponse?) {
                // A response that arrives after the view is gone is dropped, since the list it
                // would update no longer exists.
                if (response == null || view == null) return
                urlRoot = response.urlRoot
                categories.clear()
                categories.addAll(response.data)
                binding.recyclerView.adapter?.notifyDataSetChanged()
                val position = categories.indexOfFirst { it.parentID == bannerId }
                // indexOfFirst returns -1 when no category matches bannerId, and then the list
                // stays at the top.
                if (position != -1) binding.recyclerView.scrollToPosition(position)
            }

            override fun onError(anError: ANError?) {
                // An error leaves the list empty; a toast appears only when there is no network
                // and the fragment still has a context.
                if (context != null && !AppUtils.isNetworkAvailable(requireContext())) {
                    Toast.makeText(requireContext(), getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Files live under the app's files directory at the frame's origin path, the same path added
     * to urlRoot for its download.
     */
    private fun localPath(frame: FrameItem) = requireContext().filesDir.absolutePath + File.separator + frame.origin

    private fun onFrameClick(frame: FrameItem, onDownloaded: () -> Unit) {
        if (AppUtils.isRapidRepeat()) return
        val path = localPath(frame)
        // Order matters: an existing file always goes to the preview with Apply now, then a
        // purchased or free frame downloads, then a pro frame opens the paywall, and the rest get
        // a preview with a rewarded unlock.
        when {
            File(path).exists() -> ImagePreviewDialog(requireContext(), path, frame.name, object : ImagePreviewDialog.ConfirmListener {
                override fun onConfirm() = startActivity(Intent(requireContext(), SelectImageActivity::class.java))
            }).show()

            AdsTestUtils.isInAppPurchase(requireContext()) || frame.free -> download(frame, path, onDownloaded)
            frame.pro -> openPro()
            else -> FramePreviewDialog(requireContext(), frame.name, urlRoot + frame.thumb, object : FramePreviewDialog.FramePreviewListener {
                override fun onConfirm() = openPro()

                // With no adManager nothing happens on this button.
                override fun onDownload() = unlockByReward(adManager) { download(frame, path, onDownloaded) }
            }).show()
        }
    }

    private fun download(frame: FrameItem, path: String, onDownloaded: () -> Unit) =
        downloadMaterial(urlRoot + frame.origin, path, onDownloaded)

    /** One row per category, with its frames in a horizontal list. */
    inner class CategoryAdapter : BindingAdapter<FrameCategory, ItemMaterialParentBinding>() {
        override fun getItemList() = categories

        override fun bindView(viewBinding: ItemMaterialParentBinding, item: FrameCategory, position: Int) {
            viewBinding.tvCategoryMaterials.text = try {
                // A parentID missing from AssetCatalog.frameCategoryNames makes the !! throw, and
                // any failure here falls back to the server's parentName.
                getString(AssetCatalog.frameCategoryNames[item.parentID]!!)
            } catch (e: Exception) {
                item.parentName
            }
            viewBinding.rcvMaterial.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Each bind builds a new layout manager and FrameItemAdapter over that category's
            // content list.
            viewBinding.rcvMaterial.adapter = FrameItemAdapter(requireContext(), item.content)
        }

        override fun createBinding(parent: ViewGroup) =
            ItemMaterialParentBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /** The frames of one category; the pro badge shows until the frame is on the device or bought. */
    inner class FrameItemAdapter(private val ctx: Context, private val frames: ArrayList<FrameItem>) :
        BindingAdapter<FrameItem, FrameMaterialChildBinding>() {
        override fun getItemList() = frames

        override fun bindView(viewBinding: FrameMaterialChildBinding, item: FrameItem, position: Int) {
            Glide.with(ctx).load(urlRoot + item.thumb).centerCrop().placeholder(R.drawable.ic_frame)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewBinding.thumbImage)
            // The badge shows only for a pro frame that is neither downloaded nor bought; a free
            // frame, or a pro one whose file exists, shows none.
            val locked = item.pro && !File(localPath(item)).exists() && !AdsTestUtils.isInAppPurchase(ctx)
            viewBinding.checkIcon.visibility = if (locked) View.VISIBLE else View.GONE
            viewBinding.checkIcon.setImageResource(R.drawable.ic_pro_top_right)
            // The callback redraws this thumbnail after the download, so locked is worked out
            // again and the badge hides once the file exists; position is the one captured at bind
            // time.
            viewBinding.thumbImage.setOnClickListener { onFrameClick(item) { notifyItemChanged(position) } }
        }

        override fun createBinding(parent: ViewGroup) =
            FrameMaterialChildBinding.inflate(LayoutInflater.from(ctx), parent, false)
    }
}

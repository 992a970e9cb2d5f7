/*
 * Shows the animation catalogue as a list of categories through ParentAnimAdapter and routes each
 * tap to a preview, a download, a rewarded unlock or the paywall. The adapter is built in
 * onInitViews with the current urlRoot and the shared categories list. loadData later fills that
 * list in place and hands the new root to the adapter. isLoaded marks a request as made and is
 * cleared on failure, so a later loadData call can retry. Downloads go through downloadMaterial
 * and refresh only the tapped child.
 */
package fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.anim.adapter.ParentAnimAdapter
import app.binding.AnimationFragmentBinding
import app.common.AppUtils
import app.dialog.AnimatedPreviewDialog
import app.dialog.FilePreviewDialog
import app.picker.BaseBindingFragment
import app.remote.ApiDataLoader
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.activity.SelectImageActivity
import com.ralviria.slideshowmaker.makerslideshow.model.anim.AnimResponse
import com.ralviria.slideshowmaker.makerslideshow.model.anim.AnimationLottieModel
import com.ralviria.slideshowmaker.makerslideshow.model.anim.AnimationLottieParentModel
import java.io.File

/**
 * The Materials "Animation" tab: server animations by category. The catalogue loads once, when
 * MaterialsActivity calls loadData as the tab comes into view. A downloaded item offers "Apply now"
 * (a new video); others download (free or purchased), unlock by a rewarded ad, or open the paywall.
 */
class AnimationFragment : BaseBindingFragment<AnimationFragmentBinding>() {
    var adManager: AdManager? = null
    /** parentID of the category to scroll to once loaded; -1 for none. */
    var bannerId = -1
    /**
     * Other code can read it but not set it; it turns true as soon as loadData starts and goes
     * back to false only on error.
     */
    var isLoaded = false
        private set
    /**
     * Empty until a response arrives; the adapter gets the real root through setRoot.
     */
    private var urlRoot = ""
    private val categories = ArrayList<AnimationLottieParentModel>()
    private var adapter: ParentAnimAdapter? = null

    companion object {
        fun newInstance(adManager: AdManager?, bannerId: Int) = AnimationFragment().apply {
            this.adManager = adManager
            this.bannerId = bannerId
        }
    }

    override fun createBinding(parent: ViewGroup?) =
        AnimationFragmentBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun onInitViews() {
        adapter = ParentAnimAdapter(requireContext(), urlRoot, categories) { root, _, anim, parentPos, childPos ->
            onAnimClick(root, anim, parentPos, childPos)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    fun loadData() {
        isLoaded = true
        ApiDataLoader.getInstance(requireContext()).getAnimData(object : ParsedRequestListener<AnimResponse> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: AnimResponse?) {
                // A null response keeps isLoaded true and leaves the list unchanged.
                if (response == null) return
                urlRoot = response.urlRoot
                categories.clear()
                categories.addAll(response.data)
                adapter?.setRoot(urlRoot)
                adapter?.notifyDataSetChanged()
                // indexOfFirst gives -1 when no category has that parentID, as with the default
                // bannerId of -1, so nothing scrolls.
                val position = categories.indexOfFirst { it.parentID == bannerId }
                if (adapter != null && position != -1) binding.recyclerView.scrollToPosition(position)
            }

            override fun onError(anError: ANError?) {
                // A later visit to the tab tries again.
                isLoaded = false
                // requireContext throws once the fragment is detached, so the toast is shown only
                // while a context exists.
                if (context != null && !AppUtils.isNetworkAvailable(requireContext())) {
                    Toast.makeText(requireContext(), getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun onAnimClick(root: String, anim: AnimationLottieModel, parentPos: Int, childPos: Int) {
        if (AppUtils.isRapidRepeat()) return
        // The item is stored under the app's files directory at the same relative path that builds
        // its download URL.
        val path = requireContext().filesDir.absolutePath + File.separator + anim.urlAnim
        // Branches are checked in order: a file already on disk always opens the preview with
        // Apply now, before any purchase or pro check.
        when {
            File(path).exists() -> FilePreviewDialog(requireContext(), path, anim.name, object : FilePreviewDialog.OnConfirmListener {
                override fun onConfirm() = startActivity(Intent(requireContext(), SelectImageActivity::class.java))
            }).show()

            // A purchase is checked before isPro, so buyers download pro items directly.
            AdsTestUtils.isInAppPurchase(requireContext()) || anim.isFree -> download(root, anim, path, parentPos, childPos)
            anim.isPro -> openPro()
            else -> AnimatedPreviewDialog(requireContext(), anim.name, root + anim.urlAnim, root + anim.urlThumbGif,
                object : AnimatedPreviewDialog.PreviewListener {
                    override fun onUpgrade() = openPro()

                    // With no adManager, unlockByReward does nothing and the item stays locked.
                    override fun onDownload() = unlockByReward(adManager) { download(root, anim, path, parentPos, childPos) }
                }).show()
        }
    }

    /**
     * After the file is saved, only the tapped child row is refreshed, found by its parent and
     * child positions.
     */
    private fun download(root: String, anim: AnimationLottieModel, path: String, parentPos: Int, childPos: Int) =
        downloadMaterial(root + anim.urlAnim, path) { adapter!!.refreshChild(parentPos, childPos) }
}

/*
 * Shows templates in a horizontal list. A plain tap goes straight to the TemplateListener, while a
 * download tap opens TemplateDownloadDialog, which reports the choice on confirm and redraws the
 * list. create supplies adManager, templates, rootUrl and listener, and onInitViews builds the
 * adapter from them. selectPosition and clearSelection act on that adapter, so they can only be
 * called after onInitViews has run.
 */
package app.picker

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TemplateAdapter
import app.binding.FragmentTemplateBinding
import app.dialog.TemplateDownloadDialog
import com.core.adslib.sdk.AdManager
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateItem

class TemplateFragment : BaseBindingFragment<FragmentTemplateBinding>() {

    private var adapter: TemplateAdapter? = null
    /**
     * Must be set before any tap reaches the fragment; create assigns it.
     */
    lateinit var listener: TemplateListener
    var adManager: AdManager? = null
    var templates: ArrayList<TemplateItem> = ArrayList<TemplateItem>()
    var rootUrl: String = ""
    var folder: String = ""
    /**
     * Index to highlight and scroll to when the views are built; -1 means no selection.
     */
    var selectedPosition: Int = -1

    interface TemplateListener {
        fun onTemplateSelected(templateItem: TemplateItem, pos: Int)
    }

    override fun onInitViews() {
        adapter = TemplateAdapter(requireContext(), rootUrl, templates, object : TemplateAdapter.TemplateClickListener {
            override fun onTemplateClick(templateItem: TemplateItem, position: Int) {
                listener.onTemplateSelected(templateItem, position)
            }

            override fun onDownloadClick(templateItem: TemplateItem, position: Int) {
                // The dialog opened from a download tap is always told the item is not yet
                // downloaded.
                showDownloadDialog(templateItem, position, isDownloaded = false)
            }

        })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Selects and scrolls only when a position was set before onInitViews.
        if (selectedPosition != -1) {
            selectPosition(selectedPosition)
            binding.recyclerView.scrollToPosition(selectedPosition)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showDownloadDialog(
        templateItem: TemplateItem, position: Int, isDownloaded: Boolean,
    ) {
        TemplateDownloadDialog(requireActivity(), adManager,
            folder, rootUrl, requireContext(), templateItem, isDownloaded, true,
            object : TemplateDownloadDialog.TemplateDownloadListener {
                override fun onConfirm() {
                    try {
                        // The listener is told first and the list is redrawn second. If the
                        // listener throws, the exception is printed and the redraw is skipped.
                        listener.onTemplateSelected(templateItem, position)
                        binding.recyclerView.adapter?.notifyDataSetChanged()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onDownloadFinished() {
                    // Redraws every item once the download finishes.
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }).show()
    }

    fun clearSelection() {
        // Uses -1 for "no selection", as selectedPosition does. Like selectPosition, it throws if
        // the adapter has not been created yet.
        adapter!!.select(-1)
    }

    override fun createBinding(parent: ViewGroup?): FragmentTemplateBinding {
        return FragmentTemplateBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Throws NullPointerException if called before onInitViews has created the adapter.
     */
    fun selectPosition(pos: Int) {
        adapter!!.select(pos)
    }

    companion object TemplateFragmentFactory {
        /**
         * folder and selectedPosition are not set here, so they stay "" and -1 unless assigned
         * before onInitViews runs.
         */
        fun create(
            adManager: AdManager?, listTemplate: ArrayList<TemplateItem>,
            root: String, listener: TemplateListener
        ): TemplateFragment {
            val fragment = TemplateFragment()
            fragment.adManager = adManager
            // The caller's list is stored as is, so the caller and the adapter work on the same
            // list object.
            fragment.templates = listTemplate
            fragment.rootUrl = root
            fragment.listener = listener
            return fragment
        }
    }
}

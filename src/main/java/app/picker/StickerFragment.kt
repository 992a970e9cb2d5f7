/*
 * Shows an auto-playing banner above a vertical list of sticker categories, and passes category
 * taps on to a StickerListener. onInitViews starts two requests. The banner reply goes to
 * PopularBannerLoader, which fills a list of image URLs and a list of parent ids side by side. The
 * sticker reply refills the categories list that the adapter reads. Both the sticker reply and a
 * banner tap scroll the list to the category whose parentid matches, and both store that index in
 * scrollPosition. newInstance sets listener and parentId before the fragment is shown.
 */
package app.picker

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.StickerCategoryAdapter
import app.binding.FragmentMaterialBinding
import app.common.AppUtils
import app.remote.ApiDataLoader
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.popularbanner.PopularBannerResponse
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerCategory
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerResponse
import com.ralviria.slideshowmaker.makerslideshow.viewcustom.banner.BannerView

/**
 * The fragment is the adapter's StickerCategoryListener, so every category tap passes through
 * onCategorySelected to listener.
 */
class StickerFragment : BaseBindingFragment<FragmentMaterialBinding>(), StickerCategoryAdapter.StickerCategoryListener {
    interface StickerListener {
        fun onCategorySelected(urlRoot: String, stickerCategory: StickerCategory)
    }

    lateinit var listener: StickerListener
    var adapter: StickerCategoryAdapter? = null
        private set
    /**
     * The list is changed in place and never replaced, so the reference given to the adapter's
     * constructor stays the one that onResponse refills.
     */
    val categories: ArrayList<StickerCategory> = ArrayList<StickerCategory>()
    /**
     * parentid of the category to scroll to once sticker data arrives; -1 means none was
     * requested.
     */
    var parentId: Int = -1
    var scrollPosition: Int = -1

    override fun onInitViews() {
        // A copy that the system restores is handed no listener, so its host activity, the
        // listener that MaterialsActivity gives newInstance, takes the taps.
        if (!::listener.isInitialized) listener = requireActivity() as StickerListener
        // PopularBannerLoader adds to both lists in the same step, so index k in each describes
        // the same banner page, and BannerClickListener relies on that pairing.
        val urls = ArrayList<String>()
        val parentIds = ArrayList<Int>()

        ApiDataLoader.getInstance(requireContext())!!
            .getPopularBannerData(PopularBannerLoader(urls, parentIds, this))
        // The adapter starts with an empty urlRoot, which is replaced when the sticker response
        // sets it.
        adapter = StickerCategoryAdapter(requireActivity(), "", categories, this)
        binding.materialList.setAdapter(adapter)
        binding.materialList.setLayoutManager(LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false))


        loadStickers()
    }

    override fun createBinding(parent: ViewGroup?): FragmentMaterialBinding {
        return FragmentMaterialBinding.inflate(LayoutInflater.from(getContext()), parent, false)
    }

    override fun onCategorySelected(urlRoot: String, stickerCategory: StickerCategory) {
        listener.onCategorySelected(urlRoot, stickerCategory)
    }

    private fun loadStickers() {
        ApiDataLoader.getInstance(requireActivity())
            .getStickerData(object : ParsedRequestListener<StickerResponse> {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: StickerResponse?) {
                    if (response != null) {
                        categories.clear()
                        categories.addAll(response.data)
                        adapter?.urlRoot = (response.urlRoot)
                        adapter?.notifyDataSetChanged()

                        // The last matching index wins. If nothing matches, scrollPosition keeps
                        // its earlier value, -1 at first, and the list stays where it is.
                        for (i in response.data.indices) {
                            // With parentids [4, 9, 9] and parentId 9, scrollPosition ends at 2.
                            if (response.data[i].parentid == parentId) {
                                scrollPosition = i
                            }
                        }
                        // Any exception from scrolling is printed and ignored, so the loaded list
                        // still shows.
                        try {
                            if (scrollPosition != -1) binding.materialList.smoothScrollToPosition(scrollPosition)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onError(anError: ANError) {
                    // A toast appears only when the device is offline; other request errors pass
                    // silently.
                    if (!AppUtils.isNetworkAvailable(requireActivity())) {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.check_and_retry),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    /**
     * Receives the popular-banner response, collects sticker thumbnails into urls and their parent
     * ids into parentIds, then sets up the fragment's banner.
     */
    class PopularBannerLoader(
        private val urls: MutableList<String>,
        private val parentIds: MutableList<Int>,
        private val fragment: StickerFragment
    ) : ParsedRequestListener<PopularBannerResponse> {
        override fun onResponse(response: PopularBannerResponse) {
            for (i in 0 until response.data.size) {
                val data = response.data
                // Only groups whose dataName is "sticker" add entries; each content item adds one
                // URL, built as urlRoot followed by its thumbRect, together with its parentID.
                for (j in 0 until data[i].content.size) {
                    if (data[i].dataName == "sticker") {
                        urls.add(response.urlRoot + "" + data[i].content[j].thumbRect)
                        parentIds.add(data[i].content[j].parentID)
                    }
                }
            }

            fragment.binding.materialsBanner.setImages(urls)
            fragment.binding.materialsBanner.setIndicatorInterval(3000)
            fragment.binding.materialsBanner.setAutoPlaying(true)
            fragment.binding.materialsBanner.setShowIndicator(true)
            // The page-change callback does nothing; clicks go to BannerClickListener, which holds
            // the same parentIds list that was filled above.
            fragment.binding.materialsBanner.setOnPageCallback(this::onBannerPageChanged,BannerClickListener(fragment, parentIds))
        }

        private fun onBannerPageChanged(i: Int) {

        }

        class BannerClickListener(private val fragment: StickerFragment,
                                  private val parentIds: MutableList<Int>) : BannerView.OnPageClickListener {
            override fun onItemClick(pos: Int) {
                // Taps that AppUtils reports as rapid repeats are dropped.
                if (AppUtils.isRapidRepeat()) return

                // The last matching category wins. If none matches, scrollPosition keeps its
                // earlier value.
                for (i in fragment.categories.indices) {
                    if (fragment.categories[i].parentid == parentIds[pos]) {
                        fragment.scrollPosition = i
                    }
                }
                try {
                    fragment.binding.materialList.smoothScrollToPosition(fragment.scrollPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Banner errors are ignored, and the banner is left unconfigured.
         */
        override fun onError(anError: ANError?) {
        }
    }

    companion object StickerFragmentFactory {
        /**
         * scrollItemId is stored as parentId and compared against each category's parentid once
         * the stickers load.
         */
        fun newInstance(listener: StickerListener, scrollItemId: Int): StickerFragment {
            val fragment = StickerFragment()
            fragment.listener = listener
            fragment.parentId = scrollItemId
            return fragment
        }
    }
}

/*
 * Pages over sticker packs. addTab appends a pack's adapter, thumb URL and download flag at the
 * same index, and each lookup by position reads those lists together. instantiateItem builds a
 * five-column grid for one position. getTabView and getSelectedTabView build a new tab icon on
 * every call and differ only in its background.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import app.binding.FragmentStickerCategoryBinding
import com.bumptech.glide.Glide
import com.ralviria.slideshowmaker.makerslideshow.R

/**
 * One page per sticker pack, each a grid over the pack's adapter. A tab shows the pack's thumb,
 * dimmed while the pack is not on the device.
 */
class StickerPagerAdapter(private val context: Context) : PagerAdapter() {

    /**
     * The three lists are parallel: index n in each belongs to the same pack, and addTab is the
     * only method that grows them.
     */
    private val adapters = ArrayList<StickerPickerAdapter>()
    private val thumbs = ArrayList<String>()
    private val downloaded = ArrayList<Boolean>()

    fun addTab(adapter: StickerPickerAdapter, thumbUrl: String, isDownloaded: Boolean) {
        adapters.add(adapter)
        thumbs.add(thumbUrl)
        downloaded.add(isDownloaded)
        notifyDataSetChanged()
    }

    fun setDownloaded(position: Int, isDownloaded: Boolean) {
        // Only the flag changes here. Tabs already built keep their alpha and the pager is not
        // notified, so a tab shows the new state only once it is built again.
        downloaded[position] = isDownloaded
    }

    fun getItem(position: Int): StickerPickerAdapter = adapters[position]

    fun getTabView(position: Int, context: Context): View = tabView(position, context, R.drawable.bg_tab_normal)

    fun getSelectedTabView(position: Int, context: Context): View = tabView(position, context, R.drawable.bg_tab_focus)

    private fun tabView(position: Int, context: Context, background: Int): View {
        val image = ImageView(context)
        image.setBackgroundResource(background)
        // A pack that is not downloaded draws at 0.5 alpha, so its thumb appears half transparent.
        image.alpha = if (downloaded[position]) 1f else 0.5f
        Glide.with(context).load(thumbs[position]).placeholder(R.drawable.ic_placeholder_sticker).into(image)
        return image
    }

    override fun getCount(): Int = adapters.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = FragmentStickerCategoryBinding.inflate(LayoutInflater.from(context), container, false)
        binding.recyclerView.layoutManager = GridLayoutManager(context, 5)
        binding.recyclerView.adapter = adapters[position]
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        container.removeView(page as View)
    }

    /**
     * instantiateItem returns the page's root view as its key, so an identity check matches a view
     * to its page.
     */
    override fun isViewFromObject(view: View, page: Any): Boolean = view === page
}

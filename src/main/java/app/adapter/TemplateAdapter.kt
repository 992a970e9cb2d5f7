/*
 * Binds each template tile: its name, a thumbnail loaded from rootUrl plus the item's thumb path,
 * a selection marker and a status badge. The badge shows while any of the template's three files
 * is missing under filesDir. Its icon marks pro or reward templates unless in-app purchase is
 * active. select() moves the marker by rebinding every row.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemTemplateHorizontalBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateItem
import java.io.File

/**
 * One row of templates. A tap on a tile reports the template; its status badge (shown while the
 * template's files are not all under filesDir) reports a download request.
 */
class TemplateAdapter(
    private val context: Context,
    private val rootUrl: String,
    private val templates: ArrayList<TemplateItem>,
    private val listener: TemplateClickListener
) : BindingAdapter<TemplateItem, ItemTemplateHorizontalBinding>() {

    interface TemplateClickListener {
        fun onTemplateClick(templateItem: TemplateItem, position: Int)
        fun onDownloadClick(templateItem: TemplateItem, position: Int)
    }

    /**
     * bindView compares each bound position with this value, so at most one tile shows the marker.
     */
    private var selectedPosition = -1

    override fun getItemList() = templates

    override fun bindView(viewBinding: ItemTemplateHorizontalBinding, item: TemplateItem, position: Int) {
        viewBinding.nameText.text = item.templateName
        Glide.with(context).load(rootUrl + item.thumb).placeholder(R.drawable.ic_placeholder_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewBinding.thumbImage)
        viewBinding.selectedImage.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        // The files land at filesDir/<relative path>, the same paths TemplateDownloadDialog writes.
        val downloaded = listOf(item.componentAnim.urlAnim, item.componentFrame.origin, item.componentMusic.file)
            .all { File(context.filesDir, it).exists() }
        viewBinding.statusImage.visibility = if (downloaded) View.GONE else View.VISIBLE
        viewBinding.statusImage.setImageResource(
            when {
                // Pro is checked first, so a template flagged both pro and reward gets the pro
                // icon. With in-app purchase active, both cases fall through to the download icon.
                item.pro && !AdsTestUtils.isInAppPurchase(context) -> R.drawable.ic_pro_top_right
                item.reward && !AdsTestUtils.isInAppPurchase(context) -> R.drawable.ic_mark_reward
                else -> R.drawable.ic_download_music
            }
        )
        viewBinding.container.setOnClickListener { listener.onTemplateClick(item, position) }
        // The badge has its own listener, so a tap on it reports a download request instead of
        // selecting the template.
        viewBinding.statusImage.setOnClickListener { listener.onDownloadClick(item, position) }
    }

    override fun createBinding(parent: ViewGroup) =
        ItemTemplateHorizontalBinding.inflate(LayoutInflater.from(context), parent, false)

    /** -1 leaves no tile selected. */
    @SuppressLint("NotifyDataSetChanged")
    fun select(pos: Int) {
        selectedPosition = pos
        // Rebinds all rows, so both the previously marked tile and the newly marked one refresh.
        notifyDataSetChanged()
    }
}

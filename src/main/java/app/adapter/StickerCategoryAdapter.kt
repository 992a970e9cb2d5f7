/*
 * Binds each StickerCategory to a card with up to seven sticker thumbnails, loaded by Glide from
 * urlRoot plus each thumb path, and a category title, and reports card taps through
 * StickerCategoryListener. Slots beyond the category's content are cleared so recycled cards keep
 * no earlier images. The title comes from a string resource looked up by parentid in AssetCatalog,
 * with the category's parentname as fallback.
 */
package app.adapter

import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.ItemMaterialStickerBinding
import app.common.AssetCatalog
import com.bumptech.glide.Glide
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerCategory

class StickerCategoryAdapter(
    val context: Context,
    var urlRoot: String,
    private val allItem: ArrayList<StickerCategory>,
    private val listener: StickerCategoryListener
) : BindingAdapter<StickerCategory, ItemMaterialStickerBinding>() {
    override fun getItemList(): ArrayList<StickerCategory> = allItem

    override fun bindView(
        viewBinding: ItemMaterialStickerBinding,
        item: StickerCategory,
        position: Int
    ) {
        // Slot N loads only if content has more than N entries. With 3 entries, slots 4–7 are
        // cleared instead of loaded. The URL is plain urlRoot + thumb, so one of them must carry the
        // separator.
        if (allItem[position].content.size > 0) Glide.with(context)
            .load(urlRoot + allItem[position].content[0].thumb).centerInside()
            .placeholder(R.drawable.ic_placeholder_sticker).diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).into(viewBinding.imStickerThumb1)
        else clearThumb(viewBinding.imStickerThumb1)
        // Every loaded slot shows the placeholder until its image arrives and is cached on disk in
        // both source and transformed form, as DiskCacheStrategy.ALL does.
        if (allItem[position].content.size > 1) Glide.with(context)
            .load(urlRoot + allItem[position].content[1].thumb).centerInside()
            .placeholder(R.drawable.ic_placeholder_sticker).diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).into(viewBinding.imStickerThumb2)
        else clearThumb(viewBinding.imStickerThumb2)
        if (allItem[position].content.size > 2) Glide.with(context)
            .load(urlRoot + allItem[position].content[2].thumb).centerInside()
            .placeholder(R.drawable.ic_placeholder_sticker).diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).into(viewBinding.imStickerThumb3)
        else clearThumb(viewBinding.imStickerThumb3)
        if (allItem[position].content.size > 3) Glide.with(context)
            .load(urlRoot + allItem[position].content[3].thumb).centerInside()
            .placeholder(R.drawable.ic_placeholder_sticker).diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).into(viewBinding.imStickerThumb4)
        else clearThumb(viewBinding.imStickerThumb4)
        if (allItem[position].content.size > 4) Glide.with(context)
            .load(urlRoot + allItem[position].content[4].thumb).centerInside()
            .placeholder(R.drawable.ic_placeholder_sticker).diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).into(viewBinding.imStickerThumb5)
        else clearThumb(viewBinding.imStickerThumb5)
        if (allItem[position].content.size > 5) Glide.with(context)
            .load(urlRoot + allItem[position].content[5].thumb).centerInside()
            .placeholder(R.drawable.ic_placeholder_sticker).diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).into(viewBinding.imStickerThumb6)
        else clearThumb(viewBinding.imStickerThumb6)
        if (allItem[position].content.size > 6) Glide.with(context)
            .load(urlRoot + allItem[position].content[6].thumb).centerInside()
            .placeholder(R.drawable.ic_placeholder_sticker).diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).into(viewBinding.imStickerThumb7)
        else clearThumb(viewBinding.imStickerThumb7)
        try {
            // A parentid missing from stickerCategoryNames makes !! throw, and an unknown resource
            // id makes getString throw; either way the catch shows parentname instead.
            viewBinding.tvNameCategorySticker.text =
                context.getString(AssetCatalog.stickerCategoryNames[allItem[position].parentid]!!)
        } catch (e: Exception) {
            viewBinding.tvNameCategorySticker.text = allItem[position].parentname
        }
        // The listener gets urlRoot together with the category at the position captured by this
        // bind.
        viewBinding.contentLayout.setOnClickListener { v: View? ->
            listener.onCategorySelected(
                urlRoot, allItem[position]
            )        }
    }

    /**
     * Cancels any pending Glide request on this view before dropping the drawable, so a load
     * started for an earlier item bound to this recycled view cannot fill the empty slot later.
     */
    private fun clearThumb(view: ImageView) {
        Glide.with(context).clear(view)
        view.setImageDrawable(null)
    }

    override fun createBinding(parent: ViewGroup): ItemMaterialStickerBinding {
        return ItemMaterialStickerBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface StickerCategoryListener {
        fun onCategorySelected(urlRoot: String, stickerCategory: StickerCategory)
    }
}

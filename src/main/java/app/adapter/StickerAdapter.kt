/*
 * Shows sticker thumbnails from a list of StickerItem entries with no click handling. Each image
 * is loaded by Glide from urlRoot joined to the item's thumb value, fitted with centerInside and
 * shown over a placeholder while loading.
 */
package app.adapter

import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemDetailStickerBinding
import com.bumptech.glide.Glide
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerItem

class StickerAdapter(
        private val context: Context, private var urlRoot: String, private val allItem: ArrayList<StickerItem>
) : BindingAdapter<StickerItem, ItemDetailStickerBinding>() {

    override fun getItemList(): ArrayList<StickerItem> {
        return allItem
    }

    override fun bindView(viewBinding: ItemDetailStickerBinding, item: StickerItem, position: Int) {
        // Plain string concatenation with no separator added, so a root of "stickers/" and a thumb
        // of "cat.png" load "stickers/cat.png".
        Glide.with(context)
                .load(urlRoot + allItem[position].thumb)
                .centerInside()
                .placeholder(R.drawable.ic_placeholder_sticker)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(viewBinding.imThumbItemStickerDetail)
    }

    override fun createBinding(parent: ViewGroup): ItemDetailStickerBinding {
        return ItemDetailStickerBinding.inflate(LayoutInflater.from(context), parent, false)
    }

}

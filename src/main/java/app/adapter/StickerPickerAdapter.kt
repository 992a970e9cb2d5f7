/*
 * Lists sticker entries as thumbnails, preferring a local copy. When a file exists at the model's
 * path, its absolute path is loaded; otherwise the model's thumb value is used. A tap passes the
 * model, its index and this adapter to StickerClickListener, so the caller can tell which adapter
 * the tap came from.
 */
package app.adapter

import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemStickerBinding
import com.bumptech.glide.Glide
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerModel
import java.io.File

class StickerPickerAdapter(
        private val mContext: Context,
        private val listItem: ArrayList<StickerModel>,
        private var listener: StickerClickListener
) : BindingAdapter<StickerModel, ItemStickerBinding>() {

    interface StickerClickListener {
        fun onStickerClicked(stickerModel: StickerModel, pos: Int, adapter: StickerPickerAdapter)
    }

    override fun getItemList(): ArrayList<StickerModel> {
        return listItem
    }

    override fun bindView(viewBinding: ItemStickerBinding, item: StickerModel, position: Int) {
        // Falls back to thumb, which may be null, when no local file is present.
        var thumb: String? = listItem[position].thumb
        val file = File(listItem[position].path)
        if (file.exists()) {
            thumb = file.getAbsolutePath()
        }
        Glide.with(mContext)
                .load(thumb)
                .placeholder(R.drawable.ic_placeholder_sticker)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(viewBinding.thumbSticker)

        // The click is attached to the thumbnail view itself rather than to a container.
        viewBinding.thumbSticker.setOnClickListener {
            listener.onStickerClicked(listItem[position], position, this@StickerPickerAdapter)
        }
    }

    override fun createBinding(parent: ViewGroup): ItemStickerBinding {
        return ItemStickerBinding.inflate(LayoutInflater.from(mContext), parent, false)
    }

}

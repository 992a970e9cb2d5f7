package app.adapter

import cache.CacheStrategy
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemStickerBinding
import com.bumptech.glide.Glide
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerModel
import java.io.File

/**
 * Sticker picker whose thumbnails prefer an already-present local file over the remote thumb.
 */
class StickerPickerAdapter(
        private val mContext: Context,
        private val listItem: ArrayList<StickerModel>,
        private var listener: StickerClickListener
) : BindingAdapter<StickerModel, ItemStickerBinding>() {

    interface StickerClickListener {
        fun onStickerSelected(stickerModel: StickerModel, pos: Int)
    }

    override fun getItemList(): ArrayList<StickerModel> {
        return listItem
    }

    override fun bindView(viewBinding: ItemStickerBinding, item: StickerModel, position: Int) {
        // Falls back to getThumb() whenever no file exists at getPath().
        var thumb: String? = listItem[position].getThumb()
        val file = File(listItem[position].getPath())
        if (file.exists()) {
            thumb = file.getAbsolutePath()
        }
        Glide.with(mContext)
                .load(thumb)
                .placeholder(R.drawable.ic_placeholder_sticker)
                .diskCacheStrategy(CacheStrategy.DEFAULT)
                .into(viewBinding.thumbSticker)

        viewBinding.thumbSticker.setOnClickListener {
            // Reports the item and the index this row was bound with.
            listener.onStickerSelected(listItem[position], position)
        }
    }

    override fun createBinding(parent: ViewGroup): ItemStickerBinding {
        return ItemStickerBinding.inflate(LayoutInflater.from(mContext), parent, false)
    }

}

/*
 * Shows one row per album, with the album's first photo as the thumbnail, its name and its photo
 * count, and passes row taps to the listener with the album and its position. A single
 * selectedIndex decides which row shows the select mark. setSelectedIndex changes it, and bindView
 * reads it on every rebind. setSelectedIndex asks for both the old and the new row to be rebound,
 * so the highlight moves between them.
 */
package app.adapter

import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemAlbumPhotoBinding
import com.bumptech.glide.Glide
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.AlbumPhotoModel

class AlbumAdapter(
    private val context: Context,
    private val listData: ArrayList<AlbumPhotoModel>,
    private val listener: OnAlbumClickListener
) : BindingAdapter<AlbumPhotoModel, ItemAlbumPhotoBinding>() {

    /**
     * Stays -1 until setSelectedIndex is first called; while it is -1, bindView leaves the select
     * mark and background as the layout inflated them.
     */
    private var selectedIndex = -1

    override fun getItemList(): ArrayList<AlbumPhotoModel> {
        return listData
    }

    override fun createBinding(parent: ViewGroup): ItemAlbumPhotoBinding {
        return ItemAlbumPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(viewBinding: ItemAlbumPhotoBinding, item: AlbumPhotoModel, position: Int) {
        // The thumbnail is the album's first photo, so listPhoto must hold at least one entry.
        Glide
            .with(context)
            .load(listData[position].listPhoto[0].path)
            .placeholder(R.drawable.ic_placeholder_image)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(
                viewBinding.imThumbAlbum
            )
        viewBinding.itemLayout.setOnClickListener {
            listener.onAlbumClick(listData[position], position)
        }
        viewBinding.tvNameAlbum.text = listData[position].name
        // The count text is the photo total, a space and the localized R.string.images text, e.g.
        // 12 photos gives "12 " followed by that text.
        viewBinding.tvCountPhotoAlbum.text =
            listData[position].listPhoto.size.toString() + " " + context.getString(R.string.images)

        if (selectedIndex >= 0) {
            if (selectedIndex == position) {
                viewBinding.imSelect.visibility = View.VISIBLE
                viewBinding.itemLayout.setBackgroundColor(Color.parseColor("#333333"))
            } else {
                viewBinding.imSelect.visibility = View.GONE
                viewBinding.itemLayout.setBackgroundColor(Color.parseColor("#000000"))
            }
        }
    }

    interface OnAlbumClickListener {
        fun onAlbumClick(album: AlbumPhotoModel, position: Int)
    }

    fun setSelectedIndex(position: Int) {
        // Positions at or past the end of the list are ignored, so such an index never becomes the
        // selection.
        if (position >= listData.size) return

        val oldSelectedIndex = selectedIndex
        selectedIndex = position
        // Both rows are rebound: the previous one loses its mark and the new one gains it.
        notifyItemChanged(oldSelectedIndex)
        notifyItemChanged(selectedIndex)
    }
}

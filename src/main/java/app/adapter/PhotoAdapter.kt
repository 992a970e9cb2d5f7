/*
 * Shows a grid of photos, marks each picked photo with its selection count, and passes every tap
 * to the listener with the photo and its position. The counts live on the models, so after the
 * host changes one it has to notify the adapter for the badge to update.
 */
package app.adapter

import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemPhotoBinding
import com.bumptech.glide.Glide
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.SelectPhotoModel

class PhotoAdapter(
    private val context: Context,
    private var listData: ArrayList<SelectPhotoModel>,
    private val listener: OnPhotoClickListener
) : BindingAdapter<SelectPhotoModel, ItemPhotoBinding>() {

    override fun getItemList(): ArrayList<SelectPhotoModel> {
        return listData
    }

    override fun createBinding(parent: ViewGroup): ItemPhotoBinding {
        return ItemPhotoBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindView(viewBinding: ItemPhotoBinding, item: SelectPhotoModel, position: Int) {
        // Guards against position -1 before indexing listData.
        if (position == -1) return

        // The photo is loaded as a bitmap, so an animated file shows as a still frame.
        Glide
            .with(context)
            .asBitmap()
            .load(listData[position].path)
            .placeholder(R.drawable.ic_placeholder_image)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(viewBinding.imPhoto)

        // A positive count shows the badge with that number, e.g. a count of 3 shows "3"; a count
        // of zero or less hides both badge views.
        if (listData[position].count > 0) {
            viewBinding.tvSelectPhoto.visibility = View.VISIBLE
            viewBinding.imImageSelected.visibility = View.VISIBLE
            viewBinding.tvSelectPhoto.text = listData[position].count.toString()
        } else {
            viewBinding.tvSelectPhoto.visibility = View.GONE
            viewBinding.imImageSelected.visibility = View.GONE
        }

        viewBinding.squareLayout.setOnClickListener {
            listener.onPhotoClick(listData[position], position)
        }
    }

    interface OnPhotoClickListener {
        fun onPhotoClick(photo: SelectPhotoModel, position: Int)
    }
}

/*
 * Lists image paths as numbered thumbnails, each with a delete button that hands the path and its
 * index to ImageDeleteListener. The adapter never removes entries from imagePaths itself, so the
 * list changes only through whoever holds it.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemSwapImageBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.common.AppUtils
import com.bumptech.glide.Glide
import com.ralviria.slideshowmaker.makerslideshow.R

class ImagePathAdapter(
    private val context: Context,
    val imagePaths: ArrayList<String>,
    private val listener: ImageDeleteListener,
) : BindingAdapter<String, ItemSwapImageBinding>() {
    override fun getItemList() = imagePaths
    @SuppressLint("SetTextI18n")
    override fun bindView(viewBinding: ItemSwapImageBinding, item: String, position: Int) {
        Glide.with(context).load(imagePaths[position])
            .placeholder(R.drawable.ic_placeholder_image)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(viewBinding.photo)
        // Hidden at exactly two items. The delete click handler also ignores taps below three, so
        // deleting can never leave fewer than two paths.
        viewBinding.deleteIcon.visibility = if (imagePaths.size == 2) View.GONE else View.VISIBLE
        // Numbers are 1-based, so the row at index 0 shows 1.
        viewBinding.count.text = (position + 1).toString()
        viewBinding.deleteIcon.setOnClickListener {
            if (imagePaths.size < 3) return@setOnClickListener
            // Drops the tap when AppUtils.isRapidRepeat returns true.
            if (AppUtils.isRapidRepeat()) return@setOnClickListener
            // Any exception from the index lookup or from the listener is printed and swallowed,
            // so it does not propagate out of the click handler.
            try {
                listener.deleteImage(imagePaths[position], position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun createBinding(parent: ViewGroup): ItemSwapImageBinding {
        return ItemSwapImageBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    fun interface ImageDeleteListener {
        fun deleteImage(pathDelete: String, pos: Int)
    }
}

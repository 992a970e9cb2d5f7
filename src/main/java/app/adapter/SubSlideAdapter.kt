/*
 * Runs inside a SlideAdapter row and lists SlideSubModel variants, each with a name and a rounded,
 * fully visible thumbnail. The one highlighted variant is kept in selectedPosition, where -1 means
 * none, and is set only from outside through setSelectedPosition. Taps report the variant and its
 * index to SubSlideListener without moving the highlight.
 */
package app.adapter

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.math.roundToInt
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemSubSlideBinding
import com.bumptech.glide.Glide
import com.ralviria.slideshowmaker.makerslideshow.model.SlideSubModel

class SubSlideAdapter(
        private val context: Context,
        private val listSlide: ArrayList<SlideSubModel>,
        private val listenerSub: SubSlideListener
) : BindingAdapter<SlideSubModel, ItemSubSlideBinding>() {

    interface SubSlideListener {
        fun onSubSlideSelected(slideSubModel: SlideSubModel, pos: Int)
    }

    /**
     * -1 means no variant is highlighted; the parent adapter sets it after creating this adapter.
     */
    private var selectedPosition = -1

    override fun getItemList(): ArrayList<SlideSubModel> {
        return listSlide
    }

    override fun bindView(viewBinding: ItemSubSlideBinding, item: SlideSubModel, position: Int) {
        // Both branches set the check and colour because recycled rows would otherwise keep the
        // previous row's state.
        if (position == selectedPosition) {
            viewBinding.checkSubSelected.visibility = View.VISIBLE
            viewBinding.nameSubSlide.setTextColor(Color.parseColor("#FEB429"))
        } else {
            viewBinding.checkSubSelected.visibility = View.GONE
            viewBinding.nameSubSlide.setTextColor(Color.parseColor("#FFFFFF"))
        }

        val subSlide = listSlide[position]
        viewBinding.nameSubSlide.text = subSlide.name

        // Uses CenterInside rather than the centre crop used for parent thumbnails.
        Glide.with(context)
                .load(subSlide.resIdThumb)
                .transform(
                        CenterInside(),
                        RoundedCorners(
                                (
                                        TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                6F,
                                                context.resources.displayMetrics
                                        )
                                ).roundToInt()
                        )
                )
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(viewBinding.thumbSubSlideItem)

        // Only reports the tap. The highlight moves when the parent rebinds and calls
        // setSelectedPosition.
        viewBinding.content.setOnClickListener {
            listenerSub.onSubSlideSelected(subSlide, position)
        }
    }

    override fun createBinding(parent: ViewGroup): ItemSubSlideBinding {
        return ItemSubSlideBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * A repeated index returns early, so no redraw happens. With 4 items, moving from 1 to 3
     * redraws rows 3 and 1.
     */
    fun setSelectedPosition(pos: Int) {
        val oldIndex = selectedPosition
        if (oldIndex == pos) {
            return
        }
        selectedPosition = pos

        // Refresh the new item when it is in range, and the previous one as well
        if (selectedPosition >= 0 && selectedPosition < itemCount) {
            notifyItemChanged(selectedPosition)
            if (oldIndex >= 0 && oldIndex < itemCount) {
                notifyItemChanged(oldIndex)
            }
        } else {
            // When the new index is outside the list, such as the -1 set by the parent's
            // selectParent, only the previous row is redrawn. Going from 2 to -1 clears row 2's
            // check.
            notifyItemChanged(oldIndex)
        }
    }

}

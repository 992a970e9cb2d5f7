/*
 * Shows brush tips as rows with a rounded thumbnail and a name, and highlights one row as
 * selected. bindView loads each BrushItem's icon with Glide, sets its label and styles the row
 * from selectedPosition. A tap reports the item and its index to BrushTipListener but does not
 * move the highlight. The owner moves it by calling setSelectedPosition, which rebinds only the
 * old and new rows.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.brush.BrushItem
import app.binding.MagicBrushItemBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.math.roundToInt
import com.bumptech.glide.Glide
import com.ralviria.slideshowmaker.makerslideshow.R

class BrushTipAdapter(
    private val context: Context,
    private var brushTips: ArrayList<BrushItem>,
    private var listener: BrushTipListener,
) : BindingAdapter<BrushItem, MagicBrushItemBinding>() {


    interface BrushTipListener {
        fun onBrushTipSelected(brushTipItem: BrushItem, position: Int)
    }

    override fun getItemList() = brushTips

    override fun bindView(viewBinding: MagicBrushItemBinding, item: BrushItem, position: Int) {
        // The corner radius is 4dp converted to pixels for the screen density and rounded, so a
        // density of 3.0 gives 12px. CenterCrop runs first, so the corners are rounded on the
        // cropped image.
        Glide.with(context).load(brushTips[position].iconRes)
            .placeholder(R.drawable.ic_placeholder_image)
            .transform(
                CenterCrop(),
                RoundedCorners(
                    (
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
                        )
                    ).roundToInt()
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(viewBinding.imThumbMagicBrush)
        viewBinding.tvNameMagicBrush.text = brushTips[position].name

        if (selectedPosition == position) {
            viewBinding.imSelectMagicBrush.visibility = View.VISIBLE
            viewBinding.tvNameMagicBrush.setTextColor(Color.parseColor("#FEB429"))
        } else {
            viewBinding.imSelectMagicBrush.visibility = View.GONE
            viewBinding.tvNameMagicBrush.setTextColor(Color.parseColor("#ffffff"))
        }

        viewBinding.frameLayout.setOnClickListener {
            listener.onBrushTipSelected(brushTips[position], position)
        }
    }

    override fun createBinding(parent: ViewGroup): MagicBrushItemBinding {
        return MagicBrushItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Starts at 0, so the first tip is highlighted before any call to setSelectedPosition.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        val previousPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(previousPosition) // Update unselected item
        // A negative position clears the highlight, and then only the previous row is rebound.
        if (position > -1) {
            notifyItemChanged(selectedPosition) // Update selected item
        }
    }
}

/*
 * Binds a list of FilterModel entries into rows that each show a name and a rounded Glide
 * thumbnail, with at most one row highlighted. The highlight lives in selectedPosition and changes
 * only through setSelectedPosition. A tap only reports the item to FilterListener and does not
 * move the highlight, so the caller has to call setSelectedPosition back. BindingAdapter gets the
 * list through getItemList and new rows through createBinding.
 */
package app.adapter

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.math.roundToInt
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemFilterBinding
import com.bumptech.glide.Glide
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.FilterModel

class FilterAdapter(
    private var mContext: Context,
    private var listFilter: ArrayList<FilterModel>,
    private val listener: FilterListener
) : BindingAdapter<FilterModel, ItemFilterBinding>() {

    interface FilterListener {
        fun onFilterSelected(filterModel: FilterModel, position: Int)
    }

    /**
     * -1 means no row is highlighted, since no bound position ever equals it.
     */
    private var selectedPosition = -1

    override fun getItemList(): ArrayList<FilterModel> {
        return listFilter
    }

    override fun bindView(viewBinding: ItemFilterBinding, item: FilterModel, position: Int) {
        // Both branches set colour and check visibility because row views are recycled and would
        // otherwise keep the previous row's look.
        if (position == selectedPosition) {
            viewBinding.tvNameFilter.setTextColor(Color.parseColor("#FEB429"))
            viewBinding.imFilterSelected.visibility = View.VISIBLE
        } else {
            viewBinding.tvNameFilter.setTextColor(Color.parseColor("#ffffff"))
            viewBinding.imFilterSelected.visibility = View.GONE
        }

        viewBinding.tvNameFilter.text = listFilter[position].name

        // The corner radius is 4dp converted to pixels. At a density of 2.0 that gives 8px after
        // roundToInt.
        Glide.with(mContext)
            .load(listFilter[position].thumb)
            .transform(
                CenterCrop(),
                RoundedCorners(
                    (
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 4f, mContext.resources
                                .displayMetrics
                        )
                    ).roundToInt()
                )
            )
            .placeholder(R.drawable.ic_place_holder_filter)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(viewBinding.imThumbFilter)

        // Taps on the row that is already highlighted are ignored. The listener gets the adapter
        // index plus one, so tapping index 0 reports 1.
        viewBinding.container.setOnClickListener {
            if (selectedPosition != position) {
                listener.onFilterSelected(listFilter[position], position + 1)
            }
        }
    }

    override fun createBinding(parent: ViewGroup): ItemFilterBinding {
        return ItemFilterBinding.inflate(LayoutInflater.from(mContext), parent, false)
    }

    /**
     * Redraws only the two rows whose look changes: the old one and the new one. The new one is
     * redrawn only when it is a real index above -1.
     */
    fun setSelectedPosition(position: Int) {
        if (selectedPosition == position) return
        val old = selectedPosition
        selectedPosition = position
        notifyItemChanged(old)
        if (selectedPosition > -1) notifyItemChanged(selectedPosition)
    }
}

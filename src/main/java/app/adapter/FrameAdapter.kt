/*
 * Shows frame entries with a name, a rounded thumbnail and a status badge. The badge depends on
 * whether the frame's file already exists at its path and whether AdsTestUtils.isInAppPurchase
 * reports a purchase. One highlighted row is kept in selectedPosition, which moves by index
 * through setSelectedPosition or by frame id through selectById. Taps go straight to FrameListener
 * with the plain adapter index and do not change the highlight themselves.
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
import app.binding.ItemFrameBinding
import com.bumptech.glide.Glide
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.frame.FrameModel
import java.io.File

class FrameAdapter(
        private val context: Context,
        private val listFrame: ArrayList<FrameModel>,
        private val listener: FrameListener
) : BindingAdapter<FrameModel, ItemFrameBinding>() {

    interface FrameListener {
        fun onFrameSelected(frameModel: FrameModel, pos: Int)
    }

    /**
     * -1 means no frame is highlighted.
     */
    private var selectedPosition = -1

    override fun getItemList(): ArrayList<FrameModel> {
        return listFrame
    }

    override fun bindView(viewBinding: ItemFrameBinding, item: FrameModel, position: Int) {


        // Grey text and a hidden check are set first as the default for a recycled row; the
        // selected row then overrides both with the accent colour and a visible check.
        var colorName: Int = Color.parseColor("#9B9B9B")
        viewBinding.imFrameSelected.visibility = View.GONE
        if (selectedPosition == position) {
            colorName = Color.parseColor("#FEB429")
            viewBinding.imFrameSelected.visibility = View.VISIBLE
        }
        viewBinding.tvNameFrame.text = listFrame[position].name
        viewBinding.tvNameFrame.setTextColor(colorName)


        val file = File(listFrame.get(position).path)

        // The badge is decided only when the frame file is missing and no purchase is active.
        // Reward is tested before pro, so a frame flagged both reward and pro shows no badge. When
        // this branch is skipped, or no flag matches, imStatusFrame visibility is not set here.
        if (!file.exists()
                && !AdsTestUtils.isInAppPurchase(context)
        ) {
            if (listFrame[position].reward) {
                viewBinding.imStatusFrame.visibility = View.GONE
            } else if (listFrame[position].pro) {
                viewBinding.imStatusFrame.setImageResource(R.drawable.ic_pro_top_right)
                viewBinding.imStatusFrame.visibility = View.VISIBLE
            } else if (listFrame.get(position).free) {
                viewBinding.imStatusFrame.visibility = View.GONE
            }
        }

        // The placeholder shows until the thumbnail loads. The corner radius is 4dp in pixels,
        // e.g. 12px at density 3.0.
        Glide.with(context)
                .load(listFrame.get(position).thumb)
                .placeholder(R.drawable.ic_frame)
                .transform(
                        CenterCrop(),
                        RoundedCorners(
                                (
                                        TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                4f,
                                                context.resources.displayMetrics
                                        )
                                ).roundToInt()
                        )
                )
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(viewBinding.imFrameThumb)

        // Unlike the filter list, there is no check for the already selected row, and the index is
        // reported unchanged.
        viewBinding.container.setOnClickListener {
            listener.onFrameSelected(listFrame[position], position)
        }
    }

    override fun createBinding(parent: ViewGroup): ItemFrameBinding {
        return ItemFrameBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Refreshes the previous row and, when the new index is above -1, the new row, so only two
     * items rebind.
     */
    fun setSelectedPosition(pos: Int) {
        if (selectedPosition == pos)
            return
        val old = selectedPosition
        selectedPosition = pos
        notifyItemChanged(old)
        if (selectedPosition > -1)
            notifyItemChanged(selectedPosition)
    }

    /**
     * Walks the whole list and, for each frame whose id matches, redraws the old row, stores the
     * index and redraws the new one. If several frames share the id, the last match wins. If none
     * match, the selection stays as it was. Every comparison is logged.
     */
    fun selectById(id: Int) {
        for (i in listFrame.indices) {
            AdsTestUtils.logs("FrameFragment","select id: $id >>>>>> item id: ${listFrame[i].id}")
            if (listFrame[i].id == id) {
                notifyItemChanged(selectedPosition)
                selectedPosition = i
                notifyItemChanged(selectedPosition)
            }
        }
    }
}

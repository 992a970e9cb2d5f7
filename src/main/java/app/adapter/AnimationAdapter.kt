/*
 * Lists animation effects as rounded, center-cropped GIF thumbnails, each with a name, a PRO badge
 * and a selected state, and passes taps on unselected rows to the listener. The selection lives in
 * selectedIndex, which the host moves with setSelectedIndex or selectById. Both methods notify the
 * rows whose look changes, so bindView repaints them. Whether the badge shows depends on the
 * animation file already being on disk and on the purchase check from AdsTestUtils.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ItemAnimationItemBinding
import com.bumptech.glide.Glide
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.AnimationItemModel
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File
import kotlin.math.roundToInt

class AnimationAdapter(
    private val context: Context,
    private val listAnim: ArrayList<AnimationItemModel>,
    private val listener: OnAnimationClickListener
) : BindingAdapter<AnimationItemModel, ItemAnimationItemBinding>() {

    private var selectedIndex = -1

    override fun getItemList(): ArrayList<AnimationItemModel> {
        return listAnim
    }

    override fun createBinding(parent: ViewGroup): ItemAnimationItemBinding {
        return ItemAnimationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindView(viewBinding: ItemAnimationItemBinding, item: AnimationItemModel, position: Int) {
        // The corner radius in dp is turned into whole pixels before use: at a display density of
        // 2.0, 4dp becomes 8px.
        val cornerDp = 4f
        // Errors while starting the thumbnail load are printed and swallowed, so the rest of the
        // row is still bound.
        try {
            Glide.with(context)
                .asGif()
                .transform(CenterCrop(), RoundedCorners(cornerDp.dpToPx(context).roundToInt()))
                .load(listAnim[position].urlGif)
                .placeholder(R.drawable.ic_placeholder_image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(viewBinding.imThumb)
            viewBinding.imThumb.setColorFilter(ContextCompat.getColor(context, R.color.black_10))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        val pathAnim = listAnim[position].pathAnim

        // If a file already exists at pathAnim, or a purchase is found, the badge is hidden
        // whatever the flags say. Otherwise the flags are checked in the order pro, reward, free,
        // and the first true one wins. If none of them is set, the badge visibility is left
        // unchanged.
        if (File(pathAnim).exists() || AdsTestUtils.isInAppPurchase(context)) {
            viewBinding.imStatus.visibility = View.GONE
        } else {
            if (listAnim[position].isPro) {
                viewBinding.imStatus.setImageResource(R.drawable.ic_pro_top_right)
                viewBinding.imStatus.visibility = View.VISIBLE
            } else if (listAnim[position].isReward) {
                viewBinding.imStatus.visibility = View.GONE
            } else if (listAnim[position].isFree) {
                viewBinding.imStatus.visibility = View.GONE
            }
        }
        if (selectedIndex == position) {
            viewBinding.imSelected.visibility = View.VISIBLE
            viewBinding.tvName.setTextColor(Color.parseColor("#FEB429"))
        } else {
            viewBinding.imSelected.visibility = View.GONE
            viewBinding.tvName.setTextColor(Color.parseColor("#9B9B9B"))
        }
        viewBinding.tvName.text = listAnim[position].name
        viewBinding.itemLayout.setOnClickListener {
            // Taps on the row that is already selected do nothing.
            if (selectedIndex != position) {
                listener.onAnimationSelected(listAnim[position], position)
            }
        }
    }

    private fun Float.dpToPx(context: Context): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            context.resources.displayMetrics
        )
    }

    fun setSelectedIndex(pos: Int) {
        val lastIdx: Int = selectedIndex
        // Reselecting the current index does nothing and triggers no rebind.
        if (lastIdx == pos) return

        selectedIndex = pos
        notifyItemChanged(lastIdx)

        // Passing -1 clears the selection: the old row is rebound and there is no new row to
        // refresh.
        if (pos == -1) return
        notifyItemChanged(pos)
    }

    fun selectById(id: Int) {
        // The loop does not stop at a match, so with duplicate ids the last matching position ends
        // up selected.
        for (i in 0 until listAnim.size) {
            if (listAnim[i].id == id) {
                notifyItemChanged(selectedIndex)
                selectedIndex = i
                notifyItemChanged(selectedIndex)
            }
        }
    }

    interface OnAnimationClickListener {
        fun onAnimationSelected(animationItem: AnimationItemModel, position: Int)
    }
}

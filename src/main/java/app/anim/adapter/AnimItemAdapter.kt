/*
 * Binds a list of animation thumbnails: each row loads an animated GIF from urlRoot joined to the
 * item's thumbnail path, tints it, and shows a pro badge only for pro items whose animation file
 * is not in internal storage while no in-app purchase is recorded. Taps on a thumbnail go to
 * OnAnimClickListener with the item and its position. setUrlRoot swaps the root used by later
 * binds, so rows already on screen keep their image until they are rebound.
 */
package app.anim.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.adapter.BindingAdapter
import app.binding.AnimMaterialChildBinding
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.anim.AnimationLottieModel
import java.io.File

class AnimItemAdapter(
    private val context: Context,
    private var urlRoot: String,
    private val allItem: ArrayList<AnimationLottieModel>,
    private val listener: OnAnimClickListener
) : BindingAdapter<AnimationLottieModel, AnimMaterialChildBinding> () {
    fun interface OnAnimClickListener {
        fun onAnimClick(animModel: AnimationLottieModel, pos: Int)
    }

    override fun getItemList(): ArrayList<AnimationLottieModel> {
        return allItem
    }

    override fun bindView(
        viewBinding: AnimMaterialChildBinding,
        item: AnimationLottieModel,
        position: Int
    ) {
        // The item is read from allItem by position rather than from the item argument, and the
        // URL is plain string concatenation, so urlRoot has to end with whatever separator the
        // thumbnail path needs.
        Glide.with(context)
            .asGif()
            .load(urlRoot + allItem[position].urlThumbGif)
            .centerCrop()
            .placeholder(R.drawable.ic_placeholder_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(viewBinding.thumbImage)
        // Tints the loaded thumbnail with the black_10 color.
        viewBinding.thumbImage.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.black_10
            )
        )

        // The pro badge is only shown for animations that are not downloaded yet and when nothing was purchased
        if (!File(context.filesDir.absolutePath + File.separator + allItem[position].urlAnim).exists() &&
            !AdsTestUtils.isInAppPurchase(context)
        ) {
            // isPro is checked first, so an item flagged both pro and reward still shows the
            // badge.
            if (allItem[position].isPro) {
                viewBinding.checkIcon.setImageResource(R.drawable.ic_pro_top_right)
                viewBinding.checkIcon.visibility = View.VISIBLE
            } else if (allItem[position].isReward) {
                viewBinding.checkIcon.visibility = View.GONE
            } else if (allItem[position].isFree) {
                viewBinding.checkIcon.visibility = View.GONE
            }
        } else {
            viewBinding.checkIcon.visibility = View.GONE
        }

        // The lambda keeps the position from this bind, so a tap reports the index the row had
        // when it was last bound.
        viewBinding.thumbImage.setOnClickListener { view: View? ->
            handleItemClick(
                position,
                view
            )
        }
    }

    override fun createBinding(parent: ViewGroup): AnimMaterialChildBinding {
        return AnimMaterialChildBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
    }

    /**
     * Only stores the root; the adapter must be notified before visible thumbnails reload, as
     * ParentAnimAdapter.setRoot does.
     */
    fun setUrlRoot(urlRoot: String){
        this.urlRoot = urlRoot
    }

    private fun handleItemClick(position: Int, view: View?) {
        listener.onAnimClick(allItem[position], position)
    }
}

/*
 * Offers one sticker for unlocking by showing its thumbnail and name, a primary reward button and
 * a secondary upgrade link. Each of the two buttons reports to the listener and then closes the
 * dialog. The upgrade link is hidden when AdsTestUtils.isInAppPurchase returns true. The close
 * icon dismisses without any callback.
 */
package app.dialog

import android.content.Context
import android.text.Html
import android.util.TypedValue
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerModel

import app.binding.DialogRewardStickerBinding

import kotlin.math.roundToInt

class StickerDialog(
    private val context: Context,
    private val sticker: StickerModel,
    private val callback: StickerDialogListener
) : BaseDialog<DialogRewardStickerBinding>(context, R.style.dialog_full) {
    override fun inflateBinding(): DialogRewardStickerBinding {
        return DialogRewardStickerBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        binding.tvRewardDownload.setOnClickListener {
            callback.onPrimaryAction()
            dismiss()
        }

        // The string resource is parsed as HTML, so any markup in it renders as styled text.
        binding.tvUpgradePro.text = Html.fromHtml(context.getString(R.string.upgrade_to_pro_enter))
        binding.tvUpgradePro.setOnClickListener {
            callback.onSecondaryAction()
            dismiss()
        }
        // The visibility is set after the click handler, so a hidden link keeps its handler but
        // cannot be tapped.
        binding.tvUpgradePro.visibility = if (AdsTestUtils.isInAppPurchase(context)) {
             View.GONE
        } else {
             View.VISIBLE
        }

        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image.
        // RoundedCorners takes pixels, so 4dp is converted for this screen. At a density of 2.75
        // that is 11 px.
        Glide.with(context)
            .load(sticker.thumb)
            .transform(
                CenterCrop(),
                RoundedCorners(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics).roundToInt())
            )
            .placeholder(R.drawable.ic_placeholder_sticker)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.imThumbSticker)

        binding.tvNameSticker.setText(sticker.name)
        binding.imCloseDialog.setOnClickListener { dismiss() }
    }

    interface StickerDialogListener {
        fun onSecondaryAction()

        fun onPrimaryAction()
    }
}

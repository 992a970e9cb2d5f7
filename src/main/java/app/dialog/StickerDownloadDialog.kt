/*
 * Offers a sticker pack for download, showing the model's parentName and thumbnail. The download
 * button calls StickerListener.onDownload and then dismisses, while the close and cancel buttons
 * only dismiss. The download label and a free-content note change depending on whether an in-app
 * purchase is recorded.
 */
package app.dialog

import android.content.Context
import android.util.TypedValue
import android.view.View
import app.binding.DialogDownloadStickerBinding
import com.bumptech.glide.Glide
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerModel
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.math.roundToInt

class StickerDownloadDialog(
    private val mContext: Context, private val stickerModel: StickerModel, private val listener: StickerListener
) : BaseDialog<DialogDownloadStickerBinding>(mContext) {

    override fun inflateBinding(): DialogDownloadStickerBinding =
        DialogDownloadStickerBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.tvNameStickerDownload.text = stickerModel.parentName
        // The thumbnail is cropped and given corners of 4 dp converted to pixels and rounded, for
        // example 8 px at density 2. ic_placeholder_sticker shows while it loads, and Glide's ALL
        // disk strategy caches the loaded image on disk.
        Glide.with(mContext).load(stickerModel.thumb).centerInside()
            .transform(
                CenterCrop(),
                RoundedCorners(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4f,
                        context.resources.displayMetrics
                    ).roundToInt()
                )
            )
            .placeholder(R.drawable.ic_placeholder_sticker)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.imThumbStickerDownload)
        binding.tvDownloadSticker.setOnClickListener {
            listener.onDownload()
            dismiss()
        }
        binding.imCloseDialogStickerDownload.setOnClickListener { dismiss() }
        binding.tvCancel.setOnClickListener { dismiss() }
        // Purchasers see the plain download label and no free-content note. Everyone else sees the
        // free-download label with the note visible.
        if (AdsTestUtils.isInAppPurchase(mContext)) {
            binding.tvStickerFreeContent.visibility = View.GONE
            binding.tvDownloadSticker.text = mContext.getString(R.string.download)
        } else {
            binding.tvStickerFreeContent.visibility = View.VISIBLE
            binding.tvDownloadSticker.text = mContext.getString(R.string.download_free)
        }
    }

    interface StickerListener {
        fun onDownload()
    }
}

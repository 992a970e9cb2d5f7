/*
 * Shows a preview of the image at path with its name and asks the user to apply it. The apply
 * button calls ConfirmListener.onConfirm and then dismisses, while the close button only
 * dismisses. The thumbnail uses the same Glide chain as the download dialog, with an 8dp corner
 * radius.
 */
package app.dialog

import android.content.Context
import android.util.TypedValue
import app.binding.DialogApplyFrameBinding
import com.bumptech.glide.Glide
import com.ralviria.slideshowmaker.makerslideshow.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.math.roundToInt

class ImagePreviewDialog(
    private val mContext: Context,
    private val path: String,
    private val name: String,
    private val listener: ConfirmListener
) : BaseDialog<DialogApplyFrameBinding>(mContext) {

    override fun setupViews() {
        binding.applyNow.setOnClickListener {
            listener.onConfirm()
            dismiss()
        }
        binding.closeButton.setOnClickListener { dismiss() }
        binding.nameFrameApply.text = name

        // Corner radius of the thumbnail: 8dp converted to pixels
        val cornerRadius = (
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
            )
        ).roundToInt()

        // At a density of 2.0 the radius is 16px (8 × 2). Glide crops the image to fill the view
        // before rounding it, and the placeholder stays until the path loads.
        Glide.with(mContext)
            .load(path)
            .transform(
                CenterCrop(),
                RoundedCorners(cornerRadius)
            )
            .placeholder(R.drawable.ic_frame_holder_dialog)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.thumbFrameApply)
    }

    override fun inflateBinding(): DialogApplyFrameBinding {
        return DialogApplyFrameBinding.inflate(layoutInflater)
    }

    interface ConfirmListener {
        fun onConfirm()
    }
}

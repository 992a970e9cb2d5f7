/*
 * Shows a confirmation dialog for one downloadable item. It displays the given name and a rounded,
 * center-cropped thumbnail that Glide loads from urlOrigin, and it offers download, cancel and
 * close. Only the download button calls DownloadListener, and it does so before the dialog
 * dismisses itself. The button label and a free-content note change with the purchase state that
 * AdsTestUtils reports.
 */
package app.dialog

import android.content.Context
import android.util.TypedValue
import android.view.View
import app.binding.DialogDownloadFrameBinding
import com.bumptech.glide.Glide
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.math.roundToInt

class DownloadDialog(
    private val mContext: Context,
    private val name: String,
    private val urlOrigin: String,
    private val listener: DownloadListener
) : BaseDialog<DialogDownloadFrameBinding>(mContext, R.style.dialog_full) {

    override fun setupViews() {
        binding.tvDownloadFrame.setOnClickListener {
            listener.onDownload()
            dismiss()
        }
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.imCloseDialogFrameDownload.setOnClickListener { dismiss() }
        binding.tvNameFrameDownload.text = name
        // Corner radius of the thumbnail: 4dp converted to pixels
        val cornerRadius = (
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
            )
        ).roundToInt()

        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image.
        // The placeholder shows until the load finishes, and DiskCacheStrategy.ALL keeps both the
        // source image and the transformed result on disk.
        Glide.with(mContext)
            .load(urlOrigin)
            .transform(
                CenterCrop(),
                RoundedCorners(cornerRadius)
            )
            .placeholder(R.drawable.ic_frame)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.imThumbFrameDownload)

        // With an in-app purchase the free note is hidden and the plain download label is used.
        // Otherwise the note shows and the button reads download_free.
        if (AdsTestUtils.isInAppPurchase(mContext)) {
            binding.tvFrameFreeContent.visibility = View.GONE
            binding.tvDownloadFrame.text = mContext.getString(R.string.download)
        } else {
            binding.tvFrameFreeContent.visibility = View.VISIBLE
            binding.tvDownloadFrame.text = mContext.getString(R.string.download_free)
        }
    }

    override fun inflateBinding(): DialogDownloadFrameBinding {
        return DialogDownloadFrameBinding.inflate(layoutInflater)
    }

    interface DownloadListener {
        fun onDownload()
    }
}

/*
 * Shows a titled dialog that plays a GIF loaded from a URL and asks the user to confirm. Confirm
 * notifies the listener and then closes the dialog, while the close icon and Cancel only close it.
 * The notice row and the confirm label depend on what AdsTestUtils.isInAppPurchase returns.
 */
package app.dialog

import android.content.Context
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R

import app.binding.GifDialogBinding

class GifDialog(
    private val context: Context,
    private val title: String,
    private val gifUrl: String,
    private val listener: GifDialogListener
) : BaseDialog<GifDialogBinding>(context) {
    override fun inflateBinding(): GifDialogBinding {
        return GifDialogBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        binding.imClose.setOnClickListener { dismiss() }
        binding.tvCancel.setOnClickListener { dismiss() }
        // The listener runs before dismiss, so its code executes while the dialog is still on
        // screen.
        binding.tvConfirm.setOnClickListener {
            listener.onConfirm()
            dismiss()
        }
        binding.tvTitleGif.text = title
        // DiskCacheStrategy.ALL keeps the fetched GIF in the disk cache, so opening the dialog
        // again with the same URL can reuse it.
        Glide.with(context)
            .asGif()
            .centerCrop()
            .load(gifUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.imGif)
        // When a purchase is reported, the notice row is hidden and the button reads download
        // instead of download_free.
        if (AdsTestUtils.isInAppPurchase(context)) {
            binding.llNotice.visibility = View.GONE
            binding.tvConfirm.text = context.getString(R.string.download)
        } else {
            binding.llNotice.visibility = View.VISIBLE
            binding.tvConfirm.text = context.getString(R.string.download_free)
        }
    }

    interface GifDialogListener {
        fun onConfirm()
    }
}

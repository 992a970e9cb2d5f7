/*
 * Shows a full-screen preview of a named frame and reports the user's choice through
 * FramePreviewListener. The upgrade button calls onConfirm and the unlock-now button calls
 * onDownload, each then dismissing the dialog. The close button only dismisses. The upgrade option
 * is hidden once an in-app purchase is recorded.
 */
package app.dialog

import android.content.Context
import android.text.Html
import android.util.TypedValue
import android.view.View
import app.binding.DialogMetarialRewardFrameBinding
import com.bumptech.glide.Glide
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.math.roundToInt

class FramePreviewDialog(
    private val mContext: Context, private val name: String, private val origin: String,
    private val listener: FramePreviewListener
) : BaseDialog<DialogMetarialRewardFrameBinding>(mContext, R.style.dialog_full) {

    override fun inflateBinding(): DialogMetarialRewardFrameBinding =
        DialogMetarialRewardFrameBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.tvUpgradePro.text = Html.fromHtml(mContext.getString(R.string.upgrade_to_pro_enter))
        binding.tvUpgradePro.setOnClickListener {
            listener.onConfirm()
            dismiss()
        }
        binding.tvUnlockNow.setOnClickListener {
            listener.onDownload()
            dismiss()
        }
        binding.imCloseDialogFrameReward.setOnClickListener { dismiss() }
        binding.tvUpgradePro.visibility = if (AdsTestUtils.isInAppPurchase(mContext)) View.GONE else View.VISIBLE
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
        // image. The radius is 4 dp converted to pixels and rounded, for example 12 px at density
        // 3. ic_frame shows until the image loads.
        Glide.with(mContext).load(origin).transform(
            CenterCrop(), RoundedCorners(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,
                context.resources.displayMetrics).roundToInt()
            )
        ).placeholder(R.drawable.ic_frame).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.imThumbFrameUnlock)
        binding.tvNameFrameUnlock.text = name
    }

    interface FramePreviewListener {
        fun onConfirm()
        fun onDownload()
    }
}

package app.dialog

import android.content.Context
import android.text.Html
import android.util.TypedValue
import android.view.View
import app.binding.DialogMetarialRewardFrameBinding
import com.bumptech.glide.Glide
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R
import h0.e0_2
import kotlin.math.roundToInt

/**
 * Full-screen preview of a frame. The upgrade button fires onConfirm and the unlock button fires
 * onDownload, each before the dialog closes.
 */
class FramePreviewDialog(
    private val mContext: Context, private val name: String, private val origin: String,
    private val listener: FramePreviewListener
) : BaseDialog<DialogMetarialRewardFrameBinding>(mContext, R.style.dialog_full) {

    override fun inflateBinding(): DialogMetarialRewardFrameBinding =
        DialogMetarialRewardFrameBinding.inflate(layoutInflater)

    override fun setupViews() {
        // The resource text goes to Html.fromHtml as is, so any markup has to be inside the string
        // itself.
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
        // This is hidden for users with a purchase, so onConfirm cannot fire for them.
        binding.tvUpgradePro.visibility = if (AdsTestUtils.isInAppPurchase(mContext)) View.GONE else View.VISIBLE
        // 4dp is converted to pixels for the current density and rounded to a whole pixel.
        Glide.with(mContext).load(origin).o0(
            h0.j_2(), e0_2(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,
                context.resources.displayMetrics).roundToInt()
            )
        ).a0(R.drawable.ic_frame).g(a0.j_2.a).into(binding.imThumbFrameUnlock)
        binding.tvNameFrameUnlock.text = name
    }

    interface FramePreviewListener {
        fun onConfirm()
        fun onDownload()
    }
}

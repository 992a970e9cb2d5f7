/*
 * Shows a full-screen preview of a named animated item, playing its GIF from urlGif, and reports
 * the user's choice through PreviewListener. The unlock-now button calls onDownload and the
 * upgrade button calls onUpgrade, each then dismissing the dialog, while the close button only
 * dismisses. The upgrade option is hidden once an in-app purchase is recorded.
 */
package app.dialog

import android.content.Context
import android.text.Html
import android.view.View
import app.binding.DialogMetarialRewardAnimBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R

class AnimatedPreviewDialog(
    private val mContext: Context, private val name: String, private val urlAnim: String, private val urlGif: String,
    private val listener: PreviewListener
) : BaseDialog<DialogMetarialRewardAnimBinding>(mContext, R.style.dialog_full) {

    override fun inflateBinding(): DialogMetarialRewardAnimBinding =
        DialogMetarialRewardAnimBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.tvUnlockNow.setOnClickListener {
            listener.onDownload()
            dismiss()
        }
        // Hidden with View.GONE for users with a purchase, so onUpgrade can only be reached by
        // users without one.
        binding.tvUpgradePro.visibility = if (AdsTestUtils.isInAppPurchase(mContext)) View.GONE else View.VISIBLE
        binding.tvUpgradePro.setOnClickListener {
            listener.onUpgrade()
            dismiss()
        }
        // Wrapping the string in u tags makes Html.fromHtml render the upgrade label underlined.
        val text = "<u>" + mContext.getString(R.string.upgrade_to_pro_enter) + "</u>"
        binding.tvUpgradePro.text = Html.fromHtml(text)
        binding.imCloseDialogAnimReward.setOnClickListener { dismiss() }
        binding.tvNameAnimUnlock.text = name
        Glide.with(context).asGif().centerCrop().load(urlGif).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.imThumbAnimUnlock)
    }

    interface PreviewListener {
        fun onUpgrade()
        fun onDownload()
    }
}

/*
 * Offers an upgrade dialog with a close button and two actions: removeWatermarkText calls
 * UpgradeListener.onLearnMore, and upToPremiumText calls onUpgrade, each followed by dismiss. The
 * upgrade text is parsed from an HTML string resource, so its markup is rendered as styled text.
 */
package app.dialog

import android.content.Context
import android.text.Html
import app.binding.RemoveWatermarkDialogBinding
import com.ralviria.slideshowmaker.makerslideshow.R

class UpgradeDialog(
    private val mContext: Context,
    private val listener: UpgradeListener
) : BaseDialog<RemoveWatermarkDialogBinding>(mContext, R.style.dialog_full) {

    override fun setupViews() {
        binding.upToPremiumText.text = Html.fromHtml(mContext.getString(R.string.upgrade_to_pro_enter))
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.removeWatermarkText.setOnClickListener {
            listener.onLearnMore()
            dismiss()
        }
        binding.upToPremiumText.setOnClickListener {
            listener.onUpgrade()
            dismiss()
        }
    }

    override fun inflateBinding(): RemoveWatermarkDialogBinding {
        return RemoveWatermarkDialogBinding.inflate(layoutInflater)
    }

    interface UpgradeListener {
        fun onUpgrade()
        fun onLearnMore()
    }
}

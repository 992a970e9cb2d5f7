/*
 * Offers two ways to unlock a named music item and reports the choice through
 * RewardDialogListener. The unlock button maps to onSecondaryAction and the upgrade link to
 * onPrimaryAction, and each closes the dialog afterwards.
 */
package app.dialog

import android.content.Context
import android.text.Html
import app.binding.DialogMusicViewAdsBinding
import com.ralviria.slideshowmaker.makerslideshow.R

class RewardDialog(
    private val mContext: Context,
    private val name: String,
    private val listener: RewardDialogListener
) : BaseDialog<DialogMusicViewAdsBinding>(mContext) {

    override fun inflateBinding(): DialogMusicViewAdsBinding {
        return DialogMusicViewAdsBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        binding.tvUnlockNow.setOnClickListener {
            listener.onSecondaryAction()
            dismiss()
        }

        binding.tvUpgradePro.setOnClickListener {
            listener.onPrimaryAction()
            dismiss()
        }

        // The string is wrapped in u tags before parsing, so the link appears underlined.
        binding.tvUpgradePro.text = Html.fromHtml("<u>" + mContext.getString(R.string.upgrade_to_pro_enter) + "</u>")
        binding.tvNameMusicDialog.text = name
        // The close icon dismisses without calling either listener method.
        binding.imCloseDialogMusic.setOnClickListener {
            dismiss()
        }
    }

    interface RewardDialogListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }
}

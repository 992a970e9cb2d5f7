/*
 * Asks for a new video name, prefilled with the current one. On done it passes the name to
 * RenameListener with .mp4 appended, then closes; cancel closes without a callback.
 */
package app.dialog

import android.content.Context
import app.binding.DialogRenameBinding
import com.ralviria.slideshowmaker.makerslideshow.R

class RenameVideoDialog(
    mContext: Context,
    private var name: String,
    private var listener: RenameListener
) : BaseDialog<DialogRenameBinding>(mContext, R.style.dialog_full) {

    override fun inflateBinding(): DialogRenameBinding {
        return DialogRenameBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        binding.edNameEdit.setText(name)
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        
        binding.tvDone.setOnClickListener {
            // The text is used as typed, so an empty field yields just .mp4.
            listener.onRename(binding.edNameEdit.text.toString() + ".mp4")
            dismiss()
        }
    }

    interface RenameListener {
        fun onRename(name: String)
    }
}

/*
 * Shows a named animation read from a file path and lets the user accept it or close it. Accepting
 * calls the listener and then dismisses; closing dismisses without calling it.
 */
package app.dialog

import android.content.Context
import app.binding.ApplyAnimDialogBinding
import java.io.FileInputStream

class FilePreviewDialog(
    private val mContext: Context,
    private val path: String,
    private val name: String,
    private val listener: OnConfirmListener
) : BaseDialog<ApplyAnimDialogBinding>(mContext) {

    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun inflateBinding(): ApplyAnimDialogBinding {
        return ApplyAnimDialogBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        binding.applyNowText.setOnClickListener { onConfirmClick() }
        binding.closeImage.setOnClickListener { dismiss() }

        binding.animNameText.text = name
        // FileInputStream throws FileNotFoundException here if path does not name a readable file,
        // so callers must pass an existing file; the path also goes in as the second argument.
        binding.animationView.setAnimation(FileInputStream(path), path)
    }

    private fun onConfirmClick() {
        listener.onConfirm()
        dismiss()
    }
}

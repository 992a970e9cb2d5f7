/*
 * Asks the user to confirm a delete: the delete button calls DeleteListener.onDelete before
 * dismissing, so the listener runs while the dialog is still showing, and cancel only dismisses.
 */
package app.dialog

import android.content.Context
import app.binding.DialogDeleteBinding

class DeleteConfirmDialog(
    private val mContext: Context,
    private val title: String,
    private val listener: DeleteListener
) : BaseDialog<DialogDeleteBinding>(mContext) {

    override fun inflateBinding(): DialogDeleteBinding =
        DialogDeleteBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.cancelText.setOnClickListener { dismiss() }
        binding.deleteText.setOnClickListener {
            listener.onDelete()
            dismiss()
        }
    }

    interface DeleteListener {
        fun onDelete()
    }
}

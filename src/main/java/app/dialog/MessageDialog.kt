package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.app.AlertDialog

/**
 * A plain alert with a title, a message and two buttons, each reported to the listener.
 */
class MessageDialog(
    context: Context,
    titleRes: Int,
    messageRes: Int,
    negativeRes: Int,
    positiveRes: Int,
    listener: DialogListener
) : AlertDialog(context) {

    interface DialogListener {
        fun onPositive()
        fun onNegative()
    }

    init {
        setTitle(titleRes)
        setMessage(context.getString(messageRes))
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(negativeRes)) { _, _ -> listener.onNegative() }
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(positiveRes)) { _, _ -> listener.onPositive() }
    }
}

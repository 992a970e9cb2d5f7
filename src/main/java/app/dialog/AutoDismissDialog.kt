/*
 * Shows a non-cancelable dialog that closes itself about a second after its views are set up. The
 * close icon can also close it earlier. The dismiss listener forwards each dismissal to the
 * AutoDismissListener.
 */
package app.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper

import app.binding.DialogProcessSuccessBinding

class AutoDismissDialog(
    context: Context,
    private val listener: AutoDismissListener,
) : BaseDialog<DialogProcessSuccessBinding>(context) {

    override fun inflateBinding(): DialogProcessSuccessBinding {
        return DialogProcessSuccessBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        setCancelable(false)

        setOnDismissListener {
            listener.onDismissed()
        }

        binding.imClose.setOnClickListener {
            dismiss()
        }

        // The delayed task runs on the main looper after 1000 ms. The isShowing check skips it if
        // the user already closed the dialog. Any exception thrown by dismiss is printed rather
        // than rethrown.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                if (isShowing) dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 1000)
    }

    interface AutoDismissListener {
        fun onDismissed()
    }
}

/*
 * Collects free-text feedback together with the star rating passed in and sends it with device
 * details. sendFeedback only proceeds when the text box is not empty; otherwise it shows a toast
 * and leaves the dialog open. Sending and cancelling each log an analytics event before
 * dismissing.
 */
package app.dialog

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.widget.Toast
import app.analytics.AnalyticsLogger
import app.binding.FeedbackDialogBinding
import app.remote.ApiDataLoader
import com.ralviria.slideshowmaker.makerslideshow.R
import java.util.Locale

class FeedbackDialog(
    private val mContext: Context,
    private val rateStar: String
) : BaseDialog<FeedbackDialogBinding>(mContext, R.style.dialog_full) {

    override fun inflateBinding(): FeedbackDialogBinding {
        return FeedbackDialogBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        binding.sendFeedback.setOnClickListener { sendFeedback() }
        binding.cancelFeedback.setOnClickListener { cancelFeedback() }
    }

    /**
     * Only zero characters counts as empty; a box holding just spaces is still sent.
     */
    private fun sendFeedback() {
        if (binding.addFeedback.text.toString().isNotEmpty()) {
            // The telephony service supplies the network country code, which is upper-cased with
            // the default locale, so "us" is sent as "US".
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            AnalyticsLogger.logEvent("FEEDBACK_SEND")
            // The comment goes as typed: sendFeedback encodes each value once.
            ApiDataLoader.getInstance(mContext).sendFeedback(
                "11.128.20241128",
                telephonyManager.networkCountryIso.uppercase(Locale.getDefault()),
                Build.MANUFACTURER,
                Build.VERSION.SDK_INT.toString(),
                Build.MODEL,
                rateStar,
                binding.addFeedback.text.toString()
            )
            // The dialog closes once sendFeedback returns.
            dismiss()
        } else {
            Toast.makeText(
                mContext,
                mContext.getString(R.string.please_enter_your_feedback),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun cancelFeedback() {
        AnalyticsLogger.logEvent("FEEDBACK_CANCEL")
        dismiss()
    }
}

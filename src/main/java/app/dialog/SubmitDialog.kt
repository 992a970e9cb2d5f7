/*
 * Shows a dialog that asks why the user is leaving and lets them pick one of five reasons. The
 * user can then send feedback by e-mail or cancel, and both buttons dismiss the dialog and try to
 * finish the hosting activity. selectedIndex holds the chosen reason as 1 to 5, or 0 if none was
 * picked, and is used only in the analytics event logged on submit. Setting up the views also
 * writes the IS_SHOWED_SUBMIT_DIALOG preference.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsLogger
import app.binding.SubmitBackDialogBinding
import app.common.PrefsHelper
import com.ralviria.slideshowmaker.makerslideshow.R

class SubmitDialog(private val mContext: Context) :
    BaseDialog<SubmitBackDialogBinding>(mContext, R.style.dialog_full) {

    /**
     * Stays 0 until selectOption runs; the five constants below are the only values that the
     * option clicks pass in.
     */
    private var selectedIndex = 0
    private val firstOption = 1
    private val secondOption = 2
    private val thirdOption = 3
    private val fourthOption = 4
    private val fifthOption = 5

    override fun setupViews() {
        val pref = PrefsHelper(mContext)
        // The flag is written as soon as the views are set up, whether or not the user submits.
        pref.putBoolean(mContext, "IS_SHOWED_SUBMIT_DIALOG", true)

        binding.notFindVideoOption.setOnClickListener { selectOption(firstOption) }
        binding.manyAdsOption.setOnClickListener { selectOption(secondOption) }
        binding.notFindPhotoOption.setOnClickListener { selectOption(thirdOption) }
        binding.useOtherFeatureOption.setOnClickListener { selectOption(fourthOption) }
        binding.otherReasonOption.setOnClickListener { selectOption(fifthOption) }

        binding.submitText.setOnClickListener {
            // The body lists the app version and the device API level, one per line.
            val stringBuilder = StringBuilder()
            stringBuilder.append("App version: 11.128.20241128" + "\n")
            stringBuilder.append("Android version: ${Build.VERSION.SDK_INT}" + "\n")

            // The SENDTO selector limits the chooser to e-mail apps
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse("mailto: feedback@app.example") }
            // The send intent carries recipient, subject and body, and its mailto selector limits
            // the matching apps to e-mail handlers. An extra put with the same key replaces the
            // earlier one, so the subject and text sent are the ones put after the selector.
            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
                putExtra(Intent.EXTRA_SUBJECT, "Video Slideshow Maker Feedback")
                putExtra(
                    Intent.EXTRA_TEXT, "App version: 11.128.20241128\n" +
                            "Android version: ${Build.VERSION.SDK_INT}"
                )
                selector = emailIntent
                putExtra(Intent.EXTRA_SUBJECT, "Video Slideshow Maker Feedback")
                putExtra(Intent.EXTRA_TEXT, stringBuilder.toString())
            }

            mContext.startActivity(
                Intent.createChooser(
                    sendIntent,
                    mContext.getString(R.string.send_feedback)
                )
            )
            dismiss()
            // The cast succeeds only when the dialog was built with an AppCompatActivity. Any
            // other context throws ClassCastException, which is caught and printed, so the screen
            // stays open.
            try {
                (mContext as AppCompatActivity).finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The event name ends with the chosen reason, for example SELECT_IMAGE_SUBMIT_3 after
            // the photo option, or 0 if nothing was picked.
            AnalyticsLogger.logEvent("SELECT_IMAGE_SUBMIT_$selectedIndex")
        }
        // Cancel dismisses and finishes the same way as submit, but it sends nothing and logs no
        // event.
        binding.cancelText.setOnClickListener {
            dismiss()
            try {
                (mContext as AppCompatActivity).finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun inflateBinding(): SubmitBackDialogBinding {
        return SubmitBackDialogBinding.inflate(layoutInflater)
    }

    /**
     * Any selection switches the submit button to its active look and records the value. The icon
     * matching that value then gets the selected checkbox and the other icons are reset, so value
     * 2 marks only manyAdsIcon. A value outside 1 to 5 still changes the button and selectedIndex
     * but leaves the icons as they were.
     */
    private fun selectOption(value: Int) {
        binding.submitText.setBackgroundResource(R.drawable.bg_submit_on)
        binding.submitText.setTextColor(Color.parseColor("#ffffff"))
        selectedIndex = value
        val options = arrayOf(
            binding.notFindVideoIcon,
            binding.manyAdsIcon,
            binding.notFindPhotoIcon,
            binding.useOtherFeatureIcon,
            binding.otherReasonIcon
        )
        if (value == firstOption) {
            for (option in options) {
                option.setImageResource(
                    if (option.id == binding.notFindVideoIcon.id) {
                        R.drawable.ic_checkbox_selected
                    } else {
                        R.drawable.ic_checkbox
                    }
                )
            }
        } else if (value == secondOption) {
            for (option in options) {
                option.setImageResource(
                    if (option.id == binding.manyAdsIcon.id) {
                        R.drawable.ic_checkbox_selected
                    } else {
                        R.drawable.ic_checkbox
                    }
                )
            }
        } else if (value == thirdOption) {
            for (option in options) {
                option.setImageResource(
                    if (option.id == binding.notFindPhotoIcon.id) {
                        R.drawable.ic_checkbox_selected
                    } else {
                        R.drawable.ic_checkbox
                    }
                )
            }
        } else if (value == fourthOption) {
            for (option in options) {
                option.setImageResource(
                    if (option.id == binding.useOtherFeatureIcon.id) {
                        R.drawable.ic_checkbox_selected
                    } else {
                        R.drawable.ic_checkbox
                    }
                )
            }
        } else if (value == fifthOption) {
            for (option in options) {
                option.setImageResource(
                    if (option.id == binding.otherReasonIcon.id) {
                        R.drawable.ic_checkbox_selected
                    } else {
                        R.drawable.ic_checkbox
                    }
                )
            }
        }
    }
}

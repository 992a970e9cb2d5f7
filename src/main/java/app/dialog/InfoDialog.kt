/*
 * Shows a caller-supplied title, body and link, with the link as plain text, in a full-width sheet
 * anchored to the bottom of the screen. Got it and the close icon both just dismiss.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import app.binding.LicenseMusicBinding

class InfoDialog(
    private val context: Context,
    private val title: String,
    private val body: String,
    private val linkUrl: String
) : BaseDialog<LicenseMusicBinding>(context) {
    override fun inflateBinding(): LicenseMusicBinding {
        return LicenseMusicBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // If there is no window, each null-safe step is skipped. Assigning the attributes back to
        // the window is what applies the bottom gravity and the sizes.
        val window = window
        val lp = window?.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp

        binding.tvGotIt.setOnClickListener { dismiss() }
        binding.imCloseDialogLicense.setOnClickListener { dismiss() }

        binding.tvNameMusicLicense.text = title
        binding.tvLicenseContent.text = body
        binding.tvLicenseLink.text = linkUrl
    }
}

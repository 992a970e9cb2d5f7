/*
 * Handles leaving the app from an AppCompatActivity. showExitDialog either shows this dialog or,
 * when the exit-dialog setting is off, finishes the activity at once. In the dialog, the exit
 * button dismisses and then finishes the activity after a short delay, while cancel only
 * dismisses. For users without a purchase, a config number chooses which native ad slot gets an
 * ad.
 */
package app.dialog

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.DialogExitAdsBinding
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.R

class ExitDialog(private val mContext: AppCompatActivity) :
    BaseDialog<DialogExitAdsBinding>(mContext) {

    override fun inflateBinding(): DialogExitAdsBinding =
        DialogExitAdsBinding.inflate(layoutInflater)

    override fun setupViews() {
        // Made non-cancelable, so back presses and outside touches do not close it and only the
        // two buttons can.
        setCancelable(false)
        if (!AdsTestUtils.isInAppPurchase(mContext)) {
            // The exit dialog config decides which native ad slot is filled
            when (AdsTestUtils.getConfigDialogExit(mContext)) {
                // Each case loads one slot and hides the other three. Case 1 fills
                // nativeDialogExitTop and case 2 fills nativeDialogExit, both with the plain small
                // layout. Case 3 fills nativeDialogExitBottomSmall with the onboarding small
                // layout.
                1 -> {
                    AdManager(mContext, mContext.lifecycle, "ExitApp").initNativeDialogExit(
                        binding.nativeDialogExitTop,
                        R.layout.layout_adsnative_google_small
                    )
                    binding.nativeDialogExitTop.visibility = View.VISIBLE
                    binding.nativeDialogExit.visibility = View.GONE
                    binding.nativeDialogExitTopSmall.visibility = View.GONE
                    binding.nativeDialogExitBottomSmall.visibility = View.GONE
                }
                2 -> {
                    AdManager(mContext, mContext.lifecycle, "ExitApp").initNativeDialogExit(
                        binding.nativeDialogExit,
                        R.layout.layout_adsnative_google_small
                    )
                    binding.nativeDialogExit.visibility = View.VISIBLE
                    binding.nativeDialogExitTop.visibility = View.GONE
                    binding.nativeDialogExitTopSmall.visibility = View.GONE
                    binding.nativeDialogExitBottomSmall.visibility = View.GONE
                }
                3 -> {
                    AdManager(mContext, mContext.lifecycle, "ExitApp").initNativeDialogExit(
                        binding.nativeDialogExitBottomSmall,
                        R.layout.layout_adsnative_google_small_onboarding
                    )
                    binding.nativeDialogExitBottomSmall.visibility = View.VISIBLE
                    binding.nativeDialogExit.visibility = View.GONE
                    binding.nativeDialogExitTop.visibility = View.GONE
                    binding.nativeDialogExitTopSmall.visibility = View.GONE
                }
                else -> {
                    // Any other config value, such as 0, loads no ad and hides both ad parents,
                    // the same as for purchasers.
                    binding.flParentAds.visibility = View.GONE
                    binding.flParentAdsTop.visibility = View.GONE
                }
            }
        } else {
            binding.flParentAds.visibility = View.GONE
            binding.flParentAdsTop.visibility = View.GONE
        }
        binding.tvExit.setOnClickListener {
            dismiss()
            // The finish call is posted to the main looper 300 ms after the dismiss call, so the
            // dialog closes before the activity goes away.
            Handler(Looper.getMainLooper()).postDelayed({ mContext.finish() }, 300)
        }
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    fun showExitDialog() {
        // Exceptions from show or finish are caught and only printed. A failure therefore leaves
        // the activity open with no dialog showing.
        try {
            if (AdsTestUtils.getIs_show_exit_dlg(mContext)) {
                show()
            } else {
                mContext.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

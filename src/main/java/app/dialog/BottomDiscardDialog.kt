/*
 * Shows a bottom-anchored sheet asking to discard changes: the discard button calls
 * ConfirmListener.onConfirm and then dismisses, while cancel only dismisses. The window is pinned
 * to the bottom at full width. Once shown, the linearParent view is driven by a
 * BottomSheetBehavior whose SheetCallback dismisses the dialog when the sheet is swiped hidden.
 * Users without a purchase get one native ad, placed in the small or the bottom container by a
 * stored flag, while purchasers have the whole ad frame removed.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.binding.DialogDiscardChangeBinding
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ralviria.slideshowmaker.makerslideshow.R
import app.common.PrefsHelper

class BottomDiscardDialog(
    private val mContext: Context,
    private val activity: FragmentActivity,
    private val listener: ConfirmListener
) : BaseDialog<DialogDiscardChangeBinding>(mContext) {

    override fun inflateBinding(): DialogDiscardChangeBinding =
        DialogDiscardChangeBinding.inflate(layoutInflater)

    override fun setupViews() {
        val params: WindowManager.LayoutParams? = window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window?.setAttributes(params)
        binding.cancelText.setOnClickListener { dismiss() }
        binding.discardText.setOnClickListener {
            listener.onConfirm()
            dismiss()
        }
        // Configured inside the show listener so the sheet opens expanded each time the dialog
        // appears. With skipCollapsed and isHideable set, a downward drag goes straight to hidden
        // instead of stopping at collapsed, and SheetCallback turns that into a dismiss.
        setOnShowListener {
            val bottomSheet = findViewById<View>(R.id.linearParent)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.skipCollapsed = true
            behavior.isFitToContents = false
            behavior.isHideable = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(SheetCallback(this))
        }
        if (!AdsTestUtils.isInAppPurchase(mContext)) {
            // A stored flag picks the small native ad or the bottom native ad
            val useSmallAd = PrefsHelper(activity).getBoolean2(
                activity, "CONFIG_USE_NATIVE_DISCARD_SMALL", true
            )
            binding.smallAdContainer.visibility =
                if (useSmallAd) View.VISIBLE else View.GONE
            binding.bottomAdContainer.visibility =
                if (!useSmallAd) View.VISIBLE else View.GONE
            // The flag picks both the container and the ad layout. When it is true, which is the
            // default if unset, smallAdContainer gets the onboarding small layout. When it is
            // false, bottomAdContainer gets the plain small layout.
            AdManager(activity, activity.lifecycle, "Discard").initNativeBottomHome(
                if (useSmallAd) binding.smallAdContainer else binding.bottomAdContainer,
                if (useSmallAd) R.layout.layout_adsnative_google_small_onboarding
                else R.layout.layout_adsnative_google_small
            )
        } else {
            binding.bottomAdFrame.visibility = View.GONE
        }
    }

    fun interface ConfirmListener {
        fun onConfirm()
    }

    // Dismisses the dialog once the sheet is hidden
    class SheetCallback(private val dialog: BottomDiscardDialog) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) dialog.dismiss()
        }
    }
}

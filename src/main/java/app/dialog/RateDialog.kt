/*
 * Presents a bottom-sheet rating dialog that turns a star rating into either a store review or a
 * feedback form. setupViews wires the listeners, configures the window and sheet, and shows a
 * banner ad unless the user has a purchase. onRateClick reads the rating bar. For four stars or
 * more it uses the IS_SHOWED_IN_APP_REVIEW preference to choose between the store page and the
 * Play in-app review flow, and lower ratings go to FeedbackDialog.
 */
package app.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsLogger
import app.binding.RateDialogBinding
import app.common.AssetCatalog
import app.common.PrefsHelper
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.play.core.review.ReviewManagerFactory
import com.ralviria.slideshowmaker.makerslideshow.R

class RateDialog(
    private val mActivity: AppCompatActivity,
    private val callback: () -> Unit
) : BaseDialog<RateDialogBinding>(mActivity, R.style.dialog_bottom_sheet_full) {

    override fun setupViews() {
        setUpListeners()
        setUpWindow()

        if (!AdsTestUtils.isInAppPurchase(mActivity)) {
            // The ad manager is tied to the activity lifecycle and fills the frame container
            // inside viewBannerRate. With a purchase, the whole ad frame is hidden instead.
            val adManager = AdManager(mActivity, mActivity.lifecycle, "DialogRate")
            adManager.initBannerOther(binding.viewBannerRate, binding.viewBannerRate.frameContainer)
        } else {
            binding.flAdsRate.visibility = View.GONE
        }

        // Every branch of onRateClick, and the hidden sheet state, ends in dismiss, so callback
        // runs after each of them.
        setOnDismissListener { callback.invoke() }
    }

    override fun inflateBinding(): RateDialogBinding {
        return RateDialogBinding.inflate(layoutInflater)
    }

    private fun setUpListeners() {
        binding.btnRate.setOnClickListener { onRateClick() }
        // The rating is truncated to index the images from AssetCatalog, so 3.5 stars shows index
        // 3. A rating of 0 first shows index 0 and is then set back to 1, which fires this
        // listener again with index 1.
        binding.ratingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, _ ->
                binding.imgRate.setImageResource(AssetCatalog.getRateImages()[rating.toInt()])
                // At least one star stays selected
                if (rating < 1f) ratingBar.setRating(1f)
            }
    }

    private fun setUpWindow() {
        window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // The attributes are edited in place, so they must be set again before the window applies
        // the bottom gravity and full width.
        window?.setAttributes(window?.attributes)
        // The behavior is looked up only once the dialog is shown; BottomSheetBehavior.from throws
        // if parentRate_dialog has no bottom sheet behavior. Because the collapsed state is
        // skipped and hiding is allowed, a downward swipe hides the sheet, and the callback turns
        // that hidden state into a dismiss.
        setOnShowListener { dialog ->
            val behavior =
                BottomSheetBehavior.from(findViewById<View>(R.id.parentRate_dialog)!!)
            behavior.skipCollapsed = true
            behavior.isFitToContents = false
            behavior.isHideable = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
        }
    }

    // Four stars or more lead to a store review, fewer open the feedback dialog
    private fun onRateClick() {
        AnalyticsLogger.logEvent("RATE_DIALOG_STAR_${binding.ratingBar.rating}")
        if (binding.ratingBar.rating >= 4f) {
            val prefs = PrefsHelper(mActivity)
            // A stored true sends the user straight to the store page. The market scheme is tried
            // first, and the https page opens if no app handles it.
            if (prefs.getBoolean(mActivity, "IS_SHOWED_IN_APP_REVIEW", false)) {
                try {
                    mActivity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + mActivity.packageName)
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    mActivity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + mActivity.packageName)
                        )
                    )
                }
                dismiss()
            } else {
                // requestReviewFlow is asynchronous, so the dialog stays open until one of the
                // completion listeners calls dismiss.
                val manager = ReviewManagerFactory.create(mActivity)
                val request = manager.requestReviewFlow()
                AnalyticsLogger.logEvent("RATE_DIALOG_RATE")
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo = task.result
                        val flow = manager.launchReviewFlow(mActivity, reviewInfo)
                        // The preference records whether the launched flow completed, and that
                        // value decides the branch taken on the next rating of four or more.
                        flow.addOnCompleteListener { result ->
                            PrefsHelper(mActivity).putBoolean(
                                mActivity, "IS_SHOWED_IN_APP_REVIEW",
                                result.isComplete
                            )
                            dismiss()
                        }
                    } else {
                        // The in-app review could not start, so the store page opens instead
                        val prefs = PrefsHelper(mActivity)
                        prefs.getBoolean(mActivity, "IS_SHOWED_IN_APP_REVIEW", false)
                        try {
                            mActivity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + mActivity.packageName)
                                )
                            )
                        } catch (anfe: ActivityNotFoundException) {
                            mActivity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + mActivity.packageName)
                                )
                            )
                        }
                        dismiss()
                    }
                }
            }
        } else {
            AnalyticsLogger.logEvent("RATE_DIALOG_RATE")
            // Ratings below four are passed as text, such as 2.0, to FeedbackDialog before this
            // dialog closes.
            FeedbackDialog(mActivity, "${binding.ratingBar.rating}").show()
            dismiss()
        }
    }
}

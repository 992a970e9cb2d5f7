/*
 * Binds the dialog_rate_new layout: a CoordinatorLayout root under which sit a ConstraintLayout, a
 * title, content and rate-us texts, an image, a rating bar, a rate button and two banner holders.
 * inflate builds the tree and passes the root to bind. bind resolves nine child views in a fixed
 * order and returns a binding only if all are present; otherwise it throws with the missing ID's
 * name. Fields are final and set once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class RateDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnRate;

  @NonNull
  public final FrameLayout flAdsRate;

  @NonNull
  public final ImageView imgRate;

  /**
   * Found under parentRate_dialog beneath the root; a separate view from rootView, not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout parentRateDialog;

  /**
   * Rating bar from AppCompat; this class only exposes it and reads no rating from it.
   */
  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRateUs;

  @NonNull
  public final TextView tvTitle;

  /**
   * Banner view found under viewBannerRate, kept apart from the flAdsRate frame, which is looked
   * up separately.
   */
  @NonNull
  public final OneBannerContainer viewBannerRate;

  private RateDialogBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnRate,
      @NonNull FrameLayout flAdsRate, @NonNull ImageView imgRate,
      @NonNull ConstraintLayout parentRateDialog, @NonNull AppCompatRatingBar ratingBar,
      @NonNull TextView tvContent, @NonNull TextView tvRateUs, @NonNull TextView tvTitle,
      @NonNull OneBannerContainer viewBannerRate) {
    this.rootView = rootView;
    this.btnRate = btnRate;
    this.flAdsRate = flAdsRate;
    this.imgRate = imgRate;
    this.parentRateDialog = parentRateDialog;
    this.ratingBar = ratingBar;
    this.tvContent = tvContent;
    this.tvRateUs = tvRateUs;
    this.tvTitle = tvTitle;
    this.viewBannerRate = viewBannerRate;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached, and attaching happens only through the addView below.
    // attachToParent true with a null parent throws a NullPointerException at that call.
    View root = inflater.inflate(R.layout.dialog_rate_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before every lookup, so at a break it holds the ID that failed. Example: if
    // only viewBannerRate is absent, eight lookups succeed, the ninth returns null, and the
    // message names viewBannerRate.
    missingId: {
      id = R.id.btnRate;
      TextView btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.flAdsRate;
      FrameLayout flAdsRate = ViewBindings.findChildViewById(rootView, id);
      if (flAdsRate == null) {
        break missingId;
      }

      id = R.id.imgRate;
      ImageView imgRate = ViewBindings.findChildViewById(rootView, id);
      if (imgRate == null) {
        break missingId;
      }

      id = R.id.parentRate_dialog;
      ConstraintLayout parentRateDialog = ViewBindings.findChildViewById(rootView, id);
      if (parentRateDialog == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvRateUs;
      TextView tvRateUs = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUs == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBannerRate;
      OneBannerContainer viewBannerRate = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerRate == null) {
        break missingId;
      }

      // Reached only after all nine views were found. The cast requires the root to be a
      // CoordinatorLayout, else a ClassCastException is thrown.
      return new RateDialogBinding((CoordinatorLayout) rootView, btnRate, flAdsRate, imgRate,
          parentRateDialog, ratingBar, tvContent, tvRateUs, tvTitle, viewBannerRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

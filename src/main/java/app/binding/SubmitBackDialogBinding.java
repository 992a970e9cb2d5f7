/*
 * Binds the dialog_submit_back layout: a LinearLayout root with five option rows, five icons, and
 * cancel and submit texts. inflate produces the view tree, with a one-argument form that uses no
 * parent. bind resolves twelve children by id before constructing the binding, and a missing child
 * stops binding with a NullPointerException carrying its resource name. Unlike the other dialog
 * binding here, no field besides getRoot exposes the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class SubmitBackDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five icons and five option rows share the same suffixes: ManyAds, NotFindPhoto,
   * NotFindVideo, OtherReason and UseOtherFeature. bind looks up all the icons before any row.
   */
  @NonNull
  public final ImageView manyAdsIcon;

  @NonNull
  public final ImageView notFindPhotoIcon;

  @NonNull
  public final ImageView notFindVideoIcon;

  @NonNull
  public final ImageView otherReasonIcon;

  @NonNull
  public final ImageView useOtherFeatureIcon;

  @NonNull
  public final LinearLayout manyAdsOption;

  @NonNull
  public final LinearLayout notFindPhotoOption;

  @NonNull
  public final LinearLayout notFindVideoOption;

  @NonNull
  public final LinearLayout otherReasonOption;

  @NonNull
  public final LinearLayout useOtherFeatureOption;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView submitText;

  private SubmitBackDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView manyAdsIcon,
      @NonNull ImageView notFindPhotoIcon, @NonNull ImageView notFindVideoIcon,
      @NonNull ImageView otherReasonIcon, @NonNull ImageView useOtherFeatureIcon,
      @NonNull LinearLayout manyAdsOption, @NonNull LinearLayout notFindPhotoOption,
      @NonNull LinearLayout notFindVideoOption, @NonNull LinearLayout otherReasonOption,
      @NonNull LinearLayout useOtherFeatureOption, @NonNull TextView cancelText,
      @NonNull TextView submitText) {
    this.rootView = rootView;
    this.manyAdsIcon = manyAdsIcon;
    this.notFindPhotoIcon = notFindPhotoIcon;
    this.notFindVideoIcon = notFindVideoIcon;
    this.otherReasonIcon = otherReasonIcon;
    this.useOtherFeatureIcon = useOtherFeatureIcon;
    this.manyAdsOption = manyAdsOption;
    this.notFindPhotoOption = notFindPhotoOption;
    this.notFindVideoOption = notFindVideoOption;
    this.otherReasonOption = otherReasonOption;
    this.useOtherFeatureOption = useOtherFeatureOption;
    this.cancelText = cancelText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitBackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitBackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given. addView attaches it afterward
    // only when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_submit_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitBackDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, then breaks out on null, so the thrown message always names
    // the first absent view in this order. If llOtherReason is absent, the five icons and the
    // first three rows succeed. llUseOtherFeature, tvCancel and tvSubmit are then skipped, and the
    // message names llOtherReason.
    missingId: {
      id = R.id.imManyAds;
      // findChildViewById returns null when nothing under rootView has the id. A found view of the
      // wrong class makes the cast throw ClassCastException instead.
      ImageView manyAdsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (manyAdsIcon == null) {
        break missingId;
      }

      id = R.id.imNotFindPhoto;
      ImageView notFindPhotoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notFindPhotoIcon == null) {
        break missingId;
      }

      id = R.id.imNotFindVideo;
      ImageView notFindVideoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notFindVideoIcon == null) {
        break missingId;
      }

      id = R.id.imOtherReason;
      ImageView otherReasonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (otherReasonIcon == null) {
        break missingId;
      }

      id = R.id.imUseOtherFeature;
      ImageView useOtherFeatureIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (useOtherFeatureIcon == null) {
        break missingId;
      }

      id = R.id.llManyAds;
      LinearLayout manyAdsOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (manyAdsOption == null) {
        break missingId;
      }

      id = R.id.llNotFindPhoto;
      LinearLayout notFindPhotoOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notFindPhotoOption == null) {
        break missingId;
      }

      id = R.id.llNotFindVideo;
      LinearLayout notFindVideoOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notFindVideoOption == null) {
        break missingId;
      }

      id = R.id.llOtherReason;
      LinearLayout otherReasonOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherReasonOption == null) {
        break missingId;
      }

      id = R.id.llUseOtherFeature;
      LinearLayout useOtherFeatureOption =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (useOtherFeatureOption == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView submitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all twelve lookups pass, so a root of
      // another type throws ClassCastException at this point.
      return new SubmitBackDialogBinding((LinearLayout) rootView, manyAdsIcon, notFindPhotoIcon,
          notFindVideoIcon, otherReasonIcon, useOtherFeatureIcon, manyAdsOption, notFindPhotoOption,
          notFindVideoOption, otherReasonOption, useOtherFeatureOption, cancelText, submitText);
    }
    // getResourceName converts the int id into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

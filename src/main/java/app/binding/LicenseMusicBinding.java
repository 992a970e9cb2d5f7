/*
 * Gives typed access to the five child views of one dialog layout plus its LinearLayout root.
 * inflate builds the tree and hands it to bind. bind looks up each child by id in a fixed order
 * and either returns a binding holding all of them or throws, naming the first id it could not
 * find.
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

public final class LicenseMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imCloseDialogLicense;

  @NonNull
  public final TextView tvGotIt;

  @NonNull
  public final TextView tvLicenseContent;

  @NonNull
  public final TextView tvLicenseLink;

  @NonNull
  public final TextView tvNameMusicLicense;

  /**
   * Stores references only; bind is its sole caller and has already checked each one for null.
   */
  private LicenseMusicBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imCloseDialogLicense, @NonNull TextView tvGotIt,
      @NonNull TextView tvLicenseContent, @NonNull TextView tvLicenseLink,
      @NonNull TextView tvNameMusicLicense) {
    this.rootView = rootView;
    this.imCloseDialogLicense = imCloseDialogLicense;
    this.tvGotIt = tvGotIt;
    this.tvLicenseContent = tvLicenseContent;
    this.tvLicenseLink = tvLicenseLink;
    this.tvNameMusicLicense = tvNameMusicLicense;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params, then adds the
    // root by hand when asked. attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_license_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // With five lookups, a layout lacking tvLicenseLink passes the first three, sets id to
    // R.id.tvLicenseLink, breaks out here, and the error names that id.
    missingId: {
      id = R.id.imCloseDialogLicense;
      ImageView imCloseDialogLicense = ViewBindings.findChildViewById(rootView, id);
      if (imCloseDialogLicense == null) {
        break missingId;
      }

      id = R.id.tvGotIt;
      TextView tvGotIt = ViewBindings.findChildViewById(rootView, id);
      if (tvGotIt == null) {
        break missingId;
      }

      id = R.id.tvLicenseContent;
      TextView tvLicenseContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseContent == null) {
        break missingId;
      }

      id = R.id.tvLicenseLink;
      TextView tvLicenseLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseLink == null) {
        break missingId;
      }

      id = R.id.tvNameMusicLicense;
      TextView tvNameMusicLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvNameMusicLicense == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a lookup; a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new LicenseMusicBinding((LinearLayout) rootView, imCloseDialogLicense, tvGotIt,
          tvLicenseContent, tvLicenseLink, tvNameMusicLicense);
    }
    // id holds the last id attempted, which is the missing one, because the block is left
    // immediately after the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to every required view of the download dialog layout, whose root is a
 * FrameLayout. inflate creates the tree and hands it to bind. bind looks up ten children in field
 * order and constructs the holder only when all of them are present. A gap stops the lookups at
 * the first missing view and raises an exception naming its id, so a binding that is returned
 * never has a null field. Callers can also call bind directly on a tree they inflated themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class DialogDownloadAnimBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so that getRoot can return it without a cast at the call site. bind
   * performs the cast once.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imBackgroundDownload;

  @NonNull
  public final ImageView imCloseDownload;

  @NonNull
  public final ImageView imThumbTemplateDialog;

  @NonNull
  public final ProgressBar progressDownloading;

  @NonNull
  public final TextView tvDownloadAnim;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPercentDownload;

  @NonNull
  public final TextView tvTitleDownload;

  @NonNull
  public final TextView tvUpgradeToPro;

  @NonNull
  public final TextView tvUse;

  private DialogDownloadAnimBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imBackgroundDownload, @NonNull ImageView imCloseDownload,
      @NonNull ImageView imThumbTemplateDialog, @NonNull ProgressBar progressDownloading,
      @NonNull TextView tvDownloadAnim, @NonNull TextView tvName,
      @NonNull TextView tvPercentDownload, @NonNull TextView tvTitleDownload,
      @NonNull TextView tvUpgradeToPro, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.imBackgroundDownload = imBackgroundDownload;
    this.imCloseDownload = imCloseDownload;
    this.imThumbTemplateDialog = imThumbTemplateDialog;
    this.progressDownloading = progressDownloading;
    this.tvDownloadAnim = tvDownloadAnim;
    this.tvName = tvName;
    this.tvPercentDownload = tvPercentDownload;
    this.tvTitleDownload = tvTitleDownload;
    this.tvUpgradeToPro = tvUpgradeToPro;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching. The root's XML layout params are
    // dropped, because no parent exists to generate them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the inflater returns the inflated root, not the parent.
    // bind relies on receiving the root. attachToParent then decides whether addView runs, and it
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.dialog_download_anim_with_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadAnimBinding bind(@NonNull View rootView) {
    int id;
    // Every successful lookup falls through to the constructor. Any break skips to the error path
    // below with id still set to the id that failed.
    missingId: {
      // The order of lookups decides which id is reported. If imCloseDownload and tvUse are both
      // absent, the message names imCloseDownload, because it is checked first.
      id = R.id.imBackgroundDownload;
      ImageView imBackgroundDownload = ViewBindings.findChildViewById(rootView, id);
      if (imBackgroundDownload == null) {
        break missingId;
      }

      id = R.id.imCloseDownload;
      ImageView imCloseDownload = ViewBindings.findChildViewById(rootView, id);
      if (imCloseDownload == null) {
        break missingId;
      }

      id = R.id.imThumbTemplateDialog;
      ImageView imThumbTemplateDialog = ViewBindings.findChildViewById(rootView, id);
      if (imThumbTemplateDialog == null) {
        break missingId;
      }

      id = R.id.progressDownloading;
      ProgressBar progressDownloading = ViewBindings.findChildViewById(rootView, id);
      if (progressDownloading == null) {
        break missingId;
      }

      id = R.id.tvDownloadAnim;
      TextView tvDownloadAnim = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadAnim == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPercentDownload;
      TextView tvPercentDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentDownload == null) {
        break missingId;
      }

      id = R.id.tvTitleDownload;
      TextView tvTitleDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDownload == null) {
        break missingId;
      }

      id = R.id.tvUpgradeToPro;
      TextView tvUpgradeToPro = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeToPro == null) {
        break missingId;
      }

      id = R.id.tvUse;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found. A root that is not a FrameLayout
      // therefore throws ClassCastException here, not the missing-view exception.
      return new DialogDownloadAnimBinding((FrameLayout) rootView, imBackgroundDownload,
          imCloseDownload, imThumbTemplateDialog, progressDownloading, tvDownloadAnim, tvName,
          tvPercentDownload, tvTitleDownload, tvUpgradeToPro, tvUse);
    }
    // This path runs only after a break. The id must be a defined resource for getResourceName to
    // produce a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

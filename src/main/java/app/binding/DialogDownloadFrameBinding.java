/*
 * Binds the frame download dialog layout, a LinearLayout root with two images and four text views,
 * to final fields. inflate builds the tree and calls bind. bind finds each child under the root in
 * declaration order and passes them all to the private constructor. The first child that cannot be
 * found ends binding with a NullPointerException that carries that view's resource name, so no
 * partially populated instance is ever created.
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

public final class DialogDownloadFrameBinding implements ViewBinding {
  /**
   * The private root returned by getRoot. bind fills it by casting the view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imCloseDialogFrameDownload;

  @NonNull
  public final ImageView imThumbFrameDownload;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDownloadFrame;

  @NonNull
  public final TextView tvFrameFreeContent;

  @NonNull
  public final TextView tvNameFrameDownload;

  private DialogDownloadFrameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imCloseDialogFrameDownload, @NonNull ImageView imThumbFrameDownload,
      @NonNull TextView tvCancel, @NonNull TextView tvDownloadFrame,
      @NonNull TextView tvFrameFreeContent, @NonNull TextView tvNameFrameDownload) {
    this.rootView = rootView;
    this.imCloseDialogFrameDownload = imCloseDialogFrameDownload;
    this.imThumbFrameDownload = imThumbFrameDownload;
    this.tvCancel = tvCancel;
    this.tvDownloadFrame = tvDownloadFrame;
    this.tvFrameFreeContent = tvFrameFreeContent;
    this.tvNameFrameDownload = tvNameFrameDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and the root's layout params from XML are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A false attach flag makes the inflater return the root itself, and parent is used only for
    // layout params. The explicit addView attaches the root when requested, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_download_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadFrameBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break jumps past the constructor call to the error path, with id holding
    // the last id that was tried.
    missingId: {
      id = R.id.imCloseDialogFrameDownload;
      ImageView imCloseDialogFrameDownload = ViewBindings.findChildViewById(rootView, id);
      if (imCloseDialogFrameDownload == null) {
        break missingId;
      }

      id = R.id.imThumbFrameDownload;
      ImageView imThumbFrameDownload = ViewBindings.findChildViewById(rootView, id);
      if (imThumbFrameDownload == null) {
        break missingId;
      }

      // With tvCancel missing, for example, the block exits here and the exception names the
      // tvCancel id. Both image views must have been found before this point.
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDownloadFrame;
      TextView tvDownloadFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadFrame == null) {
        break missingId;
      }

      id = R.id.tvFrameFreeContent;
      TextView tvFrameFreeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameFreeContent == null) {
        break missingId;
      }

      id = R.id.tvNameFrameDownload;
      TextView tvNameFrameDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvNameFrameDownload == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a LinearLayout. This check happens
      // only after every child lookup has succeeded.
      return new DialogDownloadFrameBinding((LinearLayout) rootView, imCloseDialogFrameDownload,
          imThumbFrameDownload, tvCancel, tvDownloadFrame, tvFrameFreeContent, tvNameFrameDownload);
    }
    // Produces a "package:id/name" string, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

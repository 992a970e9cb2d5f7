/*
 * Turns the dialog_gif layout into an object holding six typed view references plus its
 * LinearLayout root. Both inflate overloads end in bind. bind looks up each id in turn under the
 * root and stops at the first absent one, naming it in a NullPointerException. Otherwise it passes
 * every view to the private constructor, so no instance exists with a null field.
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

/**
 * Binds dialog_gif: the GIF preview, its title, the free-download notice and the cancel, confirm
 * and close buttons.
 */
public final class GifDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final ImageView imGif;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitleGif;

  private GifDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imClose,
      @NonNull ImageView imGif, @NonNull LinearLayout llNotice, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitleGif) {
    this.rootView = rootView;
    this.imClose = imClose;
    this.imGif = imGif;
    this.llNotice = llNotice;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitleGif = tvTitleGif;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than parent, which bind needs;
    // when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifDialogBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a missing view is named in the exception.
    int id;
    missingId: {
      // Field imClose is read from id imCloseGif and llNotice from llNoticeGif, so a layout rename
      // must follow these ids, not the field names.
      id = R.id.imCloseGif;
      ImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.imGif;
      ImageView imGif = ViewBindings.findChildViewById(rootView, id);
      if (imGif == null) {
        break missingId;
      }

      id = R.id.llNoticeGif;
      LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitleGif;
      TextView tvTitleGif = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGif == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; a root that is not a LinearLayout fails this
      // cast with ClassCastException instead of the missing-view message.
      return new GifDialogBinding((LinearLayout) rootView, imClose, imGif, llNotice, tvCancel,
          tvConfirm, tvTitleGif);
    }
    // id still holds the lookup that broke out, so the message carries that view's full resource
    // name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_more_option layout, whose root is a LinearLayout, and exposes five TextViews
 * from it as final fields. inflate creates the tree and passes its root to bind. bind finds each
 * TextView by id and throws if any one is missing, so a constructed binding never holds a null
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class DialogMoreOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDuplicate;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvShare;

  private DialogMoreOptionBinding(@NonNull LinearLayout root, @NonNull TextView tvCancel,
      @NonNull TextView tvDelete, @NonNull TextView tvDuplicate, @NonNull TextView tvRename,
      @NonNull TextView tvShare) {
    this.root = root;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvDuplicate = tvDuplicate;
    this.tvRename = tvRename;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogMoreOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shorthand that inflates with no parent and leaves the view unattached, which suits
    // content that is set on a dialog afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here regardless of attachToParent, so the returned view is the layout root.
    // A true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.dialog_more_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreOptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups run in declaration order: cancel, delete, duplicate, rename, share. id always
    // holds the id of the last lookup attempted, so a break reports the first one missing.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDuplicate;
      TextView tvDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (tvDuplicate == null) {
        break missingId;
      }

      id = R.id.tvRename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The root cast is not guarded. A non-LinearLayout root throws ClassCastException here,
      // after all five lookups have succeeded.
      return new DialogMoreOptionBinding((LinearLayout) rootView, tvCancel, tvDelete, tvDuplicate,
          tvRename, tvShare);
    }
    // The only path to this line is a break. The message is built from the resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

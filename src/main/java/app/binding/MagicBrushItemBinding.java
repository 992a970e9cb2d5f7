/*
 * Binds the item_magic_brush layout: inflate builds the view tree against a parent and hands the
 * root to bind, which casts it to FrameLayout and looks up four required children by id. The
 * results are wrapped in one immutable holder. A missing child makes bind throw a
 * NullPointerException that names its resource, so a layout edit that drops or renames one of
 * these ids fails here instead of later at a field access.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class MagicBrushItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind takes it by casting the root, not by an id lookup.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imCheckFree;

  @NonNull
  public final ImageView imSelectMagicBrush;

  @NonNull
  public final ImageView imThumbMagicBrush;

  @NonNull
  public final TextView tvNameMagicBrush;

  private MagicBrushItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imCheckFree, @NonNull ImageView imSelectMagicBrush,
      @NonNull ImageView imThumbMagicBrush, @NonNull TextView tvNameMagicBrush) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imCheckFree = imCheckFree;
    this.imSelectMagicBrush = imSelectMagicBrush;
    this.imThumbMagicBrush = imThumbMagicBrush;
    this.tvNameMagicBrush = tvNameMagicBrush;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicBrushItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching the view; attaching happens only below. When attachToParent is true, parent must
    // be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_magic_brush, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicBrushItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    // Checks run in field order, so if several ids are absent only the first is reported, e.g.
    // imCheckFree before imThumbMagicBrush.
    missingId: {
      FrameLayout frameLayout = (FrameLayout) rootView;

      ImageView imCheckFree = ViewBindings.findChildViewById(rootView, R.id.imCheckFree);
      if (imCheckFree == null) {
        id = R.id.imCheckFree;
        break missingId;
      }

      ImageView imSelectMagicBrush = ViewBindings.findChildViewById(rootView, R.id.imSelectMagicBrush);
      if (imSelectMagicBrush == null) {
        id = R.id.imSelectMagicBrush;
        break missingId;
      }

      ImageView imThumbMagicBrush = ViewBindings.findChildViewById(rootView, R.id.imThumbMagicBrush);
      if (imThumbMagicBrush == null) {
        id = R.id.imThumbMagicBrush;
        break missingId;
      }

      TextView tvNameMagicBrush = ViewBindings.findChildViewById(rootView, R.id.tvNameMagicBrush);
      if (tvNameMagicBrush == null) {
        id = R.id.tvNameMagicBrush;
        break missingId;
      }

      return new MagicBrushItemBinding((FrameLayout) rootView, frameLayout, imCheckFree,
          imSelectMagicBrush, imThumbMagicBrush, tvNameMagicBrush);
    }
    // Turns the int id into its full package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

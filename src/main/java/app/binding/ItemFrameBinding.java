/*
 * Binds the item_frame layout, whose FrameLayout root is also exposed as container, along with
 * three ImageViews and one TextView. The only entry point for inflation takes a parent and an
 * attach flag. bind verifies the four child ids in a fixed order and returns the binding only when
 * every one is found.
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

public final class ItemFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Same object as root, because it comes from casting rootView and not from an id lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imFrameSelected;

  @NonNull
  public final ImageView imFrameThumb;

  /**
   * imStatusFrame is a third ImageView, separate from the selected and thumbnail images. It is
   * also required by bind.
   */
  @NonNull
  public final ImageView imStatusFrame;

  @NonNull
  public final TextView tvNameFrame;

  private ItemFrameBinding(@NonNull FrameLayout root, @NonNull FrameLayout container,
      @NonNull ImageView imFrameSelected, @NonNull ImageView imFrameThumb,
      @NonNull ImageView imStatusFrame, @NonNull TextView tvNameFrame) {
    this.root = root;
    this.container = container;
    this.imFrameSelected = imFrameSelected;
    this.imFrameThumb = imFrameThumb;
    this.imStatusFrame = imStatusFrame;
    this.tvNameFrame = tvNameFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is hard-wired here so that the inflater returns the layout root. Attaching is a
    // separate step below, and it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first failed lookup breaks out with id naming that view. For example, if imFrameThumb
    // and tvNameFrame are both missing, only imFrameThumb is reported.
    missingId: {
      // An unchecked root cast that precedes the lookups. A root of another type throws
      // ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.imFrameSelected;
      ImageView imFrameSelected = ViewBindings.findChildViewById(rootView, id);
      if (imFrameSelected == null) {
        break missingId;
      }

      id = R.id.imFrameThumb;
      ImageView imFrameThumb = ViewBindings.findChildViewById(rootView, id);
      if (imFrameThumb == null) {
        break missingId;
      }

      id = R.id.imStatusFrame;
      ImageView imStatusFrame = ViewBindings.findChildViewById(rootView, id);
      if (imStatusFrame == null) {
        break missingId;
      }

      id = R.id.tvNameFrame;
      TextView tvNameFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvNameFrame == null) {
        break missingId;
      }

      // root and container are both set from rootView, so they are the same view.
      return new ItemFrameBinding((FrameLayout) rootView, container, imFrameSelected, imFrameThumb,
          imStatusFrame, tvNameFrame);
    }
    // This is reached only by break. It produces the resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

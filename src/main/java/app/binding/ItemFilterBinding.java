/*
 * Binds the item_filter layout, whose FrameLayout root is also exposed as container, together with
 * two ImageViews and a TextView. Only the three-argument inflate exists, so every caller must
 * state the parent and whether to attach. bind checks the three child ids in order and throws for
 * the first one missing.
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

public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * This holds the same FrameLayout as root, taken from the root cast in bind and not found by id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imFilterSelected;

  @NonNull
  public final ImageView imThumbFilter;

  @NonNull
  public final TextView tvNameFilter;

  private ItemFilterBinding(@NonNull FrameLayout root, @NonNull FrameLayout container,
      @NonNull ImageView imFilterSelected, @NonNull ImageView imThumbFilter,
      @NonNull TextView tvNameFilter) {
    this.root = root;
    this.container = container;
    this.imFilterSelected = imFilterSelected;
    this.imThumbFilter = imThumbFilter;
    this.tvNameFilter = tvNameFilter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the FrameLayout root. The optional addView
    // attaches it afterwards, so a true attachToParent requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-FrameLayout root throws ClassCastException
      // before any child is searched, and it does not produce the missing-view exception.
      FrameLayout container = (FrameLayout) rootView;

      // id is set just before each lookup, so a break carries the id that was not found. For
      // example, a layout without imThumbFilter stops here on the second check.
      id = R.id.imFilterSelected;
      ImageView imFilterSelected = ViewBindings.findChildViewById(rootView, id);
      if (imFilterSelected == null) {
        break missingId;
      }

      id = R.id.imThumbFilter;
      ImageView imThumbFilter = ViewBindings.findChildViewById(rootView, id);
      if (imThumbFilter == null) {
        break missingId;
      }

      id = R.id.tvNameFilter;
      TextView tvNameFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvNameFilter == null) {
        break missingId;
      }

      return new ItemFilterBinding((FrameLayout) rootView, container, imFilterSelected, imThumbFilter,
          tvNameFilter);
    }
    // This runs only after a break. It reports the missing id by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

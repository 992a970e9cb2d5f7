/*
 * Gives typed access to the views of the animation list item layout. inflate loads
 * R.layout.item_animation_item and hands the root to bind. bind casts the root into itemLayout
 * before any lookup, then finds four children by ID and throws on the first one that is absent.
 * Every field of a built instance is therefore non-null.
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

public final class ItemAnimationItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as itemLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout itemLayout;

  @NonNull
  public final ImageView imSelected;

  @NonNull
  public final ImageView imStatus;

  @NonNull
  public final ImageView imThumb;

  @NonNull
  public final TextView tvName;

  /**
   * Reached only through bind, after all lookups passed.
   */
  private ItemAnimationItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout itemLayout,
      @NonNull ImageView imSelected, @NonNull ImageView imStatus, @NonNull ImageView imThumb,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.imSelected = imSelected;
    this.imStatus = imStatus;
    this.imThumb = imThumb;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnimationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent only supplies layout params. Any attaching is done
    // by the explicit addView.
    View root = inflater.inflate(R.layout.item_animation_item, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnimationItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a FrameLayout therefore throws
      // ClassCastException before any child is checked. id is not yet assigned at this point, and
      // it does not need to be, because no break can occur before the first lookup.
      FrameLayout itemLayout = (FrameLayout) rootView;

      id = R.id.imSelected;
      ImageView imSelected = ViewBindings.findChildViewById(rootView, id);
      if (imSelected == null) {
        break missingId;
      }

      id = R.id.imStatus;
      ImageView imStatus = ViewBindings.findChildViewById(rootView, id);
      if (imStatus == null) {
        break missingId;
      }

      id = R.id.imThumb;
      ImageView imThumb = ViewBindings.findChildViewById(rootView, id);
      if (imThumb == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemAnimationItemBinding((FrameLayout) rootView, itemLayout, imSelected, imStatus,
          imThumb, tvName);
    }
    // Maps the failing ID to its resource name. For example, a missing imStatus leaves id at
    // R.id.imStatus, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a list item layout holding a thumbnail image, a name text and a time text, whose root is a
 * LinearLayout. The three-argument inflate builds the item and calls bind. bind looks up the three
 * children, reuses the root as contentLayout, and builds the holder. If a child is missing, bind
 * throws with that view's resource name.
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

public final class ItemVideoHomeOldBinding implements ViewBinding {
  /**
   * The root view, which is also stored in contentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imThumb;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemVideoHomeOldBinding(@NonNull LinearLayout rootView, @NonNull ImageView imThumb,
      @NonNull LinearLayout contentLayout, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imThumb = imThumb;
    this.contentLayout = contentLayout;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoHomeOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so that the item root is returned for bind, with parent used only
    // for layout params. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_video_home_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoHomeOldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves it naming the missing view.
      id = R.id.imThumb;
      ImageView imThumb = ViewBindings.findChildViewById(rootView, id);
      if (imThumb == null) {
        break missingId;
      }

      // This cast runs after imThumb is found. A missing imThumb is reported first, before a root
      // of the wrong type could throw ClassCastException here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemVideoHomeOldBinding((LinearLayout) rootView, imThumb, contentLayout, tvName,
          tvTime);
    }
    // This line is reached only by a break. It reports the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

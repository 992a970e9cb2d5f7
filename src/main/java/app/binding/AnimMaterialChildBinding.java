/*
 * Connects a card layout holding a thumbnail image and a check-mark image to two typed fields.
 * inflate builds the view tree from item_material_anim_child and hands its root to bind. bind
 * looks up both images by ID and returns a binding over them, or throws an exception that names
 * the first ID it could not find. getRoot gives back the card so it can be placed in a list or
 * screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class AnimMaterialChildBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView thumbImage;

  private AnimMaterialChildBinding(@NonNull CardView rootView, @NonNull ImageView checkIcon,
      @NonNull ImageView thumbImage) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimMaterialChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params, while the add
    // below is done by hand. When attachToParent is true, parent must be non-null, or the addView
    // call throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_material_anim_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimMaterialChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imCheckAnimMaterials;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.imThumbAnimChild;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      return new AnimMaterialChildBinding((CardView) rootView, checkIcon, thumbImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the views of the item_template_horizontal layout: three images, a title row and a name
 * text, under a ConstraintLayout root. inflate creates the tree without attaching, adds it to
 * parent when asked, then calls bind. bind finds five children by ID and builds the binding only
 * if all are present. Otherwise it throws a NullPointerException naming the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

/** Binding for layout item_template_horizontal. */
public final class ItemTemplateHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ImageView thumbImage;

  /**
   * Holds the root view itself, so container and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView nameText;

  private ItemTemplateHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectedImage, @NonNull ImageView statusImage,
      @NonNull ImageView thumbImage, @NonNull ConstraintLayout container,
      @NonNull LinearLayout titleLayout, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.selectedImage = selectedImage;
    this.statusImage = statusImage;
    this.thumbImage = thumbImage;
    this.container = container;
    this.titleLayout = titleLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root rather than parent.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_template_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that was not found.
      // imSelectedTemplate is checked first and tvTemplateName last.
      id = R.id.imSelectedTemplate;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.imStatus;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.imTemplateThumb;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      // This cast runs only after the three image lookups succeed. With a non-ConstraintLayout
      // root that also lacks imSelectedTemplate, the missing-ID exception wins over
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.llTitleTemplate;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvTemplateName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast a second time here. Both casts yield the same object that is stored in
      // container.
      return new ItemTemplateHorizontalBinding((ConstraintLayout) rootView, selectedImage,
          statusImage, thumbImage, container, titleLayout, nameText);
    }
    // The exception text carries the full package:type/entry resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a text view and a RecyclerView from the item_material_parent layout under a LinearLayout
 * root. Only the three-argument inflate is offered, so callers always state a parent and whether
 * to attach. bind looks both children up by id and throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class ItemMaterialParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvMaterial;

  @NonNull
  public final TextView tvCategoryMaterials;

  /**
   * Private, so bind is the only way to build one; both children have passed their null checks
   * before it runs.
   */
  private ItemMaterialParentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvMaterial, @NonNull TextView tvCategoryMaterials) {
    this.rootView = rootView;
    this.rcvMaterial = rcvMaterial;
    this.tvCategoryMaterials = tvCategoryMaterials;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists here, so a caller must decide about the parent and about
   * attaching.
   */
  @NonNull
  public static ItemMaterialParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater, so bind gets the LinearLayout root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_material_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialParentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The ids carry a Parent suffix that the field names lack; rcvMaterial is looked up before
      // the text view, so it is reported first when both are missing.
      id = R.id.rcvMaterialParent;
      RecyclerView rcvMaterial = ViewBindings.findChildViewById(rootView, id);
      if (rcvMaterial == null) {
        break missingId;
      }

      id = R.id.tvCategoryMaterialsParent;
      TextView tvCategoryMaterials = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryMaterials == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException.
      return new ItemMaterialParentBinding((LinearLayout) rootView, rcvMaterial,
          tvCategoryMaterials);
    }
    // A missing list gives a message ending in id/rcvMaterialParent, the layout id's name rather
    // than the field's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

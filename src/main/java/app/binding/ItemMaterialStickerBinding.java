/*
 * Binds the views of the item_material_sticker layout: seven thumbnail images and a category name
 * under a LinearLayout root, which is also exposed as contentLayout. Only the three-argument
 * inflate is offered. It builds the tree, attaches it by hand when asked, and passes the layout's
 * own root to bind. bind casts the root first, then looks up the eight children in order. It
 * throws naming the first id that is not found.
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

public final class ItemMaterialStickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The seven thumbnail slots are fixed fields, each with its own required id; adding an eighth
   * means a new field, constructor parameter, lookup and argument.
   */
  @NonNull
  public final ImageView imStickerThumb1;

  @NonNull
  public final ImageView imStickerThumb2;

  @NonNull
  public final ImageView imStickerThumb3;

  @NonNull
  public final ImageView imStickerThumb4;

  @NonNull
  public final ImageView imStickerThumb5;

  @NonNull
  public final ImageView imStickerThumb6;

  @NonNull
  public final ImageView imStickerThumb7;

  @NonNull
  public final TextView tvNameCategorySticker;

  /**
   * Seven ImageView parameters in a row: swapping two in the call from bind would compile and show
   * thumbnails in the wrong slots.
   */
  private ItemMaterialStickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView imStickerThumb1,
      @NonNull ImageView imStickerThumb2, @NonNull ImageView imStickerThumb3,
      @NonNull ImageView imStickerThumb4, @NonNull ImageView imStickerThumb5,
      @NonNull ImageView imStickerThumb6, @NonNull ImageView imStickerThumb7,
      @NonNull TextView tvNameCategorySticker) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imStickerThumb1 = imStickerThumb1;
    this.imStickerThumb2 = imStickerThumb2;
    this.imStickerThumb3 = imStickerThumb3;
    this.imStickerThumb4 = imStickerThumb4;
    this.imStickerThumb5 = imStickerThumb5;
    this.imStickerThumb6 = imStickerThumb6;
    this.imStickerThumb7 = imStickerThumb7;
    this.tvNameCategorySticker = tvNameCategorySticker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent-free overload exists, so every caller states the parent and whether to attach.
   */
  @NonNull
  public static ItemMaterialStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so bind receives the LinearLayout root; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_material_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialStickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // On a failed lookup, id keeps the id just tried and control leaves the block.
    missingId: {
      // This cast comes before any lookup and has no check, so a root that is not a LinearLayout
      // throws ClassCastException before any missing id is reported.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // id is assigned before the first possible break, so it always has a value when the code
      // after the block reads it.
      id = R.id.imStickerThumb1;
      ImageView imStickerThumb1 = ViewBindings.findChildViewById(rootView, id);
      if (imStickerThumb1 == null) {
        break missingId;
      }

      id = R.id.imStickerThumb2;
      ImageView imStickerThumb2 = ViewBindings.findChildViewById(rootView, id);
      if (imStickerThumb2 == null) {
        break missingId;
      }

      id = R.id.imStickerThumb3;
      ImageView imStickerThumb3 = ViewBindings.findChildViewById(rootView, id);
      if (imStickerThumb3 == null) {
        break missingId;
      }

      id = R.id.imStickerThumb4;
      ImageView imStickerThumb4 = ViewBindings.findChildViewById(rootView, id);
      if (imStickerThumb4 == null) {
        break missingId;
      }

      id = R.id.imStickerThumb5;
      ImageView imStickerThumb5 = ViewBindings.findChildViewById(rootView, id);
      if (imStickerThumb5 == null) {
        break missingId;
      }

      id = R.id.imStickerThumb6;
      ImageView imStickerThumb6 = ViewBindings.findChildViewById(rootView, id);
      if (imStickerThumb6 == null) {
        break missingId;
      }

      id = R.id.imStickerThumb7;
      ImageView imStickerThumb7 = ViewBindings.findChildViewById(rootView, id);
      if (imStickerThumb7 == null) {
        break missingId;
      }

      // The name text is checked last, so it is reported only when all seven thumbnails were
      // found.
      id = R.id.tvNameCategorySticker;
      TextView tvNameCategorySticker = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCategorySticker == null) {
        break missingId;
      }

      // rootView is cast a second time here and is the same object passed as contentLayout.
      return new ItemMaterialStickerBinding((LinearLayout) rootView, contentLayout,
          imStickerThumb1, imStickerThumb2, imStickerThumb3, imStickerThumb4, imStickerThumb5,
          imStickerThumb6, imStickerThumb7, tvNameCategorySticker);
    }
    // Only the first missing id in lookup order is named; with thumbnails 3 and 6 both missing,
    // the message ends in id/imStickerThumb3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

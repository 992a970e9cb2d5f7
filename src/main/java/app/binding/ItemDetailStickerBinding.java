/*
 * Gives typed access to the single image view in the sticker detail item layout. inflate loads
 * R.layout.item_detail_sticker and passes the root to bind. bind finds that one child by ID and
 * throws if it is absent, so a built instance always holds a non-null image view. The root must be
 * a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class ItemDetailStickerBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its type is checked only by the cast at the end of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imThumbItemStickerDetail;

  private ItemDetailStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imThumbItemStickerDetail) {
    this.rootView = rootView;
    this.imThumbItemStickerDetail = imThumbItemStickerDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the parent only provides layout params. attachToParent decides
    // whether addView runs.
    View root = inflater.inflate(R.layout.item_detail_sticker, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailStickerBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imThumbItemStickerDetail;
      ImageView imThumbItemStickerDetail = ViewBindings.findChildViewById(rootView, id);
      if (imThumbItemStickerDetail == null) {
        break missingId;
      }

      // Reached only when the image view was found. A root of another type throws
      // ClassCastException at this cast.
      return new ItemDetailStickerBinding((ConstraintLayout) rootView, imThumbItemStickerDetail);
    }
    // Converts R.id.imThumbItemStickerDetail, the only ID that can be set here, into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the album list item layout. Its single inflate overload
 * always takes a parent argument, loads R.layout.item_album_photo, and passes the root to bind.
 * bind finds four children by ID and throws on the first one that is absent. The itemLayout field
 * is the root itself, cast to LinearLayout.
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

public final class ItemAlbumPhotoBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as itemLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imSelect;

  @NonNull
  public final ImageView imThumbAlbum;

  /**
   * Not looked up by ID. bind assigns the cast root here, so this field never causes a
   * missing-view error.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView tvCountPhotoAlbum;

  @NonNull
  public final TextView tvNameAlbum;

  /**
   * Only bind calls this, after its lookups have all succeeded.
   */
  private ItemAlbumPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imSelect,
      @NonNull ImageView imThumbAlbum, @NonNull LinearLayout itemLayout,
      @NonNull TextView tvCountPhotoAlbum, @NonNull TextView tvNameAlbum) {
    this.rootView = rootView;
    this.imSelect = imSelect;
    this.imThumbAlbum = imThumbAlbum;
    this.itemLayout = itemLayout;
    this.tvCountPhotoAlbum = tvCountPhotoAlbum;
    this.tvNameAlbum = tvNameAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent supplies layout params without the inflater adding the
    // view. attachToParent then decides whether addView runs.
    View root = inflater.inflate(R.layout.item_album_photo, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumPhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id still set to the ID being searched, which feeds the
    // message after the block.
    missingId: {
      id = R.id.imSelect;
      ImageView imSelect = ViewBindings.findChildViewById(rootView, id);
      if (imSelect == null) {
        break missingId;
      }

      id = R.id.imThumbAlbum;
      ImageView imThumbAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imThumbAlbum == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the first two
      // lookups have already run.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.tvCountPhotoAlbum;
      TextView tvCountPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvCountPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.tvNameAlbum;
      TextView tvNameAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAlbum == null) {
        break missingId;
      }

      return new ItemAlbumPhotoBinding((LinearLayout) rootView, imSelect, imThumbAlbum, itemLayout,
          tvCountPhotoAlbum, tvNameAlbum);
    }
    // Converts the failing ID to its resource name. For example, an absent tvNameAlbum produces a
    // message naming R.id.tvNameAlbum's entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

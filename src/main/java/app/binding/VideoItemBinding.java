/*
 * Wraps one inflated saved-video row so its text, image and button views are fields found once by
 * id. inflate builds the view tree and hands it to bind. bind casts the root to LinearLayout,
 * looks up each child by id in a fixed order, and either returns a binding or throws naming the
 * first id it could not find. The root serves as both getRoot and selectArea, so those two refer
 * to one view.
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

/**
 * Binds item_video, one row of the saved-videos list. selectArea is the row itself, a
 * LinearLayout.
 */
public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView previewButton;

  @NonNull
  public final LinearLayout selectArea;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final ImageView thumbImage;

  private VideoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView infoText,
      @NonNull TextView nameText, @NonNull ImageView previewButton,
      @NonNull LinearLayout selectArea, @NonNull ImageView selectImage,
      @NonNull ImageView thumbImage) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.nameText = nameText;
    this.previewButton = previewButton;
    this.selectArea = selectArea;
    this.selectImage = selectImage;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so parent only supplies layout params, and attaching
    // happens separately below. With attachToParent true and a null parent, the addView call
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a missing view is named in the exception.
    int id;
    missingId: {
      // The root must be a LinearLayout. Any other root type fails this cast with a
      // ClassCastException before any id is looked up.
      LinearLayout selectArea = (LinearLayout) rootView;

      // Lookups run in this order, so when several views are absent the exception names the first
      // of them, starting with tvInfoVideo.
      id = R.id.tvInfoVideo;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tvNameVideo;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.imPreviewVideo;
      ImageView previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.imSelectVideo;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.imThumbVideo;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      return new VideoItemBinding((LinearLayout) rootView, infoText, nameText, previewButton,
          selectArea, selectImage, thumbImage);
    }
    // Reached only by a break, so id holds the failing lookup's resource id, which getResourceName
    // turns into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

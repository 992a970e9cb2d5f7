/*
 * Binds the dialog_music_view_ads layout, whose root is a LinearLayout, and holds two ImageViews
 * and three TextViews from it. Both inflate methods create the tree and hand it to bind. bind
 * resolves every view by id before it constructs anything, so a binding exists only when all five
 * views were found. A failed lookup becomes a NullPointerException that carries the missing view's
 * resource name.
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

public final class DialogMusicViewAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The close image and the thumbnail image are distinct views with distinct ids. Both are
   * required.
   */
  @NonNull
  public final ImageView imCloseDialogMusic;

  @NonNull
  public final ImageView imThumbMusicDialog;

  @NonNull
  public final TextView tvNameMusicDialog;

  @NonNull
  public final TextView tvUnlockNow;

  @NonNull
  public final TextView tvUpgradePro;

  private DialogMusicViewAdsBinding(@NonNull LinearLayout root,
      @NonNull ImageView imCloseDialogMusic, @NonNull ImageView imThumbMusicDialog,
      @NonNull TextView tvNameMusicDialog, @NonNull TextView tvUnlockNow,
      @NonNull TextView tvUpgradePro) {
    this.root = root;
    this.imCloseDialogMusic = imCloseDialogMusic;
    this.imThumbMusicDialog = imThumbMusicDialog;
    this.tvNameMusicDialog = tvNameMusicDialog;
    this.tvUnlockNow = tvUnlockNow;
    this.tvUpgradePro = tvUpgradePro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogMusicViewAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent. Root layout_* attributes in the XML are not applied,
    // because there is no parent to generate layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicViewAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so that layout parameters can be built from it, but attaching is left
    // to the addView call so that bind receives the layout root.
    View root = inflater.inflate(R.layout.dialog_music_view_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicViewAdsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Breaking out of this block skips the constructor call and leaves id set to the lookup that
    // returned null. The views after it are not searched.
    missingId: {
      id = R.id.imCloseDialogMusic;
      ImageView imCloseDialogMusic = ViewBindings.findChildViewById(rootView, id);
      if (imCloseDialogMusic == null) {
        break missingId;
      }

      id = R.id.imThumbMusicDialog;
      ImageView imThumbMusicDialog = ViewBindings.findChildViewById(rootView, id);
      if (imThumbMusicDialog == null) {
        break missingId;
      }

      id = R.id.tvNameMusicDialog;
      TextView tvNameMusicDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvNameMusicDialog == null) {
        break missingId;
      }

      id = R.id.tvUnlockNow;
      TextView tvUnlockNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockNow == null) {
        break missingId;
      }

      id = R.id.tvUpgradePro;
      TextView tvUpgradePro = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePro == null) {
        break missingId;
      }

      // This is reached only when all five lookups returned non-null. The root must be a
      // LinearLayout, or the cast throws.
      return new DialogMusicViewAdsBinding((LinearLayout) rootView, imCloseDialogMusic,
          imThumbMusicDialog, tvNameMusicDialog, tvUnlockNow, tvUpgradePro);
    }
    // The failure path turns the id into a readable resource name. An id missing from resources
    // would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

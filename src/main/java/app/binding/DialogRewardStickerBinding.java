/*
 * Binds the views of the dialog_reward_sticker layout: a close image, a thumbnail and three text
 * views under a LinearLayout root. Four of the fields carry shorter names than the ids they are
 * looked up by, so a field name and its layout id can differ. inflate builds the tree and passes
 * its root to bind, which checks each child in a fixed order. bind throws on the first id it
 * cannot find, naming that id rather than the field.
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

public final class DialogRewardStickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.imCloseDialogStickerRewardDownload, not from an id named after this field.
   */
  @NonNull
  public final ImageView imCloseDialog;

  @NonNull
  public final ImageView imThumbSticker;

  @NonNull
  public final TextView tvNameSticker;

  @NonNull
  public final TextView tvRewardDownload;

  @NonNull
  public final TextView tvUpgradePro;

  private DialogRewardStickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imCloseDialog, @NonNull ImageView imThumbSticker,
      @NonNull TextView tvNameSticker, @NonNull TextView tvRewardDownload,
      @NonNull TextView tvUpgradePro) {
    this.rootView = rootView;
    this.imCloseDialog = imCloseDialog;
    this.imThumbSticker = imThumbSticker;
    this.tvNameSticker = tvNameSticker;
    this.tvRewardDownload = tvRewardDownload;
    this.tvUpgradePro = tvUpgradePro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the LinearLayout root; a true attachToParent needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_reward_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardStickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Each failed lookup leaves this block with id still set to the id that failed, for the
    // message after it.
    missingId: {
      // This id differs from the field name; to rename the field, change only the Java side, and
      // to rename the layout id, change this line.
      id = R.id.imCloseDialogStickerRewardDownload;
      ImageView imCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (imCloseDialog == null) {
        break missingId;
      }

      id = R.id.imThumbStickerRewardDownload;
      ImageView imThumbSticker = ViewBindings.findChildViewById(rootView, id);
      if (imThumbSticker == null) {
        break missingId;
      }

      id = R.id.tvNameStickerRewardDownload;
      TextView tvNameSticker = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSticker == null) {
        break missingId;
      }

      id = R.id.tvRewardDownloadSticker;
      TextView tvRewardDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardDownload == null) {
        break missingId;
      }

      id = R.id.tvUpgradePro;
      TextView tvUpgradePro = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePro == null) {
        break missingId;
      }

      // The root cast has no check, so a non-LinearLayout root throws ClassCastException here.
      return new DialogRewardStickerBinding((LinearLayout) rootView, imCloseDialog, imThumbSticker,
          tvNameSticker, tvRewardDownload, tvUpgradePro);
    }
    // The message uses the layout id's name, so a missing thumbnail reports
    // id/imThumbStickerRewardDownload, not imThumbSticker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

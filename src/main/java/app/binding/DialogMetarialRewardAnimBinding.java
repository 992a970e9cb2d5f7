/*
 * Gives typed access to the views of the reward dialog layout for animations. inflate loads
 * R.layout.dialog_metarial_reward_anim and passes the root to bind. bind looks up five children in
 * a fixed order and throws on the first one that is absent. Every field is therefore non-null once
 * an instance exists. The root is cast to LinearLayout when the instance is built, and the class
 * has no field that aliases it.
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

public final class DialogMetarialRewardAnimBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout only after all lookups succeed, so a
   * missing child is reported before a wrong root type would be.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imCloseDialogAnimReward;

  @NonNull
  public final ImageView imThumbAnimUnlock;

  @NonNull
  public final TextView tvNameAnimUnlock;

  @NonNull
  public final TextView tvUnlockNow;

  @NonNull
  public final TextView tvUpgradePro;

  /**
   * Private, so the only way to get an instance is through bind's checked lookups.
   */
  private DialogMetarialRewardAnimBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imCloseDialogAnimReward, @NonNull ImageView imThumbAnimUnlock,
      @NonNull TextView tvNameAnimUnlock, @NonNull TextView tvUnlockNow,
      @NonNull TextView tvUpgradePro) {
    this.rootView = rootView;
    this.imCloseDialogAnimReward = imCloseDialogAnimReward;
    this.imThumbAnimUnlock = imThumbAnimUnlock;
    this.tvNameAnimUnlock = tvNameAnimUnlock;
    this.tvUnlockNow = tvUnlockNow;
    this.tvUpgradePro = tvUpgradePro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMetarialRewardAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMetarialRewardAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so that attaching happens only through the explicit addView
    // below.
    View root = inflater.inflate(R.layout.dialog_metarial_reward_anim, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMetarialRewardAnimBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each null lookup breaks out with id left at the failing ID. That ID becomes the name in the
    // exception thrown after the block.
    missingId: {
      id = R.id.imCloseDialogAnimReward;
      ImageView imCloseDialogAnimReward = ViewBindings.findChildViewById(rootView, id);
      if (imCloseDialogAnimReward == null) {
        break missingId;
      }

      id = R.id.imThumbAnimUnlock;
      ImageView imThumbAnimUnlock = ViewBindings.findChildViewById(rootView, id);
      if (imThumbAnimUnlock == null) {
        break missingId;
      }

      id = R.id.tvNameAnimUnlock;
      TextView tvNameAnimUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAnimUnlock == null) {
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

      // Reached only when all five views were found. The LinearLayout cast here is the only check
      // on the root's type.
      return new DialogMetarialRewardAnimBinding((LinearLayout) rootView, imCloseDialogAnimReward,
          imThumbAnimUnlock, tvNameAnimUnlock, tvUnlockNow, tvUpgradePro);
    }
    // Maps the numeric ID to its resource name. For example, an absent tvUnlockNow leaves id at
    // R.id.tvUnlockNow, and the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

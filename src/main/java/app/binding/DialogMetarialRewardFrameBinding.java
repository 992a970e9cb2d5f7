/*
 * Gives typed access to the views of the reward dialog layout for frames. inflate loads
 * R.layout.dialog_metarial_reward_frame and hands the root to bind. bind finds five children by ID
 * in a fixed order and throws on the first one that is absent, so a built instance has no null
 * fields. The root is cast to LinearLayout only in the final constructor call, and no field
 * besides rootView refers to it.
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

public final class DialogMetarialRewardFrameBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its LinearLayout type is checked only by the cast at the end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imCloseDialogFrameReward;

  @NonNull
  public final ImageView imThumbFrameUnlock;

  @NonNull
  public final TextView tvNameFrameUnlock;

  @NonNull
  public final TextView tvUnlockNow;

  @NonNull
  public final TextView tvUpgradePro;

  /**
   * Called only by bind, after every lookup succeeded, so it simply stores the references.
   */
  private DialogMetarialRewardFrameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imCloseDialogFrameReward, @NonNull ImageView imThumbFrameUnlock,
      @NonNull TextView tvNameFrameUnlock, @NonNull TextView tvUnlockNow,
      @NonNull TextView tvUpgradePro) {
    this.rootView = rootView;
    this.imCloseDialogFrameReward = imCloseDialogFrameReward;
    this.imThumbFrameUnlock = imThumbFrameUnlock;
    this.tvNameFrameUnlock = tvNameFrameUnlock;
    this.tvUnlockNow = tvUnlockNow;
    this.tvUpgradePro = tvUpgradePro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMetarialRewardFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMetarialRewardFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. attachToParent alone decides the
    // addView below.
    View root = inflater.inflate(R.layout.dialog_metarial_reward_frame, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. Otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMetarialRewardFrameBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null result breaks out of the block while id still holds the ID that failed. The exception
    // after the block names it.
    missingId: {
      id = R.id.imCloseDialogFrameReward;
      ImageView imCloseDialogFrameReward = ViewBindings.findChildViewById(rootView, id);
      if (imCloseDialogFrameReward == null) {
        break missingId;
      }

      id = R.id.imThumbFrameUnlock;
      ImageView imThumbFrameUnlock = ViewBindings.findChildViewById(rootView, id);
      if (imThumbFrameUnlock == null) {
        break missingId;
      }

      id = R.id.tvNameFrameUnlock;
      TextView tvNameFrameUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvNameFrameUnlock == null) {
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

      // Only reached once all five children were found. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogMetarialRewardFrameBinding((LinearLayout) rootView, imCloseDialogFrameReward,
          imThumbFrameUnlock, tvNameFrameUnlock, tvUnlockNow, tvUpgradePro);
    }
    // Resolves the failing ID to its resource name. For example, a missing imThumbFrameUnlock
    // yields a message naming that entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

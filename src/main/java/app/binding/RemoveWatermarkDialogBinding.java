/*
 * Binds dialog_remove_watermark: a LinearLayout root with a close image and two text views.
 * inflate creates the tree, and bind resolves the close image and then the two texts. bind throws
 * a NullPointerException that names the first absent ID, or returns the binding once all three are
 * found.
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

public final class RemoveWatermarkDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView removeWatermarkText;

  @NonNull
  public final TextView upToPremiumText;

  private RemoveWatermarkDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView removeWatermarkText,
      @NonNull TextView upToPremiumText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.removeWatermarkText = removeWatermarkText;
    this.upToPremiumText = upToPremiumText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveWatermarkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params apply and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveWatermarkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; the addView below does that only when asked. A
    // true attachToParent with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_remove_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveWatermarkDialogBinding bind(@NonNull View rootView) {
    int id;
    // Because id is overwritten before each lookup, a break leaves it at the failing view. For
    // example, a missing tvUpToPremiumDialogWatermark passes two lookups, and the message names
    // that ID.
    missingId: {
      id = R.id.imCloseWatermarkDialog;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tvRemoveWatermark;
      TextView removeWatermarkText = ViewBindings.findChildViewById(rootView, id);
      if (removeWatermarkText == null) {
        break missingId;
      }

      id = R.id.tvUpToPremiumDialogWatermark;
      TextView upToPremiumText = ViewBindings.findChildViewById(rootView, id);
      if (upToPremiumText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new RemoveWatermarkDialogBinding((LinearLayout) rootView, closeButton,
          removeWatermarkText, upToPremiumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

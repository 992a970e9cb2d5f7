/*
 * Collects the views of the dialog_discard_change layout, two text actions and the native-ad
 * holders, in one object whose root is a CoordinatorLayout. Either inflate method produces the
 * view tree and passes its root to bind. bind finds six children by ID in a fixed order and builds
 * the binding only when all six exist. If one is missing, bind throws a NullPointerException
 * naming that ID, so the caller never gets a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.core.adslib.sdk.viewcustom.OneNativeSmallContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;

/** Binding for layout dialog_discard_change. */
public final class DialogDiscardChangeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomAdFrame;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView discardText;

  @NonNull
  public final OneNativeContainer bottomAdContainer;

  @NonNull
  public final OneNativeSmallContainer smallAdContainer;

  private DialogDiscardChangeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomAdFrame, @NonNull LinearLayout parentLayout,
      @NonNull TextView cancelText, @NonNull TextView discardText,
      @NonNull OneNativeContainer bottomAdContainer,
      @NonNull OneNativeSmallContainer smallAdContainer) {
    this.rootView = rootView;
    this.bottomAdFrame = bottomAdFrame;
    this.parentLayout = parentLayout;
    this.cancelText = cancelText;
    this.discardText = discardText;
    this.bottomAdContainer = bottomAdContainer;
    this.smallAdContainer = smallAdContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscardChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscardChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root rather than parent.
    // Attaching happens by hand only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_discard_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscardChangeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the missing
    // view. The order runs from flNativeAdsDiscardBottom to viewNativeDiscardChangeSmall, and only
    // the first missing ID is reported.
    missingId: {
      id = R.id.flNativeAdsDiscardBottom;
      FrameLayout bottomAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdFrame == null) {
        break missingId;
      }

      id = R.id.linearParent;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.tvCancelDialogDiscard;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvDiscardDialogDiscard;
      TextView discardText = ViewBindings.findChildViewById(rootView, id);
      if (discardText == null) {
        break missingId;
      }

      // The generic lookup is cast to the declared ad container type on assignment. A view of
      // another type that has this ID therefore throws ClassCastException rather than taking the
      // missing-ID path.
      id = R.id.viewNativeDiscardChangeBottom;
      OneNativeContainer bottomAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdContainer == null) {
        break missingId;
      }

      id = R.id.viewNativeDiscardChangeSmall;
      OneNativeSmallContainer smallAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallAdContainer == null) {
        break missingId;
      }

      // The root is not one of the six lookups. It is only cast, and must itself be a
      // CoordinatorLayout.
      return new DialogDiscardChangeBinding((CoordinatorLayout) rootView, bottomAdFrame,
          parentLayout, cancelText, discardText, bottomAdContainer, smallAdContainer);
    }
    // The message uses the full package:type/entry resource name of whichever lookup broke out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

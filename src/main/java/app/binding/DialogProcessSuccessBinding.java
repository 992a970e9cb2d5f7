/*
 * Binds the dialog_process_success layout, whose root is a LinearLayout, and keeps one required
 * child, the imClose ImageView. inflate creates the tree, and bind looks up that one id and either
 * returns the binding or throws with the id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class DialogProcessSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView imClose;

  private DialogProcessSuccessBinding(@NonNull LinearLayout root, @NonNull ImageView imClose) {
    this.root = root;
    this.imClose = imClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogProcessSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and does not attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProcessSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false, so the view returned is the layout root. Attachment is done
    // manually, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_process_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProcessSuccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // There is only one lookup, so any exception raised here always names imClose.
    missingId: {
      id = R.id.imClose;
      ImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      // The root cast is unchecked. Any other root type throws ClassCastException.
      return new DialogProcessSuccessBinding((LinearLayout) rootView, imClose);
    }
    // Formats the missing id as its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_send_feedback layout: a LinearLayout root holding a feedback EditText, a title
 * text, and cancel and send texts. inflate builds the view tree, and bind looks up each required
 * child by id, failing fast with the missing id's resource name. The one-argument inflate uses no
 * parent and does not attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class FeedbackDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText addFeedback;

  @NonNull
  public final TextView cancelFeedback;

  @NonNull
  public final TextView sendFeedback;

  @NonNull
  public final TextView title;

  private FeedbackDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull EditText addFeedback, @NonNull TextView cancelFeedback,
      @NonNull TextView sendFeedback, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.addFeedback = addFeedback;
    this.cancelFeedback = cancelFeedback;
    this.sendFeedback = sendFeedback;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent only supplying layout params. Attaching happens
    // afterward, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_send_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the first child not found. Lookups after that one are never run.
    missingId: {
      // container and the root are the same LinearLayout. The cast throws ClassCastException if
      // the layout's root is another type.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.txt_add_feedback;
      EditText addFeedback = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addFeedback == null) {
        break missingId;
      }

      id = R.id.txt_cancel_feedback;
      TextView cancelFeedback = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelFeedback == null) {
        break missingId;
      }

      id = R.id.txt_send_feedback;
      TextView sendFeedback = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendFeedback == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FeedbackDialogBinding((LinearLayout) rootView, container, addFeedback,
          cancelFeedback, sendFeedback, title);
    }
    // getResourceName turns the int id into a package:id/entry string, so a missing txt_title
    // gives a message ending in id/txt_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

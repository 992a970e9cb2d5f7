/*
 * Binds the item_language_new layout, whose root is a ConstraintLayout exposed both through
 * getRoot and as container, plus two ImageViews and a TextView. inflate builds the tree with a
 * caller-supplied parent and passes it to bind. bind looks up three child ids in order and throws
 * an exception that names the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class ItemLanguageNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * This refers to the root ConstraintLayout itself, through the cast in bind, not to a separate
   * nested layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imCheckLanguage;

  @NonNull
  public final ImageView imFlag;

  @NonNull
  public final TextView tvLanguage;

  private ItemLanguageNewBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull ImageView imCheckLanguage,
      @NonNull ImageView imFlag, @NonNull TextView tvLanguage) {
    this.root = root;
    this.container = container;
    this.imCheckLanguage = imCheckLanguage;
    this.imFlag = imFlag;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemLanguageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root. The following addView attaches it
    // when asked, and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_language_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Success returns from inside this block. Any null lookup breaks out with id unchanged and
    // skips the remaining lookups.
    missingId: {
      // The root is cast without a check. The top-level element of item_language_new must be a
      // ConstraintLayout, or this throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The check icon is looked up first, so a layout missing both imCheckLanguage and imFlag
      // reports imCheckLanguage.
      id = R.id.imCheckLanguage;
      ImageView imCheckLanguage = ViewBindings.findChildViewById(rootView, id);
      if (imCheckLanguage == null) {
        break missingId;
      }

      id = R.id.imFlag;
      ImageView imFlag = ViewBindings.findChildViewById(rootView, id);
      if (imFlag == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      return new ItemLanguageNewBinding((ConstraintLayout) rootView, container, imCheckLanguage,
          imFlag, tvLanguage);
    }
    // Turns the stored id into its resource name and throws NullPointerException with it. No
    // partially filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

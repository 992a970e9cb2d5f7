/*
 * Gives typed access to the views of an onboarding page layout: a LinearLayout root, four tab
 * images, a main image, content text, and a next control. Only the three-argument inflate exists,
 * so callers must pass a parent, or null, and an attach flag explicitly. That inflate builds the
 * tree and calls bind. bind first reuses the root as contentLayout and then resolves eight
 * children in order. A missing child aborts with an exception naming its id.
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

public final class FragmentOnboardingBinding implements ViewBinding {
  /**
   * Same object as contentLayout. getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the root itself in bind, not from a child lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView imOnboarding;

  @NonNull
  public final ImageView imTab1;

  @NonNull
  public final ImageView imTab2;

  @NonNull
  public final ImageView imTab3;

  @NonNull
  public final ImageView imTab4;

  @NonNull
  public final LinearLayout linearNext;

  @NonNull
  public final TextView tvContentOnboarding;

  @NonNull
  public final TextView tvNext;

  private FragmentOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView imOnboarding,
      @NonNull ImageView imTab1, @NonNull ImageView imTab2, @NonNull ImageView imTab3,
      @NonNull ImageView imTab4, @NonNull LinearLayout linearNext,
      @NonNull TextView tvContentOnboarding, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imOnboarding = imOnboarding;
    this.imTab1 = imTab1;
    this.imTab2 = imTab2;
    this.imTab3 = imTab3;
    this.imTab4 = imTab4;
    this.linearNext = linearNext;
    this.tvContentOnboarding = tvContentOnboarding;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the inflated root comes back for bind. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_onboarding_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once. findChildViewById searches only descendants, which is why the
      // root is taken directly.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Each id is stored before its lookup. A break then leaves id naming the first absent view.
      id = R.id.imOnboarding;
      ImageView imOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (imOnboarding == null) {
        break missingId;
      }

      id = R.id.imTab1;
      ImageView imTab1 = ViewBindings.findChildViewById(rootView, id);
      if (imTab1 == null) {
        break missingId;
      }

      id = R.id.imTab2;
      ImageView imTab2 = ViewBindings.findChildViewById(rootView, id);
      if (imTab2 == null) {
        break missingId;
      }

      id = R.id.imTab3;
      ImageView imTab3 = ViewBindings.findChildViewById(rootView, id);
      if (imTab3 == null) {
        break missingId;
      }

      id = R.id.imTab4;
      ImageView imTab4 = ViewBindings.findChildViewById(rootView, id);
      if (imTab4 == null) {
        break missingId;
      }

      // The next control is itself a LinearLayout, looked up by id like the image and text
      // children.
      id = R.id.linearNext;
      LinearLayout linearNext = ViewBindings.findChildViewById(rootView, id);
      if (linearNext == null) {
        break missingId;
      }

      id = R.id.tvContentOnboarding;
      TextView tvContentOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (tvContentOnboarding == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root and once as contentLayout.
      return new FragmentOnboardingBinding((LinearLayout) rootView, contentLayout, imOnboarding,
          imTab1, imTab2, imTab3, imTab4, linearNext, tvContentOnboarding, tvNext);
    }
    // Reached only through a break. The resource name gives the failing id in "package:id/name"
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

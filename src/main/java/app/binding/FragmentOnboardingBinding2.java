/*
 * Collects the views of the fragment_onboarding_2 layout: an image, four tab indicator images, a
 * next button area and two texts. Only the three-argument inflate is offered. It inflates without
 * attaching, optionally adds the root to parent, then calls bind. bind treats the root as a
 * LinearLayout and finds eight children by ID. If any is absent, it throws a NullPointerException
 * carrying that child's full resource name, so every public field of a returned binding is
 * non-null.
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

/** Binding for layout fragment_onboarding_2. */
public final class FragmentOnboardingBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself, not a child looked up by ID.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView onboardingImage;

  @NonNull
  public final ImageView tabImage1;

  @NonNull
  public final ImageView tabImage2;

  @NonNull
  public final ImageView tabImage3;

  @NonNull
  public final ImageView tabImage4;

  @NonNull
  public final LinearLayout nextLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView nextText;

  private FragmentOnboardingBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull ImageView onboardingImage, @NonNull ImageView tabImage1,
      @NonNull ImageView tabImage2, @NonNull ImageView tabImage3, @NonNull ImageView tabImage4,
      @NonNull LinearLayout nextLayout, @NonNull TextView contentText, @NonNull TextView nextText) {
    this.rootView = rootView;
    this.layout = layout;
    this.onboardingImage = onboardingImage;
    this.tabImage1 = tabImage1;
    this.tabImage2 = tabImage2;
    this.tabImage3 = tabImage3;
    this.tabImage4 = tabImage4;
    this.nextLayout = nextLayout;
    this.contentText = contentText;
    this.nextText = nextText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root and not parent. A true
    // attachToParent therefore needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_onboarding_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is a cast, not a lookup, so it cannot reach the missing-ID path. A root that is not a
      // LinearLayout throws ClassCastException here, before id is ever assigned.
      LinearLayout layout = (LinearLayout) rootView;

      // Every lookup sets id first, so a break leaves the failing ID in id. The lookups run from
      // imOnboarding through imTab1 to imTab4, and then on to tvNext. If several views are absent,
      // only the earliest one in this order is reported.
      id = R.id.imOnboarding;
      ImageView onboardingImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardingImage == null) {
        break missingId;
      }

      id = R.id.imTab1;
      ImageView tabImage1 = ViewBindings.findChildViewById(rootView, id);
      if (tabImage1 == null) {
        break missingId;
      }

      id = R.id.imTab2;
      ImageView tabImage2 = ViewBindings.findChildViewById(rootView, id);
      if (tabImage2 == null) {
        break missingId;
      }

      id = R.id.imTab3;
      ImageView tabImage3 = ViewBindings.findChildViewById(rootView, id);
      if (tabImage3 == null) {
        break missingId;
      }

      id = R.id.imTab4;
      ImageView tabImage4 = ViewBindings.findChildViewById(rootView, id);
      if (tabImage4 == null) {
        break missingId;
      }

      id = R.id.linearNext;
      LinearLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.tvContentOnboarding;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      // rootView and layout refer to the same object, so getRoot() and layout return the same
      // view.
      return new FragmentOnboardingBinding2((LinearLayout) rootView, layout, onboardingImage,
          tabImage1, tabImage2, tabImage3, tabImage4, nextLayout, contentText, nextText);
    }
    // getResourceName turns the stored int into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

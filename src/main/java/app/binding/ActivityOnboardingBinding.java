/*
 * Binds the activity_onboarding layout, whose root is a LinearLayout, and keeps typed references
 * to thirteen views from it. The views are four tab images, a next row and its text, a pager, a
 * banner container, two OneNativeContainer views, one OneNativeSmallContainer view and a
 * FrameLayout. inflate creates the view tree and hands it to bind. bind checks the required ids
 * one after another, builds the object only when all of them are present, and otherwise throws an
 * exception that names the first id it did not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.core.adslib.sdk.viewcustom.OneNativeSmallContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final OneBannerContainer bannerOnboarding;

  @NonNull
  public final FrameLayout flAds;

  /**
   * This is the root LinearLayout itself, the same reference that getRoot returns, not a separate
   * child view.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * imTab1 through imTab4 are four separate fields. The layout must define all four ids, or bind
   * fails.
   */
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
  public final OneNativeContainer nativeOnboarding1;

  @NonNull
  public final OneNativeContainer nativeOnboarding2;

  @NonNull
  public final OneNativeSmallContainer nativeSmallOnboarding;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ViewPager vpOnboarding;

  private ActivityOnboardingBinding(@NonNull LinearLayout root,
      @NonNull OneBannerContainer bannerOnboarding, @NonNull FrameLayout flAds,
      @NonNull LinearLayout container, @NonNull ImageView imTab1, @NonNull ImageView imTab2,
      @NonNull ImageView imTab3, @NonNull ImageView imTab4, @NonNull LinearLayout linearNext,
      @NonNull OneNativeContainer nativeOnboarding1, @NonNull OneNativeContainer nativeOnboarding2,
      @NonNull OneNativeSmallContainer nativeSmallOnboarding, @NonNull TextView tvNext,
      @NonNull ViewPager vpOnboarding) {
    this.root = root;
    this.bannerOnboarding = bannerOnboarding;
    this.flAds = flAds;
    this.container = container;
    this.imTab1 = imTab1;
    this.imTab2 = imTab2;
    this.imTab3 = imTab3;
    this.imTab4 = imTab4;
    this.linearNext = linearNext;
    this.nativeOnboarding1 = nativeOnboarding1;
    this.nativeOnboarding2 = nativeOnboarding2;
    this.nativeSmallOnboarding = nativeSmallOnboarding;
    this.tvNext = tvNext;
    this.vpOnboarding = vpOnboarding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attachment. The returned root is then detached, and the
    // caller places it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is forced to false, so the inflater hands back the layout root and not
    // the parent. The manual addView below gives the same attachment while bind still receives the
    // root.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labelled block acts as an early exit. Any failed lookup breaks out with id still set to
    // that view. Successful lookups return from inside the block, so the code after it runs only
    // on failure.
    missingId: {
      id = R.id.bannerOnboarding;
      OneBannerContainer bannerOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (bannerOnboarding == null) {
        break missingId;
      }

      id = R.id.flAds;
      FrameLayout flAds = ViewBindings.findChildViewById(rootView, id);
      if (flAds == null) {
        break missingId;
      }

      // The cast of the root sits between lookups and does not change id. A wrong root type
      // therefore throws ClassCastException at this point, even when every child id is present.
      LinearLayout container = (LinearLayout) rootView;

      // The four tab images are checked in order 1 to 4. If only imTab3 is missing, the exception
      // names imTab3 after imTab1 and imTab2 have already been found.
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

      id = R.id.linearNext;
      LinearLayout linearNext = ViewBindings.findChildViewById(rootView, id);
      if (linearNext == null) {
        break missingId;
      }

      // The two OneNativeContainer views have different ids and are checked separately, so both
      // must exist.
      id = R.id.nativeOnboarding1;
      OneNativeContainer nativeOnboarding1 = ViewBindings.findChildViewById(rootView, id);
      if (nativeOnboarding1 == null) {
        break missingId;
      }

      id = R.id.nativeOnboarding2;
      OneNativeContainer nativeOnboarding2 = ViewBindings.findChildViewById(rootView, id);
      if (nativeOnboarding2 == null) {
        break missingId;
      }

      id = R.id.nativeSmallOnboarding;
      OneNativeSmallContainer nativeSmallOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (nativeSmallOnboarding == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.vpOnboarding;
      ViewPager vpOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (vpOnboarding == null) {
        break missingId;
      }

      // The root is cast a second time here. The value equals container, so root and container
      // refer to the same view.
      return new ActivityOnboardingBinding((LinearLayout) rootView, bannerOnboarding, flAds,
          container, imTab1, imTab2, imTab3, imTab4, linearNext, nativeOnboarding1,
          nativeOnboarding2, nativeSmallOnboarding, tvNext, vpOnboarding);
    }
    // Converts the stored numeric id into its full resource name, so the NullPointerException
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the full-content onboarding layout, whose root is a ConstraintLayout, to sixteen typed
 * view fields. These include two container views from an external ads library, five dot images, a
 * main image, text views, an animation view, and several layout groups. The three-argument inflate
 * builds the tree and calls bind. bind resolves each child under the root in declaration order and
 * stops at the first one that is missing. Only when all sixteen are found does it cast the root
 * and call the private constructor. A failed lookup produces a NullPointerException naming the
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainerFullScreen;
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class FragmentOnboardingFullContentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot hands back the layout type without a cast. bind supplies
   * it by casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the library's container class. bind assigns whatever view the layout holds under
   * ad_native_container without checking its class.
   */
  @NonNull
  public final OneNativeContainer adNativeContainer;

  /**
   * A separate container type from adNativeContainer, resolved from its own id.
   */
  @NonNull
  public final OneNativeContainerFullScreen adViewContainerFull;

  /**
   * The five dot images are bound as separate fields, not as a list, and each is required.
   */
  @NonNull
  public final AppCompatImageView ivDot1;

  @NonNull
  public final AppCompatImageView ivDot2;

  @NonNull
  public final AppCompatImageView ivDot3;

  @NonNull
  public final AppCompatImageView ivDot4;

  @NonNull
  public final AppCompatImageView ivDot5;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final RelativeLayout layoutAds;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSwipe;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewAdsFull;

  /**
   * An animation view from the Lottie library, bound like the other children.
   */
  @NonNull
  public final LottieAnimationView viewAnim;

  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final RelativeLayout viewLoadingAds;

  private FragmentOnboardingFullContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull OneNativeContainer adNativeContainer,
      @NonNull OneNativeContainerFullScreen adViewContainerFull,
      @NonNull AppCompatImageView ivDot1, @NonNull AppCompatImageView ivDot2,
      @NonNull AppCompatImageView ivDot3, @NonNull AppCompatImageView ivDot4,
      @NonNull AppCompatImageView ivDot5, @NonNull AppCompatImageView ivImage,
      @NonNull RelativeLayout layoutAds, @NonNull TextView tvNext, @NonNull TextView tvSwipe,
      @NonNull TextView tvTitle, @NonNull RelativeLayout viewAdsFull,
      @NonNull LottieAnimationView viewAnim, @NonNull LinearLayout viewBottom,
      @NonNull RelativeLayout viewLoadingAds) {
    this.rootView = rootView;
    this.adNativeContainer = adNativeContainer;
    this.adViewContainerFull = adViewContainerFull;
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
    this.ivDot3 = ivDot3;
    this.ivDot4 = ivDot4;
    this.ivDot5 = ivDot5;
    this.ivImage = ivImage;
    this.layoutAds = layoutAds;
    this.tvNext = tvNext;
    this.tvSwipe = tvSwipe;
    this.tvTitle = tvTitle;
    this.viewAdsFull = viewAdsFull;
    this.viewAnim = viewAnim;
    this.viewBottom = viewBottom;
    this.viewLoadingAds = viewLoadingAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingFullContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root for bind, while
    // parent still supplies layout params. When attachToParent is true, the code attaches through
    // addView, and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_onboarding_full_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingFullContentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every null check breaks out to the error path. Reaching the return means all
    // sixteen lookups succeeded.
    missingId: {
      // Each lookup stores its id first. If the block exits, id holds the failing id, which is the
      // first missing one in this order.
      id = R.id.ad_native_container;
      OneNativeContainer adNativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (adNativeContainer == null) {
        break missingId;
      }

      id = R.id.ad_view_container_full;
      OneNativeContainerFullScreen adViewContainerFull = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainerFull == null) {
        break missingId;
      }

      // The dots are checked from 1 to 5. If iv_dot_3 and iv_dot_5 are both missing, the exception
      // reports iv_dot_3.
      id = R.id.iv_dot_1;
      AppCompatImageView ivDot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot1 == null) {
        break missingId;
      }

      id = R.id.iv_dot_2;
      AppCompatImageView ivDot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot2 == null) {
        break missingId;
      }

      id = R.id.iv_dot_3;
      AppCompatImageView ivDot3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot3 == null) {
        break missingId;
      }

      id = R.id.iv_dot_4;
      AppCompatImageView ivDot4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot4 == null) {
        break missingId;
      }

      id = R.id.iv_dot_5;
      AppCompatImageView ivDot5 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot5 == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The three RelativeLayout groups, layout_ads, view_ads_full and view_loading_ads, are
      // separate required views, each with its own null check.
      id = R.id.layout_ads;
      RelativeLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_swipe;
      TextView tvSwipe = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipe == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_ads_full;
      RelativeLayout viewAdsFull = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsFull == null) {
        break missingId;
      }

      // The animation view is required: a layout without view_anim cannot be bound.
      id = R.id.view_anim;
      LottieAnimationView viewAnim = ViewBindings.findChildViewById(rootView, id);
      if (viewAnim == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_loading_ads;
      RelativeLayout viewLoadingAds = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingAds == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root of another type throws
      // ClassCastException here, not the missing-view exception.
      return new FragmentOnboardingFullContentBinding((ConstraintLayout) rootView, adNativeContainer,
          adViewContainerFull, ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivImage, layoutAds, tvNext,
          tvSwipe, tvTitle, viewAdsFull, viewAnim, viewBottom, viewLoadingAds);
    }
    // getResourceName turns the id into its "package:id/name" form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the materials screen layout. inflate loads
 * R.layout.activity_materials and hands the root to bind. bind resolves six children by ID in a
 * fixed order, fails on the first one that is absent, and otherwise builds the instance. The root
 * must be a RelativeLayout, and the main field holds that same root obtained by a cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.google.android.material.tabs.TabLayout;
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class ActivityMaterialsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flAds;

  @NonNull
  public final FrameLayout flDetailSticker;

  @NonNull
  public final ImageView imBackMaterials;

  /**
   * Not found by ID lookup. bind casts the root into this field, so it can never be the view
   * reported as missing.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TabLayout tabMaterials;

  @NonNull
  public final OneBannerContainer viewBanner;

  @NonNull
  public final ViewPager vpMaterials;

  /**
   * Reached only from bind after every lookup succeeded, so it just stores the references.
   */
  private ActivityMaterialsBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flAds,
      @NonNull FrameLayout flDetailSticker, @NonNull ImageView imBackMaterials,
      @NonNull RelativeLayout main, @NonNull TabLayout tabMaterials,
      @NonNull OneBannerContainer viewBanner, @NonNull ViewPager vpMaterials) {
    this.rootView = rootView;
    this.flAds = flAds;
    this.flDetailSticker = flDetailSticker;
    this.imBackMaterials = imBackMaterials;
    this.main = main;
    this.tabMaterials = tabMaterials;
    this.viewBanner = viewBanner;
    this.vpMaterials = vpMaterials;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that attaching is decided only by attachToParent below. The parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_materials, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out here with id still set to the ID being searched for. The message
    // after the block reports exactly that view.
    missingId: {
      id = R.id.flAds;
      FrameLayout flAds = ViewBindings.findChildViewById(rootView, id);
      if (flAds == null) {
        break missingId;
      }

      id = R.id.flDetailSticker;
      FrameLayout flDetailSticker = ViewBindings.findChildViewById(rootView, id);
      if (flDetailSticker == null) {
        break missingId;
      }

      id = R.id.imBackMaterials;
      ImageView imBackMaterials = ViewBindings.findChildViewById(rootView, id);
      if (imBackMaterials == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException at this cast, not the missing-view error.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.tabMaterials;
      TabLayout tabMaterials = ViewBindings.findChildViewById(rootView, id);
      if (tabMaterials == null) {
        break missingId;
      }

      id = R.id.viewBanner;
      OneBannerContainer viewBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBanner == null) {
        break missingId;
      }

      id = R.id.vpMaterials;
      ViewPager vpMaterials = ViewBindings.findChildViewById(rootView, id);
      if (vpMaterials == null) {
        break missingId;
      }

      // Only reached when all six lookups found views.
      return new ActivityMaterialsBinding((RelativeLayout) rootView, flAds, flDetailSticker,
          imBackMaterials, main, tabMaterials, viewBanner, vpMaterials);
    }
    // Converts the failing ID into its resource name. For example, a missing vpMaterials produces
    // a message naming R.id.vpMaterials' entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_music_online layout in an object that holds typed, final references to its
 * RelativeLayout root and six child views. Both inflate methods end in bind. bind looks up each
 * required child by id in a fixed order and throws on the first one that is absent, so any
 * instance that is returned has every field set. Callers then read the public fields directly and
 * do not repeat findViewById calls.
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

public final class ActivityMusicOnlineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout flAds;

  @NonNull
  public final FrameLayout flLoadingView;

  @NonNull
  public final ImageView imBackMusicClouds;

  /**
   * This is the same object as root, because bind casts the root view itself instead of searching
   * for a child. The layout's top-level element must therefore be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TabLayout tabCloudMusic;

  @NonNull
  public final OneBannerContainer viewBanner;

  @NonNull
  public final ViewPager vpCloudMusic;

  private ActivityMusicOnlineBinding(@NonNull RelativeLayout root, @NonNull FrameLayout flAds,
      @NonNull FrameLayout flLoadingView, @NonNull ImageView imBackMusicClouds,
      @NonNull RelativeLayout rootLayout, @NonNull TabLayout tabCloudMusic,
      @NonNull OneBannerContainer viewBanner, @NonNull ViewPager vpCloudMusic) {
    this.root = root;
    this.flAds = flAds;
    this.flLoadingView = flLoadingView;
    this.imBackMusicClouds = imBackMusicClouds;
    this.rootLayout = rootLayout;
    this.tabCloudMusic = tabCloudMusic;
    this.viewBanner = viewBanner;
    this.vpCloudMusic = vpCloudMusic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMusicOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false, so the inflater returns the layout root and not the parent, which
    // is what bind expects. Attaching happens on the next lines instead. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_music_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicOnlineBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found. For example, if flAds exists but flLoadingView does not, the break happens at
    // flLoadingView and the later views are never searched.
    missingId: {
      id = R.id.flAds;
      FrameLayout flAds = ViewBindings.findChildViewById(rootView, id);
      if (flAds == null) {
        break missingId;
      }

      id = R.id.flLoadingView;
      FrameLayout flLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingView == null) {
        break missingId;
      }

      id = R.id.imBackMusicClouds;
      ImageView imBackMusicClouds = ViewBindings.findChildViewById(rootView, id);
      if (imBackMusicClouds == null) {
        break missingId;
      }

      // No lookup and no null check are done here. A root of another type fails with
      // ClassCastException, not with the missing-view exception.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tabCloudMusic;
      TabLayout tabCloudMusic = ViewBindings.findChildViewById(rootView, id);
      if (tabCloudMusic == null) {
        break missingId;
      }

      id = R.id.viewBanner;
      OneBannerContainer viewBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBanner == null) {
        break missingId;
      }

      id = R.id.vpCloudMusic;
      ViewPager vpCloudMusic = ViewBindings.findChildViewById(rootView, id);
      if (vpCloudMusic == null) {
        break missingId;
      }

      return new ActivityMusicOnlineBinding((RelativeLayout) rootView, flAds, flLoadingView,
          imBackMusicClouds, rootLayout, tabCloudMusic, viewBanner, vpCloudMusic);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, and it throws Resources.NotFoundException if the id
    // is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

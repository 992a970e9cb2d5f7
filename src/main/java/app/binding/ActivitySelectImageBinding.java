/*
 * Holds direct references to the views of the activity_select_image layout, whose root is a
 * RelativeLayout. inflate builds the tree with the parent used only for layout params, attaches it
 * by hand when asked, and passes the layout's own root to bind. bind checks the required children
 * one at a time in a fixed order. It stops at the first id it cannot find and throws a
 * NullPointerException whose message holds that id's resource name. If every lookup succeeds, bind
 * passes all the views to the private constructor, which is the only way an instance is made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class ActivitySelectImageBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; rlRoot refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flAds;

  @NonNull
  public final FrameLayout flAdsTop;

  @NonNull
  public final FrameLayout flAlbum;

  @NonNull
  public final FrameLayout flLoadingView;

  @NonNull
  public final FrameLayout frameParentSelectedImage;

  @NonNull
  public final HorizontalScrollView hsvImageSelect;

  @NonNull
  public final ImageView imBackSelectImage;

  @NonNull
  public final ImageView imCamera;

  @NonNull
  public final ImageView imDropAlbum;

  @NonNull
  public final LinearLayout linearData;

  @NonNull
  public final LinearLayout llAllImageSelect;

  @NonNull
  public final LinearLayout llNameAlbum;

  @NonNull
  public final LinearLayout llSelectAlbum;

  /**
   * Same object as rootView, taken by casting the root in bind rather than by a child lookup.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final TextView tvAlbumName;

  /**
   * Typed ImageView in the field, in bind's lookup and in the constructor, so changing its type
   * means changing all three places together.
   */
  @NonNull
  public final ImageView tvNext;

  @NonNull
  public final TextView tvSelectEmpty;

  @NonNull
  public final TextView tvTitleSelectImage;

  @NonNull
  public final OneBannerContainer viewBanner;

  @NonNull
  public final OneBannerContainer viewBannerTop;

  /**
   * Four FrameLayouts, four LinearLayouts, three ImageViews, three TextViews, two RecyclerViews
   * and two banner containers share types here. Swapping two arguments of the same type in the
   * call inside bind would still compile and would bind the wrong views.
   */
  private ActivitySelectImageBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flAds,
      @NonNull FrameLayout flAdsTop, @NonNull FrameLayout flAlbum,
      @NonNull FrameLayout flLoadingView, @NonNull FrameLayout frameParentSelectedImage,
      @NonNull HorizontalScrollView hsvImageSelect, @NonNull ImageView imBackSelectImage,
      @NonNull ImageView imCamera, @NonNull ImageView imDropAlbum, @NonNull LinearLayout linearData,
      @NonNull LinearLayout llAllImageSelect, @NonNull LinearLayout llNameAlbum,
      @NonNull LinearLayout llSelectAlbum, @NonNull RelativeLayout rlRoot,
      @NonNull RecyclerView rvAlbum, @NonNull RecyclerView rvImage, @NonNull TextView tvAlbumName,
      @NonNull ImageView tvNext, @NonNull TextView tvSelectEmpty,
      @NonNull TextView tvTitleSelectImage, @NonNull OneBannerContainer viewBanner,
      @NonNull OneBannerContainer viewBannerTop) {
    this.rootView = rootView;
    this.flAds = flAds;
    this.flAdsTop = flAdsTop;
    this.flAlbum = flAlbum;
    this.flLoadingView = flLoadingView;
    this.frameParentSelectedImage = frameParentSelectedImage;
    this.hsvImageSelect = hsvImageSelect;
    this.imBackSelectImage = imBackSelectImage;
    this.imCamera = imCamera;
    this.imDropAlbum = imDropAlbum;
    this.linearData = linearData;
    this.llAllImageSelect = llAllImageSelect;
    this.llNameAlbum = llNameAlbum;
    this.llSelectAlbum = llSelectAlbum;
    this.rlRoot = rlRoot;
    this.rvAlbum = rvAlbum;
    this.rvImage = rvImage;
    this.tvAlbumName = tvAlbumName;
    this.tvNext = tvNext;
    this.tvSelectEmpty = tvSelectEmpty;
    this.tvTitleSelectImage = tvTitleSelectImage;
    this.viewBanner = viewBanner;
    this.viewBannerTop = viewBannerTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's own layout_ attributes have no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches separately below, so root is always this layout's RelativeLayout
    // and never the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_select_image, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run in this order, and each failure breaks out with id set to the id just tried. If
    // both flAlbum and rvImage are missing, the message names only flAlbum, because it is checked
    // first.
    missingId: {
      // Every id is assigned before its first possible break, so id always holds a value when the
      // code after the block reads it.
      id = R.id.flAds;
      FrameLayout flAds = ViewBindings.findChildViewById(rootView, id);
      if (flAds == null) {
        break missingId;
      }

      id = R.id.flAdsTop;
      FrameLayout flAdsTop = ViewBindings.findChildViewById(rootView, id);
      if (flAdsTop == null) {
        break missingId;
      }

      id = R.id.flAlbum;
      FrameLayout flAlbum = ViewBindings.findChildViewById(rootView, id);
      if (flAlbum == null) {
        break missingId;
      }

      id = R.id.flLoadingView;
      FrameLayout flLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingView == null) {
        break missingId;
      }

      id = R.id.frameParentSelectedImage;
      FrameLayout frameParentSelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (frameParentSelectedImage == null) {
        break missingId;
      }

      id = R.id.hsvImageSelect;
      HorizontalScrollView hsvImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (hsvImageSelect == null) {
        break missingId;
      }

      id = R.id.imBackSelectImage;
      ImageView imBackSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (imBackSelectImage == null) {
        break missingId;
      }

      id = R.id.imCamera;
      ImageView imCamera = ViewBindings.findChildViewById(rootView, id);
      if (imCamera == null) {
        break missingId;
      }

      id = R.id.imDropAlbum;
      ImageView imDropAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imDropAlbum == null) {
        break missingId;
      }

      id = R.id.linearData;
      LinearLayout linearData = ViewBindings.findChildViewById(rootView, id);
      if (linearData == null) {
        break missingId;
      }

      id = R.id.llAllImageSelect;
      LinearLayout llAllImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (llAllImageSelect == null) {
        break missingId;
      }

      id = R.id.llNameAlbum;
      LinearLayout llNameAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llNameAlbum == null) {
        break missingId;
      }

      id = R.id.llSelectAlbum;
      LinearLayout llSelectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAlbum == null) {
        break missingId;
      }

      // A cast of the root itself with no null check; a root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view exception.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rvAlbum;
      RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      id = R.id.rvImage;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tvNext;
      ImageView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSelectEmpty;
      TextView tvSelectEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitleSelectImage;
      TextView tvTitleSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSelectImage == null) {
        break missingId;
      }

      id = R.id.viewBanner;
      OneBannerContainer viewBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBanner == null) {
        break missingId;
      }

      id = R.id.viewBannerTop;
      OneBannerContainer viewBannerTop = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerTop == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order; rootView is cast again here and
      // is the same object as rlRoot.
      return new ActivitySelectImageBinding((RelativeLayout) rootView, flAds, flAdsTop, flAlbum,
          flLoadingView, frameParentSelectedImage, hsvImageSelect, imBackSelectImage, imCamera,
          imDropAlbum, linearData, llAllImageSelect, llNameAlbum, llSelectAlbum, rlRoot, rvAlbum,
          rvImage, tvAlbumName, tvNext, tvSelectEmpty, tvTitleSelectImage, viewBanner,
          viewBannerTop);
    }
    // getResourceName yields the package:type/name form, so a missing camera icon gives a message
    // ending in id/imCamera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

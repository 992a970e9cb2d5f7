/*
 * Binds the activity_preview_select_image screen: a LinearLayout root holding back and add icons,
 * an image RecyclerView, a done button, and banner and native ad holders. Either inflate overload
 * creates the tree and passes it to bind. bind looks up eight child views in a fixed order, reuses
 * the root itself as the container field, and builds the binding only when every lookup succeeds.
 * Callers then use getRoot and the public fields; the binding keeps no state beyond these final
 * references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class PreviewSelectImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Frame found under flBannerAds, a separate view from bannerContainer, which is the banner view
   * found under viewBanner.
   */
  @NonNull
  public final FrameLayout bannerAdsContainer;

  @NonNull
  public final OneBannerContainer bannerContainer;

  /**
   * Same object as rootView, so getRoot() and container refer to one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout nativeAdsContainer;

  @NonNull
  public final OneNativeContainer nativeContainer;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final TextView doneButton;

  private PreviewSelectImageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerAdsContainer, @NonNull OneBannerContainer bannerContainer,
      @NonNull LinearLayout container, @NonNull FrameLayout nativeAdsContainer,
      @NonNull OneNativeContainer nativeContainer, @NonNull ImageView addIcon,
      @NonNull ImageView backButton, @NonNull RecyclerView imageList, @NonNull TextView doneButton) {
    this.rootView = rootView;
    this.bannerAdsContainer = bannerAdsContainer;
    this.bannerContainer = bannerContainer;
    this.container = container;
    this.nativeAdsContainer = nativeAdsContainer;
    this.nativeContainer = nativeContainer;
    this.addIcon = addIcon;
    this.backButton = backButton;
    this.imageList = imageList;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewSelectImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent layout params are generated for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewSelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and attached by hand below, so bind sees the same root
    // either way. If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_preview_select_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewSelectImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failures: each null lookup breaks out with id still
    // set to the view that was missing. For example, if rcvImage is absent, the four earlier
    // lookups succeed, id equals R.id.rcvImage at the break, and the message names that resource.
    missingId: {
      id = R.id.flBannerAds;
      FrameLayout bannerAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdsContainer == null) {
        break missingId;
      }

      id = R.id.flNativeAds;
      FrameLayout nativeAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdsContainer == null) {
        break missingId;
      }

      id = R.id.icAdd;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.imBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root layout itself is also exposed as a field.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rcvImage;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.tvDonePreviewImage;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.viewBanner;
      OneBannerContainer bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.viewNativeFull;
      OneNativeContainer nativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new PreviewSelectImageBinding((LinearLayout) rootView, bannerAdsContainer,
          bannerContainer, container, nativeAdsContainer, nativeContainer, addIcon, backButton,
          imageList, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

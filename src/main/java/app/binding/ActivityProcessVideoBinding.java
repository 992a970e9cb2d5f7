/*
 * Holds direct references to the views of the activity_process_video layout, so callers can reach
 * them without repeated id lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up each required child by id in a fixed order. It then either returns an
 * instance holding all of them or throws an exception naming the first id it could not find. The
 * root is a FrameLayout and is stored twice, as the private root and as flRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.AnimationView;

public final class ActivityProcessVideoBinding implements ViewBinding {
  /**
   * The top-level view of the layout; getRoot returns it so a caller can attach or display the
   * whole tree.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnimationView animationView;

  @NonNull
  public final FrameLayout flBannerAds;

  @NonNull
  public final FrameLayout flNativeAds;

  /**
   * Same object as rootView, because bind takes it by casting the root instead of searching for a
   * child.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvPercentProgress;

  @NonNull
  public final TextView tvPleaseWait;

  @NonNull
  public final OneBannerContainer viewBanner;

  @NonNull
  public final OneNativeContainer viewNativeProcessVideoFull;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityProcessVideoBinding(@NonNull FrameLayout rootView,
      @NonNull AnimationView animationView, @NonNull FrameLayout flBannerAds,
      @NonNull FrameLayout flNativeAds, @NonNull FrameLayout flRoot,
      @NonNull ProgressBar pbProgress, @NonNull TextView tvPercentProgress,
      @NonNull TextView tvPleaseWait, @NonNull OneBannerContainer viewBanner,
      @NonNull OneNativeContainer viewNativeProcessVideoFull) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.flBannerAds = flBannerAds;
    this.flNativeAds = flNativeAds;
    this.flRoot = flRoot;
    this.pbProgress = pbProgress;
    this.tvPercentProgress = tvPercentProgress;
    this.tvPleaseWait = tvPleaseWait;
    this.viewBanner = viewBanner;
    this.viewNativeProcessVideoFull = viewNativeProcessVideoFull;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProcessVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no parent to build layout params from,
    // and the view is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProcessVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches by hand below, because inflating with attachment on
    // returns the parent rather than the layout's root, and bind needs the layout's root; parent
    // is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_process_video, parent, false);
    // A true attachToParent requires a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProcessVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block can name it; running to the end of the block always returns.
    missingId: {
      id = R.id.animationView;
      AnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.flBannerAds;
      FrameLayout flBannerAds = ViewBindings.findChildViewById(rootView, id);
      if (flBannerAds == null) {
        break missingId;
      }

      id = R.id.flNativeAds;
      FrameLayout flNativeAds = ViewBindings.findChildViewById(rootView, id);
      if (flNativeAds == null) {
        break missingId;
      }

      // Taken by a cast, not a lookup, so it has no missing-id check; a root that is not a
      // FrameLayout fails here with ClassCastException.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvPercentProgress;
      TextView tvPercentProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentProgress == null) {
        break missingId;
      }

      id = R.id.tvPleaseWait;
      TextView tvPleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseWait == null) {
        break missingId;
      }

      id = R.id.viewBanner;
      OneBannerContainer viewBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBanner == null) {
        break missingId;
      }

      id = R.id.viewNativeProcessVideoFull;
      OneNativeContainer viewNativeProcessVideoFull = ViewBindings.findChildViewById(rootView, id);
      if (viewNativeProcessVideoFull == null) {
        break missingId;
      }

      return new ActivityProcessVideoBinding((FrameLayout) rootView, animationView, flBannerAds,
          flNativeAds, flRoot, pbProgress, tvPercentProgress, tvPleaseWait, viewBanner,
          viewNativeProcessVideoFull);
    }
    // Turns the numeric id into its package:type/name form, ending in id/pbProgress if the
    // progress bar was the first missing view; later missing views are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

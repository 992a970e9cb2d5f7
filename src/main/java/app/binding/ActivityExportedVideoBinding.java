/*
 * Holds typed references to the views of the exported-video activity layout, so callers need no
 * findViewById calls. Both inflate overloads load R.layout.activity_exported_video and pass the
 * root to bind. bind can also be used on a view that is already inflated. It resolves thirteen
 * children by ID in a fixed order, stops at the first one that is absent, and otherwise builds an
 * instance whose fields never change. The main field is the root itself, taken by a cast rather
 * than looked up.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ralviria.slideshowmaker.makerslideshow.R;

/**
 * Instances come only from bind, so every public field is non-null once the object exists.
 */
public final class ActivityExportedVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind requires this root to be a LinearLayout, and the same object is also
   * stored in main.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBannerAds;

  @NonNull
  public final FrameLayout flNativeAds;

  @NonNull
  public final ConstraintLayout flParentVideoView;

  @NonNull
  public final ImageView imBackShare;

  @NonNull
  public final ImageView imDirectToHome;

  @NonNull
  public final ImageView imPro;

  @NonNull
  public final ImageView imShare;

  @NonNull
  public final LinearLayout llExportTitle;

  /**
   * Same object as rootView, obtained by casting the root in bind. Because it is never looked up
   * by ID, it can never be the view named in a missing-view error.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvTitleExport;

  @NonNull
  public final StyledPlayerView videoViewExport;

  @NonNull
  public final OneBannerContainer viewBanner;

  @NonNull
  public final OneNativeContainer viewNativeExportVideoFull;

  /**
   * Private so that bind is the only caller. bind has already checked every argument against null,
   * so this constructor only stores references.
   */
  private ActivityExportedVideoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flBannerAds, @NonNull FrameLayout flNativeAds,
      @NonNull ConstraintLayout flParentVideoView, @NonNull ImageView imBackShare,
      @NonNull ImageView imDirectToHome, @NonNull ImageView imPro, @NonNull ImageView imShare,
      @NonNull LinearLayout llExportTitle, @NonNull LinearLayout main, @NonNull TextView tvDone,
      @NonNull TextView tvTitleExport, @NonNull StyledPlayerView videoViewExport,
      @NonNull OneBannerContainer viewBanner,
      @NonNull OneNativeContainer viewNativeExportVideoFull) {
    this.rootView = rootView;
    this.flBannerAds = flBannerAds;
    this.flNativeAds = flNativeAds;
    this.flParentVideoView = flParentVideoView;
    this.imBackShare = imBackShare;
    this.imDirectToHome = imDirectToHome;
    this.imPro = imPro;
    this.imShare = imShare;
    this.llExportTitle = llExportTitle;
    this.main = main;
    this.tvDone = tvDone;
    this.tvTitleExport = tvTitleExport;
    this.videoViewExport = videoViewExport;
    this.viewBanner = viewBanner;
    this.viewNativeExportVideoFull = viewNativeExportVideoFull;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater itself never attaches. Any attaching happens on the next
    // lines, and bind sees the same root either way. A non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.activity_exported_video, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, so that flag
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportedVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block while id still holds the ID being searched for.
    // The code after the block uses it to name the missing view. When every lookup succeeds, the
    // method returns from inside the block.
    missingId: {
      id = R.id.flBannerAds;
      // ViewBindings.findChildViewById searches below the root. A null result means the inflated
      // layout has no view with this ID.
      FrameLayout flBannerAds = ViewBindings.findChildViewById(rootView, id);
      if (flBannerAds == null) {
        break missingId;
      }

      id = R.id.flNativeAds;
      FrameLayout flNativeAds = ViewBindings.findChildViewById(rootView, id);
      if (flNativeAds == null) {
        break missingId;
      }

      id = R.id.flParentVideoView;
      ConstraintLayout flParentVideoView = ViewBindings.findChildViewById(rootView, id);
      if (flParentVideoView == null) {
        break missingId;
      }

      id = R.id.imBackShare;
      ImageView imBackShare = ViewBindings.findChildViewById(rootView, id);
      if (imBackShare == null) {
        break missingId;
      }

      id = R.id.imDirectToHome;
      ImageView imDirectToHome = ViewBindings.findChildViewById(rootView, id);
      if (imDirectToHome == null) {
        break missingId;
      }

      id = R.id.imPro;
      ImageView imPro = ViewBindings.findChildViewById(rootView, id);
      if (imPro == null) {
        break missingId;
      }

      id = R.id.imShare;
      ImageView imShare = ViewBindings.findChildViewById(rootView, id);
      if (imShare == null) {
        break missingId;
      }

      id = R.id.llExportTitle;
      LinearLayout llExportTitle = ViewBindings.findChildViewById(rootView, id);
      if (llExportTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of producing a
      // missing-ID message. id is not updated for this step because no lookup happens.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvTitleExport;
      TextView tvTitleExport = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleExport == null) {
        break missingId;
      }

      id = R.id.videoViewExport;
      StyledPlayerView videoViewExport = ViewBindings.findChildViewById(rootView, id);
      if (videoViewExport == null) {
        break missingId;
      }

      id = R.id.viewBanner;
      OneBannerContainer viewBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBanner == null) {
        break missingId;
      }

      id = R.id.viewNativeExportVideoFull;
      OneNativeContainer viewNativeExportVideoFull = ViewBindings.findChildViewById(rootView, id);
      if (viewNativeExportVideoFull == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views, so every constructor argument is
      // non-null.
      return new ActivityExportedVideoBinding((LinearLayout) rootView, flBannerAds, flNativeAds,
          flParentVideoView, imBackShare, imDirectToHome, imPro, imShare, llExportTitle, main,
          tvDone, tvTitleExport, videoViewExport, viewBanner, viewNativeExportVideoFull);
    }
    // Turns the numeric ID into its resource name. For example, if tvDone is absent, id is still
    // R.id.tvDone, and the message names that entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

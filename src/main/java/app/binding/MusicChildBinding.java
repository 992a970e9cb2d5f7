/*
 * Binds the item_music_child row layout: a LinearLayout root with a track name, licence texts, a
 * use text, download and pause icons, and three Lottie animation views. inflate exists only in the
 * parent-and-flag form, with no single-argument overload. bind resolves eleven children by id
 * before building the binding. Every field is non-null once bind returns; a layout lacking any of
 * the ids fails with NullPointerException instead.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class MusicChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout downloadMusicFrame;

  @NonNull
  public final ImageView downloadMusicIcon;

  @NonNull
  public final ImageView pauseMusicIcon;

  @NonNull
  public final LinearLayout licenseLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView license;

  @NonNull
  public final TextView licenseBy;

  @NonNull
  public final TextView nameMusic;

  @NonNull
  public final TextView use;

  /**
   * These are three separate Lottie views, bound from viewDownloadingMusic, viewPlayMusic and
   * viewRotateMusic. All three must exist in the layout.
   */
  @NonNull
  public final LottieAnimationView downloadingMusicAnimation;

  @NonNull
  public final LottieAnimationView playMusicAnimation;

  @NonNull
  public final LottieAnimationView rotateMusicAnimation;

  private MusicChildBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout downloadMusicFrame, @NonNull ImageView downloadMusicIcon,
      @NonNull ImageView pauseMusicIcon, @NonNull LinearLayout licenseLayout,
      @NonNull LinearLayout container, @NonNull TextView license, @NonNull TextView licenseBy,
      @NonNull TextView nameMusic, @NonNull TextView use,
      @NonNull LottieAnimationView downloadingMusicAnimation,
      @NonNull LottieAnimationView playMusicAnimation,
      @NonNull LottieAnimationView rotateMusicAnimation) {
    this.rootView = rootView;
    this.downloadMusicFrame = downloadMusicFrame;
    this.downloadMusicIcon = downloadMusicIcon;
    this.pauseMusicIcon = pauseMusicIcon;
    this.licenseLayout = licenseLayout;
    this.container = container;
    this.license = license;
    this.licenseBy = licenseBy;
    this.nameMusic = nameMusic;
    this.use = use;
    this.downloadingMusicAnimation = downloadingMusicAnimation;
    this.playMusicAnimation = playMusicAnimation;
    this.rotateMusicAnimation = rotateMusicAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it gets parent-derived layout
    // params. addView then attaches it only when asked, and requires parent to be non-null in that
    // case.
    View root = inflater.inflate(R.layout.item_music_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicChildBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss; id always holds the id last tried,
    // which is what the exception reports. If only viewPlayMusic is absent, the first nine lookups
    // succeed, viewRotateMusic is never searched, and the message names viewPlayMusic.
    missingId: {
      id = R.id.flDownloadMusic;
      // A null result means no view under rootView has the id. A view with the id but of another
      // class fails the cast with ClassCastException.
      FrameLayout downloadMusicFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadMusicFrame == null) {
        break missingId;
      }

      id = R.id.imDownloadMusic;
      ImageView downloadMusicIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (downloadMusicIcon == null) {
        break missingId;
      }

      id = R.id.imPauseMusic;
      ImageView pauseMusicIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pauseMusicIcon == null) {
        break missingId;
      }

      id = R.id.llLicense;
      LinearLayout licenseLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (licenseLayout == null) {
        break missingId;
      }

      // The root doubles as container. This cast sits between lookups and does not update id.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvLicense;
      TextView license = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (license == null) {
        break missingId;
      }

      id = R.id.tvLicenseBy;
      TextView licenseBy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (licenseBy == null) {
        break missingId;
      }

      id = R.id.tvNameMusic;
      TextView nameMusic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameMusic == null) {
        break missingId;
      }

      id = R.id.tvUse;
      TextView use = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (use == null) {
        break missingId;
      }

      id = R.id.viewDownloadingMusic;
      LottieAnimationView downloadingMusicAnimation =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (downloadingMusicAnimation == null) {
        break missingId;
      }

      id = R.id.viewPlayMusic;
      LottieAnimationView playMusicAnimation =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (playMusicAnimation == null) {
        break missingId;
      }

      id = R.id.viewRotateMusic;
      LottieAnimationView rotateMusicAnimation =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (rotateMusicAnimation == null) {
        break missingId;
      }

      // rootView is cast once more for the private root field, so getRoot and container return the
      // same LinearLayout.
      return new MusicChildBinding((LinearLayout) rootView, downloadMusicFrame, downloadMusicIcon,
          pauseMusicIcon, licenseLayout, container, license, licenseBy, nameMusic, use,
          downloadingMusicAnimation, playMusicAnimation, rotateMusicAnimation);
    }
    // getResourceName renders the failed int id as a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_music_local row: a LinearLayout root with a pause icon, track name and use texts,
 * and play and rotate Lottie views. inflate builds the row, and bind resolves five children by id;
 * one missing child aborts with a NullPointerException naming its resource id. Unlike the other
 * row bindings, the constructor receives the cast root once and stores it as both rootView and
 * container.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class MusicLocalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pauseMusicIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView nameMusic;

  /**
   * This field is bound from tvUse. It is named useText, while the child-row binding calls the
   * same id use.
   */
  @NonNull
  public final TextView useText;

  @NonNull
  public final LottieAnimationView playMusicAnimation;

  @NonNull
  public final LottieAnimationView rotateMusicAnimation;

  private MusicLocalItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView pauseMusicIcon,
      @NonNull LinearLayout container, @NonNull TextView nameMusic, @NonNull TextView useText,
      @NonNull LottieAnimationView playMusicAnimation,
      @NonNull LottieAnimationView rotateMusicAnimation) {
    this.rootView = rootView;
    this.pauseMusicIcon = pauseMusicIcon;
    this.container = container;
    this.nameMusic = nameMusic;
    this.useText = useText;
    this.playMusicAnimation = playMusicAnimation;
    this.rotateMusicAnimation = rotateMusicAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicLocalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation. addView attaches the root afterward
    // when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_music_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicLocalItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and id then names that view. For example, a row lacking
    // tvUse reports tvUse and never searches viewPlayMusic or viewRotateMusic.
    missingId: {
      id = R.id.imPauseMusic;
      ImageView pauseMusicIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pauseMusicIcon == null) {
        break missingId;
      }

      // A ClassCastException here means the layout root is not a LinearLayout. This step does not
      // change id.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvNameMusic;
      TextView nameMusic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameMusic == null) {
        break missingId;
      }

      id = R.id.tvUse;
      TextView useText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (useText == null) {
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

      // container fills both the rootView and container parameters, so the two fields share one
      // object.
      return new MusicLocalItemBinding(container, pauseMusicIcon, container, nameMusic,
          useText, playMusicAnimation, rotateMusicAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

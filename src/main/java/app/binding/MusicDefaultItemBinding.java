/*
 * Binds the item_music_default row: a LinearLayout root holding play and selected icons and a
 * track name text. inflate creates the row under an optional parent, and bind finds the three
 * children by id. If any child is absent, bind throws NullPointerException with that id's resource
 * name.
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

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class MusicDefaultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView playMusicIcon;

  @NonNull
  public final ImageView selectedMusicIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView nameMusic;

  private MusicDefaultItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView playMusicIcon, @NonNull ImageView selectedMusicIcon,
      @NonNull LinearLayout container, @NonNull TextView nameMusic) {
    this.rootView = rootView;
    this.playMusicIcon = playMusicIcon;
    this.selectedMusicIcon = selectedMusicIcon;
    this.container = container;
    this.nameMusic = nameMusic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root parent-derived layout params.
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_music_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicDefaultItemBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out with id still set to the failed lookup. So if imSelectedMusic is
    // missing, tvNameMusic is never searched and the message names imSelectedMusic.
    missingId: {
      id = R.id.imPlayMusic;
      ImageView playMusicIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playMusicIcon == null) {
        break missingId;
      }

      id = R.id.imSelectedMusic;
      ImageView selectedMusicIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedMusicIcon == null) {
        break missingId;
      }

      // The root is reused as container, so getRoot and container return the same view. A root of
      // another type throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvNameMusic;
      TextView nameMusic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameMusic == null) {
        break missingId;
      }

      return new MusicDefaultItemBinding((LinearLayout) rootView, playMusicIcon, selectedMusicIcon,
          container, nameMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

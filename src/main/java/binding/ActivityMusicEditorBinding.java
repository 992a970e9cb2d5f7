/*
 * Builds the music editor's view binding: inflate inflates the layout and hands the root to bind,
 * which finds each required child by id in a fixed order and throws as soon as one is absent,
 * otherwise passing every found view to the private constructor. The binding holds no other state,
 * and its fields are final, so a binding always refers to the one view tree it was built from.
 */
package binding;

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

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.audiotrimmer.customAudioViews.MarkerView;
import com.ralviria.slideshowmaker.makerslideshow.audiotrimmer.customAudioViews.WaveformView;

/**
 * Binds activity_music_editor, the music trimmer: waveform with start and end markers and times,
 * playback buttons and the ad slot. parentView is the root LinearLayout.
 */
public final class ActivityMusicEditorBinding implements ViewBinding {
  /**
   * The same LinearLayout object as parentView, which getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView btnToEnd;

  @NonNull
  public final ImageView btnToStart;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final MarkerView markerEnd;

  @NonNull
  public final MarkerView markerStart;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final WaveformView waveformView;

  private ActivityMusicEditorBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnPlay, @NonNull TextView btnSave, @NonNull ImageView btnToEnd,
      @NonNull ImageView btnToStart, @NonNull FrameLayout layoutAds,
      @NonNull FrameLayout loadingView, @NonNull MarkerView markerEnd,
      @NonNull MarkerView markerStart, @NonNull LinearLayout parentView,
      @NonNull TextView tvEndTime, @NonNull TextView tvStartTime,
      @NonNull WaveformView waveformView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPlay = btnPlay;
    this.btnSave = btnSave;
    this.btnToEnd = btnToEnd;
    this.btnToStart = btnToStart;
    this.layoutAds = layoutAds;
    this.loadingView = loadingView;
    this.markerEnd = markerEnd;
    this.markerStart = markerStart;
    this.parentView = parentView;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.waveformView = waveformView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and any layout parameters it would take
    // from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand afterwards, so attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_music_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicEditorBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a missing view is named in the exception.
    int id;
    missingId: {
      // The root itself is the parentView; a root that is not a LinearLayout fails here with a
      // ClassCastException before any child is looked up.
      LinearLayout parentView = (LinearLayout) rootView;

      id = R.id.btnBack;
      // findChildViewById searches the views under rootView, so these views may sit at any depth
      // in the layout.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnToEnd;
      ImageView btnToEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnToEnd == null) {
        break missingId;
      }

      id = R.id.btnToStart;
      ImageView btnToStart = ViewBindings.findChildViewById(rootView, id);
      if (btnToStart == null) {
        break missingId;
      }

      id = R.id.layoutAds;
      FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.markerEnd;
      MarkerView markerEnd = ViewBindings.findChildViewById(rootView, id);
      if (markerEnd == null) {
        break missingId;
      }

      id = R.id.markerStart;
      MarkerView markerStart = ViewBindings.findChildViewById(rootView, id);
      if (markerStart == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.waveformView;
      WaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
      if (waveformView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; rootView is passed twice, once as the root
      // and once as parentView.
      return new ActivityMusicEditorBinding((LinearLayout) rootView, btnBack, btnPlay, btnSave,
          btnToEnd, btnToStart, layoutAds, loadingView, markerEnd, markerStart, parentView,
          tvEndTime, tvStartTime, waveformView);
    }
    // Turns the id left by the failed lookup into its resource name, so the exception names the
    // view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

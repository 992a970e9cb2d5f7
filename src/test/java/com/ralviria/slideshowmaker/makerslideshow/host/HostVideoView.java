package com.ralviria.slideshowmaker.makerslideshow.host;

import android.widget.VideoView;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's VideoView: its own code runs (Robolectric's stand-in never opens a player), so it
 * opens the host's MediaPlayer once AppHost gives it a surface and plays when that reports the
 * clip prepared.
 */
@Implements(VideoView.class)
public class HostVideoView extends ShadowSurfaceView {
}

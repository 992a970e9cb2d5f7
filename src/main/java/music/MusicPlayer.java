package music;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Plays a slideshow's music with android.media.MediaPlayer. The music restarts whenever the
 * slideshow does (end position), unless the full track is asked for. In video mode nothing is
 * played: the export muxes the same music from getUri, getEndPosition and getFadeDuration.
 */
public class MusicPlayer {
    /** Seconds of fade-out at the end of each pass when the music repeats within the video. */
    static final float FADE_SECONDS = 1.0f;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable restart = this::restart;
    private MediaPlayer player;
    private Uri uri;
    private boolean prepared;
    private boolean started;
    private boolean forVideo;
    private boolean muted;
    private boolean playFullMusic;
    private float slideshowDuration;
    private float volume = 1.0f;

    public MusicPlayer(Context context) {
        this.context = context;
    }

    /** Loads the music at path (null or empty: none) for a slideshow of duration seconds. */
    public void configure(String path, float duration, float volume) {
        reset();
        this.slideshowDuration = duration;
        this.volume = volume;
        if (path == null || path.isEmpty()) {
            return;
        }
        try {
            Uri source = Uri.fromFile(new File(path));
            player = new MediaPlayer();
            player.setDataSource(context, source);
            player.setLooping(true);
            player.prepare();
            uri = source;
            prepared = true;
            applyVolume();
        } catch (Exception e) {
            e.printStackTrace();
            reset();
        }
    }

    public void play() {
        started = true;
        if (forVideo || !prepared) {
            return;
        }
        player.seekTo(0);
        player.start();
        scheduleRestart();
    }

    public void pause() {
        handler.removeCallbacks(restart);
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    /** Releases a pause: the music carries on from where it stopped. */
    public void release() {
        if (forVideo || !prepared || !started || player.isPlaying()) {
            return;
        }
        player.start();
        scheduleRestart();
    }

    /** Stops and frees the player; configure loads music again. */
    public void reset() {
        handler.removeCallbacks(restart);
        if (player != null) {
            player.release();
            player = null;
        }
        uri = null;
        prepared = false;
        started = false;
    }

    public void setForVideo(boolean forVideo) {
        this.forVideo = forVideo;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    public void setPlayFullMusic(boolean playFullMusic) {
        this.playFullMusic = playFullMusic;
    }

    /** In video mode: whether the export takes this music. */
    public boolean isPlaying() {
        if (forVideo) {
            return prepared && !muted;
        }
        return prepared && player.isPlaying();
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Length of the music in seconds. */
    public float getDuration() {
        return prepared ? player.getDuration() / 1000.0f : 0.0f;
    }

    /** Seconds of music used before it starts again. */
    public float getEndPosition() {
        return playFullMusic ? getDuration() : Math.min(getDuration(), slideshowDuration);
    }

    public float getFadeDuration() {
        return getEndPosition() < slideshowDuration ? FADE_SECONDS : 0.0f;
    }

    public Uri getUri() {
        return uri;
    }

    private void applyVolume() {
        if (player != null) {
            float level = muted ? 0.0f : volume;
            player.setVolume(level, level);
        }
    }

    // A track longer than the slideshow goes back to its start with the slideshow; a shorter one
    // loops by itself.
    private void scheduleRestart() {
        handler.removeCallbacks(restart);
        float end = getEndPosition();
        if (end < getDuration()) {
            handler.postDelayed(restart, Math.max(0, Math.round(end * 1000) - player.getCurrentPosition()));
        }
    }

    private void restart() {
        player.seekTo(0);
        scheduleRestart();
    }
}

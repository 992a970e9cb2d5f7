/*
 * Wraps one Android MediaPlayer that the constructor points at the SoundFile's path and prepares
 * synchronously, so start, pause, seekTo and the position queries can be called as soon as
 * construction returns; release frees the player.
 */
package sound;

import android.media.MediaPlayer;

import java.io.IOException;

/** Plays the file a SoundFile was read from. Positions are in milliseconds. */
public class SoundPlayer {
    public interface OnCompletionListener {
        void onCompletion();
    }

    private final MediaPlayer player = new MediaPlayer();

    /**
     * prepare() blocks until the file is ready; an unreadable path fails here with an IOException,
     * not later at start.
     */
    public SoundPlayer(SoundFile soundFile) throws IOException {
        player.setDataSource(soundFile.getPath());
        player.prepare();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        // The MediaPlayer argument is dropped, so callers get only the bare callback.
        player.setOnCompletionListener(mp -> listener.onCompletion());
    }

    public void release() {
        player.release();
    }
}

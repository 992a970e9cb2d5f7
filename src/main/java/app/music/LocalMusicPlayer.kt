/*
 * Plays one track at a time through a single ExoPlayer that the process-wide instance owns.
 * prepare tears down any earlier player, picks a source for the track and builds a looping player
 * that starts itself once ready. toggle flips play and pause on that player, or prepares one if
 * none exists. Callers follow progress through onState: PREPARE synchronously, then PLAYING or
 * PAUSE whenever playWhenReady changes.
 */
package app.music

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.ralviria.slideshowmaker.makerslideshow.model.music.MusicItem
import java.io.File

class LocalMusicPlayer(private val context: Context) {

    companion object {
        private var instance: LocalMusicPlayer? = null

        /**
         * Synchronized so two threads cannot each create an instance; only the application context
         * is kept.
         */
        @Synchronized
        fun getInstance(context: Context): LocalMusicPlayer {
            if (instance == null) {
                instance = LocalMusicPlayer(context.applicationContext)
            }
            return instance!!
        }
    }

    private var player: ExoPlayer? = null
    fun prepare(music: MusicItem, root: String, onState: (PlayState) -> Unit) {
        // Frees any earlier player first, so at most one player exists at a time.
        release()
        // The downloaded copy is looked for at filesDir joined with music.file, so "songs/a.mp3"
        // resolves to filesDir/songs/a.mp3; the streaming fallback joins root and file with no
        // separator.
        val musicFile = File(context.filesDir.absolutePath + File.separator + music.file)
        onState(PlayState.PREPARE)
        val dataSourceFactory = DefaultDataSource.Factory(context.applicationContext)
        val mediaFactory = ProgressiveMediaSource.Factory(dataSourceFactory)

        // Bundled tracks use their own URI; others play the downloaded copy or stream from root.
        val mediaItem =
            if (music.isDefault) MediaItem.fromUri(Uri.parse(music.file))
            else if (musicFile.exists()) MediaItem.fromUri(Uri.fromFile(musicFile))
            else MediaItem.fromUri(root + music.file)

        val mediaSource = mediaFactory.createMediaSource(mediaItem)

        val newPlayer = ExoPlayer.Builder(context.applicationContext)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build().also { player = it }

        newPlayer.repeatMode = Player.REPEAT_MODE_ALL
        newPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Calling play as soon as the state is ready makes prepare start playback by
                // itself.
                if (playbackState == ExoPlayer.STATE_READY)
                    newPlayer.play()
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                onState.invoke(if (playWhenReady) PlayState.PLAYING else PlayState.PAUSE)
            }
        })

        newPlayer.setMediaSource(mediaSource)
        newPlayer.prepare()
    }

    fun pause() {
        player?.pause()
    }

    fun play() {
        player?.play()
    }

    fun toggle(music: MusicItem, root: String, onState: (PlayState) -> Unit) {
        if (player != null) {
            // With a player in place, only its play-when-ready flag is inverted, and the onState
            // given here is not used; the callback passed to the first prepare keeps reporting.
            player!!.playWhenReady = !player!!.playWhenReady
        } else {
            prepare(music, root) { onState.invoke(it) }
        }
    }

    fun release() {
        player?.stop()
        player?.release()
        player = null
    }
}

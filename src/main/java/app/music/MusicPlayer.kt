/*
 * Plays an audio item from the device, found by its URI, through one ExoPlayer that this instance
 * owns. prepare releases any earlier player, then builds a looping player that starts itself once
 * ready. It reports PREPARE at once, then PLAYING or PAUSE on every play-when-ready change. toggle
 * reuses that player, or prepares one if none exists.
 */
package app.music

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.ralviria.slideshowmaker.makerslideshow.model.MusicDevicesModel
import java.io.File

class MusicPlayer(private val context: Context) {

    companion object

    private var player: ExoPlayer? = null
    fun prepare(music: MusicDevicesModel, onState: (PlayState) -> Unit) {
        // Releasing first keeps a single live player; the caller must call release when done,
        // since the player is freed nowhere else in this class.
        release()
        val musicFile = File(music.path)
        onState(PlayState.PREPARE)
        val dataSourceFactory = DefaultDataSource.Factory(context.applicationContext)
        val mediaFactory = ProgressiveMediaSource.Factory(dataSourceFactory)
        val mediaSource = mediaFactory.createMediaSource(MediaItem.fromUri(music.uri))

        val newPlayer = ExoPlayer.Builder(context.applicationContext)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build().also { player = it }

        newPlayer.repeatMode = Player.REPEAT_MODE_ALL
        newPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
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

    fun toggle(music: MusicDevicesModel, onState: (PlayState) -> Unit) {
        if (player != null) {
            // With a player in place, the onState passed here is not used; the callback from the
            // first prepare keeps getting PLAYING and PAUSE.
            player!!.playWhenReady = !player!!.playWhenReady
        } else {
            prepare(music) { onState.invoke(it) }
        }
    }

    fun release() {
        player?.stop()
        player?.release()
        player = null
    }
}

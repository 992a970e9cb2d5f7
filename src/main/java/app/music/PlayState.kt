/*
 * Playback and download states, reported through the players' onState callbacks.
 */
package app.music

enum class PlayState {
    NOT_DOWNLOAD,
    DOWNLOAD_SUCCESS,
    DOWNLOAD_FAILED,
    DOWNLOADING,
    PLAYING,
    PAUSE,
    STOP,
    PREPARE,
}

/*
 * Configures a CursorLoader over external MediaStore audio, newest first, returning id, path,
 * display name and duration. Only rows whose IS_MUSIC flag is non-zero are kept;
 * AudioLoaderCallbacks reads these rows into music models.
 */
package media.loaders

import android.content.Context
import android.provider.MediaStore
import androidx.loader.content.CursorLoader

class AudioCursorLoader(context: Context) : CursorLoader(context) {
    private var projection = arrayOf(
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.DURATION
    )

    private var selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

    init {
        setProjection(projection)
        setUri(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
        sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC"
        setSelection(selection)
    }
}

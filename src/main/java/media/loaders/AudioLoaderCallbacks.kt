/*
 * Connects a LoaderManager to an AudioResultCallback. onCreateLoader supplies an
 * AudioCursorLoader. onLoadFinished walks the finished cursor, builds one MusicDevicesModel per
 * row with its content URI, and hands the whole list to the callback. A null or empty cursor
 * produces onNoResult instead.
 */
package media.loaders

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.ralviria.slideshowmaker.makerslideshow.model.MusicDevicesModel

class AudioLoaderCallbacks(
    private val context: Context,
    private val callback: AudioResultCallback
) : LoaderManager.LoaderCallbacks<Cursor> {
    interface AudioResultCallback {
        fun onAudioLoaded(listAudio: ArrayList<MusicDevicesModel>)
        fun onNoResult()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return AudioCursorLoader(context)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        if (cursor != null) {
            if (cursor.count == 0) {
                callback.onNoResult()
                return
            }
            val listAudio = arrayListOf<MusicDevicesModel>()
            if (cursor.count == 0) {
                callback.onNoResult()
                return
            }
            cursor.moveToFirst()
            do {
                val path =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                var displayName =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                try {
                    // Keeps the text before the first dot, so "song.v2.mp3" becomes "song". For a
                    // name with no dot, indexOf returns -1 and substring throws; the empty catch
                    // then keeps the full name.
                    displayName = displayName.substring(0, displayName.indexOf("."))
                } catch (e: Exception) {
                }

                // Appending the row id to the external audio collection URI gives that track's
                // content URI.
                val contentUri = ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    id
                )
                val audio = MusicDevicesModel(
                    displayName, path, contentUri, false, false
                )
                listAudio.add(audio)
            } while (cursor.moveToNext())
            // The loop ends only when moveToNext leaves the cursor past the last row, so the list
            // is delivered once every row has been read.
            if (cursor.isAfterLast) {
                callback.onAudioLoaded(listAudio)
            }
        } else {
            callback.onNoResult()
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }


}

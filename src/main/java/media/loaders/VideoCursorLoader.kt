/*
 * Configures a CursorLoader over external MediaStore videos, newest first, returning id, bucket,
 * path, dates, display name, duration and size. A row passes the selection only if it is MP4 and
 * its bucket name equals albumName.
 */
package media.loaders

import android.content.Context
import android.provider.MediaStore
import android.provider.MediaStore.Video.VideoColumns
import androidx.loader.content.CursorLoader

class VideoCursorLoader(context: Context, albumName: String?) : CursorLoader(
    context
) {
    private val projection = arrayOf(
        VideoColumns._ID,
        VideoColumns.BUCKET_DISPLAY_NAME,
        VideoColumns.DATA,
        VideoColumns.DATE_ADDED,
        VideoColumns.DISPLAY_NAME,
        VideoColumns.DATE_MODIFIED,
        VideoColumns.DURATION,
        VideoColumns.SIZE,
    )

    init {
        setProjection(projection)
        setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        sortOrder = VideoColumns.DATE_ADDED + " DESC"
        this.selection = VideoColumns.BUCKET_DISPLAY_NAME + "=?" + " and " + VideoColumns.MIME_TYPE +"=?"
        // The two arguments fill the two placeholders in order: bucket name first, then MIME type.
        selectionArgs = arrayOf(albumName, "video/mp4")
    }
}

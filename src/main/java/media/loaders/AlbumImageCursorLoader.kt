/*
 * Configures a CursorLoader over external MediaStore images, newest first by DATE_ADDED, returning
 * id, path, date, bucket name and size. A non-empty albumName limits rows to that bucket. A null
 * or empty albumName applies no album filter and keeps only rows whose MIME type is one of the
 * three image types listed.
 */
package media.loaders

import android.content.Context
import android.provider.MediaStore
import androidx.loader.content.CursorLoader

/**
 * A null context throws at construction, before any query is configured.
 */
class AlbumImageCursorLoader(context: Context?, albumName: String?) : CursorLoader(context!!) {

    private val projection =
        arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.SIZE
        )

    init {
        setProjection(projection)
        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC"
        if (albumName != null && albumName != "") {
            this.selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?"
            this.selectionArgs = arrayOf(albumName)
        } else {
            this.selection =
                "${MediaStore.Images.Media.MIME_TYPE}=?" + " or " + "${MediaStore.Images.Media.MIME_TYPE}=?" + " or " + "${MediaStore.Images.Media.MIME_TYPE}=? "
            this.selectionArgs = arrayOf("image/jpeg", "image/png", "image/jpg")
        }
    }
}

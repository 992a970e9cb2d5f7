/*
 * Reads the rows of a VideoCursorLoader for the VideoSlideshow_Videos bucket into VideoModel
 * entries and reports them to a VideoResultCallback. onCreateLoader records the loader id and
 * builds the loader. onLoadFinished reads each row, fills a missing duration from the file itself,
 * formats it with AppUtils.formatDuration and delivers the list. A null or empty cursor produces
 * onNoResult instead. When the callback is null, results are dropped.
 */
package media.loaders

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.common.AppUtils
import com.ralviria.slideshowmaker.makerslideshow.model.VideoModel
import java.io.File

class VideoLoaderCallbacks(private val context: Context, private var callback: VideoResultCallback?) :
    LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Holds -1 until onCreateLoader stores the id it receives.
     */
    private var loaderId = -1

    interface VideoResultCallback {
        fun onVideosLoaded(listVideos: ArrayList<VideoModel>)
        fun onNoResult()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        loaderId = id
        // Fixed bucket name: only MP4 files in the folder with this display name are listed.
        return VideoCursorLoader(context, "VideoSlideshow_Videos")
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (data != null) {
            if (data.count == 0) {
                if (callback != null) {
                    callback!!.onNoResult()
                }
                return
            }
            val videos = arrayListOf<VideoModel>()
            if (data.moveToFirst()) {
                do {
                    val fileName = data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                    // Reading the duration as text lets a missing column value arrive as null
                    // rather than 0.
                    var duration = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                    val size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                    val id = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                    val date = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED))
                    // For a null duration, the file at the DATA path is read with
                    // MediaMetadataRetriever. The retriever is released in finally even if reading
                    // fails. Any exception is printed, and the duration then stays null.
                    if (duration == null) {
                        try {
                            val file = File(fileName)
                            if (file.exists()) {
                                val retriever = MediaMetadataRetriever()
                                try {
                                    retriever.setDataSource(context, Uri.fromFile(file))
                                    duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                } finally {
                                    retriever.release()
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                    // A duration still null after the fallback becomes "0", so formatDuration
                    // always receives a value.
                    if (duration == null) {
                        duration = "0"
                    }
                    val videoModel: VideoModel
                    val displayName = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                    if (displayName != null) {
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            id
                        )

                        // substringBefore keeps the text before the first dot, so "clip.final.mp4"
                        // gives "clip"; a name with no dot is kept whole.
                        val nameVideo = displayName.substringBefore(".")
                        val formatTime = AppUtils.formatDuration(duration)
                        // The file path fills both of the first two VideoModel fields.
                        videoModel = VideoModel(
                            fileName, fileName, uri, nameVideo, formatTime, date
                        )
                    } else {
                        // A null display name gives an empty name; the URI, duration and date are
                        // built the same way as above.
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            id
                        )
                        val formatTime = AppUtils.formatDuration(duration)
                        videoModel = VideoModel(
                            fileName,
                            fileName,
                            uri,
                            "",
                            formatTime,
                            date
                        )
                    }
                    videos.add(videoModel)
                } while (data.moveToNext())
            }
            // The loop stops only when the cursor moves past the last row, so the list is
            // delivered once every row has been read.
            if (data.isAfterLast) {
                if (callback != null) {
                    callback!!.onVideosLoaded(videos)
                }
            }
        } else {
            if (callback != null) {
                callback!!.onNoResult()
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }
}

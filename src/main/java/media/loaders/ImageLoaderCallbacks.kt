/*
 * Groups every loaded image into per-folder albums kept in the shared AssetCatalog.selectedPhotos
 * and reports the flat photo list to an AlbumResultCallback. onCreateLoader requests an
 * AlbumImageCursorLoader with no album filter. onLoadFinished clears the shared albums, walks the
 * cursor and, when a callback is set, prepends one extra album holding every kept photo.
 */
package media.loaders

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.common.AssetCatalog
import com.ralviria.slideshowmaker.makerslideshow.R
import com.ralviria.slideshowmaker.makerslideshow.model.AlbumPhotoModel
import com.ralviria.slideshowmaker.makerslideshow.model.SelectPhotoModel

class ImageLoaderCallbacks(
    private val context: Context, private var callback: AlbumResultCallback?
) : LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Runs parallel to AssetCatalog.selectedPhotos while rows are read: a folder's index here
     * equals its album's index there, and the lookup below depends on that.
     */
    private var albumNames = arrayListOf<String>()
    private val imageUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    interface AlbumResultCallback {
        fun onAlbumsLoaded(listPhoto: ArrayList<SelectPhotoModel>)
        fun onNoResult()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // An empty album name selects the MIME-type filter rather than a bucket filter.
        return AlbumImageCursorLoader(context, "")
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (data != null) {
            if (data.count == 0) {
                if (callback != null) {
                    callback!!.onNoResult()
                }
                return
            }
            // Both lists are cleared together so their indices stay aligned across reloads.
            AssetCatalog.selectedPhotos.clear()
            albumNames.clear()
            val selectPhotos = arrayListOf<SelectPhotoModel>()

            if (data.moveToFirst()) {
                do {
                    val folderName =
                        data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    val pathPhoto = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    val photoSize =
                        data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)).toLong()
                    // Rows with a size of zero or less are skipped and join no album.
                    if (photoSize > 0) {
                        val selectPhotoModel =
                            SelectPhotoModel(pathPhoto)
                        selectPhotos.add(selectPhotoModel)
                        val albumPhotoModel = AlbumPhotoModel(folderName)

                        // The first photo seen for a folder creates its album and becomes its
                        // cover; rows arrive newest first, so the cover is that folder's newest
                        // photo. Later photos join the existing album. For example, folders A, B,
                        // A put the third photo into the album at index 0.
                        if (!albumNames.contains(folderName)) {
                            albumNames.add(folderName)
                            albumPhotoModel.pathFolder = pathPhoto
                            albumPhotoModel.addPhoto(selectPhotoModel)
                            AssetCatalog.selectedPhotos.add(albumPhotoModel)
                        } else {
                            val model: AlbumPhotoModel =
                                AssetCatalog.selectedPhotos[albumNames.indexOf(folderName)]
                            model.addPhoto(selectPhotoModel)
                        }
                    }
                } while (data.moveToNext())
            }

            // The combined album is inserted at index 0 only after the loop, so folder lookups are
            // not shifted; its cover is the newest kept photo.
            if (callback != null) {
                if (selectPhotos.size > 0) {
                    val selectPhotoModel = selectPhotos[0]
                    val albumPhotoModel = AlbumPhotoModel(context.getString(R.string.all_photos))
                    albumPhotoModel.pathFolder = selectPhotoModel.path
                    albumPhotoModel.listPhoto = selectPhotos
                    AssetCatalog.selectedPhotos.add(0, albumPhotoModel)
                }
                callback?.onAlbumsLoaded(selectPhotos)
            }
        } else {
            callback?.onNoResult()
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}
}

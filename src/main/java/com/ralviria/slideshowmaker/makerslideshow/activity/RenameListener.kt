/*
 * Carries out a rename confirmed in the rename dialog by renaming the video's file and then having
 * CreativeActivity reload its list. If the rename fails, it stores the video and name on the
 * activity. From Android R it then asks for write access, and the answer reaches the activity's
 * intentSenderLauncher, which retries.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity

import android.content.IntentSender
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.IntentSenderRequest
import androidx.loader.app.LoaderManager
import com.core.adslib.sdk.nonecopy.AdsTestUtils
import com.ralviria.slideshowmaker.makerslideshow.model.VideoModel
import app.dialog.RenameVideoDialog
import media.loaders.VideoLoaderCallbacks
import java.io.File

class RenameListener(val videoModel: VideoModel, val activity: CreativeActivity) : RenameVideoDialog.RenameListener {
    override fun onRename(name: String) {
        val file = File(videoModel.pathVideo)
        // The new name is used as typed, in the same folder: entering "clip" gives a file named
        // "clip" with no extension added.
        val newFile = File(file.parentFile, name)
        if (!file.renameTo(newFile)) {
            // Stored for the retry in intentSenderLauncher. Below Android R nothing more happens
            // after a failed rename.
            activity.selectedVideo = videoModel
            activity.newName = name
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    val video = ArrayList<Uri>()
                    video.add(videoModel.uri)
                    val updatePendingIntent =
                        MediaStore.createWriteRequest(activity.context.contentResolver, video)
                    val intentSenderRequest: IntentSenderRequest =
                        IntentSenderRequest.Builder(updatePendingIntent.intentSender).build()
                    activity.intentSenderLauncher.launch(intentSenderRequest)

                } catch (e: IntentSender.SendIntentException) {
                    AdsTestUtils.logs("REQUEST_LIST_EDIT", e.message)
                }
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // Up to Android Q the old media store row is deleted and the new path scanned so the
            // video is listed under its new name. The reload waits for the scan and is posted to
            // the main thread.
            activity.contentResolver.delete(videoModel.uri, null, null)

            MediaScannerConnection.scanFile(
                activity.context, arrayOf(File(newFile.absolutePath).toString()), null
            ) { path, uri ->
                activity.runOnUiThread {
                    LoaderManager.getInstance(activity).restartLoader(5, Bundle(), VideoLoaderCallbacks(activity, activity))
                }
            }
        } else {
            // From Android R a successful rename only restarts loader 4.
            activity.runOnUiThread {
                LoaderManager.getInstance(activity).restartLoader(4, Bundle(), VideoLoaderCallbacks(activity, activity))
            }
        }
    }
}

/*
 * Builds storage locations for slideshow videos, images and temporary files, and copies or deletes
 * files and MediaStore entries. On API 29 the folder paths are strings under
 * getExternalStorageDirectory; on other levels they come from getExternalStoragePublicDirectory.
 * The folder getters create what is missing, and getVideoFile and getSlideshowImageDir build on
 * them. Deleting shared media may need the user's consent, asked for through an Activity started
 * for a result: code 11012 for a batch, 11011 for one Uri.
 */
package app.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.ralviria.slideshowmaker.makerslideshow.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

public class MediaFileUtils {
    /**
     * Read when the class first loads, so BaseApplication.getContext() must already return a
     * context then.
     */
    public static final String appPackageName = BaseApplication.getContext().getPackageName();

    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (sourceFile.exists()) {
            FileChannel src = new FileInputStream(sourceFile).getChannel();
            FileChannel dst = new FileOutputStream(destFile).getChannel();
            // The whole source is copied from position 0 into a destination that FileOutputStream
            // has just emptied; a missing source is only logged, nothing is thrown.
            if (dst != null && src != null) dst.transferFrom(src, 0, src.size());
            if (src != null) src.close();
            if (dst != null) dst.close();
        } else {
            AdsTestUtils.logs("copyFile", "temp file not exists");
        }
    }


    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            // Children go first because File.delete fails on a non-empty directory; the return
            // value reports only the top entry.
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child);
            }
        }
        return fileOrDirectory.delete();
    }

    @TargetApi(Build.VERSION_CODES.R)
    public static void requestDeleteMedia(@NonNull Context context, List<Uri> uriList) {
        // Below API 30 nothing happens; the context must be an Activity, which receives the answer
        // under code 11012.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent deleteIntent = MediaStore.createDeleteRequest(context.getContentResolver(), uriList);
            try {
                ((Activity) context).startIntentSenderForResult(deleteIntent.getIntentSender(),
                        11012, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException sendIntentException) {
                AdsTestUtils.logs("REQUEST_LIST_DELETE", sendIntentException.getMessage());
            }
        }
    }

    public static File getVideoFile(ContentResolver resolver, String fileName) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            long timeStamp = System.currentTimeMillis();
            File videoFile = null;

            ContentValues contentValues = new ContentValues();

            String dir = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM.concat("/").concat(appPackageName).concat("/").concat("VideoSlideshow_Videos") + "/";
            String fullPath = dir + fileName + ".mp4";
            File fileFolder = new File(dir);
            if (!fileFolder.exists()) fileFolder.mkdirs();
            videoFile = new File(fullPath);

            // A taken name gets the current millisecond time appended, so "trip" becomes
            // "trip_<millis>.mp4"; the branch below follows the same rule.
            if (videoFile.exists()) {
                fullPath = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM.concat("/").concat(appPackageName).concat("/").concat("VideoSlideshow_Videos") + "/" + fileName + "_" + timeStamp + ".mp4";
            }
            return new File(fullPath);
        } else {
            File videoFile = new File(getSlideshowVideoDir(resolver), fileName + ".mp4");

            if (videoFile.exists()) {
                videoFile = new File(getSlideshowVideoDir(resolver), fileName + "_" + System.currentTimeMillis() + ".mp4");
            }
            return videoFile;
        }
    }

    public static File getSlideshowVideoDir(ContentResolver resolver) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM.concat("/").concat(appPackageName).concat("/").concat("VideoSlideshow_Videos");
            File fileVideoSlideshow = new File(path);
            if (fileVideoSlideshow.exists() == false) {
                fileVideoSlideshow.mkdirs();
            }
            return new File(path);
        } else {
            File fileVideoSlideshow = new File(getDcimFolder(resolver), "VideoSlideshow_Videos");
            if (fileVideoSlideshow.exists() == false) {
                fileVideoSlideshow.mkdirs();
            }
            return fileVideoSlideshow;
        }
    }

    public static File getExternalCacheDirectory(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * Creates the folder if it is missing. On API 29 it is DCIM/VideoSlideshow_Images under the
     * storage root, elsewhere inside getAppDcimFolder.
     */
    public static File getSlideshowImageDir() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM.concat("/").concat("VideoSlideshow_Images");
            File fileImages = new File(path);
            if (fileImages.exists() == false) {
                fileImages.mkdirs();
            }
            return new File(path);
        } else {
            File fileImages = new File(getAppDcimFolder(), "VideoSlideshow_Images");
            if (fileImages.exists() == false) {
                fileImages.mkdirs();
            }
            return fileImages;
        }
    }


    public static File getDcimFolder(ContentResolver resolver) {

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM.concat("/").concat(appPackageName);
            File fileDcim = new File(path);
            if (fileDcim.exists() == false) {
                fileDcim.mkdirs();
            }
            return fileDcim;
        } else {
            String path = Environment.DIRECTORY_DCIM.concat("/").concat(appPackageName);
            File fileDcim = Environment.getExternalStoragePublicDirectory(path);

            if (fileDcim.exists() == false) {
                // mkdir makes only the last folder, so it succeeds only when the public DCIM
                // folder already exists.
                fileDcim.mkdir();
            }
            return fileDcim;
        }
    }

    /**
     * The same folder as getDcimFolder, without a resolver.
     */
    public static File getAppDcimFolder() {
        return getDcimFolder(null);
    }

    public static File getTempFile(Context context, String url) {
        // Temporary files live in a Temps folder in the external cache, made on first use, with
        // url as the file name.
        File file = new File(getExternalCacheDirectory(context), "Temps");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, url);
    }

    public static boolean deleteMediaUri(@NonNull Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        AdsTestUtils.logs("scanDeleteFile", uri + "");
        try {
            // True only when the resolver removed at least one row.
            return context.getContentResolver().delete(uri, null, null) != 0;
        } catch (SecurityException securityException) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                throw securityException;
            }
            // Ask the user for permission to delete; the result arrives in onActivityResult
            try {
                IntentSender intentSender = UserActionHelper.getUserAction((RecoverableSecurityException) securityException).getActionIntent().getIntentSender();
                Intent fillInIntent = new Intent();
                // The Uri rides in the fill-in intent as the delete_path extra; returning false
                // means the delete is still pending.
                fillInIntent.putExtra("delete_path", uri.toString());
                ((Activity) context).startIntentSenderForResult(intentSender, 11011, fillInIntent, 0, 0, 0, null);
                return false;
            } catch (Exception exception) {
                // A non-recoverable exception or a non-Activity context ends here, rethrowing the
                // original SecurityException.
                throw securityException;
            }
        }
    }
}

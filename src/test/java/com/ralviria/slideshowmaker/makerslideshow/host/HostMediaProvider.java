/*
 * Serves MediaStore-style queries from an in-memory SQLite database with one table per kind,
 * rebuilt from the files under external storage before each query. The ids map is never cleared,
 * so a file keeps the same _id across rebuilds. openFile() and delete() both go through query(),
 * so they see the files as they are at the call. call() answers write and delete requests with a
 * pending intent aimed at the permission screen; offer() copies host folders onto the storage.
 */
package com.ralviria.slideshowmaker.makerslideshow.host;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The device's media store: the photos, videos and music under the device's external storage (each
 * file's folder is its album), read as the folders are at each query and queried with the app's
 * own selections. A file keeps its row id while its path stays. Android 11's write and delete
 * requests are answered with a pending intent for the system's permission screen, which AppHost
 * runs.
 */
public class HostMediaProvider extends ContentProvider {
    /** The system screen that asks the user about a write or delete request. */
    static final String PERMISSION_ACTIVITY = "com.android.providers.media.PermissionActivity";
    /**
     * The folder name that offer() redirects into the app's output folder.
     */
    static final String APP_VIDEOS = "VideoSlideshow_Videos";

    /**
     * Table names, which are also the second uri path segment that selects a table.
     */
    private static final String[] KINDS = {"images", "video", "audio"};
    /**
     * Maps an absolute path to its _id; entries are never removed, so ids grow from 1 in
     * first-seen order and a path that reappears gets its old id.
     */
    private final Map<String, Long> ids = new HashMap<>();
    private SQLiteDatabase db;
    /**
     * Request code of the next pending intent; incrementing it keeps requests apart, since intents
     * that differ only in extras would otherwise match an existing PendingIntent.
     */
    private int requests;

    /**
     * Copies a host folder's media onto the device's storage, keeping each file's path under the
     * storage root; a folder named VideoSlideshow_Videos is the app's own output folder,
     * DCIM/<package>/VideoSlideshow_Videos.
     */
    static void offer(File folder) throws IOException {
        Path from = folder.toPath();
        Path storage = Environment.getExternalStorageDirectory().toPath();
        Path appVideos = storage.resolve(Environment.DIRECTORY_DCIM)
                .resolve(RuntimeEnvironment.getApplication().getPackageName()).resolve(APP_VIDEOS);
        List<Path> files;
        // The walk is collected and closed before copying begins.
        try (Stream<Path> walk = Files.walk(from)) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            // Only the file's immediate folder name is checked: a/VideoSlideshow_Videos/x.mp4 goes
            // to DCIM/<package>/VideoSlideshow_Videos/x.mp4, while a/DCIM/Camera/y.jpg keeps its
            // path as DCIM/Camera/y.jpg under the storage root.
            Path to = file.getParent().getFileName().toString().equals(APP_VIDEOS)
                    ? appVideos.resolve(file.getFileName()) : storage.resolve(from.relativize(file).toString());
            Files.createDirectories(to.getParent());
            // Existing files are overwritten, and the copied last-modified time becomes the date
            // columns.
            Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
    }

    @Override
    public boolean onCreate() {
        // A null path makes an in-memory database that lives as long as the provider.
        db = SQLiteDatabase.create(null);
        for (String kind : KINDS) {
            // All three tables share one schema; addFile never fills duration.
            db.execSQL("CREATE TABLE " + kind + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                    + " bucket_display_name TEXT, bucket_id INTEGER, date_added INTEGER, date_modified INTEGER,"
                    + " datetaken INTEGER, _size INTEGER, mime_type TEXT, duration TEXT, is_music INTEGER)");
        }
        return true;
    }

    /** Reads the storage as it is now (app-private Android/ left out, as the device's scanner does). */
    private void scan() {
        for (String kind : KINDS) {
            // Rows are dropped and rebuilt, so a file gone from storage has no row while its id
            // stays in ids.
            db.delete(kind, null, null);
        }
        addFiles(Environment.getExternalStorageDirectory());
    }

    private void addFiles(File dir) {
        // Only the Android folder directly under the storage root is skipped; a nested folder of
        // that name is scanned.
        File[] files = dir.listFiles((parent, name) -> !name.equals("Android")
                || !parent.equals(Environment.getExternalStorageDirectory()));
        if (files == null) {
            return;
        }
        // Sorting hands out first-seen ids in path order, so ids come out the same from run to
        // run.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(file);
            } else {
                addFile(dir, file);
            }
        }
    }

    private void addFile(File dir, File file) {
        String name = file.getName();
        // The extension is taken after the last dot and lowercased, so IMG_1.JPG gives jpg; a name
        // without a dot is taken whole.
        String mime = mimeType(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        String kind = mime == null ? null : mime.startsWith("image/") ? "images"
                : mime.startsWith("video/") ? "video" : mime.startsWith("audio/") ? "audio" : null;
        if (kind == null) {
            return;
        }
        ContentValues row = new ContentValues();
        // A new path's id is the map's size plus one.
        row.put(MediaColumns._ID, ids.computeIfAbsent(file.getAbsolutePath(), path -> ids.size() + 1L));
        row.put(MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaColumns.DISPLAY_NAME, name);
        row.put(MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put("bucket_display_name", dir.getName());
        // The album id is the hash of the folder's absolute path, so files in one folder share it.
        row.put("bucket_id", dir.getAbsolutePath().hashCode());
        // Added and modified dates are in seconds; datetaken is in milliseconds.
        row.put(MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        row.put(MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        row.put("datetaken", file.lastModified());
        row.put(MediaColumns.SIZE, file.length());
        row.put(MediaColumns.MIME_TYPE, mime);
        row.put("is_music", kind.equals("audio") ? 1 : 0);
        db.insert(kind, null, row);
    }

    private static String mimeType(String extension) {
        switch (extension) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": case "webp": case "gif": return "image/" + extension;
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            case "m4a": case "aac": return "audio/mp4";
            case "ogg": case "wav": case "flac": return "audio/" + extension;
            // Any other extension has no MIME type, so its file gets no row.
            default: return null;
        }
    }

    /** content://media/external/{images,video,audio}/media[/id]; no other table (thumbnails...) is kept. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String kind = uri.getPathSegments().size() > 2 && uri.getPathSegments().get(2).equals("media") ? uri.getPathSegments().get(1) : "";
        if (!kind.equals("images") && !kind.equals("video") && !kind.equals("audio")) {
            return null;
        }
        if (uri.getPathSegments().size() > 3) {
            // A fourth segment is the row id and replaces the caller's selection:
            // .../video/media/7 selects _id=7, and a non-numeric id throws NumberFormatException.
            selection = "_id=" + Long.parseLong(uri.getLastPathSegment());
            selectionArgs = null;
        }
        scan();
        return db.query(kind, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The uri's row gives the path; with no row, the call throws FileNotFoundException.
        try (Cursor c = query(uri, new String[] {MediaColumns.DATA}, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /**
     * MediaStore.createWriteRequest / createDeleteRequest: a pending intent for the permission
     * screen, carrying the request and its uris.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only the write and delete request calls are answered; any other method gives null.
        if (!method.equals(MediaStore.CREATE_WRITE_REQUEST_CALL) && !method.equals(MediaStore.CREATE_DELETE_REQUEST_CALL)) {
            return null;
        }
        ClipData clip = extras.getParcelable(MediaStore.EXTRA_CLIP_DATA);
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        // The intent's action is the method name, which lets the screen tell a write request from
        // a delete request.
        Intent ask = new Intent(method).setClassName("com.android.providers.media.module", PERMISSION_ACTIVITY)
                .putParcelableArrayListExtra(MediaStore.EXTRA_URI_LIST, uris);
        Bundle result = new Bundle();
        result.putParcelable(MediaStore.EXTRA_RESULT,
                PendingIntent.getActivity(getContext(), requests++, ask, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /** Deletes the files of the matching rows. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        try (Cursor c = query(uri, new String[] {MediaColumns.DATA}, selection, selectionArgs, null)) {
            while (c != null && c.moveToNext()) {
                // Counts the files actually removed; their rows disappear at the next scan.
                deleted += new File(c.getString(0)).delete() ? 1 : 0;
            }
        }
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

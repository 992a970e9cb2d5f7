package com.ralviria.slideshowmaker.makerslideshow.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.MediaColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

/**
 * The device's media store as the harness offers it: the photos, videos and music found under one
 * host folder (each file's folder is its album), queried with the app's own selections.
 */
public class HostMediaProvider extends ContentProvider {
    /** The folder to offer; set before the provider is created. */
    static File folder;

    private static final String[] KINDS = {"images", "video", "audio"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String kind : KINDS) {
            db.execSQL("CREATE TABLE " + kind + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                    + " bucket_display_name TEXT, bucket_id INTEGER, date_added INTEGER, date_modified INTEGER,"
                    + " datetaken INTEGER, _size INTEGER, mime_type TEXT, duration TEXT, is_music INTEGER)");
        }
        if (folder != null) {
            addFiles(folder);
        }
        return true;
    }

    private void addFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(file);
                continue;
            }
            String name = file.getName();
            String mime = mimeType(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            String kind = mime == null ? null : mime.startsWith("image/") ? "images"
                    : mime.startsWith("video/") ? "video" : mime.startsWith("audio/") ? "audio" : null;
            if (kind == null) {
                continue;
            }
            ContentValues row = new ContentValues();
            row.put(MediaColumns.DATA, file.getAbsolutePath());
            row.put(MediaColumns.DISPLAY_NAME, name);
            row.put(MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put("bucket_display_name", dir.getName());
            row.put("bucket_id", dir.getAbsolutePath().hashCode());
            row.put(MediaColumns.DATE_ADDED, file.lastModified() / 1000);
            row.put(MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
            row.put("datetaken", file.lastModified());
            row.put(MediaColumns.SIZE, file.length());
            row.put(MediaColumns.MIME_TYPE, mime);
            row.put("is_music", kind.equals("audio") ? 1 : 0);
            db.insert(kind, null, row);
        }
    }

    private static String mimeType(String extension) {
        switch (extension) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": case "webp": case "gif": return "image/" + extension;
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            case "m4a": case "aac": return "audio/mp4";
            case "ogg": case "wav": case "flac": return "audio/" + extension;
            default: return null;
        }
    }

    /** content://media/external/{images,video,audio}/media[/id] */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        if (!kind.equals("images") && !kind.equals("video") && !kind.equals("audio")) {
            return null;
        }
        if (uri.getPathSegments().size() > 3) {
            selection = "_id=" + Long.parseLong(uri.getLastPathSegment());
            selectionArgs = null;
        }
        return db.query(kind, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[] {MediaColumns.DATA}, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

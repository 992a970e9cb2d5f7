/*
 * Reads and writes typed values in one private SharedPreferences file. Each method opens that file
 * from the context passed to it, so an instance holds no state. Reads return the caller's default
 * when the key is absent. Writes use apply, which updates the in-memory values at once and saves
 * to disk in the background. The getX2 methods only forward to their plain counterparts.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's preference file. Every call passes its own context, so the one given
 * to the constructor may be null. The getX2 methods are the same reads under another version's
 * names.
 */
public class PrefsHelper {

    /**
     * Every read and write uses this file name. Changing it leaves values saved under the old name
     * unread.
     */
    private static final String PREFS_NAME = "video_slideshow_prefs";

    /**
     * The argument is not stored, and callers still pass a context to each method.
     */
    public PrefsHelper(Context context) {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        // Reading a key that was stored as another type makes SharedPreferences throw
        // ClassCastException instead of returning the default.
        return prefs(context).getBoolean(key, defValue);
    }

    public int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public boolean getBoolean2(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public int getInt2(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public float getFloat2(Context context, String key, float defValue) {
        return getFloat(context, key, defValue);
    }

    public String getString2(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        // Each put opens its own editor and applies one value, so several puts make separate apply
        // calls. A read right after a put in the same process already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}

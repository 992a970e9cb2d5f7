package app.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts from the assets' fonts/ folder, each loaded once and then shared.
 */
public class TypefaceCache {

    private static final Map<String, Typeface> cache = new HashMap<>();

    /** The font file under assets/fonts/, or null (the default font) when it cannot be loaded. */
    public static Typeface getTypeface(Context context, String fontFile) {
        synchronized (cache) {
            if (!cache.containsKey(fontFile)) {
                try {
                    cache.put(fontFile, Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return cache.get(fontFile);
        }
    }
}

package app.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

/**
 * Canvas-based bitmap operations for the photo filters. Each returns a new bitmap and leaves its
 * inputs as they are.
 */
public class FilterUtils {

    /**
     * Draws overlay over a copy of base with the given blend mode (plain source-over when null) at
     * alpha 0..1. The overlay is stretched to the base size.
     */
    public static Bitmap blend(Bitmap base, Bitmap overlay, Mode mode, float alpha) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        if (mode != null) {
            paint.setXfermode(new PorterDuffXfermode(mode));
        }
        new Canvas(result).drawBitmap(overlay, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        return result;
    }

    /**
     * A soft radial light: white in the centre fading to black at the corners, or the reverse when
     * inverted.
     */
    public static Bitmap createSoftOverlay(boolean inverted, int width, int height) {
        Bitmap result = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        float radius = (float) Math.hypot(result.getWidth(), result.getHeight()) / 2f;
        int inner = inverted ? Color.BLACK : Color.WHITE;
        int outer = inverted ? Color.WHITE : Color.BLACK;
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(result.getWidth() / 2f, result.getHeight() / 2f, radius, inner, outer, Shader.TileMode.CLAMP));
        new Canvas(result).drawPaint(paint);
        return result;
    }

    public static Bitmap toGrayscale(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * Darkens the edges: clear in the middle, black at the corners with alpha intensity (0..1).
     */
    public static Bitmap vignette(Bitmap source, float intensity) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        float radius = (float) Math.hypot(result.getWidth(), result.getHeight()) / 2f;
        int edge = Color.argb(Math.round(Math.max(0f, Math.min(1f, intensity)) * 255), 0, 0, 0);
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(result.getWidth() / 2f, result.getHeight() / 2f, radius,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, edge}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        new Canvas(result).drawPaint(paint);
        return result;
    }
}

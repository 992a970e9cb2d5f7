package util;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interpolation, range mapping and view placement shared by the editor, the photo editor, the
 * transitions and the export screen.
 */
public class MathUtils {

    /** Lays the view out at width x height pixels, whatever its parent's size. */
    public static void setContentSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Places the view's top-left corner at (x, y) in its parent. The export screen passes twice the
     * screen size, which moves the view it renders out of sight.
     */
    public static void setPosition(View view, int x, int y) {
        view.setX(x);
        view.setY(y);
    }

    /**
     * Lays the view out at width x height pixels. The transitions size their strips and tiles
     * with it and read the sizes back from the layout params.
     */
    public static void resizeView(View view, float width, float height) {
        setContentSize(view, (int) width, (int) height);
    }

    /** start at fraction 0, stop at fraction 1. */
    public static float lerp(float start, float stop, float fraction) {
        return start + (stop - start) * fraction;
    }

    public static float interpolate(float start, float stop, float fraction) {
        return lerp(start, stop, fraction);
    }

    /** Eases 0..1 in and out: slow at both ends, 0.5 at 0.5. */
    public static float smoothStep(float t) {
        return t * t * (3 - 2 * t);
    }

    /** Maps value from [inMin, inMax] onto [outMin, outMax] linearly, without clamping. */
    public static float mapRange(float value, float inMin, float inMax, float outMin, float outMax) {
        return outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
    }

    /** Copies values into the start of target, as many as fit. */
    public static <T> void fillArray(T[] target, T[] values) {
        System.arraycopy(values, 0, target, 0, Math.min(target.length, values.length));
    }

    /** The overlap of the two rectangles, empty when they do not meet. */
    public static RectF intersect(RectF a, RectF b) {
        RectF result = new RectF(a);
        if (!result.intersect(b)) {
            result.setEmpty();
        }
        return result;
    }
}

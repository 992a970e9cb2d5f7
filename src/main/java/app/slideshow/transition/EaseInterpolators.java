/*
 * Maps a normalized time in [0,1] to eased progress. Two curves are computed directly: a cosine
 * S-curve and a power curve. Four curves are cubic Bézier paths from (0,0) to (1,1). The static
 * block samples each path into a PathEase lookup table once, when the class loads, so the apply
 * methods only search the table.
 */
package app.slideshow.transition;

import android.graphics.Path;
import android.graphics.PathMeasure;

public class EaseInterpolators {
    private static PathEase easeOutFast;
    private static PathEase easeIn;
    private static PathEase easeOut;
    private static PathEase easeInOut;
    /**
     * At time 0 this is 0.5 + cos(π)/2 = 0; at 0.5 it is 0.5 + cos(1.5π)/2 = 0.5; at 1 it is 0.5 +
     * cos(2π)/2 = 1.
     */
    public static float cosineEase (float time) {
        return 0.5f + (float) Math.cos((time + 1) * Math.PI) / 2;
    }
    /**
     * The exponent is doubled before use, so exponent 1 gives time squared, for example 0.5 gives
     * 0.25.
     */
    public static float powerEase (float time, float exponent) {
        return (float) Math.pow(time, exponent * 2);
    }

    static {
        // Every path starts at (0,0) and ends at (1,1), which matches the clamps in interpolate;
        // only the two middle control points change the shape.
        Path fastOutPath = new Path();
        fastOutPath.moveTo(0f, 0f);
        fastOutPath.cubicTo(0.23f, 1.0f, 0.32f, 1.0f, 1f, 1f);
        easeOutFast = new PathEase(fastOutPath);

        Path easeInPath = new Path();
        easeInPath.moveTo(0f, 0f);
        easeInPath.cubicTo(0.42f, 0f, 1f, 1f, 1f, 1f);
        easeIn = new PathEase(easeInPath);

        Path easeOutPath = new Path();
        easeOutPath.moveTo(0f, 0f);
        easeOutPath.cubicTo(0f, 0f, 0.58f, 1f, 1f, 1f);
        easeOut = new PathEase(easeOutPath);

        Path easeInOutPath = new Path();
        easeInOutPath.moveTo(0f, 0f);
        easeInOutPath.cubicTo(0.42f, 0f, 0.58f, 1f, 1f, 1f);
        easeInOut = new PathEase(easeInOutPath);
    }

    // Samples a curve from (0,0) to (1,1) and maps x to y by linear interpolation between samples
    private static class PathEase {
        private final float[] xs;
        private final float[] ys;
        public PathEase(Path path) {
            PathMeasure pm = new PathMeasure(path, false);
            float length = pm.getLength();
            // Takes one sample per 0.002 units of arc length, plus one so both endpoints are
            // sampled. The curve is at least as long as its chord √2 ≈ 1.414, so there are always
            // more than 700 samples and steps - 1 is never zero.
            int steps = (int) (length / 0.002f) + 1;
            xs = new float[steps];
            ys = new float[steps];
            float[] pos = new float[2];
            for (int i = 0; i < steps; i++) {
                // Samples are spaced evenly by arc length, not by x, so xs is unevenly spaced; the
                // binary search below needs xs to never decrease.
                float distance = (i * length) / (steps - 1);
                pm.getPosTan(distance, pos, null);
                xs[i] = pos[0];
                ys[i] = pos[1];
            }
        }
        /**
         * Clamps inputs outside (0,1), then binary-searches xs for the pair of samples around x
         * and interpolates linearly between their y values.
         */
        public float interpolate(float x) {
            if (x <= 0f) {
                return 0f;
            } else if (x >= 1f) {
                return 1f;
            }
            int start = 0;
            int end = xs.length - 1;
            // Keeps xs[start] <= x < xs[end]; this holds at the start because xs[0] is 0 and the
            // last x is 1. The loop ends when end = start + 1.
            while (end - start > 1) {
                int mid = (start + end) / 2;
                if (x < xs[mid]) {
                    end = mid;
                } else {
                    start = mid;
                }
            }
            float xRange = xs[end] - xs[start];
            // Two samples with the same x would divide by zero, so the first y is returned
            // instead.
            if (xRange == 0) {
                return ys[start];
            }
            // For example, with xs[start] = 0.400, xs[end] = 0.402 and x = 0.401, t is 0.5 and the
            // result is halfway between the two y values.
            float t = (x - xs[start]) / xRange;
            return ys[start] + t * (ys[end] - ys[start]);
        }
    }
    public static float applyFastOut (float t) {
        return easeOutFast.interpolate(t);
    }
    public static float applyEaseIn (float t) {
        return easeIn.interpolate(t);
    }
    public static float applyEaseInOut (float t) {
        return easeInOut.interpolate(t);
    }
    public static float applyEaseOut (float t) {
        return easeOut.interpolate(t);
    }
}

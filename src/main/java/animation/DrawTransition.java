/*
 * Base for transitions that paint each frame on a Canvas instead of moving image views. start runs
 * the base start, which empties the container, then adds one custom view and calls the subclass's
 * prepare with the bitmaps. Each applyProgress stores the raw progress and invalidates that view.
 * Its onDraw applies the container's motion to the canvas and then calls the subclass's drawFrame,
 * which reads progress, width and height along with the paint and shader helpers here.
 * Interpolator2 maps a 0..1 fraction across keyframe values split into equal segments.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import app.common.AppUtils;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

public abstract class DrawTransition extends BaseTransition {

    private TransitionView canvasView;

    private final Rect fullRect;
    private final RectF fullRectF;
    private final float diagonal;

    public DrawTransition(MotionLayer container, int pathIndex, int cycle) {
        super(container, pathIndex, cycle);
        // Setting this lets applyMotion pass its isCustomDraw check.
        hasCustomDraw = true;
        // Example: a 1080 x 1920 container gives sqrt(1166400 + 3686400), about 2202.9.
        diagonal = (float) Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));
        fullRect = new Rect(0, 0, width, height);
        fullRectF = new RectF(0, 0, width, height);
    }

    @Override
    public void applyProgress(float seek) {
        // The base call sets the finished flag; progress is stored raw, so any easing is left to
        // drawFrame.
        super.applyProgress(seek);
        progress = seek;
        // Before the first start there is no canvas view to invalidate.
        if (canvasView != null) {
            canvasView.invalidate();
        }

    }

    @Override
    public void start(Bitmap _fromBitmap, Bitmap _toBitmap, int _index) {
        super.start(_fromBitmap, _toBitmap, _index);
        // A fresh view each run is safe because the base start has already removed the previous
        // one with removeAllViews.
        canvasView = new TransitionView();
        container.addView(canvasView);
        prepare(_fromBitmap, _toBitmap, _index);

    }


    protected abstract void drawFrame(Canvas canvas);

    protected abstract void prepare(Bitmap _fromBitmap, Bitmap _toBitmap, int _index);


    private class TransitionView extends View {

        TransitionView() {
            super(context);
        }


        @Override
        protected void onDraw(Canvas canvas) {
            // The motion is applied first, so everything drawFrame paints takes the container's
            // transform.
            applyMotion(canvas);
            drawFrame(canvas);
        }


    }

    protected int blendValue(float colorNum, float tintR, float tintG, float tintB) {
        return AppUtils.makeArgbColor(colorNum, tintR, tintG, tintB);
    }



    public void applyMotion(Canvas canvas) {
        if (isCustomDraw()) {
            // The container's motion parameters are pushed onto this canvas only while the
            // container reports it is not performing motion itself.
            if (!container.isPerformingMotion()) {
                container.setMotionParamsToCanvas(canvas);
            }
        }
    }



    protected Rect boundsOf(Bitmap b) {
        return new Rect(0, 0, b.getWidth(), b.getHeight());
    }

    protected BitmapShader fitShader(Bitmap b) {
        Matrix m = new Matrix();
        // The bitmap is stretched to exactly the container size, without keeping its aspect ratio:
        // a 1000 x 1000 bitmap in 1080 x 1920 gets sx 1.08 and sy 1.92.
        float sx = (float) width / b.getWidth();
        float sy = (float) height / b.getHeight();

        m.postScale(sx, sy);
        return makeShader(b, m);
    }

    protected BitmapShader makeShader(Bitmap b, Matrix m) {
        // CLAMP repeats the edge pixels for any area drawn outside the bitmap.
        BitmapShader s = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (m != null)
            s.setLocalMatrix(m);
        return s;
    }

    protected Paint createPaint() {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        p.setDither(true);
        return p;
    }

    protected RectF getFullRectF() {
        return fullRectF;
    }

    protected float getDiagonal() {
        return diagonal;
    }


    protected class Interpolator2 {

        private float[] values;

        private int segs;

        private float segSize;



        /**
         * n values mark evenly spaced points from 0 to 1, giving n - 1 segments; for example,
         * three values give two segments of 0.5.
         */
        Interpolator2(float... points) {
            if (points == null || points.length < 2) {
                throw new IllegalArgumentException("Length of values array must be greater than 1.");
            }
            values = points;
            setSegments(points.length - 1);
        }

        /**
         * This form sets only the segment count and leaves values unset, so segmentIndex and
         * segmentProgress are the only methods usable without values.
         */
        Interpolator2(int segs) {
            setSegments(segs);
        }

        private void setSegments(int segc) {
            if (segc <= 0) {
                throw new IllegalArgumentException("Fraction must be greater than 0.");
            }
            segs = segc;
            segSize = 1f / segc;
        }

        float segmentProgress(int seg, float y) {
            // Segments are numbered from 1, so segment 2 of 4 spans 0.25 to 0.5. y 0.3 gives (0.3
            // - 0.25) / 0.25 = 0.2, and the result is clamped to 0..1.
            float segStart = (seg - 1) * segSize;
            float segEnd = seg * segSize;
            float segSize = segEnd - segStart;
            return Math.min(Math.max(0, (y - segStart) / segSize), 1);
        }

        int segmentIndex(float y) {
            // Example with three segments: y 0.5 gives ceil(1.5) = 2. y 0 gives 0, which is raised
            // to 1, and any y past the end is capped at segs.
            int seg = (int) Math.ceil(y / segSize);
            seg = Math.max(1, seg);
            return Math.min(seg, segs);
        }

        float valueAt(float f) {
            int seg = segmentIndex(f);
            // Example: values {0, 10, 4} and f 0.75 give segment 2 at progress (0.75 - 0.5) / 0.5
            // = 0.5, which becomes interpolate(10, 4, 0.5).
            return interpolateSegment(seg, segmentProgress(seg, f));
        }

        float interpolateSegment(int seg, float f) {
            return interpolate(values[seg - 1], values[seg], f);
        }

    }

}

/*
 * Paints the incoming image over the outgoing one in horizontal brush strokes, one row per stroke,
 * alternating between the left and right edges. prepare sets up the shared paint and blend modes
 * that drawFrame reuses every frame. drawFrame draws the target into a layer and keeps it only
 * where the brush bitmaps land.
 */
package animation;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

import app.common.BitmapLoader;
import app.slideshow.transition.EaseInterpolators;

public class PaintbrushAnimation extends DrawTransition {
    private final Bitmap brushBitmap = bitmapHelper.decodeResource(R.drawable.mask_paintbrush_1);
    private final Bitmap flippedBrushBitmap = BitmapLoader.flipBitmap(brushBitmap, "x");

    private Paint paint;

    private Xfermode originalXfermode;

    private Xfermode maskXfermode;

    private final Interpolator2 strokeTimer = new Interpolator2(5);
    private float stripWidth;
    float brushSpacing;
    float brushHeight;

    public PaintbrushAnimation(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);

        // With height 1000, each row is 200 tall and neighbouring strokes overlap by the 40-unit
        // spacing.
        this.brushHeight = this.height / 5f;
        this.brushSpacing = this.brushHeight / 5f;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void drawFrame(Canvas canvas) {
        canvas.drawBitmap(this.fromBitmap, null, this.getFullRectF(), this.paint);
        canvas.saveLayer(this.getFullRectF(), this.paint);
        canvas.drawBitmap(this.toBitmap, null, this.getFullRectF(), this.paint);
        // the next layer masks the target image with the brush strokes
        this.paint.setXfermode(this.maskXfermode);
        // Saved with DST_IN, this layer, when restored, keeps the target layer below only where
        // the strokes drawn into it have alpha; the mode is reset at once so the strokes
        // themselves draw normally.
        canvas.saveLayer(this.getFullRectF(), this.paint);
        this.paint.setXfermode(this.originalXfermode);
        canvas.drawColor(Color.TRANSPARENT);

        int visibleStrokes = this.strokeTimer.segmentIndex(this.progress);

        // Stroke i lies in row i - 1 and grows from width 0 to 112% of the width by its own eased
        // progress.
        for (int i = 1; i <= visibleStrokes; i++) {
            float progress = this.strokeTimer.segmentProgress(i, this.progress);

            progress = EaseInterpolators.cosineEase(progress);

            float rectWidth = interpolate(0, width * 1.12f, progress);

            float x1 = 0 - this.stripWidth, x2 = x1 + rectWidth;
            Bitmap bitmap = this.brushBitmap;

            // even strokes run from the right edge with the mirrored brush
            if (i % 2 == 0) {
                x2 = this.width + this.stripWidth;
                x1 = x2 - rectWidth;
                bitmap = this.flippedBrushBitmap;
            }
            // With height 1000, stroke 1 covers y -16 to 224 and stroke 2 covers 184 to 424.
            float y1 = this.brushHeight * (i - 1) - this.brushSpacing * 0.4f,
                    y2 = this.brushHeight + this.brushSpacing + y1;
            canvas.drawBitmap(bitmap, this.boundsOf(bitmap), new RectF(
                    x1, y1, x2, y2
            ), this.paint);
        }

        // The first restore masks the target layer with the strokes; the second composites the
        // result over the outgoing image.
        canvas.restore();
        canvas.restore();
    }

    @Override
    protected void prepare(Bitmap from, Bitmap to, int index) {
        this.stripWidth = this.width * 0.007f;

        this.paint = this.createPaint();
        this.originalXfermode = this.paint.getXfermode();

        this.maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }
}

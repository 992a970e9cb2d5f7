/*
 * Grows three concentric discs from the canvas centre over the outgoing bitmap and flashes a ring
 * of eight white spokes partway through. The first two discs use a flat color, the first at alpha
 * 80, and the third is textured with the incoming image and completes the reveal. The spokes
 * appear only while progress is above 0.1 and at most 0.6. They push outward and stretch in the
 * first phase, then keep moving out while shrinking to nothing in the second. prepare creates the
 * Paint and shader and records the paint state that drawFrame restores after each shape.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import app.slideshow.transition.EaseInterpolators;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

public class RotatingDotsEffect extends DrawTransition {
    private Paint paint;

    private final float maxRadius;
    private final float dotWidth;
    private final float halfWidth;
    private final int dotColor = blendValue(1.0f, 0.341f, 0.702f, 0.792f);
    private int savedColor;
    private int savedAlpha;
    private Shader savedShader;
    private BitmapShader bitmapShader;

    public RotatingDotsEffect(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
        // Sizes come from width and height in the constructor, so they depend on those fields
        // already being set by the superclass constructor.
        this.maxRadius = this.width * 0.43f;
        this.dotWidth = this.height * 0.0167f;
        this.halfWidth = this.width / 2f;
    }

    protected void drawFrame(Canvas canvas) {
        float radius = progress;
        float px = 0;
        float width2 = 0.0f;
        float transparency = 0f;
        float width1 = 0.0f;
        canvas.drawBitmap(fromBitmap, null, getFullRectF(), paint);
        for (int i = 0; i < 3; i++) {
            // Disc windows are (start 0, duration 0.65), (0.15, 0.7) and (0.25, 0.75), so the
            // image disc finishes at 1.0. The variable width2 here holds a 0..1 scale factor.
            width2 = interpolate(0.0f, 1.0f, EaseInterpolators.applyEaseInOut(easedProgress(i == 0 ? 0.0f : (i * 0.1f) + 0.05f, (i * 0.05f) + 0.65f, progress, null)));
            if(i < 2)
            {
                paint.setColor(dotColor);
            }
            if (i == 0)
            {
                // setColor also sets alpha, so alpha 80 must come after it for disc 0 to stay
                // translucent.
                paint.setAlpha(80);
            }
            if (i >= 2)
            {
                paint.setShader(bitmapShader);
            }
            // A radius of half the diagonal reaches the canvas corners from the centre, so a fully
            // grown disc covers the canvas.
            canvas.drawCircle(width / 2f, height / 2f, (getDiagonal() / 2.0f) * width2, paint);
            paint.setShader(savedShader);
            paint.setColor(savedColor);
            paint.setAlpha(savedAlpha);
        }
        boolean isDraw = true;

        // In this branch the odd names hold interpolation ends. The eased factor goes into radius,
        // the spoke's start offset runs from width2 to transparency, and its length runs from px
        // to width1.
        if (this.progress > 0.1f && this.progress <= 0.3f) {
            float factor = easedProgress(0.1f, 0.2f, this.progress, null);
            float applyEaseIn = EaseInterpolators.applyEaseIn(factor);
            float innerOffsetImage = maxRadius * 0.65f;

            float outerOffsetImage = maxRadius * 0.15f;
            float innerRadius = maxRadius * 0.3f;
            px = 0;
            radius = applyEaseIn;
            width1 = innerRadius;
            width2 = outerOffsetImage;
            transparency = innerOffsetImage;
        } else if (!(this.progress <= 0.3f) && !(this.progress > 0.6f)) {
            float factor = easedProgress(0.3f, 0.3f, this.progress, null);
            float applyEaseOut = EaseInterpolators.applyEaseOut(factor);
            float outerRadius = maxRadius * 1.0f;
            float innerRadius = maxRadius * 0.65f;
            px = outerRadius * 0.3f;
            radius = applyEaseOut;
            width1 = 0.0f;
            width2 = innerRadius;
            transparency = outerRadius;
        } else {
            isDraw = false;
        }
        if (isDraw) {
            // halfWidth is the centre x, so spokes start that far out from the centre. For width
            // 1080, maxRadius is 464.4, and at the end of the first phase a spoke runs from 841.86
            // to 981.18.
            float innerRadius = halfWidth + this.interpolate(width2, transparency, radius);
            float outerRadius = innerRadius + this.interpolate(px, width1, radius);
            // Each spoke is dotWidth tall and centred on the canvas's middle row. The corner
            // radius of half dotWidth rounds its ends fully.
            float offsetImage = (this.height / 2f) - (this.dotWidth / 2f);
            float t = offsetImage + dotWidth;
            paint.setColor(Color.WHITE);

            for (int spoke = 0; spoke < 8; spoke++) {
                canvas.save();
                // Eight spokes at 45-degree steps about the centre make a full ring.
                canvas.rotate(spoke * 45f, width / 2f, height / 2f);
                canvas.drawRoundRect(innerRadius,
                        offsetImage,
                        outerRadius,
                        t,
                        dotWidth * 0.5f, dotWidth * 0.5f,
                        paint);
                canvas.restore();
            }
            paint.setColor(savedColor);
        }
    }

    protected void prepare(Bitmap fromImage, Bitmap toImage, int index) {
        paint = createPaint();
        savedAlpha = paint.getAlpha();
        savedColor = paint.getColor();
        savedShader = paint.getShader();
        bitmapShader = fitShader(toImage);
    }
}

/*
 * Draws a circular reveal frame by frame: the outgoing bitmap fills the canvas, then a disc
 * anchored at the top-left corner grows out to the canvas diagonal. The disc is painted twice,
 * first in a flat color and then with the incoming image at a rising alpha. prepare builds the one
 * Paint and records its color, alpha and shader, which drawFrame puts back after each circle, so
 * prepare must run before drawFrame.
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

public class CircleRevealEffect extends DrawTransition {
    private Paint paint;
    private int fillColor;
    private float centerX;
    private float centerY;
    private BitmapShader bitmapShader;
    private int savedColor;
    private int savedAlpha;
    private Shader savedShader;

    public CircleRevealEffect(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
    }

    protected void drawFrame(Canvas canvas) {
        float radius;
        float progr = progress;
        float eased = EaseInterpolators.applyFastOut(progr);
        canvas.drawBitmap(fromBitmap, null, getFullRectF(), paint);
        // With the centre at (0,0), a radius equal to the diagonal just reaches the far corner, so
        // the disc covers the whole canvas when eased progress hits 1.
        radius = interpolate(0.0f, getDiagonal(), eased);
        paint.setColor(fillColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setColor(savedColor);

        // Alpha follows raw rather than eased progress, so the image fades in linearly over the
        // flat disc; at progress 0.5 this gives 127.5, cast to 127.
        float alpha = interpolate(0f, 255f, progr);
        paint.setAlpha((int) alpha);
        paint.setShader(bitmapShader);
        canvas.drawCircle(centerX, centerY, radius, paint);
        // Restoring alpha and shader keeps the next frame's drawBitmap from being drawn
        // translucent or through the image shader.
        paint.setAlpha(savedAlpha);
        paint.setShader(savedShader);
    }

    protected void prepare(Bitmap fromImage, Bitmap toImage, int index) {
        cycleFrame(4);
        this.fillColor = Color.parseColor("#FF7350");
        this.centerX = 0;
        this.centerY = 0;

        this.paint = createPaint();
        this.savedColor = paint.getColor();
        this.savedAlpha = paint.getAlpha();
        this.savedShader = paint.getShader();
        this.bitmapShader = fitShader(toImage);
    }
}

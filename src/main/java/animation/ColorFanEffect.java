/*
 * Sweeps five stacked square layers around the canvas's bottom-left corner. Four of them are flat
 * colored bands, each carrying a circle, and the last is textured with the incoming image. prepare
 * builds the square, the four band colors, the Paint and the image shader, and keeps the shader's
 * fitted matrix in baseMatrix. drawFrame paints the outgoing bitmap and then turns each layer from
 * 0 to 90 degrees on its own staggered schedule, so a later layer covers an earlier one. Paint
 * color and shader are put back after every layer.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import app.slideshow.transition.EaseInterpolators;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

public class ColorFanEffect extends DrawTransition {
    private Paint paint;
    private BitmapShader bitmapShader;
    private int savedColor;
    private final int fanColor = blendValue(0.4f, 1.0f, 1.0f, 1.0f);
    private Shader savedShader;
    private Matrix baseMatrix;

    private int[] colors;
    private RectF rect;
    private Matrix rotMatrix;

    public ColorFanEffect(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
    }

    protected void drawFrame(Canvas canvas) {

        canvas.drawBitmap(fromBitmap, null, getFullRectF(), paint);
        float duration = 0.4f;

        // Layer i is given start 0.15 * i and duration 0.4 for easedProgress, so layer 0 begins at
        // once and the image layer (i = 4) runs from 0.6 to 1.0 and finishes the transition.
        for(int i = 0; i <= 4; i++)
            {
                float start = 0.15f * i;
                float easedProgress = easedProgress(start, duration, progress, null);
                float degrees = interpolate(0f, 90f, EaseInterpolators.applyEaseOut(easedProgress));
                float offsetImage = 0; //Canh lai vi tri
                float innerRadius = width * 0.4f;
                // Index 0 falls through to the final else branch. The 0.4 set just above is
                // therefore kept only for i == 1.
                if (i == 1) {
                    offsetImage = 0.5f;
                    innerRadius = width * 0.4f;
                } else if (i == 2) {
                    offsetImage = 0.15f;
                    innerRadius = width * 0.3f;
                } else if (i == 3) {
                    offsetImage = 0.4f;
                    innerRadius = width * 0.3f;
                } else {
                    offsetImage = 0.3f;
                    innerRadius = width * 0.3f;
                }
                // The circle is placed in the square's unrotated frame, measured back from its
                // bottom-right corner and lifted by width * offsetImage, so it turns together with
                // its band.
                float angleOffsetX = innerRadius * 0.85f;
                float angleOffsetY = innerRadius * 1f;
                float x = rect.right - angleOffsetX;
                float y = rect.bottom - angleOffsetY;
                y = y - width * offsetImage;
                canvas.save();
                // The pivot (rect.right, rect.bottom) is (0, height). At 0 degrees the square lies
                // left of the canvas, and a 90-degree turn carries it to x 0..diagonal, y
                // height-diagonal..height, which covers the canvas because its side is the
                // diagonal.
                canvas.rotate(degrees, rect.right, rect.bottom);
                if (i == 4) {
                    // Rotating the shader matrix by -degrees cancels the canvas rotation, so the
                    // image stays still on screen while only its square's edge sweeps across.
                    rotMatrix.set(baseMatrix);
                    rotMatrix.postRotate(-degrees, rect.right, rect.bottom);
                    bitmapShader.setLocalMatrix(rotMatrix);
                    paint.setShader(bitmapShader);
                    canvas.drawRect(rect, paint);
                    paint.setShader(savedShader);
                    // Returning the shader to baseMatrix means the next frame starts again from
                    // the fitted matrix rather than from a rotated one.
                    bitmapShader.setLocalMatrix(baseMatrix);
                } else {
                    // The clip keeps the circle, which can stick out past its band, inside the
                    // band's square.
                    canvas.clipRect(rect);
                    paint.setColor(colors[i]);
                    canvas.drawRect(rect, paint);
                    paint.setColor(fanColor);
                    canvas.drawCircle(x, y, innerRadius, paint);
                    paint.setColor(savedColor);
                }
                canvas.restore();
            }

    }

    protected void prepare(Bitmap fromImage, Bitmap toImage, int index) {
        // The square's side is the diagonal. Its bottom-right corner sits at (0, height), so
        // before rotation it lies wholly off-canvas to the left.
        float padding = getDiagonal();
        float left = -padding;
        float top = height - padding;
        rect = new RectF(left, top, left + padding, top + padding);
        colors = new int[4];
        for(int i = 0; i < 4; i++)
        {
            // This value is the default and stays only for i == 0. The branches below replace it
            // for bands 1 to 3.
            colors[i] = blendValue(1, 0.871f, 0.126f, 0.322f);
            if (i == 1) {
                colors[i] = blendValue(1, 0.937f, 0.353f, 0.298f);
            } else if (i == 2) {
                colors[i] = blendValue(1, 0.973f, 0.757f, 0.251f);
            } else if (i == 3) {
                colors[i] = blendValue(1, 0.341f, 0.702f, 0.792f);
            }
        }
        paint = createPaint();
        savedColor = paint.getColor();
        savedShader = paint.getShader();
        bitmapShader = fitShader(toImage);
        baseMatrix = new Matrix();
        rotMatrix = new Matrix();
        // This captures whatever local matrix fitShader gave the shader, so drawFrame can rotate a
        // copy and then restore this one.
        bitmapShader.getLocalMatrix(baseMatrix);
    }
}

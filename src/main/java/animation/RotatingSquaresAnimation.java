/*
 * Reveals the incoming image through three centred squares that grow and rotate one after another
 * over the outgoing image: a frame, a smaller solid square, then a square as wide as the view.
 * prepare creates the paint, reusable paths, matrix and a shader of the target, so it must run
 * before drawFrame.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

import app.slideshow.transition.EaseInterpolators;

public class RotatingSquaresAnimation extends DrawTransition {
    private Path outerPath;
    private Path innerPath;

    private Paint paint;
    private Shader originalShader;
    private BitmapShader bitmapShader;
    private Matrix rotationMatrix;

    public RotatingSquaresAnimation(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
    }

    @Override
    protected void drawFrame(Canvas canvas) {
        canvas.drawBitmap(fromBitmap, null, getFullRectF(), paint);

        for (int i = 0; i < 3; i++) {
            // For width 1000 this base side is 707.1; the second square uses 71.5% of it, about
            // 505.6, and the third uses the full width.
            float squareSize = (float) Math.sqrt(Math.pow(width, 2) / 2f);
            float rotateFrom = 0, rotateTo = 0,
                    from = 0, to = 0, startFrom = 0;

            if (i == 0) {
                from = 0f;
                to = 0.4f;
                startFrom = 0f;
                rotateFrom = -75;
                rotateTo = 45;

            } else if (i == 1) {
                from = 0f;
                to = 0.35f;
                startFrom = 0.35f;
                float toSize = squareSize * .15f;
                squareSize = (squareSize - toSize * 2 + toSize * 0.1f);
                rotateFrom = 65;
                rotateTo = -45;
            } else if (i == 2) {
                from = 0.5f;
                to = 0.3f;
                startFrom = 0.7f;
                squareSize = width;
            }
            // Squares start at progress 0, 0.35 and 0.7; each scale runs from its from value to 1
            // while its angle turns from rotateFrom to rotateTo, so the third grows from half size
            // without turning.
            float p = EaseInterpolators.applyEaseOut(easedProgress(startFrom, to, progress, null));
            float size = interpolate(from, 1, p),
                    rotation = interpolate(rotateFrom, rotateTo, p);
            // a square stays hidden until its own start point
            if (progress <= startFrom) {
                size = 0;
                rotation = 0;
            }
            float size2 = squareSize * size / 2;
            float x = width / 2f - size2, y = height / 2f - size2;
            float x2 = x + size2 * 2, y2 = y + size2 * 2;
            // The paths are shared across squares and frames, so without reset earlier rectangles
            // would accumulate.
            outerPath.reset();
            outerPath.addRect(x, y, x2, y2, Path.Direction.CW);
            if (i == 0) {
                // the first square is drawn as a frame
                innerPath.reset();
                // The frame's border is 15% of the current side on each edge.
                float toSize = size2 * 2 * .15f;
                innerPath.addRect(x + toSize, y + toSize, x2 - toSize, y2 - toSize, Path.Direction.CW);
                outerPath.op(innerPath, Path.Op.DIFFERENCE);
            }
            rotationMatrix.setRotate(rotation, width / 2f, height / 2f);
            outerPath.transform(rotationMatrix);
            // The shader fills the path with the target image and is removed again so the shared
            // paint reaches the next frame's drawBitmap without it.
            paint.setShader(bitmapShader);
            canvas.drawPath(outerPath, paint);
            paint.setShader(originalShader);
        }
    }

    @Override
    protected void prepare(Bitmap from, Bitmap to, int index) {
        paint = createPaint();
        outerPath = new Path();
        innerPath = new Path();
        rotationMatrix = new Matrix();
        originalShader = paint.getShader();
        bitmapShader = fitShader(to);
    }

}

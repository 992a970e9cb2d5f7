/*
 * Moves three circular windows onto the incoming image along curved paths above the outgoing
 * bitmap. prepare turns normalized control points into one cubic Bezier Path per dot, scaled to
 * the canvas. It also stores each dot's maximum size and its Interpolator2, and gives the shared
 * Paint a shader of the incoming image. drawFrame, for each dot, finds a point along its path with
 * the reused PathMeasure and grows the circle there on a staggered schedule.
 */
package animation;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import app.slideshow.transition.EaseInterpolators;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

public class PathCirclesEffect extends DrawTransition {

    private Interpolator2[] dotEases;
    private float[] radii;

    private Path[] paths;
    private Paint paint;
    private PathMeasure pathMeasure;

    public PathCirclesEffect(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void drawFrame(Canvas canvas) {
        canvas.drawBitmap(fromBitmap, null, getFullRectF(), paint);
        for (int i = 0; i < 3; i++) {
            Path circlePath = paths[i];
            // Despite its name, this value is the start offset passed to easedProgress: 0, 0.175
            // and 0.35. With duration 0.65 the third dot ends exactly at 1.0.
            float duration = i * 0.17500001f;
            float easedProgress = easedProgress(duration, 0.65f, progress, null);
            // The size curve runs the ease-out result through the dot's own Interpolator2. The
            // position along the path uses a cosine ease of the same local progress instead.
            float radiusProgress = dotEases[i].valueAt(EaseInterpolators.applyEaseOut(easedProgress));
            float lengthProgress = EaseInterpolators.cosineEase(easedProgress);
            // This two-element buffer receives the x and y that getPosTan writes. It is allocated
            // on every pass, which is why the method carries the DrawAllocation suppression.
            float[] pos = new float[2];
            // The PathMeasure is shared, so it must be pointed at this dot's path before the
            // length is read. Passing false keeps the open curve from being closed back to its
            // start.
            pathMeasure.setPath(circlePath, false);
            pathMeasure.getPosTan(pathMeasure.getLength() * lengthProgress, pos, null);
            canvas.save();
            canvas.drawCircle(pos[0], pos[1],
                    (radii[i] / 2f) * radiusProgress, paint);
            canvas.restore();
        }
    }

    @Override
    protected void prepare(Bitmap fromImage, Bitmap toImage, int index) {
        paths = new Path[3];
        radii = new float[3];
        dotEases = new Interpolator2[3];
        // These are dot 0's control points and size. Dots 1 and 2 replace them in the branches
        // below, and each pass starts again from these defaults.
        for (int i = 0; i < 3; i++) {
            PointF start = new PointF(0.07f, 0.93f);
            PointF topRight = new PointF(0.35f, 0.78f);
            PointF middleRight = new PointF(0.41f, 0.52f);
            PointF bottomRight = new PointF(0.18f, 0.32f);
            float radius = 0.75f;
            Interpolator2 interpolator2 = new Interpolator2(0.0f, 0.15f, 0.2f, 0.25f, 1.0f);
            if (i == 1) {
                radius = 0.9f;
                start = new PointF(0.84f, 0.93f);
                topRight = new PointF(0.61f, 0.83f);
                middleRight = new PointF(0.52f, 0.43f);
                bottomRight = new PointF(0.68f, 0.31f);
                interpolator2 = new Interpolator2(0.0f, 0.1f, 0.2f, 0.25f, 1.0f);
            } else if (i == 2) {
                radius = 1.45f;
                start = new PointF(0.93f, 0.65f);
                topRight = new PointF(0.7f, 0.72f);
                middleRight = new PointF(0.52f, 0.9f);
                bottomRight = new PointF(0.5f, 1.12f);
                interpolator2 = new Interpolator2(0.0f, 0.05f, 0.1f, 0.15f, 1.0f);
            }
            Path path = new Path();
            // Control points are fractions of the canvas, so (0.07, 0.93) on a 1080x1920 canvas
            // starts at about (75.6, 1785.6). Values above 1, such as dot 2's 1.12, end below the
            // bottom edge.
            path.moveTo(width * start.x,
                    height * start.y);
            path.cubicTo(width * topRight.x, height * topRight.y,
                    width * middleRight.x, height * middleRight.y,
                    width * bottomRight.x, height * bottomRight.y);
            paths[i] = path;
            radii[i] = radius * width;
            dotEases[i] = interpolator2;
        }
        paint = createPaint();
        // The circles draw with this shader, so each shows the matching part of the incoming image
        // rather than a flat color.
        paint.setShader(fitShader(toImage));
        pathMeasure = new PathMeasure();
    }
}

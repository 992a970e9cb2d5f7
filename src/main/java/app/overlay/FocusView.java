/*
 * Shows an adjustable focus outline, either a circle or a long band, that the user drags, pinches
 * and rotates, and reports its area to a listener as fractions of the view size. Each touch event
 * goes to scale, rotation and scroll detectors; their callbacks only write deltas into fields,
 * updateFocus applies and clamps those deltas on the current frame, redraws and notifies the
 * listener, and resetDeltas then zeroes them. onMeasure sizes both frames and the border segments
 * from the view size and applies the default rect and rotation to the active type. The outline
 * hides 1.5 s after the last update. updateFocus only runs once enable has executed from the
 * posted runnable.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.AppUtils;
import app.common.RotationDetector;

public class FocusView extends View {

    /**
     * Points at circleFrame, at rectFrame, or is null for type 0. Both frames persist, so
     * switching types keeps each shape's last position, scale and rotation.
     */
    private FocusFrame currentFrame;
    // used to draw focus area
    private Paint paint;
    // focus type: 0 none, 1 circle, 2 rectangle
    private int focusType;
    // hides the focus outline after a delay
    private Handler handler;
    private Runnable hideRunnable;
    // store delta between each gesture to update focus attribute
    private float rotationDelta = 0, scaleDelta = 0;
    private float deltaX = 0, deltaY = 0;
    // circular focus area
    private FocusFrame circleFrame;
    // rectangular focus area
    private FocusFrame rectFrame;
    // bounds for rectangular focus area
    private List<LineSegment> edges;
    // gesture handler
    private GestureDetector gestureDetector;
    // scale gesture handler
    private ScaleGestureDetector scaleDetector;
    // rotation handler
    private RotationDetector rotationDetector;
    // whether the focus outline is shown
    private boolean visible;
    // whether view is started or not
    private boolean started;
    // size used by the last onMeasure that set up the frames
    private int lastWidth = -1, lastHeight = -1;


    // default focus area, normalized to the view size
    private RectF defaultFocusRect;
    // default rotation of the focus area
    private float defaultRotation;
    // notified while the focus area changes
    private FocusListener focusListener;

    /**
     * Only the start flag matters before enable runs; setFocusType calls made earlier just store
     * the type.
     */
    public FocusView(Context context) {
        super(context);
        defaultRotation = 0;
        visible = true;
        focusType = 0;
        rotationDelta = 0;
        scaleDelta = 0;
        deltaX = 0;
        deltaY = 0;
        started = false;

        init();
    }

    // * private methods *

    private static PointF intersect(PointF p1, PointF p2, PointF p3, PointF p4) {
        float c1 = p1.x * (p2.y - p1.y) + p1.y * (p1.x - p2.x);
        float c2 = p3.x * (p4.y - p3.y) + p3.y * (p3.x - p4.x);
        float determinant = (p2.y - p1.y) * (p3.x - p4.x) - (p4.y - p3.y) * (p1.x - p2.x);
        if (determinant == 0)
            return new PointF(Float.MAX_VALUE, Float.MAX_VALUE);
        float x = ((p3.x - p4.x) * c1 - (p1.x - p2.x) * c2) / determinant;
        float y = ((p2.y - p1.y) * c2 - (p4.y - p3.y) * c1) / determinant;
        return new PointF(x, y);
    }

    /**
     * Angle is in degrees, as Matrix.setRotate expects.
     */
    private static PointF rotatePoint(PointF p, float angle, PointF c) {
        Matrix m = new Matrix();
        m.setRotate(angle, c.x, c.y);
        float[] coordinates = {p.x, p.y};
        m.mapPoints(coordinates);
        return new PointF(coordinates[0], coordinates[1]);
    }

    private static LineSegment rotateSegmentAround(LineSegment l1, float angle, PointF c) {
        PointF point1 = new PointF(l1.startX, l1.startY);
        PointF point2 = new PointF(l1.endX, l1.endY);
        point1 = rotatePoint(point1, angle, c);
        point2 = rotatePoint(point2, angle, c);
        return new LineSegment(point1.x, point1.y, point2.x, point2.y);
    }

    private void init() {
        circleFrame = new FocusFrame();
        rectFrame = new FocusFrame();
        edges = new ArrayList<>();
        defaultFocusRect = new RectF();

        gestureDetector = new GestureDetector(getContext(), new ScrollListener());
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        rotationDetector = new RotationDetector(new RotationListener());

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AppUtils.dpToPx(2, getContext()));
        paint.setAntiAlias(true);

        handler = new Handler();

        hideRunnable = () -> hideFocus();
        // Posting defers enable until the view is attached and laid out, so the first updateFocus
        // sees a real size.
        post(() -> enable());
    }

    private void hideFocus() {
        visible = false;
        invalidate();
    }

    private void enable() {
        started = true;
        setFocusType(focusType);
    }

    private LineSegment rotateSegment(LineSegment l1, float angle) {
        return rotateSegmentAround(l1, angle, l1.getMidpoint());
    }

    /**
     * Builds a short 60 px segment through the center along the frame's rotation, extends it to a
     * line across the view, and returns the chord between the two border crossings nearest the
     * view center. Example: in a 400x800 view with rotation 0 and center (50,300), the left and
     * right borders give (0,300) and (400,300), and the top and bottom borders are parallel, so
     * the chord's midpoint is (200,300). The band can therefore only move across its own
     * direction.
     */
    private LineSegment clipToEdges(PointF center) {
        LineSegment segment = new LineSegment(center.x - 30, center.y, center.x + 30, center.y);
        segment = rotateSegment(segment, currentFrame.rotation);
        List<PointF> intersections = new ArrayList<>();

        // find all points by making intersections with edges
        for (int i = 0; i < edges.size(); i++) {
            LineSegment edge = edges.get(i);
            intersections.add(intersect(segment.getStart(), segment.getEnd(), edge.getStart(),
                    edge.getEnd()));
        }

        // sort all intersections by distance from the view center. Farthest intersections go to the end of the list
        for (int i = 0; i < intersections.size(); i++) {
            // Bubble sort; with four edges this is a handful of comparisons.
            for (int j = 1; j < (intersections.size() - i); j++) {
                PointF a = intersections.get(j - 1);
                PointF b = intersections.get(j);

                if ((float) Math.sqrt(Math.pow(getWidth() / 2f - a.x, 2) +
                        Math.pow(getHeight() / 2f - a.y, 2)) > (float) Math.sqrt(Math.pow(getWidth() / 2f - b.x, 2) + Math.pow(getHeight() / 2f - b.y, 2))) {
                    Collections.swap(intersections, j - 1, j);
                }
            }
        }

        // return line segment connecting nearest intersections
        return new LineSegment(intersections.get(0).x, intersections.get(0).y,
                intersections.get(1).x, intersections.get(1).y);
    }

    private void resetDeltas() {
        deltaX = deltaY = rotationDelta = scaleDelta = 0;
    }

    /**
     * Applies the pending deltas. The hide timer restarts first, so the outline stays shown while
     * gestures continue.
     */
    private void updateFocus() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 1500);

        visible = true;

        if (currentFrame != null) {
            currentFrame.center.x += deltaX;
            currentFrame.center.y += deltaY;

            float topxBound = getWidth();
            float topyBound = getHeight();
            float bottomxBound = 0;
            float bottomyBound = 0;
            if (focusType == 1) {
                // A circle may leave the view by 20% of its current diameter (half minus 30%).
                // Example: base 140 at scale 1 gives an offset of 28, so center x lies in [-28,
                // width+28]; a band is clamped to the view itself.
                float offset = ((currentFrame.baseWidth * currentFrame.scale) / 2f) - ((currentFrame.baseWidth * currentFrame.scale) * 0.3f);
                bottomxBound = -offset;
                bottomyBound = -offset;
                topxBound = getWidth() + offset;
                topyBound = getHeight() + offset;
            }
            if (currentFrame.center.x < bottomxBound)
                currentFrame.center.x = bottomxBound;
            if (currentFrame.center.x > topxBound)
                currentFrame.center.x = topxBound;
            if (currentFrame.center.y < bottomyBound)
                currentFrame.center.y = bottomyBound;
            if (currentFrame.center.y > topyBound)
                currentFrame.center.y = topyBound;

            if (focusType == 2) {
                LineSegment clipped = clipToEdges(currentFrame.center);
                // After clamping, the band's center snaps onto the midpoint of its chord across
                // the view.
                currentFrame.center = clipped.getMidpoint();
            }

            currentFrame.scale += scaleDelta;
            if (currentFrame.scale < currentFrame.minScale)
                currentFrame.scale = currentFrame.minScale;
            if (currentFrame.scale > currentFrame.maxScale)
                currentFrame.scale = currentFrame.maxScale;

            currentFrame.rotation -= rotationDelta;
            // The Java remainder keeps the sign, so rotation stays in (-360, 360).
            currentFrame.rotation %= 360;
        }

        invalidate();

        RectF rectF = new RectF();
        float rotation = 0;

        // With no frame (type 0), the listener receives an empty rect and a rotation of 0.
        if (currentFrame != null) {
            rectF = currentFrame.getBounds();
            rotation = currentFrame.rotation;
        }

        if (focusListener != null) {
            // Bounds are divided by the view size so the listener gets values from 0 to 1 while
            // the frame is inside the view; a circle pushed past an edge gives values outside that
            // range.
            focusListener.onFocusUpdate(focusType, rectF.left / getWidth(), rectF.top / getHeight(),
                    rectF.right / getWidth(), rectF.bottom / getHeight(), rotation, this);
        }
    }

    // * override methods *
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (currentFrame == null || !visible) return;

        RectF rect = currentFrame.getBounds();

        canvas.save();
        // The canvas is rotated about the frame center, so getBounds can stay axis-aligned.
        canvas.rotate(currentFrame.rotation, currentFrame.center.x, currentFrame.center.y);

        if (focusType == 1)
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2f, paint);
        else if (focusType == 2)
            canvas.drawRect(rect, paint);

        canvas.restore();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // get height and width bounds
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Frames are rebuilt only on a real size change; otherwise each re-measure would undo the
        // user's edits.
        if (width == lastWidth && height == lastHeight) return;
        lastWidth = width;
        lastHeight = height;

        // set up initial coordinates
        int minSize = Math.min(width, height);
        // The diagonal, e.g. 400x800 gives ceil(894.43) = 895.
        int maxSize = (int) Math.ceil(Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2)));

        // For 400x800 the circle's base is 140, and its maxScale is (895 - 44.75) / 140 ≈ 6.07, so
        // it can grow to almost the diagonal.
        circleFrame.baseWidth = Math.round(minSize * 0.35f);
        circleFrame.baseHeight = circleFrame.baseWidth;
        circleFrame.maxScale = (maxSize - (maxSize * 0.05f)) / circleFrame.baseHeight;
        circleFrame.minScale = 0.3f;
        circleFrame.scale = 1;
        circleFrame.center = new PointF(width / 2f, height / 2f);
        circleFrame.rotation = 0;

        if (focusType == 1) {
            // The default rect's normalized height becomes the circle's diameter, e.g. 0.25 * 800
            // / 140 ≈ 1.43. Defaults are applied only here, for the type set at measure time.
            circleFrame.scale = defaultFocusRect.height() * height / circleFrame.baseHeight;
            circleFrame.center = new PointF(width * defaultFocusRect.centerX(),
                    height * defaultFocusRect.centerY());
            circleFrame.rotation = defaultRotation;
        }

        // The band is twice the diagonal long, so it still crosses the whole view at any rotation;
        // only its thickness scales (380 px maximum height gives 2.375 for 400x800... see
        // getBounds).
        rectFrame.baseWidth = Math.round(maxSize * 2);
        rectFrame.baseHeight = Math.round(rectFrame.baseWidth * 0.2f);
        rectFrame.maxScale = (maxSize - (maxSize * 0.05f)) / rectFrame.baseHeight;
        rectFrame.minScale = 0.3f;
        rectFrame.scale = 1;
        rectFrame.center = new PointF(width / 2f, height / 2f);
        rectFrame.rotation = 0;

        if (focusType == 2) {
            rectFrame.scale = defaultFocusRect.height() * height / rectFrame.baseHeight;
            rectFrame.center = new PointF(width * defaultFocusRect.centerX(),
                    height * defaultFocusRect.centerY());
            rectFrame.rotation = defaultRotation;
        }

        // The view borders are rebuilt on every size change, in view coordinates, for clipToEdges.
        edges.clear();
        edges.add(new LineSegment(0, 0, width, 0));
        edges.add(new LineSegment(width, 0, width, height));
        edges.add(new LineSegment(width, height, 0, height));
        edges.add(new LineSegment(0, height, 0, 0));
    }

    /**
     * Order matters: detectors fill the deltas, updateFocus consumes them, and the reset keeps
     * them from being applied again on the next event. Returning true keeps the whole gesture
     * stream coming here.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        rotationDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        updateFocus();
        resetDeltas();
        return true;
    }

    // * public methods *
    public void setFocusType(int _focusType) {
        focusType = _focusType;

        if (focusType == 0)
            currentFrame = null;
        else if (focusType == 1)
            currentFrame = circleFrame;
        else if (focusType == 2)
            currentFrame = rectFrame;

        if (started) updateFocus();
    }

    public void setDefaultNormalizedFocusRect(RectF rectF) {
        defaultFocusRect = rectF;
    }

    public void setDefaultRotation(float rotation) {
        defaultRotation = rotation;
    }

    public void setFocusListener(FocusListener listener) {
        focusListener = listener;
    }

    // * public interface *
    public interface FocusListener {
        void onFocusUpdate(int focusType, float left, float top, float right, float bottom,
                           float rotation, FocusView focusView);
    }

    // * private classes *
    private static class LineSegment {
        float startX, startY, endX, endY;

        LineSegment() {

        }

        PointF getMidpoint() {
            return new PointF((startX + endX) / 2f, (startY + endY) / 2f);
        }

        PointF getStart() {
            return new PointF(startX, startY);
        }

        PointF getEnd() {
            return new PointF(endX, endY);
        }

        LineSegment(float startX, float startY, float endX, float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
    }

    /**
     * Inner rather than static, so getBounds can read the view's focusType.
     */
    private class FocusFrame {
        PointF center;
        int baseWidth, baseHeight;
        float scale, minScale, maxScale;
        float rotation;

        FocusFrame() {
            center = new PointF();
        }

        /**
         * A circle scales both sides; a band keeps its full length and scales only its thickness.
         * With type 0 the rect has zero size at the center.
         */
        RectF getBounds() {

            float width = 0;
            float height = 0;

            if (focusType == 1) {
                width = baseWidth * scale;
                height = baseHeight * scale;
            }
            if (focusType == 2) {
                width = baseWidth;
                height = baseHeight * scale;
            }

            return new RectF(center.x - width / 2f, center.y - height / 2f,
                    center.x - width / 2f + width, center.y - height / 2f + height);
        }
    }

    /**
     * onScroll distances are the previous position minus the current one, so negating them moves
     * the frame with the finger.
     */
    private class ScrollListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            deltaX = -distanceX;
            deltaY = -distanceY;
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The pinch change is amplified: a factor of 1.05 adds 0.15 to the scale.
            scaleDelta = (detector.getScaleFactor() - 1) * 3f;
            return true;
        }
    }

    private class RotationListener implements RotationDetector.OnRotationListener {
        @Override
        public void onRotation(RotationDetector rotationDetector, float angle) {
            // Stored as-is and subtracted from the frame rotation in updateFocus.
            rotationDelta = angle;
        }
    }
}

/*
 * Turns raw touch events into drag, scale, rotation, touch-down, extra-finger and touch-up
 * callbacks on a single GestureListener. onTouchEvent is the only entry point: it reports the
 * down, feeds the same event to a GestureDetector for scrolling, a ScaleGestureDetector and a
 * RotationDetector, and reports up or cancel last. lastTouch holds the first finger's down
 * position from ACTION_DOWN until ACTION_UP or ACTION_CANCEL and is null at all other times. A
 * null listener is tolerated everywhere; events are still fed to the detectors.
 */
package slideshow.layer.editor;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.common.RotationDetector;

public class GestureHandler {
    private GestureDetector gestureDetector;
    private GestureListener listener;
    private PointF lastTouch;
    private RotationDetector rotationDetector;
    private ScaleGestureDetector scaleDetector;

    public interface GestureListener {
        void onDrag(float dx, float dy);

        void onPointerDown(float x, float y);

        void onRotate(float angleDiff);

        void onScale(float factor);

        void onTouchDown(float x, float y);

        void onTouchUp(float x, float y);
    }

    private class DragListener extends GestureDetector.SimpleOnGestureListener {
        private DragListener() {
        }

        /**
         * GestureDetector reports distance as previous minus current position, so the sign is
         * flipped to give the movement. A finger moving from x=100 to x=110 gives distanceX=-10,
         * and onDrag receives dx=+10.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (GestureHandler.this.getListener(GestureHandler.this) == null) {
                return true;
            }
            GestureHandler.this.getListener(GestureHandler.this).onDrag(-distanceX, -distanceY);
            return true;
        }
    }

    private class RotationListener implements RotationDetector.OnRotationListener {
        private RotationListener() {
        }

        /**
         * The detector's angle is passed on with its sign flipped.
         */
        @Override
        public void onRotation(RotationDetector rotationDetector, float angle) {
            if (GestureHandler.this.getListener(GestureHandler.this) != null) {
                GestureHandler.this.getListener(GestureHandler.this).onRotate(-angle);
            }
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        /**
         * Returning true marks each step as handled, so every getScaleFactor value is relative to
         * the previous step. The listener therefore receives incremental factors that it must
         * multiply, not replace.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (GestureHandler.this.getListener(GestureHandler.this) == null) {
                return true;
            }
            GestureHandler.this.getListener(GestureHandler.this).onScale(detector.getScaleFactor());
            return true;
        }
    }

    /**
     * The three detectors are created once and live as long as this handler.
     */
    public GestureHandler(Context context, GestureListener gestureListener) {
        this.rotationDetector = new RotationDetector(new RotationListener());
        this.listener = gestureListener;
        this.gestureDetector = new GestureDetector(context, new DragListener());
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * Static accessor through which the inner detector listeners read the current listener.
     */
    static GestureListener getListener(GestureHandler gestureHandler) {
        return gestureHandler.listener;
    }

    /**
     * Returns null when no gesture is in progress. It is non-null while a finger that went down on
     * this handler is still down.
     */
    public PointF getLastTouch() {
        return this.lastTouch;
    }

    public void onTouchEvent(MotionEvent event) {
        // The down is reported before the detectors run, so a layer is selected before the first
        // drag reaches it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.lastTouch = new PointF(event.getX(), event.getY());
            if (this.listener != null) {
                this.listener.onTouchDown(event.getX(), event.getY());
            }
        }
        // When an extra finger lands, that finger's position is reported.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && this.listener != null) {
            // Resolves the index of the pointer that just went down, so its own coordinates are
            // reported rather than the first finger's.
            int pointerIndex = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
            this.listener.onPointerDown(event.getX(pointerIndex), event.getY(pointerIndex));
        }
        this.gestureDetector.onTouchEvent(event);
        this.scaleDetector.onTouchEvent(event);
        this.rotationDetector.onTouchEvent(event);
        // Up is reported after the detectors, so the gesture's last movement lands before the
        // selection is cleared.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (this.listener != null) {
                this.listener.onTouchUp(event.getX(), event.getY());
            }
            this.lastTouch = null;
        }
    }
}

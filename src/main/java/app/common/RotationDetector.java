/*
 * Tracks the angle of the line from pointer 0 to pointer 1 and, on each move, passes the listener
 * the change since the previous move. Tracking starts when a pointer-down leaves exactly two
 * fingers down. It stops on any lift or cancel and restarts only on such a pointer-down.
 * onTouchEvent returns true for every event.
 */
package app.common;

import android.view.MotionEvent;

/**
 * Reports how far the line between the first two fingers turns between touch events. The angle is
 * in degrees, positive when the fingers turn counterclockwise on screen, and always within
 * (-180, 180].
 */
public class RotationDetector {

    public interface OnRotationListener {
        void onRotation(RotationDetector detector, float angleDelta);
    }

    private final OnRotationListener listener;
    private float lastAngle;
    private boolean tracking;

    public RotationDetector(OnRotationListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastAngle = lineAngle(event);
                    tracking = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && event.getPointerCount() >= 2) {
                    float angle = lineAngle(event);
                    // Screen y grows downward, so a counterclockwise turn lowers the atan2 angle
                    // and last minus new is positive. Wrapping keeps each step short: going from
                    // 170 to -170, the raw delta of 340 becomes -20.
                    float delta = lastAngle - angle;
                    if (delta > 180) delta -= 360;
                    if (delta <= -180) delta += 360;
                    lastAngle = angle;
                    listener.onRotation(this, delta);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
        }
        return true;
    }

    private static float lineAngle(MotionEvent event) {
        // Only pointers 0 and 1 count, and any further fingers are ignored.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}

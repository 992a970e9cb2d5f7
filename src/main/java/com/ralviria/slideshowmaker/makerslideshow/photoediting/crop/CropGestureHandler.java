/*
 * Feeds every touch event to both a GestureDetector and a ScaleGestureDetector, so taps, drags,
 * flings and pinches from one event stream all reach a single GestureCallback. Each listener
 * reports nothing while no callback is set and returns true either way.
 */
package com.ralviria.slideshowmaker.makerslideshow.photoediting.crop;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 터치 이벤트를 제스처 콜백으로 전달합니다.
 */
public class CropGestureHandler {

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private GestureCallback callback;

    public CropGestureHandler(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }


    public void onTouchEvent(MotionEvent event) {
        // Both detectors see each event, so a pinch and a drag can be reported from the same
        // gesture.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
    }

    public void setCallback(GestureCallback callback) {
        this.callback = callback;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (callback == null) return true;
            // getScaleFactor is the change since the previous scale event, not since the pinch
            // began: 1.05 means 5 percent larger than the last frame. The focus point is the
            // anchor to scale around.
            callback.onScale2(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if (callback == null) return true;
            callback.onDown2(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            if (callback == null) return true;
            callback.onDoubleTap2(ev.getX(), ev.getY());
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (callback == null) return true;
            // GestureDetector gives distance as previous minus current position, so negating it
            // yields the finger's movement: moving right by 10 px arrives as distanceX -10 and is
            // passed on as dx 10.
            callback.onScroll2(-distanceX, -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (callback == null) return true;
            // Velocities are passed through in pixels per second, as GestureDetector reports them.
            callback.onFling2(velocityX, velocityY);
            return true;
        }
    }

    public interface GestureCallback {
        void onDown2(float x, float y);

        void onScroll2(float dx, float dy);

        void onDoubleTap2(float x, float y);

        void onScale2(float factor, float anchorX, float anchorY);

        void onFling2(float velocityX, float velocityY);
    }
}

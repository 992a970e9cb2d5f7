/*
 * Sets how long RecyclerView smooth scrolls take: smoothScrollToPosition builds a new
 * LinearSmoothScroller on each call, and its time per pixel comes from the scrollSpeed field, so a
 * value given to setScrollSpeed applies to scrolls started after the call.
 */
package com.ralviria.slideshowmaker.makerslideshow.viewcustom;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds spent per inch of travel, because it is divided by the screen's dots per inch
     * below; a larger value scrolls more slowly.
     */
    private float scrollSpeed = 200f;

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public float getScrollSpeed() {
        return scrollSpeed;
    }

    public void setScrollSpeed(float speed) {
        this.scrollSpeed = speed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Turns milliseconds per inch into milliseconds per pixel: at 400 dpi, 200 / 400 =
                // 0.5 ms per pixel, so a 1000-pixel scroll lasts about 500 ms.
                return SpeedyLinearLayoutManager.this.getScrollSpeed() / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return super.computeScrollVectorForPosition(targetPosition);
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}

/*
 * Turns a fling velocity into a stream of per-frame position deltas. fling asks a Scroller to
 * simulate an unbounded fling from the origin. A ValueAnimator lasting the Scroller's computed
 * duration then acts as a frame clock: each tick samples the Scroller and passes the change since
 * the previous tick to the FlingListener. A new fling or a call to stop ends any fling in
 * progress.
 */
package com.ralviria.slideshowmaker.makerslideshow.photoediting.crop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.Scroller;

public class FlingAnimator {
    private Scroller scroller;
    private ValueAnimator animator;
    private int lastX;
    private int lastY;
    private FlingListener listener;

    public void setListener(FlingListener flingListener) {
        this.listener = flingListener;
    }

    public FlingAnimator(Context context) {
        this.scroller = new Scroller(context);
    }

    public void fling(int velocityX, int velocityY) {
        this.stop();
        // Bounds from Integer.MIN_VALUE to Integer.MAX_VALUE leave the fling effectively
        // unclamped, and starting at 0,0 lets lastX and lastY start at 0 as well.
        this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.lastX = 0;
        this.lastY = 0;
        this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // A null interpolator makes the animator linear, but its value is unused anyway, since the
        // Scroller computes positions from its own clock.
        this.animator.setInterpolator(null);
        this.animator.setDuration(this.scroller.getDuration());
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FlingAnimator.this.scroller.computeScrollOffset();
                int currX = FlingAnimator.this.scroller.getCurrX();
                int currY = FlingAnimator.this.scroller.getCurrY();
                // Deltas rather than positions are reported, for example currX 120 after lastX 80
                // gives deltaX 40; the int values are widened to float for the listener.
                int deltaX = currX - FlingAnimator.this.lastX;
                int deltaY = currY - FlingAnimator.this.lastY;
                FlingAnimator.this.lastX = currX;
                FlingAnimator.this.lastY = currY;
                if (FlingAnimator.this.listener != null) {
                    FlingAnimator.this.listener.onScroll3(deltaX, deltaY);
                }

            }
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FlingAnimator.this.stop();
            }
        });
        this.animator.start();
    }

    public void stop() {
        if (this.animator != null) {
            // Forcing the Scroller to finish and removing the listeners before end() keeps end()
            // from producing one more delta or re-entering stop.
            this.scroller.forceFinished(true);
            this.animator.removeAllListeners();
            this.animator.removeAllUpdateListeners();
            this.animator.end();
            this.animator = null;
        }

    }

    public interface FlingListener {
        void onScroll3(float x, float y);
    }
}

/*
 * Drives a 0-to-1 progress value over a set duration and tracks a target change. setTarget shifts
 * the old target into previous, and start runs the animation. On each frame the listener is
 * notified and can read the fraction through interpolate. When the run ends or is stopped,
 * progress returns to 0 and the listener is notified once more, so interpolate then yields its
 * start argument.
 */
package com.ralviria.slideshowmaker.makerslideshow.photoediting.crop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class ProgressAnimator {
    private ValueAnimator animator;
    private int current = 0;
    private int previous = 0;
    private ProgressListener listener;
    private float progress;

    /**
     * Maps the current progress onto a range, for example progress 0.5 between 20 and 60 gives 40.
     */
    public float interpolate(float start, float end) {
        return start + this.progress * (end - start);
    }

    public int getCurrent() {
        return this.current;
    }

    public int getPrevious() {
        return this.previous;
    }

    public boolean isRunning() {
        return this.animator != null && this.animator.isRunning();
    }

    /**
     * Each call moves the old target into previous, so two calls in a row lose the first previous
     * value; for example, current 2 followed by setTarget(5) gives previous 2 and current 5.
     */
    public void setTarget(int target) {
        this.previous = this.current;
        this.current = target;
    }

    public void setListener(ProgressListener progressListener) {
        this.listener = progressListener;
    }

    public void start(long duration) {
        this.stop();
        this.progress = 0.0F;
        this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.animator.setDuration(duration);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ProgressAnimator.this.progress = (Float) animation.getAnimatedValue();
                if (ProgressAnimator.this.listener != null) {
                    ProgressAnimator.this.listener.onProgress();
                }

            }
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Natural end also goes through stop, so isRunning turns false and the reset-to-0
                // notice is sent.
                ProgressAnimator.this.stop();
            }
        });
        this.animator.start();
    }

    public void stop() {
        if (this.animator != null) {
            // Listeners are removed before end() so that end() neither pushes progress to 1
            // through an update nor re-enters stop.
            this.animator.removeAllListeners();
            this.animator.removeAllUpdateListeners();
            this.animator.end();
            this.animator = null;
            this.progress = 0.0F;
            if (this.listener != null) {
                this.listener.onProgress();
            }
        }

    }

    public interface ProgressListener {
        void onProgress();
    }
}

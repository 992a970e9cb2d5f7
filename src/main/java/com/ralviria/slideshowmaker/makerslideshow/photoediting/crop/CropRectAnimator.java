/*
 * Animates a crop rectangle between two states over a given time. Four setters each store a start
 * value in the X argument and an end value in the Y argument. On each frame of a 0-to-1
 * ValueAnimator, all four pairs are interpolated and passed to the RectListener, while the
 * CropStateListener gets the raw fraction plus start and end notices. Setters and listeners are
 * read directly on every frame, so changes made mid-run take effect on the next frame, and both
 * listeners may be null.
 */
package com.ralviria.slideshowmaker.makerslideshow.photoediting.crop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class CropRectAnimator {
    private ValueAnimator animator;
    private CropStateListener listener;
    /**
     * Each pair below holds a start value in its X field and an end value in its Y field, not a
     * coordinate pair.
     */
    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
    private float thirdX;
    private float thirdY;
    private float fourthX;
    private float fourthY;
    private RectListener rectListener;

    public CropRectAnimator() {
    }

    public void setListener(CropStateListener cropStateListener) {
        this.listener = cropStateListener;
    }

    public void setFirstPoint(float x, float y) {
        this.firstX = x;
        this.firstY = y;
    }

    public void setSecondPoint(float x, float y) {
        this.secondX = x;
        this.secondY = y;
    }

    public void setRectListener(RectListener rectListener) {
        this.rectListener = rectListener;
    }

    public void setThirdPoint(float x, float y) {
        this.thirdX = x;
        this.thirdY = y;
    }

    public void setFourthPoint(float x, float y) {
        this.fourthX = x;
        this.fourthY = y;
    }

    /**
     * Linear interpolation, for example lerp(10, 30, 0.25) = 10 + 0.25 * 20 = 15; a fraction of 0
     * gives start and 1 gives end.
     */
    private float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    /**
     * Restarting calls stop first, so a running animation reports onResetEnd before the new run
     * reports onResetStart.
     */
    public void start(long timeMills) {
        this.stop();
        // The animated value runs from 0 to 1 and serves only as the interpolation fraction; with
        // the default ValueAnimator interpolator it is not linear in time.
        this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.animator.setDuration(timeMills);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (Float) animation.getAnimatedValue();
                if (CropRectAnimator.this.listener != null) {
                    CropRectAnimator.this.listener.onResetProgress(val);
                }

                if (CropRectAnimator.this.rectListener != null) {
                    // The listener receives the third, fourth, second and first pairs in that
                    // order, so the argument order of onRectChanged differs from the setter
                    // numbering.
                    float lerp1 = CropRectAnimator.this.lerp(CropRectAnimator.this.thirdX, CropRectAnimator.this.thirdY, val);
                    float lerp2 = CropRectAnimator.this.lerp(CropRectAnimator.this.fourthX, CropRectAnimator.this.fourthY, val);
                    float lerp3 = CropRectAnimator.this.lerp(CropRectAnimator.this.secondX, CropRectAnimator.this.secondY, val);
                    float lerp4 = CropRectAnimator.this.lerp(CropRectAnimator.this.firstX, CropRectAnimator.this.firstY, val);
                    CropRectAnimator.this.rectListener.onRectChanged(lerp1, lerp2, lerp3, lerp4);
                }

            }
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Natural completion also goes through stop, so onResetEnd is reported and the
                // animator reference is cleared.
                CropRectAnimator.this.stop();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // onResetStart comes from the animator callback, which runs after any previous run
                // has already been stopped and has reported onResetEnd.
                if (CropRectAnimator.this.listener != null) {
                    CropRectAnimator.this.listener.onResetStart();
                }
            }
        });
        this.animator.start();
    }

    public void stop() {
        if (this.animator != null) {
            // Update listeners are removed before end(), so an early stop does not jump to the
            // final values and the last reported frame stays. onResetEnd fires only when an
            // animator exists, including after natural completion.
            this.animator.removeAllUpdateListeners();
            // Removing the end listener before end() keeps end() from calling back into stop while
            // the animator field is still set, so onResetEnd is reported once per run.
            this.animator.removeAllListeners();
            this.animator.end();
            this.animator = null;
            if (this.listener != null) {
                this.listener.onResetEnd();
            }
        }

    }

    public interface RectListener {
        void onRectChanged(float first, float second, float third, float fourth);
    }

    public interface CropStateListener {
        void onResetStart();

        void onResetProgress(float progress);

        void onResetEnd();
    }
}

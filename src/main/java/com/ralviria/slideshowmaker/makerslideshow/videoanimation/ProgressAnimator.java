/*
 * Reports the progress of a timed playback to a ProgressListener, either through a FrameAnimator
 * or through a background thread, chosen once by the constructor flag. In animator mode the
 * duration in seconds drives the animator, its update fractions are forwarded as progress, and its
 * end becomes onFinished. In thread mode a worker thread posts each frame step to a Handler of the
 * thread that called start and waits for it, so the listener is called on that thread; the steps
 * report frame/frameCount and then onFinished. Duration, frame count and listener are read when
 * start runs, so set them first; paused and cancelled are checked only by the thread-mode step.
 */
package com.ralviria.slideshowmaker.makerslideshow.videoanimation;

import android.os.Handler;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import app.common.FrameAnimator;

public class ProgressAnimator {
    private final boolean threadMode;
    private ProgressListener listener;
    private int frameCount;
    private float durationSeconds;
    private FrameAnimator animator;
    /**
     * Set only in thread mode; replaced on every start, after the previous thread has been asked
     * to stop.
     */
    private PlaybackThread playbackThread;
    private boolean paused = false;
    private boolean cancelled = false;
    public interface ProgressListener {
        /**
         * Called to report the progress.
         * @param fraction between [0,1]
         */
        void onProgress(float fraction);

        /**
         * Called when the animation is over.
         */
        void onFinished();
    }
    public ProgressAnimator(boolean threadMode) {
        this.threadMode = threadMode;
    }

    /**
     * Sets the duration in seconds.
     * @param durationSeconds duration in seconds
     */
    public void setDurationSeconds(float durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    /**
     * Sets the number frames to play back inside the duration time.
     * @param frameCount frame count
     */
    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    /**
     * Set the listener
     * @param listener progress listener
     */
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setPaused(boolean isPause){
        this.paused = isPause;
    }

    public void setCancelled(boolean isCancel){
        this.cancelled = isCancel;
    }

    /**
     * In thread mode this must run on a thread with a Looper, because the worker's Handler binds
     * to the calling thread.
     */
    public void start() {
        if (threadMode) {
            startThread();
        } else {
            startAnimator();
        }
    }

    private void startThread() {
        stopThread();
        playbackThread = new PlaybackThread(frameCount);
        playbackThread.startPlayback();
    }

    private void startAnimator() {
        stopAnimator();
        animator = new FrameAnimator();

        // Seconds become whole milliseconds, e.g. 2.5 s gives 2500.
        animator.setDuration(Math.round(durationSeconds * 1000.0f));
        animator.setUpdateListener(this::onAnimationUpdate);
        animator.setAnimationListener(new FrameAnimator.FrameAnimationListener() {
            @Override
            public void onAnimationStart(FrameAnimator animation) {

            }

            @Override
            public void onAnimationEnd(FrameAnimator animation) {
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });

        animator.start();
    }

    private void stopThread() {
        if (playbackThread != null) {
            // This only raises a flag and does not wait: the worker exits after its current step
            // and sleep, and a step already posted returns at once.
            playbackThread.requestStop();
            playbackThread = null;
        }
    }

    private void stopAnimator() {
        if (animator != null) {
            // The listeners are detached before stop, so nothing this animator does while stopping
            // reaches the listener.
            animator.setUpdateListener(null);
            animator.setAnimationListener(null);
            animator.stop();
            animator = null;
        }
    }

    /**
     * Stops both kind of animations.
     */
    public void stop() {
        stopAnimator();
        stopThread();
    }

    public void onAnimationUpdate(FrameAnimator frameAnimator, float fraction, long frame) {
        if (listener != null) {
            listener.onProgress(fraction);
        }
    }

    private class PlaybackThread extends Thread {
        private final int totalFrames;
        private final Handler handler;
        private int currentFrame;
        private boolean stopRequested = false;

        PlaybackThread(int fc) {
            this.totalFrames = fc;
            // The handler is bound to the looper of the thread calling start, so advanceFrame and
            // the listener calls run on that thread.
            this.handler = new Handler();
        }

        /**
         * Returns the value before the increment; the callers ignore it and use the new
         * currentFrame.
         */
        int nextFrame() {
            return currentFrame++;
        }

        private void advanceFrame() {

            // currentFrame above totalFrames means onFinished was already sent, so later steps do
            // nothing; while paused, steps are skipped but the thread keeps polling.
            if (stopRequested || (currentFrame > totalFrames) || listener == null || cancelled || paused) {
                return;
            }

            // With frameCount 4 the steps report 0.25, 0.5, 0.75 and 1.0, then call onFinished and
            // leave currentFrame at 5, which ends the loop; with 0 the first step finishes at
            // once.
            if (currentFrame < totalFrames) {
                nextFrame();
                listener.onProgress((float) currentFrame / (float) totalFrames);
            } else if (currentFrame == totalFrames) {
                nextFrame();
                listener.onFinished();
            }
        }

        public void startPlayback() {
            currentFrame = 0;
            start();
        }

        public void requestStop() {
            stopRequested = true;
        }

        @Override
        public void run() {
            while (!stopRequested && currentFrame <= totalFrames) {
                // t.get blocks the worker until the handler thread has run the step, so steps
                // never pile up and currentFrame is up to date when the loop condition reads it.
                // The pace is the handler delay plus 3 ms per step; durationSeconds plays no part
                // in this mode.
                FutureTask t = new FutureTask(this::advanceFrame, null);
                handler.post(t);
                try {
                    t.get();
                } catch (InterruptedException | ExecutionException ignored) { }
                try {
                    Thread.sleep(3);
                } catch (Exception ignored) { }
            }
        }

    }

}

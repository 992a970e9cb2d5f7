/*
 * Runs a time-based animation on the Choreographer frame loop. start() posts a frame callback and
 * doFrame re-posts itself every frame, measuring wall-clock time since start. Once the delay has
 * passed, it hands an eased fraction to the update listener and calls stop() when that fraction
 * reaches 1.
 */
package app.common;

import android.animation.TimeInterpolator;
import android.view.Choreographer;
import android.view.animation.Interpolator;

@SuppressWarnings("unused")
public class FrameAnimator implements Choreographer.FrameCallback {
	public interface FrameUpdateListener {
		void onUpdate(FrameAnimator animation, float fraction, long remainingTime);
	}

	public interface FrameAnimationListener {
		void onAnimationStart(FrameAnimator animation);

		void onAnimationEnd(FrameAnimator animation);
	}


	private FrameUpdateListener updateListener;
	private FrameAnimationListener listener;
	private Interpolator interpolator;
	private long duration = 300;
	private long elapsed = 0;
	private long startTime;
	private long startElapsed = 0;
	private long delay = 0;
	private boolean started;
	private boolean running;

	public void start() {
		// Calls during a running animation are ignored; restarting needs stop() first.
		if (!started && !running) {
			started = true;
			running = true;
			elapsed = 0;
			recordStartTime();
			scheduleFrame();

			if (listener != null) {
				listener.onAnimationStart(this);
			}
		}
	}

	private void recordStartTime() {
		startTime = System.currentTimeMillis();
		startElapsed = elapsed;
	}

	private void scheduleFrame() {
		Choreographer.getInstance().removeFrameCallback(this);
		Choreographer.getInstance().postFrameCallback(this);
	}

	private void cancelFrame() {
		Choreographer.getInstance().removeFrameCallback(this);
	}

	public float getFraction() {
		// A zero or negative duration jumps straight to 1; otherwise time past the delay over
		// duration, clamped to 0..1, then the interpolator output is clamped again.
		float fraction = getDuration() <= 0 ? 1f : Math.min(Math.max((float) ((double) getRemainingTime() / getDuration()), 0), 1);
		TimeInterpolator interp = interpolator;
		if (interp != null) {
			return Math.min(Math.max(interp.getInterpolation(fraction), 0), 1);
		}
		return fraction;
	}

	public long getRemainingTime() {
		// This works out to elapsed minus delay, clamped to 0..duration: duration 300, delay 0,
		// elapsed 120 gives 300 - (300 - 120) = 120, so fraction 0.4.
		return Math.min(Math.max(getDuration() - (getEndTime() - getElapsed()), 0), getDuration());
	}

	public long getDuration() {
		return duration;
	}

	public long getElapsed() {
		return elapsed;
	}

	@Override
	public void doFrame(long frameTimeNanos) {
		scheduleFrame();
		if (!started || !running) return;
		elapsed = startElapsed + Math.max((System.currentTimeMillis() - startTime), 0);
		if (elapsed <= delay) return;
		final float fraction = getFraction();
		final long remainingTime = getRemainingTime();
		if (updateListener != null) {
			updateListener.onUpdate(this, fraction, remainingTime);
		}
		// The next frame was already asked for on entry; stop() cancels it.
		if (fraction >= 1.f) {
			stop();
		}
	}


	public long getDelay() {
		return delay;
	}

	public long getEndTime() {
		return getDelay() + getDuration();
	}

	public void setAnimationListener(FrameAnimationListener listener) {
		this.listener = listener;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setUpdateListener(FrameUpdateListener updateListener) {
		this.updateListener = updateListener;
	}

	public void stop() {
		cancelFrame();
		// onAnimationEnd fires only for a started animation; the frame callback is cancelled
		// either way.
		if (started) {
			if (listener != null) {
				listener.onAnimationEnd(this);
			}
			started = false;
			running = false;
			elapsed = 0;
		}
	}
}

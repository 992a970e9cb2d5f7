package com.ralviria.slideshowmaker.makerslideshow.viewcustom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that emits scroll events more readily so that {@link PhotoSlideView} can respond to
 * scroll.
 */
public class ResponsiveHorizontalScrollView extends HorizontalScrollView {

  /**
   * The listener receives these values; the view starts in SCROLL_STATE_IDLE.
   */
  static final int SCROLL_STATE_DRAGGING = 0;
  static final int SCROLL_STATE_SETTLING = 1;
  static final int SCROLL_STATE_IDLE = 2;

  private ScrollListener scrollListener;
  private int scrollState = SCROLL_STATE_IDLE;
  /**
   * fling() sets this, and every ACTION_DOWN or ACTION_MOVE clears it. At ACTION_UP it tells
   * whether this gesture ended in a fling.
   */
  private boolean flinging = false;
  private int lastScrollX = 0;
  /**
   * This is the interval between position samples. Scrolling counts as settled once scrollX is
   * unchanged across one interval.
   */
  private final long settleDelayMillis = 100;

  private Handler handler;
  private Runnable settleRunnable;

  public ResponsiveHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  // Emit a new scroll event immediately, with the current and the previous scroll x position.
  @Override
  protected void onScrollChanged(int x, int y, int oldX, int oldY) {
    super.onScrollChanged(x, y, oldX, oldY);
    if (scrollListener != null) {
      // The third argument is oldX, the previous position, not a difference.
      scrollListener.onScrolled(this, x, oldX);
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // super runs first because HorizontalScrollView starts its fling from ACTION_UP there, so
    // handleTouch already sees flinging set.
    boolean result = super.onTouchEvent(ev);
    handleTouch(ev);
    return result;
  }

  @Override
  public void fling(int velocityX) {
    super.fling(velocityX);
    flinging = true;
  }

  // Emit a scroll event when the scroll state changes.
  private void notifyScrollState() {
    if (scrollListener != null) {
      scrollListener.onScrollStateChanged(this, scrollState);
    }
  }

  // Check if the scrolling has settled (i.e. no scroll events occurred with a certain period of
  // time.
  // If the view has settled, change the scroll state back to SCROLL_STATE_IDLE.
  private void checkScrollSettled() {
    // If the view moved since the last sample, take a new sample and check again. The check
    // repeats every 100 ms until the position holds.
    if (lastScrollX - getScrollX() != 0) {
      scheduleSettleCheck();
    } else if (scrollState != SCROLL_STATE_IDLE) {
      scrollState = SCROLL_STATE_IDLE;
      notifyScrollState();
    }
  }

  // When user touches the view, it is scrolling. The scroll state is determined when the user lifts
  // the finger.
  private void handleTouch(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        // A new touch cancels any pending settle check, so a check left from an earlier fling
        // cannot switch the state to IDLE mid-drag.
        cancelSettleCheck();
        if (scrollState != SCROLL_STATE_DRAGGING) {
          scrollState = SCROLL_STATE_DRAGGING;
          notifyScrollState();
        }
        flinging = false;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (scrollState != SCROLL_STATE_DRAGGING) {
          return;
        }
        if (flinging) {
          scrollState = SCROLL_STATE_SETTLING;
          notifyScrollState();
          scheduleSettleCheck();
        } else {
          scrollState = SCROLL_STATE_IDLE;
          notifyScrollState();
        }
        break;
      default:
        break;
    }
  }

  private void scheduleSettleCheck() {
    if (handler == null) {
      handler = new Handler();
    }
    if (settleRunnable == null) {
      // One runnable instance is reused so that removeCallbacks can find and remove it.
      settleRunnable = () -> checkScrollSettled();
    }
    lastScrollX = getScrollX();
    handler.postDelayed(settleRunnable, settleDelayMillis);
  }

  private void cancelSettleCheck() {
    if (handler != null && settleRunnable != null) {
      handler.removeCallbacks(settleRunnable);
    }
  }

  /**
   * Set the active listener for this scroll view.
   *
   * @param scrollListener a {@link ScrollListener}
   */
  public void setScrollListener(ScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  /** Interface for listening to scroll events */
  public interface ScrollListener {

    /**
     * Called when the scrollState changes.
     *
     * @param view the {@link ResponsiveHorizontalScrollView} that the state was changed on.
     * @param newState the new scroll state
     */
    void onScrollStateChanged(ResponsiveHorizontalScrollView view, int newState);

    /**
     * Called when the view was scrolled.
     *
     * @param view the {@link ResponsiveHorizontalScrollView} that was scrolled
     * @param x current scroll x position
     * @param oldX previous scroll x position
     */
    void onScrolled(ResponsiveHorizontalScrollView view, int x, int oldX);
  }
}

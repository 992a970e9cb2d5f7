/*
 * An image view used as a draggable marker that forwards focus, redraw, D-pad and touch events to
 * one MarkerListener. D-pad steps speed up while keys repeat: keyPressCount rises on each key-down
 * and returns to zero on any key-up. With no listener set, touches are still consumed but nothing
 * is reported, and keys fall through to the default handling.
 */
package com.ralviria.slideshowmaker.makerslideshow.audiotrimmer.customAudioViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class MarkerView extends AppCompatImageView {

  public interface MarkerListener {

   void onFocus(MarkerView markerView);
   void onRedraw();
   void onCenter(MarkerView markerView);
   void onUp(MarkerView markerView);
   void onStepRight(MarkerView markerView, int step);
   void onStepLeft(MarkerView markerView, int step);
   void onMove(MarkerView markerView, float movement);
   void onDown(MarkerView markerView, float rawPositionX);
   void onKeyReleased();

  }

  /**
   * Number of key-down events since the last key-up, used to grow the step size.
   */
  private int keyPressCount;
  private MarkerListener listener;

  public MarkerView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setFocusable(true);
    keyPressCount = 0;
    listener = null;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (listener != null) {
      listener.onRedraw();
    }
  }

  @Override
  protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
    if (gainFocus && listener != null) {
      listener.onFocus(this);
    }
    // The listener is told about gained focus before the superclass handles the change; losing
    // focus is not reported.
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    keyPressCount += 1;
    // The step grows with the square root of the repeat count. Count 1 gives sqrt(1.5), which
    // truncates to 1; count 6 gives sqrt(4) = 2; count 16 gives sqrt(9) = 3.
    int count = (int) Math.sqrt(1.0 + (double)keyPressCount / 2.0);

    // The counter is incremented even when there is no listener.
    if (listener == null)
      return super.onKeyDown(keyCode, event);

    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
      listener.onStepLeft(this, count);
      return true;
    }

    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
      listener.onStepRight(this, count);
      return true;
    }

    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
      listener.onCenter(this);
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Any key release resets acceleration, not only the arrow keys.
    keyPressCount = 0;

    if (listener != null) {
      listener.onKeyReleased();
    }

    return super.onKeyUp(keyCode, event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Taking focus here fires onFocusChanged, so the listener gets onFocus before onDown.
        requestFocus();
        if (listener != null) {
          listener.onDown(this, event.getRawX());
        }
        break;

      case MotionEvent.ACTION_MOVE:
        if (listener != null) {
          // Passes the absolute raw screen X, not a delta from the previous event.
          listener.onMove(this, event.getRawX());
        }
        break;

      case MotionEvent.ACTION_UP:
        if (listener != null) {
          listener.onUp(this);
        }
        break;
    }
    // Consuming every event, including unhandled actions such as cancel, keeps the following MOVE
    // and UP events coming to this view.
    return true;
  }

  public void setListener(MarkerListener listener) {
    this.listener = listener;
  }


}

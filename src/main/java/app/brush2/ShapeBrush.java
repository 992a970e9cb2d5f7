/*
 * Draws a stroked rectangle or oval whose opposite corners are the touch-down point and the
 * finger's current position, redrawn live as the finger moves. touchDown keeps a bitmap of the
 * background. Each move or lift clears the canvas, draws that bitmap back and outlines the new
 * bounds, so outlines from earlier moves of the gesture do not pile up. touchDown must come before
 * the moves and the lift, and touchUp recycles the kept bitmap.
 */
package app.brush2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

/**
 * Outlines a shape spanned from the touch-down point to the finger: a rectangle for shape 0, an
 * oval for shape 1.
 */
public class ShapeBrush extends Brush {

  private final int shape;
  private Bitmap background;
  private final RectF bounds = new RectF();
  private float startX, startY;

  public ShapeBrush(int shape) {
    super();
    this.shape = shape;
    this.getPaint().setStyle(Paint.Style.STROKE);
  }

  private void redraw(float x, float y, Canvas canvas) {
    // min and max order the corners, so dragging up or left still gives a valid rect. For example,
    // start (50,80) with finger (20,100) gives left 20, top 80, right 50, bottom 100.
    this.bounds.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
    canvas.drawBitmap(this.background, 0, 0, null);
    draw(canvas);
  }

  @Override
  public void touchDown(float x, float y, Bitmap background, Canvas canvas) {
    this.background = Bitmap.createBitmap(background);
    this.startX = x;
    this.startY = y;
    this.bounds.set(x, y, x, y);
  }

  @Override
  public void touchMove(float x, float y, Canvas canvas) {
    redraw(x, y, canvas);
  }

  @Override
  public void touchUp(float x, float y, Canvas canvas) {
    redraw(x, y, canvas);
    this.background.recycle();
    this.background = null;
  }

  @Override
  public void draw(Canvas canvas) {
    // Any shape value other than 0 draws an oval.
    if (shape == 0) canvas.drawRect(this.bounds, this.getPaint());
    else canvas.drawOval(this.bounds, this.getPaint());
  }

  @Override
  public void setWidth(float width) {
    super.setWidth(width);
    // The outline uses STROKE style, so the paint's stroke width must follow the brush width for
    // the set width to show.
    this.getPaint().setStrokeWidth(this.getWidth());
  }

  @Override
  public Brush copy() {
    return new ShapeBrush(shape);
  }
}

/*
 * Abstract base for drawing tools that keeps one anti-aliased, dithered Paint in step with its
 * color, alpha, width and mode settings. Subclasses draw with that Paint through getPaint and
 * handle touches through the three touch methods.
 */
package app.brush2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public abstract class Brush {
  public enum BrushMode {
    BRUSH,
    ERASER
  }

  /**
   * Subclasses draw with this object, so any setter call changes how their later drawing looks.
   */
  private Paint paint = new Paint();
  private float alpha;
  private BrushMode mode;
  private float width;
  private int color;

  public Brush() {
    this.paint.setAntiAlias(true);
    this.paint.setDither(true);
    this.setMode(BrushMode.BRUSH);
    this.setWidth(20);
    this.setAlpha(1);
    this.setColor(Color.BLACK);
  }

  public int getColor() {
    return this.color;
  }
  public float getAlpha() {
    return this.alpha;
  }
  public Paint getPaint() {
    return this.paint;
  }
  public float getWidth() {
    return this.width;
  }
  public BrushMode getMode() {
    return this.mode;
  }

  public void setColor(int color) {
    this.color = color;
    this.paint.setColor(color);
    this.setAlpha(this.getAlpha()); //setColor replaces the paint's alpha, so apply it again
  }
  public void setAlpha(float alpha) {
    // Clamp to 0..1, then scale to the paint's 0..255 range: 1.5 becomes 1 and gives 255, while
    // 0.5 gives Math.round(127.5) = 128.
    alpha = Math.max(0, Math.min(1, alpha));
    this.alpha = alpha;
    this.paint.setAlpha(Math.round(alpha * 255));
  }
  /**
   * Only stored here; a subclass that strokes lines must apply it to the Paint itself.
   */
  public void setWidth(float width) {
    this.width = width;
  }
  public void setMode(BrushMode mode) {
    this.mode = mode;
    // DST_OUT removes destination pixels wherever this paint draws, so erasing clears instead of
    // coloring; null restores normal drawing.
    if (mode == BrushMode.ERASER) {
      this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    } else {
      this.paint.setXfermode(null);
    }
  }
  public abstract void touchDown(float x, float y, Bitmap background, Canvas canvas);
  public abstract void touchMove(float x, float y, Canvas canvas);
  public abstract void touchUp(float x, float y, Canvas canvas);
  public abstract void draw(Canvas canvas);
  public abstract Brush copy();
}

/*
 * Scatters randomly chosen Drawables around touch points, scaling each to keep its aspect ratio,
 * rotating it and spacing bursts by a distance tied to the brush width. Every touch handler calls
 * stampAt, which draws new stamps at once and keeps them in a list that draw replays. Only the
 * brush alpha and width affect stamps; the brush Paint, so its color and eraser mode, is not used.
 */
package app.brush2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StampBrush extends Brush {
  
  private static class Stamp {
    int drawableIndex;
    float alpha;
    float top;
    float left;
    float right;
    float bottom;
    float rotation;
  }
  
  private static float distance(PointF a, PointF b) {
    double dx = Math.pow(b.x - a.x, 2);
    double dy = Math.pow(b.y - a.y, 2);
    return (float)Math.sqrt(dx+dy);
  }
  
  private PointF lastPoint;

  private final Drawable[] drawables;
  private final List<Stamp> stamps = new ArrayList<Stamp>();

  /**
   * stampAt picks a random index into this array, so an empty one is rejected.
   */
  public StampBrush(Drawable[] drawables) {
    if (drawables.length < 1) {
      throw new IllegalArgumentException("Length of drawables must be greater than 0.");
    }
    this.drawables = drawables;
  }

  /**
   * All stamps share the Drawable objects, so alpha and bounds are set again on every draw; bounds
   * are truncated to int, and the rotation pivots on the rectangle's center.
   */
  private void drawStamp(Stamp stamp, Canvas canvas) {
    Drawable d = this.drawables[stamp.drawableIndex];
    int alpha = Math.round(this.getAlpha() * stamp.alpha * 255);
    canvas.save();
    canvas.rotate(stamp.rotation, (stamp.left + stamp.right) / 2, (stamp.top + stamp.bottom) / 2);
    d.setAlpha(alpha);
    d.setBounds((int)stamp.left, (int)stamp.top, (int)stamp.right, (int)stamp.bottom);
    d.draw(canvas);
    canvas.restore();
  }

  private static float randomFloat(float min, float max) {
    Random r = new Random();
    return min + r.nextFloat() * (max - min);
  }

  private static int randomInt(int min, int max) {
    return (int)Math.floor(Math.random() * (max - min + 1)) + min;
  }

  @Override
  public void touchDown(float x, float y, Bitmap background, Canvas canvas) {
    this.stampAt(x, y, canvas);
  }

  @Override
  public void touchMove(float x, float y, Canvas canvas) {
    this.stampAt(x, y, canvas);
  }

  @Override
  public void touchUp(float x, float y, Canvas canvas) {
    this.stampAt(x, y, canvas);
  }

  @Override
  public void draw(Canvas canvas) {
    for (Stamp stamp : this.stamps) {
      this.drawStamp(stamp, canvas);
    }
  }

  @Override
  public Brush copy() {
    // The copy shares this brush's Drawable array, but it starts with default settings and no
    // stamps.
    return new StampBrush(this.getDrawables());
  }

  public void stampAt(float x, float y, Canvas canvas) {
    PointF thisPoint = new PointF(x, y);
    int minSize = (int)this.getWidth();
    int countRange = 3;
    int count = randomInt(1, countRange);
    int dispersion = minSize * 2;
    // With width 20, a burst needs 40 px of travel, centers land within 40 px on each axis, and
    // the longer side is 20 to 40 px.
    boolean drawing = (this.lastPoint == null || distance(lastPoint, thisPoint) >= dispersion);
    if (drawing) {
      for (int i = 1; i <= count; i++) {
        Stamp stamp = new Stamp();
        stamp.drawableIndex = randomInt(0, this.drawables.length - 1);
        float centerX = x + randomInt(-dispersion,dispersion);
        float centerY = y + randomInt(-dispersion,dispersion);
        float intendedDim = randomInt(minSize, dispersion);
        float intendedHeight = intendedDim;
        float intendedWidth = intendedDim;
        float originalWidth = this.drawables[stamp.drawableIndex].getIntrinsicWidth();
        float originalHeight = this.drawables[stamp.drawableIndex].getIntrinsicHeight();
        // The longer intrinsic side takes intendedDim: a 100×50 drawable with intendedDim 30
        // becomes 30×15, and a square one stays square.
        if (originalWidth > originalHeight) {
          intendedHeight = intendedDim * originalHeight / originalWidth;
        } else {
          intendedWidth = originalWidth * intendedDim / originalHeight;
        }
        stamp.left = centerX - (intendedWidth / 2);
        stamp.top = centerY - (intendedHeight / 2);
        stamp.right = stamp.left + intendedWidth;
        stamp.bottom = stamp.top + intendedHeight;
        stamp.alpha = 1;
        // randomFloat returns a value from 0 up to, but not including, 359.
        stamp.rotation = randomFloat(0, 359);
        this.drawStamp(stamp, canvas);
        this.stamps.add(stamp);
      }
      this.lastPoint = thisPoint;
    }
  }
  
  public Drawable[] getDrawables() {
    return drawables;
  }
  
}

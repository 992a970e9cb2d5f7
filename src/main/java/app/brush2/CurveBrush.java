/*
 * Draws one smooth stroke per touch sequence from quadratic curves through midpoints. touchDown
 * must come first: it keeps a background bitmap and starts the path. Each touchMove extends the
 * path and repaints the background plus the whole path, and touchUp adds a final line and frees
 * the bitmap.
 */
package app.brush2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;

public class CurveBrush extends Brush {

  private Bitmap background;
  private Path path = new Path();
  private PointF lastPoint;

  public CurveBrush() {
    super();
    this.getPaint().setStyle(Paint.Style.STROKE);
    this.getPaint().setStrokeJoin(Paint.Join.ROUND);
    this.getPaint().setStrokeCap(Paint.Cap.ROUND);
  }
  
  private void redraw(Canvas canvas) {
    // Clearing first lets the full path be drawn once over the pre-stroke image instead of piling
    // up on earlier frames.
    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
    canvas.drawBitmap(this.background, 0, 0, null);
    canvas.drawPath(this.path, this.getPaint());
  }

  @Override
  public void touchDown(float x, float y, Bitmap background, Canvas canvas) {
    this.background = Bitmap.createBitmap(background);
    this.path.reset();
    PointF point = new PointF(x, y);
    this.path.moveTo(point.x, point.y);
    this.lastPoint = point;
  }

  @Override
  public void touchMove(float x, float y, Canvas canvas) {
    // The previous point is the control and the midpoint to the new one is the end; from (0,0) to
    // (10,20) the curve ends at (5,10).
    this.path.quadTo(this.lastPoint.x, this.lastPoint.y, (this.lastPoint.x + x)/2, (this.lastPoint.y + y)/2);
    this.lastPoint = new PointF(x, y);
    this.redraw(canvas);
  }

  @Override
  public void touchUp(float x, float y, Canvas canvas) {
    PointF point = new PointF(x, y);
    this.path.lineTo(point.x, point.y);
    this.redraw(canvas);
    this.background.recycle();
    this.background = null;
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.drawPath(this.path, this.getPaint());
  }

  /**
   * Brush's constructor calls setWidth, so this override already sets the stroke width to 20
   * during construction.
   */
  @Override
  public void setWidth(float width) {
    super.setWidth(width);
    this.getPaint().setStrokeWidth(this.getWidth());
  }

  @Override
  public Brush copy() {
    return new CurveBrush();
  }
}

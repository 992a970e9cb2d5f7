/*
 * Draws a pen stroke as a bundle of thin lines. For each segment between consecutive touch points
 * it adds the centerline plus copies shifted to either side, so the bundle spreads with the brush
 * width. touchDown keeps a background bitmap, touchMove grows the path and repaints background
 * plus path, and touchUp adds the last segment and frees the bitmap.
 */
package app.brush2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;

import java.util.ArrayList;
import java.util.List;

public class PenBrush extends Brush {

  private Bitmap background; //used temporarily for rendering
  private Path path = new Path();
  private PointF lastPoint;

  public PenBrush() {
    super();
    this.getPaint().setStyle(Paint.Style.STROKE);
    this.getPaint().setStrokeJoin(Paint.Join.ROUND);
    this.getPaint().setStrokeCap(Paint.Cap.ROUND);
    this.getPaint().setStrokeWidth(1); //thin lines; the brush width comes from the offset lines in addPoint
  }

  private void redraw(Canvas canvas) {
    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
    canvas.drawBitmap(this.background, 0, 0, null);
    canvas.drawPath(this.path, this.getPaint());
  }
  
  private void addPoint(PointF point) {
    if (this.lastPoint != null) {
      List<PointF> centerline = new ArrayList<PointF>();
      centerline.add(this.lastPoint);
      centerline.add(point);
      
      // With width 20, offsetStep is 10, and the two layers sit at offsets 5 and 10, giving five
      // lines per segment: plus and minus 5, plus and minus 10, and the center.
      float offsetStep = this.getWidth() / 2;
      float offset;
      int layers = 2;
      
      for (int i = 1; i <= layers; i++) {
        offset = offsetStep / layers * i;
        this.smoothPath(offsetPoints(centerline, offset));
        this.smoothPath(offsetPoints(centerline, -offset));
      }
      this.smoothPath(centerline);
    }
  }
  
  /**
   * Needs at least two points. Each point is the control of a curve that ends at the midpoint to
   * the next point, and a straight line reaches the last point; for the two-point lists from
   * addPoint this yields a straight segment from a to b.
   */
  private void smoothPath(List<PointF> points) {
    PointF a = points.get(0);
    PointF b = points.get(1);
    PointF control;
    PointF end;
    this.path.moveTo(a.x, a.y);
    for (int i = 1; i < points.size(); i++) {
      control = a;
      end = midpoint(a, b);
      this.path.quadTo(control.x, control.y, end.x, end.y);
      a = points.get(i);
      if (i+1 < points.size()) {
        b = points.get(i+1);
      }
    }
    this.path.lineTo(a.x, a.y);
  }
  
  private static PointF midpoint(PointF a, PointF b) {
    return new PointF((a.x + b.x)/2, (a.y + b.y)/2);
  }
  
  private static List<PointF> offsetPoints(List<PointF> points, float amount) {
    List<PointF> newPoints = new ArrayList<PointF>();
    PointF p;
    for (int i = 0; i < points.size(); i++) {
      p = points.get(i);
      // The same amount is added to x and y, so each copy shifts along the diagonal.
      newPoints.add(new PointF(p.x + amount, p.y + amount));
    }
    return newPoints;
  }

  @Override
  public void touchDown(float x, float y, Bitmap background, Canvas canvas) {
    this.background = Bitmap.createBitmap(background);
    this.path.reset();
    // Null makes addPoint skip the first point; drawing starts with the next move.
    this.lastPoint = null;
    PointF point = new PointF(x, y);
    this.addPoint(point);
    this.lastPoint = point;
  }

  @Override
  public void touchMove(float x, float y, Canvas canvas) {
    PointF point = new PointF(x, y);
    this.addPoint(point);
    this.lastPoint = point;
    this.redraw(canvas);
  }

  @Override
  public void touchUp(float x, float y, Canvas canvas) {
    PointF point = new PointF(x, y);
    this.addPoint(point);
    this.redraw(canvas);
    this.background.recycle();
    this.background = null;
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.drawPath(this.path, this.getPaint());
  }

  @Override
  public Brush copy() {
    return new PenBrush();
  }
}

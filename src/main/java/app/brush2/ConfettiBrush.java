/*
 * Scatters rotated heart shapes in random palette colors around touch points, spacing each burst
 * by a distance tied to the brush width. Every touch handler calls scatterAt, which draws new
 * pieces on the canvas at once and keeps them in a list so draw can replay them. touchDown clears
 * the last burst point so each stroke opens with a burst.
 */
package app.brush2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class ConfettiBrush extends Brush {
  private class Piece {
    float x;
    float y;
    float size;
    float rotation;
    float alpha;
    int color;
  }

  private PointF lastPoint;
  private List<Piece> pieces = new ArrayList<Piece>();
  private final int[] palette = {
    Color.parseColor("#1182F2"),
    Color.parseColor("#C0392B"),
    Color.parseColor("#6C3483"),
    Color.parseColor("#1F618D"),
    Color.parseColor("#148F77"),
    Color.parseColor("#D68910"),
    Color.parseColor("#E59866")
  };
  
  private final int[] rainbowColors = {
    Color.RED, 
    Color.GREEN, 
    Color.BLUE, 
    Color.YELLOW, 
    Color.rgb(255,127,0), 
    Color.rgb(63,0,255), 
    Color.rgb(127,0,255)
  };
  
  /**
   * Heart outline in a size-by-size box, from the top dip (size/2, size/5) down the left lobe to
   * the tip (size/2, size) and back up the right; with size 28 the dip is at (14, 5.6).
   */
  private static Path heartPath(float size) {
    Path path = new Path();
    path.moveTo(size/2, size/5);
    path.cubicTo(size*5/14, 0, 0, size/15, size/28, size*2/5);
    path.cubicTo(size/14, size*2/3, size*3/7, size*5/6, size/2, size);
    path.cubicTo(size*4/7, size*5/6, size*13/14, size*2/3, size*27/28, size*2/5);
    path.cubicTo(size, size/15, size*9/14, 0, size/2, size/5);
    return path;
  }
  
  private static float distance(PointF a, PointF b) {
    double dx = Math.pow(b.x - a.x, 2);
    double dy = Math.pow(b.y - a.y, 2);
    return (float)Math.sqrt(dx+dy);
  }
  
  private void drawPiece(Piece piece, Canvas canvas) {
    // Works on a copy so the per-piece color and alpha leave the shared brush Paint unchanged,
    // while its other settings, such as the eraser xfermode, still apply.
    Paint paint = new Paint(this.getPaint());
    paint.setColor(piece.color);
    paint.setAlpha(Math.round(this.getAlpha() * piece.alpha * 255));
    
    Path heart = heartPath(piece.size);
    
    canvas.save();
    // Rotate about the piece center, then shift the box so its center lands on (x, y); save and
    // restore keep these transforms from affecting later drawing.
    canvas.rotate(piece.rotation, piece.x, piece.y);
    canvas.translate(piece.x - piece.size/2, piece.y - piece.size/2);
    canvas.drawPath(heart, paint);
    canvas.restore();
  }
  
  private static int randomInt(int min, int max) {
    // Both ends are inclusive: for (1, 3), Math.random() * 3 floors to 0..2, giving 1..3.
    return (int)Math.floor(Math.random() * (max - min + 1)) + min;
  }

  @Override
  public void touchDown(float x, float y, Bitmap background, Canvas canvas) {
    this.lastPoint = null;
    this.scatterAt(x, y, canvas);
  }

  @Override
  public void touchMove(float x, float y, Canvas canvas) {
    this.scatterAt(x, y, canvas);
  }

  @Override
  public void touchUp(float x, float y, Canvas canvas) {
    this.scatterAt(x, y, canvas);
  }

  @Override
  public void draw(Canvas canvas) {
    for (Piece piece : this.pieces) {
      this.drawPiece(piece, canvas);
    }
  }

  @Override
  public Brush copy() {
    // A new brush with constructor defaults; color, width, alpha, mode and placed pieces are not
    // carried over.
    return new ConfettiBrush();
  }
  
  public void scatterAt(float x, float y, Canvas canvas) {
    PointF thisPoint = new PointF(x, y);
    int minSize = (int)this.getWidth();
    int countRange = 3;
    int count = randomInt(1, countRange);
    int dispersion = minSize * 2;
    // Burst on the first call of a stroke, or once the pointer is at least dispersion from the
    // last burst; with width 20, dispersion is 40, so pieces land within 40 px of the touch on
    // each axis and are 20 to 40 px in size.
    boolean drawing = (this.lastPoint == null || distance(lastPoint, thisPoint) >= dispersion);
    if (drawing) {
      for (int i = 1; i <= count; i++) {
        Piece piece = new Piece();
        piece.x = x + randomInt(-dispersion, dispersion);
        piece.y = y + randomInt(-dispersion, dispersion);
        piece.size = randomInt(minSize, dispersion);
        piece.alpha = 1;
        piece.rotation = randomInt(0,359);
        piece.color = this.palette[randomInt(0, this.palette.length-1)];
        this.drawPiece(piece, canvas);
        this.pieces.add(piece);
      }
      // Updated only when a burst happens, so spacing is measured from the last burst, not from
      // the last touch event.
      this.lastPoint = thisPoint;
    }
  }
}

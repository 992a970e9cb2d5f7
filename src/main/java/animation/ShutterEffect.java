package animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

/**
 * Window-shutter slats: toImage opens in horizontal slats over fromBitmap, each slat growing from
 * its centre line, top slat first.
 */
public class ShutterEffect extends DrawTransition {

    private static final int SLATS = 8;

    private Paint paint;
    private BitmapShader bitmapShader;
    private Shader savedShader;

    public ShutterEffect(MotionLayer container, int pathIndex, int cycle) {
        super(container, pathIndex, cycle);
    }

    @Override
    protected void drawFrame(Canvas canvas) {
        canvas.drawBitmap(fromBitmap, null, getFullRectF(), paint);
        paint.setShader(bitmapShader);
        float slatHeight = (float) height / SLATS;
        for (int i = 0; i < SLATS; i++) {
            // Slat i starts at 0.05 * i and takes 0.65, so the last one closes at 1.0.
            float eased = easedProgress(i * 0.05f, 0.65f, progress, "accdec");
            float centre = slatHeight * i + slatHeight / 2f;
            // Half a pixel of overlap keeps open slats from leaving seams.
            float half = interpolate(0, slatHeight / 2f + 0.5f, eased);
            canvas.drawRect(0, centre - half, width, centre + half, paint);
        }
        paint.setShader(savedShader);
    }

    @Override
    protected void prepare(Bitmap _fromBitmap, Bitmap _toBitmap, int _index) {
        paint = createPaint();
        savedShader = paint.getShader();
        bitmapShader = fitShader(_toBitmap);
    }
}

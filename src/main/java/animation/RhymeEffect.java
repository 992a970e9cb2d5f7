package animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

/**
 * Concentric rings of toImage fill in over fromBitmap in alternating beats: the even rings from
 * the centre outwards first, then the odd rings between them.
 */
public class RhymeEffect extends DrawTransition {

    private static final int RINGS = 6;

    private Paint paint;
    private BitmapShader bitmapShader;
    private Shader savedShader;
    private Paint.Style savedStyle;

    public RhymeEffect(MotionLayer container, int pathIndex, int cycle) {
        super(container, pathIndex, cycle);
    }

    @Override
    protected void drawFrame(Canvas canvas) {
        canvas.drawBitmap(fromBitmap, null, getFullRectF(), paint);
        paint.setShader(bitmapShader);
        paint.setStyle(Paint.Style.STROKE);
        // Half the diagonal reaches every corner from the centre.
        float ringWidth = getDiagonal() / 2f / RINGS;
        for (int i = 0; i < RINGS; i++) {
            // Even rings start at 0, 0.1, 0.2; odd rings at 0.4, 0.5, 0.6. Each takes 0.4.
            float start = (i % 2 == 0 ? 0f : 0.4f) + (i / 2) * 0.1f;
            float eased = easedProgress(start, 0.4f, progress, "dec");
            if (eased <= 0) continue;
            // Each ring thickens outwards from its inner edge, with a pixel of overlap so full
            // rings meet without seams.
            float thickness = interpolate(0, ringWidth + 1f, eased);
            paint.setStrokeWidth(thickness);
            canvas.drawCircle(width / 2f, height / 2f, ringWidth * i + thickness / 2f, paint);
        }
        paint.setStyle(savedStyle);
        paint.setShader(savedShader);
    }

    @Override
    protected void prepare(Bitmap _fromBitmap, Bitmap _toBitmap, int _index) {
        paint = createPaint();
        savedShader = paint.getShader();
        savedStyle = paint.getStyle();
        bitmapShader = fitShader(_toBitmap);
    }
}

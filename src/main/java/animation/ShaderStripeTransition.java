/*
 * Paints the outgoing bitmap over the full frame, then three vertical stripes, each a third of the
 * width, filled through a shader holding the incoming bitmap stretched to the frame. The stripes
 * slide in from the right edge with staggered, decelerating timing.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

public class ShaderStripeTransition extends DrawTransition {

    private BitmapShader shaderV;
    private final float stripeWidth, stripeGap, stripeHeight;


    private Paint paint;

    private Shader backupShader;

    public ShaderStripeTransition(MotionLayer container, int pathIndex, int cycle) {
        super(container, pathIndex, cycle);
        stripeWidth = width / 3f;
        stripeGap = stripeWidth * 0.02f;
        stripeHeight = height;


    }


    @Override
    protected void drawFrame(Canvas canvas) {
        canvas.drawBitmap(fromBitmap, null, getFullRectF(), paint);

        paint.setShader(shaderV);
        for (int i = 0; i < 3; i++) {
            // Stripe i runs from 0.3i for 0.4 + 0.2(2 - i): stripe 0 from 0 to 0.8, stripe 1 from
            // 0.3 to 0.9 and stripe 2 from 0.6 to 1.0.
            float eased = easedProgress(i * 0.3f, 0.4f + 0.2f * (2 - i), progress, "dec");
            float xpos = interpolate(width, i * stripeWidth, eased);
            // The 2% overlap covers seams between stripes; width 1080 gives 360-pixel stripes with
            // 7.2 extra. The shader stays fixed in canvas space, so each moving stripe shows the
            // part of the incoming picture beneath it.
            float xe = xpos + stripeWidth + stripeGap;
            float yo = 0;
            canvas.drawRect(xpos, yo, xe, yo + stripeHeight, paint);
        }

        // Restoring the original shader keeps the next frame's full-frame draw of fromBitmap free
        // of the stripe shader.
        paint.setShader(backupShader);

    }

    @Override
    protected void prepare(Bitmap _fromBitmap, Bitmap _toBitmap, int _index) {
        paint = createPaint();
        backupShader = paint.getShader();
        shaderV = fitShader(_toBitmap);


    }

}

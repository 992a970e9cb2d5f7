/*
 * Brings in the incoming image as two masked copies that slide toward the centre from opposite
 * sides while fading in, above the outgoing image. start builds the views and must run before
 * applyProgress, which moves and fades them.
 */
package animation;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

import app.common.BitmapLoader;
import app.slideshow.transition.EaseInterpolators;

public class MidstAnimation extends BaseTransition {
    private final Bitmap leftMask = bitmapHelper.decodeResource(R.drawable.mask_midst_left);
    private final Bitmap rightMask = bitmapHelper.decodeResource(R.drawable.mask_midst_right);

    private ImageView leftView;
    private ImageView rightView;

    public MidstAnimation(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
    }

    @Override
    public void applyProgress(float progress) {
        this.progress = EaseInterpolators.applyFastOut(progress);

        // Each copy starts 40% of the width off its final place and ends at x 0; with width 1000
        // the left copy moves from -400 and the right from 400, while alpha rises from 0 to 1.
        leftView.setX(interpolate(-width * 0.4f, 0, this.progress));
        leftView.setAlpha(interpolate(0, 1, this.progress));

        rightView.setX(interpolate(width * 0.4f, 0, this.progress));
        rightView.setAlpha(interpolate(0, 1, this.progress));

        this.fadeViews(0, 1, progress, "dec");

        super.applyProgress(progress);
    }

    @Override
    public void start(Bitmap from, Bitmap to, int index) {
        super.start(from, to, index);

        ImageView fromView = new ImageView(context);
        frontView = new ImageView(context);

        leftView = new ImageView(context);
        rightView = new ImageView(context);

        // Add order sets drawing order: the outgoing image lies at the bottom, the hidden full
        // target next, and the two masked copies on top.
        container.addView(fromView);
        container.addView(frontView);
        frontView.setVisibility(View.GONE);
        container.addView(leftView);
        container.addView(rightView);

        fromView.setImageBitmap(from);
        frontView.setImageBitmap(to);

        leftView.setImageBitmap(BitmapLoader.maskBitmap(to, leftMask));
        rightView.setImageBitmap(BitmapLoader.maskBitmap(to, rightMask));
    }

}

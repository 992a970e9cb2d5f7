/*
 * Brings in the incoming image as four copies cut by one mask at four rotations, each sliding in
 * from a different edge over the outgoing image. start creates and stacks the views and must run
 * before applyProgress, which moves every copy from a full width or height away to position 0.
 */
package animation;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

import app.common.BitmapLoader;
import app.slideshow.transition.EaseInterpolators;

public class PixelAnimation extends BaseTransition {
    private final Bitmap pixelMask = bitmapHelper.decodeResource(R.drawable.mask_pixel_1);

    private ImageView bottomView;
    private ImageView leftView;
    private ImageView rightView;
    private ImageView topView;

    public PixelAnimation(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
    }

    @Override
    public void applyProgress(float progress) {
        this.progress = EaseInterpolators.applyFastOut(progress);

        // With height 800, the top copy moves from y -800 and the bottom one from 800, while the
        // side copies travel a full width.
        this.topView.setY(this.interpolate(-this.height, 0, this.progress));
        this.leftView.setX(this.interpolate(-this.width, 0, this.progress));
        this.rightView.setX(this.interpolate(this.width, 0, this.progress));
        this.bottomView.setY(this.interpolate(this.height, 0, this.progress));

        this.fadeViews(0, 1, progress, "dec");

        super.applyProgress(progress);
    }

    @Override
    public void start(Bitmap from, Bitmap to, int index) {
        super.start(from, to, index);

        ImageView fromView = new ImageView(this.context);
        this.frontView = new ImageView(this.context);

        this.topView = new ImageView(this.context);
        this.leftView = new ImageView(this.context);
        this.rightView = new ImageView(this.context);
        this.bottomView = new ImageView(this.context);

        // Add order sets drawing order: the outgoing image lies underneath, the hidden full target
        // above it, and the four masked copies over both, with the bottom copy drawn last.
        this.container.addView(fromView);
        this.container.addView(this.frontView);
        this.frontView.setVisibility(View.GONE);
        this.container.addView(this.topView);
        this.container.addView(this.leftView);
        this.container.addView(this.rightView);
        this.container.addView(this.bottomView);

        fromView.setImageBitmap(from);
        this.frontView.setImageBitmap(to);

        // The rotations of 0, -90, 90 and 180 pair with the top, left, right and bottom start
        // positions in applyProgress.
        this.topView.setImageBitmap(BitmapLoader.maskBitmapRotated(to, this.pixelMask, 0));
        this.leftView.setImageBitmap(BitmapLoader.maskBitmapRotated(to, this.pixelMask, -90));
        this.rightView.setImageBitmap(BitmapLoader.maskBitmapRotated(to, this.pixelMask, 90));
        this.bottomView.setImageBitmap(BitmapLoader.maskBitmapRotated(to, this.pixelMask, 180));
    }

}

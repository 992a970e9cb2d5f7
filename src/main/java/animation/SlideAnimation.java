/*
 * Slides the outgoing image halfway out while the incoming one slides fully in, in one of four
 * directions. Each image is shown twice, a blurred copy filling the view beneath a sharp copy, and
 * both copies of an image move together. start builds and stacks the views; applyProgress picks
 * the direction from cycleIndex.
 */
package animation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

import app.common.AppUtils;
import app.slideshow.transition.EaseInterpolators;

public class SlideAnimation extends BaseTransition {
    private ImageView backCroppedView;
    private ImageView backView2;
    private ImageView frontCroppedView;
    private ImageView frontView2;

    public SlideAnimation(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
    }

    @Override
    public void applyProgress(float progress) {
        this.progress = EaseInterpolators.applyFastOut(progress);

        // Cases 1 to 4 move right, left, down and up; with width 1000, case 1 shifts the outgoing
        // pair from 0 to 500 and brings the incoming pair from -1000 to 0. Any other cycleIndex
        // moves nothing.
        switch (this.cycleIndex) {
            case 1:
                this.frontView2.setX(this.interpolate(0, this.width / 2, this.progress));
                this.backView2.setX(this.interpolate(-this.width, 0, this.progress));
                this.frontCroppedView.setX(this.interpolate(0, this.width / 2, this.progress));
                this.backCroppedView.setX(this.interpolate(-this.width, 0, this.progress));
                break;
            case 2:
                this.frontView2.setX(this.interpolate(0, -this.width / 2, this.progress));
                this.backView2.setX(this.interpolate(this.width, 0, this.progress));
                this.frontCroppedView.setX(this.interpolate(0, -this.width / 2, this.progress));
                this.backCroppedView.setX(this.interpolate(this.width, 0, this.progress));
                break;
            case 3:
                this.frontView2.setY(this.interpolate(0, this.height / 2, this.progress));
                this.backView2.setY(this.interpolate(-this.height, 0, this.progress));
                this.frontCroppedView.setY(this.interpolate(0, this.height / 2, this.progress));
                this.backCroppedView.setY(this.interpolate(-this.height, 0, this.progress));
                break;
            case 4:
                this.frontView2.setY(this.interpolate(0, -this.height / 2, this.progress));
                this.backView2.setY(this.interpolate(this.height, 0, this.progress));
                this.frontCroppedView.setY(this.interpolate(0, -this.height / 2, this.progress));
                this.backCroppedView.setY(this.interpolate(this.height, 0, this.progress));
                break;
        }

        super.applyProgress(progress);
    }

    @Override
    public void start(Bitmap from, Bitmap to, int index) {
        super.start(from, to, index);
        this.frontView2 = new ImageView(this.context);
        this.frontCroppedView = new ImageView(this.context);
        // CENTER_CROP lets the blurred copy fill the whole view, while the sharp copy keeps
        // ImageView's default fit-center scaling on top of it.
        this.frontCroppedView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.backView2 = new ImageView(this.context);
        this.backCroppedView = new ImageView(this.context);
        this.backCroppedView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The incoming pair is added after the outgoing pair so it draws above it as it slides in.
        this.container.addView(this.frontCroppedView);
        this.container.addView(this.frontView2);
        this.container.addView(this.backCroppedView);
        this.container.addView(this.backView2);
        this.frontCroppedView.setImageBitmap(AppUtils.blurBitmap(from));
        this.frontView2.setImageBitmap(from);
        this.backCroppedView.setImageBitmap(AppUtils.blurBitmap(to));
        this.backView2.setImageBitmap(to);

        // The argument 4 equals the number of direction cases handled in applyProgress.
        this.cycleFrame(4);
    }

}

package animation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

import app.common.AppUtils;
import app.slideshow.transition.EaseInterpolators;

/**
 * Swings the outgoing image out of the frame around one corner while the incoming image swings in
 * around the same corner, like a wiper.
 */
public class RotateEffect extends BaseTransition {
    private ImageView backCroppedView;
    private ImageView backView2;
    private ImageView frontCroppedView;
    private ImageView frontView2;
    private float pivotX, pivotY, angle;

    public RotateEffect(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
    }

    @Override
    public void applyProgress(float progress) {
        this.progress = EaseInterpolators.applyFastOut(progress);
        // The outgoing pair turns from 0 to angle, the incoming pair from -angle to 0.
        rotate(frontView2, interpolate(0, angle, this.progress));
        rotate(frontCroppedView, interpolate(0, angle, this.progress));
        rotate(backView2, interpolate(-angle, 0, this.progress));
        rotate(backCroppedView, interpolate(-angle, 0, this.progress));
        super.applyProgress(progress);
    }

    private void rotate(ImageView view, float degrees) {
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        view.setRotation(degrees);
    }

    @Override
    public void start(Bitmap from, Bitmap to, int index) {
        super.start(from, to, index);
        frontView2 = new ImageView(context);
        frontCroppedView = new ImageView(context);
        frontCroppedView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backView2 = new ImageView(context);
        backCroppedView = new ImageView(context);
        backCroppedView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The incoming pair is added last, so it draws above the outgoing pair.
        container.addView(frontCroppedView);
        container.addView(frontView2);
        container.addView(backCroppedView);
        container.addView(backView2);
        frontCroppedView.setImageBitmap(AppUtils.blurBitmap(from));
        frontView2.setImageBitmap(from);
        backCroppedView.setImageBitmap(AppUtils.blurBitmap(to));
        backView2.setImageBitmap(to);

        cycleFrame(4);
        // cycleIndex picks the corner: 1 bottom-left and 2 bottom-right (the old image falls out
        // below), 3 top-left and 4 top-right (it leaves upwards). Any other value turns nothing.
        switch (cycleIndex) {
            case 1: pivotX = 0; pivotY = height; angle = 90; break;
            case 2: pivotX = width; pivotY = height; angle = -90; break;
            case 3: pivotX = 0; pivotY = 0; angle = -90; break;
            case 4: pivotX = width; pivotY = 0; angle = 90; break;
            default: angle = 0; break;
        }
    }
}

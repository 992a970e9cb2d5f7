/*
 * Slides two masked copies of the incoming image in from opposite corners until they meet over the
 * outgoing image. The constructor decodes the two mask drawables once. start stacks the outgoing
 * image, a hidden full copy of the incoming image in frontView, and the two masked copies.
 * applyProgress eases progress with a fast-out curve to move the masks and calls fadeViews over
 * the last part of the run.
 */
package animation;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.common.BitmapLoader;
import app.slideshow.transition.EaseInterpolators;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

public class TwinMaskEffect extends BaseTransition {
    private final Bitmap downMaskBitmap;
    private final Bitmap upMaskBitmap;
    private ImageView leftMask;
    private ImageView rightMask;

    public TwinMaskEffect(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
        // The two masks are decoded when the object is built, so each start reuses them rather
        // than decoding again.
        this.downMaskBitmap = bitmapHelper.decodeResource(R.drawable.mask_twins_down);
        this.upMaskBitmap = bitmapHelper.decodeResource(R.drawable.mask_twins_up);
    }

    @Override
    public void applyProgress(float progress) {
        this.progress = EaseInterpolators.applyFastOut(progress);
        float applyProgress = this.progress;
        // The mask built with the up mask starts one full canvas up and to the left and ends at
        // (0,0).
        leftMask.setX(interpolate(-this.width, 0.0f, applyProgress));
        leftMask.setY(interpolate(-this.height, 0.0f, applyProgress));
        // The other mask comes from one canvas down and to the right, so the two pieces meet at
        // the origin when progress reaches 1.
        rightMask.setX(interpolate(this.width, 0.0f, applyProgress));
        rightMask.setY(interpolate(this.height, 0.0f, applyProgress));
        // fadeViews gets raw progress with start 0.7 and duration 0.3, the last 30% of the run,
        // rather than the fast-out eased value.
        fadeViews(0.7f, 0.3f, progress, "accdec");
        super.applyProgress(progress);
    }

    @Override
    public void start(Bitmap fromBitmap, Bitmap toBitmap, int index) {
        super.start(fromBitmap, toBitmap, index);

        ImageView background = new ImageView(context);
        this.frontView = new ImageView(context);
        this.leftMask = new ImageView(context);
        this.rightMask = new ImageView(context);
        container.addView(background);
        container.addView(frontView);
        // frontView is added above the background but starts GONE, so only the outgoing image and
        // the masks show at first.
        frontView.setVisibility(View.GONE);
        container.addView(leftMask);
        container.addView(rightMask);

        background.setImageBitmap(fromBitmap);
        frontView.setImageBitmap(toBitmap);
        // Both mask views are built from the incoming image, each cut by a different mask bitmap
        // through BitmapLoader.maskBitmap.
        leftMask.setImageBitmap(BitmapLoader.maskBitmap(toBitmap, upMaskBitmap));
        rightMask.setImageBitmap(BitmapLoader.maskBitmap(toBitmap, downMaskBitmap));
    }
}

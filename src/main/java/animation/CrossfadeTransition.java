/*
 * Crossfades two photos by stacking the current photo (a blurred cropped backdrop under the plain
 * photo) beneath the next photo's blurred cropped copy and plain copy. applyProgress fades both
 * front layers from 0 to 1 together along the cosine-eased progress. The null checks skip a layer
 * that start has not created yet.
 */
package animation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;
import app.common.AppUtils;
import app.slideshow.transition.EaseInterpolators;

/**
 * Crossfade two photo
 */
public class CrossfadeTransition extends BaseTransition {

    public CrossfadeTransition(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
    }

    @Override
    public void applyProgress(float progress) {


        this.progress = EaseInterpolators.cosineEase(progress);
        // A failure while setting alpha is printed and swallowed, so super.applyProgress still
        // runs for this step.
        try {
            if (front_overlay_crop_view != null) {
                front_overlay_crop_view.setAlpha(this.interpolate(0, 1, this.progress));
            }
            if (front_full_crop_view != null) {
                front_full_crop_view.setAlpha(this.interpolate(0, 1, this.progress));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The base class gets the raw progress, not the eased value stored in this.progress.
        super.applyProgress(progress);
    }
	
	@Override
    public void start(Bitmap currentImageBitmap, Bitmap nextImageBitmap, int transitionIndex){
        super.start(currentImageBitmap, nextImageBitmap, transitionIndex);

        ImageView back_full_crop_view = new ImageView(context);
        ImageView back_full_view = new ImageView(context);
        back_full_crop_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        front_overlay_crop_view = new ImageView(context);
        front_full_crop_view = new ImageView(context);
        front_full_crop_view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The add order sets the stacking: the current photo's two layers first, then the next
        // photo's blurred layer and its plain layer on top.
        container.addView(back_full_crop_view);
        container.addView(back_full_view);
        container.addView(front_full_crop_view);
        container.addView(front_overlay_crop_view);

        back_full_crop_view.setImageBitmap(AppUtils.blurBitmap(currentImageBitmap));
        back_full_view.setImageBitmap(currentImageBitmap);

        front_full_crop_view.setImageBitmap(AppUtils.blurBitmap(nextImageBitmap));
        front_overlay_crop_view.setImageBitmap(nextImageBitmap);
    }

    /**
     * Assigned in start and faded in by applyProgress; they stay null until start runs.
     */
    private ImageView front_full_crop_view;
    private ImageView front_overlay_crop_view;
}

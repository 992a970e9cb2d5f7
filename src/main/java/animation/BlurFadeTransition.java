/*
 * Crossfades between two photos under a blurred, tinted overlay. start builds a frame holding a
 * blurred copy of the current photo, the sharp current photo and the next photo on top, and adds a
 * BlurView that draws from that frame. start must run before applyProgress, because applyProgress
 * uses the views start assigns. Each step fades the next photo in along the cosine-eased progress
 * and ramps the overlay's alpha up and then back down.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;
import app.common.AppUtils;
import app.overlay.BlurView;
import app.slideshow.transition.EaseInterpolators;

/**
 * A blur overlay fades in and out over the photos while the second photo fades in
 */
public class BlurFadeTransition extends BaseTransition {

	/**
	 * The next photo, the top layer of the blurred frame; its alpha runs from 0 to 1 along the
	 * eased progress.
	 */
	private ImageView sharp_part2;
	/**
	 * Blurred overlay above the frame; applyProgress invalidates it each step so it redraws after
	 * sharp_part2's alpha changes.
	 */
	private BlurView blurView;

	/**
	 * first photo blurring while second photo fades in
	 */
	public BlurFadeTransition(MotionLayer motionLayer, int pathIndex, int cycle) {
		super(motionLayer, pathIndex, cycle);
	}
	
	@Override
    public void applyProgress(float progress){
        this.progress = EaseInterpolators.cosineEase(progress);

        sharp_part2.setAlpha(interpolate(0, 1, this.progress));
        blurView.invalidate();

        //Blur fade in, Blur out
        if(progress <= 0.4){
            // The split at 0.4 tests the raw progress argument, not the eased value. Each branch
            // overwrites this.progress with its own sub-range value before setting the overlay
            // alpha.
            this.progress = easedProgress(0f, 0.4f, progress, "accdec");
            blurView.setAlpha(interpolate(0.0f, 1.0f, this.progress));
        }else{
            this.progress = easedProgress(0.4f, 0.6f, progress, "accdec");
            blurView.setAlpha(interpolate(1.0f, 0.0f, this.progress));
        }

        super.applyProgress(progress);
    }

	@Override
    public void start(Bitmap currentImageBitmap, Bitmap nextImageBitmap, int transitionIndex){
        super.start(currentImageBitmap, nextImageBitmap, transitionIndex);

		ViewGroup blurgroup = new FrameLayout(context);
		blurView = new BlurView(context);

        container.addView(blurgroup);
		// The frame is sized to the transition's width and height so the blurred source fills the
		// whole area.
		resizeView(blurgroup, width, height);

		container.addView(blurView);
		blurView.setOverlayColor(Color.parseColor("#FEB429"));
		blurView.setBlurredView(blurgroup);

		ImageView sharpView = new ImageView(context);
		// This local shadows the blurView field. From here to the end of start, blurView means
		// this plain ImageView holding the blurred current photo, not the BlurView overlay.
		ImageView blurView = new ImageView(context);
		blurView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        sharp_part2 = new ImageView(context);

        // Bottom to top: the blurred current photo, then the sharp current photo, then the next
        // photo.
        blurgroup.addView(blurView);
		blurgroup.addView(sharpView);
		blurgroup.addView(sharp_part2);

		blurView.setImageBitmap(AppUtils.blurBitmap(currentImageBitmap));
		sharpView.setImageBitmap(currentImageBitmap);
        sharp_part2.setImageBitmap(nextImageBitmap);
    }
}

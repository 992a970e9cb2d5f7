/*
 * Moves the two photos together through a single holography mask. The masked current photo drifts
 * down by 5% of the height and fades out. The masked next photo drifts down from 5% above into
 * place and fades in, while the full next photo fades in beneath them. All motion follows the
 * cosine-eased progress. start must run before applyProgress.
 */
package animation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;
import app.common.BitmapLoader;
import app.slideshow.transition.EaseInterpolators;

/**
 * Holographic movement with mask and moving both slides at same time and the new one is fading.
 */
public class HolographyTransition extends BaseTransition {

	private ImageView outgoingHoloView;
	private ImageView incomingHoloView;
	private ImageView incomingOverlay;
	/**
	 * One mask shared by both photos, decoded once per instance right after the base constructor
	 * returns.
	 */
	private final Bitmap holographyMask = bitmapHelper.decodeResource(R.drawable.holography_mask_1);
	
	public HolographyTransition(MotionLayer motionLayer, int pathIndex, int cycle) {
		super(motionLayer, pathIndex, cycle);
	}
	
	@Override
    public void applyProgress(float progress){
        this.progress = EaseInterpolators.cosineEase(progress);


        //Move first view down and fade out
        outgoingHoloView.setY(interpolate(0f, height * 0.05f, this.progress));
        outgoingHoloView.setAlpha(interpolate(1f, 0, this.progress));

        //Move second view down into place and fade in
        incomingHoloView.setY(interpolate(-height * 0.05f, 0f, this.progress));
        incomingHoloView.setAlpha(interpolate(0, 1f, this.progress));
        // The unmasked next photo fades in at the same rate as its masked copy, filling the areas
        // the mask leaves clear.
        incomingOverlay.setAlpha(interpolate(0, 1f, this.progress));

        super.applyProgress(progress);
    }

	@Override
    public void start(Bitmap currentImageBitmap, Bitmap nextImageBitmap, int transitionIndex){
        super.start(currentImageBitmap, nextImageBitmap, transitionIndex);

        // Bottom to top: the current photo, the full next photo, the masked current photo, then
        // the masked next photo.
        ImageView backBackView = new ImageView(context);

        container.addView(backBackView);
        backBackView.setImageBitmap(currentImageBitmap);

        incomingOverlay = new ImageView(context);
        container.addView(incomingOverlay);
        incomingOverlay.setImageBitmap(nextImageBitmap);

        outgoingHoloView = new ImageView(context);
        incomingHoloView = new ImageView(context);
        container.addView(outgoingHoloView);
        container.addView(incomingHoloView);

        //Setting holography bitmaps
        Bitmap holographyBitmapFirst = BitmapLoader.maskBitmap(currentImageBitmap, holographyMask);
        outgoingHoloView.setImageBitmap(holographyBitmapFirst);

        Bitmap holographyBitmapSecond = BitmapLoader.maskBitmap(nextImageBitmap, holographyMask);
        incomingHoloView.setImageBitmap(holographyBitmapSecond);
    }
}

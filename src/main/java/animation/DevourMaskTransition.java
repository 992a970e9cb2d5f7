/*
 * Brings in the next photo over the current one as three layers that all shrink to normal size at
 * once. The layers are the plain next photo and two copies cut by the devour masks. applyProgress
 * uses fast-out easing and scales the layers from 1.5, 2.5 and 4 down to 1 respectively. The
 * deeper a layer sits in the stack, the smaller its starting scale. Only scale changes here; no
 * layer's alpha is set. start must run before applyProgress.
 */
package animation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;
import app.common.BitmapLoader;
import app.slideshow.transition.EaseInterpolators;

public class DevourMaskTransition extends BaseTransition {

	/**
	 * Decoded once per instance, right after the base constructor returns, so bitmapHelper has to
	 * be ready by then.
	 */
	private final Bitmap first = bitmapHelper.decodeResource(R.drawable.mask_devour_1);
	private final Bitmap second = bitmapHelper.decodeResource(R.drawable.mask_devour_2);

	private ImageView differentImage;
	private ImageView differentImage2;
    private ImageView frontImage;

	/**
	 * first photo remain and base for second photo next are used in mask, second photo appears with
	 * masks with two layers
	 */
	public DevourMaskTransition(MotionLayer motionLayer, int pathIndex, int cycle) {
		super(motionLayer, pathIndex, cycle);
	}
	
	@Override
    public void applyProgress(float progress){
        this.progress = EaseInterpolators.applyFastOut(progress);

        //Scale each layer down to its normal size
        differentImage.setScaleX(interpolate(1.5f, 1f, this.progress));
        differentImage.setScaleY(interpolate(1.5f, 1f, this.progress));


        // This layer starts larger than the one below it, so the masked shapes close in faster
        // than the plain photo.
        differentImage2.setScaleX(interpolate(2.5f, 1f, this.progress));
        differentImage2.setScaleY(interpolate(2.5f, 1f, this.progress));


        // The top layer starts at four times its size and travels the furthest.
        frontImage.setScaleX(interpolate(4f, 1f, this.progress));
        frontImage.setScaleY(interpolate(4f, 1f, this.progress));

        // The base class gets the raw progress, not the fast-out value.
        super.applyProgress(progress);
    }

	@Override
    public void start(Bitmap currentImageBitmap, Bitmap nextImageBitmap, int transitionIndex){
        super.start(currentImageBitmap, nextImageBitmap, transitionIndex);

        ImageView frontImageView = new ImageView(context);

        differentImage = new ImageView(context);
        differentImage2 = new ImageView(context);
        frontImage = new ImageView(context);

        // Bottom to top: the current photo, the plain next photo, then the next photo cut by the
        // first mask and by the second mask.
        container.addView(frontImageView);
        container.addView(differentImage);
        container.addView(differentImage2);
        container.addView(frontImage);

        frontImageView.setImageBitmap(currentImageBitmap);

        differentImage.setImageBitmap(nextImageBitmap);

        // Both masks are applied to the next photo. The current photo appears only in the bottom
        // view.
        Bitmap firstBitmap = BitmapLoader.maskBitmap(nextImageBitmap, first);
        differentImage2.setImageBitmap(firstBitmap);

        Bitmap secondBitmap = BitmapLoader.maskBitmap(nextImageBitmap, second);
        frontImage.setImageBitmap(secondBitmap);

    }
}

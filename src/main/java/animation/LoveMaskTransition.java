/*
 * Brings in the next photo through two love-shaped mask layers over the current photo. Along the
 * fast-out-eased progress, the lower layer grows from scale 0, so it starts invisible. The upper
 * layer shrinks from twice its size to normal. The inherited frontView holds the full next photo,
 * starts hidden, and is handed to fadeViews for the middle of the progress. start must run before
 * applyProgress.
 */
package animation;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;
import app.common.BitmapLoader;
import app.slideshow.transition.EaseInterpolators;

public class LoveMaskTransition extends BaseTransition {

	/**
	 * Both masks are decoded once per instance, after the base constructor has returned.
	 */
	private final Bitmap first = bitmapHelper.decodeResource(R.drawable.mask_love_lower);

	private final Bitmap second = bitmapHelper.decodeResource(R.drawable.mask_love_upper);

	private ImageView differentImage;
	private ImageView differentImage2;

	/**
	 * Two masked layers of the second photo scale into place over the first photo
	 */
	
	public LoveMaskTransition(MotionLayer motionLayer, int pathIndex, int cycle) {
		super(motionLayer, pathIndex, cycle);
	}
	
	@Override
    public void applyProgress(float progress){
        this.progress = EaseInterpolators.applyFastOut(progress);

        //Scale the lower layer up and the upper layer down
        differentImage.setScaleX(interpolate(0f, 1f, this.progress));
        differentImage.setScaleY(interpolate(0f, 1f, this.progress));
        // The upper layer closes in from outside while the lower one grows from the centre, so the
        // two shapes meet at scale 1.
        differentImage2.setScaleX(interpolate(2f, 1f, this.progress));
        differentImage2.setScaleY(interpolate(2f, 1f, this.progress));

        // Only the 0.3 to 0.7 part of the raw progress is passed here, so the full next photo is
        // faded in while the masked layers are still moving.
        fadeViews(0.3f, 0.7f, progress, "accdec");

        super.applyProgress(progress);
    }

	
	@Override
    public void start(Bitmap currentImageBitmap, Bitmap nextImageBitmap, int transitionIndex){
        super.start(currentImageBitmap, nextImageBitmap, transitionIndex);

        ImageView backImg = new ImageView(context);
        frontView = new ImageView(context);
        differentImage = new ImageView(context);
        differentImage2 = new ImageView(context);

        container.addView(backImg);
        container.addView(frontView);
        // Hidden at first; fadeViews drives it from here on.
        frontView.setVisibility(View.GONE);
        container.addView(differentImage);
        container.addView(differentImage2);

        backImg.setImageBitmap(currentImageBitmap);
        frontView.setImageBitmap(nextImageBitmap);

        // Both masks cut the next photo; the current photo stays whole in backImg.
        Bitmap firstBitmap = BitmapLoader.maskBitmap(nextImageBitmap, first);
        differentImage.setImageBitmap(firstBitmap);

        Bitmap secondBitmap = BitmapLoader.maskBitmap(nextImageBitmap, second);
        differentImage2.setImageBitmap(secondBitmap);

    }
}

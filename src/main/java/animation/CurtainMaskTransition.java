/*
 * Replaces one photo with the next using two curtain mask bitmaps. start stacks the current photo,
 * the full next photo, the current photo cut by the first mask, and the next photo cut by the
 * second mask. Along the cosine-eased progress, the outgoing masked layer grows from scale 1 to
 * 1.3 and fades out. The incoming masked layer shrinks from 1.3 to 1 and fades in, while the full
 * next photo fades in beneath them. start must run before applyProgress.
 */
package animation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;
import app.common.BitmapLoader;
import app.slideshow.transition.EaseInterpolators;

public class CurtainMaskTransition extends BaseTransition{

	/**
	 * Both masks are decoded when each instance is built. Instance initializers run after the base
	 * constructor returns, so bitmapHelper must already be usable by then.
	 */
	private final Bitmap first = bitmapHelper.decodeResource(R.drawable.curtain_mask_1);
	private final Bitmap second = bitmapHelper.decodeResource(R.drawable.curtain_mask_2);

	/**
	 * Full background and second image is fading in, the different animation for second image
	 */	public CurtainMaskTransition(MotionLayer motionLayer, int pathIndex, int cycle) {
		super(motionLayer, pathIndex, cycle);
	}
	
	@Override
    public void applyProgress(float progress){
        this.progress = EaseInterpolators.cosineEase(progress);

        //Scaling up and quick fade out
        differentImage.setScaleX(interpolate(1.0f, 1.3f, this.progress));
        differentImage.setScaleY(interpolate(1.0f, 1.3f, this.progress));
        differentImage.setAlpha(interpolate(1.0f, 0.0f, this.progress));

        // The incoming layer runs the outgoing layer's scale and alpha ranges in reverse, so the
        // two meet as the progress passes through.
        differentImage2.setScaleX(interpolate(1.3f, 1.0f, this.progress));
        differentImage2.setScaleY(interpolate(1.3f, 1.0f, this.progress));
        differentImage2.setAlpha(interpolate(0.0f, 1.0f, this.progress));

        // The unmasked next photo fades in under the masked layers, filling the areas the masks
        // leave clear.
        top.setAlpha(interpolate(0.0f, 1.0f, this.progress));

        super.applyProgress(progress);
    }

	private ImageView differentImage;
	private ImageView differentImage2;
	private ImageView top;

	@Override
    public void start(Bitmap currentImageBitmap, Bitmap nextImageBitmap, int transitionIndex){
        super.start(currentImageBitmap, nextImageBitmap, transitionIndex);

        ImageView backImg = new ImageView(context);

        container.addView(backImg);
		top = new ImageView(context);
		// top is added right after the current photo, so it sits below both masked layers.
		container.addView(top);
		top.setImageBitmap(nextImageBitmap);

        differentImage = new ImageView(context);
		differentImage2 = new ImageView(context);
        container.addView(differentImage);
		container.addView(differentImage2);


        backImg.setImageBitmap(currentImageBitmap);

        // The masked bitmaps are built once per start, not on each progress step.
        Bitmap firstBitmap = BitmapLoader.maskBitmap(currentImageBitmap, first);
        differentImage.setImageBitmap(firstBitmap);

        Bitmap secondBitmap = BitmapLoader.maskBitmap(nextImageBitmap, second);
		differentImage2.setImageBitmap(secondBitmap);

    }
}

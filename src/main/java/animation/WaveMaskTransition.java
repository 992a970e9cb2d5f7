/*
 * Swaps two photos through wave-shaped masks. The current photo, cut by the first mask, grows from
 * scale 1 to 1.25 and fades out. The next photo, cut by the second mask, shrinks from 1.25 to 1
 * and fades in. Both follow the cosine-eased progress. The inherited frontView holds the full next
 * photo, starts hidden, and is handed to fadeViews over the whole raw progress range. start must
 * run before applyProgress.
 */
package animation;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;
import app.common.BitmapLoader;
import app.slideshow.transition.EaseInterpolators;

/**
 * First photo scaling up and quick fade out, second photo appearing with mask.
 */
public class WaveMaskTransition extends BaseTransition {

    private ImageView differentImage;
    private ImageView differentImage2;
    /**
     * Both masks are decoded once per instance, after the base constructor has returned, so
     * bitmapHelper must be ready by then.
     */
    private final Bitmap first = bitmapHelper.decodeResource(R.drawable.mask_wave_1);
    private final Bitmap second = bitmapHelper.decodeResource(R.drawable.mask_wave_2);

    public WaveMaskTransition(MotionLayer motionLayer, int pathIndex, int cycle) {
		super(motionLayer, pathIndex, cycle);
	}
	
	@Override
    public void applyProgress(float progress){
        this.progress = EaseInterpolators.cosineEase(progress);

        //Scaling up and quick fade out
        differentImage.setScaleX(interpolate(1, 1.25f, this.progress));
        differentImage.setScaleY(interpolate(1, 1.25f, this.progress));
        differentImage.setAlpha(interpolate(1, 0, this.progress));

        // The reverse of the outgoing layer's ranges, so the two masked layers pass each other
        // around the middle of the progress.
        differentImage2.setScaleX(interpolate(1.25f, 1f, this.progress));
        differentImage2.setScaleY(interpolate(1.25f, 1f, this.progress));
        differentImage2.setAlpha(interpolate(0, 1, this.progress));

        // This gets the raw progress, not the cosine-eased value.
        fadeViews(0, 1, progress, "accdec");

        super.applyProgress(progress);
    }
	
	@Override
    public void start(Bitmap currentImageBitmap, Bitmap nextImageBitmap, int transitionIndex){
        super.start(currentImageBitmap, nextImageBitmap, transitionIndex);

        ImageView backImage = new ImageView(context);
        frontView = new ImageView(context);
        differentImage = new ImageView(context);
        differentImage2 = new ImageView(context);

        // Bottom to top: the current photo, the hidden full next photo, the masked current photo,
        // then the masked next photo.
        container.addView(backImage);
        container.addView(frontView);
        // Hidden at first; fadeViews drives it from here on.
        frontView.setVisibility(View.GONE);
        container.addView(differentImage);
        container.addView(differentImage2);

        backImage.setImageBitmap(currentImageBitmap);
        frontView.setImageBitmap(nextImageBitmap);

        // The masked bitmaps are built once per start, not on each progress step.
        Bitmap firstBitmap = BitmapLoader.maskBitmap(currentImageBitmap, first);
        differentImage.setImageBitmap(firstBitmap);

        Bitmap secondBitmap = BitmapLoader.maskBitmap(nextImageBitmap, second);
        differentImage2.setImageBitmap(secondBitmap);

    }
}

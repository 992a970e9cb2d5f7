/*
 * Slides two grid-masked copies of the photos past each other while crossfading them. The current
 * photo, cut by the first grid mask, moves one eighth of the frame away and fades out. The next
 * photo, cut by the second mask, moves in from one eighth on the other side and fades in. All of
 * this follows the cosine-eased progress. The axis and sign come from cycleIndex after
 * cycleFrame(4) in start. The inherited frontView holds the full next photo, starts hidden, and is
 * handed to fadeViews over the whole progress range.
 */
package animation;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;
import app.common.BitmapLoader;
import app.slideshow.transition.EaseInterpolators;

public class GridSlideTransition extends BaseTransition{
	
	private ImageView differentImage;
	private ImageView differentImage2;
	
	private final Bitmap first = bitmapHelper.decodeResource(R.drawable.mask_grid_1);
	private final Bitmap second = bitmapHelper.decodeResource(R.drawable.mask_grid_2);

	/**
	 * Each is -1, 0 or 1. One of the pair is always 0, so the slide runs along a single axis. A
	 * cycleIndex outside 1 to 4 leaves these unchanged: 0 on a first start, which gives a pure
	 * crossfade.
	 */
	private int offsetColumn = 0, offsetRow = 0;

	/**
	 *  Grid revealing using masks and image transitions in different directions with slight
	 *  parallax effect
	 */
	
	public GridSlideTransition(MotionLayer motionLayer, int pathIndex, int cycle) {
		super(motionLayer, pathIndex, cycle);
	}
	
	@Override
    public void applyProgress(float progress){
        this.progress = EaseInterpolators.cosineEase(progress);

        //Slide both masked images and cross-fade them
        differentImage.setX(interpolate(0, width * 0.125f * -offsetColumn, this.progress));
        differentImage.setY(interpolate(0, height * 0.125f * -offsetRow, this.progress));

        differentImage2.setX(interpolate(width * 0.125f * offsetColumn, 0, this.progress));
        differentImage2.setY(interpolate(height * 0.125f * offsetRow, 0, this.progress));

        differentImage.setAlpha(interpolate(1, 0, this.progress));
        differentImage2.setAlpha(interpolate(0, 1, this.progress));

        // This gets the raw progress, not the eased value.
        fadeViews(0, 1, progress, "accdec");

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

        Bitmap firstBitmap = BitmapLoader.maskBitmap(currentImageBitmap, first);
        differentImage.setImageBitmap(firstBitmap);

        Bitmap secondBitmap = BitmapLoader.maskBitmap(nextImageBitmap, second);
        differentImage2.setImageBitmap(secondBitmap);

        // The direction is chosen after the bitmaps are set, but before any applyProgress call
        // reads the offsets.
        cycleFrame(4);
        switch(cycleIndex){
            case 1: offsetColumn = -1; offsetRow = 0;break;
            case 2: offsetColumn = 1; offsetRow = 0;break;
            case 3: offsetColumn = 0; offsetRow = -1;break;
            case 4: offsetColumn = 0; offsetRow = 1;break;
            default:break;
        }
    }
}

/*
 * Flips a card from the current photo to the next one in one of four directions, behind a blurred,
 * tinted backdrop. start builds a blurred frame of both photos, with a BlurView drawing it, and a
 * rotating card whose layers hold the two photos. It picks the direction from cycleIndex after
 * cycleFrame(4). On each step, applyProgress fades the next photo into the backdrop and rotates
 * the card through 180 degrees. It shrinks the card to 0.65 and back, and at the half-way point
 * swaps the card's visible layers from the current photo to the next. start must run before
 * applyProgress.
 */
package animation;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;
import app.common.AppUtils;
import app.common.BitmapLoader;
import app.overlay.BlurView;
import app.slideshow.transition.EaseInterpolators;

/**
 * Flipping a photo from left to right, right to left, bottom to top, top to bottom with the fading blur effect, fading of original photo
 */
public class FlipTransition extends BaseTransition {

    /**
     * The four direction constants must stay final with literal initializers. The switch in
     * applyProgress uses them as case labels, and Java accepts only constant variables there.
     */
    private final String directionRight = "RIGHT";
	private final String directionLeft = "LEFT";
	private final String directionUp = "UP";
	private final String directionDown = "DOWN";

	/**
	 * The rotating card. Its children hold the current photo's layers and the next photo's layers,
	 * and only one pair is visible at a time.
	 */
	private FrameLayout flip_view;
	private ImageView dif_sharp_card1_top;
    private ImageView dif_sharp_card1_bottom;
    private ImageView dif_blur_card1_top;
    private ImageView dif_blur_card1_bottom;

	/**
	 * sharp_part and blur_part are the next photo and its blurred copy in the backdrop frame. Both
	 * fade in together.
	 */
	private ImageView sharp_part;
    private ImageView blur_part;
    private BlurView blurView;
	FrameLayout blurgroup;

	/**
	 * Stays empty unless cycleIndex is 1 to 4. When it is empty, applyProgress rotates nothing,
	 * and start passes an empty flip dimension.
	 */
	private String direction = "";

	/**
	 * Flip is in 4 directions left, right, up, down with 3D ANGLE
	 */
	
	public FlipTransition(MotionLayer motionLayer, int pathIndex, int cycle) {
		super(motionLayer, pathIndex, cycle);
	}
	
	@Override
    public void applyProgress(float progress){
        this.progress = EaseInterpolators.cosineEase(progress);
        blur_part.setAlpha(interpolate(0, 1, this.progress));
        sharp_part.setAlpha(interpolate(0, 1, this.progress));

        // Redraws the overlay after the backdrop layers' alphas change.
        blurView.invalidate();

        //Flip parameters from image 1 to image 2
        switch(direction){
            case directionLeft:flip_view.setRotationY(interpolate(0, -180, this.progress));break;
            case directionRight:flip_view.setRotationY(interpolate(0, 180, this.progress));break;
            case directionUp:flip_view.setRotationX(interpolate(0, 180, this.progress));break;
            case directionDown:flip_view.setRotationX(interpolate(0, -180, this.progress));break;
            default:break;
        }

        // The branch tests the raw progress, but both branches interpolate with the eased value.
        // The card shrinks toward 0.65 in the first half and returns to 1 in the second.
        if(progress <= 0.5f){
            flip_view.setScaleX(interpolate(1, 0.65f, this.progress));
            flip_view.setScaleY(interpolate(1, 0.65f, this.progress));
        }else{
            flip_view.setScaleX(interpolate(0.65f, 1, this.progress));
            flip_view.setScaleY(interpolate(0.65f, 1, this.progress));
        }

        //Flip occurs halfway through progress
        if(this.progress >= 0.5f){
            //Show the proper flip card and fade in image 2
            dif_sharp_card1_top.setVisibility(View.VISIBLE);
            dif_sharp_card1_bottom.setVisibility(View.VISIBLE);

            //Hide the proper flip card and fade out image 1
            dif_blur_card1_top.setVisibility(View.GONE);
            dif_blur_card1_bottom.setVisibility(View.GONE);

            // This overwrites this.progress with a sub-range value. From here on, a read of the
            // field in this call sees that value, not the overall eased progress.
            this.progress = easedProgress(0.5f, 0.5f, this.progress, "accdec");
            // The top layer starts at 0.2, so the next photo's blurred layer below stays partly
            // visible as it sharpens in.
            dif_sharp_card1_top.setAlpha(interpolate(0.2f, 1.0f, this.progress));

        }else{
            dif_sharp_card1_top.setVisibility(View.GONE);
            dif_sharp_card1_bottom.setVisibility(View.GONE);

            dif_blur_card1_top.setVisibility(View.VISIBLE);
            dif_blur_card1_bottom.setVisibility(View.VISIBLE);

            this.progress = easedProgress(0f, 0.5f, this.progress, "accdec");
            // The current photo's top layer fades out, leaving its blurred copy on the card as the
            // card approaches edge-on.
            dif_blur_card1_top.setAlpha(interpolate(1.0f, 0.0f, this.progress));
        }

        super.applyProgress(progress);
    }

	@Override
    public void start(Bitmap currentImageBitmap, Bitmap nextImageBitmap, int transitionIndex){
        super.start(currentImageBitmap, nextImageBitmap, transitionIndex);

        blurgroup = new FrameLayout(context);
        blurView = new BlurView(context);

        flip_view = new FrameLayout(context);

        // The backdrop frame goes in first and the BlurView over it; the card is added after, so
        // it rotates above the blur.
        container.addView(blurgroup);
        container.addView(blurView);
        blurView.setOverlayColor(ContextCompat.getColor(context, R.color.app_color));
        blurView.setBlurredView(blurgroup);

        container.addView(flip_view);

        // The names are crossed: blurview gets the blurred current photo, and flipView gets the
        // sharp current photo. Bottom to top in the frame: sharp current, blurred current, sharp
        // next, blurred next.
        ImageView blurview = new ImageView(context);
        ImageView flipView = new ImageView(context);
        flipView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        blur_part = new ImageView(context);
        sharp_part = new ImageView(context);
        sharp_part.setScaleType(ImageView.ScaleType.CENTER_CROP);

        blurgroup.addView(flipView);
        blurgroup.addView(blurview);
        blurgroup.addView(sharp_part);
        blurgroup.addView(blur_part);

        dif_sharp_card1_top = new ImageView(context);
        dif_sharp_card1_bottom = new ImageView(context);
        dif_sharp_card1_bottom.setScaleType(ImageView.ScaleType.CENTER_CROP);

        dif_blur_card1_top = new ImageView(context);
        dif_blur_card1_bottom = new ImageView(context);
        dif_blur_card1_bottom.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //move image 2 to the first flip card
        flip_view.addView(dif_sharp_card1_bottom);
        flip_view.addView(dif_sharp_card1_top);

        //move image 1 to the second flip card
        flip_view.addView(dif_blur_card1_bottom);
        flip_view.addView(dif_blur_card1_top);

        blurview.setImageBitmap(AppUtils.blurBitmap(currentImageBitmap));
        flipView.setImageBitmap(currentImageBitmap);
        blur_part.setImageBitmap(AppUtils.blurBitmap(nextImageBitmap));
        sharp_part.setImageBitmap(nextImageBitmap);

        // A larger camera distance flattens the perspective of the 3D rotation. Scaling by display
        // density keeps the effect similar across screens.
        flip_view.setCameraDistance(this.context.getResources().getDisplayMetrics().density * 5500);

        cycleFrame(4);

        // Cases 1 and 2 rotate about the vertical axis, and cases 3 and 4 rotate about the
        // horizontal axis.
        switch(cycleIndex){
            case 1:direction = directionRight;break;
            case 2:direction = directionLeft;break;
            case 3:direction = directionUp;break;
            case 4:direction = directionDown;break;
            default:break;
        }

        // Left and right flips give "x" and up and down flips give "y". Any other direction leaves
        // it empty.
        String flipDimension = "";
        if (direction.equals(directionRight) || direction.equals(directionLeft)) {
            flipDimension = "x";
        }
        else if(direction.equals(directionUp) || direction.equals(directionDown)){
            flipDimension = "y";
        }

        // The next photo's card layers get bitmaps flipped along the dimension that matches the
        // rotation, because they are seen after the card has turned past 90 degrees.
        dif_sharp_card1_top.setImageBitmap(BitmapLoader.flipBitmap(nextImageBitmap, flipDimension));
        dif_sharp_card1_bottom.setImageBitmap(BitmapLoader.flipBitmap(AppUtils.blurBitmap(nextImageBitmap), flipDimension));

        dif_blur_card1_bottom.setImageBitmap(AppUtils.blurBitmap(currentImageBitmap));
        dif_blur_card1_top.setImageBitmap(currentImageBitmap);
    }
}

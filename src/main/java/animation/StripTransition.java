package animation;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

/**
 * Semi-transparent strips of the second slide image grow outward from the center over the first image
 */
public class StripTransition extends BaseTransition{

	/**
	 * The arrays are sized by count, and the alpha branches in start cover only indexes 0 to 2.
	 */
	int count = 3;
	FrameLayout strip[];
	ImageView stripImage[];
	ImageView firstImage;

	public StripTransition(MotionLayer motionLayer, int pathIndex, int cycle){
        super(motionLayer, pathIndex, cycle);
    }
	
	@Override
	public void applyProgress(float progress){
        this.progress = progress;
        //Grow each strip outward from the center
        for(int i = 0 ; i < count; i++){
            float extraDelay = 0;
            if(i == 1) extraDelay = 0.1f;
            if(i == 2) extraDelay = 0.2f;

            // This centres each strip. With width 1000 and stripWidth 400, the strip sits at x 300
            // and its image at x -300, so the picture stays aligned with the full frame.
            float stripWidth = interpolate(0, width, easedProgress(0f + extraDelay, 0.8f, this.progress, "accdec"));
            float halfOverflow = stripWidth / 2;
            float xRightAlign = width / 2f - halfOverflow;

            resizeView(strip[i], stripWidth, height);
            strip[i].setX(xRightAlign);
            stripImage[i].setX(-xRightAlign);
        }

        super.applyProgress(progress);
    }
	
	@Override
    public void start(Bitmap currentImageBitmap, Bitmap nextImageBitmap, int transitionIndex){
        super.start(currentImageBitmap, nextImageBitmap, transitionIndex);

        //first image
        firstImage = new ImageView(context);
        container.addView(firstImage);
        firstImage.setImageBitmap(currentImageBitmap);

        //strips to holds each strip on left
        strip = new FrameLayout[count];
        stripImage = new ImageView[count];

        //Add strip to view
        for(int i = 0 ; i < count; i++){
            //Save a reference to strip we are to animate with interpolate
            strip[i] = new FrameLayout(context);
            container.addView(strip[i]);

            stripImage[i] = new ImageView(context);
            strip[i].addView(stripImage[i]);
            // Each strip image is full container size, and the strip's FrameLayout clips it to the
            // current strip width.
            resizeView(stripImage[i], width, height);
            stripImage[i].setImageBitmap(nextImageBitmap);

            // Later strips are added later and draw on top, with opacity rising 0.4, 0.7, 1.0.
            if(i == 0) stripImage[i].setAlpha(0.4f);
            else if(i == 1) stripImage[i].setAlpha(0.7f);
            else if(i == 2) stripImage[i].setAlpha(1.0f);

        }
    }
}

/*
 * Shows the incoming image at once: start adds one ImageView holding the target to the container,
 * and applyProgress only defers to the base class.
 */
package animation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

public class SimpleAnimation extends BaseTransition {

    public SimpleAnimation(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
    }

    @Override
    public void applyProgress(float progress) {
        super.applyProgress(progress);
    }

    @Override
    public void start(Bitmap from, Bitmap to, int index) {
        super.start(from, to, index);
        ImageView toView = new ImageView(this.context);
        container.addView(toView);
        toView.setImageBitmap(to);
    }

}

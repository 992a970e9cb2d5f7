/*
 * Zoom transition. The outgoing picture and its blurred copy grow from normal size to double,
 * while the incoming picture and its blurred copy grow from nothing to full size on top of them.
 * start stacks four views, with the blurred outgoing copy at the bottom and the sharp incoming
 * picture on top. It then calls cycleFrame(4) so that a reversed run picks a cycle index from the
 * frame index. applyProgress eases seek with applyFastOut, picks a horizontal pivot fraction from
 * cycleIndex and sets the pivot and scale of all four views.
 */
package animation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.common.AppUtils;
import app.slideshow.transition.EaseInterpolators;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

public class PivotScaleTransition extends BaseTransition {

    private ImageView scalableView, overlayView, incomingView, transformView;

    public PivotScaleTransition(MotionLayer container, int pathIndex, int cycle) {
        super(container, pathIndex, cycle);
    }

    @Override
    public void applyProgress(float seek) {
        progress = EaseInterpolators.applyFastOut(seek);
        // horizontal pivot factor picked by the cycle index
        float px;
        // Pivot fraction by cycle index: 1 and 4 give 0.2, 2 and 3 give 0.8, and 0 or any other
        // value gives 0. For example, width 1080 with cycleIndex 2 puts the pivot at x = 864.
        if (cycleIndex != 0) {
            if (cycleIndex == 1) {
                px = 0.2f;
            } else {
                if (cycleIndex == 2 || cycleIndex == 3) {
                    px = 0.8f;
                } else if (cycleIndex == 4) {
                    px = 0.2f;
                } else {
                    px = 0.0f;
                }

                // This pass, taken for every cycle index other than 0 and 1, pivots at 80% of the
                // height; control then continues into the blocks below.
                scalableView.setPivotX(width * px);
                scalableView.setPivotY(height * 0.8f);
                scalableView.setScaleX(progress+1);
                scalableView.setScaleY(progress+1);

                overlayView.setPivotX(width * px);
                overlayView.setPivotY(height * 0.8f);
                overlayView.setScaleX(progress+1);
                overlayView.setScaleY(progress+1);

                incomingView.setPivotX(width * px);
                incomingView.setPivotY(height * 0.8f);
                incomingView.setScaleX(progress);
                incomingView.setScaleY(progress);

                transformView.setPivotX(width * px);
                transformView.setPivotY(height * 0.8f);
                transformView.setScaleX(progress);
                transformView.setScaleY(progress);

                super.applyProgress(seek);
            }

            // This pass runs for every non-zero cycle index and pivots at 20% of the height.
            scalableView.setPivotX(width * px);
            scalableView.setPivotY(height * 0.2f);
            scalableView.setScaleX(progress+1);
            scalableView.setScaleY(progress+1);

            overlayView.setPivotX(width * px);
            overlayView.setPivotY(height * 0.2f);
            overlayView.setScaleX(progress+1);
            overlayView.setScaleY(progress+1);

            incomingView.setPivotX(width * px);
            incomingView.setPivotY(height * 0.2f);
            incomingView.setScaleX(progress);
            incomingView.setScaleY(progress);

            transformView.setPivotX(width * px);
            transformView.setPivotY(height * 0.2f);
            transformView.setScaleX(progress);
            transformView.setScaleY(progress);

            super.applyProgress(seek);
        } else {
            px = 0.0f;
        }


        // This block runs on every path, and since it writes last, its values are the ones the
        // views keep: a pivot at (width × px, 0), scale progress + 1 for the outgoing pair and
        // progress for the incoming pair. At progress 0.5 these are 1.5 and 0.5.
        scalableView.setPivotX(width * px);
        scalableView.setPivotY(height * 0f);
        scalableView.setScaleX(progress+1);
        scalableView.setScaleY(progress+1);

        overlayView.setPivotX(width * px);
        overlayView.setPivotY(height * 0f);
        overlayView.setScaleX(progress+1);
        overlayView.setScaleY(progress+1);

        incomingView.setPivotX(width * px);
        incomingView.setPivotY(height * 0f);
        incomingView.setScaleX(progress);
        incomingView.setScaleY(progress);

        transformView.setPivotX(width * px);
        transformView.setPivotY(height * 0f);
        transformView.setScaleX(progress);
        transformView.setScaleY(progress);

        // Calling the base method more than once per frame only repeats its detach and finished
        // check.
        super.applyProgress(seek);

    }

    @Override
    public void start(Bitmap _fromBitmap, Bitmap _toBitmap, int _index) {
        super.start(_fromBitmap, _toBitmap, _index);
        scalableView = new ImageView(context);
        overlayView = new ImageView(context);
        overlayView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        incomingView = new ImageView(context);
        transformView = new ImageView(context);
        transformView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(overlayView);
        container.addView(scalableView);
        container.addView(transformView);
        // The incoming view is added last so it draws on top; at progress 0 its scale of 0 keeps
        // it invisible.
        container.addView(incomingView);
        overlayView.setImageBitmap(AppUtils.blurBitmap(_fromBitmap));
        scalableView.setImageBitmap(_fromBitmap);
        transformView.setImageBitmap(AppUtils.blurBitmap(_toBitmap));
        incomingView.setImageBitmap(_toBitmap);
        // This runs after the base start has set index. With a reversed cycle, index 6 gives
        // cycleIndex 3 and so pivot fraction 0.8.
        cycleFrame(4);

    }


}

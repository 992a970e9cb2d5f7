/*
 * Base for slideshow transitions that animate an outgoing and an incoming bitmap inside a
 * MotionLayer container. The constructor reads the container's context and size and builds two
 * image views. start records the bitmaps and the frame index, clears the finished flag and empties
 * the container. Each applyProgress call marks completion and detaches the two base views.
 * Subclasses add their own views in start and move them in applyProgress, then call the base
 * version; easedProgress, interpolate and fadeViews supply the timing math they share.
 */
package animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.common.AppUtils;
import app.common.BitmapLoader;
import util.MathUtils;
import app.slideshow.transition.EaseInterpolators;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

public class BaseTransition {

    protected int kind;

    protected ImageView mainView, scaledView, frontView, backView;

    protected BitmapLoader bitmapHelper;

    protected Bitmap fromBitmap, toBitmap;

    protected int index, height, width;

    protected int cycleIndex;

    private boolean reversed = false;

    private int frameTotal;

    private boolean finished;

    protected MotionLayer container;

    protected Context context;

    protected float progress;

    protected boolean hasCustomDraw = false;

    protected void resizeView(View view, float width, float height) {
        MathUtils.resizeView(view, width, height);
    }

    protected BaseTransition(MotionLayer container, int pathIndex, int cycle) {
        context = container.getContext();
        bitmapHelper = new BitmapLoader(context);
        this.container = container;
        // Width and height are read once here; a container that has not been laid out yet reports
        // 0 for both, and later resizes are not picked up.
        width = container.getWidth();
        height = container.getHeight();
        mainView = new ImageView(context);
        scaledView = new ImageView(context);
        scaledView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        kind = pathIndex;
        cycleIndex = cycle;
        // With the cycle value -150, reversed is set so that cycleFrame derives cycleIndex from
        // the frame index; any other value is used as the cycle index as it is.
        if(cycle ==-150)reversed=true;


    }

    public void setFrame(Bitmap b, boolean includeBg) {
        // Both views are detached first so that re-adding them never targets a view that already
        // has a parent, which Android rejects.
        container.removeView(mainView);
        container.removeView(scaledView);
        mainView.setImageBitmap(b);
        if(includeBg){
            scaledView.setImageBitmap(AppUtils.blurBitmap(b));
            // The blurred backdrop is added before mainView, so it sits behind the sharp frame.
            container.addView(scaledView);
        }
        container.addView(mainView);
    }



    protected float easedProgress(float start, float dur, float p, String ease) {
        // Example: with start 0.5, dur 0.3 and p 0.65, f is (0.65 - 0.5) / 0.3 = 0.5 before
        // easing. p at or below start gives 0 even when dur is 0, and an unknown ease string falls
        // back to linear f.
        start = Math.max(0, start);
        if (p <= start) return 0;
        if (dur <= 0) return 1;
        float f = Math.min(Math.max(0, (p - start) / dur), 1);
        if (ease == null)
            return f;
        else if (ease.equals("dec"))
            return EaseInterpolators.applyFastOut(f);
        else if (ease.equals("acc"))
            return EaseInterpolators.powerEase(f, 2f);
        else if (ease.equals("accdec"))
            return EaseInterpolators.cosineEase(f);
        else
            return f;
    }

    //Maps f onto the range from start to stop
    protected float interpolate(float start, float stop, float f) {
        return MathUtils.lerp(start, stop, f);
    }

    /**
     * True once applyProgress has reached the end; start() clears it for the next run.
     */
    public boolean isFinished() {
        return finished;
    }

    public boolean isCustomDraw() {
        return hasCustomDraw;
    }

    public void applyProgress(float progress) {
        // The >= test also treats overshoot, such as 1.02, as finished.
        finished = progress >= 1.0f;
        container.removeView(scaledView);
        container.removeView(mainView);



    }


    protected void cycleFrame(int max) {
        if (reversed) {
            // Example with max 4: index 6 gives 6 % 4 + 1 = 3, so for non-negative indexes the
            // result runs from 1 to max.
            cycleIndex = ((index % max ) + 1);
            // On the last frame, a result of 1 or 2 is replaced by max - 1. For example,
            // frameTotal 10 and index 9 give 2, which becomes 3. Without setFrameTotal, frameTotal
            // stays 0 and this never fires for non-negative indexes.
            if(index == frameTotal-1 && frameTotal > max && cycleIndex <=2 && max>2 ){
                cycleIndex = max -1;
            }
        }
    }

    public void setFrameTotal(int frameTotal) {
        this.frameTotal = frameTotal;
    }

    public void start(Bitmap _fromBitmap, Bitmap _toBitmap, int _index) {
        toBitmap = _toBitmap;
        fromBitmap = _fromBitmap;
        index = _index;
        finished = false;
        container.removeAllViews();



    }


    /**
     * Both views (backView where the transition has one) get the same eased alpha. They are shown
     * only once p passes start.
     */
    protected void fadeViews(float start, float dur, float p, String ease) {
        if (frontView != null) {
            // For p at or below start nothing is changed, so views hidden with GONE in start stay
            // hidden until p passes start.
            if (p > start) {
                frontView.setAlpha(interpolate(0f, 1f, easedProgress(start, dur, p, ease)));
                if (backView != null) backView.setAlpha(interpolate(0f, 1f, easedProgress(start, dur, p, ease)) );
                if(frontView.getVisibility()==View.GONE || frontView.getVisibility()==View.INVISIBLE)frontView.setVisibility(View.VISIBLE);
                if(backView != null && (backView.getVisibility()==View.GONE || backView.getVisibility()==View.INVISIBLE))backView.setVisibility(View.VISIBLE);

            }
        }
    }

}

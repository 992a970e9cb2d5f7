/*
 * Transition in which a masked copy of the incoming picture slides in from the upper left while
 * fading in, and a masked copy of the outgoing picture slides toward the lower right while fading
 * out. start stacks views in this order: the plain outgoing image, the incoming image and its
 * blurred copy (both hidden), then the two masked images on top. applyProgress eases seek with
 * cosineEase, moves and fades the masked views, and reveals the full incoming image through
 * fadeViews. applyProgress relies on views that only start creates, so start must run first.
 */
package animation;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.common.AppUtils;
import app.common.BitmapLoader;
import app.slideshow.transition.EaseInterpolators;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

public class MaskArrowTransition extends BaseTransition {

    private ImageView overlayView, transformView;
    /**
     * Field initializers run after the super constructor returns, so bitmapHelper is already set
     * when the masks are decoded.
     */
    private final Bitmap topMask = bitmapHelper.decodeResource(R.drawable.mask_arrow_1);
    private final Bitmap bottomMask = bitmapHelper.decodeResource(R.drawable.mask_arrow_2);

    public MaskArrowTransition(MotionLayer container, int pathIndex, int cycle) {
        super(container, pathIndex, cycle);
    }

    @Override
    public void applyProgress(float seek) {
        progress = EaseInterpolators.cosineEase(seek);
        // The masked incoming image slides from a quarter of the container's size up-left into place
        // while fading in. The outgoing image slides the other way and fades out.
        overlayView.setX(interpolate(-container.getWidth() * 0.25f, 0, progress));
        overlayView.setY(interpolate(-container.getHeight() * 0.25f, 0, progress));
        overlayView.setAlpha(interpolate(0, 1, progress));
        transformView.setX(interpolate(0, container.getWidth() * 0.25f, progress));
        transformView.setY(interpolate(0, container.getHeight() * 0.25f, progress));
        transformView.setAlpha(interpolate(1, 0, progress));
        // Raw seek is passed because fadeViews applies its own easing.
        fadeViews(0, 1f, seek, "accdec");
        // The base call only detaches the base views and sets the finished flag; the views added
        // here stay in place.
        super.applyProgress(seek);
    }

    @Override
    public void start(Bitmap _fromBitmap, Bitmap _toBitmap, int _index) {
        super.start(_fromBitmap, _toBitmap, _index);
        ImageView scalableView = new ImageView(context);
        scalableView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frontView = new ImageView(context);
        backView = new ImageView(context);
        backView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        overlayView = new ImageView(context);
        transformView = new ImageView(context);
        container.addView(scalableView);
        container.addView(frontView);
        container.addView(backView);
        frontView.setVisibility(View.GONE);
        backView.setVisibility(View.GONE);
        container.addView(overlayView);
        container.addView(transformView);

        scalableView.setImageBitmap(_fromBitmap);
        frontView.setImageBitmap(_toBitmap);
        backView.setImageBitmap(AppUtils.blurBitmap(_toBitmap));
        overlayView.setImageBitmap(BitmapLoader.maskBitmap(_toBitmap, topMask));
        transformView.setImageBitmap(BitmapLoader.maskBitmap(_fromBitmap, bottomMask));

    }

}

/*
 * Splits the outgoing image into four quarter-size ImageViews that spin a full turn and fly off
 * toward their own corners, uncovering the incoming image. start builds the view stack: a blurred,
 * center-cropped copy of the incoming image, then the incoming image itself, then the four
 * quadrants, each added above the last. start must run before applyProgress, because it creates
 * the quadrant views and sets halfWidth and halfHeight. applyProgress stores a cosine-eased
 * progress in the shared progress field, which animateQuadrant then reads.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import app.common.AppUtils;
import app.slideshow.transition.EaseInterpolators;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

public class QuadrantFlipEffect extends BaseTransition {
    private int halfHeight = 0;
    private int halfWidth = 0;
    private ImageView topLeft;
    private ImageView topRight;
    private ImageView bottomLeft;
    private ImageView bottomRight;

    public QuadrantFlipEffect(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
    }

    /**
     * Rotation starts at 0 and position moves from its start to its end point, all driven by the
     * eased progress field rather than by a parameter.
     */
    private void animateQuadrant(ImageView imageView,
                                float rotationDegrees,
                                 float startX, float endX,
                                 float startY, float endY) {
        imageView.setRotation(interpolate(0f, rotationDegrees, progress));
        imageView.setX(interpolate(startX, endX, progress));
        imageView.setY(interpolate(startY, endY, progress));
    }

    private void setupQuadrant(ImageView imageView, Bitmap bitmap, int offsetX, int offsetY) {
        resizeView(imageView, halfWidth, halfHeight);
        imageView.setX(offsetX);
        imageView.setY(offsetY);
        Matrix matrix = new Matrix();
        // The bitmap is scaled to the full canvas size, not the view size. Translating by the
        // negative offset then leaves only this quadrant's quarter showing inside the half-size
        // view.
        matrix.postScale(width / (float) bitmap.getWidth(),
                height / (float) bitmap.getHeight());
        matrix.postTranslate(-offsetX, -offsetY);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void applyProgress(float progress) {
        // The eased value goes into the field that animateQuadrant reads. The raw value is still
        // handed to super.applyProgress below.
        this.progress = EaseInterpolators.cosineEase(progress);
        // Left quadrants turn -360 degrees and right ones +360. Each moves by halfWidth and
        // halfHeight away from the centre, so at the end the top-left view sits at (-halfWidth,
        // -halfHeight), fully off-canvas.
        animateQuadrant(this.topLeft, -360f, 0f, -((float) halfWidth), 0f, -((float) halfHeight));
        animateQuadrant(this.topRight, 360f, (float) halfWidth, (float) width, 0f, -((float) halfHeight));
        animateQuadrant(this.bottomLeft, -360f, 0f, -((float) halfWidth), (float) halfHeight, (float) height);
        animateQuadrant(this.bottomRight, 360f, (float) halfWidth, (float) width, (float) halfHeight, (float )height);
        super.applyProgress(progress);
    }

    @Override
    public void start(Bitmap fromBitmap, Bitmap toBitmap, int index) {
        super.start(fromBitmap, toBitmap, index);
        ImageView background = new ImageView(context);
        ImageView blurBackground = new ImageView(context);
        // CENTER_CROP fills the canvas with the blurred copy. The sharp copy added after it keeps
        // ImageView's default fit, so any letterbox areas show blur.
        blurBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(blurBackground);
        container.addView(background);
        background.setImageBitmap(toBitmap);
        blurBackground.setImageBitmap(AppUtils.blurBitmap(toBitmap));

        topLeft = new ImageView(context);
        topRight = new ImageView(context);
        bottomLeft = new ImageView(context);
        bottomRight = new ImageView(context);

        container.addView(topLeft);
        container.addView(topRight);
        container.addView(bottomLeft);
        container.addView(bottomRight);
        // Integer halves are computed here, after the views exist and before setupQuadrant reads
        // them as sizes and offsets.
        halfWidth = width / 2;
        halfHeight = height / 2;
        setupQuadrant(topLeft, fromBitmap, 0, 0);
        setupQuadrant(topRight, fromBitmap, halfWidth, 0);
        setupQuadrant(bottomLeft, fromBitmap, 0, halfHeight);
        setupQuadrant(bottomRight, fromBitmap, halfWidth, halfHeight);
    }
}

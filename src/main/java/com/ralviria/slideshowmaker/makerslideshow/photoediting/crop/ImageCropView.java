/*
 * Shows a bitmap behind a crop frame, lets the user pan, pinch, rotate and flip it, and maps the
 * framed area back to pixel rectangles of the bitmap or of its source file. On each touch event
 * the per-event gesture fields are cleared and the gesture handler callbacks fill them in.
 * constrainImageTransform then rebuilds imageMatrix from those fields as a translation plus a
 * uniform scale, clamps it to a scroll bound and updates the scaling and covering modes. Rotation
 * and flip are kept outside the matrix: onDraw rotates the canvas about the view center and
 * mirrors about the image center, and the crop math rotates the crop rect instead of the image.
 * Static helpers decode a file region and render it rotated, scaled and flipped into a new bitmap
 * of the requested size.
 */
package com.ralviria.slideshowmaker.makerslideshow.photoediting.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.common.BitmapLoader;

import java.io.IOException;

/**
 * Registers itself as listener of its own gesture handler and of all three animators, so every
 * gesture and animation callback lands here and works on this object's fields.
 */
public class ImageCropView extends FrameLayout implements CropGestureHandler.GestureCallback, FlingAnimator.FlingListener, ProgressAnimator.ProgressListener, CropRectAnimator.RectListener {
    /**
     * setupModes sets autoScalingMode to MAX_ZOOM while the scale is at or above the covering
     * default scale, and to MIN_ZOOM below it.
     */
    private static final int SCALING_MODE_MAX_ZOOM = 1;
    private static final int SCALING_MODE_MIN_ZOOM = 0;
    /**
     * CENTER_INSIDE means that, at or above the default scale, the image reaches every edge of the
     * rotated crop bounds within 3px. Otherwise the mode is CENTER_OUTSIDE, and onDraw then paints
     * the crop background.
     */
    private static final int COVERING_MODE_CENTER_INSIDE = 0;
    private static final int COVERING_MODE_CENTER_OUTSIDE = 1;
    /**
     * getCurrentImageMaxScale multiplies the covering default scale by this; e.g. a default of 0.5
     * gives a maximum of 7.5.
     */
    private static final float MAX_SCALE_IN_RELATION_TO_DEFAULT_SCALE = 15.0f;

    private int autoScalingMode = SCALING_MODE_MAX_ZOOM;
    private float cropRatio = 1.0f;
    private int cropRectCoveringMode = COVERING_MODE_CENTER_INSIDE;
    private int cropRegionBackgroundColor = 0;
    private boolean cropRegionBackgroundDrawingEnabled = true;
    private Bitmap cropRegionBackgroundImage = null;

    /**
     * Every write to this matrix uses one scale for x and y and no rotation, so values 0, 2 and 5
     * fully describe it. Rotation lives in imageRotation and the flip in flipAnimator.
     */
    private final Matrix imageMatrix = new Matrix();
    private ProgressAnimator flipAnimator;
    private float imageRotation;
    private boolean imageAdjustingEnabled = true;

    /**
     * Scale last chosen by a pinch or set by applyTransform. When no pinch is in progress,
     * constrainImageTransform keeps it instead of snapping back to the default scale.
     */
    private float lastIntentionalScale;
    /**
     * Scratch array shared by the getters and the transform code; each reader refills it with
     * getValues first.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Per-event gesture inputs: the handler callbacks fill them and resetGestureState clears them.
     * A pinchScale of 1 means no pinch.
     */
    private float offsetX;
    private float offsetY;
    private float pinchFocusX;
    private float pinchFocusY;
    private float pinchScale;
    private CropRectAnimator resetAnimator;
    private Paint paint;
    private FlingAnimator scrollAnimator;
    private CropGestureHandler touchHandler;
    private Bitmap image;
    private ContentView contentView;
    private CropOverlayView indicatorView;
    private CoveringModeListener coveringModeListener;

    public ImageCropView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Clears the per-event fields so one event's deltas are not applied again by a later
     * constrainImageTransform.
     */
    private void resetGestureState() {
        offsetY = 0.0f;
        offsetX = 0.0f;
        pinchScale = 1.0f;
        pinchFocusX = 0.0f;
        pinchFocusY = 0.0f;
    }

    /**
     * Maps screen points into the unrotated image frame by rotating them by minus imageRotation
     * about the view center, the same pivot onDraw rotates the canvas around.
     */
    private void rotatePointsAroundCenter(float[] points) {
        Matrix matrix = new Matrix();
        matrix.setRotate(-imageRotation, getCenterX(), getCenterY());
        matrix.mapPoints(points);
    }

    /**
     * Rotates vectors such as scroll deltas about the origin, since a delta has no position. E.g.
     * at 90 degrees a drag of (10, 0) becomes (0, -10).
     */
    private void rotatePoints(float[] points) {
        Matrix matrix = new Matrix();
        matrix.setRotate(-imageRotation);
        matrix.mapPoints(points);
    }

    /**
     * Places the image centered in the view at the scale that fills the unrotated crop rect, and
     * applyTransform sets rotation to zero. Both modes are reset first so that setupModes reports
     * a change against them. With no image the matrix is cleared.
     */
    private void fitImageToCrop() {
        autoScalingMode = SCALING_MODE_MAX_ZOOM;
        cropRectCoveringMode = COVERING_MODE_CENTER_INSIDE;
        if (image == null) {
            imageMatrix.reset();
            return;
        }
        float defaultScale = getImageDefaultScale();
        applyTransform(getCenterX() - ((((float) image.getWidth()) * defaultScale) / 2.0f), getCenterY() - ((((float) image.getHeight()) * defaultScale) / 2.0f), defaultScale, 0.0f);
    }

    /**
     * State 1 mirrors horizontally and state 2 vertically about the given point; any other value
     * leaves the canvas unchanged.
     */
    public static void applyFlipToCanvas(Canvas canvas, int state, float centerX, float centerY) {
        float sX = 1.0f;
        float sY = 1.0f;
        if (state == 1) {
            sX = -1.0f;
        } else if (state == 2) {
            sY = -1.0f;
        }
        canvas.scale(sX, sY, centerX, centerY);
    }

    /**
     * Picks a target scale and rebuilds the matrix with that scale about a pivot, then adds the
     * rotated scroll offset and shifts the image back inside the scroll bound. With no image, or
     * with adjusting disabled, it only redraws.
     */
    private void constrainImageTransform() {
        if (image == null || !imageAdjustingEnabled) {
            contentView.invalidate();
            return;
        }
        imageMatrix.getValues(matrixValues);
        float currentImageScale = matrixValues[0];
        float defaultScale = getCurrentImageDefaultScale();
        float minScale = getCurrentImageMinScale();
        float maxScale = getCurrentImageMaxScale();
        // Band of plus or minus 1% around the default scale; e.g. a default of 0.5 gives 0.495 to
        // 0.505. A pinch landing inside the band leaves intentionalScale at exactly 0.5.
        float bufferScale = defaultScale * 0.01f;
        float minBufferScale = defaultScale - bufferScale;
        float maxBufferScale = defaultScale + bufferScale;
        float px = 0.0f;
        float py = 0.0f;
        float intentionalScale = defaultScale;

        // Pinch branch: the pinched scale is clamped to [minScale, maxScale], and the pinch focus
        // is turned into the unrotated frame to serve as pivot.
        if (pinchScale != 1.0f) {
            float pinchedScale = pinchScale * currentImageScale;
            if (pinchedScale > maxScale) {
                intentionalScale = maxScale;
            } else if (pinchedScale < minScale) {
                intentionalScale = minScale;
            } else if (pinchedScale < minBufferScale || pinchedScale > maxBufferScale) {
                // close to the default scale the image snaps to it
                intentionalScale = pinchedScale;
            }

            float[] focusPoints = new float[]{pinchFocusX, pinchFocusY};
            rotatePointsAroundCenter(focusPoints);
            px = focusPoints[0];
            py = focusPoints[1];
            lastIntentionalScale = intentionalScale;

        } else {
            // No pinch: at MAX_ZOOM the target is the default scale, below it minScale. If the
            // image is currently larger than that target and lastIntentionalScale is larger too,
            // the remembered scale wins and the view center is the pivot.
            if (autoScalingMode != SCALING_MODE_MAX_ZOOM) {
                intentionalScale = minScale;
            }

            if (currentImageScale > intentionalScale && intentionalScale < lastIntentionalScale) {
                intentionalScale = lastIntentionalScale;
            }
            px = getCenterX();
            py = getCenterY();
        }

        // Scaling by the ratio about the pivot shows where the image origin lands. The matrix is
        // then rebuilt as a translate to that origin with the absolute scale about it, so it keeps
        // only translation and uniform scale.
        Matrix postScaleMatrix = new Matrix();
        postScaleMatrix.set(imageMatrix);
        postScaleMatrix.postScale(intentionalScale / currentImageScale, intentionalScale / currentImageScale, px, py);
        float[] postScaleMatrixValues = new float[9];
        postScaleMatrix.getValues(postScaleMatrixValues);
        imageMatrix.setTranslate(postScaleMatrixValues[2], postScaleMatrixValues[5]);
        imageMatrix.postScale(intentionalScale, intentionalScale, postScaleMatrixValues[2], postScaleMatrixValues[5]);
        // Scroll deltas arrive in screen space while the matrix lives in the unrotated frame, so
        // they are rotated by minus imageRotation first.
        float[] offsetPoints = new float[]{offsetX, offsetY};
        rotatePoints(offsetPoints);
        imageMatrix.postTranslate(offsetPoints[0], offsetPoints[1]);

        // Image edges after scaling and scrolling. Each edge that falls short of the scroll bound
        // is pulled back to it; when the right or bottom test also fires, it overrides the left or
        // top correction.
        imageMatrix.getValues(matrixValues);
        float mtx1 = matrixValues[2];
        float mty1 = matrixValues[5];
        float mtx2 = (matrixValues[0] * ((float) image.getWidth())) + mtx1;
        float mty2 = (matrixValues[4] * ((float) image.getHeight())) + mty1;
        RectF imageScrollBound = getCurrentImageScrollBound();
        float dx = 0.0f;
        float dy = 0.0f;
        if (mtx1 > imageScrollBound.left) {
            dx = imageScrollBound.left - mtx1;
        }
        if (mtx2 < imageScrollBound.right) {
            dx = imageScrollBound.right - mtx2;
        }
        if (mty1 > imageScrollBound.top) {
            dy = imageScrollBound.top - mty1;
        }
        if (mty2 < imageScrollBound.bottom) {
            dy = imageScrollBound.bottom - mty2;
        }

        imageMatrix.postTranslate(dx, dy);
        // The fling is stopped only when both axes needed a correction.
        if (dx != 0.0f && dy != 0.0f) {
            stopScrolling();
        }
        setupModes(intentionalScale);
        contentView.invalidate();
    }

    private void setupModes(float currentScale) {
        if (image != null) {
            float defaultScale = getCurrentImageDefaultScale();
            RectF rotatedCropRect = getCropRectBoundsForRotation();
            imageMatrix.getValues(matrixValues);
            float imageX = matrixValues[2];
            float imageY = matrixValues[5];
            // The extent is computed from the passed scale rather than from the matrix, so callers
            // pass the scale they have just written into it.
            float imageRight = (((float) image.getWidth()) * currentScale) + imageX;
            float imageBottom = (((float) image.getHeight()) * currentScale) + imageY;

            autoScalingMode = Float.compare(currentScale, defaultScale) >= 0 ? SCALING_MODE_MAX_ZOOM : SCALING_MODE_MIN_ZOOM;

            // the crop rect counts as covered only if the image reaches all its edges (3px tolerance)
            int coveringMode = ((Float.compare(currentScale, defaultScale) >= 0) &&
                    !(imageX > rotatedCropRect.left + 3.0f || imageY > rotatedCropRect.top + 3.0f ||
                            imageRight < rotatedCropRect.right - 3.0f || imageBottom < rotatedCropRect.bottom - 3.0f))
                    ? COVERING_MODE_CENTER_INSIDE : COVERING_MODE_CENTER_OUTSIDE;
            if (coveringMode != cropRectCoveringMode) {
                int oldCoveringMode = cropRectCoveringMode;
                cropRectCoveringMode = coveringMode;
                if (coveringModeListener != null) {
                    coveringModeListener.onCoveringModeChanged(coveringMode, oldCoveringMode);
                }
            }
        }
    }

    // Makes a nearly square rect (sides differing by at most 4px) exactly square.
    private static Rect squareRect(Rect rect) {
        // Rects that are already square, 4px or thinner, or off by more than 4px are returned as
        // the same object. Otherwise the longer side is trimmed at both ends; e.g. 100x103 gives
        // diff 3, the top moves down 1 and the bottom up 2, leaving 100x100.
        int diff = Math.abs(rect.width() - rect.height());
        if (rect.width() <= 4 || rect.height() <= 4 || diff == 0 || diff > 4) {
            return rect;
        }
        int x1 = rect.left;
        int x2 = rect.right;
        int y1 = rect.top;
        int y2 = rect.bottom;
        if (rect.width() < rect.height()) {
            y1 += diff / 2;
            y2 -= diff - (diff / 2);
        } else {
            x1 += diff / 2;
            x2 -= diff - (diff / 2);
        }
        return new Rect(x1, y1, x2, y2);
    }

    /**
     * Decodes only srcRect of the file in ARGB_8888, lets BitmapLoader apply the file's EXIF
     * orientation, then renders the result rotated and flipped into a destWidth by destHeight
     * bitmap. An intermediate bitmap is recycled only when the next step returned a different
     * object, so a step that hands back its input keeps it usable.
     */
    public static Bitmap decodeRotatedRegion(String path, Rect srcRect, float rotation, int flipState, Bitmap cropBackgroundImage, int destWidth, int destHeight) throws IOException {
        BitmapFactory.Options options;
        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path, false);
        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        Bitmap regionBitmap = decoder.decodeRegion(srcRect, options);
        Bitmap exifOrientedBitmap = BitmapLoader.applyExifRotation(path, regionBitmap);
        if (regionBitmap != exifOrientedBitmap) {
            regionBitmap.recycle();
        }
        // The decoder is released as soon as the region is out; rendering does not use it.
        decoder.recycle();
        Bitmap freshBitmap = renderRotatedBitmap(exifOrientedBitmap, rotation, flipState, cropBackgroundImage, destWidth, destHeight);
        if (exifOrientedBitmap != freshBitmap) {
            exifOrientedBitmap.recycle();
        }
        return freshBitmap;
    }

    /**
     * Draws the image centered in a new destWidth by destHeight ARGB_8888 bitmap, scaled so it
     * fits inside the bounding box of the rotated output. It lies over an optional background
     * image, with a white rect under the picture.
     */
    private static Bitmap renderRotatedBitmap(Bitmap image, float rotation, int flipState, Bitmap cropBackgroundImage, int destWidth, int destHeight) {
        float centerX = ((float) destWidth) / 2.0f;
        float centerY = ((float) destHeight) / 2.0f;
        RectF rotatedRect = new RectF(0.0f, 0.0f, (float) destWidth, (float) destHeight);
        Matrix rotationMatrix = new Matrix();
        rotationMatrix.setRotate(rotation, centerX, centerY);
        // Bounding box of the output rotated about its center; e.g. a 100x100 output at 45 degrees
        // gives about 141x141, so the image's limiting side becomes about 141 px.
        rotationMatrix.mapRect(rotatedRect);
        float scaling = Math.min(rotatedRect.width() / ((float) image.getWidth()), rotatedRect.height() / ((float) image.getHeight()));
        RectF imageRect = new RectF();
        // Image rect at native size, centered on the output center; the canvas scale about that
        // same center then resizes it.
        imageRect.left = centerX - (((float) image.getWidth()) / 2.0f);
        imageRect.top = centerY - (((float) image.getHeight()) / 2.0f);
        imageRect.right = ((float) image.getWidth()) / 2.0f;
        imageRect.right += centerX;
        imageRect.bottom = ((float) image.getHeight()) / 2.0f;
        imageRect.bottom += centerY;

        Bitmap freshBitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(freshBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        int tColor = paint.getColor();
        // Fills the whole output with the default paint color, black, before any background or
        // image.
        canvas.drawRect(new RectF(0.0f, 0.0f, (float) destWidth, (float) destHeight), paint);
        paint.setColor(tColor);
        if (cropBackgroundImage != null) {
            canvas.drawBitmap(cropBackgroundImage, null, new RectF(0.0f, 0.0f, (float) destWidth, (float) destHeight), paint);
        }
        // Canvas transforms apply to later draws in reverse order, so the image is flipped first,
        // then scaled, then rotated, all about the output center.
        canvas.rotate(rotation, centerX, centerY);
        canvas.scale(scaling, scaling, centerX, centerY);
        applyFlipToCanvas(canvas, flipState, centerX, centerY);
        // The white rect under the bitmap shows through transparent image pixels in place of the
        // background.
        paint.setColor(Color.WHITE);
        canvas.drawRect(imageRect, paint);
        paint.setColor(tColor);
        canvas.drawBitmap(image, null, imageRect, paint);
        return freshBitmap;
    }

    /**
     * The content view is added before the overlay, so the crop indicator draws on top of the
     * image.
     */
    private void initViews() {
        contentView = new ContentView(getContext());
        indicatorView = new CropOverlayView(getContext());
        addView(contentView);
        addView(indicatorView);

        touchHandler = new CropGestureHandler(getContext());
        touchHandler.setCallback(this);

        scrollAnimator = new FlingAnimator(getContext());
        scrollAnimator.setListener(this);

        flipAnimator = new ProgressAnimator();
        flipAnimator.setListener(this);

        resetAnimator = new CropRectAnimator();
        resetAnimator.setRectListener(this);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    public void rotateImage(float angle) {
        rotateImageOptionally(angle, true);
    }

    /**
     * Accumulates rotation within (-360, 360) using Java's float remainder, which keeps the sign,
     * and turns exactly plus or minus 360 into 0. E.g. 270 + 180 gives 90, and -270 - 180 gives
     * -90. With correctPosition false the view only redraws and the matrix is not re-clamped.
     */
    public void rotateImageOptionally(float angle, boolean correctPosition) {
        resetGestureState();
        imageRotation += angle;
        if (imageRotation == 360.0f || imageRotation == -360.0f) {
            imageRotation = 0.0f;
        } else {
            imageRotation %= 360.0f;
        }
        if (correctPosition) {
            constrainImageTransform();
        } else {
            contentView.invalidate();
        }
    }

    /**
     * Sets the matrix to the given origin with a uniform scale about that origin, so translationX
     * and translationY stay the image's top-left corner. It also resets the remembered scale and
     * the modes; each reset-animation frame arrives here.
     */
    public void applyTransform(float translationX, float translationY, float scaling, float imgRotation) {
        imageMatrix.setTranslate(translationX, translationY);
        imageMatrix.postScale(scaling, scaling, translationX, translationY);
        imageRotation = imgRotation;
        lastIntentionalScale = scaling;
        setupModes(scaling);
        contentView.invalidate();
    }

    /**
     * Stops the fling, flip and reset animators; onDetachedFromWindow calls this too.
     */
    public void cancelAnimations() {
        stopScrolling();
        stopFlipAnimation();
        stopResetAnimation();
    }

    public void stopScrolling() {
        scrollAnimator.stop();
    }

    public void stopFlipAnimation() {
        flipAnimator.stop();
    }

    public void stopResetAnimation() {
        resetAnimator.stop();
    }

    @Override
    public void onDown2(float x, float y) {
        // A new touch stops any running fling.
        scrollAnimator.stop();
    }

    @Override
    public void onDoubleTap2(float x, float y) {
    }

    @Override
    public void onFling2(float velocityX, float velocityY) {
        // Velocities are truncated to int for the fling animator.
        scrollAnimator.fling((int) velocityX, (int) velocityY);
    }

    @Override
    public void onScale2(float scale, float focusX, float focusY) {
        // Only records the pinch; onTouchEvent applies it through constrainImageTransform once the
        // handler returns.
        pinchScale = scale;
        pinchFocusX = focusX;
        pinchFocusY = focusY;
    }

    @Override
    public void onScroll2(float dx, float dy) {
        // Only stores the drag delta, which onTouchEvent applies after the handler returns.
        offsetX = dx;
        offsetY = dy;
    }

    @Override
    public void onScroll3(float dx, float dy) {
        // Unlike onScroll2, this clears the other gesture fields and applies the delta at once, so
        // it takes effect outside onTouchEvent.
        resetGestureState();
        offsetX = dx;
        offsetY = dy;
        constrainImageTransform();
    }

    @Override
    public void onProgress() {
        // Only redraws; onDraw reads the flip animator's progress itself.
        contentView.invalidate();
    }

    @Override
    public void onRectChanged(float x, float y, float scale, float rot) {
        // Each frame's x, y, scale and rotation replace the whole transform.
        applyTransform(x, y, scale, rot);
    }

    public int getAutoScalingMode() {
        return autoScalingMode;
    }

    public float getCenterX() {
        return ((float) getWidth()) / 2.0f;
    }

    public float getCenterY() {
        return ((float) getHeight()) / 2.0f;
    }

    /**
     * Largest rect with aspect cropRatio (width over height) centered in the view; e.g. a 1000x800
     * view with ratio 1 gives an 800x800 rect at left 100, top 0.
     */
    public RectF getCropRect() {
        float width = (float) getWidth();
        float height = (float) getHeight();
        float maxWidth;
        float maxHeight;
        if ((width / height) > cropRatio) {
            maxHeight = height;
            maxWidth = cropRatio * height;
        } else {
            maxWidth = width;
            maxHeight = width / cropRatio;
        }
        float offsetX = (width / 2.0f) - (maxWidth / 2.0f);
        float offsetY = (height / 2.0f) - (maxHeight / 2.0f);
        return new RectF(offsetX, offsetY, maxWidth + offsetX, maxHeight + offsetY);
    }

    /**
     * Axis-aligned bounds of the crop rect rotated by imageRotation about its own center. Because
     * the matrix lives in an unrotated frame, this box is the crop area there; e.g. an 800x800
     * rect at 45 degrees grows to about 1131x1131.
     */
    public RectF getCropRectBoundsForRotation() {
        RectF b = getCropRect();
        Matrix matrix = new Matrix();
        matrix.setRotate(imageRotation, b.centerX(), b.centerY());
        matrix.mapRect(b);
        return b;
    }

    public int getCropRectCoveringMode() {
        return cropRectCoveringMode;
    }

    /**
     * Subtracts the image origin from the rotated crop bounds, clamps to the scaled image size,
     * then divides by the scale, rounds and clamps to the bitmap. E.g. scale 0.5, image at (100,
     * 50) and bounds from x 150 that are 400 wide give pixel columns 100 to 900. Returns null
     * without an image.
     */
    public Rect getCropRectOfImage() {
        if (image == null) {
            return null;
        }
        RectF cropRectBounds = getCropRectBoundsForRotation();
        int width = image.getWidth();
        int height = image.getHeight();
        float scale = getImageScale();
        float imageX = getImageX();
        float imageY = getImageY();
        float imageScaleWidth = scale * ((float) width);
        float imageScaleHeight = scale * ((float) height);
        RectF imageRect = new RectF();
        imageRect.left = cropRectBounds.left - imageX;
        imageRect.top = cropRectBounds.top - imageY;
        imageRect.right = imageRect.left + cropRectBounds.width();
        imageRect.bottom = imageRect.top + cropRectBounds.height();
        RectF boundedImageRect = new RectF();
        float f = imageRect.left;
        boundedImageRect.left = f < 0.0f ? 0.0f : f;
        f = imageRect.top;
        boundedImageRect.top = f >= 0.0f ? f : 0.0f;
        f = imageRect.right;
        boundedImageRect.right = f <= imageScaleWidth ? f : imageScaleWidth;
        f = imageRect.bottom;

        boundedImageRect.bottom = f <= imageScaleHeight ? f : imageScaleHeight;
        Rect source = new Rect();
        source.left = Math.max(0, Math.round(boundedImageRect.left / scale));
        source.top = Math.max(0, Math.round(boundedImageRect.top / scale));
        source.right = Math.min(width, Math.round(boundedImageRect.right / scale));
        source.bottom = Math.min(height, Math.round(boundedImageRect.bottom / scale));

        // After squaring, the rect is mirrored across the bitmap width or height to match the flip
        // onDraw applies about the image center.
        Rect squared = squareRect(source);
        Rect flipped = new Rect(squared);

        if (getImageFlipState() == 1) {
            flipped.left = width - squared.right;
            flipped.right = width - squared.left;
        } else if (getImageFlipState() == 2) {
            flipped.top = height - squared.bottom;
            flipped.bottom = height - squared.top;
        }
        return flipped;
    }

    public int getCropRegionBackgroundColor() {
        return cropRegionBackgroundColor;
    }

    public Bitmap getCropRegionBackgroundImage() {
        return cropRegionBackgroundImage;
    }

    public CropOverlayView getCropRegionIndicatorView() {
        return indicatorView;
    }

    /**
     * Scale at which the image covers the rotated crop bounds, limited by the axis where the image
     * is relatively shorter. E.g. 800x800 bounds and a 2000x1000 image give 800/1000 = 0.8, so the
     * width of 1600 overflows.
     */
    public float getCurrentImageDefaultScale() {
        if (image == null) {
            return 0.0f;
        }
        RectF rotatedCropRect = getCropRectBoundsForRotation();
        if ((rotatedCropRect.width() / rotatedCropRect.height()) < ((float) image.getWidth()) / ((float) image.getHeight())) {
            return rotatedCropRect.height() / ((float) image.getHeight());
        }
        return rotatedCropRect.width() / ((float) image.getWidth());
    }

    public float getCurrentImageMaxScale() {
        return (getCurrentImageDefaultScale() * MAX_SCALE_IN_RELATION_TO_DEFAULT_SCALE);
    }

    /**
     * Scale at which the whole image fits inside the rotated crop bounds; the same example gives
     * 800/2000 = 0.4.
     */
    public float getCurrentImageMinScale() {
        if (image == null) {
            return 0.0f;
        }
        RectF rotatedCropRect = getCropRectBoundsForRotation();
        if ((rotatedCropRect.width() / rotatedCropRect.height()) > ((float) image.getWidth()) / ((float) image.getHeight())) {
            return rotatedCropRect.height() / ((float) image.getHeight());
        }
        return rotatedCropRect.width() / ((float) image.getWidth());
    }

    /**
     * When the bounds are relatively wider than the image, the bound spans the crop bounds
     * vertically and, horizontally, the current scaled image width centered on them; otherwise the
     * roles swap. Each side is then clipped to the crop bounds, so an image narrower than the
     * bounds ends up centered.
     */
    public RectF getCurrentImageScrollBound() {
        if (image == null) {
            return new RectF();
        }
        imageMatrix.getValues(matrixValues);
        RectF b = getCropRectBoundsForRotation();
        float imageLeft;
        float imageTop;
        float imageRight;
        float imageBottom;
        if ((b.width() / b.height()) > ((float) image.getWidth()) / ((float) image.getHeight())) {
            imageTop = b.top;
            imageBottom = b.bottom;
            float w = ((float) image.getWidth()) * matrixValues[0];
            imageLeft = b.centerX() - (w / 2.0f);
            imageRight = imageLeft + w;
        } else {
            imageLeft = b.left;
            imageRight = b.right;
            float h = ((float) image.getHeight()) * matrixValues[0];
            imageTop = b.centerY() - (h / 2.0f);
            imageBottom = imageTop + h;
        }
        if (imageLeft < b.left) {
            imageLeft = b.left;
        }
        if (imageTop < b.top) {
            imageTop = b.top;
        }
        if (imageRight > b.right) {
            imageRight = b.right;
        }
        if (imageBottom > b.bottom) {
            imageBottom = b.bottom;
        }
        return new RectF(imageLeft, imageTop, imageRight, imageBottom);
    }

    /**
     * Same as the covering scale, but measured against the unrotated crop rect and cropRatio;
     * fitImageToCrop and the reset animation use it because both end at rotation zero.
     */
    public float getImageDefaultScale() {
        if (image == null) {
            return 0.0f;
        }
        RectF cropRect = getCropRect();
        if (cropRatio < ((float) image.getWidth()) / ((float) image.getHeight())) {
            return cropRect.height() / ((float) image.getHeight());
        }
        return cropRect.width() / ((float) image.getWidth());
    }

    public int getImageFlipState() {
        // The flip state is whatever the flip animator reports as current.
        return flipAnimator.getCurrent();
    }

    public float getImageRotation() {
        return imageRotation;
    }

    public float getImageScale() {
        imageMatrix.getValues(matrixValues);
        return matrixValues[0];
    }

    public float getImageX() {
        imageMatrix.getValues(matrixValues);
        return matrixValues[2];
    }

    public float getImageY() {
        imageMatrix.getValues(matrixValues);
        return matrixValues[5];
    }

    public float getLastIntentionalScale() {
        return lastIntentionalScale;
    }

    public CropRectAnimator getResetManager() {
        return resetAnimator;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        indicatorView.setCropRect(getCropRect());
        fitImageToCrop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even with no image. The gesture fields are cleared, the handler
        // fills them through callbacks, and constrainImageTransform applies them, so each event
        // applies only its own deltas.
        if (image == null) {
            return true;
        }
        resetGestureState();
        touchHandler.onTouchEvent(event);
        constrainImageTransform();
        return true;
    }

    /**
     * Updates the overlay and re-clamps the image to the new crop rect, keeping the current scale
     * where the limits allow, unlike onLayout.
     */
    public void setCropRatio(float cropRatio) {
        this.cropRatio = cropRatio;
        indicatorView.setCropRect(getCropRect());
        resetGestureState();
        constrainImageTransform();
    }

    public void setCropRectCoveringModeChangeListener(CoveringModeListener listener) {
        coveringModeListener = listener;
    }

    public void setCropRegionBackgroundColor(int color) {
        // A color and an image background exclude each other: setting a color drops the image, and
        // setting an image makes the color transparent.
        cropRegionBackgroundColor = color;
        cropRegionBackgroundImage = null;
        contentView.invalidate();
    }

    public void setCropRegionBackgroundDrawingEnabled(boolean enabled) {
        cropRegionBackgroundDrawingEnabled = enabled;
        contentView.invalidate();
    }

    public void setCropRegionBackgroundImage(Bitmap bitmap) {
        cropRegionBackgroundImage = bitmap;
        cropRegionBackgroundColor = Color.TRANSPARENT;
        contentView.invalidate();
    }

    public void setImage(Bitmap image) {
        this.image = image;
        fitImageToCrop();
    }

    public void setImageAdjustingEnabled(boolean enabled) {
        imageAdjustingEnabled = enabled;
    }

    public void setImageFlipState(int state) {
        // Stops the animator and sets the target without starting it, then redraws.
        flipAnimator.stop();
        flipAnimator.setTarget(state);
        contentView.invalidate();
    }

    public void setLastIntentionalScale(float lastIntentionalScale) {
        this.lastIntentionalScale = lastIntentionalScale;
    }

    public void animateFlipState(long duration) {
        int state;
        // Toggles a flip: if the chosen state is already current, the target becomes 0. E.g. at
        // rotation 90 with no flip the target is 2; once 2 is current, the next call targets 0.
        float currentRoundedAngle = (float) Math.round(imageRotation);
        // a sideways rotated image is flipped vertically instead of horizontally
        if ((currentRoundedAngle > 0.0f && ((currentRoundedAngle > 45.0f && currentRoundedAngle <= 135.0f) || (currentRoundedAngle > 225.0f && currentRoundedAngle <= 315.0f))) ||
                (currentRoundedAngle < 0.0f && ((currentRoundedAngle < -45.0f && currentRoundedAngle >= -135.0f) || (currentRoundedAngle < -225.0f && currentRoundedAngle >= -315.0f)))) {
            state = 2;
        } else {
            state = 1;
        }
        if (state == flipAnimator.getCurrent()) {
            state = 0;
        }
        flipAnimator.setTarget(state);
        flipAnimator.start(duration);
    }

    /**
     * Maps the crop from bitmap pixels to file pixels. BitmapLoader.transformRect maps the crop
     * and the full bitmap rect using the file path, and the file's stored width divided by the
     * mapped bitmap width scales the crop; e.g. a 1000 px wide mapping of a 4000 px file gives
     * ratio 4, so left 100 becomes 400. Returns null without an image.
     */
    public Rect computeSourceCropRect(String filePath) {
        if (image == null) {
            return null;
        }
        Rect cropRectOfImage = getCropRectOfImage();

        if (cropRectOfImage == null) {
            return null;
        }
        Rect sourceSize = new Rect(0, 0, image.getWidth(), image.getHeight());
        Rect preCropSizeRect = BitmapLoader.transformRect(cropRectOfImage, sourceSize, filePath);
        Rect cropRectSize = BitmapLoader.transformRect(sourceSize, sourceSize, filePath);

        int preCroppedWidth = cropRectSize.width();
        int preCroppedHeight = cropRectSize.height();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the header into outWidth and outHeight, with no pixel
        // allocation.
        BitmapFactory.decodeFile(filePath, options);

        float unboundedSourceScaleRatio = ((float) options.outWidth) / ((float) preCroppedWidth);
        Rect source = new Rect();
        source.left = Math.max(0, Math.round(((float) preCropSizeRect.left) * unboundedSourceScaleRatio));
        source.top = Math.max(0, Math.round(((float) preCropSizeRect.top) * unboundedSourceScaleRatio));
        source.right = Math.min(options.outWidth, Math.round(((float) preCropSizeRect.right) * unboundedSourceScaleRatio));
        source.bottom = Math.min(options.outHeight, Math.round(((float) preCropSizeRect.bottom) * unboundedSourceScaleRatio));

        return squareRect(source);
    }

    /**
     * Animates to the fitImageToCrop pose with rotation 0 and no flip. Rotation takes the shorter
     * way: 270 starts from the same angle, -90, and runs to 0 instead of sweeping 270 degrees.
     */
    public void animateResetTransform(long duration) {
        if (image != null) {
            stopScrolling();
            float defaultScale = getImageDefaultScale();
            float sx = getCenterX() - ((((float) image.getWidth()) * defaultScale) / 2.0f);
            float sy = getCenterY() - ((((float) image.getHeight()) * defaultScale) / 2.0f);
            float rotationDestination = imageRotation;
            if (imageRotation != 0.0f) {
                float otherRotation = imageRotation - 360.0f;
                if (imageRotation < 0.0f) {
                    otherRotation = imageRotation + 360.0f;
                }
                if (Math.abs(otherRotation) < Math.abs(imageRotation)) {
                    rotationDestination = otherRotation;
                }
            }
            imageMatrix.getValues(matrixValues);
            resetAnimator.setFirstPoint(matrixValues[2], sx);
            resetAnimator.setSecondPoint(matrixValues[5], sy);
            resetAnimator.setThirdPoint(matrixValues[0], defaultScale);
            resetAnimator.setFourthPoint(rotationDestination, 0.0f);
            resetAnimator.start(duration);
            flipAnimator.setTarget(0);
            flipAnimator.start(duration);
        }
    }

    /**
     * setupModes calls this only when the covering mode changes, passing the new mode and then the
     * old one.
     */
    public interface CoveringModeListener {
        void onCoveringModeChanged(int newMode, int oldMode);
    }

    /**
     * Drawing surface for the outer view, which keeps all the state and invalidates this view
     * whenever that state changes.
     */
    private class ContentView extends View {
        ContentView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (image != null) {
                // The crop background is painted only while the image does not cover the crop
                // rect, so it shows in the uncovered parts under the image.
                if (cropRegionBackgroundDrawingEnabled && getCropRectCoveringMode() == COVERING_MODE_CENTER_OUTSIDE) {
                    RectF cropRect = getCropRect();
                    int tColor = paint.getColor();
                    paint.setColor(cropRegionBackgroundColor);
                    canvas.drawRect(cropRect, paint);
                    paint.setColor(tColor);
                    if (cropRegionBackgroundImage != null) {
                        canvas.drawBitmap(cropRegionBackgroundImage, null, cropRect, paint);
                    }
                }

                canvas.save();
                // Rotation is applied to the canvas about the view center, and the flip pivot is
                // the image center in matrix space.
                canvas.rotate(imageRotation, getCenterX(), getCenterY());
                imageMatrix.getValues(matrixValues);
                float flipPointX = matrixValues[2] + ((matrixValues[0] * ((float) image.getWidth())) / 2.0f);
                float flipPointY = matrixValues[5] + ((matrixValues[4] * ((float) image.getHeight())) / 2.0f);
                // While a flip animates, both states are drawn: the old one fades out and the new
                // one fades in, with alpha taken from the animator's progress.
                if (flipAnimator.isRunning() && flipAnimator.getPrevious() != flipAnimator.getCurrent()) {
                    int initialAlpha = paint.getAlpha();
                    canvas.save();
                    paint.setAlpha((int) flipAnimator.interpolate(255.0f, 0.0f));
                    applyFlipToCanvas(canvas, flipAnimator.getPrevious(), flipPointX, flipPointY);
                    canvas.drawBitmap(image, imageMatrix, paint);
                    canvas.restore();
                    canvas.save();
                    paint.setAlpha((int) flipAnimator.interpolate(0.0f, 255.0f));
                    applyFlipToCanvas(canvas, flipAnimator.getCurrent(), flipPointX, flipPointY);
                    canvas.drawBitmap(image, imageMatrix, paint);
                    canvas.restore();
                    paint.setAlpha(initialAlpha);
                } else {
                    canvas.save();
                    applyFlipToCanvas(canvas, flipAnimator.getCurrent(), flipPointX, flipPointY);
                    canvas.drawBitmap(image, imageMatrix, paint);
                    canvas.restore();
                }
                canvas.restore();
            }
        }
    }
}

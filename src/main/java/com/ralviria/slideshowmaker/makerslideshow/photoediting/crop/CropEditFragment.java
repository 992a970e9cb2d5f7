/*
 * Hosts the crop step of the photo editor. It builds an ImageCropView over the preview and drives
 * that view's rotation from a ValueScrollerView. The area behind the crop is filled either with a
 * blurred square made from the source bitmap on a background AsyncTask, or with a palette color.
 * The caller supplies the source bitmap, image size, path and an optional CropState before the
 * view is created; onViewCreated reapplies that state after layout, and captureState later reads
 * the transform, scroller value, source-space crop rectangle and aspect mode back out. A reset
 * runs through the crop view's reset manager, whose listener callbacks here detach the scroller,
 * move its value back to zero and reattach it.
 */
package com.ralviria.slideshowmaker.makerslideshow.photoediting.crop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.viewcustom.ColorPickerView;

import editor.BaseEditFragment;

import model.CropState;

import java.text.DecimalFormat;

import app.common.AppUtils;
import app.common.BitmapLoader;
import app.common.ColorPalette;

import util.MathUtils;

public class CropEditFragment extends BaseEditFragment implements ValueScrollerView.ValueListener, CropRectAnimator.CropStateListener, ImageCropView.CoveringModeListener, ColorPickerView.SelectionListener {

    /**
     * Shows the angle with at most one decimal place, e.g. 12.34 becomes "12.3".
     */
    private final DecimalFormat angleFormat = new DecimalFormat("#.#");
    /**
     * Scroller value captured when a reset starts; onResetProgress interpolates from it down to
     * zero.
     */
    private float baseRotation;
    /**
     * Angle the rotate animation had reached at its previous frame, used to turn absolute animated
     * values into per-frame deltas.
     */
    private float lastAnimatedAngle;
    private ImageCropView cropView;
    private ValueScrollerView rotationScroller;
    private boolean viewCreated;
    private BackgroundImageTask cropTask;
    private ValueAnimator rotateAnimator;
    /**
     * -2 and -1 select a blurred background, and any other value is passed to
     * ColorPalette.paletteColor; the value is saved as CropState.cropAspect.
     */
    private int aspectMode;
    private CropState restoredState;
    private float initialRatio;


    public static CropEditFragment newInstance(Context context, String title, float ratio) {
        CropEditFragment fragment = new CropEditFragment();

        fragment.context = context;

        fragment.title = title;

        fragment.initialRatio = ratio;
        // With -2, the first applyAspectMode in onViewCreated starts the blur task, unless a
        // restored state replaces this value.
        fragment.aspectMode = -2;
        return fragment;
    }

    /**
     * Runs from cropView.post, after the view is attached and laid out; with a null state the
     * image keeps its default transform. The view is made visible in both cases, ending the
     * INVISIBLE state set in onViewCreated.
     */
    private void restoreState(CropState state) {
        if (state != null) {
            cropView.applyTransform(state.tx, state.ty, state.scale, state.angle);

            cropView.setLastIntentionalScale(state.lastIntentionalScale);

            cropView.setImageFlipState(state.flipHorizontal);
        }

        cropView.setVisibility(View.VISIBLE);
    }

    private void onRotateAnimationUpdate(ValueAnimator animation) {
        float currAngle = (float) animation.getAnimatedValue();

        // Animated values are absolute, but rotateImageOptionally takes a relative angle; frames
        // at -30 and -55 rotate by -30 and then -25, which adds up to -90 by the last frame.
        float delta = currAngle - lastAnimatedAngle;

        cropView.rotateImageOptionally(delta, false);
        lastAnimatedAngle = currAngle;
    }

    private void applyAspectMode(int mode) {
        // Cancelling first keeps a blur that is still in flight from replacing the background
        // chosen here.
        cancelBackgroundTask();
        // -2, -1 은 흐린 원본 이미지를, 그 외에는 팔레트 색을 크롭 배경으로 씁니다.
        if (mode == -2 || mode == -1) {
            startBackgroundTask(mode);
        } else {
            cropView.setCropRegionBackgroundColor(ColorPalette.paletteColor(mode, 1));
        }
    }

    private void showRotationText(float angle) {
        ((TextView) editContainer.findViewById(R.id.scrolling_rotation_text)).setText(angleFormat.format(angle) + "°");
    }

    private void startRotateAnimation() {
        // end() jumps a running animation to -90 and delivers that last frame, so a quick second
        // tap still completes the first quarter turn before the new one starts again from zero.
        cancelRotateAnimation();

        lastAnimatedAngle = 0;
        rotateAnimator = ValueAnimator.ofFloat(0, -90f);
        rotateAnimator.setDuration(200L);
        rotateAnimator.addUpdateListener(animation -> onRotateAnimationUpdate(animation));
        rotateAnimator.start();
    }

    private void cancelRotateAnimation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
        }
    }

    private void stopScrollerFling() {
        // A zero-velocity fling replaces any fling in progress, so the scroller stops moving and
        // stops feeding rotation changes.
        rotationScroller.getScroller().fling(0);
    }

    private void startBackgroundTask(int aspect) {
        cancelBackgroundTask();
        cropTask = new BackgroundImageTask(aspect);
        cropTask.execute();
    }

    private int dpToPx(float dp) {
        return AppUtils.dpToPx(dp, getContext());
    }

    /**
     * Returns AppUtils.blurBitmap's result; the task compares that result with its input before
     * recycling the input.
     */
    public static Bitmap processBitmap(int mode, Bitmap bitmap, Context context) {
        return AppUtils.blurBitmap(bitmap);
    }

    public CropState captureState() {
        // Returns null until onViewCreated has finished, because the views read below do not exist
        // before then.
        if (!viewCreated) return null;

        CropState state = new CropState();
        state.tx = cropView.getImageX();
        state.ty = cropView.getImageY();
        state.scale = cropView.getImageScale();
        state.angle = cropView.getImageRotation();
        state.scrollerValue = rotationScroller.getCurrentValue();
        state.flipHorizontal = cropView.getImageFlipState();

        // Converts the on-screen crop frame into a rectangle in the source image's pixel space.
        Rect sourceRect = cropView.computeSourceCropRect(imagePath);
        state.cropLeft = sourceRect.left;
        state.cropTop = sourceRect.top;
        state.cropRight = sourceRect.right;
        state.cropBottom = sourceRect.bottom;

        state.lastIntentionalScale = cropView.getLastIntentionalScale();

        // Storing the aspect mode lets a reopened crop rebuild the same background.
        state.cropAspect = aspectMode;
        return state;
    }


    @Override
    public void onValueChanged(float newValue, float oldValue) {
        // The scroller reports absolute angles, while rotateImage applies a relative one; moving
        // from 10 to 12.5 rotates the image by 2.5 degrees.
        float deltaAngle = newValue - oldValue;
        cropView.rotateImage(deltaAngle);
        showRotationText(newValue);
    }

    private Bitmap sourceBitmap;

    public void setSourceBitmap(Bitmap src) {
        sourceBitmap = src;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tvNextEditFragment) {
            // The order matters. The rotate animation and any fling are stopped first so the
            // scroller value is final. That value is then saved as the start of the interpolation
            // in onResetProgress. Next the blurred background is restored, and last the crop view
            // animates its transform back over 300 ms.
            aspectMode = -2;

            cancelRotateAnimation();

            stopScrollerFling();

            baseRotation = rotationScroller.getCurrentValue();

            applyAspectMode(aspectMode);

            cropView.animateResetTransform(300L);
        } else if (id == R.id.imCropRotate) {
            startRotateAnimation();
        } else if (id == R.id.imCropFlip) {
            cropView.animateFlipState(300L);
        }
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    private int imageSize;

    private String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }

    /**
     * The state captured when the crop was last applied; null opens the crop as new.
     */
    public void setRestoredState(CropState state) {
        restoredState = state;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
    }


    @Override
    public void onSelectionChanged(int colorId, int oldColorId, ColorPickerView view) {
        // The picker's id becomes the aspect mode, so captureState records it and applyAspectMode
        // uses it as a palette index.
        aspectMode = colorId;
        applyAspectMode(colorId);
    }

    @Override
    protected void resetAspectIfCovering() {
        // Only a covering mode of 0 falls back to mode -2; the viewCreated check avoids touching
        // cropView before it exists.
        if (viewCreated && cropView.getCropRectCoveringMode() == 0) {
            aspectMode = -2;
        }
        super.resetAspectIfCovering();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the rotation animation, the fling and the background task so that none of them
        // continue after destruction.
        cancelRotateAnimation();
        stopScrollerFling();
        cropView.cancelAnimations();
        cancelBackgroundTask();
    }

    @Override
    public void onResetStart() {

        // During a reset onResetProgress sets scroller positions itself, so the listener is
        // detached to keep those positions from also rotating the crop view; onResetEnd reattaches
        // both listeners and turns background drawing back on.
        rotationScroller.setValueListener(null);
        cropView.setCropRectCoveringModeChangeListener(null);
        cropView.setCropRegionBackgroundDrawingEnabled(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Clearing the preview container's dimension ratio lets the crop view fill it without a
        // fixed aspect.
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        set.setDimensionRatio(previewContainer.getId(), null);
        set.applyTo(rootLayout);

        getLayoutInflater().inflate(R.layout.fragment_edit_photo_crop, editContainer);
        View imCropFlip = editContainer.findViewById(R.id.imCropFlip);
        View imCropRotate = editContainer.findViewById(R.id.imCropRotate);
        imCropFlip.setOnClickListener(this);
        imCropRotate.setOnClickListener(this);

        // Restored values are applied before applyAspectMode and showRotationText below, which
        // read them.
        if (restoredState != null) {
            aspectMode = restoredState.cropAspect;
        }

        rotationScroller = editContainer.findViewById(R.id.viewRotationScroller);
        if (restoredState != null) {
            rotationScroller.setCurrentValue(restoredState.scrollerValue);
        }
        showRotationText(rotationScroller.getCurrentValue());
        rotationScroller.setValueListener(this);
        cropView = new ImageCropView(getContext());
        cropView.setCropRatio(initialRatio);
        previewContainer.addView(cropView);

        cropView.getCropRegionIndicatorView().setGridStrokeWidth(dpToPx(1));
        cropView.getCropRegionIndicatorView().setOverlayColor(Color.parseColor("#000000"));

        cropView.setImage(sourceBitmap);
        cropView.getResetManager().setListener(this);

        cropView.setCropRectCoveringModeChangeListener(this);

        // Kept hidden until restoreState runs; posting defers that call until the view has been
        // attached and laid out.
        cropView.setVisibility(View.INVISIBLE);
        cropView.post(() -> restoreState(restoredState));

        applyAspectMode(aspectMode);
        toolView.setVisibility(View.GONE);
        optionView.setVisibility(View.GONE);
        actionView.setVisibility(View.GONE);

        nextTextView.setText(getString(R.string.reset));
        nextTextView.setOnClickListener(this);

        headerLayout.setGravity(Gravity.CENTER);

        // viewCreated is set only after the base class finishes, and it gates captureState and
        // resetAspectIfCovering.
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onResetProgress(float progress) {
        // With baseRotation 20, progress 0.25 gives 15 and progress 1 gives 0.
        float setValue = MathUtils.lerp(baseRotation, 0, progress);
        rotationScroller.setCurrentValue(setValue);
        showRotationText(setValue);
    }

    @Override
    public void onValueSettled(float lastValue) {
        // Values within ±0.3 of zero snap the scroller to exactly 0, e.g. 0.25 becomes 0, while
        // -0.4 stays where it is.
        if (lastValue >= -0.3f && lastValue <= 0.3f) {
            rotationScroller.setCurrentValue(0);
        }
    }

    void cancelBackgroundTask() {
        if (cropTask != null) {
            // cancel(false) lets a running doInBackground finish; the task's own isCancelled
            // checks then drop its result.
            cropTask.cancel(false);
            cropTask = null;
        }
    }

    @Override
    protected void adjustRectToScreen(Rect rect) {
        // The crop rectangle is relative to cropView, so the view's screen position is added. A
        // view at (0, 200) with a 300x300 crop at (40, 100) gives (40, 300, 340, 600).
        int[] startLocs = new int[2];

        cropView.getLocationOnScreen(startLocs);
        RectF actualCrop = cropView.getCropRect();

        int startX = (int) (startLocs[0] + actualCrop.left);
        int startY = (int) (startLocs[1] + actualCrop.top);
        int endX = (int) (startX + actualCrop.width());
        int endY = (int) (startY + actualCrop.height());

        super.adjustRectToScreen(new Rect(startX, startY, endX, endY));
    }

    @Override
    public void onResetEnd() {

        rotationScroller.setValueListener(this);
        cropView.setCropRectCoveringModeChangeListener(this);
        cropView.setCropRegionBackgroundDrawingEnabled(true);
    }

    @Override
    public void onCoveringModeChanged(int newMode, int oldMode) {

    }

    private class BackgroundImageTask extends AsyncTask<Void, Void, Bitmap> {
        private final int mode;

        BackgroundImageTask(int mode) {
            this.mode = mode;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Asks for a square at a quarter of imageSize, e.g. 270 for 1080, so the blur works on
            // a small bitmap.
            Bitmap sampledSmall = BitmapLoader.cropToSquare(
                    sourceBitmap,
                    (int) (imageSize * 0.25F));
            if (isCancelled()) return null;
            Bitmap processedSmall =
                    CropEditFragment.processBitmap(mode, sampledSmall, getContext());

            // The intermediate bitmap is recycled only when it is neither the source nor the
            // returned result, since both of those are still in use.
            if (sampledSmall != sourceBitmap && sampledSmall != processedSmall) {
                sampledSmall.recycle();
            }
            return processedSmall;
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);
            if (isCancelled() || bmp == null) {
                return;
            }

            // The previous background is detached before it is recycled, so the view is not left
            // holding a recycled bitmap.
            Bitmap lastImage = cropView.getCropRegionBackgroundImage();
            if (lastImage != null) {
                cropView.setCropRegionBackgroundImage(null);
                lastImage.recycle();
            }

            cropView.setCropRegionBackgroundImage(bmp);
        }
    }
}

/*
 * Runs the single-photo editor of the slideshow maker: it reads the stored working image for one
 * slot, waits for Glide to load the source photo, then shows the preview and binds the tool
 * buttons. Each button builds a tool fragment on a worker thread, gives it a preview with every
 * other effect applied, and animates it in from the preview's screen rectangle. A tool's result is
 * stored in this activity's state, and currentBitmap is rebuilt by replaying all steps over
 * baseBitmap on a worker thread before the exit animation. photoRect and the start/end fields are
 * shared by the enter, exit and per-frame animation code.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.photoediting.crop.CropEditFragment;
import com.ralviria.slideshowmaker.makerslideshow.photoediting.crop.ImageCropView;
import com.ralviria.slideshowmaker.makerslideshow.photoediting.layer.text.TextLayerFragment;

import app.analytics.AnalyticsLogger;
import app.permissions.BaseViewBindingActivity;
import app.binding.EditPhotoBinding;
import app.brush.BrushEditFragment;
import app.brush.BrushState;
import app.common.AppUtils;
import app.common.BitmapLoader;
import app.common.PrefsHelper;
import app.dialog.BottomDiscardDialog;
import editor.BaseEditFragment;
import editor.FocusEditFragment;
import model.CropState;
import app.sticker.StickerFragment;
import util.MathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import slideshow.layer.editor.LayerEditFragment;
import slideshow.layer.editor.LayerList;

import org.json.JSONObject;

public class EditPhotoActivity extends BaseViewBindingActivity<EditPhotoBinding> implements BaseEditFragment.EditListener, BottomDiscardDialog.ConfirmListener {

    /**
     * originalBitmap is the Glide-loaded photo, or the stored edit image if loading fails, and is
     * used only as blurred fill when decoding a crop; baseBitmap is what effects are replayed over
     * and is replaced by each crop; currentBitmap is baseBitmap with all effects, shown in the
     * preview and saved on Done.
     */
    private Bitmap originalBitmap, baseBitmap, currentBitmap;
    /**
     * Screen rectangle of the preview frame, filled after layout by schedulePhotoRectUpdate; both
     * the enter and exit animations read it as one end of the movement.
     */
    private Rect photoRect = null;
    /**
     * One set of animation endpoints, written before the animator starts and read on every frame
     * by updateAnimationFrame, so it belongs to whichever transition is currently running.
     */
    private float startHeight, endHeight, startAlpha, endAlpha, startWidth, endWidth, startLeft, endLeft, startTop, endTop;
    private ConstraintLayout.LayoutParams photoLayoutParams;
    private BaseEditFragment currentFragment = null;
    private BitmapLoader bitmapHelper;
    private File dataFile;
    private JSONObject focusJson;
    private AdManager adManager;
    private BottomDiscardDialog optionsDialog;
    /**
     * photoWidth and photoHeight come from the intent, defaulting to 640 each, and set both the
     * aspect ratio and the crop decode size.
     */
    private int photoPosition = 0, photoWidth, photoHeight;

    private String photoPath = "";

    final List<String> editOptionNames = new ArrayList<>();
    final List<String> editOptionLabels = new ArrayList<>();
    private LayerList stickerLayers = new LayerList();
    /**
     * One slot per FocusOption value, filled from focusJson keys "Focus0", "Focus1" and so on, and
     * written back in place by onFragmentResult.
     */
    String[] focusLabels = new String[FocusEditFragment.FocusOption.values().length];
    private CropState cropInfo;
    /**
     * photoWidth divided by photoHeight, set in onCreate and given to the crop tool and the
     * blurred background.
     */
    private Float aspectRatio = 1.0f;
    private BrushState brushData;
    /**
     * Order in which applyAllEffects replays the tools; onCreate fills it with five names, but
     * only "Magic Brush", "Sticker" and "Focus" have a step there.
     */
    List<String> layerOrder = new ArrayList<>();

    private void onTextOptionClick(View view) {
        // Dropping rapid repeat taps keeps a double tap from starting two worker threads that
        // would each build and show a fragment.
        if (AppUtils.isRapidRepeat()) return;
        AnalyticsLogger.logEvent("PHOTO_EDIT_OPTION_TEXT");
        startOptionTask(view.getId());
    }

    private void onCropOptionClick(View view) {
        if (AppUtils.isRapidRepeat()) return;
        AnalyticsLogger.logEvent("PHOTO_EDIT_OPTION_CROP");
        startOptionTask(view.getId());
    }

    private void onFocusOptionClick(View view) {
        if (AppUtils.isRapidRepeat()) return;
        AnalyticsLogger.logEvent("PHOTO_EDIT_OPTION_FOCUS");
        startOptionTask(view.getId());
    }

    private void updatePhotoRect() {
        // Stored in screen coordinates, the same space that setViewPositionOnScreen uses while
        // animating.
        this.photoRect = AppUtils.getViewScreenRect(getBinding().flPreview);
    }

    private void hideEditFragment(BaseEditFragment baseEditFragment) {
        animateFragmentTransition(false, baseEditFragment);
    }

    private void startOptionTask(int viewId) {
        // A plain thread is used because createFragmentForOption decodes files and applies
        // effects; it returns to the UI thread itself.
        new Thread(() -> EditPhotoActivity.this.createFragmentForOption(viewId)).start();
    }

    private void applyFocusLabels() {
        FocusEditFragment.setGlobalLabels(this.focusLabels);
    }

    private void refreshPhotoView() {
        if (this.currentBitmap != null && getBinding().imImage != null) {
            // The ratio string "width:height" lets ConstraintLayout size the view to the bitmap's
            // shape, e.g. a 1200x800 result gives "1200:800"; this matters after a crop changes
            // the shape.
            this.photoLayoutParams.dimensionRatio = this.currentBitmap.getWidth() + ":" + this.currentBitmap.getHeight();
            getBinding().imImage.setLayoutParams(this.photoLayoutParams);
            getBinding().imImage.setImageBitmap(this.currentBitmap);
        }
    }

    /**
     * Fills focusLabels in index order, stopping at the first key that throws, including a missing
     * one; that slot and all later slots keep their previous values.
     */
    private void loadFocusLabels() {
        int i = 0;
        while (true) {
            String[] labels = this.focusLabels;
            if (i < labels.length) {
                try {
                    labels[i] = this.focusJson.getString("Focus" + i);
                    i++;
                } catch (Exception unused) {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Reads a serialized List of maps from dataFile and turns it into a LayerList; on any failure
     * stickerLayers keeps its current list, which starts empty.
     */
    private void loadStickerLayers() throws IOException {
        try {
            FileInputStream fileInputStream = new FileInputStream(this.dataFile);
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                try {
                    this.stickerLayers = LayerList.fromMaps((List) objectInputStream.readObject());
                } catch (Exception unused) {
                    fileInputStream.close();
                    return;
                }
                fileInputStream.close();
                objectInputStream.close();
            } catch (Exception unused) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPhotoViews() {
        ImageView imageView = findViewById(R.id.imBackgroundImage);
        // The background shows a blurred copy of the loaded image, shaped to the slideshow's
        // aspect ratio, e.g. 1080x1920 gives "0.5625:1".
        imageView.setImageBitmap(AppUtils.blurBitmap(this.currentBitmap));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.dimensionRatio = this.aspectRatio + ":1";
        imageView.setLayoutParams(layoutParams);
        // photoLayoutParams is first set here, and refreshPhotoView relies on it, so this method
        // must run before any refresh.
        this.photoLayoutParams = (ConstraintLayout.LayoutParams) getBinding().imImage.getLayoutParams();
        this.photoLayoutParams.dimensionRatio = this.currentBitmap.getWidth() + ":" + this.currentBitmap.getHeight();
        getBinding().imImage.setLayoutParams(this.photoLayoutParams);
        getBinding().imImage.setImageBitmap(this.currentBitmap);
        // Publishes the label array before loadFocusLabels fills it from focusJson.
        applyFocusLabels();
        loadFocusLabels();
        try {
            loadStickerLayers();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The effect replay starts from the loaded edit image until a crop result replaces
        // baseBitmap.
        this.baseBitmap = this.currentBitmap;
        schedulePhotoRectUpdate();
        refreshPhotoView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void schedulePhotoRectUpdate() {
        // Posting waits until the preview frame has been laid out, since its screen rectangle is
        // not known before that.
        getBinding().flPreview.post(() -> EditPhotoActivity.this.updatePhotoRect());
    }

    private void showEditFragment(BaseEditFragment baseEditFragment) {
        animateFragmentTransition(true, baseEditFragment);
    }

    /**
     * On show, this adds the fragment, fades the holder in from 0, and starts only when the
     * fragment is ready, moving from photoRect to the fragment's content rectangle. On hide, it
     * sets the reverse endpoints from the current content rectangle and starts at once. The
     * fragment is removed only when the animation ends.
     */
    private void animateFragmentTransition(boolean show, BaseEditFragment fragment) {
        boolean isCrop = fragment instanceof CropEditFragment;
        View frameLayout = findViewById(R.id.flFragmentHolder);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(null);
        // The default is 200 ms; the crop tool uses 300 ms.
        animator.setDuration(200);

        if (isCrop) animator.setDuration(300);
        if (show) {
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.setAlpha(0.0f);
            getSupportFragmentManager().beginTransaction().add(frameLayout.getId(), fragment).commit();

            this.startAlpha = 0f;
            this.endAlpha = 1f;

            // The fragment's content rectangle is only valid once its views exist, so the
            // endpoints are read in that callback.
            fragment.runWhenReady(() -> prepareFragmentEnter(fragment, animator));
        } else {
            this.startAlpha = 1f;
            this.endAlpha = 0f;

            this.startLeft = fragment.getContentRect().left;
            this.endLeft = this.photoRect.left;

            this.startTop = fragment.getContentRect().top;
            this.endTop = this.photoRect.top;

            this.startWidth = fragment.getContentRect().width();
            this.endWidth = this.photoRect.width();

            this.startHeight = fragment.getContentRect().height();
            this.endHeight = this.photoRect.height();
            fragment.prepareExit();
            animator.start();
        }
        animator.addUpdateListener(animation -> updateAnimationFrame(isCrop, show, fragment, frameLayout, animation));

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (show) {
                    fragment.onEnterAnimationEnd();
                } else {
                    // Removing the fragment only after the fade ends keeps its content visible
                    // during the exit, and onBackPressed then sees no tool in the holder.
                    EditPhotoActivity.this.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                    frameLayout.setVisibility(View.INVISIBLE);
                    frameLayout.setAlpha(0f);
                    fragment.onExitAnimationEnd();
                }
            }
        });
    }

    private Bitmap applyEffects(Bitmap bitmap) {

        return applyAllEffects(bitmap);
    }

    /**
     * Replays every tool over the given bitmap in layerOrder sequence. Each step returns either a
     * new bitmap or its own input. "Crop Image" has no branch here, so it passes through
     * unchanged; cropping is already baked into baseBitmap by onFragmentResult. Text and sticker
     * layers share the stickerLayers list, which the "Sticker" step renders once.
     */
    private Bitmap applyAllEffects(Bitmap bitmap) {
        return applyAllEffects(bitmap, null);
    }

    /**
     * A step whose name equals skippedStep passes its input through. Each intermediate result is
     * recycled once a later step replaces it, but the caller's input is never recycled. Example:
     * with input B, if Magic Brush returns X and Sticker returns Y, then X is recycled, B is kept
     * and Y is returned. If no step makes a new bitmap, the input itself is returned.
     */
    private Bitmap applyAllEffects(Bitmap bitmap, String skippedStep) {
        Bitmap result = bitmap;
        for (int i = 0; i < layerOrder.size(); i++) {
            Bitmap newResult;
            if (layerOrder.get(i).equals(skippedStep)) {
                newResult = result;
            } else if (layerOrder.get(i).equals("Focus")) {
                newResult = FocusEditFragment.applyFocusEffect(result, this, this.focusLabels);
            } else if (layerOrder.get(i).equals("Magic Brush")) {
                newResult = BrushEditFragment.applyBrushes(result, this.brushData);
            } else if (layerOrder.get(i).equals("Sticker")) {
                newResult = LayerEditFragment.renderLayers(result, this.stickerLayers);
            } else {
                newResult = result;
            }
            if (result != newResult && result != bitmap) {
                result.recycle();
            }
            result = newResult;
        }
        return result;
    }

    /**
     * Only Done (RESULT_OK) saves currentBitmap before finishing. -1 is RESULT_OK.
     * The caller finds the slot through PHOTO_POSITION.
     */
    private void finishWithResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            AppUtils.saveEditedImage(this.currentBitmap, this, this.photoPosition);
        }
        Intent intent = new Intent();
        intent.putExtra("PHOTO_POSITION", this.photoPosition);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Limits the image to the screen diagonal, e.g. 1080x1920 gives sqrt(1166400 + 3686400), about
     * 2202.9, truncated to 2202. The image is then decoded, scaled down if still larger, rotated
     * by EXIF, and placed on white. Each replaced intermediate is recycled, and on any exception
     * baseBitmap is returned instead.
     */
    private Bitmap createEditBitmap() {
        Point screenSize = AppUtils.getScreenSize(this);
        int maxSize = (int) Math.sqrt(Math.pow(screenSize.x, 2) + Math.pow(screenSize.y, 2));
        try {
            Bitmap sampled = this.bitmapHelper.decodeSampledFile(this.photoPath, maxSize, maxSize, false);
            if (sampled.getWidth() > maxSize || sampled.getHeight() > maxSize) {
                Bitmap scaled = BitmapLoader.scaleKeepRatio(sampled, maxSize);
                if (sampled != scaled) sampled.recycle();
                sampled = scaled;
            }
            Bitmap rotated = BitmapLoader.applyExifRotation(this.photoPath, sampled);
            if (sampled != rotated) sampled.recycle();
            sampled = rotated;
            Bitmap withBackground = BitmapLoader.addBackgroundColor(sampled, Color.WHITE);
            if (sampled != withBackground) sampled.recycle();
            return withBackground;
        } catch (Exception unused) {
            return this.baseBitmap;
        }
    }

    /**
     * Maps the tool name to a case number. An unknown name leaves i at -1, which falls into
     * default, shared with case 1, so a crop tool is built.
     */
    private BaseEditFragment createEditFragment(String editType) {
        int i = -1;
        switch (editType) {
            case "Crop Image":
                i = 1;
                break;
            case "Magic Brush":
                i = 2;
                break;
            case "Text":
                i = 3;
                break;
            case "Focus":
                i = 4;
                break;
            case "Sticker":
                i = 5;
                break;
        }
        BaseEditFragment fragment;
        switch (i) {
            case 1:
            default:
                Bitmap sourceBitmap = createEditBitmap();
                // A border of 30 dp, converted to pixels, is passed to cropToSquare.
                Bitmap squaredWithBorder = BitmapLoader.cropToSquare(sourceBitmap, AppUtils.dpToPx(30.0f, this));
                Bitmap squaredWithBorderFake = CropEditFragment.processBitmap(-2, squaredWithBorder, this);
                Bitmap squaredWithDefaultColorBorder = CropEditFragment.processBitmap(-1, squaredWithBorder, this);
                // squaredWithBorder is recycled only when it is not the source and is not returned
                // by either processBitmap call, so no bitmap still in use is freed.
                if (squaredWithBorder != sourceBitmap && (squaredWithBorder != squaredWithDefaultColorBorder && squaredWithBorder != squaredWithBorderFake)) {
                    squaredWithBorder.recycle();
                }
                CropEditFragment cropEditFragment = CropEditFragment.newInstance(this, getString(R.string.crop), this.aspectRatio);
                fragment = cropEditFragment;
                cropEditFragment.setImageSize(this.photoWidth);
                cropEditFragment.setSourceBitmap(sourceBitmap);
                cropEditFragment.setImagePath(this.photoPath);
                // Passing the last saved CropState lets the crop tool reopen where the previous
                // crop left off; it stays null until a crop result is stored.
                cropEditFragment.setRestoredState(this.cropInfo);
                break;
            case 2:
                BrushEditFragment brushEditFragment = BrushEditFragment.newInstance(this, getString(R.string.magic_brush));
                fragment = brushEditFragment;
                brushEditFragment.restoreState(this.brushData);
                break;
            case 3:
                TextLayerFragment textLayerFragment = TextLayerFragment.newInstance(this, getString(R.string.text_text));
                fragment = textLayerFragment;
                // The tool gets stickerLayers.copy(); the activity's list is replaced only when a
                // result arrives in onFragmentResult.
                textLayerFragment.setLayers(this.stickerLayers.copy());
                break;
            case 4:
                FocusEditFragment focusEditFragment = FocusEditFragment.newInstance(this, getString(R.string.focus));
                fragment = focusEditFragment;
                focusEditFragment.setLabels(this.focusLabels);
                break;
            case 5:
                StickerFragment stickerFragment = StickerFragment.newInstance(this, getString(R.string.sticker));
                fragment = stickerFragment;
                stickerFragment.setLayers(this.stickerLayers.copy());
                break;
        }
        return fragment;
    }

    private void showOptionsDialog() {
        // The dialog is built once loading has finished; onBackPressed reuses it and builds a
        // fresh one only if this has not run yet.
        this.optionsDialog = new BottomDiscardDialog(this, this, this);
        this.optionsDialog.create();
    }

    /**
     * For the crop enter animation, geometry runs at double speed and ends halfway, e.g. progress
     * 0.25 becomes 0.5 and anything from 0.5 up becomes 1. The fade always uses raw progress. With
     * the pivot at 0,0, the view's top-left sits at (left, top), and scale is the target size over
     * the laid-out size, e.g. 500 over 1000 gives 0.5.
     */
    private void updateAnimationFrame(boolean isCrop, boolean show, BaseEditFragment fragment, View layout, ValueAnimator animation) {

        float progress = (float) animation.getAnimatedValue();

        float smoothedProgress = isCrop && show ? Math.min(progress / 0.5f, 1f) : progress;
        float smoothedAnimationValue = MathUtils.smoothStep(smoothedProgress);
        float left = MathUtils.lerp(this.startLeft, this.endLeft, smoothedAnimationValue);
        float top = MathUtils.lerp(this.startTop, this.endTop, smoothedAnimationValue);
        float width = MathUtils.lerp(this.startWidth, this.endWidth, smoothedAnimationValue);
        float height = MathUtils.lerp(this.startHeight, this.endHeight, smoothedAnimationValue);
        int leftPx = (int) left;
        int topPx = (int) top;
        AppUtils.setViewPositionOnScreen(getBinding().flPreview, leftPx, topPx);
        getBinding().flPreview.setPivotX(0);
        getBinding().flPreview.setPivotY(0);
        getBinding().flPreview.setScaleX(width / getBinding().flPreview.getWidth());
        getBinding().flPreview.setScaleY(height / getBinding().flPreview.getHeight());

        // The crop tool's content view is not moved; only the preview frame moves toward it.
        if (!isCrop) {
            View contentView = fragment.getContentView();
            AppUtils.setViewPositionOnScreen(contentView, leftPx, topPx);
            contentView.setPivotX(0);
            contentView.setPivotY(0);
            contentView.setScaleX(width / contentView.getWidth());
            contentView.setScaleY(height / contentView.getHeight());
        }

        smoothedAnimationValue = MathUtils.smoothStep(progress);
        layout.setAlpha(MathUtils.lerp(this.startAlpha, this.endAlpha, smoothedAnimationValue));
    }

    /**
     * Called once the fragment reports ready, so getContentRect gives its laid-out position; the
     * preview moves from photoRect to that rectangle.
     */
    private void prepareFragmentEnter(BaseEditFragment fragment, ValueAnimator animator) {
        this.startLeft = this.photoRect.left;
        this.endLeft = fragment.getContentRect().left;

        this.startTop = this.photoRect.top;
        this.endTop = fragment.getContentRect().top;

        this.startWidth = this.photoRect.width();
        this.endWidth = fragment.getContentRect().width();

        this.startHeight = this.photoRect.height();
        this.endHeight = fragment.getContentRect().height();
        fragment.prepareEnter();
        animator.start();
    }

    private void onFragmentClosed(BaseEditFragment fragment) {
        // Refreshing first means the preview already shows the new currentBitmap as the exit
        // animation carries it back.
        refreshPhotoView();
        hideEditFragment(fragment);
    }

    /**
     * Runs on a worker thread from onEditResult. A crop decodes the chosen region of the source
     * file at photoWidth x photoHeight, with the angle, flip and a blurred originalBitmap as fill,
     * and replaces baseBitmap, so later effects stack on the new crop. If the decode throws,
     * baseBitmap is unchanged; if captureState returns null, cropInfo is unchanged too.
     */
    private void onFragmentResult(BaseEditFragment fragment) {
        if (fragment instanceof CropEditFragment) {
            CropState state = ((CropEditFragment) fragment).captureState();
            if (state != null) {
                this.cropInfo = state;
                try {
                    this.baseBitmap = ImageCropView.decodeRotatedRegion(
                            this.photoPath,
                            new Rect(state.cropLeft, state.cropTop, state.cropRight, state.cropBottom),
                            state.angle,
                            state.flipHorizontal,
                            AppUtils.blurBitmap(originalBitmap),
                            this.photoWidth,
                            this.photoHeight);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (fragment instanceof FocusEditFragment) {
            // Copies into the existing array, so every holder of focusLabels sees the new values.
            MathUtils.fillArray(this.focusLabels, ((FocusEditFragment) fragment).getLabels());
        } else if (fragment instanceof BrushEditFragment) {
            this.brushData = ((BrushEditFragment) fragment).getSavedState();
        } else if (fragment instanceof LayerEditFragment) {
            this.stickerLayers = ((LayerEditFragment) fragment).getLayers();
        }
        // currentBitmap is always rebuilt from baseBitmap through every step, not patched from its
        // previous value.
        this.currentBitmap = applyEffects(this.baseBitmap);
        runOnUiThread(() -> EditPhotoActivity.this.onFragmentClosed(fragment));
    }

    /**
     * Runs on a worker thread from startOptionTask. Effects are applied off the main thread, and
     * only showEditFragment goes back to the UI thread.
     */
    private void createFragmentForOption(int viewId) {
        // Starting from currentFragment means a view id that matches no tool button reuses the
        // last fragment.
        BaseEditFragment fragment = this.currentFragment;
        if (viewId == R.id.llPhotoEditSticker) {
            fragment = createEditFragment("Sticker");
        } else if (viewId == R.id.llPhotoEditBrush) {
            fragment = createEditFragment("Magic Brush");
        } else if (viewId == R.id.llPhotoEditText) {
            fragment = createEditFragment("Text");
        } else if (viewId == R.id.llPhotoEditCrop) {
            fragment = createEditFragment("Crop Image");
        } else if (viewId == R.id.llPhotoEditFocus) {
            fragment = createEditFragment("Focus");
        }
        final BaseEditFragment created = fragment;

        // The tool draws its own effect over the preview, so the preview leaves that step out.
        Bitmap bitmap = applyEffectsToBitmap(this.baseBitmap, created instanceof FocusEditFragment ? "Focus"
                : created instanceof BrushEditFragment ? "Magic Brush" : created instanceof LayerEditFragment ? "Sticker" : null);
        // The tool gets the fully edited image as its original, while the preview and edit bitmaps
        // share the one bitmap that leaves out the tool's own step.
        created.setOriginalBitmap(this.currentBitmap);
        created.setPreviewBitmap(bitmap);
        created.setEditBitmap(bitmap);
        this.currentFragment = created;
        runOnUiThread(() -> EditPhotoActivity.this.showEditFragment(created));
    }

    private void onCancelClicked(View view) {
        // Cancel goes through the same path as the back key, so an open tool handles it first,
        // otherwise the discard dialog appears.
        onBackPressed();
    }

    private void onDoneClicked(View v) {
        if (AdsTestUtils.isInAppPurchase(this)) {
            AnalyticsLogger.logEvent("PHOTO_EDIT_DONE");
            // Saves currentBitmap and returns the slot position to the caller.
            finishWithResult(-1);
        } else {
            AnalyticsLogger.logEvent("PHOTO_EDIT_DONE");
            finishWithResult(-1);
        }
    }

    private void onStickerOptionClick(View view) {
        if (AppUtils.isRapidRepeat()) return;
        AnalyticsLogger.logEvent("PHOTO_EDIT_OPTION_STICKER");
        startOptionTask(view.getId());
    }

    private void onBrushOptionClick(View view) {
        if (AppUtils.isRapidRepeat()) return;
        AnalyticsLogger.logEvent("PHOTO_EDIT_OPTION_BRUSH");
        startOptionTask(view.getId());
    }

    @Override
    public void onEditResult(BaseEditFragment baseEditFragment) {
        // The result is handled off the UI thread because a crop decodes the file and every result
        // replays all effects; onFragmentResult returns to the UI thread itself.
        new Thread(() -> EditPhotoActivity.this.onFragmentResult(baseEditFragment)).start();
    }

    @Override
    public @NonNull EditPhotoBinding inflateBinding() {
        return EditPhotoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setupListeners() {

    }

    /**
     * Called only from the Glide callbacks, after setupPhotoViews, so no tool can open before
     * baseBitmap and photoLayoutParams are set.
     */
    public void bindClickListeners() {
        findViewById(R.id.tvCancelEditPhoto).setOnClickListener(v -> onCancelClicked(v));
        findViewById(R.id.tvDoneEditPhoto).setOnClickListener(v -> {
            onDoneClicked(v);
        });

        this.getBinding().llPhotoEditSticker.setOnClickListener(view -> {
            onStickerOptionClick(view);
        });

        this.getBinding().llPhotoEditBrush.setOnClickListener(view -> {
            onBrushOptionClick(view);
        });

        this.getBinding().llPhotoEditText.setOnClickListener(view -> {
            onTextOptionClick(view);
        });

        this.getBinding().llPhotoEditCrop.setOnClickListener(view -> {
            onCropOptionClick(view);
        });

        this.getBinding().llPhotoEditFocus.setOnClickListener(view -> {
            onFocusOptionClick(view);
        });
    }

    @Override
    public void onEditDismissed(BaseEditFragment fragment) {
        // Dismissal only animates the tool out; no state is stored and currentBitmap is not
        // recomputed.
        hideEditFragment(fragment);
    }

    public Bitmap applyEffectsPublic(Bitmap bitmap) {
        return applyAllEffects(bitmap);
    }

    /**
     * Lets code that holds the activity get the replayed image without one named step, as
     * createFragmentForOption does.
     */
    public Bitmap applyEffectsToBitmap(Bitmap bitmap, String skippedStep) {
        return applyAllEffects(bitmap, skippedStep);
    }

    public void initBanner() {
        OneBannerContainer view = findViewById(R.id.viewBanner);
        // Users without the purchase get an AdManager; the preference, which defaults to true,
        // chooses the collapsible banner. Purchasers get the ad area collapsed to zero height.
        if (!AdsTestUtils.isInAppPurchase(this)) {
            adManager = new AdManager(this, getLifecycle(), "PhotoEdit");
            boolean isCollapsible2 = new PrefsHelper(this).getBoolean2(this, "CONFIG_USE_BANNER_COLLAPSIBLE_OTHER", true);
            if (isCollapsible2) {
                adManager.initBannerCollapsible(view.getFrameContainer(), false);
            } else {
                adManager.initBannerOther(view, view.getFrameContainer());
            }

        } else {
            AppUtils.setViewHeight(findViewById(R.id.flAds), 0);
        }
    }

    @Override
    public void onConfirm() {
        // Confirming the discard dialog returns RESULT_CANCELED without saving the working image.
        AnalyticsLogger.logEvent("PHOTO_EDIT_BACK");
        finishWithResult(RESULT_CANCELED);
    }

    @Override
    public void onBackPressed() {

        // A tool fragment in the holder takes the back key first; only with no tool open does the
        // discard dialog appear.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flFragmentHolder);
        if (!(fragment instanceof BaseEditFragment)) {
            if (this.optionsDialog != null) {
                this.optionsDialog.show();
            } else {
                BottomDiscardDialog bottomDiscardDialog = new BottomDiscardDialog(this, this, this);
                bottomDiscardDialog.show();
            }
        } else {
            AnalyticsLogger.logEvent("PHOTO_EDIT_BACK");
            ((BaseEditFragment) fragment).handleBack();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.logEvent("PHOTO_EDIT_ACTIVITY");
        applyStatusBarPadding(findViewById(R.id.parentView));
        // Fixed replay order for applyAllEffects, so a sticker layer is drawn before the focus
        // effect is applied.
        layerOrder.add("Crop Image");
        layerOrder.add("Magic Brush");
        layerOrder.add("Text");
        layerOrder.add("Sticker");
        layerOrder.add("Focus");
        initBanner();
        this.bitmapHelper = new BitmapLoader(this);
        this.photoPosition = getIntent().getIntExtra("PHOTO_POSITION", 0);
        // The intent keys are read as they stand; the 640 defaults give an aspect ratio of 1.
        this.photoWidth = getIntent().getIntExtra("PHOTO_WITH", 640);
        this.photoHeight = getIntent().getIntExtra("PHOTO_HEIGHT", 640);
        // Example: 1080 over 1920 gives 0.5625; the division is in float, so it is not truncated
        // to 0.
        this.aspectRatio = (float) this.photoWidth / this.photoHeight;
        this.photoPath = getIntent().getStringExtra("PHOTO_DATA");
        String fileName = "editImage_" + this.photoPosition;
        try {
            // The working image for this slot lives in app storage as "editImage_<position>"; if
            // the file is missing, the activity finishes.
            FileInputStream inputStream = openFileInput(fileName);
            this.currentBitmap = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            finish();
            return;
        }
        if (this.currentBitmap != null || this.photoPath != null) {
            // Setup waits for Glide. Both callbacks return true, so Glide does not set the image
            // itself; setupPhotoViews puts the blurred currentBitmap into the background view
            // instead.
            Glide.with(this).asBitmap().load(this.photoPath).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    EditPhotoActivity.this.originalBitmap = bitmap;
                    EditPhotoActivity.this.setupPhotoViews();
                    EditPhotoActivity.this.bindClickListeners();
                    EditPhotoActivity.this.showOptionsDialog();
                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // If loading fails, the stored edit image stands in as the original. Returning
                    // true keeps the target from clearing the blurred background.
                    EditPhotoActivity.this.originalBitmap = EditPhotoActivity.this.currentBitmap;
                    EditPhotoActivity.this.setupPhotoViews();
                    EditPhotoActivity.this.bindClickListeners();
                    EditPhotoActivity.this.showOptionsDialog();
                    return true;
                }
            }).into((ImageView) findViewById(R.id.imBackgroundImage));
            return;
        }
        // Reached only when both the stored image and the photo path are null.
        finish();
    }
}

/*
 * Draws a blurred, downscaled snapshot of another view (set with setBlurredView) and tints it with
 * an overlay color. On each onDraw, updateBuffers sizes an ARGB_8888 buffer at the target's size
 * divided by downSampleFactor, behind a canvas scaled by the same amount. The target view then
 * draws itself into that buffer, blur runs a RenderScript intrinsic blur over it, and the result
 * is scaled back up and aligned by the two views' screen positions. The RenderScript objects exist
 * only between attach and detach; without them, or before the target has a size, only the overlay
 * color is painted.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

import app.ui.styling.StyleableIds;

import com.ralviria.slideshowmaker.makerslideshow.R;

public class BlurView extends View {
    /**
     * Passed to the blur intrinsic on every blur call, so a new value takes effect on the next
     * draw without any rebuild.
     */
    private float blurRadius;
    private Bitmap buffer;
    private View blurredView;
    private Canvas blurCanvas;
    private float downSampleFactor;
    /**
     * Set when the downsample factor changes, so updateBuffers recomputes the scaled size even if
     * the target's size is unchanged.
     */
    private boolean needsRebuild;
    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    /**
     * Target size used for the current buffer, compared in updateBuffers to detect resizes.
     */
    private float viewHeight;
    private float viewWidth;
    private int overlayColor;

    public BlurView(Context context) {
        this(context, null);

        init(context, null);
    }

    public BlurView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init(context, attributeSet);
    }

    /**
     * Returns a new bitmap on every call and leaves the input untouched; returns null when the
     * view is detached or the bitmap is empty, which onDraw treats as "overlay only". The U8_4
     * element created on attach matches the ARGB_8888 buffer.
     */
    private Bitmap blur(Bitmap bitmap) {

        if (renderScript == null || blurScript == null) {
            return null;
        }

        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }

        // The intrinsic only accepts a radius above 0 and at most 25, so attribute or resource
        // values must stay in that range.
        blurScript.setRadius(blurRadius);

        Bitmap inputBitmap = bitmap;
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(),
                inputBitmap.getConfig());

        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, outputBitmap);

        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(outputBitmap);

        // Allocations are created per call and freed here, so no native memory outlives a single
        // draw.
        inputAllocation.destroy();
        outputAllocation.destroy();
        return outputBitmap;
    }

    /**
     * Resource defaults are read first, and then any values from the layout attributes override
     * them, read by styleable index 0, 1 and 2.
     */
    private void init(Context context, AttributeSet attributeSet) {
        Resources resources = getResources();
        blurRadius = resources.getInteger(R.integer.default_blur_radius);
        downSampleFactor = resources.getInteger(R.integer.default_downsample_factor);
        overlayColor = resources.getColor(R.color.color_app_blue);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.blurViewAttrs);
        setBlurRadius(typedArray.getFloat(0, blurRadius));
        // Goes through the setter, so a non-positive factor from layout throws here at inflation.
        setDownSampleFactor(typedArray.getFloat(1, downSampleFactor));
        setOverlayColor(typedArray.getColor(2, overlayColor));
        typedArray.recycle();
    }

    /**
     * Lazily (re)creates the buffer. Example: target 1080x1920 with factor 8 gives a 135x240
     * bitmap whose canvas is scaled by 0.125, so the target's full-size drawing lands in it.
     */
    private void updateBuffers() {

        if (blurredView == null ||
                blurredView.getWidth() <= 0 || blurredView.getHeight() <= 0) {
            return;
        }

        int width = blurredView.getWidth();
        int height = blurredView.getHeight();

        // Nothing changed since the last draw, so the existing buffer is kept.
        if (buffer != null
                && blurCanvas != null
                && !needsRebuild
                && (viewWidth == width && viewHeight == height)) {
            return;
        }

        needsRebuild = false;

        viewWidth = width;
        viewHeight = height;

        int scaledWidth = (int) (viewWidth / downSampleFactor);
        int scaledHeight = (int) (viewHeight / downSampleFactor);
        // Clamping to 1 keeps createBitmap from failing when the factor exceeds the target's size.
        if (scaledWidth < 1) {
            scaledWidth = 1;
        }
        if (scaledHeight < 1) {
            scaledHeight = 1;
        }

        // A resize or factor change that rounds to the same scaled size reuses the existing
        // bitmap.
        if (buffer != null
                && blurCanvas != null
                && buffer.getWidth() == scaledWidth
                && buffer.getHeight() == scaledHeight) {
            return;
        }

        buffer = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        blurCanvas = new Canvas(buffer);
        float value = 1.0F / downSampleFactor;
        blurCanvas.scale(value, value);
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public float getDownSampleFactor() {
        return downSampleFactor;
    }

    public int getOverLayColor() {
        return overlayColor;
    }

    /**
     * Any leftover script objects are destroyed before new ones are created, so re-attaching does
     * not keep two RenderScript contexts.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }

        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }

        renderScript = RenderScript.create(getContext());
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    /**
     * Releasing the native objects here makes blur return null until the next attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }

        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateBuffers();

        if (blurredView != null &&
                blurredView.getWidth() > 0 &&
                blurredView.getHeight() > 0
                && buffer != null && blurCanvas != null) {

            // Clears the previous frame from the reused buffer, filling with the target's solid
            // background color when it has one and otherwise with transparent pixels.
            if (blurredView.getBackground() != null &&
                    blurredView.getBackground() instanceof ColorDrawable) {
                buffer.eraseColor(((ColorDrawable) blurredView.getBackground()).getColor());
            } else {
                buffer.eraseColor(Color.TRANSPARENT);
            }

            blurredView.draw(blurCanvas);

            Bitmap outputBitmap = blur(buffer);
            if (outputBitmap == null) {
                canvas.drawColor(overlayColor);
                return;
            }

            canvas.save();

            int[] locations1 = new int[2];
            blurredView.getLocationOnScreen(locations1);

            int[] locations2 = new int[2];
            getLocationOnScreen(locations2);

            // Shifts drawing by the offset between the two views on screen. Example: target at
            // y=100 and this view at y=300 gives a translate of -200, so the blurred pixels line
            // up with what lies behind this view.
            canvas.translate(locations1[0] - locations2[0], locations1[1] - locations2[1]);
            // Scales the small blurred bitmap back to the target's size, e.g. 1080/135 = 8.
            canvas.scale(1.0F * blurredView.getWidth() / outputBitmap.getWidth(),
                    1.0F * blurredView.getHeight() / outputBitmap.getHeight());
            canvas.drawBitmap(outputBitmap, 0.0F, 0.0F, null);
            canvas.restore();
        }

        // drawColor blends over the blurred image, so a translucent overlay color tints it.
        canvas.drawColor(overlayColor);
    }

    public void setBlurRadius(float radius) {
        blurRadius = radius;
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    /**
     * Only a real change sets needsRebuild, so setting the same factor again costs no buffer work.
     */
    public void setDownSampleFactor(float factor) {
        if (factor <= 0.0F) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }

        if (downSampleFactor != factor) {
            downSampleFactor = factor;
            needsRebuild = true;
        }
    }

    public void setOverlayColor(int overLayColor) {
        overlayColor = overLayColor;
    }
}

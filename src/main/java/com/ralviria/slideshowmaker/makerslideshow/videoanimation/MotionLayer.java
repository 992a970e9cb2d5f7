/*
 * Draws its children shifted by motionX and motionY and scaled about the view center. In preview
 * mode the transform goes onto the canvas inside dispatchDraw, and refreshMotion invalidates to
 * redraw. In video mode with bitmap drawing, the children are drawn untransformed into an
 * offscreen bitmap, which is then painted through a BitmapShader whose local matrix carries the
 * same transform. onSizeChanged rebuilds the bitmap, its canvas and shader, and the bitmap is
 * recycled on detach.
 */
package com.ralviria.slideshowmaker.makerslideshow.videoanimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.FrameLayout;

public class MotionLayer extends FrameLayout {
    private Matrix matrix;
    private Bitmap motionBitmap;
    private float motionScaleX;
    private float motionScaleY;
    private float motionX;
    private float motionY;
    private RectF bounds;
    private BitmapShader shader;
    private Paint paint;
    private Canvas bitmapCanvas;
    private String tag = getClass().getName();
    private boolean useBitmapDrawing;
    private boolean forVideo;
    /**
     * When false, the preview path skips the transform and refreshMotion does nothing.
     */
    private boolean performingMotion;

    public void refreshMotion() {
        if (!isPerformingMotion()) {
            return;
        }
        // Video frames are not invalidated here.
        if (!this.forVideo) {
            invalidate();
        }
    }

    public boolean isPerformingMotion() {
        return this.performingMotion;
    }

    /**
     * Sets the identity transform: no offset and a scale of 1.
     */
    public void resetMotion() {
        this.motionX = 0.0f;
        this.motionY = 0.0f;
        this.motionScaleX = 1.0f;
        this.motionScaleY = 1.0f;
        setPerformingMotionEnabled(true);
        refreshMotion();
    }

    // For video with bitmap drawing, children are drawn into an offscreen bitmap that is then
    // drawn through a shader carrying the motion transform.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        Canvas drawCanvas;
        // The bitmap path needs video mode, bitmap drawing and a bitmap built in onSizeChanged;
        // without any of them, children draw straight onto the given canvas.
        if (!this.forVideo || !this.useBitmapDrawing || this.motionBitmap == null) {
            drawCanvas = canvas;
        } else {
            drawCanvas = this.bitmapCanvas;
            // The bitmap is reused for every draw, so the previous frame is cleared first.
            this.motionBitmap.eraseColor(Color.TRANSPARENT);
        }
        drawCanvas.save();
        if (isPerformingMotion()) {
            // In video mode this call leaves the canvas untouched, so the bitmap holds the
            // untransformed children.
            setMotionParamsToCanvas(drawCanvas);
        }
        super.dispatchDraw(drawCanvas);
        drawCanvas.restore();
        if (this.forVideo && this.useBitmapDrawing && this.motionBitmap != null) {
            // Scales about the view center after offsetting by motionX and motionY, so the offset
            // is scaled too, as setMotionParamsToCanvas does for the preview.
            this.matrix.setScale(this.motionScaleX, this.motionScaleY, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
            // With scale 2 about center (100, 100) and motionX 10, a point at x = 100 maps to 100
            // + 2 × 10 = 120.
            this.matrix.preTranslate(this.motionX, this.motionY);
            this.shader.setLocalMatrix(this.matrix);
            // bounds covers the whole view, and CLAMP repeats the edge pixels wherever the scaled
            // or shifted bitmap does not reach.
            canvas.drawRect(this.bounds, this.paint);
        }
    }

    public float getMotionScaleX() {
        return this.motionScaleX;
    }

    public float getMotionScaleY() {
        return this.motionScaleY;
    }

    public float getMotionX() {
        return this.motionX;
    }

    public float getMotionY() {
        return this.motionY;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.motionBitmap != null) {
            this.motionBitmap.recycle();
            this.motionBitmap = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The old bitmap is recycled on every size change, and a new one of exactly w × h is made
        // only in video mode.
        if (this.motionBitmap != null) {
            this.motionBitmap.recycle();
        }
        if (this.forVideo) {
            this.motionBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.bitmapCanvas = new Canvas(this.motionBitmap);
            this.shader = new BitmapShader(this.motionBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.paint.setShader(this.shader);
        }
        this.bounds.set(0.0f, 0.0f, w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setForVideo(boolean forVideo) {
        this.forVideo = forVideo;
    }

    /**
     * Scales about the center, then translates, so the offset is applied first and is scaled too.
     * Does nothing in video mode, where the shader matrix does the same work.
     */
    public void setMotionParamsToCanvas(Canvas canvas) {
        if (!this.forVideo) {
            canvas.scale(this.motionScaleX, this.motionScaleY, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
            canvas.translate(this.motionX, this.motionY);
        }
    }

    public void setMotionScaleX(float scaleX) {
        this.motionScaleX = scaleX;
    }

    public void setMotionScaleY(float scaleY) {
        this.motionScaleY = scaleY;
    }

    public void setMotionX(float x) {
        this.motionX = x;
    }

    public void setMotionY(float y) {
        this.motionY = y;
    }

    public void setPerformingMotionEnabled(boolean enabled) {
        this.performingMotion = enabled;
    }

    public void setUseBitmapDrawing(boolean useBitmapDrawing) {
        this.useBitmapDrawing = useBitmapDrawing;
    }

    MotionLayer(Context context) {
        super(context);
        // Runs before paint and matrix exist; it only sets fields and may invalidate.
        resetMotion();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.paint.setDither(true);
        this.matrix = new Matrix();
        this.bounds = new RectF();
    }
}

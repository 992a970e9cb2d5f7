/*
 * Draws one LayerObject as an animated overlay. Callers set start and end values for four
 * channels, an optional reverse flag, the target rectangle in screen coordinates and a progress
 * fraction. Each draw writes the interpolated values into the layer object, then asks it to draw
 * into the rectangle shifted to this view's local coordinates. setProgress triggers that redraw.
 */
package com.ralviria.slideshowmaker.makerslideshow.photoediting.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import slideshow.layer.editor.LayerObject;

public class LayerObjectAnimationView extends View {

    private float progress;
    private LayerObject layerObject;
    private boolean reverse;
    private float startLeft;
    private float endLeft;
    private float startTop;
    private float endTop;
    private float startRight;
    private float endRight;
    private float startBottom;
    private float endBottom;
    private RectF rectOnScreen = new RectF();

    public LayerObjectAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Forward runs from start to end and reverse from end to start; for example, start 1, end 2
     * and progress 0.25 give 1.25 forward and 1.75 reverse.
     */
    public float interpolate(float start, float end, float progress) {
        return this.reverse ? end + progress * (start - end) : start + progress * (end - start);
    }

    public void setBoundsLeft(float start, float end) {
        startLeft = start;
        endLeft = end;
    }

    public void setBoundsTop(float start, float end) {
        startTop = start;
        endTop = end;
    }

    public void setBoundsRight(float start, float end) {
        startRight = start;
        endRight = end;
    }

    public void setBoundsBottom(float start, float end) {
        startBottom = start;
        endBottom = end;
    }

    public RectF getLayerObjectDrawRectOnScreen() {
        return rectOnScreen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layerObject != null) {
            // The bottom pair drives scale, the right pair rotation, the left pair centerXFactor
            // and the top pair centerYFactor. These writes change the layer object's own fields
            // and stay after drawing.
            layerObject.scale = interpolate(startBottom, endBottom, progress);
            layerObject.rotation = interpolate(startRight, endRight, progress);
            layerObject.centerXFactor = interpolate(startLeft, endLeft, progress);
            layerObject.centerYFactor = interpolate(startTop, endTop, progress);

            int[] viewLocation = new int[2];
            // The stored rect is in screen coordinates, so the view's screen position is
            // subtracted; for example, a rect left of 300 with the view at x 100 draws at local x
            // 200.
            this.getLocationOnScreen(viewLocation);
            RectF drawRect = new RectF();
            drawRect.left = rectOnScreen.left - viewLocation[0];
            drawRect.top = rectOnScreen.top - viewLocation[1];
            drawRect.right = drawRect.left + rectOnScreen.width();
            drawRect.bottom = drawRect.top + rectOnScreen.height();

            layerObject.draw(canvas, drawRect);
        }

    }

    public void setLayerObject(LayerObject layerObject) {
        this.layerObject = layerObject;
    }

    /**
     * The given rect is kept by reference, not copied, so the caller's later changes show on the
     * next draw; it must be non-null while a layer object is set, since onDraw reads it.
     */
    public void setLayerObjectDrawRectOnScreen(RectF rect) {
        rectOnScreen = rect;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}

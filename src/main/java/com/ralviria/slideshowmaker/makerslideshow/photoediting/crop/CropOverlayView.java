/*
 * Darkens everything outside the crop rectangle and draws a three-by-three grid over it, redrawing
 * whenever the stroke width, crop rectangle or overlay color is set.
 */
package com.ralviria.slideshowmaker.makerslideshow.photoediting.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * 크롭 영역 바깥을 어둡게 덮고 3등분 격자를 그리는 View 입니다.
 */
class CropOverlayView extends View {
    private int gridColor = Color.WHITE;

    private float gridStrokeWidth = 3f;

    private RectF cropRect = new RectF();


    /**
     * An opacity of 0.65 becomes a paint alpha of (int) 165.75 = 165.
     */
    private float overlayAlpha = 0.65f;

    private int overlayColor = Color.BLACK;

    CropOverlayView(Context context) {
        super(context);
    }


    public void setGridStrokeWidth(float strokeWidth) {
        gridStrokeWidth = strokeWidth;
        invalidate();
    }


    void setCropRect(RectF cropRectF) {
        // The caller's RectF is kept, not copied, so later changes to it show up on the next
        // redraw.
        this.cropRect = cropRectF;
        invalidate();
    }


    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty crop rectangle draws nothing, neither the overlay nor the grid.
        if (cropRect.width() == 0 || cropRect.height() == 0) return;
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Path path = new Path();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Path overlayRegion = new Path();
        overlayRegion.addRect(cropRect, Path.Direction.CW);
        // Subtracting the crop rectangle from the full-view rectangle leaves only the area outside
        // the crop to be shaded.
        path.op(overlayRegion, Path.Op.DIFFERENCE);

        paint.setColor(overlayColor);
        // setColor also replaces the paint's alpha, so the overlay alpha has to be set after it;
        // the same holds for the 255 below.
        paint.setAlpha((int) (this.overlayAlpha * 255));
        canvas.drawPath(path, paint);

        float oneThirdCrop = cropRect.width() / 3;
        float oneThirdCropHeight = cropRect.height() / 3;

        paint.setColor(gridColor);
        paint.setAlpha(255);
        paint.setStrokeWidth(this.gridStrokeWidth);
        // Running i from 0 to 3 draws four lines each way, including the crop edges; a 300 px wide
        // crop gets vertical lines at left + 0, 100, 200 and 300.
        for (int i = 0; i <= 3; i++) {
            canvas.drawLine(cropRect.left,
                    cropRect.top + (i * oneThirdCropHeight),
                    cropRect.right,
                    cropRect.top + (i * oneThirdCropHeight),
                    paint);
            canvas.drawLine(cropRect.left + (i * oneThirdCrop),
                    cropRect.top,
                    cropRect.left + (i * oneThirdCrop),
                    cropRect.bottom,
                    paint);
        }
    }
}

/*
 * Shows a horizontally scrolling row of round color swatches for the ids startColorId through
 * endColorId inclusive, drawn by one inner canvas view that is sized to hold them all. A tap is
 * handled in two steps: the touch listener keeps the down position, then the click listener turns
 * its x into an id and passes it to setSelectionId, which stores the id, redraws, notifies the
 * SelectionListener and scrolls the choice into view. Ids -2 and -1 show two caller-supplied
 * bitmaps cut to circles; any other id takes its color from ColorPalette. Measuring, drawing and
 * hit-testing all use the same section geometry, and the setters neither relayout nor redraw.
 */
package com.ralviria.slideshowmaker.makerslideshow.viewcustom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import app.common.ColorPalette;

public class ColorPickerView extends HorizontalScrollView {

    private float colorSectionBorderWidth;
    private float colorSectionLeftRightMargin;
    private float colorSectionSize;
    private ColorCanvasView colorCanvasView;
    private Paint paint;
    private int defaultColor;
    private float defaultStrokeWidth;
    private Paint.Style defaultStyle;
    /**
     * With the default start 0 the row holds ids 0 to 25, i.e. 26 swatches.
     */
    private int endColorId = 25;
    private Bitmap specialImage1;
    private Bitmap specialImage2;
    /**
     * The selected id is kept even when startColorId or endColorId later changes.
     */
    private int selectionId = 0;
    public int startColorId = 0;

    private SelectionListener selectionListener;
    private final PointF touchPoint = new PointF();

    public interface SelectionListener {
        void onSelectionChanged(int newID, int oldID, ColorPickerView colorPickerView);
    }

    public ColorPickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    private int dpToPx(float dp) {
        // densityDpi / 160 gives the scale factor, e.g. 30 dp at 480 dpi becomes 30 * 3 = 90 px.
        return Math.round(dp * (getResources().getDisplayMetrics().densityDpi / 160.0f));
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void initView() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // The paint's initial style, stroke width and color are kept so onDraw can reset the
        // shared paint after each section.
        this.defaultStyle = this.paint.getStyle();
        this.defaultStrokeWidth = this.paint.getStrokeWidth();
        this.defaultColor = this.paint.getColor();
        this.colorSectionSize = dpToPx(30.0f);
        this.colorSectionBorderWidth = dpToPx(1.0f);
        this.colorSectionLeftRightMargin = dpToPx(7.0f);
        setHorizontalScrollBarEnabled(false);
        this.colorCanvasView = new ColorCanvasView(getContext());
        // The zero size is replaced by ColorCanvasView.onMeasure, which ignores the specs it is
        // given.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(this.colorCanvasView, layoutParams);
        this.colorCanvasView.setOnTouchListener(this::onColorTouch);
        this.colorCanvasView.setOnClickListener(this::onColorClick);
    }

    private boolean onColorTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN records the position. Returning false lets the click listener still
        // fire and use it.
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        this.touchPoint.set(motionEvent.getX(), motionEvent.getY());
        return false;
    }

    private void onColorClick(View view) {
        // Example at density 1 (section 30 + 1 + 2 * 7 = 45 px): x = 100 gives ceil(2.22) = 3,
        // minus 1 is index 2, plus startColorId. A touch at exactly x = 0 gives index -1, which
        // setSelectionId rejects as below the start.
        setSelectionId((((int) Math.ceil(this.touchPoint.x / getOneColorSectionTotalWidth())) - 1) + this.startColorId);
    }

    public float getColorSectionBorderWidth() {
        return this.colorSectionBorderWidth;
    }

    public float getColorSectionLeftRightMargin() {
        return this.colorSectionLeftRightMargin;
    }

    public float getColorSectionSize() {
        return this.colorSectionSize;
    }

    public int getEndColorId() {
        return this.endColorId;
    }

    public float getOneColorSectionTotalHeight() {
        return this.colorSectionSize + this.colorSectionBorderWidth;
    }

    public float getOneColorSectionTotalWidth() {
        // One slot is the circle plus its border plus a margin on each side; swatches sit at whole
        // multiples of this width.
        return (this.colorSectionSize + this.colorSectionBorderWidth) + (this.colorSectionLeftRightMargin * 2.0f);
    }

    public int getSelectionId() {
        return this.selectionId;
    }

    public int getStartColorId() {
        return this.startColorId;
    }

    public int getTotalNumberOfColors() {
        // The range is inclusive at both ends; if endColorId is below startColorId the count is
        // zero or negative and no swatch is drawn.
        return (this.endColorId - this.startColorId) + 1;
    }

    public void setColorSectionBorderWidth(float width) {
        this.colorSectionBorderWidth = width;
    }

    public void setColorSectionLeftRightMargin(float margin) {
        this.colorSectionLeftRightMargin = margin;
    }

    public void setColorSectionSize(float size) {
        this.colorSectionSize = size;
    }

    public void setEndColorId(int id) {
        this.endColorId = id;
    }

    public void setImageForSpecialID1(Bitmap bitmap) {
        this.specialImage1 = bitmap;
    }

    public void setImageForSpecialID2(Bitmap bitmap) {
        this.specialImage2 = bitmap;
    }

    public void setSelectionId(int i) {
        int oldId = this.selectionId;
        // An id equal to the current one or outside the range changes nothing and calls no
        // listener, but the scroll below still runs for the current selection.
        if (!(i == oldId || i < this.startColorId || i > this.endColorId)) {
            this.selectionId = i;
            this.colorCanvasView.invalidate();
            if (this.selectionListener != null) {
                this.selectionListener.onSelectionChanged(this.selectionId, oldId, this);
            }
        }
        // Scrolls so the selected section keeps at least half a section of clearance from both
        // edges. sectionLeft and sectionRight are its edges relative to the visible area.
        i = this.selectionId - this.startColorId;
        float oneColorSectionTotalWidth = getOneColorSectionTotalWidth();
        // The section's left edge in content coordinates is its index times the slot width;
        // subtracting scrollX makes it relative to the visible area.
        float sectionLeft = i * oneColorSectionTotalWidth - getScrollX();
        float sectionRight = sectionLeft + oneColorSectionTotalWidth;
        oneColorSectionTotalWidth /= 2.0f;
        float scrollDelta = 0.0f;
        if (sectionLeft < oneColorSectionTotalWidth) {
            scrollDelta = sectionLeft - oneColorSectionTotalWidth;
        } else if (sectionRight > getWidth() - oneColorSectionTotalWidth) {
            // Example: slot 45, half 22.5, view width 300, scrollX 0, index 6: left 270, right
            // 315, and 315 > 277.5 gives a delta of 37.5, rounded to a scroll of 38 px to the
            // right.
            scrollDelta = sectionRight - (getWidth() - oneColorSectionTotalWidth);
        }
        smoothScrollBy(Math.round(scrollDelta), 0);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setStartColorId(int id) {
        this.startColorId = id;
    }

    private class ColorCanvasView extends View {
        public ColorCanvasView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float oneColorSectionTotalWidth = getOneColorSectionTotalWidth();
            float oneColorSectionTotalHeight = getOneColorSectionTotalHeight();
            for (int i = 0; i < getTotalNumberOfColors(); i++) {
                // Each circle is centered in its slot and vertically in the row, so the margins
                // and border leave a gap between neighbours.
                float centerX = (i * oneColorSectionTotalWidth) + (oneColorSectionTotalWidth / 2.0f);
                float centerY = (oneColorSectionTotalHeight / 2.0f) - 0.0f;
                float radius = colorSectionSize / 2.0f;
                int colorId = startColorId + i;
                // ids -2 and -1 show the special images instead of a palette color
                if (colorId == -2 || colorId == -1) {
                    // A missing bitmap leaves only the white ring for that id.
                    Bitmap bitmap = colorId == -2 ? specialImage1 : specialImage2;
                    if (bitmap != null) {
                        // The shorter bitmap side is scaled to the diameter, e.g. a 200x100 bitmap
                        // with radius 15 gets 30/100 = 0.3 and is drawn 60x30; the part outside
                        // the circle is clipped.
                        float bitmapScale = ((2.0f * radius) / Math.min(bitmap.getWidth(), bitmap.getHeight())) * 1.0f;
                        Path path = new Path();
                        path.addCircle(centerX, centerY, radius, Path.Direction.CW);
                        float left = centerX - radius;
                        float top = centerY - radius;
                        // save and restore scope the clip and scale to this one bitmap, so later
                        // sections draw unclipped and unscaled.
                        canvas.save();
                        canvas.clipPath(path);
                        // Scaling about the top-left corner keeps the bitmap drawn at (left, top)
                        // aligned with the circle's bounds.
                        canvas.scale(bitmapScale, bitmapScale, left, top);
                        canvas.drawBitmap(bitmap, left, top, paint);
                        canvas.restore();
                    }
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(ColorPalette.paletteColor(colorId, 1));
                    canvas.drawCircle(centerX, centerY, radius, paint);
                }
                paint.setStyle(Paint.Style.STROKE);
                // The ring is drawn over both images and palette colors.
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(colorSectionBorderWidth);
                canvas.drawCircle(centerX, centerY, radius, paint);
                // The selection dot is drawn only when the selected id lies in the shown range.
                if (colorId == selectionId) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.WHITE);
                    float dotRadius = radius * 0.3f;
                    // An opaque black layer gives the selection dot a soft shadow.
                    paint.setShadowLayer(dotRadius, 0.0f, 0.0f, Color.BLACK);
                    canvas.drawCircle(centerX, centerY, dotRadius, paint);
                    // The shadow is removed at once so the next rings and circles are drawn
                    // without it.
                    paint.clearShadowLayer();
                }
                // The paint is shared by all sections, so its initial style, width and color are
                // restored after each one.
                paint.setStyle(defaultStyle);
                paint.setStrokeWidth(defaultStrokeWidth);
                paint.setColor(defaultColor);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The size follows only the section geometry, e.g. 26 swatches of 45 px give a width
            // of 1170 px and a height of 31 px.
            setMeasuredDimension((int) Math.ceil(getTotalNumberOfColors() * getOneColorSectionTotalWidth()), (int) Math.ceil(getOneColorSectionTotalHeight()));
        }
    }
}

/*
 * Places a tick ruler inside a HorizontalScrollView, with a fixed center indicator and edge
 * shadows drawn over it. The ruler is wider than the view by twice valueRange times
 * pixelsPerOneValue, and the scroll position maps linearly to a value. onMeasure computes the
 * ruler width and the scroll offset for value zero, and setCurrentValue scrolls to a given value.
 * The scroller's onScrollChanged turns user scrolling back into a value clamped to ±valueRange and
 * reports it. After a touch ends, the scroller polls its position every 100 ms and reports the
 * value as settled once it stops moving.
 */
package com.ralviria.slideshowmaker.makerslideshow.photoediting.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.common.AppUtils;

/**
 * -value ~ value 범위의 값을 가로 스크롤로 고르는 눈금자 View 입니다.
 */
public class ValueScrollerView extends FrameLayout {
    private RotationScroller scroller;
    private View indicatorView;
    private View leftShadowView;
    private View rightShadowView;
    private TickRulerView valueDividerLineView;
    /**
     * Pixels of scroll per unit of value, 12 dp by default.
     */
    private int pixelsPerOneValue;


    private ValueListener valueListener;


    private float currentValue = 0;


    private float valueRange = 45f;


    private int indicatorInset;


    /**
     * Impossible negative sizes, so the first onMeasure always recomputes the layout.
     */
    private int lastHeight = -1023, lastWidth = -1103;
    /**
     * Scroll position at value 0: half the ruler width minus half the view width, which comes to
     * about the value range in pixels.
     */
    private float scrollOffset;

    public ValueScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        pixelsPerOneValue = AppUtils.dpToPx(12, context);

        scroller = new RotationScroller(context);
        valueDividerLineView = new TickRulerView(context);

        indicatorView = new View(context);
        leftShadowView = new View(context);
        rightShadowView = new View(context);

        scroller.setBackgroundColor(Color.TRANSPARENT);
        valueDividerLineView.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout line = new LinearLayout(context);
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        line.setLayoutParams(lineParams);
        line.setOrientation(LinearLayout.HORIZONTAL);

        line.addView(valueDividerLineView);

        scroller.addView(line);

        addView(scroller);
        addView(indicatorView);
        addView(leftShadowView);
        addView(rightShadowView);

        rightShadowView.setRotation(180f);

        // setBackgroundColor is overridden to also color the shadows, so it is called only after
        // the shadow views above are created.
        if (getBackground() == null) {
            setBackgroundColor(Color.BLACK);
        }

        setCurrentValueIndicatorColor(Color.parseColor("#FEB429"));
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public int getPixelsPerOneValue() {
        return pixelsPerOneValue;
    }

    public HorizontalScrollView getScroller() {
        return scroller;
    }

    public float getValueRange() {
        return valueRange;
    }

    public View getValueDividerLineView() {
        return valueDividerLineView;
    }

    public int toScrollX(float progression) {
        // Width 1000, 36 px per unit and a range of 45 give a 4240 px ruler and an offset of 1620,
        // so value 10 scrolls to 1620 + 360 = 1980.
        return Math.round(scrollOffset + (progression * pixelsPerOneValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Layout is recomputed only when the measured size changes, so valueRange and
        // pixelsPerOneValue are read here only at those moments.
        if (width != lastWidth || height != lastHeight) {
            lastWidth = width;
            lastHeight = height;

            // The extra view width lets the end values still reach the center indicator; with the
            // numbers above, a scroll of 3240 puts the ruler's 45 tick at 3740, the middle of the
            // visible span.
            final int lineWidth = lastWidth + ((int) Math.ceil((valueRange * pixelsPerOneValue * 2f)));


            // 40% of the height is left below the indicator and trimmed from each end of the
            // ticks.
            indicatorInset = Math.round(lastHeight * 0.4f);

            scrollOffset = (lineWidth / 2f) - (lastWidth / 2f);


            int indicatorWidth = AppUtils.dpToPx(2, getContext());
            indicatorView.getLayoutParams().width = indicatorWidth;
            indicatorView.getLayoutParams().height = lastHeight - indicatorInset;
            indicatorView.setX((lastWidth / 2f) - (indicatorWidth / 2f));
            indicatorView.setY(0);
            indicatorView.requestLayout();

            valueDividerLineView.getLayoutParams().width = lineWidth;
            valueDividerLineView.requestLayout();
            valueDividerLineView.invalidate();

            int shadowWidth = (int) (lastWidth / 4.46423F);
            leftShadowView.getLayoutParams().width = shadowWidth;
            leftShadowView.setX(0);
            leftShadowView.requestLayout();

            rightShadowView.getLayoutParams().width = shadowWidth;
            rightShadowView.setX(lastWidth - shadowWidth);
            rightShadowView.requestLayout();

        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // The shadows fade from the background color to transparent, so they follow any background
        // change.
        setShadowColor(color);
    }

    public void setCurrentValue(float currentValue) {
        // this.currentValue is assigned before scrolling, so the onScrollChanged that scrollTo may
        // trigger compares its recomputed value with the new one and reports only a difference
        // left by rounding. For an unchanged value, listening is turned off so nothing is
        // reported.
        if (currentValue == this.currentValue) {

            scroller.listening = false;
        }
        this.currentValue = currentValue;
        scroller.scrollTo(toScrollX(currentValue), 0);
        scroller.listening = true;
    }


    public void setCurrentValueIndicatorColor(int color) {
        indicatorView.setBackgroundColor(color);
    }

    public void setPixelsPerOneValue(int pixelsPerOneValue) {
        this.pixelsPerOneValue = pixelsPerOneValue;
    }

    public void setShadowColor(int shadowColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shape.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // The drawable runs from shadowColor to transparent left to right; the right shadow is
        // rotated 180 degrees, so the same shape fades inward from the right edge.
        shape.setColors(new int[]{shadowColor, Color.TRANSPARENT});
        leftShadowView.setBackground(shape);
        rightShadowView.setBackground(shape);
    }

    public void setValueRange(float valueRange) {
        this.valueRange = valueRange;
    }

    public void setValueDividerLineColor(int color) {
        valueDividerLineView.setTickColor(color);
    }

    public void setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
    }

    private class RotationScroller extends HorizontalScrollView {
        private final Handler handler;
        private final Runnable settleRunnable;
        private int lastScrollX;
        boolean listening = true;

        RotationScroller(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            handler = new Handler();
            settleRunnable = () -> {
                notifyIfSettled();
            };
        }

        private void notifyIfSettled() {
            // Compares the scroll position with the snapshot taken 100 ms earlier; while it is
            // still moving a new check is scheduled, and once it holds still the current value is
            // reported as settled.
            if (lastScrollX - getScrollX() != 0) {

                startSettleCheck();
            } else if (valueListener != null) {

                valueListener.onValueSettled(currentValue);
            }
        }

        private void startSettleCheck() {
            lastScrollX = getScrollX();
            handler.postDelayed(settleRunnable, 100);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);

            // Layout can change the scroll range or position, so the scroll position is reapplied
            // from the stored value.
            setCurrentValue(currentValue);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);

            if (listening) {
                // scrollX 1980 with offset 1620 gives (1980 - 1620) / 1620 ≈ 0.222, and times a
                // range of 45 that is 10; positions past either end of the offset span clamp to
                // ±1, so the value stays within ±valueRange.
                float scrollProgression = (getScrollX() - scrollOffset) / scrollOffset;


                if (scrollProgression < -1f) scrollProgression = -1f;
                else if (scrollProgression > 1f) scrollProgression = 1f;

                float old = currentValue;
                currentValue = scrollProgression * valueRange;

                // Listeners hear only real changes, and they get the previous value so they can
                // apply the difference.
                if (currentValue != old && valueListener != null) {
                    valueListener.onValueChanged(currentValue, old);
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Releasing the finger, or a parent taking the touch, starts polling for the end of the
            // fling. A new touch drops any pending poll so an interrupted fling never reports as
            // settled.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {

                startSettleCheck();
            } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {

                handler.removeCallbacksAndMessages(null);
            }
            return super.onTouchEvent(ev);
        }
    }


    private class TickRulerView extends View {
        Paint tickPaint;

        TickRulerView(Context context) {
            super(context);
            tickPaint = new Paint();

            tickPaint.setStrokeWidth(AppUtils.dpToPx(1, context));
            tickPaint.setColor(Color.WHITE);
        }

        void setTickColor(int tickColor) {
            tickPaint.setColor(tickColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Ticks are placed from the center outward in steps of pixelsPerOneValue, one pair per
            // step, until a step falls outside the view on either side; step 0 draws the center
            // tick twice.
            float x = getWidth() / 2f;
            int i = 0;
            while (true) {
                float div = i * pixelsPerOneValue;

                float xr = x + div;
                float xl = x - div;
                if (xr <= getWidth() && xl >= 0) {
                    float dividerTop = indicatorInset;
                    float dividerBottom = getHeight() - indicatorInset;

                    int alpha = 127;

                    // Every fifth tick is opaque and taller, its top moved up to 80% of the inset,
                    // e.g. from 40 to 32.
                    if (i % 5 == 0) {

                        alpha = 255;
                        dividerTop *= 0.8f;
                    }

                    // Ticks beyond the selectable range, in the extra half-view at each end, are
                    // drawn faint.
                    if (div > valueRange * pixelsPerOneValue) {

                        alpha = 38;
                    }

                    tickPaint.setAlpha(alpha);

                    canvas.drawLine(xr, dividerTop, xr, dividerBottom, tickPaint);
                    canvas.drawLine(xl, dividerTop, xl, dividerBottom, tickPaint);
                    i++;
                } else {
                    return;
                }
            }
        }
    }

    public interface ValueListener {

        /**
         * Called from the scroller with the new and previous value whenever scrolling changes the
         * value.
         */
        void onValueChanged(float newValue, float oldValue);

        /**
         * Called once scrolling has held still after a touch ends, with the current value at that
         * moment.
         */
        void onValueSettled(float lastValue);
    }
}

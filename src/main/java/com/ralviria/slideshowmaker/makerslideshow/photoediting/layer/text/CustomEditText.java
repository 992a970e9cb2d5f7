/*
 * Edit text that paints its own text over a rounded background. The widget's text color is forced
 * to transparent while the wanted color is kept apart. onDraw first fills a path built from the
 * text layout with the background color, then draws the layout in the kept color, then runs the
 * normal pass, whose text is invisible. The class also reports the background's on-screen bounds
 * and passes the keyboard back release to a listener instead of the default handling.
 */
package com.ralviria.slideshowmaker.makerslideshow.photoediting.layer.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import text.render.TextStyleUtils;

public class CustomEditText extends AppCompatEditText {
    private final String logTag;
    private Path textBgPath;
    /**
     * When true, onDraw draws nothing at all, not even the normal pass.
     */
    private boolean contentHidden;
    private KeyboardBackPressListener keyboardBackPressListener;
    private int textBackgroundColor;
    /**
     * Kept apart from the widget's own text color, which setTextColor(int) sets to transparent; it
     * stays 0 until that method is called.
     */
    private int textColor;

    public interface KeyboardBackPressListener {
        void onKeyboardBack();
    }

    public CustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        logTag = "logTag";
        initialize();
    }

    private void initialize() {
        // No extra line spacing, a multiplier of 1 and no font padding, so line bounds follow the
        // font metrics alone.
        setLineSpacing(0, 1f);
        setIncludeFontPadding(false);
        textBgPath = new Path();
    }

    public int getTextBackgroundColor() {
        return textBackgroundColor;
    }

    public float getTextBgCornerRadius() {
        // The radius scales with text size, for example a 48 px text size gives a 12 px radius;
        // the same value rounds the path corners in onDraw.
        return getTextSize() * 0.25f;
    }

    public RectF getTextPathRectOnScreen() {
        RectF pathBounds = new RectF();
        // Without a layout, the path keeps whatever it held from its last build, so the bounds may
        // be stale or empty.
        if (getLayout() != null) {
            TextStyleUtils.fillLayoutPath(getLayout(), this.getTextBgCornerRadius(), textBgPath);
        }

        textBgPath.computeBounds(pathBounds, true);

        // Path bounds are in layout coordinates, so padding is added and scroll subtracted to
        // reach view coordinates; for example, path left 0 with total left padding 16 and no
        // scroll gives 16.
        if (getLineCount() > 0) {
            float left = pathBounds.left + getTotalPaddingLeft() - getScrollX();
            float top = pathBounds.top + getTotalPaddingTop() - getScrollY();
            pathBounds.set(left, top, pathBounds.width() + left, pathBounds.height() + top);
        }

        // Adding the view's screen position turns the view-local bounds into screen coordinates.
        int[] viewLocation = new int[2];
        getLocationOnScreen(viewLocation);
        RectF rectOnScreen = new RectF();
        rectOnScreen.left = viewLocation[0] + pathBounds.left;
        rectOnScreen.top = viewLocation[1] + pathBounds.top;
        rectOnScreen.right = rectOnScreen.left + pathBounds.width();
        rectOnScreen.bottom = rectOnScreen.top + pathBounds.height();
        return rectOnScreen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!contentHidden) {
            if (getText() != null && getText().length() > 0) {
                canvas.save();
                Rect rect = new Rect();
                // Drawing is shifted to the first line's bounds so that the layout, which draws
                // from its own origin, lines up with where the normal pass places text.
                getLineBounds(0, rect);
                canvas.translate(rect.left, rect.top);
                TextStyleUtils.fillLayoutPath(getLayout(), this.getTextBgCornerRadius(), textBgPath);
                // The paint's color and path effect are saved and restored around the background
                // fill because the same paint object is used by later drawing.
                int paintColor = getPaint().getColor();
                PathEffect pathEffect = getPaint().getPathEffect();
                getPaint().setColor(textBackgroundColor);
                getPaint().setPathEffect(new CornerPathEffect(this.getTextBgCornerRadius()));
                canvas.drawPath(textBgPath, getPaint());
                getPaint().setColor(paintColor);
                getPaint().setPathEffect(pathEffect);
                // The layout paint takes textColor only for this draw and then gets its previous
                // color back, so the normal pass draws with the transparent color again.
                int layoutPaintColor = getLayout().getPaint().getColor();
                getLayout().getPaint().setColor(this.textColor);
                getLayout().draw(canvas);
                getLayout().getPaint().setColor(layoutPaintColor);
                canvas.restore();
                // The normal pass still runs after the custom drawing, so the base widget adds its
                // own drawing, while its text stays transparent.
                super.onDraw(canvas);
            } else {
                super.onDraw(canvas);
            }

        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up of back is consumed, and it is consumed even with no listener set; the
        // key-down still goes to the base handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (keyboardBackPressListener != null) {
                keyboardBackPressListener.onKeyboardBack();
            }

            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setContentHidden(boolean hidden) {
        contentHidden = hidden;
        invalidate();
    }

    public void setKeyboardBackPressListener(KeyboardBackPressListener listener) {
        this.keyboardBackPressListener = listener;
    }

    public void setTextBackgroundColor(int color) {
        textBackgroundColor = color;
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        this.textColor = color;
        // The widget's own text color is set to transparent, so its normal text pass is
        // invisible. The real color is kept in textColor for onDraw.
        super.setTextColor(Color.TRANSPARENT);
    }
}

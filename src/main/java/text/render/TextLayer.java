/*
 * Holds one text element of a slide, lays its text out lazily and draws it over a rounded
 * background shape. Setters that change the shape of the text set a dirty flag. updateLayout runs
 * at the start of draw and computeBounds, and only when that flag is set does it rebuild the
 * StaticLayout, the background outline and that outline's bounds. computeBounds places the outline
 * in the target area using the inherited scale and center factors, and draw fits the layout into
 * that rectangle. Color and background style are read at draw time, so changing them needs no
 * relayout.
 */
package text.render;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ralviria.slideshowmaker.makerslideshow.BaseApplication;

import java.util.HashMap;

import slideshow.layer.editor.LayerObject;

public class TextLayer extends LayerObject {

    private int alignmentIndex;
    private int backgroundStyleIndex;
    /**
     * Width in pixels handed to StaticLayout; textPath and textBounds are in this layout space,
     * not screen space.
     */
    private int baseTextLayoutWidth;
    private float baseTextSize;
    /**
     * The paint's path effect from before any corner effect is set, restored before drawing glyphs
     * so the text outlines are not rounded.
     */
    private final PathEffect defaultPathEffect;
    /**
     * Starts true so the constructor's call to updateLayout builds an initial layout for the empty
     * text.
     */
    private boolean needsLayout = true;
    private int colorId;
    private int fontIndex;
    private String text = "";
    private final TextPaint textPaint = new TextPaint();
    private final Path textPath = new Path();
    private float textBgCornerRadius;
    /**
     * Bounds of textPath, used both to size the element in computeBounds and to fit the layout
     * into that size in draw.
     */
    private final RectF textBounds = new RectF();
    private int textStyleIndex;
    /**
     * Rebuilt whenever the radius changes, because the radius is fixed when a CornerPathEffect is
     * created; here it starts with radius 0.
     */
    private CornerPathEffect cornerPathEffect;
    private StaticLayout staticLayout;

    public TextLayer() {
        this.textPaint.setAntiAlias(true);
        // Read before any corner effect is applied, so it holds the paint's own default.
        this.defaultPathEffect = this.textPaint.getPathEffect();
        this.cornerPathEffect = new CornerPathEffect(textBgCornerRadius);
        updateLayout();
    }

    /**
     * The flag is cleared first and the paint is set up before the layout is built, because
     * StaticLayout measures text with the paint's size and typeface at build time.
     */
    private void updateLayout() {
        if (needsLayout) {
            needsLayout = false;
            textPaint.setTextSize(baseTextSize);
            TextStyleUtils.applyTypefaceToPaint(BaseApplication.getContext(), textPaint, fontIndex, textStyleIndex);
            Layout.Alignment alignment = TextStyleUtils.getAlignment(alignmentIndex);
            // Both branches use the same settings: spacing multiplier 1, no extra spacing, no font
            // padding.
            if (Build.VERSION.SDK_INT >= 23) {
                staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, baseTextLayoutWidth)
                        .setAlignment(alignment)
                        .setLineSpacing(0.0f, 1.0f)
                        .setIncludePad(false)
                        .build();
            } else {
                staticLayout = new StaticLayout(text, textPaint, baseTextLayoutWidth, alignment, 1.0f, 0.0f, false);
            }
            // The corner radius is also used as the padding around each line, so a larger radius
            // gives a larger background.
            TextStyleUtils.fillLayoutPath(staticLayout, textBgCornerRadius, textPath);
            // The true argument asks for exact bounds of the path rather than bounds of its
            // control points.
            textPath.computeBounds(textBounds, true);
        }
    }

    @Override
    public void draw(Canvas canvas, RectF realArea) {
        updateLayout();
        RectF objBound = computeBounds(realArea);
        // One factor for both axes keeps the aspect ratio; for example, textBounds 400 wide in a
        // 200-wide objBound gives 0.5.
        float widthFactor = objBound.width() / textBounds.width();
        float entityXOffset = objBound.centerX() - textBounds.centerX();
        float entityYOffset = objBound.centerY() - textBounds.centerY();
        canvas.save();
        // Canvas transforms apply to later drawing in reverse order, so layout points are first
        // shifted so the textBounds center meets the objBound center, then scaled about that
        // center, then rotated.
        canvas.rotate(rotation, objBound.centerX(), objBound.centerY());
        canvas.scale(widthFactor, widthFactor, objBound.centerX(), objBound.centerY());
        canvas.translate(entityXOffset, entityYOffset);
        // With background style 0 this is color 0, so the path is drawn fully transparent.
        int bgColor = TextStyleUtils.getBackgroundColor(colorId, backgroundStyleIndex);
        textPaint.setPathEffect(cornerPathEffect);
        textPaint.setColor(bgColor);
        canvas.drawPath(textPath, textPaint);
        int textColor = TextStyleUtils.getEffectColor(colorId, backgroundStyleIndex);
        // StaticLayout draws with the textPaint it was built with, so the path effect and color
        // must be reset on that same paint before drawing the text.
        textPaint.setPathEffect(defaultPathEffect);
        textPaint.setColor(textColor);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public LayerObject duplicate() {
        TextLayer newText = new TextLayer();
        copyTo(newText);
        newText.setColorId(getColorId());
        newText.setBackgroundStyleIndex(getBackgroundStyleIndex());
        newText.setAlignmentIndex(getAlignmentIndex());
        newText.setTextStyleIndex(getTextStyleIndex());
        newText.setFontIndex(getFontIndex());
        newText.setText(getText());
        newText.setBaseTextSize(getBaseTextSize());
        newText.setBaseTextLayoutWidth(getBaseTextLayoutWidth());
        newText.setTextBgCornerRadius(getTextBgCornerRadius());
        return newText;
    }

    @Override
    public RectF computeBounds(RectF realArea) {
        updateLayout();
        float ratioWidth = textBounds.width() / (float) staticLayout.getWidth();
        float actualWidth = realArea.width() * ratioWidth * this.scale;
        float actualHeight = actualWidth * (textBounds.height() / textBounds.width());
        float realCenterX = realArea.left + (realArea.width() * centerXFactor);
        float realCenterY = realArea.top + (realArea.height() * centerYFactor);
        RectF out = new RectF();
        out.left = realCenterX - actualWidth / 2.0f;
        out.top = realCenterY - actualHeight / 2.0f;
        out.right = out.left + actualWidth;
        out.bottom = out.top + actualHeight;
        return out;
    }

    @Override
    public void loadFromMap(HashMap<String, String> map) {
        super.loadFromMap(map);
        setColorId(Integer.parseInt(map.get("colorId")));
        setBackgroundStyleIndex(Integer.parseInt(map.get("backgroundStyleIndex")));
        setAlignmentIndex(Integer.parseInt(map.get("alignmentIndex")));
        setTextStyleIndex(Integer.parseInt(map.get("textStyleIndex")));
        setFontIndex(Integer.parseInt(map.get("fontIndex")));
        setText(map.get("text"));
        setBaseTextSize(Float.parseFloat(map.get("baseTextSize")));
        setBaseTextLayoutWidth(Integer.parseInt(map.get("baseTextLayoutWidth")));
        setTextBgCornerRadius(Float.parseFloat(map.get("textBgCornerRadius")));
    }

    public int getAlignmentIndex() {
        return alignmentIndex;
    }

    public int getBackgroundStyleIndex() {
        return backgroundStyleIndex;
    }

    public int getBaseTextLayoutWidth() {
        return baseTextLayoutWidth;
    }

    public float getBaseTextSize() {
        return baseTextSize;
    }

    public int getColorId() {
        return colorId;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public String getText() {
        return text;
    }

    public float getTextBgCornerRadius() {
        return textBgCornerRadius;
    }

    public int getTextStyleIndex() {
        return textStyleIndex;
    }

    /**
     * Each layout-affecting setter marks the layout dirty only when the value really changes, so
     * setting the same value costs nothing.
     */
    public void setAlignmentIndex(int alignmentIndex) {
        if (this.alignmentIndex != alignmentIndex) {
            this.alignmentIndex = alignmentIndex;
            needsLayout = true;
        }
    }

    /**
     * Background style and color only affect colors chosen in draw, so no relayout is needed.
     */
    public void setBackgroundStyleIndex(int backgroundStyleIndex) {
        this.backgroundStyleIndex = backgroundStyleIndex;
    }

    public void setBaseTextLayoutWidth(int baseTextLayoutWidth) {
        if (this.baseTextLayoutWidth != baseTextLayoutWidth) {
            this.baseTextLayoutWidth = baseTextLayoutWidth;
            needsLayout = true;
        }
    }

    public void setBaseTextSize(float baseTextSize) {
        if (this.baseTextSize != baseTextSize) {
            this.baseTextSize = baseTextSize;
            needsLayout = true;
        }
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setFontIndex(int fontIndex) {
        if (this.fontIndex != fontIndex) {
            this.fontIndex = fontIndex;
            needsLayout = true;
        }
    }

    /**
     * Trims only leading and trailing newline characters; spaces and inner newlines stay. For
     * example, "\n\nHi\n" becomes "Hi", and an empty or newline-only string becomes "".
     */
    public void setText(String str) {
        int firstIdx = -1;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != '\n') {
                firstIdx = i;
                break;
            }
        }
        int lastIdx = -1;
        for (int i = str.length() - 1; i >= 0; i--) {
            if (str.charAt(i) != '\n') {
                lastIdx = i;
                break;
            }
        }
        String result = "";
        if (!(firstIdx == -1 || lastIdx == -1)) {
            result = str.substring(firstIdx, lastIdx + 1);
        }
        // Compares the trimmed value, so input that differs only in outer newlines causes no
        // relayout.
        if (!this.text.equals(result)) {
            this.text = result;
            needsLayout = true;
        }
    }

    /**
     * The radius changes both the corner effect and the padding of the background path, so both
     * are renewed.
     */
    public void setTextBgCornerRadius(float textBgCornerRadius) {
        if (this.textBgCornerRadius != textBgCornerRadius) {
            this.textBgCornerRadius = textBgCornerRadius;
            this.cornerPathEffect = new CornerPathEffect(this.textBgCornerRadius);
            needsLayout = true;
        }
    }

    public void setTextStyleIndex(int textStyleIndex) {
        if (this.textStyleIndex != textStyleIndex) {
            this.textStyleIndex = textStyleIndex;
            needsLayout = true;
        }
    }
}

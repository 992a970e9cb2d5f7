/*
 * Renders an image sticker as an editor layer: the image is loaded lazily from the app's sticker
 * assets or from a file path, sized relative to the container and placed by the center factors
 * inherited from LayerObject. Both draw and computeBounds trigger the load, and setPath clears the
 * cached image so the next call reloads it.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.ralviria.slideshowmaker.makerslideshow.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import slideshow.layer.editor.LayerObject;

public class StickerDrawable extends LayerObject {
    private Drawable drawable;

    private String path = "";

    private Context context;

    public StickerDrawable() {
    }

    public StickerDrawable(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /**
     * A failed or skipped load leaves drawable null, so each later draw or bounds call tries
     * again.
     */
    private void loadDrawable() {
        if (this.drawable != null) {
            return;
        }
        if (!this.path.equals("")) {
            if (path.contains("file:///android_asset/sticker")) {
                try (InputStream inputStream = BaseApplication.getContext().getAssets().open(path.replace("file:///android_asset/", ""))) {
                    drawable = Drawable.createFromStream(inputStream, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else {
                drawable = Drawable.createFromPath(path);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, RectF containerBounds) {
        loadDrawable();

        if (drawable == null)
            return;

        RectF selfBounds = computeBounds(containerBounds);
        // save and restore keep the rotation from affecting anything drawn on the canvas
        // afterwards.
        canvas.save();
        canvas.rotate(rotation, selfBounds.centerX(), selfBounds.centerY());
        // Float bounds are truncated toward zero to whole pixels.
        drawable.setBounds((int)selfBounds.left, (int)selfBounds.top, (int)selfBounds.right, (int)selfBounds.bottom);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public LayerObject duplicate() {
        // The copy starts with no cached image and loads its own on first use.
        final StickerDrawable drawable = new StickerDrawable(this.context, this.getPath());
        copyTo(drawable);
        return drawable;
    }

    @Override
    public RectF computeBounds(RectF containerBounds) {
        loadDrawable();

        if (drawable == null)
            return new RectF();

        float destinationDimension;
        float drawableDimension;
        // Sizes along the limiting axis: an image relatively narrower than the container is sized
        // by height, otherwise by width, to 0.3 times that container side times scale. Example:
        // container 1000x500 and image 200x100 have equal ratios, so width rules: 1000*1*0.3 =
        // 300, factor 1.5, size 300x150; with centerXFactor 0.5, left = 500 - 150 = 350.
        if (((float)drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight()) < (containerBounds.width() / containerBounds.height())) {
            destinationDimension = containerBounds.height() * scale * 0.3f;
            drawableDimension = drawable.getIntrinsicHeight();
        } else {
            destinationDimension = containerBounds.width() * scale * 0.3f;
            drawableDimension = drawable.getIntrinsicWidth();
        }

        float scaledValue = destinationDimension / drawableDimension;
        float drawableWidth = scaledValue * drawable.getIntrinsicWidth();
        float drawableHeight = scaledValue * drawable.getIntrinsicHeight();

        RectF result = new RectF();
        result.left = containerBounds.left + (centerXFactor * containerBounds.width() - (drawableWidth / 2.0f));
        result.top = containerBounds.top + (centerYFactor * containerBounds.height() - (drawableHeight / 2.0f));
        result.right = result.left + drawableWidth;
        result.bottom = result.top + drawableHeight;
        return result;
    }

    @Override
    public void loadFromMap(HashMap<String, String> map) {
        super.loadFromMap(map);
        setPath(map.get("imageResId"));
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        // Only a changed path drops the cached image, so setting the same path again keeps it.
        if (!this.path.equals(path)) {
            this.path = path;
            drawable = null;
        }
    }
}

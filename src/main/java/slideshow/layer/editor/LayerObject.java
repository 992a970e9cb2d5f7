/*
 * Base type for a drawable layer whose placement is stored relative to a content rectangle, so the
 * same layer can be drawn both on screen and onto a full-size bitmap. Subclasses supply the
 * bounds, the drawing and the duplication, and share the placement fields handled here.
 */
package slideshow.layer.editor;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.io.Serializable;
import java.util.HashMap;

public abstract class LayerObject implements Serializable {
    /**
     * Center position as a fraction of the content rectangle. 0.5 and 0.5 place the center in the
     * middle, and values outside 0..1 lie outside the rectangle.
     */
    public float centerXFactor = 0.5f;
    public float centerYFactor = 0.5f;
    /**
     * Degrees, passed to Canvas and Matrix rotation about the bounds' center; scale is a
     * multiplier on the layer's natural size.
     */
    public float rotation = 0.0f;
    public float scale = 1.0f;

    public abstract RectF computeBounds(RectF rectF);

    public abstract void draw(Canvas canvas, RectF contentRect);

    public abstract LayerObject duplicate();

    /**
     * Copies only the four placement fields.
     */
    public void copyTo(LayerObject copy) {
        copy.centerXFactor = centerXFactor;
        copy.centerYFactor = centerYFactor;
        copy.scale = scale;
        copy.rotation = rotation;
    }

    /**
     * Each of the four keys must be present and numeric. A missing key makes Float.parseFloat
     * throw NullPointerException, and malformed text throws NumberFormatException.
     */
    public void loadFromMap(HashMap<String, String> map) {
        this.centerXFactor = Float.parseFloat(map.get("centerXFactor"));
        this.centerYFactor = Float.parseFloat(map.get("centerYFactor"));
        this.scale = Float.parseFloat(map.get("scale"));
        this.rotation = Float.parseFloat(map.get("rotation"));
    }
}

package geometry;

/**
 * A rectangle in fractions of its frame: left and top give the corner, width and height the size.
 */
public class NormalizedRect {
    public final float left, top, width, height;

    public NormalizedRect(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}

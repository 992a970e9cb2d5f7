/*
 * Immutable description of one picker tip: the brush id passed to createTexturedBrush, a name also
 * used in analytics event names, an icon resource and a featured flag defaulting to false.
 */
package app.brush;

public class BrushItem {
    private final int id;
    private final String name;
    private final int iconRes;
    private final boolean featured;

    public int getIconRes() {
        return iconRes;
    }

    public BrushItem(int id, String name, int iconRes) {
        this(id, name, iconRes, false);
    }

    public BrushItem(int id, String name, int iconRes, boolean featured) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
        this.featured = featured;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}

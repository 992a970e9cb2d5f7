package app.resources;

/**
 * Statically holds a resource ID.
 */
public final class StyleResIds
{
    public static final int styleDefaultId;

    /**
     * The field is final, so this block is its only assignment.
     */
    static
    {
        styleDefaultId = 2131755012;
    }
}

/*
 * Holds three layout resource IDs as constants assigned in a static initializer.
 */
package app.resources;

/**
 * Statically holds resource IDs.
 */
public final class ViewResIds
{
    public static final int layoutMainId;
    public static final int layoutDetailId;
    public static final int layoutListId;

    static
    {
        layoutMainId = 2131427332;
        layoutDetailId = 2131427367;
        layoutListId = 2131427381;
    }
}

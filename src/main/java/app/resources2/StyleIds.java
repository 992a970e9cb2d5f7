/*
 * Holds six int style identifiers as compile-time constants: four consecutive ones starting at
 * 2131952854, and two lower ones, 2131951999 and 2131952356.
 */
package app.resources2;

public final class StyleIds {
    public static final int mbridge_common_activity_style = 2131952854;
    public static final int mbridge_reward_theme = 2131952855;
    public static final int mbridge_transparent_common_activity_style = 2131952856;
    public static final int mbridge_transparent_theme = 2131952857;
    public static final int styleId7f13017f = 2131951999;
    public static final int styleId7f1302e4 = 2131952356;
}

/*
 * Holds int identifiers keyed by field name, which callers read as compile-time constants. Its
 * values span 2131886534 to 2131886643, a range disjoint from the other ID classes here. No two
 * fields share a value, so any of them can appear together as case labels in one switch.
 */
package app.resources2;

public final class StringIds {
    /**
     * The fields with the mbridge_ prefix take the consecutive values 2131886609 to 2131886633,
     * one per field in declaration order, 25 in all.
     */
    public static final int mbridge_cm_feedback_btn_text = 2131886609;
    public static final int mbridge_cm_feedback_dialog_close_close = 2131886610;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2131886611;
    public static final int mbridge_cm_feedback_dialog_content_fraud = 2131886612;
    public static final int mbridge_cm_feedback_dialog_content_misleading = 2131886613;
    public static final int mbridge_cm_feedback_dialog_content_not_play = 2131886614;
    public static final int mbridge_cm_feedback_dialog_content_other = 2131886615;
    public static final int mbridge_cm_feedback_dialog_content_por_violence = 2131886616;
    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2131886617;
    public static final int mbridge_cm_feedback_dialog_privacy_des = 2131886618;
    public static final int mbridge_cm_feedback_dialog_submit_notice = 2131886619;
    public static final int mbridge_cm_feedback_dialog_title = 2131886620;
    public static final int mbridge_reward_appdesc = 2131886621;
    public static final int mbridge_reward_apptitle = 2131886622;
    public static final int mbridge_reward_clickable_cta_btntext = 2131886623;
    public static final int mbridge_reward_endcard_ad = 2131886624;
    public static final int mbridge_reward_endcard_vast_notice = 2131886625;
    public static final int mbridge_reward_heat_count_unit = 2131886626;
    public static final int mbridge_reward_install = 2131886627;
    public static final int mbridge_reward_video_view_reward_time_complete = 2131886628;
    public static final int mbridge_reward_video_view_reward_time_left = 2131886629;
    public static final int mbridge_reward_viewed_text_str = 2131886630;
    /**
     * A name that is a prefix of another sorts first, and _not sorts before _s, so these three
     * hold 2131886631, 2131886632 and 2131886633.
     */
    public static final int mbridge_splash_count_time_can_skip = 2131886631;
    public static final int mbridge_splash_count_time_can_skip_not = 2131886632;
    public static final int mbridge_splash_count_time_can_skip_s = 2131886633;
    /**
     * These values lie below the block above even though they are declared after it: 2131886534
     * here versus 2131886609 there. Declaration order therefore says nothing about value order
     * across the two groups.
     */
    public static final int stringId7f1201c6 = 2131886534;
    public static final int stringId7f1201c7 = 2131886535;
    public static final int stringId7f1201c8 = 2131886536;
    public static final int stringId7f1201c9 = 2131886537;
    public static final int stringId7f1201ca = 2131886538;
    public static final int stringId7f1201cb = 2131886539;
    public static final int stringId7f1201cc = 2131886540;
    public static final int stringId7f1201ce = 2131886542;
    public static final int stringId7f1201d1 = 2131886545;
    public static final int stringId7f1201d2 = 2131886546;
    public static final int stringId7f1201d3 = 2131886547;
    public static final int stringId7f1201d4 = 2131886548;
    public static final int stringId7f1201d9 = 2131886553;
    public static final int stringId7f1201da = 2131886554;
    /**
     * The last value, 2131886643, is ten above the highest prefixed value, 2131886633, so it
     * continues neither run.
     */
    public static final int stringId7f120233 = 2131886643;
}

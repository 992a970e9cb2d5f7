/*
 * Maps names to fixed int identifiers that other code reads as compile-time constants. Fields are
 * declared in character-code order of their names, and within each naming group the values rise in
 * that same order. Every value lies between 2131558449 and 2131558691, a span that no other ID
 * class in this package reaches into, so an int from here can be told apart by its range alone.
 */
package app.resources2;

/**
 * Each field is a public static final int set from a literal, so the Java compiler copies the
 * value into every class that reads it. A changed value here reaches callers only once they are
 * recompiled too.
 */
public final class LayoutIds {
    /**
     * Values in this first group are not contiguous: 2131558449 is followed by 2131558453, a gap
     * of 4, and 2131558458 by 2131558520, so no field can be worked out from its neighbour.
     */
    public static final int layoutId7f0d0031 = 2131558449;
    public static final int layoutId7f0d0035 = 2131558453;
    public static final int layoutId7f0d0037 = 2131558455;
    public static final int layoutId7f0d0038 = 2131558456;
    public static final int layoutId7f0d0039 = 2131558457;
    public static final int layoutId7f0d003a = 2131558458;
    public static final int layoutId7f0d0078 = 2131558520;
    public static final int layoutId7f0d00c8 = 2131558600;
    public static final int layoutId7f0d00da = 2131558618;
    public static final int layoutId7f0d00db = 2131558619;
    public static final int layoutId7f0d00dc = 2131558620;
    /**
     * From here to the end each value is exactly one above the previous, from 2131558653 through
     * 2131558691, which gives 39 distinct values for 39 fields.
     */
    public static final int mbridge_bt_container = 2131558653;
    public static final int mbridge_cm_alertview = 2131558654;
    public static final int mbridge_cm_feedback_notice_layout = 2131558655;
    public static final int mbridge_cm_feedbackview = 2131558656;
    public static final int mbridge_cm_loading_layout = 2131558657;
    public static final int mbridge_more_offer_activity = 2131558658;
    public static final int mbridge_nativex_fullbasescreen = 2131558659;
    public static final int mbridge_nativex_fullscreen_top = 2131558660;
    public static final int mbridge_nativex_mbmediaview = 2131558661;
    public static final int mbridge_nativex_playerview = 2131558662;
    public static final int mbridge_order_layout_item = 2131558663;
    public static final int mbridge_order_layout_list_landscape = 2131558664;
    public static final int mbridge_order_layout_list_portrait = 2131558665;
    public static final int mbridge_playercommon_player_view = 2131558666;
    public static final int mbridge_reward_activity_video_templete = 2131558667;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131558668;
    public static final int mbridge_reward_clickable_cta = 2131558669;
    public static final int mbridge_reward_end_card_layout_landscape = 2131558670;
    public static final int mbridge_reward_end_card_layout_portrait = 2131558671;
    public static final int mbridge_reward_end_card_more_offer_item = 2131558672;
    public static final int mbridge_reward_endcard_h5 = 2131558673;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131558674;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131558675;
    public static final int mbridge_reward_endcard_native_hor = 2131558676;
    public static final int mbridge_reward_endcard_native_land = 2131558677;
    public static final int mbridge_reward_endcard_vast = 2131558678;
    /**
     * Digits have lower character codes than letters, so the names sort as _floor, _floor_302,
     * _floor_802, _floor_904, _floor_bottom, and their values climb in step from 2131558679 to
     * 2131558683.
     */
    public static final int mbridge_reward_layer_floor = 2131558679;
    public static final int mbridge_reward_layer_floor_302 = 2131558680;
    public static final int mbridge_reward_layer_floor_802 = 2131558681;
    public static final int mbridge_reward_layer_floor_904 = 2131558682;
    public static final int mbridge_reward_layer_floor_bottom = 2131558683;
    public static final int mbridge_reward_more_offer_view = 2131558684;
    public static final int mbridge_reward_videoend_cover = 2131558685;
    public static final int mbridge_reward_videoview_item = 2131558686;
    public static final int mbridge_reward_view_tag_item = 2131558687;
    public static final int mbridge_same_choice_one_layout_landscape = 2131558688;
    public static final int mbridge_same_choice_one_layout_portrait = 2131558689;
    public static final int mbridge_splash_landscape = 2131558690;
    public static final int mbridge_splash_portrait = 2131558691;
}

/*
 * Gives each element name a public static final int, which callers compare against or pass on as
 * constants inlined at compile time. There are two runs. One has 172 fields with the mbridge_
 * prefix, holding the unbroken values 2131362630 to 2131362801. The other has 24 scattered fields
 * with a viewId prefix. Names follow character-code order across the file, and values rise with
 * them inside each run. All values fall between 2131361865 and 2131363417, which overlaps no range
 * used by the other ID classes in this package.
 */
package app.resources2;

/**
 * Every value is a constant expression, so any field can serve as a case label. A switch that
 * lists several of these compiles only because no two of them repeat a value.
 */
public final class ViewIds {
    /**
     * The run starts here and each later field is one higher, so a field's value is 2131362630
     * plus its position after this one. For example, mbridge_reward_click_tv is 84 places on and
     * holds 2131362714.
     */
    public static final int mbridge_animation_click_view = 2131362630;
    public static final int mbridge_bottom_finger_bg = 2131362631;
    public static final int mbridge_bottom_icon_iv = 2131362632;
    public static final int mbridge_bottom_item_rl = 2131362633;
    public static final int mbridge_bottom_iv = 2131362634;
    public static final int mbridge_bottom_play_bg = 2131362635;
    public static final int mbridge_bottom_ration = 2131362636;
    public static final int mbridge_bottom_title_tv = 2131362637;
    /**
     * A field with this same name exists among the layout identifiers, with the value 2131558653.
     * The two are separate constants, and the name alone does not say which class to read.
     */
    public static final int mbridge_bt_container = 2131362638;
    public static final int mbridge_bt_container_root = 2131362639;
    public static final int mbridge_center_view = 2131362640;
    public static final int mbridge_choice_frl = 2131362641;
    public static final int mbridge_choice_one_countdown_tv = 2131362642;
    public static final int mbridge_cta_layout = 2131362643;
    public static final int mbridge_ec_layout_center = 2131362644;
    public static final int mbridge_ec_layout_top = 2131362645;
    public static final int mbridge_full_animation_content = 2131362646;
    public static final int mbridge_full_animation_player = 2131362647;
    /**
     * mbridge_full_iv_close and mbridge_full_rl_close differ only in their middle segment, so two
     * other full_ fields sort between them, and they hold 2131362648 and 2131362651.
     */
    public static final int mbridge_full_iv_close = 2131362648;
    public static final int mbridge_full_pb_loading = 2131362649;
    public static final int mbridge_full_player_parent = 2131362650;
    public static final int mbridge_full_rl_close = 2131362651;
    public static final int mbridge_full_rl_playcontainer = 2131362652;
    public static final int mbridge_full_tv_display_content = 2131362653;
    public static final int mbridge_full_tv_display_description = 2131362654;
    public static final int mbridge_full_tv_display_icon = 2131362655;
    public static final int mbridge_full_tv_display_title = 2131362656;
    public static final int mbridge_full_tv_feeds_star = 2131362657;
    public static final int mbridge_full_tv_install = 2131362658;
    public static final int mbridge_interstitial_pb = 2131362659;
    public static final int mbridge_iv_adbanner = 2131362660;
    public static final int mbridge_iv_adbanner_bg = 2131362661;
    public static final int mbridge_iv_appicon = 2131362662;
    public static final int mbridge_iv_close = 2131362663;
    public static final int mbridge_iv_flag = 2131362664;
    public static final int mbridge_iv_icon = 2131362665;
    public static final int mbridge_iv_iconbg = 2131362666;
    public static final int mbridge_iv_link = 2131362667;
    public static final int mbridge_iv_logo = 2131362668;
    public static final int mbridge_iv_pause = 2131362669;
    public static final int mbridge_iv_play = 2131362670;
    public static final int mbridge_iv_playend_pic = 2131362671;
    public static final int mbridge_iv_sound = 2131362672;
    public static final int mbridge_iv_sound_animation = 2131362673;
    public static final int mbridge_iv_vastclose = 2131362674;
    public static final int mbridge_iv_vastok = 2131362675;
    /**
     * The mixed-case name still sorts by character codes: layout_b follows iv_ and precedes ll_,
     * which is why it holds 2131362676 between those groups.
     */
    public static final int mbridge_layout_bottomLayout = 2131362676;
    public static final int mbridge_ll_loading = 2131362677;
    public static final int mbridge_ll_playerview_container = 2131362678;
    public static final int mbridge_lv_desc_tv = 2131362679;
    public static final int mbridge_lv_icon_iv = 2131362680;
    public static final int mbridge_lv_item_rl = 2131362681;
    public static final int mbridge_lv_iv = 2131362682;
    public static final int mbridge_lv_iv_bg = 2131362683;
    public static final int mbridge_lv_iv_burl = 2131362684;
    public static final int mbridge_lv_iv_cover = 2131362685;
    public static final int mbridge_lv_sv_starlevel = 2131362686;
    public static final int mbridge_lv_title_tv = 2131362687;
    public static final int mbridge_lv_tv_install = 2131362688;
    public static final int mbridge_more_offer_ll_item = 2131362689;
    /**
     * mbridge_more_offer_ll_item precedes mbridge_moreoffer_hls because the underscore (95) has a
     * lower code than o (111), so they hold 2131362689 and 2131362690.
     */
    public static final int mbridge_moreoffer_hls = 2131362690;
    public static final int mbridge_my_big_img = 2131362691;
    public static final int mbridge_native_ec_controller = 2131362692;
    public static final int mbridge_native_ec_layer_layout = 2131362693;
    public static final int mbridge_native_ec_layout = 2131362694;
    public static final int mbridge_native_endcard_feed_btn = 2131362695;
    public static final int mbridge_native_order_camp_controller = 2131362696;
    public static final int mbridge_native_order_camp_feed_btn = 2131362697;
    public static final int mbridge_native_pb = 2131362698;
    public static final int mbridge_native_rl_root = 2131362699;
    public static final int mbridge_nativex_webview_layout = 2131362700;
    public static final int mbridge_nativex_webview_layout_webview = 2131362701;
    public static final int mbridge_order_view_h_lv = 2131362702;
    public static final int mbridge_order_view_iv_close = 2131362703;
    public static final int mbridge_order_view_lv = 2131362704;
    public static final int mbridge_order_viewed_tv = 2131362705;
    public static final int mbridge_playercommon_ll_loading = 2131362706;
    public static final int mbridge_playercommon_ll_sur_container = 2131362707;
    public static final int mbridge_playercommon_rl_root = 2131362708;
    /**
     * A prefix sorts first, so mbridge_progress, mbridge_progressBar and mbridge_progressBar1 hold
     * 2131362709, 2131362710 and 2131362711. Keeping the run both sorted and unbroken means a name
     * added between two fields would change every value after it, and callers compiled against the
     * old values would need recompiling.
     */
    public static final int mbridge_progress = 2131362709;
    public static final int mbridge_progressBar = 2131362710;
    public static final int mbridge_progressBar1 = 2131362711;
    public static final int mbridge_reward_bottom_widget = 2131362712;
    public static final int mbridge_reward_choice_one_like_iv = 2131362713;
    public static final int mbridge_reward_click_tv = 2131362714;
    public static final int mbridge_reward_cta_layout = 2131362715;
    public static final int mbridge_reward_desc_tv = 2131362716;
    public static final int mbridge_reward_end_card_item_iv = 2131362717;
    public static final int mbridge_reward_end_card_item_title_tv = 2131362718;
    public static final int mbridge_reward_end_card_like_tv = 2131362719;
    public static final int mbridge_reward_end_card_more_offer_rl = 2131362720;
    public static final int mbridge_reward_end_card_offer_title_rl = 2131362721;
    public static final int mbridge_reward_icon_riv = 2131362722;
    public static final int mbridge_reward_logo_iv = 2131362723;
    public static final int mbridge_reward_popview = 2131362724;
    public static final int mbridge_reward_root_container = 2131362725;
    public static final int mbridge_reward_segment_progressbar = 2131362726;
    public static final int mbridge_reward_stars_mllv = 2131362727;
    public static final int mbridge_reward_title_tv = 2131362728;
    public static final int mbridge_rl_content = 2131362729;
    public static final int mbridge_rl_mediaview_root = 2131362730;
    public static final int mbridge_rl_playing_close = 2131362731;
    public static final int mbridge_sound_switch = 2131362732;
    public static final int mbridge_splash_feedback = 2131362733;
    public static final int mbridge_splash_iv_foregroundimage = 2131362734;
    public static final int mbridge_splash_iv_icon = 2131362735;
    public static final int mbridge_splash_iv_image = 2131362736;
    public static final int mbridge_splash_iv_image_bg = 2131362737;
    public static final int mbridge_splash_iv_link = 2131362738;
    public static final int mbridge_splash_landscape_foreground = 2131362739;
    public static final int mbridge_splash_layout_appinfo = 2131362740;
    public static final int mbridge_splash_layout_foreground = 2131362741;
    public static final int mbridge_splash_topcontroller = 2131362742;
    public static final int mbridge_splash_tv_adcircle = 2131362743;
    public static final int mbridge_splash_tv_adrect = 2131362744;
    public static final int mbridge_splash_tv_appinfo = 2131362745;
    public static final int mbridge_splash_tv_click = 2131362746;
    public static final int mbridge_splash_tv_permission = 2131362747;
    public static final int mbridge_splash_tv_privacy = 2131362748;
    public static final int mbridge_splash_tv_skip = 2131362749;
    public static final int mbridge_splash_tv_title = 2131362750;
    public static final int mbridge_sv_starlevel = 2131362751;
    public static final int mbridge_tag_icon = 2131362752;
    public static final int mbridge_tag_title = 2131362753;
    public static final int mbridge_temp_container = 2131362754;
    /**
     * Uppercase V (86) sorts before the underscore (95), which sorts before lowercase u (117). So
     * mbridge_textView, mbridge_text_layout and mbridge_textureview hold 2131362755, 2131362756
     * and 2131362757 in that order.
     */
    public static final int mbridge_textView = 2131362755;
    public static final int mbridge_text_layout = 2131362756;
    public static final int mbridge_textureview = 2131362757;
    public static final int mbridge_title_layout = 2131362758;
    public static final int mbridge_top_control = 2131362759;
    /**
     * The top_ fields mirror the bottom_ fields by name but not by value: mbridge_bottom_finger_bg
     * is 2131362631 and this one is 2131362760, 129 apart, because each set keeps its own place in
     * the sorted run.
     */
    public static final int mbridge_top_finger_bg = 2131362760;
    public static final int mbridge_top_icon_iv = 2131362761;
    public static final int mbridge_top_item_rl = 2131362762;
    public static final int mbridge_top_iv = 2131362763;
    public static final int mbridge_top_play_bg = 2131362764;
    public static final int mbridge_top_ration = 2131362765;
    public static final int mbridge_top_title_tv = 2131362766;
    public static final int mbridge_tv_appdesc = 2131362767;
    public static final int mbridge_tv_apptitle = 2131362768;
    public static final int mbridge_tv_count = 2131362769;
    public static final int mbridge_tv_cta = 2131362770;
    public static final int mbridge_tv_desc = 2131362771;
    public static final int mbridge_tv_install = 2131362772;
    public static final int mbridge_tv_number = 2131362773;
    /**
     * mbridge_tv_number comes before mbridge_tv_number_layout because a prefix sorts first, so
     * they hold 2131362773 and 2131362774.
     */
    public static final int mbridge_tv_number_layout = 2131362774;
    public static final int mbridge_tv_reward_status = 2131362775;
    public static final int mbridge_tv_title = 2131362776;
    public static final int mbridge_tv_vasttag = 2131362777;
    public static final int mbridge_tv_vasttitle = 2131362778;
    public static final int mbridge_vec_btn = 2131362779;
    public static final int mbridge_vec_iv_close = 2131362780;
    public static final int mbridge_vec_iv_icon = 2131362781;
    public static final int mbridge_vec_tv_desc = 2131362782;
    public static final int mbridge_vec_tv_title = 2131362783;
    public static final int mbridge_vfpv = 2131362784;
    public static final int mbridge_vfpv_fl = 2131362785;
    /**
     * The six alertview fields share one prefix, so they sit together at 2131362786 to 2131362791,
     * ordered by the part of the name after that prefix.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 2131362786;
    public static final int mbridge_video_common_alertview_confirm_button = 2131362787;
    public static final int mbridge_video_common_alertview_contentview = 2131362788;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131362789;
    public static final int mbridge_video_common_alertview_private_action_button = 2131362790;
    public static final int mbridge_video_common_alertview_titleview = 2131362791;
    public static final int mbridge_video_progress_bar = 2131362792;
    public static final int mbridge_video_templete_container = 2131362793;
    public static final int mbridge_video_templete_progressbar = 2131362794;
    public static final int mbridge_video_templete_videoview = 2131362795;
    public static final int mbridge_video_templete_webview_parent = 2131362796;
    public static final int mbridge_videoview_bg = 2131362797;
    public static final int mbridge_view_cover = 2131362798;
    public static final int mbridge_viewgroup_ctaroot = 2131362799;
    public static final int mbridge_windwv_close = 2131362800;
    /**
     * The prefixed run ends here at 2131362801, and the next field's value does not follow on from
     * it.
     */
    public static final int mbridge_windwv_content_rl = 2131362801;
    /**
     * These values do not form one run. They fall in bands: 2131361865 to 2131361872, 2131362479
     * to 2131362481, and 2131362885 upward. The first two bands lie below the prefixed run and the
     * last lies above it, though all are declared after it.
     */
    public static final int viewId7f0a0049 = 2131361865;
    public static final int viewId7f0a004a = 2131361866;
    public static final int viewId7f0a004b = 2131361867;
    /**
     * After 2131361867 comes 2131361871, a gap of four, so neighbouring fields in this group
     * cannot be found from one another by adding one.
     */
    public static final int viewId7f0a004f = 2131361871;
    public static final int viewId7f0a0050 = 2131361872;
    public static final int viewId7f0a02af = 2131362479;
    public static final int viewId7f0a02b0 = 2131362480;
    public static final int viewId7f0a02b1 = 2131362481;
    public static final int viewId7f0a0445 = 2131362885;
    public static final int viewId7f0a0446 = 2131362886;
    public static final int viewId7f0a0447 = 2131362887;
    /**
     * Values here keep rising but in uneven steps, from 2131362887 to 2131362929 to 2131362935, so
     * each must be read from its own literal.
     */
    public static final int viewId7f0a0471 = 2131362929;
    public static final int viewId7f0a0477 = 2131362935;
    public static final int viewId7f0a0529 = 2131363113;
    public static final int viewId7f0a052a = 2131363114;
    public static final int viewId7f0a0531 = 2131363121;
    public static final int viewId7f0a053a = 2131363130;
    public static final int viewId7f0a061d = 2131363357;
    public static final int viewId7f0a061f = 2131363359;
    public static final int viewId7f0a0621 = 2131363361;
    public static final int viewId7f0a0622 = 2131363362;
    public static final int viewId7f0a0656 = 2131363414;
    public static final int viewId7f0a0658 = 2131363416;
    /**
     * The highest value in the class, 2131363417, is 16120230 below the largest int, 2147483647,
     * so every field fits a signed int and stays positive.
     */
    public static final int viewId7f0a0659 = 2131363417;
}

package com.app.livecommon;

/**
 * Holds the integer resource IDs for the drawables visible to this module. The resource build
 * assigns them, so they stay valid only within this build of the app. Keep them out of storage,
 * network messages and other builds, and refer to a drawable by its constant, not its number.
 */
public final class R$drawable {
    /**
     * Fields run in name order with strictly rising values, so the order of names decides the
     * order of IDs. Adding or removing a drawable anywhere can move every value after it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    public static final int abc_btn_check_material_anim = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_material_anim = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230740;
    public static final int abc_cab_background_internal_bg = 2131230741;
    public static final int abc_cab_background_top_material = 2131230742;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230743;
    public static final int abc_control_background_material = 2131230744;
    /**
     * The value skips one after the previous field, so the IDs in this class are not contiguous.
     * Do not compute one drawable's ID from another's by offset.
     */
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_voice_search_api_material = 2131230760;
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    public static final int abc_list_divider_material = 2131230763;
    public static final int abc_list_divider_mtrl_alpha = 2131230764;
    public static final int abc_list_focused_holo = 2131230765;
    public static final int abc_list_longpressed_holo = 2131230766;
    public static final int abc_list_pressed_holo_dark = 2131230767;
    public static final int abc_list_pressed_holo_light = 2131230768;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
    public static final int abc_list_selector_background_transition_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230771;
    public static final int abc_list_selector_disabled_holo_light = 2131230772;
    public static final int abc_list_selector_holo_dark = 2131230773;
    public static final int abc_list_selector_holo_light = 2131230774;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    public static final int abc_popup_background_mtrl_mult = 2131230776;
    public static final int abc_ratingbar_indicator_material = 2131230777;
    public static final int abc_ratingbar_material = 2131230778;
    public static final int abc_ratingbar_small_material = 2131230779;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material = 2131230785;
    public static final int abc_seekbar_tick_mark_material = 2131230786;
    public static final int abc_seekbar_track_material = 2131230787;
    public static final int abc_spinner_mtrl_am_alpha = 2131230788;
    public static final int abc_spinner_textfield_background_material = 2131230789;
    public static final int abc_star_black_48dp = 2131230790;
    public static final int abc_star_half_black_48dp = 2131230791;
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    public static final int abc_text_select_handle_left_mtrl = 2131230797;
    public static final int abc_text_select_handle_middle_mtrl = 2131230798;
    public static final int abc_text_select_handle_right_mtrl = 2131230799;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    public static final int abc_vector_test = 2131230805;
    /**
     * The jump here shows that drawables defined elsewhere take IDs in the same range. This class
     * lists only a subset of the shared ID space.
     */
    public static final int arrow = 2131230861;
    public static final int arrow_complete_datum = 2131230862;
    /**
     * Each name matches a drawable resource file or alias, in the form R.drawable.name. Renaming
     * the resource renames this constant, and any code that looks the drawable up by its string
     * name will then no longer find it.
     */
    public static final int audio_right_play_animlist = 2131230903;
    public static final int avd_hide_password = 2131230909;
    public static final int avd_show_password = 2131230910;
    public static final int bg_anchor_live = 2131230968;
    public static final int bg_btn_following_anchor_dialog = 2131231023;
    public static final int bg_btn_following_anchor_page = 2131231024;
    public static final int bg_btn_not_follow_anchor_dialog = 2131231038;
    public static final int bg_btn_not_follow_anchor_page = 2131231039;
    public static final int bg_tag_select_none = 2131231529;
    public static final int bg_tag_selected = 2131231530;
    /**
     * Fields are static final ints with literal values, so the compiler copies them into the code
     * that uses them. Code compiled against another build's values will keep those old numbers
     * until it is recompiled.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231645;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231646;
    public static final int btn_checkbox_unchecked_mtrl = 2131231647;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231648;
    public static final int btn_radio_off_mtrl = 2131231657;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231658;
    public static final int btn_radio_on_mtrl = 2131231659;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231660;
    public static final int charge_arrow = 2131231693;
    public static final int chat_gift = 2131231735;
    public static final int chat_gift_exp = 2131231738;
    public static final int chat_gift_star1 = 2131231741;
    public static final int chat_gift_star2 = 2131231742;
    public static final int chat_gift_star3 = 2131231743;
    public static final int chat_group_avatar_bg = 2131231745;
    public static final int chat_msg_head_default = 2131231774;
    public static final int chat_pic_bg = 2131231787;
    public static final int chest_close = 2131231825;
    public static final int circle_progress = 2131231832;
    public static final int close_front_purple = 2131231834;
    public static final int com_arrow = 2131231845;
    public static final int com_arrow_white = 2131231846;
    public static final int com_close_white = 2131231848;
    public static final int com_coin = 2131231849;
    public static final int crop_cancel_bg = 2131231922;
    public static final int crop_save_bg = 2131231923;
    public static final int default_icon = 2131231968;
    public static final int default_round_img = 2131231974;
    public static final int defaultpic = 2131231975;
    public static final int design_bottom_navigation_item_background = 2131231976;
    public static final int design_fab_background = 2131231977;
    public static final int design_ic_visibility = 2131231978;
    public static final int design_ic_visibility_off = 2131231979;
    public static final int design_password_eye = 2131231980;
    public static final int design_snackbar_background = 2131231981;
    public static final int dialog_bg = 2131231982;
    public static final int dialog_button_bg = 2131231985;
    public static final int dialog_left_btn_shape_1 = 2131231995;
    public static final int dialog_left_btn_shape_pressed_1 = 2131231996;
    public static final int dialog_left_button_bg = 2131231997;
    public static final int dialog_right_btn_shape_1 = 2131232007;
    public static final int dialog_right_btn_shape_pressed_1 = 2131232008;
    public static final int dialog_right_button_bg = 2131232009;
    public static final int dialog_single_btn_shape_1 = 2131232014;
    public static final int dialog_single_btn_shape_pressed_1 = 2131232015;
    public static final int dialog_single_button_bg = 2131232016;
    public static final int dialog_trans_piece = 2131232018;
    public static final int dynamic_share = 2131232073;
    public static final int exclusive_invite_bg = 2131232102;
    public static final int welvilio_entry_white = 2131232231;
    public static final int female = 2131232277;
    public static final int female_red = 2131232278;
    public static final int follow_new = 2131232304;
    public static final int game_msg_title_bg = 2131232335;
    public static final int gender_default_bg = 2131232347;
    public static final int gender_female_bg = 2131232348;
    public static final int gender_male_bg = 2131232349;
    public static final int gift_clock_icon = 2131232360;
    public static final int grade_arrow_close = 2131232433;
    public static final int grade_arrow_open = 2131232434;
    public static final int group_audio__top_dot = 2131232440;
    public static final int group_audio_apply = 2131232441;
    public static final int group_pic_unselected = 2131232451;
    public static final int group_select = 2131232452;
    public static final int group_vcall_audio_role_bg = 2131232459;
    public static final int ic_dialog_female = 2131232561;
    public static final int ic_dialog_male = 2131232562;
    public static final int ic_female_black = 2131232576;
    public static final int ic_male_black = 2131232597;
    public static final int ic_mtrl_checked_circle = 2131232598;
    public static final int ic_mtrl_chip_checked_black = 2131232599;
    public static final int ic_mtrl_chip_checked_circle = 2131232600;
    public static final int ic_mtrl_chip_close_circle = 2131232601;
    public static final int ic_tab_user = 2131232666;
    public static final int icon_anchor_white = 2131232693;
    public static final int icon_arrow_left = 2131232695;
    public static final int icon_basketball_share_head_bg = 2131232716;
    public static final int icon_chat_list_naming_gift = 2131232733;
    public static final int icon_danmu_content_area = 2131232742;
    public static final int icon_following = 2131232783;
    public static final int icon_gender_female_colorback = 2131232789;
    public static final int icon_gender_male_colorback = 2131232794;
    public static final int icon_gender_secret = 2131232799;
    public static final int icon_heart_white = 2131232811;
    public static final int icon_legion_share_head_bg = 2131232868;
    public static final int icon_menu_more_new = 2131232896;
    public static final int icon_menu_more_white = 2131232897;
    public static final int icon_select_purple = 2131232975;
    public static final int icon_vcall_mirco_close = 2131232999;
    public static final int letter_chat_bg = 2131233110;
    public static final int live_task_coin_icn = 2131233406;
    public static final int lm_anchor_goldcard_playbg = 2131233425;
    public static final int lm_goldcard_btn_accept = 2131233430;
    public static final int lm_goldcard_playlayer = 2131233433;
    public static final int lm_skin_icon_menu_more = 2131233453;
    public static final int male = 2131233527;
    public static final int male_red = 2131233528;
    public static final int man = 2131233530;
    public static final int material_ic_calendar_black_24dp = 2131233543;
    public static final int material_ic_clear_black_24dp = 2131233544;
    public static final int material_ic_edit_black_24dp = 2131233545;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131233546;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131233547;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131233548;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131233549;
    public static final int mine_list_diamond = 2131233565;
    public static final int msg_follow_icon = 2131233601;
    public static final int mtrl_dialog_background = 2131233605;
    public static final int mtrl_dropdown_arrow = 2131233606;
    public static final int mtrl_ic_arrow_drop_down = 2131233607;
    public static final int mtrl_ic_arrow_drop_up = 2131233608;
    public static final int mtrl_ic_cancel = 2131233609;
    public static final int mtrl_ic_error = 2131233610;
    public static final int mtrl_popupmenu_background = 2131233611;
    public static final int mtrl_popupmenu_background_dark = 2131233612;
    public static final int mtrl_tabs_default_indicator = 2131233613;
    public static final int my_alert_dialog_button_text_select = 2131233622;
    public static final int navigation_empty_icon = 2131233646;
    public static final int new_anchor_back_black = 2131233654;
    public static final int new_anchor_back_white = 2131233655;
    public static final int notification_action_background = 2131233711;
    public static final int notification_bg = 2131233712;
    public static final int notification_bg_low = 2131233713;
    public static final int notification_bg_low_normal = 2131233714;
    public static final int notification_bg_low_pressed = 2131233715;
    public static final int notification_bg_normal = 2131233716;
    public static final int notification_bg_normal_pressed = 2131233717;
    public static final int notification_icon_background = 2131233718;
    public static final int notification_template_icon_bg = 2131233720;
    public static final int notification_template_icon_low_bg = 2131233721;
    public static final int notification_tile_bg = 2131233722;
    public static final int notify_panel_notification_icon_bg = 2131233723;
    public static final int photostrim_tag_loading_icon_cycle = 2131233802;
    public static final int photostrim_tag_loading_icon_error = 2131233803;
    public static final int photostrim_tag_loading_icon_ok = 2131233804;
    public static final int photostrim_tag_loading_progress_bg = 2131233805;
    public static final int photostrim_tag_loading_progress_fg = 2131233806;
    public static final int photostrim_tag_progress_green = 2131233807;
    public static final int photostrim_tag_progress_white = 2131233808;
    public static final int photostrim_tag_trimphoto_loading_bg = 2131233809;
    public static final int poster_card_half_transparent = 2131233933;
    public static final int progress_bg = 2131233956;
    public static final int recommended_following = 2131234008;
    public static final int record_save_check = 2131234020;
    public static final int red_point = 2131234031;
    public static final int replay_pause = 2131234036;
    public static final int replay_start = 2131234037;
    public static final int save_uncheck = 2131234048;
    public static final int search_delete_icon = 2131234079;
    public static final int selector_tag_bg = 2131234136;
    public static final int shape_letter_im_quick_bg = 2131234175;
    public static final int start_up_live_btn_selector = 2131234516;
    public static final int start_up_live_selector = 2131234517;
    public static final int test_custom_background = 2131234584;
    public static final int tooltip_frame_dark = 2131234599;
    public static final int tooltip_frame_light = 2131234600;
    public static final int treasure_follow_icon = 2131234658;
    public static final int video_border = 2131234710;
    /**
     * Any value used from here must be passed to resource APIs such as getDrawable, not compared
     * against numbers written into other code.
     */
    public static final int woman = 2131234800;

    /**
     * A private constructor stops instantiation. The class serves only as a namespace for its
     * constants.
     */
    private R$drawable() {
    }
}

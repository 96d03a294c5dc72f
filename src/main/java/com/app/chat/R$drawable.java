package com.app.chat;

/**
 * Holds the drawable resource IDs as int constants. Every field is static final and set from an
 * int literal, so javac copies the number into each class that reads it. Changing a value here
 * does not reach code compiled earlier until that code is rebuilt as well. The class is final, so
 * it cannot be subclassed.
 */
public final class R$drawable {

    /**
     * Each ID follows the Android 0xPPTTEEEE layout: package byte, type byte, then a 16-bit entry
     * index. For example, 2131230726 is 0x7F080006, which is package 0x7F, type 0x08 and entry 6.
     * Every field in this class shares the high half 0x7F08, so only the low 16 bits differ
     * between drawables. Because the top byte is 0x7F, every value is a positive int, and none
     * equals 0, which Android treats as "no resource".
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2131230726;

    public final static int abc_action_bar_item_background_material = 2131230727;

    public final static int abc_btn_borderless_material = 2131230728;

    public final static int abc_btn_check_material = 2131230729;

    public final static int abc_btn_check_material_anim = 2131230730;

    public final static int abc_btn_check_to_on_mtrl_000 = 2131230731;

    public final static int abc_btn_check_to_on_mtrl_015 = 2131230732;

    public final static int abc_btn_colored_material = 2131230733;

    public final static int abc_btn_default_mtrl_shape = 2131230734;

    public final static int abc_btn_radio_material = 2131230735;

    public final static int abc_btn_radio_material_anim = 2131230736;

    public final static int abc_btn_radio_to_on_mtrl_000 = 2131230737;

    public final static int abc_btn_radio_to_on_mtrl_015 = 2131230738;

    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230739;

    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230740;

    public final static int abc_cab_background_internal_bg = 2131230741;

    public final static int abc_cab_background_top_material = 2131230742;

    public final static int abc_cab_background_top_mtrl_alpha = 2131230743;

    public final static int abc_control_background_material = 2131230744;

    /**
     * The values are not consecutive. Here 2131230745 is skipped between this field and the one
     * above it. Code must not derive one drawable's ID from another by adding an offset, nor loop
     * over a numeric range expecting to hit only these fields. Look each one up by name instead.
     */
    public final static int abc_dialog_material_background = 2131230746;

    public final static int abc_edit_text_material = 2131230747;

    public final static int abc_ic_ab_back_material = 2131230748;

    public final static int abc_ic_arrow_drop_right_black_24dp = 2131230749;

    public final static int abc_ic_clear_material = 2131230750;

    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

    public final static int abc_ic_go_search_api_material = 2131230752;

    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

    public final static int abc_ic_menu_cut_mtrl_alpha = 2131230754;

    public final static int abc_ic_menu_overflow_material = 2131230755;

    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

    public final static int abc_ic_menu_share_mtrl_alpha = 2131230758;

    public final static int abc_ic_search_api_material = 2131230759;

    public final static int abc_ic_voice_search_api_material = 2131230760;

    public final static int abc_item_background_holo_dark = 2131230761;

    public final static int abc_item_background_holo_light = 2131230762;

    public final static int abc_list_divider_material = 2131230763;

    public final static int abc_list_divider_mtrl_alpha = 2131230764;

    public final static int abc_list_focused_holo = 2131230765;

    public final static int abc_list_longpressed_holo = 2131230766;

    public final static int abc_list_pressed_holo_dark = 2131230767;

    public final static int abc_list_pressed_holo_light = 2131230768;

    public final static int abc_list_selector_background_transition_holo_dark = 2131230769;

    public final static int abc_list_selector_background_transition_holo_light = 2131230770;

    public final static int abc_list_selector_disabled_holo_dark = 2131230771;

    public final static int abc_list_selector_disabled_holo_light = 2131230772;

    public final static int abc_list_selector_holo_dark = 2131230773;

    public final static int abc_list_selector_holo_light = 2131230774;

    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230775;

    public final static int abc_popup_background_mtrl_mult = 2131230776;

    public final static int abc_ratingbar_indicator_material = 2131230777;

    public final static int abc_ratingbar_material = 2131230778;

    public final static int abc_ratingbar_small_material = 2131230779;

    public final static int abc_scrubber_control_off_mtrl_alpha = 2131230780;

    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;

    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;

    public final static int abc_scrubber_primary_mtrl_alpha = 2131230783;

    public final static int abc_scrubber_track_mtrl_alpha = 2131230784;

    public final static int abc_seekbar_thumb_material = 2131230785;

    public final static int abc_seekbar_tick_mark_material = 2131230786;

    public final static int abc_seekbar_track_material = 2131230787;

    public final static int abc_spinner_mtrl_am_alpha = 2131230788;

    public final static int abc_spinner_textfield_background_material = 2131230789;

    public final static int abc_star_black_48dp = 2131230790;

    public final static int abc_star_half_black_48dp = 2131230791;

    public final static int abc_switch_thumb_material = 2131230792;

    public final static int abc_switch_track_mtrl_alpha = 2131230793;

    public final static int abc_tab_indicator_material = 2131230794;

    public final static int abc_tab_indicator_mtrl_alpha = 2131230795;

    public final static int abc_text_cursor_material = 2131230796;

    public final static int abc_text_select_handle_left_mtrl = 2131230797;

    public final static int abc_text_select_handle_middle_mtrl = 2131230798;

    public final static int abc_text_select_handle_right_mtrl = 2131230799;

    public final static int abc_textfield_activated_mtrl_alpha = 2131230800;

    public final static int abc_textfield_default_mtrl_alpha = 2131230801;

    public final static int abc_textfield_search_activated_mtrl_alpha = 2131230802;

    public final static int abc_textfield_search_default_mtrl_alpha = 2131230803;

    public final static int abc_textfield_search_material = 2131230804;

    public final static int abc_vector_test = 2131230805;

    /**
     * The value jumps from entry 0x55 on abc_vector_test to entry 0x8D here. Fields are listed in
     * name order, and their values rise along with the names through the whole class. Any field
     * added by hand has to keep that pairing. Otherwise, code that relies on the ascending order,
     * such as a binary search over these values, would no longer line up with the names.
     */
    public final static int arrow = 2131230861;

    public final static int arrow_complete_datum = 2131230862;

    public final static int audio_right_play_animlist = 2131230903;

    public final static int avd_hide_password = 2131230909;

    public final static int avd_show_password = 2131230910;

    public final static int bg_anchor_live = 2131230968;

    public final static int bg_btn_following_anchor_dialog = 2131231023;

    public final static int bg_btn_following_anchor_page = 2131231024;

    public final static int bg_btn_not_follow_anchor_dialog = 2131231038;

    public final static int bg_btn_not_follow_anchor_page = 2131231039;

    public final static int bg_tag_select_none = 2131231529;

    public final static int bg_tag_selected = 2131231530;

    public final static int bottom_radius_emj_bg = 2131231633;

    public final static int btn_checkbox_checked_mtrl = 2131231645;

    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231646;

    public final static int btn_checkbox_unchecked_mtrl = 2131231647;

    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231648;

    public final static int btn_radio_off_mtrl = 2131231657;

    public final static int btn_radio_off_to_on_mtrl_animation = 2131231658;

    public final static int btn_radio_on_mtrl = 2131231659;

    public final static int btn_radio_on_to_off_mtrl_animation = 2131231660;

    public final static int charge_arrow = 2131231693;

    public final static int chat_gift = 2131231735;

    public final static int chat_gift_exp = 2131231738;

    public final static int chat_gift_star1 = 2131231741;

    public final static int chat_gift_star2 = 2131231742;

    public final static int chat_gift_star3 = 2131231743;

    public final static int chat_group_avatar_bg = 2131231745;

    public final static int chat_letter_backspace = 2131231752;

    public final static int chat_letter_color_cursor = 2131231753;

    public final static int chat_letter_emj_delete = 2131231754;

    public final static int chat_letter_emj_gradient_bg = 2131231755;

    public final static int chat_letter_emj_tab_bg = 2131231756;

    public final static int chat_letter_emj_tab_selector = 2131231757;

    public final static int chat_letter_emj_tab_unselector_bg = 2131231758;

    public final static int chat_letter_emoji = 2131231759;

    public final static int chat_letter_gif = 2131231760;

    public final static int chat_letter_gif_none = 2131231761;

    public final static int chat_letter_keybord = 2131231767;

    public final static int chat_letter_search_icon = 2131231768;

    public final static int chat_letter_search_input_bg = 2131231769;

    public final static int chat_msg_head_default = 2131231774;

    public final static int chat_pic_bg = 2131231787;

    public final static int chest_close = 2131231825;

    public final static int circle_progress = 2131231832;

    public final static int close_front_purple = 2131231834;

    public final static int com_arrow = 2131231845;

    public final static int com_arrow_white = 2131231846;

    public final static int com_close_white = 2131231848;

    public final static int com_coin = 2131231849;

    public final static int crop_cancel_bg = 2131231922;

    public final static int crop_save_bg = 2131231923;

    public final static int default_icon = 2131231968;

    public final static int default_ptr_flip = 2131231972;

    public final static int default_ptr_rotate = 2131231973;

    public final static int default_round_img = 2131231974;

    public final static int defaultpic = 2131231975;

    public final static int design_bottom_navigation_item_background = 2131231976;

    public final static int design_fab_background = 2131231977;

    public final static int design_ic_visibility = 2131231978;

    public final static int design_ic_visibility_off = 2131231979;

    public final static int design_password_eye = 2131231980;

    public final static int design_snackbar_background = 2131231981;

    public final static int dialog_bg = 2131231982;

    public final static int dialog_button_bg = 2131231985;

    public final static int dialog_left_btn_shape_1 = 2131231995;

    public final static int dialog_left_btn_shape_pressed_1 = 2131231996;

    public final static int dialog_left_button_bg = 2131231997;

    public final static int dialog_right_btn_shape_1 = 2131232007;

    public final static int dialog_right_btn_shape_pressed_1 = 2131232008;

    public final static int dialog_right_button_bg = 2131232009;

    public final static int dialog_single_btn_shape_1 = 2131232014;

    public final static int dialog_single_btn_shape_pressed_1 = 2131232015;

    public final static int dialog_single_button_bg = 2131232016;

    public final static int dialog_trans_piece = 2131232018;

    public final static int dynamic_share = 2131232073;

    public final static int exclusive_invite_bg = 2131232102;

    public final static int welvilio_entry_white = 2131232231;

    public final static int female = 2131232277;

    public final static int female_red = 2131232278;

    public final static int follow_new = 2131232304;

    public final static int game_msg_title_bg = 2131232335;

    public final static int gender_default_bg = 2131232347;

    public final static int gender_female_bg = 2131232348;

    public final static int gender_male_bg = 2131232349;

    public final static int gif_item_bg = 2131232352;

    public final static int gift_clock_icon = 2131232360;

    public final static int grade_arrow_close = 2131232433;

    public final static int grade_arrow_open = 2131232434;

    public final static int group_audio__top_dot = 2131232440;

    public final static int group_audio_apply = 2131232441;

    public final static int group_pic_unselected = 2131232451;

    public final static int group_select = 2131232452;

    public final static int group_vcall_audio_role_bg = 2131232459;

    public final static int ic_dialog_female = 2131232561;

    public final static int ic_dialog_male = 2131232562;

    public final static int ic_female_black = 2131232576;

    public final static int ic_male_black = 2131232597;

    public final static int ic_mtrl_checked_circle = 2131232598;

    public final static int ic_mtrl_chip_checked_black = 2131232599;

    public final static int ic_mtrl_chip_checked_circle = 2131232600;

    public final static int ic_mtrl_chip_close_circle = 2131232601;

    public final static int ic_tab_user = 2131232666;

    public final static int icon_anchor_white = 2131232693;

    public final static int icon_arrow_left = 2131232695;

    public final static int icon_basketball_share_head_bg = 2131232716;

    public final static int icon_chat_list_naming_gift = 2131232733;

    public final static int icon_danmu_content_area = 2131232742;

    public final static int icon_following = 2131232783;

    public final static int icon_gender_female_colorback = 2131232789;

    public final static int icon_gender_male_colorback = 2131232794;

    public final static int icon_gender_secret = 2131232799;

    public final static int icon_heart_white = 2131232811;

    public final static int icon_legion_share_head_bg = 2131232868;

    public final static int icon_menu_more_new = 2131232896;

    public final static int icon_menu_more_white = 2131232897;

    public final static int icon_select_purple = 2131232975;

    public final static int icon_vcall_mirco_close = 2131232999;

    public final static int indicator_arrow = 2131233028;

    public final static int indicator_bg_bottom = 2131233029;

    public final static int indicator_bg_top = 2131233030;

    public final static int letter_chat_bg = 2131233110;

    public final static int live_task_coin_icn = 2131233406;

    public final static int lm_anchor_goldcard_playbg = 2131233425;

    public final static int lm_goldcard_btn_accept = 2131233430;

    public final static int lm_goldcard_playlayer = 2131233433;

    public final static int lm_skin_icon_menu_more = 2131233453;

    public final static int male = 2131233527;

    public final static int male_red = 2131233528;

    public final static int man = 2131233530;

    public final static int material_ic_calendar_black_24dp = 2131233543;

    public final static int material_ic_clear_black_24dp = 2131233544;

    public final static int material_ic_edit_black_24dp = 2131233545;

    public final static int material_ic_keyboard_arrow_left_black_24dp = 2131233546;

    public final static int material_ic_keyboard_arrow_right_black_24dp = 2131233547;

    public final static int material_ic_menu_arrow_down_black_24dp = 2131233548;

    public final static int material_ic_menu_arrow_up_black_24dp = 2131233549;

    public final static int mine_list_diamond = 2131233565;

    public final static int msg_follow_icon = 2131233601;

    public final static int mtrl_dialog_background = 2131233605;

    public final static int mtrl_dropdown_arrow = 2131233606;

    public final static int mtrl_ic_arrow_drop_down = 2131233607;

    public final static int mtrl_ic_arrow_drop_up = 2131233608;

    public final static int mtrl_ic_cancel = 2131233609;

    public final static int mtrl_ic_error = 2131233610;

    public final static int mtrl_popupmenu_background = 2131233611;

    public final static int mtrl_popupmenu_background_dark = 2131233612;

    public final static int mtrl_tabs_default_indicator = 2131233613;

    public final static int my_alert_dialog_button_text_select = 2131233622;

    public final static int navigation_empty_icon = 2131233646;

    public final static int new_anchor_back_black = 2131233654;

    public final static int new_anchor_back_white = 2131233655;

    public final static int notification_action_background = 2131233711;

    public final static int notification_bg = 2131233712;

    public final static int notification_bg_low = 2131233713;

    public final static int notification_bg_low_normal = 2131233714;

    public final static int notification_bg_low_pressed = 2131233715;

    public final static int notification_bg_normal = 2131233716;

    public final static int notification_bg_normal_pressed = 2131233717;

    public final static int notification_icon_background = 2131233718;

    public final static int notification_template_icon_bg = 2131233720;

    public final static int notification_template_icon_low_bg = 2131233721;

    public final static int notification_tile_bg = 2131233722;

    public final static int notify_panel_notification_icon_bg = 2131233723;

    public final static int photostrim_tag_loading_icon_cycle = 2131233802;

    public final static int photostrim_tag_loading_icon_error = 2131233803;

    public final static int photostrim_tag_loading_icon_ok = 2131233804;

    public final static int photostrim_tag_loading_progress_bg = 2131233805;

    public final static int photostrim_tag_loading_progress_fg = 2131233806;

    public final static int photostrim_tag_progress_green = 2131233807;

    public final static int photostrim_tag_progress_white = 2131233808;

    public final static int photostrim_tag_trimphoto_loading_bg = 2131233809;

    public final static int poster_card_half_transparent = 2131233933;

    public final static int progress_bg = 2131233956;

    public final static int recommended_following = 2131234008;

    public final static int record_save_check = 2131234020;

    public final static int red_point = 2131234031;

    public final static int replay_pause = 2131234036;

    public final static int replay_start = 2131234037;

    public final static int save_uncheck = 2131234048;

    public final static int search_delete_icon = 2131234079;

    public final static int selector_tag_bg = 2131234136;

    public final static int shape_letter_im_quick_bg = 2131234175;

    public final static int start_up_live_btn_selector = 2131234516;

    public final static int start_up_live_selector = 2131234517;

    public final static int test_custom_background = 2131234584;

    public final static int tooltip_frame_dark = 2131234599;

    public final static int tooltip_frame_light = 2131234600;

    public final static int treasure_follow_icon = 2131234658;

    public final static int video_border = 2131234710;

    /**
     * This is the largest value in the class: 2131234800 is 0x7F080FF0, so the entry index is
     * 0x0FF0, which is 4080. That stays well within the 16-bit entry field, which allows indices
     * up to 0xFFFF. The type byte 0x08 therefore holds for every drawable listed.
     */
    public final static int woman = 2131234800;

    /**
     * The private constructor is the only constructor, so no instance of this class can be
     * created. The class is used only through its static fields.
     */
    private R$drawable() {
    }
}

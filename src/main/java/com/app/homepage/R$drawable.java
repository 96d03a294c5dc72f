package com.app.homepage;

// Drawable resource ID constants.
public final class R$drawable {
    public static final int back_black;
    /**
     * Every initialized field here is a compile-time constant, so javac copies the number into
     * each class that reads it. A changed value reaches those readers only when they are
     * recompiled as well.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    /**
     * All values in this class share the upper 16 bits 0x7F08 and differ only in the lower 16
     * bits. For example, 2131230726 is 0x7F080006 and 2131231117 is 0x7F08018D. The lower 16 bits
     * therefore span 0x0006 to 0x018D across this class.
     */
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    public static final int abc_btn_check_material_anim = 2131230730;
    /**
     * The trailing digits belong to the name and are not part of the ID's arithmetic. Here _000 is
     * 2131230731 and _015 is 2131230732, one apart, even though the suffixes differ by 15.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_material_anim = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230738;
    /**
     * Likewise _00001 and _00012 sit on adjacent IDs, 2131230739 and 2131230740. The number in a
     * name cannot be turned into an ID offset.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230740;
    public static final int abc_cab_background_internal_bg = 2131230741;
    public static final int abc_cab_background_top_material = 2131230742;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230743;
    public static final int abc_control_background_material = 2131230744;
    public static final int abc_dialog = 2131230745;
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
    public static final int above_shadow = 2131230806;
    public static final int account_binding_edit_bg = 2131230807;
    public static final int account_binding_edit_bg_common = 2131230808;
    public static final int account_binding_edit_bg_focused = 2131230809;
    public static final int account_binding_edit_cursor_drawable = 2131230810;
    public static final int account_password_layout_eye_selector = 2131230811;
    public static final int account_password_layout_icon_password_check = 2131230812;
    public static final int account_password_layout_icon_password_uncheck = 2131230813;
    public static final int activity_center_icon = 2131230814;
    public static final int activity_center_network = 2131230815;
    public static final int activity_page_bg = 2131230816;
    public static final int admin_dialog_bg = 2131230817;
    public static final int admin_input_msg_list_bg = 2131230818;
    public static final int admin_msg_list_bg = 2131230819;
    public static final int alert_error = 2131230820;
    public static final int anchor_assistance_task_message_icon = 2131230821;
    public static final int anchor_back = 2131230822;
    /**
     * IDs rise in declaration order but are not contiguous. anchor_back is 2131230822 and
     * anchor_border is 2131230824, and no field here holds 2131230823. Look up each ID by its
     * field name; adding an offset to a neighbour's value can land on a number no field holds.
     */
    public static final int anchor_border = 2131230824;
    public static final int anchor_border1 = 2131230825;
    public static final int anchor_dialog_bg = 2131230826;
    public static final int anchor_dialog_custom_gift_bg = 2131230827;
    public static final int anchor_dialog_new_bg = 2131230828;
    /**
     * Another gap: anchor_dialog_new_bg is 2131230828 and this is 2131230830. Neighbouring names
     * are not guaranteed to be one apart.
     */
    public static final int anchor_gold_game_data_icon = 2131230830;
    /**
     * Names are in plain character order, so a digit sorts before a letter. That puts level_60
     * ahead of bronze, and the ID order follows that string order rather than any ranking of the
     * levels.
     */
    public static final int anchor_level_60_bg = 2131230832;
    public static final int anchor_level_60_icon = 2131230833;
    public static final int anchor_level_bronze_bg = 2131230834;
    public static final int anchor_level_bronze_icon = 2131230835;
    /**
     * bronze_icon_0 follows bronze_icon because the shorter name is its prefix and sorts first.
     * The IDs are 2131230835 and 2131230836.
     */
    public static final int anchor_level_bronze_icon_0 = 2131230836;
    public static final int anchor_level_bronze_new_icon = 2131230837;
    public static final int anchor_level_diamond_bg = 2131230838;
    public static final int anchor_level_diamond_icon = 2131230839;
    public static final int anchor_level_diamond_new_icon = 2131230840;
    public static final int anchor_level_gold_bg = 2131230841;
    public static final int anchor_level_gold_icon = 2131230842;
    public static final int anchor_level_gold_new_icon = 2131230843;
    public static final int anchor_level_platinum_bg = 2131230844;
    public static final int anchor_level_platinum_icon = 2131230845;
    public static final int anchor_level_platinum_new_icon = 2131230846;
    public static final int anchor_level_priv_unitlive = 2131230847;
    public static final int anchor_level_silver_bg = 2131230848;
    public static final int anchor_level_silver_icon = 2131230849;
    public static final int anchor_level_silver_new_icon = 2131230850;
    public static final int anchor_music_icon = 2131230852;
    public static final int anchor_pet_entrance_icon = 2131230853;
    public static final int anchor_brabeza_icon = 2131230855;
    public static final int anim_loading = 2131230856;
    public static final int ar_game_loading = 2131230857;
    public static final int ar_icon_game_loading = 2131230858;
    public static final int area_drop_bg = 2131230859;
    public static final int area_icon_bg = 2131230860;
    public static final int arrow = 2131230861;
    public static final int arrow_complete_datum = 2131230862;
    public static final int arrow_down = 2131230863;
    public static final int arrow_icn = 2131230864;
    public static final int arrow_up = 2131230865;
    public static final int arrow_yellow = 2131230866;
    public static final int audience_manager_icon = 2131230867;
    public static final int audio_button_emoticons = 2131230869;
    public static final int audio_button_game = 2131230870;
    public static final int audio_button_gft = 2131230871;
    /**
     * In this block each _checked variant is exactly one above its base colour, for all seven
     * colours shown. For example, blue is 2131230872 and blue_checked is 2131230873. That pairing
     * comes from name order alone, so a new name sorting between a pair would break it.
     */
    public static final int audio_edit_text_color_blue = 2131230872;
    public static final int audio_edit_text_color_blue_checked = 2131230873;
    public static final int audio_edit_text_color_green = 2131230874;
    public static final int audio_edit_text_color_green_checked = 2131230875;
    public static final int audio_edit_text_color_pink = 2131230876;
    public static final int audio_edit_text_color_pink_checked = 2131230877;
    public static final int audio_edit_text_color_purple = 2131230878;
    public static final int audio_edit_text_color_purple_checked = 2131230879;
    public static final int audio_edit_text_color_red = 2131230880;
    public static final int audio_edit_text_color_red_checked = 2131230881;
    public static final int audio_edit_text_color_white = 2131230882;
    public static final int audio_edit_text_color_white_checked = 2131230883;
    public static final int audio_edit_text_color_yellow = 2131230884;
    public static final int audio_edit_text_color_yellow_checked = 2131230885;
    public static final int audio_emoji_def = 2131230886;
    public static final int audio_emotion_indicator_normal = 2131230887;
    public static final int audio_emotion_indicator_selected = 2131230888;
    public static final int audio_head_bg = 2131230889;
    public static final int audio_head_mute_bg = 2131230890;
    public static final int audio_live_arrow_down_icon = 2131230893;
    public static final int audio_live_arrow_up_guide_icon = 2131230894;
    public static final int audio_live_arrow_up_icon = 2131230895;
    public static final int audio_live_guide_bg = 2131230896;
    public static final int audio_live_vcall_list_bg = 2131230897;
    public static final int audio_meg_gift_send = 2131230898;
    public static final int audio_meg_gift_top = 2131230899;
    public static final int audio_mute_icon = 2131230900;
    public static final int audio_no_user_icon = 2131230901;
    public static final int audio_prepapre_change_title = 2131230902;
    public static final int audio_right_play_animlist = 2131230903;
    public static final int audio_room_vcall_back = 2131230904;
    public static final int audio_setting_banned = 2131230905;
    public static final int audio_vcall_repeat_bg = 2131230906;
    public static final int audio_volume_bg = 2131230907;
    public static final int avatar_circle_ring = 2131230908;
    public static final int avd_hide_password = 2131230909;
    public static final int avd_show_password = 2131230910;
    /**
     * badge_default is 2131230912 while avd_show_password is 2131230910. This is another gap, so a
     * range check over "all badge_ IDs" has to use the field values themselves.
     */
    public static final int badge_default = 2131230912;
    public static final int badge_dress_top = 2131230913;
    public static final int badge_smore_flag = 2131230914;
    /**
     * The level suffixes sort as text, not as numbers, giving the order lv10, lv115, lv125, lv135,
     * lv145, lv20, lv50, lv85. So lv115 is 2131230916 but lv20 is 2131230920. Mapping a numeric
     * level to one of these needs an explicit table, because the IDs do not increase with the
     * level.
     */
    public static final int bag_anchor_bg_lv10 = 2131230915;
    public static final int bag_anchor_bg_lv115 = 2131230916;
    public static final int bag_anchor_bg_lv125 = 2131230917;
    public static final int bag_anchor_bg_lv135 = 2131230918;
    public static final int bag_anchor_bg_lv145 = 2131230919;
    /**
     * lv20 comes after lv145 here; see the text ordering above. Reordering the name list would not
     * change which integer each name holds.
     */
    public static final int bag_anchor_bg_lv20 = 2131230920;
    public static final int bag_anchor_bg_lv50 = 2131230921;
    public static final int bag_anchor_bg_lv85 = 2131230922;
    public static final int bag_apply_btn_bg = 2131230923;
    public static final int bag_btn_cancel_selector = 2131230924;
    public static final int bag_count_bg = 2131230925;
    public static final int bag_empty = 2131230926;
    public static final int bag_exp_bg = 2131230927;
    public static final int bag_exp_dark_bg = 2131230928;
    public static final int bag_exp_dialog_bg = 2131230929;
    public static final int bag_hide_bg = 2131230930;
    public static final int bag_hide_dark_bg = 2131230931;
    public static final int bag_hide_dialog_bg = 2131230932;
    public static final int bag_info_bg = 2131230933;
    public static final int bag_info_valid_bg = 2131230934;
    public static final int bag_masonry_bg = 2131230935;
    public static final int bag_masonry_dard_bg = 2131230936;
    public static final int bag_masonry_dialog_bg = 2131230937;
    public static final int bag_personpage_dress = 2131230938;
    public static final int bag_personpage_dress_down = 2131230939;
    public static final int bag_recharge_bg = 2131230940;
    public static final int bag_recharge_dark_bg = 2131230941;
    public static final int bag_recharge_dialog_bg = 2131230942;
    public static final int bag_recharge_first_bg = 2131230943;
    public static final int bag_recharge_first_dark_bg = 2131230944;
    public static final int bag_recharge_first_dialog_bg = 2131230945;
    public static final int bag_reserve_btn_bg = 2131230946;
    public static final int basketball_go_game_bg = 2131230947;
    public static final int beam_boost_join_bg = 2131230948;
    public static final int beam_boost_join_bg_my = 2131230949;
    public static final int beammode_four_bottom_ico = 2131230950;
    public static final int beammode_nine_bottom_ico = 2131230951;
    public static final int beammode_six_bottom_ico = 2131230952;
    public static final int bg_148b8b8b_radius_8 = 2131230953;
    public static final int bg_171717_bottom_radius_8;
    public static final int bg_9d1dff_bottom_radius_8;
    public static final int bg_activity_game_match = 2131230956;
    public static final int bg_after_guide = 2131230957;
    public static final int bg_age_limit_btn = 2131230958;
    public static final int bg_agree_invitation = 2131230959;
    public static final int bg_anchor_add_tag = 2131230960;
    public static final int bg_anchor_address = 2131230961;
    public static final int bg_anchor_bottom = 2131230962;
    public static final int bg_anchor_card_newfans = 2131230963;
    public static final int bg_anchor_edit_photo = 2131230964;
    public static final int bg_anchor_fam = 2131230965;
    public static final int bg_anchor_header_def = 2131230966;
    public static final int bg_anchor_leveup_chest = 2131230967;
    public static final int bg_anchor_live = 2131230968;
    public static final int bg_anchor_new_cover = 2131230969;
    public static final int bg_anchor_title_bottom = 2131230970;
    public static final int bg_apply_btn = 2131230971;
    public static final int bg_ar_guide_count = 2131230972;
    public static final int bg_arrow_selector = 2131230973;
    public static final int bg_arrow_world = 2131230974;
    /**
     * The gap before this entry means bg_arrow_world at 2131230974 and bg_badge_act at 2131230976
     * are not adjacent.
     */
    public static final int bg_badge_act = 2131230976;
    public static final int bg_badge_act_heade_header = 2131230977;
    public static final int bg_badge_dress_gray = 2131230978;
    public static final int bg_badge_dress_red = 2131230979;
    public static final int bg_badge_left_time_bt = 2131230980;
    public static final int bg_bag_joinstyle20 = 2131230981;
    public static final int bg_bag_joinstyle5 = 2131230982;
    public static final int bg_basketball_game_guide = 2131230983;
    public static final int bg_beam_dialog_invite = 2131230984;
    public static final int bg_bgm = 2131230985;
    public static final int bg_birthday_dialog = 2131230986;
    public static final int bg_blockade_negative = 2131230987;
    public static final int bg_bonus_editor = 2131230988;
    public static final int bg_bonus_named = 2131230989;
    public static final int bg_bonus_tip_text = 2131230990;
    public static final int bg_bonus_title = 2131230991;
    public static final int bg_boot = 2131230992;
    public static final int bg_bottom_chat = 2131230993;
    /**
     * bg_bottom_chat is 2131230993 and bg_bottom_follow is 2131230996, a gap of three. Loops that
     * step through a name prefix by ID would hit values no field here holds.
     */
    public static final int bg_bottom_follow = 2131230996;
    public static final int bg_bottom_follow_say_hi = 2131230997;
    public static final int bg_bottom_login = 2131230998;
    public static final int bg_bottom_pk_apply = 2131230999;
    public static final int bg_bottom_radius_dialog_alert = 2131231000;
    public static final int bg_bottom_say_hi = 2131231001;
    public static final int bg_bottom_unfollow = 2131231002;
    public static final int bg_box_chain_day_guide = 2131231003;
    public static final int bg_box_chain_triangle_down = 2131231004;
    public static final int bg_btn_board_age = 2131231005;
    public static final int bg_btn_board_follow = 2131231006;
    public static final int bg_btn_bottom = 2131231007;
    public static final int bg_btn_check_in = 2131231009;
    public static final int bg_btn_checkin_gray = 2131231010;
    public static final int bg_btn_checkin_gray_no_transparent = 2131231011;
    public static final int bg_btn_checkin_pink = 2131231012;
    public static final int bg_btn_dialog_recommended = 2131231013;
    public static final int bg_btn_dialog_simple = 2131231014;
    public static final int bg_btn_dialog_simple_gray = 2131231015;
    public static final int bg_btn_dialog_simple_pink = 2131231016;
    public static final int bg_btn_dialog_simple_small = 2131231017;
    public static final int bg_btn_dialog_simple_stroke = 2131231018;
    public static final int bg_btn_dialog_unrecommended = 2131231019;
    /**
     * bg_btn_dialog_unrecommended is 2131231019 and bg_btn_follow_small is 2131231022.
     */
    public static final int bg_btn_follow_small = 2131231022;
    public static final int bg_btn_following_anchor_dialog = 2131231023;
    public static final int bg_btn_following_anchor_page = 2131231024;
    public static final int bg_btn_guard_renew = 2131231025;
    public static final int bg_btn_guard_unrenew = 2131231026;
    public static final int bg_btn_leaderboard = 2131231027;
    public static final int bg_btn_marks = 2131231028;
    public static final int bg_btn_marks_normal = 2131231029;
    public static final int bg_btn_marks_pressed = 2131231030;
    public static final int bg_btn_match_cancel = 2131231031;
    public static final int bg_btn_match_once_again = 2131231032;
    public static final int bg_btn_match_once_again_clicked = 2131231033;
    public static final int bg_btn_match_once_left = 2131231034;
    public static final int bg_btn_match_once_rival = 2131231035;
    public static final int bg_btn_match_once_rival_clicked = 2131231036;
    /**
     * bg_btn_match_once_rival_clicked is 2131231036 and bg_btn_not_follow_anchor_dialog is
     * 2131231038.
     */
    public static final int bg_btn_not_follow_anchor_dialog = 2131231038;
    public static final int bg_btn_not_follow_anchor_page = 2131231039;
    public static final int bg_btn_offline_invite = 2131231040;
    public static final int bg_btn_open_gift = 2131231041;
    public static final int bg_btn_receive_gray = 2131231042;
    public static final int bg_btn_release = 2131231043;
    public static final int bg_btn_shop_buy_disable = 2131231044;
    public static final int bg_btn_trease_send = 2131231045;
    public static final int bg_bulletin_edit_cursor = 2131231046;
    public static final int bg_button_live_star_dialog_guid_ignor = 2131231047;
    public static final int bg_button_live_star_dialog_guid_ok = 2131231048;
    public static final int bg_cancel = 2131231049;
    public static final int bg_cancel_normal = 2131231050;
    public static final int bg_cancel_pressed = 2131231051;
    public static final int bg_catchdoll_share_button = 2131231052;
    public static final int bg_chat_apollo_task_bg = 2131231053;
    public static final int bg_chat_apollo_task_btn_bg = 2131231054;
    /**
     * bg_chat_apollo_task_btn_bg is 2131231054 and bg_check_in_border is 2131231057.
     */
    public static final int bg_check_in_border = 2131231057;
    public static final int bg_check_in_border_gray = 2131231058;
    public static final int bg_check_in_border_violet = 2131231059;
    public static final int bg_check_in_pop_shadow = 2131231060;
    public static final int bg_check_in_result_top = 2131231061;
    public static final int bg_check_in_shadow = 2131231062;
    public static final int bg_check_in_solid_color = 2131231063;
    public static final int bg_check_in_title = 2131231064;
    public static final int bg_check_in_title_gray = 2131231065;
    public static final int bg_check_in_title_violet = 2131231066;
    public static final int bg_checkin_pop = 2131231067;
    public static final int bg_chest_title_indicator = 2131231068;
    public static final int bg_chest_title_trans = 2131231069;
    public static final int bg_choice_new_guide = 2131231070;
    public static final int bg_christmas_guide_container = 2131231071;
    public static final int bg_comment = 2131231072;
    public static final int bg_confirm_btn = 2131231074;
    public static final int bg_connect_reminder = 2131231075;
    public static final int bg_creat_fam = 2131231076;
    /**
     * bg_creat_fam is 2131231076 and bg_cursor_offline is 2131231081, a gap of five.
     */
    public static final int bg_cursor_offline = 2131231081;
    public static final int bg_cutdow_time = 2131231082;
    public static final int bg_danmaku_fans = 2131231083;
    /**
     * Text order also places level100 before level115, and level115 before level_one, because '1'
     * sorts before '_'. The IDs 2131231084, 2131231085 and 2131231086 follow that order, not a
     * numeric one.
     */
    public static final int bg_danmaku_level100 = 2131231084;
    public static final int bg_danmaku_level115 = 2131231085;
    /**
     * level_one sorts after the numbered levels; see the ordering above.
     */
    public static final int bg_danmaku_level_one = 2131231086;
    public static final int bg_danmaku_msg = 2131231087;
    public static final int bg_danmaku_normal = 2131231088;
    public static final int bg_danmaku_say_hi_msg = 2131231089;
    public static final int bg_danmaku_sys_msg = 2131231090;
    public static final int bg_danmaku_thinks_msg = 2131231091;
    public static final int bg_danmaku_valentine1_msg = 2131231092;
    public static final int bg_danmaku_valentine2_msg = 2131231093;
    public static final int bg_danmaku_vip_msg = 2131231094;
    public static final int bg_danmaku_voice_msg = 2131231095;
    public static final int bg_decline_invitation = 2131231096;
    public static final int bg_dia_pokemon_guid_bozhu = 2131231097;
    public static final int bg_dialog = 2131231098;
    public static final int bg_dialog_after_watch_ad = 2131231099;
    public static final int bg_dialog_alert = 2131231100;
    public static final int bg_dialog_black = 2131231101;
    public static final int bg_dialog_bonus_setting_send_button = 2131231102;
    public static final int bg_dialog_boost_invite = 2131231103;
    public static final int bg_dialog_boost_invite_btn = 2131231104;
    public static final int bg_dialog_bottom = 2131231105;
    public static final int bg_dialog_btn_forget_pwd = 2131231106;
    /**
     * bg_dialog_btn_forget_pwd is 2131231106 and bg_dialog_email_bind_award is 2131231112, a gap
     * of six.
     */
    public static final int bg_dialog_email_bind_award = 2131231112;
    public static final int bg_dialog_email_reset_password = 2131231113;
    /**
     * This is the largest value shown, 2131231117, or 0x7F08018D. Any code sizing a lookup by the
     * lower 16 bits of these IDs needs at least 0x018E, or 398, slots to index it.
     */
    public static final int bg_dialog_first_recharge_invite = 2131231117;
}

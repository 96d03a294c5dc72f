package com.app.chatview;

/**
 * Drawable resource IDs for this module, one int per drawable, passed to resource lookups such as
 * getDrawable or setImageResource. Each value has the usual packed layout: package byte 0x7f, type
 * byte, then a 16-bit entry index. For example 2131230726 is 0x7f080006, so the package is 0x7f,
 * the type is 0x08 and the entry index is 6. Every ID in this class shares the 0x7f08 prefix, so
 * only the low 16 bits tell them apart.
 */
public final class R$drawable {
    /**
     * These fields are compile-time constants, so javac copies their values into every class that
     * reads them. If an ID changes, those callers keep the old number until they are recompiled,
     * and a stale ID can load the wrong drawable or throw Resources.NotFoundException.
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
     * The value jumps from 2131230744 to 2131230746, so entry index 0x1e has no field here. IDs
     * are not dense and must not be derived by adding an offset to a neighbouring field.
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
     * Runs of entries are skipped between groups, for example 2131230805 to 2131230861 here. Code
     * that iterates a range of IDs would hit entries with no field in this class.
     */
    public static final int arrow = 2131230861;
    public static final int arrow_complete_datum = 2131230862;
    public static final int avd_hide_password = 2131230909;
    public static final int avd_show_password = 2131230910;
    public static final int bg_anchor_live = 2131230968;
    public static final int bg_btn_change_gray_1dp_bord = 2131231008;
    public static final int bg_btn_family_privilege = 2131231020;
    public static final int bg_btn_family_view = 2131231021;
    public static final int bg_btn_more = 2131231037;
    public static final int bg_chat_family_daily_report_user = 2131231055;
    public static final int bg_chat_letter_edittext = 2131231056;
    public static final int bg_dialog = 2131231098;
    public static final int bg_dialog_btn_negative = 2131231107;
    public static final int bg_dialog_btn_positive = 2131231108;
    public static final int bg_dialog_fam_guide = 2131231114;
    public static final int bg_family_activity_end = 2131231165;
    public static final int bg_family_activity_start = 2131231166;
    public static final int bg_guild_accept = 2131231233;
    public static final int bg_guild_refuse = 2131231234;
    public static final int bg_guild_refuse_hint = 2131231235;
    public static final int bg_item_replay = 2131231251;
    public static final int bg_letter_chat_live_item = 2131231294;
    public static final int bg_letter_chat_live_item_2 = 2131231295;
    public static final int bg_letter_chat_live_item_watch_btn = 2131231296;
    public static final int bg_letterchat_audio_left = 2131231298;
    public static final int bg_letterchat_audio_left_check = 2131231299;
    public static final int bg_nearby_user_new = 2131231343;
    public static final int bg_nearby_user_unpaid = 2131231344;
    public static final int bg_rect_black = 2131231457;
    public static final int bg_tag_select_none = 2131231529;
    public static final int bg_tag_selected = 2131231530;
    public static final int bg_top_bar_preview = 2131231541;
    public static final int bottom_radius_emj_bg = 2131231633;
    public static final int btn_checkbox_checked_mtrl = 2131231645;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231646;
    public static final int btn_checkbox_unchecked_mtrl = 2131231647;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231648;
    public static final int btn_radio_off_mtrl = 2131231657;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231658;
    public static final int btn_radio_on_mtrl = 2131231659;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231660;
    public static final int card_gift_item_bg = 2131231678;
    public static final int charge_arrow = 2131231693;
    public static final int chat_act_legion_vcall_users_top = 2131231698;
    public static final int chat_add_album = 2131231699;
    public static final int chat_add_audio = 2131231700;
    public static final int chat_add_camera = 2131231701;
    public static final int chat_add_keybord = 2131231702;
    public static final int chat_add_pic = 2131231703;
    public static final int chat_add_video = 2131231704;
    public static final int chat_at_me_bg = 2131231705;
    public static final int chat_audio_recod = 2131231706;
    public static final int chat_audio_release = 2131231707;
    public static final int chat_audio_release_bg = 2131231708;
    public static final int chat_audio_reord_bg = 2131231709;
    public static final int chat_audio_send_bg_selector = 2131231710;
    public static final int chat_gift_exp = 2131231738;
    public static final int chat_gift_ico = 2131231739;
    public static final int chat_gift_star1 = 2131231741;
    public static final int chat_gift_star2 = 2131231742;
    public static final int chat_gift_star3 = 2131231743;
    public static final int chat_group_avatar_bg = 2131231745;
    public static final int chat_group_name_arrow = 2131231747;
    public static final int chat_letter_backspace = 2131231752;
    public static final int chat_letter_color_cursor = 2131231753;
    public static final int chat_letter_emj_delete = 2131231754;
    public static final int chat_letter_emj_gradient_bg = 2131231755;
    public static final int chat_letter_emj_tab_bg = 2131231756;
    public static final int chat_letter_emj_tab_selector = 2131231757;
    public static final int chat_letter_emj_tab_unselector_bg = 2131231758;
    public static final int chat_letter_gif = 2131231760;
    public static final int chat_letter_gif_none = 2131231761;
    public static final int chat_letter_input_gift = 2131231762;
    public static final int chat_letter_input_keyboard = 2131231763;
    public static final int chat_letter_input_more = 2131231764;
    public static final int chat_letter_input_send = 2131231765;
    public static final int chat_letter_search_icon = 2131231768;
    public static final int chat_letter_search_input_bg = 2131231769;
    public static final int chat_msg_left_normal_bg = 2131231775;
    public static final int chat_msg_left_normal_bg1 = 2131231776;
    public static final int chat_msg_left_share_bg = 2131231777;
    public static final int chat_msg_live_eye = 2131231778;
    public static final int chat_msg_live_time = 2131231779;
    public static final int chat_msg_right_above_bg = 2131231780;
    public static final int chat_msg_right_above_bg_new = 2131231781;
    public static final int chat_msg_right_normal_bg = 2131231782;
    public static final int chat_msg_right_pink_bg = 2131231783;
    public static final int chat_owner_live = 2131231785;
    public static final int chat_owner_live_ava_bg = 2131231786;
    public static final int chat_play_game = 2131231788;
    public static final int chat_sys_notice_bg = 2131231794;
    public static final int chest_close = 2131231825;
    public static final int circle_progress = 2131231832;
    public static final int close_front_purple = 2131231834;
    public static final int com_arrow = 2131231845;
    public static final int com_arrow_white = 2131231846;
    public static final int com_close_white = 2131231848;
    public static final int crop_cancel_bg = 2131231922;
    public static final int crop_save_bg = 2131231923;
    public static final int default_bmp = 2131231964;
    public static final int default_ptr_flip = 2131231972;
    public static final int default_ptr_rotate = 2131231973;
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
    public static final int female = 2131232277;
    public static final int female_red = 2131232278;
    public static final int game_msg_title_bg = 2131232335;
    public static final int gender_default_bg = 2131232347;
    public static final int gender_female_bg = 2131232348;
    public static final int gender_male_bg = 2131232349;
    public static final int gif_item_bg = 2131232352;
    public static final int gift_clock_icon = 2131232360;
    public static final int group_audio_bonus_bg = 2131232442;
    public static final int group_audio_bonus_right_bg = 2131232443;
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
    public static final int ico_location_profile = 2131232685;
    public static final int icon_anchor_white = 2131232693;
    public static final int icon_arrow_left = 2131232695;
    public static final int icon_chat_list_naming_gift = 2131232733;
    public static final int icon_danmu_content_area = 2131232742;
    public static final int icon_gender_female_colorback = 2131232789;
    public static final int icon_gender_male_colorback = 2131232794;
    public static final int icon_gender_secret = 2131232799;
    public static final int icon_heart_white = 2131232811;
    public static final int icon_hollow_dot = 2131232813;
    public static final int icon_menu_more_new = 2131232896;
    public static final int icon_menu_more_white = 2131232897;
    public static final int icon_report_no1 = 2131232959;
    public static final int icon_report_no2 = 2131232960;
    public static final int icon_report_no3 = 2131232961;
    public static final int icon_select_purple = 2131232975;
    public static final int icon_vcall_mirco_close = 2131232999;
    public static final int im_online = 2131233023;
    public static final int indicator_arrow = 2131233028;
    public static final int indicator_bg_bottom = 2131233029;
    public static final int indicator_bg_top = 2131233030;
    public static final int kindomtolegion_end_icon = 2131233055;
    public static final int kingdom_center = 2131233056;
    public static final int legion_box_msg_goto = 2131233092;
    public static final int legion_box_progress_icon = 2131233093;
    public static final int legion_box_progress_msg_bg = 2131233094;
    public static final int legion_box_receive_icon = 2131233095;
    public static final int legion_box_receive_msg_bg = 2131233096;
    public static final int letter_act_dialog_title_bg = 2131233109;
    public static final int letter_chat_bg = 2131233110;
    public static final int letter_chat_bg_selector = 2131233111;
    public static final int letter_chat_cancel = 2131233112;
    public static final int letter_chat_item_update_bg = 2131233116;
    public static final int letter_chat_item_update_voice = 2131233117;
    public static final int letter_chat_keyview_cursor = 2131233118;
    public static final int letter_chat_send_bg_send = 2131233119;
    public static final int letter_dot_bg_normal = 2131233120;
    public static final int letter_dot_bg_selected = 2131233121;
    public static final int letter_group_live_members_bg = 2131233122;
    public static final int letter_legion_live_vcallusers_bg = 2131233123;
    public static final int letter_tip_view_bg_common_cor = 2131233126;
    public static final int line_vertical_dotted = 2131233198;
    public static final int live_task_coin_icn = 2131233406;
    public static final int lm_anchor_goldcard_playbg = 2131233425;
    public static final int lm_glodcard_btn_refuse = 2131233429;
    public static final int lm_goldcard_btn_accept = 2131233430;
    public static final int lm_goldcard_playlayer = 2131233433;
    public static final int lm_letter_bid_dialog_bg = 2131233434;
    public static final int lm_letter_message_goldcard = 2131233435;
    public static final int lm_letter_message_goldcard_bg = 2131233436;
    public static final int lm_letter_message_goldcard_check = 2131233437;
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
    public static final int msg_state_fail_resend = 2131233603;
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
    public static final int photo_select_oval_selector = 2131233799;
    public static final int photo_select_selector = 2131233800;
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
    public static final int red_dot_8 = 2131234028;
    public static final int red_point = 2131234031;
    public static final int replay_pause = 2131234036;
    public static final int replay_start = 2131234037;
    public static final int save_uncheck = 2131234048;
    public static final int search_delete_icon = 2131234079;
    public static final int selector_tag_bg = 2131234136;
    public static final int shor_video_msg_player = 2131234227;
    public static final int short_video_msg_play_bg = 2131234236;
    public static final int start_up_live_btn_selector = 2131234516;
    public static final int start_up_live_selector = 2131234517;
    public static final int stranger_gift_desc_bg = 2131234526;
    public static final int stranger_gift_guid_bg = 2131234527;
    public static final int stranger_gift_guid_send_bg = 2131234528;
    public static final int test_custom_background = 2131234584;
    public static final int tooltip_frame_dark = 2131234599;
    public static final int tooltip_frame_light = 2131234600;
    public static final int treasure_follow_icon = 2131234658;
    public static final int video_border = 2131234710;
    public static final int woman = 2131234800;
    /**
     * This field breaks the alphabetical order. Its value 2131234175 lies between selector_tag_bg
     * (2131234136) and shor_video_msg_player (2131234227), so the numbers here do not follow the
     * field order. Do not rely on declaration position to infer an ID.
     */
    public static final int shape_letter_im_quick_bg = 2131234175;

    // Assigned in the static initializer, so they are not compile-time constants
    public static final int bg_familyact_default2;
    /**
     * Each field below is declared blank final and gets its value exactly once in the static
     * block. A second assignment or a missing one is a compile error. Because these are not
     * constant expressions, readers load them at run time, so a changed value reaches callers
     * without recompiling them.
     */
    public static final int bg_btn_following_anchor_page;
    public static final int bg_btn_following_anchor_dialog;
    public static final int bg_btn_not_follow_anchor_page;
    public static final int bg_btn_not_follow_anchor_dialog;
    /**
     * The name ends in a hex-like colour string. It is kept as it stands and, like the others,
     * refers only to a drawable entry.
     */
    public static final int bg_rect_b5b5b5;
    public static final int bg_rect_style;
    public static final int bg_letterchat_audio_left_selector;
    public static final int audio_left_play_animlist_white;
    public static final int audio_left_play_animlist;
    public static final int audio_right_play_animlist;
    public static final int bg_letterchat_audio_right_selector;
    public static final int bg_letterchat_audio_right_check;
    public static final int bg_letterchat_audio_right_new;
    public static final int chat_bottom_vcall;
    public static final int chat_bottom_notification;
    public static final int chat_letter_input_voice;
    public static final int chat_letter_keybord;
    public static final int chat_letter_emoji;
    public static final int chat_to_bg_selector;
    public static final int chat_pic_bg;
    public static final int chat_bottom_pic;
    public static final int chat_bottom_video;
    public static final int chat_bubble_crown_right_ico;
    public static final int chat_bubble_crown_left_ico;
    public static final int chat_from_bg_selector;
    public static final int chat_gift;
    public static final int chat_msg_head_default;
    public static final int chat_msg_bubble_bg;
    public static final int chat_msg_bubble_top_bg;
    public static final int chat_bottom_legion_warehouse;
    public static final int follow_new;
    public static final int welvilio_entry_white;
    public static final int group_audio_apply;
    /**
     * The double underscore is part of the field name and must match exactly where it is
     * referenced.
     */
    public static final int group_audio__top_dot;
    public static final int grade_arrow_open;
    public static final int grade_arrow_close;
    public static final int defaultpic;
    public static final int default_icon;
    public static final int default_round_img;
    public static final int crown_right;
    public static final int crown_left;
    public static final int com_coin;
    public static final int letter_sys_exp_bg;
    public static final int letter_tip_view_bg_right;
    public static final int letter_tip_view_bg_left;
    public static final int letter_tip_view_bg_common;
    public static final int icon_following;
    public static final int new_anchor_back_white;
    public static final int icon_basketball_share_head_bg;
    public static final int icon_legion_share_head_bg;
    public static final int legion_chat_top_right_icon;

    static {
        // The values assigned here sit inside the same 0x7f08 range as the constants above and
        // fill some of their gaps. For example 2131231169 falls between bg_family_activity_start
        // (2131231166) and bg_guild_accept (2131231233). Every int here must stay distinct from
        // every other drawable ID in the class, or two names would load the same image.
        bg_familyact_default2 = 2131231169;
        // These two pairs are adjacent in value but swapped against their declaration order: the
        // dialog variant is one lower than the page variant (2131231023 vs 2131231024, and
        // 2131231038 vs 2131231039). Assignments are by name, so the order of these lines does not
        // change which value a field gets.
        bg_btn_following_anchor_page = 2131231024;
        bg_btn_following_anchor_dialog = 2131231023;
        bg_btn_not_follow_anchor_page = 2131231039;
        bg_btn_not_follow_anchor_dialog = 2131231038;
        // bg_rect_b5b5b5 (2131231456) sits just below the constant bg_rect_black (2131231457), and
        // bg_rect_style (2131231459) sits just above it. The two kinds of field share one
        // numbering space.
        bg_rect_b5b5b5 = 2131231456;
        bg_rect_style = 2131231459;
        bg_letterchat_audio_left_selector = 2131231300;
        // Here the "_white" variant is one above the plain one (2131230892 vs 2131230891). The
        // order differs from the right-side and left-side selector values, so paired drawables
        // cannot be found by a fixed offset.
        audio_left_play_animlist_white = 2131230892;
        audio_left_play_animlist = 2131230891;
        audio_right_play_animlist = 2131230903;
        bg_letterchat_audio_right_selector = 2131231304;
        bg_letterchat_audio_right_check = 2131231302;
        bg_letterchat_audio_right_new = 2131231303;
        // These bottom-bar IDs run from 2131231711 to 2131231715 but are assigned out of order.
        // Each line must keep its own number; swapping two would show the wrong icon without any
        // error.
        chat_bottom_vcall = 2131231714;
        chat_bottom_notification = 2131231712;
        chat_letter_input_voice = 2131231766;
        chat_letter_keybord = 2131231767;
        chat_letter_emoji = 2131231759;
        chat_to_bg_selector = 2131231797;
        chat_pic_bg = 2131231787;
        chat_bottom_pic = 2131231713;
        chat_bottom_video = 2131231715;
        chat_bubble_crown_right_ico = 2131231719;
        chat_bubble_crown_left_ico = 2131231718;
        chat_from_bg_selector = 2131231734;
        chat_gift = 2131231735;
        chat_msg_head_default = 2131231774;
        chat_msg_bubble_bg = 2131231772;
        chat_msg_bubble_top_bg = 2131231773;
        chat_bottom_legion_warehouse = 2131231711;
        follow_new = 2131232304;
        welvilio_entry_white = 2131232231;
        group_audio_apply = 2131232441;
        group_audio__top_dot = 2131232440;
        grade_arrow_open = 2131232434;
        grade_arrow_close = 2131232433;
        // defaultpic, default_round_img and default_icon (2131231975, 2131231974, 2131231968) sit
        // beside the constants default_bmp, default_ptr_flip and default_ptr_rotate. A reused
        // number would make two names load the same drawable.
        defaultpic = 2131231975;
        default_icon = 2131231968;
        default_round_img = 2131231974;
        crown_right = 2131231925;
        crown_left = 2131231924;
        com_coin = 2131231849;
        // letter_sys_exp_bg (2131233124) lies between letter_legion_live_vcallusers_bg
        // (2131233123) and letter_tip_view_bg_common (2131233125). The letter_tip_view_bg_* family
        // then spans 2131233125 to 2131233128 together with the constant
        // letter_tip_view_bg_common_cor (2131233126).
        letter_sys_exp_bg = 2131233124;
        letter_tip_view_bg_right = 2131233128;
        letter_tip_view_bg_left = 2131233127;
        letter_tip_view_bg_common = 2131233125;
        icon_following = 2131232783;
        // new_anchor_back_white (2131233655) is one above the constant new_anchor_back_black
        // (2131233654). This pairing follows only from the shown values.
        new_anchor_back_white = 2131233655;
        icon_basketball_share_head_bg = 2131232716;
        icon_legion_share_head_bg = 2131232868;
        legion_chat_top_right_icon = 2131233098;
    }

    /**
     * The private constructor stops instantiation. The class exists only to hold static IDs, and
     * its fields are read without any instance.
     */
    private R$drawable() {}
}

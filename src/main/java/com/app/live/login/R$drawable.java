package com.app.live.login;

/**
 * Holds integer handles for drawable resources in this package, each passed to the Android
 * resource APIs to load an image or shape. Every value follows the platform layout 0xPPTTEEEE:
 * package byte 0x7f, type byte 0x08 shared by all drawables here, and a 16-bit entry index. So
 * 0x7f080006 is entry 6 of type 0x08.
 */
public final class R$drawable {
  /**
   * These fields are static final ints set to constants, so Java copies the literal into every
   * class that reads them when that class compiles. If a value changes here, callers compiled
   * earlier keep the old number and load a different drawable or fail lookup. Change them only
   * together with the resource table and a rebuild of every user.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
  public static final int abc_action_bar_item_background_material = 0x7f080007;
  public static final int abc_btn_borderless_material = 0x7f080008;
  public static final int abc_btn_check_material = 0x7f080009;
  public static final int abc_btn_check_material_anim = 0x7f08000a;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
  public static final int abc_btn_colored_material = 0x7f08000d;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000e;
  public static final int abc_btn_radio_material = 0x7f08000f;
  public static final int abc_btn_radio_material_anim = 0x7f080010;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080012;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080013;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080014;
  public static final int abc_cab_background_internal_bg = 0x7f080015;
  public static final int abc_cab_background_top_material = 0x7f080016;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080017;
  public static final int abc_control_background_material = 0x7f080018;
  /**
   * The index jumps from 0x18 to 0x1a here. Entry 0x19 belongs to the table but has no field in
   * this class. No value in this class may take a number that a missing entry owns, or one handle
   * would resolve to two names.
   */
  public static final int abc_dialog_material_background = 0x7f08001a;
  public static final int abc_edit_text_material = 0x7f08001b;
  public static final int abc_ic_ab_back_material = 0x7f08001c;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
  public static final int abc_ic_clear_material = 0x7f08001e;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
  public static final int abc_ic_go_search_api_material = 0x7f080020;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
  public static final int abc_ic_menu_overflow_material = 0x7f080023;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
  public static final int abc_ic_search_api_material = 0x7f080027;
  public static final int abc_ic_voice_search_api_material = 0x7f080028;
  public static final int abc_item_background_holo_dark = 0x7f080029;
  public static final int abc_item_background_holo_light = 0x7f08002a;
  public static final int abc_list_divider_material = 0x7f08002b;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
  public static final int abc_list_focused_holo = 0x7f08002d;
  public static final int abc_list_longpressed_holo = 0x7f08002e;
  public static final int abc_list_pressed_holo_dark = 0x7f08002f;
  public static final int abc_list_pressed_holo_light = 0x7f080030;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
  public static final int abc_list_selector_holo_dark = 0x7f080035;
  public static final int abc_list_selector_holo_light = 0x7f080036;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
  public static final int abc_popup_background_mtrl_mult = 0x7f080038;
  public static final int abc_ratingbar_indicator_material = 0x7f080039;
  public static final int abc_ratingbar_material = 0x7f08003a;
  public static final int abc_ratingbar_small_material = 0x7f08003b;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
  public static final int abc_seekbar_thumb_material = 0x7f080041;
  public static final int abc_seekbar_tick_mark_material = 0x7f080042;
  public static final int abc_seekbar_track_material = 0x7f080043;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
  public static final int abc_spinner_textfield_background_material = 0x7f080045;
  public static final int abc_star_black_48dp = 0x7f080046;
  public static final int abc_star_half_black_48dp = 0x7f080047;
  public static final int abc_switch_thumb_material = 0x7f080048;
  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
  public static final int abc_tab_indicator_material = 0x7f08004a;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
  public static final int abc_text_cursor_material = 0x7f08004c;
  public static final int abc_text_select_handle_left_mtrl = 0x7f08004d;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f08004e;
  public static final int abc_text_select_handle_right_mtrl = 0x7f08004f;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
  public static final int abc_textfield_search_material = 0x7f080054;
  public static final int abc_vector_test = 0x7f080055;
  /**
   * From this point the indices skip widely, for example 0x55 to 0x8d. Only the entries this class
   * uses are declared, so a gap does not mean a free number. A new field needs the index the
   * resource table assigns, never one picked from a gap.
   */
  public static final int arrow = 0x7f08008d;
  public static final int arrow_complete_datum = 0x7f08008e;
  /**
   * This name ends in "animlist", but the field is still just an int handle. What it holds, a
   * frame list or a plain drawable, is decided only by the resource it points to.
   */
  public static final int audio_right_play_animlist = 0x7f0800b7;
  public static final int avd_hide_password = 0x7f0800bd;
  public static final int avd_show_password = 0x7f0800be;
  public static final int bg_anchor_live = 0x7f0800f8;
  public static final int bg_btn_following_anchor_dialog = 0x7f08012f;
  public static final int bg_btn_following_anchor_page = 0x7f080130;
  public static final int bg_btn_not_follow_anchor_dialog = 0x7f08013e;
  public static final int bg_btn_not_follow_anchor_page = 0x7f08013f;
  public static final int bg_tag_select_none = 0x7f080329;
  public static final int bg_tag_selected = 0x7f08032a;
  public static final int btn_checkbox_checked_mtrl = 0x7f08039d;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08039e;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f08039f;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0803a0;
  public static final int btn_radio_off_mtrl = 0x7f0803a9;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0803aa;
  public static final int btn_radio_on_mtrl = 0x7f0803ab;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0803ac;
  public static final int charge_arrow = 0x7f0803cd;
  public static final int chat_gift = 0x7f0803f7;
  public static final int chat_gift_exp = 0x7f0803fa;
  public static final int chat_gift_star1 = 0x7f0803fd;
  public static final int chat_gift_star2 = 0x7f0803fe;
  public static final int chat_gift_star3 = 0x7f0803ff;
  public static final int chat_group_avatar_bg = 0x7f080401;
  public static final int chat_msg_head_default = 0x7f08041e;
  public static final int chat_pic_bg = 0x7f08042b;
  public static final int chest_close = 0x7f080451;
  public static final int circle_progress = 0x7f080458;
  public static final int close_front_purple = 0x7f08045a;
  public static final int com_arrow = 0x7f080465;
  public static final int com_arrow_white = 0x7f080466;
  public static final int com_close_white = 0x7f080468;
  public static final int com_coin = 0x7f080469;
  /**
   * Names with a library prefix, such as this group, still point into package 0x7f. At run time
   * they resolve from this app's table like any other drawable, so their numbers must match that
   * table and not another package's.
   */
  public static final int com_facebook_auth_dialog_background = 0x7f08046a;
  public static final int com_facebook_auth_dialog_cancel_background = 0x7f08046b;
  public static final int com_facebook_auth_dialog_header_background = 0x7f08046c;
  public static final int com_facebook_button_background = 0x7f08046d;
  public static final int com_facebook_button_icon = 0x7f08046e;
  public static final int com_facebook_button_like_background = 0x7f08046f;
  public static final int com_facebook_button_like_icon_selected = 0x7f080470;
  public static final int com_facebook_button_send_background = 0x7f080471;
  public static final int com_facebook_button_send_icon_blue = 0x7f080472;
  public static final int com_facebook_button_send_icon_white = 0x7f080473;
  public static final int com_facebook_close = 0x7f080474;
  public static final int com_facebook_favicon_blue = 0x7f080475;
  public static final int com_facebook_profile_picture_blank_portrait = 0x7f080476;
  public static final int com_facebook_profile_picture_blank_square = 0x7f080477;
  public static final int com_facebook_send_button_icon = 0x7f080478;
  public static final int com_facebook_tooltip_black_background = 0x7f080479;
  public static final int com_facebook_tooltip_black_bottomnub = 0x7f08047a;
  public static final int com_facebook_tooltip_black_topnub = 0x7f08047b;
  public static final int com_facebook_tooltip_black_xout = 0x7f08047c;
  public static final int com_facebook_tooltip_blue_background = 0x7f08047d;
  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f08047e;
  public static final int com_facebook_tooltip_blue_topnub = 0x7f08047f;
  public static final int com_facebook_tooltip_blue_xout = 0x7f080480;
  /**
   * The Google sign-in group comes in dark, light and disabled variants, each with focused, normal
   * and background entries. Their indices run without gaps from 0x48e to 0x49f, 18 entries. Adding
   * or removing one member shifts nothing else here, because each field keeps its own literal.
   */
  public static final int common_full_open_on_phone = 0x7f08048d;
  public static final int common_google_signin_btn_icon_dark = 0x7f08048e;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f08048f;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f080490;
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080491;
  public static final int common_google_signin_btn_icon_disabled = 0x7f080492;
  public static final int common_google_signin_btn_icon_light = 0x7f080493;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f080494;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f080495;
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080496;
  public static final int common_google_signin_btn_text_dark = 0x7f080497;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f080498;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f080499;
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08049a;
  public static final int common_google_signin_btn_text_disabled = 0x7f08049b;
  public static final int common_google_signin_btn_text_light = 0x7f08049c;
  public static final int common_google_signin_btn_text_light_focused = 0x7f08049d;
  public static final int common_google_signin_btn_text_light_normal = 0x7f08049e;
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f08049f;
  public static final int crop_cancel_bg = 0x7f0804b2;
  public static final int crop_save_bg = 0x7f0804b3;
  public static final int default_icon = 0x7f0804e0;
  public static final int default_round_img = 0x7f0804e6;
  public static final int defaultpic = 0x7f0804e7;
  public static final int design_bottom_navigation_item_background = 0x7f0804e8;
  public static final int design_fab_background = 0x7f0804e9;
  public static final int design_ic_visibility = 0x7f0804ea;
  public static final int design_ic_visibility_off = 0x7f0804eb;
  public static final int design_password_eye = 0x7f0804ec;
  public static final int design_snackbar_background = 0x7f0804ed;
  public static final int dialog_bg = 0x7f0804ee;
  public static final int dialog_button_bg = 0x7f0804f1;
  public static final int dialog_left_btn_shape_1 = 0x7f0804fb;
  public static final int dialog_left_btn_shape_pressed_1 = 0x7f0804fc;
  public static final int dialog_left_button_bg = 0x7f0804fd;
  public static final int dialog_right_btn_shape_1 = 0x7f080507;
  public static final int dialog_right_btn_shape_pressed_1 = 0x7f080508;
  public static final int dialog_right_button_bg = 0x7f080509;
  public static final int dialog_single_btn_shape_1 = 0x7f08050e;
  public static final int dialog_single_btn_shape_pressed_1 = 0x7f08050f;
  public static final int dialog_single_button_bg = 0x7f080510;
  public static final int dialog_trans_piece = 0x7f080512;
  public static final int dynamic_share = 0x7f080549;
  public static final int exclusive_invite_bg = 0x7f080566;
  public static final int welvilio_entry_white = 0x7f0805e7;
  public static final int female = 0x7f080615;
  public static final int female_red = 0x7f080616;
  public static final int follow_new = 0x7f080630;
  public static final int game_msg_title_bg = 0x7f08064f;
  public static final int gender_default_bg = 0x7f08065b;
  public static final int gender_female_bg = 0x7f08065c;
  public static final int gender_male_bg = 0x7f08065d;
  public static final int gift_clock_icon = 0x7f080668;
  public static final int googleg_disabled_color_18 = 0x7f0806af;
  public static final int googleg_standard_color_18 = 0x7f0806b0;
  public static final int grade_arrow_close = 0x7f0806b1;
  public static final int grade_arrow_open = 0x7f0806b2;
  /**
   * This name has a double underscore and is used exactly as written. Lookup by name would have to
   * spell it the same way.
   */
  public static final int group_audio__top_dot = 0x7f0806b8;
  public static final int group_audio_apply = 0x7f0806b9;
  public static final int group_pic_unselected = 0x7f0806c3;
  public static final int group_select = 0x7f0806c4;
  public static final int group_vcall_audio_role_bg = 0x7f0806cb;
  public static final int ic_dialog_female = 0x7f080731;
  public static final int ic_dialog_male = 0x7f080732;
  public static final int ic_female_black = 0x7f080740;
  public static final int ic_male_black = 0x7f080755;
  public static final int ic_mtrl_checked_circle = 0x7f080756;
  public static final int ic_mtrl_chip_checked_black = 0x7f080757;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080758;
  public static final int ic_mtrl_chip_close_circle = 0x7f080759;
  public static final int ic_plusone_medium_off_client = 0x7f080778;
  public static final int ic_plusone_small_off_client = 0x7f080779;
  public static final int ic_plusone_standard_off_client = 0x7f08077a;
  public static final int ic_plusone_tall_off_client = 0x7f08077b;
  public static final int ic_tab_user = 0x7f08079a;
  public static final int icon_anchor_white = 0x7f0807b5;
  public static final int icon_arrow_left = 0x7f0807b7;
  public static final int icon_basketball_share_head_bg = 0x7f0807cc;
  public static final int icon_chat_list_naming_gift = 0x7f0807dd;
  public static final int icon_danmu_content_area = 0x7f0807e6;
  public static final int icon_following = 0x7f08080f;
  public static final int icon_gender_female_colorback = 0x7f080815;
  public static final int icon_gender_male_colorback = 0x7f08081a;
  public static final int icon_gender_secret = 0x7f08081f;
  public static final int icon_heart_white = 0x7f08082b;
  public static final int icon_legion_share_head_bg = 0x7f080864;
  public static final int icon_menu_more_new = 0x7f080880;
  public static final int icon_menu_more_white = 0x7f080881;
  public static final int icon_select_purple = 0x7f0808cf;
  public static final int icon_vcall_mirco_close = 0x7f0808e7;
  public static final int letter_chat_bg = 0x7f080956;
  public static final int live_task_coin_icn = 0x7f080a7e;
  public static final int lm_anchor_goldcard_playbg = 0x7f080a91;
  public static final int lm_goldcard_btn_accept = 0x7f080a96;
  public static final int lm_goldcard_playlayer = 0x7f080a99;
  public static final int lm_skin_icon_menu_more = 0x7f080aad;
  public static final int male = 0x7f080af7;
  public static final int male_red = 0x7f080af8;
  public static final int man = 0x7f080afa;
  public static final int material_ic_calendar_black_24dp = 0x7f080b07;
  public static final int material_ic_clear_black_24dp = 0x7f080b08;
  public static final int material_ic_edit_black_24dp = 0x7f080b09;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080b0a;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080b0b;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080b0c;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080b0d;
  public static final int messenger_bubble_large_blue = 0x7f080b11;
  public static final int messenger_bubble_large_white = 0x7f080b12;
  public static final int messenger_bubble_small_blue = 0x7f080b13;
  public static final int messenger_bubble_small_white = 0x7f080b14;
  public static final int messenger_button_blue_bg_round = 0x7f080b15;
  public static final int messenger_button_blue_bg_selector = 0x7f080b16;
  public static final int messenger_button_send_round_shadow = 0x7f080b17;
  public static final int messenger_button_white_bg_round = 0x7f080b18;
  public static final int messenger_button_white_bg_selector = 0x7f080b19;
  public static final int mine_list_diamond = 0x7f080b1d;
  public static final int msg_follow_icon = 0x7f080b41;
  public static final int mtrl_dialog_background = 0x7f080b45;
  public static final int mtrl_dropdown_arrow = 0x7f080b46;
  public static final int mtrl_ic_arrow_drop_down = 0x7f080b47;
  public static final int mtrl_ic_arrow_drop_up = 0x7f080b48;
  public static final int mtrl_ic_cancel = 0x7f080b49;
  public static final int mtrl_ic_error = 0x7f080b4a;
  public static final int mtrl_popupmenu_background = 0x7f080b4b;
  public static final int mtrl_popupmenu_background_dark = 0x7f080b4c;
  public static final int mtrl_tabs_default_indicator = 0x7f080b4d;
  public static final int my_alert_dialog_button_text_select = 0x7f080b56;
  public static final int navigation_empty_icon = 0x7f080b6e;
  public static final int new_anchor_back_black = 0x7f080b76;
  public static final int new_anchor_back_white = 0x7f080b77;
  public static final int notification_action_background = 0x7f080baf;
  public static final int notification_bg = 0x7f080bb0;
  public static final int notification_bg_low = 0x7f080bb1;
  public static final int notification_bg_low_normal = 0x7f080bb2;
  public static final int notification_bg_low_pressed = 0x7f080bb3;
  public static final int notification_bg_normal = 0x7f080bb4;
  public static final int notification_bg_normal_pressed = 0x7f080bb5;
  public static final int notification_icon_background = 0x7f080bb6;
  public static final int notification_template_icon_bg = 0x7f080bb8;
  public static final int notification_template_icon_low_bg = 0x7f080bb9;
  public static final int notification_tile_bg = 0x7f080bba;
  public static final int notify_panel_notification_icon_bg = 0x7f080bbb;
  public static final int photostrim_tag_loading_icon_cycle = 0x7f080c0a;
  public static final int photostrim_tag_loading_icon_error = 0x7f080c0b;
  public static final int photostrim_tag_loading_icon_ok = 0x7f080c0c;
  public static final int photostrim_tag_loading_progress_bg = 0x7f080c0d;
  public static final int photostrim_tag_loading_progress_fg = 0x7f080c0e;
  public static final int photostrim_tag_progress_green = 0x7f080c0f;
  public static final int photostrim_tag_progress_white = 0x7f080c10;
  public static final int photostrim_tag_trimphoto_loading_bg = 0x7f080c11;
  public static final int poster_card_half_transparent = 0x7f080c8d;
  public static final int progress_bg = 0x7f080ca4;
  public static final int recommended_following = 0x7f080cd8;
  public static final int record_save_check = 0x7f080ce4;
  public static final int red_point = 0x7f080cef;
  public static final int replay_pause = 0x7f080cf4;
  public static final int replay_start = 0x7f080cf5;
  public static final int save_uncheck = 0x7f080d00;
  public static final int search_delete_icon = 0x7f080d1f;
  public static final int selector_tag_bg = 0x7f080d58;
  public static final int shape_letter_im_quick_bg = 0x7f080d7f;
  public static final int start_up_live_btn_selector = 0x7f080ed4;
  public static final int start_up_live_selector = 0x7f080ed5;
  /**
   * This name contains "test" but is an ordinary handle in the same type range. Nothing in this
   * class treats it differently from the others.
   */
  public static final int test_custom_background = 0x7f080f18;
  public static final int tooltip_frame_dark = 0x7f080f27;
  public static final int tooltip_frame_light = 0x7f080f28;
  public static final int top_back_instagram = 0x7f080f2a;
  public static final int treasure_follow_icon = 0x7f080f62;
  /**
   * This group uses a "tw__" prefix with a double underscore, and callers must keep that spelling.
   * Indices 0xf64 to 0xf6c run without gaps, nine entries. They are followed by a jump to 0xf96,
   * where the rule about gaps holds again.
   */
  public static final int tw__btn_composer_tweet = 0x7f080f64;
  public static final int tw__composer_close = 0x7f080f65;
  public static final int tw__composer_logo_blue = 0x7f080f66;
  public static final int tw__composer_logo_white = 0x7f080f67;
  public static final int tw__ic_logo_default = 0x7f080f68;
  public static final int tw__login_btn = 0x7f080f69;
  public static final int tw__login_btn_default = 0x7f080f6a;
  public static final int tw__login_btn_disabled = 0x7f080f6b;
  public static final int tw__login_btn_pressed = 0x7f080f6c;
  public static final int video_border = 0x7f080f96;
  /**
   * This is the highest index declared, 0xff0, which is still far below the 16-bit entry limit of
   * 0xffff. All fields stay within type 0x08, so no value here can be mistaken for another
   * resource type's handle.
   */
  public static final int woman = 0x7f080ff0;

  /**
   * The private constructor blocks instances. Together with the final class, it keeps this a pure
   * holder of constants that is read only through static access.
   */
  private R$drawable() {}
}

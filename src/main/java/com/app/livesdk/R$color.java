package com.app.livesdk;

/**
 * Holds the integer IDs of the color resources, one static field per color. Each ID follows the
 * Android resource layout 0xPPTTEEEE: package byte 0x7f, type byte 0x06 (shared by every entry
 * here) and a 16-bit entry index. For example, 0x7f06001a is entry 0x001a of this type. Fields
 * with an initializer are compile-time constants, so other classes copy their values in at build
 * time. Fields assigned in the static block are read at run time instead. Changing an ID therefore
 * needs the callers rebuilt for the first kind but not the second.
 */
public final class R$color {
  /**
   * Blank final, assigned only in the static initializer. It is therefore not a compile-time
   * constant: it cannot be used as a switch case label or an annotation value, and callers read
   * the field at run time. Its value 2131099648 equals 0x7f060000, entry 0 of this type.
   */
  public static final int B3B4B3;

  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;

  public static final int abc_btn_colored_borderless_text_material = 0x7f060003;

  public static final int abc_btn_colored_text_material = 0x7f060004;

  public static final int abc_color_highlight_material = 0x7f060005;

  public static final int abc_decor_view_status_guard = 0x7f060006;

  public static final int abc_decor_view_status_guard_light = 0x7f060007;

  public static final int abc_hint_foreground_material_dark = 0x7f060008;

  public static final int abc_hint_foreground_material_light = 0x7f060009;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000a;

  public static final int abc_primary_text_disable_only_material_light = 0x7f06000b;

  public static final int abc_primary_text_material_dark = 0x7f06000c;

  public static final int abc_primary_text_material_light = 0x7f06000d;

  public static final int abc_search_url_text = 0x7f06000e;

  public static final int abc_search_url_text_normal = 0x7f06000f;

  public static final int abc_search_url_text_pressed = 0x7f060010;

  public static final int abc_search_url_text_selected = 0x7f060011;

  public static final int abc_secondary_text_material_dark = 0x7f060012;

  public static final int abc_secondary_text_material_light = 0x7f060013;

  public static final int abc_tint_btn_checkable = 0x7f060014;

  public static final int abc_tint_default = 0x7f060015;

  public static final int abc_tint_edittext = 0x7f060016;

  public static final int abc_tint_seek_thumb = 0x7f060017;

  public static final int abc_tint_spinner = 0x7f060018;

  public static final int abc_tint_switch_track = 0x7f060019;

  public static final int accent_material_dark = 0x7f06001a;

  public static final int accent_material_light = 0x7f06001b;

  public static final int act_bag_title = 0x7f06001c;

  public static final int admin_forbid_color = 0x7f06001d;

  public static final int admin_text_color_normal = 0x7f06001e;

  public static final int admin_text_color_pressed = 0x7f06001f;

  public static final int anchor_levelup_chest = 0x7f060020;

  public static final int androidx_core_ripple_material_light = 0x7f060021;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f060022;

  public static final int announce_msg_color = 0x7f060023;

  public static final int ar_game_H5_load_bg = 0x7f060024;

  public static final int background_floating_material_dark = 0x7f060025;

  public static final int background_floating_material_light = 0x7f060026;

  public static final int background_material_dark = 0x7f060027;

  public static final int background_material_light = 0x7f060028;

  public static final int bag_menu_card = 0x7f060029;

  public static final int bag_menu_chatroom_pop = 0x7f06002a;

  public static final int bag_menu_danmakucolor = 0x7f06002b;

  public static final int bag_menu_dialogborder = 0x7f06002c;

  public static final int bag_menu_freedanmaku = 0x7f06002d;

  public static final int bag_menu_gift = 0x7f06002e;

  public static final int bag_menu_headborder = 0x7f06002f;

  /**
   * Blank final set in the static block to 2131099696, which is 0x7f060030. That value sits
   * between bag_menu_headborder (0x7f06002f) and bag_menu_others (0x7f060031), so the entry order
   * stays continuous.
   */
  public static final int bag_menu_join;

  public static final int bag_menu_others = 0x7f060031;

  public static final int bag_menu_person_dress = 0x7f060032;

  public static final int bag_menu_popstyle = 0x7f060033;

  public static final int bag_menu_special_name = 0x7f060034;

  public static final int balck = 0x7f060035;

  public static final int bg_christmas_dialog = 0x7f060036;

  public static final int bg_group_tag = 0x7f060037;

  public static final int bg_ins_img = 0x7f060038;

  /**
   * Assigned later to 2131099705 (0x7f060039). Like every blank final here, it cannot appear in a
   * switch case label.
   */
  public static final int bg_progress_sticker_download;

  public static final int bg_stickers_scroll;

  public static final int bg_title = 0x7f06003b;

  public static final int bg_video = 0x7f06003c;

  /**
   * Set in the static block to 2131099709 (0x7f06003d), between bg_video (0x7f06003c) and
   * black_00666666 (0x7f06003f).
   */
  public static final int black;

  public static final int black99;

  public static final int black_00666666 = 0x7f06003f;

  public static final int black_0A000000 = 0x7f060040;

  public static final int black_181818;

  public static final int black_33 = 0x7f060042;

  public static final int black_33000000 = 0x7f060043;

  public static final int black_4D000000 = 0x7f060044;

  public static final int black_4D333333 = 0x7f060045;

  public static final int black_A0 = 0x7f060046;

  public static final int black_C8C8C8 = 0x7f060047;

  public static final int black_E3E3E3 = 0x7f060048;

  public static final int black_E8E8E8 = 0x7f060049;

  public static final int black_F5F5F5 = 0x7f06004a;

  public static final int black_F5F6FA = 0x7f06004b;

  public static final int black_F6F7F9 = 0x7f06004c;

  public static final int black_F9F9F9 = 0x7f06004d;

  public static final int black_gold = 0x7f06004e;

  public static final int blacklist_text_color_normal = 0x7f06004f;

  public static final int blacklist_text_color_pressed = 0x7f060050;

  public static final int blue = 0x7f060051;

  public static final int border_sticker_item = 0x7f060052;

  public static final int border_sticker_item_new = 0x7f060053;

  public static final int bright_foreground_disabled_material_dark = 0x7f060054;

  public static final int bright_foreground_disabled_material_light = 0x7f060055;

  public static final int bright_foreground_inverse_material_dark = 0x7f060056;

  public static final int bright_foreground_inverse_material_light = 0x7f060057;

  public static final int bright_foreground_material_dark = 0x7f060058;

  public static final int bright_foreground_material_light = 0x7f060059;

  /**
   * Each name must map to exactly one ID, and two fields must never share an ID. Resources are
   * resolved by the number, so a duplicate would make both names load the same color.
   */
  public static final int button_material_dark = 0x7f06005f;

  public static final int button_material_light = 0x7f060060;

  public static final int cannot_up_live_color;

  public static final int cardview_dark_background = 0x7f060062;

  public static final int cardview_light_background = 0x7f060063;

  public static final int cardview_shadow_end_color = 0x7f060064;

  public static final int cardview_shadow_start_color = 0x7f060065;

  public static final int chat_group_msg_color = 0x7f060066;

  public static final int chat_letter_bg = 0x7f060067;

  public static final int chat_msg_color;

  public static final int chat_new_group_name_color = 0x7f06006b;

  public static final int chat_new_top_group_msg_color = 0x7f06006c;

  public static final int chat_play_line = 0x7f06006d;

  public static final int chat_unfollow_tab = 0x7f06006e;

  public static final int chat_unfollow_tab_underline = 0x7f06006f;

  public static final int check_dialog_bottom_color = 0x7f060070;

  public static final int check_in_tab_text_color = 0x7f060071;

  public static final int checkbox_themeable_attribute_color = 0x7f060072;

  public static final int chest_view_bg = 0x7f060073;

  /**
   * Set in the static block to 2131099766 (0x7f060076). The name spells a color value, but only
   * the resource lookup decides the color that is drawn.
   */
  public static final int color_0E44D8;

  public static final int color_15D99D1DFF = 0x7f060078;

  public static final int color_1AF2521DFF = 0x7f06007a;

  public static final int color_262626 = 0x7f06007c;

  public static final int color_28292E = 0x7f06007f;

  public static final int color_7142ff = 0x7f060088;

  public static final int color_797979 = 0x7f06008a;

  public static final int color_7B7B7B = 0x7f06008b;

  public static final int color_9D1DFF;

  public static final int color_BABABA = 0x7f060090;

  public static final int color_D7D7D7 = 0x7f060092;

  public static final int color_D99D1DFF = 0x7f060093;

  public static final int color_F2000000 = 0x7f060096;

  public static final int color_F8F0FF = 0x7f060098;

  public static final int color_FF9C17 = 0x7f06009a;

  public static final int color_accent = 0x7f0600a4;

  public static final int color_anchor_sign_highlevel = 0x7f0600a6;

  public static final int color_anchor_sign_normal = 0x7f0600a7;

  public static final int color_c261ff = 0x7f0600a8;

  public static final int color_chat_message_list_forbid;

  public static final int color_chat_message_list_function;

  public static final int color_chat_message_list_guardin;

  public static final int color_chat_message_list_guide;

  public static final int color_chat_message_list_normal = 0x7f0600ad;

  public static final int color_chat_message_list_office;

  public static final int color_checkin_day = 0x7f0600af;

  public static final int color_e6ffffff = 0x7f0600b0;

  public static final int color_family_head_bg = 0x7f0600b1;

  public static final int color_ff051F3C = 0x7f0600b2;

  public static final int color_ff7c008f = 0x7f0600b3;

  public static final int color_ff7f7f7f = 0x7f0600b4;

  public static final int color_follow_live_no = 0x7f0600b5;

  public static final int color_gender_female = 0x7f0600b6;

  public static final int color_gender_male = 0x7f0600b7;

  public static final int color_gender_secret = 0x7f0600b8;

  public static final int color_gift_frament_tab_title_normal;

  public static final int color_gift_frament_tab_title_selected;

  public static final int color_order_signed = 0x7f0600bc;

  public static final int color_pet_background;

  public static final int color_pet_btn_enable;

  public static final int color_pet_decorate_bg1 = 0x7f0600bf;

  public static final int color_pet_decorate_bg2 = 0x7f0600c0;

  public static final int color_pet_suit;

  public static final int color_plate_txt_normal = 0x7f0600c2;

  public static final int color_policy_info_agree_textcolor = 0x7f0600c3;

  public static final int color_primary = 0x7f0600c4;

  public static final int color_primary_dark = 0x7f0600c5;

  public static final int color_search = 0x7f0600c7;

  public static final int color_style_base = 0x7f0600c8;

  public static final int color_tab_text_normal = 0x7f0600c9;

  public static final int color_tab_text_select = 0x7f0600ca;

  public static final int color_tag_unselect = 0x7f0600cb;

  public static final int color_text_style_base = 0x7f0600cc;

  public static final int color_text_theme = 0x7f0600cd;

  public static final int color_text_theme_gray = 0x7f0600ce;

  public static final int color_theme1_00 = 0x7f0600cf;

  public static final int color_theme1_14 = 0x7f0600d0;

  public static final int color_theme1_1a = 0x7f0600d1;

  public static final int color_theme1_21 = 0x7f0600d2;

  public static final int color_theme1_24 = 0x7f0600d3;

  public static final int color_theme1_33 = 0x7f0600d4;

  public static final int color_theme1_4D = 0x7f0600d5;

  public static final int color_theme1_66 = 0x7f0600d6;

  public static final int color_theme1_7F = 0x7f0600d7;

  public static final int color_theme1_80 = 0x7f0600d8;

  public static final int color_theme1_E6 = 0x7f0600d9;

  public static final int color_theme1_bd = 0x7f0600da;

  public static final int color_theme1_cc = 0x7f0600db;

  public static final int color_theme1_ff;

  public static final int color_theme_99;

  public static final int color_theme_ff;

  public static final int color_time_base_purple = 0x7f0600e0;

  public static final int color_time_base_yellow = 0x7f0600e1;

  public static final int color_trivia_bg = 0x7f0600e3;

  public static final int color_trivia_timeline_left = 0x7f0600e4;

  public static final int color_trivia_timeline_right = 0x7f0600e5;

  public static final int color_txt_sp_1 = 0x7f0600e6;

  public static final int color_watch_share_app_name = 0x7f0600e7;

  public static final int color_watch_share_title = 0x7f0600e8;

  public static final int color_world_country_select = 0x7f0600ea;

  public static final int color_world_country_unselect = 0x7f0600eb;

  public static final int common_btn_full_text_color = 0x7f0600fd;

  public static final int common_color_button;

  public static final int common_google_signin_btn_text_dark = 0x7f0600ff;

  public static final int common_google_signin_btn_text_dark_default = 0x7f060100;

  public static final int common_google_signin_btn_text_dark_disabled = 0x7f060101;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f060102;

  public static final int common_google_signin_btn_text_dark_pressed = 0x7f060103;

  public static final int common_google_signin_btn_text_light = 0x7f060104;

  public static final int common_google_signin_btn_text_light_default = 0x7f060105;

  public static final int common_google_signin_btn_text_light_disabled = 0x7f060106;

  public static final int common_google_signin_btn_text_light_focused = 0x7f060107;

  public static final int common_google_signin_btn_text_light_pressed = 0x7f060108;

  public static final int common_google_signin_btn_tint = 0x7f060109;

  public static final int common_grey;

  public static final int common_purple;

  public static final int contact_text_color_normal = 0x7f06010c;

  public static final int contact_text_color_pressed = 0x7f06010d;

  public static final int design_bottom_navigation_shadow_color = 0x7f06010e;

  public static final int design_box_stroke_color = 0x7f06010f;

  public static final int design_dark_default_color_background = 0x7f060110;

  public static final int design_dark_default_color_error = 0x7f060111;

  public static final int design_dark_default_color_on_background = 0x7f060112;

  public static final int design_dark_default_color_on_error = 0x7f060113;

  public static final int design_dark_default_color_on_primary = 0x7f060114;

  public static final int design_dark_default_color_on_secondary = 0x7f060115;

  public static final int design_dark_default_color_on_surface = 0x7f060116;

  public static final int design_dark_default_color_primary = 0x7f060117;

  public static final int design_dark_default_color_primary_dark = 0x7f060118;

  public static final int design_dark_default_color_primary_variant = 0x7f060119;

  public static final int design_dark_default_color_secondary = 0x7f06011a;

  public static final int design_dark_default_color_secondary_variant = 0x7f06011b;

  public static final int design_dark_default_color_surface = 0x7f06011c;

  public static final int design_default_color_background = 0x7f06011d;

  public static final int design_default_color_error = 0x7f06011e;

  public static final int design_default_color_on_background = 0x7f06011f;

  public static final int design_default_color_on_error = 0x7f060120;

  public static final int design_default_color_on_primary = 0x7f060121;

  public static final int design_default_color_on_secondary = 0x7f060122;

  public static final int design_default_color_on_surface = 0x7f060123;

  public static final int design_default_color_primary = 0x7f060124;

  public static final int design_default_color_primary_dark = 0x7f060125;

  public static final int design_default_color_primary_variant = 0x7f060126;

  public static final int design_default_color_secondary = 0x7f060127;

  public static final int design_default_color_secondary_variant = 0x7f060128;

  public static final int design_default_color_surface = 0x7f060129;

  public static final int design_error = 0x7f06012a;

  public static final int design_fab_shadow_end_color = 0x7f06012b;

  public static final int design_fab_shadow_mid_color = 0x7f06012c;

  public static final int design_fab_shadow_start_color = 0x7f06012d;

  public static final int design_fab_stroke_end_inner_color = 0x7f06012e;

  public static final int design_fab_stroke_end_outer_color = 0x7f06012f;

  public static final int design_fab_stroke_top_inner_color = 0x7f060130;

  public static final int design_fab_stroke_top_outer_color = 0x7f060131;

  public static final int design_icon_tint = 0x7f060132;

  public static final int design_snackbar_background_color = 0x7f060133;

  public static final int detail_white;

  public static final int dialog_back = 0x7f060135;

  public static final int dialog_bg = 0x7f060136;

  public static final int dialog_listcolor_selector = 0x7f060137;

  public static final int dialog_right_btn_bg = 0x7f060138;

  public static final int dialog_solid_split_line_color = 0x7f060139;

  public static final int dialog_text_disable = 0x7f06013a;

  public static final int dialog_text_normal = 0x7f06013b;

  public static final int dialog_title_color = 0x7f06013c;

  public static final int dim_foreground_disabled_material_dark = 0x7f06013d;

  public static final int dim_foreground_disabled_material_light = 0x7f06013e;

  public static final int dim_foreground_material_dark = 0x7f06013f;

  public static final int dim_foreground_material_light = 0x7f060140;

  public static final int dimension_card_text_color_normal = 0x7f060141;

  public static final int dimension_card_text_color_selected = 0x7f060142;

  public static final int drawing_game_item_selected = 0x7f060143;

  public static final int drawing_game_item_unselected = 0x7f060144;

  public static final int edit_bg_color = 0x7f060145;

  public static final int edit_item_bg_color = 0x7f060146;

  public static final int email_auto_complete_item_pressed_color = 0x7f060147;

  public static final int error_color_material_dark = 0x7f060148;

  public static final int error_color_material_light = 0x7f060149;

  public static final int fans_msg_color;

  public static final int feature = 0x7f06014b;

  public static final int feature_banner_bg = 0x7f06014c;

  public static final int feature_card_reserve_time_text_color_normal;

  public static final int feature_list_bg = 0x7f06014e;

  public static final int ff414141 = 0x7f06014f;

  public static final int ff42ff;

  public static final int follow_hp_bg = 0x7f060151;

  public static final int follow_list_divider_color = 0x7f060152;

  public static final int follow_msg_color = 0x7f060153;

  public static final int follow_text_color_selector = 0x7f060154;

  public static final int font_net_check_btn = 0x7f060155;

  public static final int forbid_msg_color = 0x7f060156;

  public static final int foreground_material_dark = 0x7f060157;

  public static final int foreground_material_light = 0x7f060158;

  public static final int game_tab_text_color_normal = 0x7f060159;

  public static final int game_tab_text_color_selected = 0x7f06015a;

  public static final int game_tab_textcolor_normal = 0x7f06015b;

  public static final int game_tab_textcolor_selected = 0x7f06015c;

  public static final int game_tab_under_line_color = 0x7f06015d;

  public static final int gender_card_text_color_normal = 0x7f06015e;

  public static final int gender_card_text_color_selected = 0x7f06015f;

  public static final int gender_dialog_text_color_normal = 0x7f060160;

  public static final int gender_dialog_text_color_selected = 0x7f060161;

  public static final int gender_normal = 0x7f060162;

  public static final int gender_radio_text_color_normal = 0x7f060163;

  public static final int gender_radio_text_color_selected = 0x7f060164;

  public static final int gender_selected = 0x7f060165;

  public static final int gift_board_bottom;

  public static final int gift_board_tab = 0x7f060167;

  public static final int gift_board_top = 0x7f060168;

  public static final int gift_select_color = 0x7f060169;

  public static final int gift_select_color_press = 0x7f06016a;

  public static final int gift_teach_tip = 0x7f06016b;

  public static final int gift_txt_color = 0x7f06016c;

  public static final int govoice_star_join;

  public static final int grgray = 0x7f06016e;

  public static final int group_upgrade_bg = 0x7f06016f;

  public static final int group_upgrade_color = 0x7f060170;

  public static final int group_upgrade_purchase_unable_color = 0x7f060171;

  public static final int guild_room_confirm_select_text_bg = 0x7f060172;

  public static final int hidden_color = 0x7f060173;

  public static final int highlighted_text_material_dark = 0x7f060174;

  public static final int highlighted_text_material_light = 0x7f060175;

  public static final int home_country_bar_indicator = 0x7f060176;

  public static final int home_country_bar_line = 0x7f060177;

  public static final int home_country_text_select;

  public static final int home_country_txt_normal;

  public static final int home_tab_text_color_new_normal;

  public static final int home_tab_text_color_new_selected = 0x7f06017c;

  /**
   * The numeric suffix is part of the field name, and callers must use it exactly as written.
   */
  public static final int home_tab_text_color_normal_1555935126 = 0x7f06017e;

  public static final int home_tab_text_color_selected_1556195611 = 0x7f06017f;

  public static final int home_tab_textcolor_normal;

  /**
   * Declared ahead of home_tab_textcolor_selected although its ID (0x7f060182) is one higher.
   * Field order in the source has no effect; only the numeric values matter.
   */
  public static final int home_tab_under_line_color_1556446845 = 0x7f060182;

  public static final int home_tab_textcolor_selected = 0x7f060181;

  public static final int item_bag_dialog_detail_btn = 0x7f060183;

  public static final int item_bag_num = 0x7f060184;

  public static final int item_gift_bag_num = 0x7f060185;

  public static final int join_msg_color = 0x7f060186;

  public static final int join_msg_neaby_color;

  public static final int letter_chat_time_color = 0x7f06018a;

  public static final int lightblue = 0x7f06018b;

  public static final int live_end_diamond_color = 0x7f06018c;

  public static final int live_prepare_text_color_normal = 0x7f06018d;

  public static final int live_prepare_text_color_selected = 0x7f06018e;

  public static final int live_watch_count_color = 0x7f06018f;

  public static final int living_color = 0x7f060190;

  public static final int lm_main_gold_color_1556194416 = 0x7f060191;

  public static final int login_bg = 0x7f060192;

  public static final int login_bg_color = 0x7f060193;

  public static final int login_code_view = 0x7f060194;

  public static final int login_dialog_page_btncolor = 0x7f060195;

  public static final int login_dialog_page_okcolor = 0x7f060196;

  public static final int login_email_tetx_color = 0x7f060197;

  public static final int login_layout_phone_bg_color = 0x7f060198;

  public static final int login_layout_phone_bg_color_pressed = 0x7f060199;

  public static final int login_main_bg = 0x7f06019a;

  public static final int login_regisiter_btn_color = 0x7f06019b;

  public static final int login_regisiter_page_bg = 0x7f06019c;

  public static final int lucky_fentetra_result_title_color = 0x7f06019d;

  public static final int main_button_text_color = 0x7f06019e;

  public static final int main_color = 0x7f06019f;

  public static final int market_text_white_99 = 0x7f0601a4;

  public static final int material_blue_grey_800 = 0x7f0601a5;

  public static final int material_blue_grey_900 = 0x7f0601a6;

  public static final int material_blue_grey_950 = 0x7f0601a7;

  public static final int material_deep_teal_200 = 0x7f0601a8;

  public static final int material_deep_teal_500 = 0x7f0601a9;

  public static final int material_grey_100 = 0x7f0601aa;

  public static final int material_grey_300 = 0x7f0601ab;

  public static final int material_grey_50 = 0x7f0601ac;

  public static final int material_grey_600 = 0x7f0601ad;

  public static final int material_grey_800 = 0x7f0601ae;

  public static final int material_grey_850 = 0x7f0601af;

  public static final int material_grey_900 = 0x7f0601b0;

  public static final int material_on_background_disabled = 0x7f0601b1;

  public static final int material_on_background_emphasis_high_type = 0x7f0601b2;

  public static final int material_on_background_emphasis_medium = 0x7f0601b3;

  public static final int material_on_primary_disabled = 0x7f0601b4;

  public static final int material_on_primary_emphasis_high_type = 0x7f0601b5;

  public static final int material_on_primary_emphasis_medium = 0x7f0601b6;

  public static final int material_on_surface_disabled = 0x7f0601b7;

  public static final int material_on_surface_emphasis_high_type = 0x7f0601b8;

  public static final int material_on_surface_emphasis_medium = 0x7f0601b9;

  public static final int material_on_surface_stroke = 0x7f0601ba;

  public static final int material_slider_active_tick_marks_color = 0x7f0601bb;

  public static final int material_slider_active_track_color = 0x7f0601bc;

  public static final int material_slider_halo_color = 0x7f0601bd;

  public static final int material_slider_inactive_tick_marks_color = 0x7f0601be;

  public static final int material_slider_inactive_track_color = 0x7f0601bf;

  public static final int material_slider_thumb_color = 0x7f0601c0;

  public static final int mine_body_bg = 0x7f0601c1;

  public static final int mine_body_item_bg = 0x7f0601c2;

  public static final int mine_header_bg = 0x7f0601c3;

  public static final int mtrl_bottom_nav_colored_item_tint = 0x7f0601c4;

  public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f0601c5;

  public static final int mtrl_bottom_nav_item_tint = 0x7f0601c6;

  public static final int mtrl_bottom_nav_ripple_color = 0x7f0601c7;

  public static final int mtrl_btn_bg_color_selector = 0x7f0601c8;

  public static final int mtrl_btn_ripple_color = 0x7f0601c9;

  public static final int mtrl_btn_stroke_color_selector = 0x7f0601ca;

  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0601cb;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0601cc;

  public static final int mtrl_btn_text_color_disabled = 0x7f0601cd;

  public static final int mtrl_btn_text_color_selector = 0x7f0601ce;

  public static final int mtrl_btn_transparent_bg_color = 0x7f0601cf;

  public static final int mtrl_calendar_item_stroke_color = 0x7f0601d0;

  public static final int mtrl_calendar_selected_range = 0x7f0601d1;

  public static final int mtrl_card_view_foreground = 0x7f0601d2;

  public static final int mtrl_card_view_ripple = 0x7f0601d3;

  public static final int mtrl_chip_background_color = 0x7f0601d4;

  public static final int mtrl_chip_close_icon_tint = 0x7f0601d5;

  public static final int mtrl_chip_ripple_color = 0x7f0601d6;

  public static final int mtrl_chip_surface_color = 0x7f0601d7;

  public static final int mtrl_chip_text_color = 0x7f0601d8;

  public static final int mtrl_choice_chip_background_color = 0x7f0601d9;

  public static final int mtrl_choice_chip_ripple_color = 0x7f0601da;

  public static final int mtrl_choice_chip_text_color = 0x7f0601db;

  public static final int mtrl_error = 0x7f0601dc;

  public static final int mtrl_fab_bg_color_selector = 0x7f0601dd;

  public static final int mtrl_fab_icon_text_color_selector = 0x7f0601de;

  public static final int mtrl_fab_ripple_color = 0x7f0601df;

  public static final int mtrl_filled_background_color = 0x7f0601e0;

  public static final int mtrl_filled_icon_tint = 0x7f0601e1;

  public static final int mtrl_filled_stroke_color = 0x7f0601e2;

  public static final int mtrl_indicator_text_color = 0x7f0601e3;

  public static final int mtrl_navigation_item_background_color = 0x7f0601e4;

  public static final int mtrl_navigation_item_icon_tint = 0x7f0601e5;

  public static final int mtrl_navigation_item_text_color = 0x7f0601e6;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0601e7;

  public static final int mtrl_outlined_icon_tint = 0x7f0601e8;

  public static final int mtrl_outlined_stroke_color = 0x7f0601e9;

  public static final int mtrl_popupmenu_overlay_color = 0x7f0601ea;

  public static final int mtrl_scrim_color = 0x7f0601eb;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f0601ec;

  public static final int mtrl_tabs_icon_color_selector = 0x7f0601ed;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0601ee;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0601ef;

  public static final int mtrl_tabs_ripple_color = 0x7f0601f0;

  public static final int mtrl_text_btn_text_color_selector = 0x7f0601f1;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7f0601f2;

  public static final int mtrl_textinput_disabled_color = 0x7f0601f3;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0601f4;

  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0601f5;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0601f6;

  public static final int no_follow_bg = 0x7f0601f7;

  public static final int notification_action_color_filter = 0x7f0601f8;

  public static final int notification_icon_bg_color = 0x7f0601f9;

  public static final int notification_material_background_media_default_color = 0x7f0601fa;

  public static final int notify_msg_color = 0x7f0601fb;

  public static final int novice_task_14521dff = 0x7f0601fc;

  public static final int novice_task_505050 = 0x7f0601fd;

  public static final int novice_task_9860F9 = 0x7f0601fe;

  public static final int novice_task_personal_ff28292e = 0x7f0601ff;

  public static final int pink_activity = 0x7f060200;

  public static final int pk_game_again_text_color_selector = 0x7f060201;

  public static final int playground_bottom_bg_color;

  public static final int possible_result_points = 0x7f060203;

  public static final int praise_count_msg_color = 0x7f060204;

  public static final int prerogative_first;

  public static final int prerogative_second;

  public static final int prerogative_third;

  public static final int primary_dark_material_dark = 0x7f060208;

  public static final int primary_dark_material_light = 0x7f060209;

  public static final int primary_material_dark = 0x7f06020a;

  public static final int primary_material_light = 0x7f06020b;

  public static final int primary_text_default_material_dark = 0x7f06020c;

  public static final int primary_text_default_material_light = 0x7f06020d;

  public static final int primary_text_disabled_material_dark = 0x7f06020e;

  public static final int primary_text_disabled_material_light = 0x7f06020f;

  public static final int progress_view_bg_color;

  public static final int progress_view_circle_default_color;

  public static final int progress_view_circle_end_color;

  public static final int progress_view_circle_start_color;

  public static final int radiobutton_themeable_attribute_color = 0x7f060214;

  public static final int ranking_list_divider_color = 0x7f060215;

  public static final int ranking_list_home_tab_textcolor_selected = 0x7f060216;

  public static final int recharge_background = 0x7f060217;

  public static final int recharge_bonus_text;

  public static final int recharge_coin_text = 0x7f060219;

  public static final int recharge_dialog_text = 0x7f06021a;

  public static final int recharge_money_text = 0x7f06021b;

  public static final int recharge_repqir_border = 0x7f06021c;

  public static final int recharge_repqir_text = 0x7f06021d;

  public static final int recharge_text_color_normal = 0x7f06021e;

  public static final int recharge_text_color_pressed = 0x7f06021f;

  public static final int red;

  public static final int registe_policy_url_color = 0x7f060221;

  public static final int register_invalid_tip_color = 0x7f060222;

  public static final int register_line_selected = 0x7f060223;

  public static final int register_line_unselected = 0x7f060224;

  public static final int replay_watch_count_color = 0x7f060225;

  public static final int result_minor_text = 0x7f060226;

  public static final int result_view = 0x7f060227;

  public static final int rippelColor = 0x7f060228;

  public static final int ripple_material_dark = 0x7f060229;

  public static final int ripple_material_light = 0x7f06022a;

  public static final int search_title_back_1 = 0x7f06022b;

  public static final int secondary_text_default_material_dark = 0x7f06022c;

  public static final int secondary_text_default_material_light = 0x7f06022d;

  public static final int secondary_text_disabled_material_dark = 0x7f06022e;

  public static final int secondary_text_disabled_material_light = 0x7f06022f;

  public static final int select_country_item_divider_color = 0x7f060230;

  public static final int selector_admin_btn_text_color = 0x7f060231;

  public static final int selector_blacklist_btn_text_color = 0x7f060232;

  public static final int selector_color_tag = 0x7f060233;

  public static final int selector_contact_btn_text_color = 0x7f060234;

  public static final int selector_dialog_input_report_text_color = 0x7f060235;

  public static final int selector_enable_image_select_text_color = 0x7f060238;

  public static final int selector_gender_dialog_text_color = 0x7f06023a;

  public static final int selector_gender_radio_txt_color = 0x7f06023b;

  public static final int selector_h2h_panel_color;

  public static final int selector_invite_code_btn_color = 0x7f06023d;

  public static final int selector_live_prepare_text_color = 0x7f06023e;

  public static final int selector_rendabex_dialog_select_method_send_color = 0x7f06023f;

  public static final int selector_ranppk_panel_color;

  public static final int selector_recharge_item_text_color = 0x7f060241;

  public static final int selector_tick_marks_color = 0x7f060242;

  public static final int selector_vain_item_text_color = 0x7f060243;

  public static final int setting_letter_off_switch_color = 0x7f060245;

  public static final int setting_letter_switch_color = 0x7f060246;

  public static final int shadow_live_end = 0x7f060247;

  public static final int share_tab_color_select;

  public static final int share_tab_color_un_select;

  public static final int shine_yellow = 0x7f06024a;

  public static final int short_music = 0x7f06024b;

  public static final int short_recod_button = 0x7f06024c;

  public static final int short_recod_button_inner = 0x7f06024d;

  public static final int short_recod_button_recording = 0x7f06024e;

  public static final int short_recoding_inner = 0x7f06024f;

  public static final int short_top_centerline = 0x7f060250;

  public static final int short_top_delline = 0x7f060251;

  public static final int short_top_partline = 0x7f060252;

  public static final int sign_in_timer_color = 0x7f060253;

  public static final int sms_login_button = 0x7f060254;

  public static final int sms_login_txt_color = 0x7f060255;

  /**
   * Entry numbers jump from 0x0255 to 0x02b1 here. IDs only need to be unique within the type and
   * are not required to be contiguous.
   */
  public static final int social_tab_bg_color_selected = 0x7f0602b1;

  public static final int social_tab_text_color_normal = 0x7f0602b2;

  public static final int social_tab_text_color_selected = 0x7f0602b3;

  public static final int standard_color_primary_dark = 0x7f0602b4;

  public static final int status_bar_bg = 0x7f0602b5;

  public static final int status_text = 0x7f0602b6;

  public static final int switch_thumb_disabled_material_dark = 0x7f0602b7;

  public static final int switch_thumb_disabled_material_light = 0x7f0602b8;

  public static final int switch_thumb_material_dark = 0x7f0602b9;

  public static final int switch_thumb_material_light = 0x7f0602ba;

  public static final int switch_thumb_normal_material_dark = 0x7f0602bb;

  public static final int switch_thumb_normal_material_light = 0x7f0602bc;

  public static final int tab_click;

  public static final int tab_pressed_font_color = 0x7f0602be;

  public static final int task_btn_bg = 0x7f0602bf;

  public static final int test_ff171717 = 0x7f0602c0;

  public static final int test_mtrl_calendar_day = 0x7f0602c1;

  public static final int test_mtrl_calendar_day_selected = 0x7f0602c2;

  public static final int textColorPrimaryDark = 0x7f0602c3;

  public static final int text_gray = 0x7f0602c4;

  public static final int text_middle_gray = 0x7f0602c5;

  public static final int texthint_color = 0x7f0602c6;

  public static final int texthint_color2 = 0x7f0602c7;

  public static final int texthint_color4 = 0x7f0602c8;

  public static final int time_base_text_selector = 0x7f0602c9;

  public static final int title_black;

  public static final int tooltip_background_dark = 0x7f0602cb;

  public static final int tooltip_background_light = 0x7f0602cc;

  public static final int top_1 = 0x7f0602cd;

  public static final int top_2 = 0x7f0602ce;

  public static final int top_3 = 0x7f0602cf;

  public static final int topic_tab_text_color_normal;

  public static final int topic_tab_text_color_selected = 0x7f0602d1;

  public static final int transparent;

  public static final int transparent_background = 0x7f0602d4;

  public static final int trivia_dialog_count_bule = 0x7f0602d5;

  public static final int trivia_dialog_hint = 0x7f0602d6;

  public static final int trivia_dialog_title = 0x7f0602d7;

  public static final int vain_text_color_normal = 0x7f0602e3;

  public static final int vain_text_color_pressed = 0x7f0602e4;

  public static final int video_item_title = 0x7f0602e6;

  public static final int video_short_fial_text = 0x7f0602e7;

  public static final int video_short_logding_bg = 0x7f0602e8;

  public static final int viewfinder_mask = 0x7f0602e9;

  public static final int voice_bg;

  public static final int white;

  public static final int white_60 = 0x7f060305;

  public static final int white_80;

  public static final int white_ff = 0x7f060307;

  static {
    // 2131099648 - 2131099648 = 0 gives entry index 0x0000, the lowest ID of this type used here.
    B3B4B3 = 2131099648;
    bag_menu_join = 2131099696;
    bg_progress_sticker_download = 2131099705;
    bg_stickers_scroll = 2131099706;
    black = 2131099709;
    black99 = 2131099710;
    black_181818 = 2131099713;
    cannot_up_live_color = 2131099745;
    chat_msg_color = 2131099752;
    color_0E44D8 = 2131099766;
    color_9D1DFF = 2131099790;
    color_chat_message_list_forbid = 2131099817;
    color_chat_message_list_function = 2131099818;
    color_chat_message_list_guardin = 2131099819;
    color_chat_message_list_guide = 2131099820;
    color_chat_message_list_office = 2131099822;
    color_gift_frament_tab_title_normal = 2131099833;
    color_gift_frament_tab_title_selected = 2131099834;
    color_pet_background = 2131099837;
    color_pet_btn_enable = 2131099838;
    color_pet_suit = 2131099841;
    color_theme1_ff = 2131099868;
    color_theme_99 = 2131099869;
    color_theme_ff = 2131099870;
    // 2131099902 is 0x7f0600fe, which falls between common_btn_full_text_color (0x7f0600fd) and
    // common_google_signin_btn_text_dark (0x7f0600ff).
    common_color_button = 2131099902;
    common_grey = 2131099914;
    common_purple = 2131099915;
    detail_white = 2131099956;
    fans_msg_color = 2131099978;
    feature_card_reserve_time_text_color_normal = 2131099981;
    ff42ff = 2131099984;
    gift_board_bottom = 2131100006;
    govoice_star_join = 2131100013;
    home_country_text_select = 2131100024;
    home_country_txt_normal = 2131100025;
    home_tab_text_color_new_normal = 2131100027;
    // 2131100032 is 0x7f060180, one below home_tab_textcolor_selected (0x7f060181).
    home_tab_textcolor_normal = 2131100032;
    join_msg_neaby_color = 2131100039;
    playground_bottom_bg_color = 2131100162;
    prerogative_first = 2131100165;
    prerogative_second = 2131100166;
    prerogative_third = 2131100167;
    progress_view_bg_color = 2131100176;
    progress_view_circle_default_color = 2131100177;
    progress_view_circle_end_color = 2131100178;
    progress_view_circle_start_color = 2131100179;
    recharge_bonus_text = 2131100184;
    red = 2131100192;
    selector_h2h_panel_color = 2131100220;
    selector_ranppk_panel_color = 2131100224;
    share_tab_color_select = 2131100232;
    share_tab_color_un_select = 2131100233;
    tab_click = 2131100349;
    title_black = 2131100362;
    topic_tab_text_color_normal = 2131100368;
    transparent = 2131100371;
    voice_bg = 2131100406;
    white = 2131100420;
    // 2131100422 is 0x7f060306, between white_60 (0x7f060305) and white_ff (0x7f060307).
    white_80 = 2131100422;
  }

  /**
   * The private constructor prevents instances; the class only exposes static IDs.
   */
  private R$color() {}
}

package com.app.homepage;

/**
 * Excerpt of a generated class that holds drawable resource ids. This part lists the
 * ids for PK game, profile, recharge, say-hi, sharing and shape drawables.
 */
public final class R$drawable {
  /**
   * Each id packs three fields in the standard Android layout 0xPPTTEEEE: package byte, type byte,
   * then entry index. For this first id that gives package 0x7f, type 0x08 (drawable) and entry
   * 0x0c1b, which is 3099. Every value in this class keeps the same 0x7f08 upper half, so only the
   * low 16 bits tell two drawables apart.
   */
  public static final int pk_bluelist_two = 0x7f080c1b;
  /**
   * These are compile-time constants, so javac copies the number into every class that reads one.
   * A class compiled against an older value keeps that old number until it is recompiled too. For
   * the same reason the ids can be used as switch case labels.
   */
  public static final int pk_button_bg = 0x7f080c1c;
  public static final int pk_countdown = 0x7f080c1d;
  public static final int pk_end_battle_bg = 0x7f080c1e;
  public static final int pk_end_bottom_bg = 0x7f080c1f;
  public static final int pk_end_progress_background = 0x7f080c20;
  public static final int pk_game_again_btn_bg = 0x7f080c21;
  public static final int pk_game_again_item_bg = 0x7f080c22;
  public static final int pk_game_again_item_border = 0x7f080c23;
  public static final int pk_game_again_layout_bg = 0x7f080c24;
  public static final int pk_game_again_lose_icon = 0x7f080c25;
  public static final int pk_game_again_win_icon = 0x7f080c26;
  public static final int pk_game_dissmiss_live_reject_invite_check_bg = 0x7f080c27;
  public static final int pk_game_end_top_lose_bg = 0x7f080c28;
  public static final int pk_game_end_top_vs_bg = 0x7f080c29;
  public static final int pk_game_end_top_win_bg = 0x7f080c2a;
  public static final int pk_game_loading_bg = 0x7f080c2b;
  public static final int pk_light = 0x7f080c2c;
  public static final int pk_loading_img = 0x7f080c2d;
  public static final int pk_mute_icon = 0x7f080c2e;
  public static final int pk_my_top_back = 0x7f080c2f;
  public static final int pk_nonscreen_background = 0x7f080c30;
  public static final int pk_nonscreen_background_center = 0x7f080c31;
  public static final int pk_nonscreen_crit_process_horizontal = 0x7f080c32;
  public static final int pk_nonscreen_process_horizontal = 0x7f080c33;
  public static final int pk_nonscreen_vs = 0x7f080c34;
  public static final int pk_notmuted__icon = 0x7f080c35;
  public static final int pk_other_top_back = 0x7f080c36;
  public static final int pk_pink_frame_one = 0x7f080c37;
  public static final int pk_pink_frame_two = 0x7f080c38;
  public static final int pk_pinklist_one = 0x7f080c39;
  public static final int pk_pinklist_two = 0x7f080c3a;
  public static final int pk_ridicule_icon = 0x7f080c3b;
  public static final int pk_sendgift_icon = 0x7f080c3c;
  public static final int pk_suser_info = 0x7f080c3d;
  public static final int pk_suser_info_left = 0x7f080c3e;
  public static final int pk_top_my_three_back = 0x7f080c3f;
  public static final int pk_top_other_three_back = 0x7f080c40;
  public static final int pk_winnumber_my_ico = 0x7f080c41;
  public static final int pk_winnumber_ohter_ico = 0x7f080c42;
  public static final int pk_winnumber_zero_ico = 0x7f080c43;
  public static final int pk_yuser_info = 0x7f080c44;
  public static final int pk_yuser_info_right = 0x7f080c45;
  public static final int rendabex_draw;
  public static final int rendabex_lose;
  /**
   * This field is declared out of name order. Its value still sits where its name sorts: between
   * rendabex_host_select_fullscreen_against_top_icon (0x7f080c67) and
   * rendabex_host_select_fullscreen_self_top_icon (0x7f080c69). The id comes from the value alone,
   * so moving the declaration changes nothing.
   */
  public static final int rendabex_host_select_fullscreen_button_background=0x7f080c68;
  public static final int rendabex_bg=0x7f080c46;
  public static final int rendabex_chatbutton_again=0x7f080c47;
  public static final int rendabex_chatbutton_gift=0x7f080c48;
  public static final int rendabex_dialog_select_method_bg=0x7f080c49;
  public static final int rendabex_dissmiss_battle_emoji_icon=0x7f080c4a;
  public static final int rendabex_dissmiss_countdown_bg=0x7f080c4b;
  public static final int rendabex_dissmiss_first_setting_title_bg=0x7f080c4c;
  public static final int rendabex_dissmiss_friends_emoji_icon=0x7f080c4d;
  public static final int rendabex_dissmiss_live_accept_bg=0x7f080c4e;
  public static final int rendabex_dissmiss_live_accept_icon=0x7f080c4f;
  public static final int rendabex_dissmiss_live_checkbox_normal=0x7f080c50;
  public static final int rendabex_dissmiss_live_checkbox_select_icon=0x7f080c51;
  public static final int rendabex_dissmiss_live_first_setting_cancel_bg=0x7f080c52;
  public static final int rendabex_dissmiss_live_first_setting_determine_bg=0x7f080c53;
  public static final int rendabex_dissmiss_live_first_setting_tip_close=0x7f080c54;
  public static final int rendabex_dissmiss_live_first_tip_bg=0x7f080c55;
  public static final int rendabex_dissmiss_live_reject_bg=0x7f080c56;
  public static final int rendabex_dissmiss_live_reject_icon=0x7f080c57;
  public static final int rendabex_dissmiss_live_setting_bg=0x7f080c58;
  public static final int rendabex_dissmiss_live_title_bg=0x7f080c59;
  public static final int rendabex_end_lose=0x7f080c5b;
  public static final int rendabex_end_tie=0x7f080c5c;
  public static final int rendabex_end_win=0x7f080c5d;
  public static final int rendabex_host_fullscreen_against_avatar_img=0x7f080c5e;
  public static final int rendabex_host_fullscreen_stroke_bg=0x7f080c5f;
  public static final int rendabex_host_no_select_host_tag_bg=0x7f080c60;
  public static final int rendabex_host_random_stroke_bg=0x7f080c61;
  public static final int rendabex_host_secrate_avatar_img=0x7f080c62;
  public static final int rendabex_host_select_add_default_avatar=0x7f080c63;
  public static final int rendabex_host_select_contribution_icon=0x7f080c64;
  public static final int rendabex_host_select_contribution_nortalio_icon=0x7f080c65;
  public static final int rendabex_host_select_empty_friends_tip_image=0x7f080c66;
  public static final int rendabex_host_select_fullscreen_against_top_icon=0x7f080c67;
  public static final int rendabex_host_select_fullscreen_self_top_icon=0x7f080c69;
  public static final int rendabex_host_select_person_battle_bg=0x7f080c6a;
  public static final int rendabex_host_select_person_diamond=0x7f080c6b;
  public static final int rendabex_host_select_person_dim_layer_bg=0x7f080c6c;
  public static final int rendabex_host_select_person_host_tag_bg=0x7f080c6d;
  public static final int rendabex_host_select_person_hot=0x7f080c6e;
  public static final int rendabex_host_select_person_online_status_bg=0x7f080c6f;
  public static final int rendabex_host_select_random_against_top_icon=0x7f080c70;
  public static final int rendabex_host_select_random_battle_icon=0x7f080c71;
  public static final int rendabex_host_select_random_button_background=0x7f080c72;
  public static final int rendabex_host_select_random_default_avatar=0x7f080c73;
  public static final int rendabex_host_select_random_self_top_icon=0x7f080c74;
  public static final int rendabex_host_select_rank_icon=0x7f080c75;
  public static final int rendabex_host_select_rank_nortalio_icon=0x7f080c76;
  public static final int rendabex_host_select_setting_icon=0x7f080c77;
  public static final int rendabex_host_select_setting_nortalio_icon=0x7f080c78;
  public static final int rendabex_host_select_toolbar_bg=0x7f080c79;
  public static final int rendabex_host_select_toolbar_button_bg=0x7f080c7a;
  public static final int rendabex_match=0x7f080c7c;
  public static final int rendabex_online=0x7f080c7d;
  public static final int rendabex_out=0x7f080c7e;
  public static final int rendabex_rank_pk_h2h_btn_bg=0x7f080c7f;
  public static final int rendabex_rank_score_icon=0x7f080c80;
  public static final int rendabex_win;
  public static final int planet_crown = 0x7f080c82;
  public static final int planet_progress_info = 0x7f080c83;
  public static final int planet_step_one_no_result = 0x7f080c84;
  /**
   * In this list the ids rise in the character order of the names, and '_' sorts before any
   * lowercase letter. So play_user_bg (0x7f080c85) comes before
   * player_controller_video_progress_thumb_2 (0x7f080c86), even though "player" reads as the
   * longer word.
   */
  public static final int play_user_bg = 0x7f080c85;
  public static final int player_controller_video_progress_thumb_2 = 0x7f080c86;
  public static final int player_controller_video_progress_thumb_press = 0x7f080c87;
  public static final int popup_close_img = 0x7f080c88;
  public static final int popup_thanksgiving_cover = 0x7f080c89;
  public static final int popup_thanksgiving_popup = 0x7f080c8a;
  public static final int popup_thanksgiving_popup_lefe = 0x7f080c8b;
  public static final int popup_thanksgiving_popup_right = 0x7f080c8c;
  public static final int poster_card_half_transparent = 0x7f080c8d;
  public static final int prepare_beauty_icon = 0x7f080c8e;
  public static final int prepare_beauty_seekbar_bg = 0x7f080c8f;
  public static final int prepare_beauty_seekbar_middle = 0x7f080c90;
  public static final int prepare_beauty_seekbar_thum = 0x7f080c91;
  public static final int prepare_live_bg_beam = 0x7f080c92;
  public static final int preview_btn_bg = 0x7f080c93;
  public static final int preview_un_btn_bg = 0x7f080c94;
  public static final int prg_sound = 0x7f080c95;
  public static final int profile_aboutme = 0x7f080c96;
  public static final int profile_chat_ico;
  public static final int profile_fam = 0x7f080c98;
  public static final int profile_follow_ico = 0x7f080c99;
  public static final int profile_follow_yes_ico = 0x7f080c9a;
  public static final int profile_follow_yes_ico_big = 0x7f080c9b;
  public static final int profile_gender_bg = 0x7f080c9c;
  public static final int profile_impression = 0x7f080c9d;
  public static final int profile_information = 0x7f080c9e;
  public static final int profile_interests = 0x7f080c9f;
  public static final int profile_popup_background = 0x7f080ca0;
  public static final int profile_recommend_ico = 0x7f080ca1;
  public static final int profile_replay_ico = 0x7f080ca2;
  public static final int progress_bg = 0x7f080ca4;
  public static final int progress_contacts_new = 0x7f080ca5;
  public static final int progress_indeterminate_contacts = 0x7f080ca6;
  public static final int progress_indeterminate_horizontal = 0x7f080ca7;
  public static final int progress_short_video_style = 0x7f080ca8;
  public static final int progressbar_seekbar = 0x7f080ca9;
  public static final int purple_into = 0x7f080caa;
  public static final int qiyu_in_bg = 0x7f080cab;
  public static final int radiu_50_4c333333_bg = 0x7f080cac;
  public static final int radiu_50_pink_bg = 0x7f080cad;
  public static final int rank_pk_card_bg = 0x7f080cae;
  public static final int rank_pk_card_tip = 0x7f080caf;
  public static final int rank_pk_card_tip_arrow = 0x7f080cb0;
  public static final int rank_pk_end_again_drawable = 0x7f080cb1;
  public static final int rank_pk_end_placeholder_defeat = 0x7f080cb2;
  public static final int rank_pk_end_placeholder_draw = 0x7f080cb3;
  public static final int rank_pk_end_placeholder_victory = 0x7f080cb4;
  public static final int rank_pk_enrtry_icon = 0x7f080cb5;
  public static final int rank_pk_grading_icon = 0x7f080cb6;
  public static final int rank_pk_guide_icon_close = 0x7f080cb7;
  public static final int rank_pk_match_drawable = 0x7f080cb8;
  public static final int rank_pk_pannel_bg = 0x7f080cb9;
  public static final int ranking_list_bg = 0x7f080cba;
  public static final int rec_progress = 0x7f080cbb;
  public static final int rechage_vietnam_bank = 0x7f080cbc;
  public static final int recharge_9_gear_shape = 0x7f080cbd;
  public static final int recharge_clock = 0x7f080cbe;
  public static final int recharge_first_bg = 0x7f080cbf;
  public static final int recharge_google_pay = 0x7f080cc0;
  public static final int recharge_huawei_iap = 0x7f080cc1;
  public static final int recharge_mini_tips_gold = 0x7f080cc2;
  public static final int recharge_minni_tips_four = 0x7f080cc3;
  public static final int recharge_minni_tips_one = 0x7f080cc4;
  public static final int recharge_minni_tips_three = 0x7f080cc5;
  public static final int recharge_minni_tips_two = 0x7f080cc6;
  public static final int recharge_optional_icon = 0x7f080cc7;
  public static final int recharge_ptm_icon = 0x7f080cc8;
  public static final int recharge_record = 0x7f080cc9;
  public static final int recharge_top_mini_bg = 0x7f080cca;
  public static final int recharge_top_shape_coins = 0x7f080ccb;
  public static final int recharge_top_shape_record = 0x7f080ccc;
  public static final int recharge_tw_arrow = 0x7f080ccd;
  public static final int recharge_tw_tip_bg = 0x7f080cce;
  public static final int recharge_vietnam_card = 0x7f080ccf;
  public static final int recommend_button_shape = 0x7f080cd0;
  public static final int recommend_card_default_avatar = 0x7f080cd1;
  public static final int recommend_for_you_left_icon = 0x7f080cd2;
  public static final int recommend_for_you_right_icon = 0x7f080cd3;
  public static final int recommend_for_you_switch_bg = 0x7f080cd4;
  public static final int recommend_selected = 0x7f080cd5;
  public static final int recommend_selected_on = 0x7f080cd6;
  public static final int recommended_followers = 0x7f080cd7;
  public static final int recommended_following = 0x7f080cd8;
  public static final int recommended_like = 0x7f080cd9;
  public static final int recommended_likes = 0x7f080cda;
  public static final int recommended_live = 0x7f080cdb;
  public static final int recommended_unfollow = 0x7f080cdc;
  public static final int recomment_foryou_title_bg = 0x7f080cdd;
  public static final int record_again = 0x7f080cde;
  public static final int record_back_icon = 0x7f080cdf;
  public static final int record_btn_bg = 0x7f080ce0;
  public static final int record_btn_circle = 0x7f080ce1;
  public static final int record_progress = 0x7f080ce2;
  public static final int record_progress_second = 0x7f080ce3;
  public static final int record_save_check = 0x7f080ce4;
  public static final int record_screen_off_dialog_bg = 0x7f080ce5;
  public static final int record_screen_off_dialog_cancel = 0x7f080ce6;
  public static final int record_screen_off_dialog_ok = 0x7f080ce7;
  public static final int record_screen_setting_icon = 0x7f080ce8;
  public static final int records_handy_chest = 0x7f080ce9;
  public static final int rectangle = 0x7f080cea;
  /**
   * Digits in a name are ordered as characters, not as numbers. So red_dot_10 (0x7f080ceb) gets a
   * lower id than red_dot_8 (0x7f080cec). Code that expects ids to rise with the number in the
   * name would get them in the wrong order here.
   */
  public static final int red_dot_10 = 0x7f080ceb;
  public static final int red_dot_8 = 0x7f080cec;
  public static final int red_heart_icon = 0x7f080ced;
  public static final int red_message = 0x7f080cee;
  public static final int red_point = 0x7f080cef;
  public static final int register_edit_profile_avatar_icon = 0x7f080cf0;
  public static final int register_edit_profile_refresh_icon = 0x7f080cf1;
  public static final int register_warn_icon = 0x7f080cf2;
  public static final int replay_end_video_item_bg = 0x7f080cf3;
  public static final int replay_pause = 0x7f080cf4;
  public static final int replay_start = 0x7f080cf5;
  public static final int report_black_ico = 0x7f080cf6;
  public static final int report_white_ico = 0x7f080cf7;
  public static final int rich_notice_tip_icon = 0x7f080cf9;
  public static final int right_arrow = 0x7f080cfa;
  public static final int right_dialog_gold_ball = 0x7f080cfb;
  public static final int rule = 0x7f080cfc;
  public static final int rule_icon = 0x7f080cfd;
  public static final int rule_icon_black = 0x7f080cfe;
  public static final int save = 0x7f080cff;
  public static final int save_uncheck = 0x7f080d00;
  public static final int say_hi_banner_colse = 0x7f080d01;
  public static final int say_hi_bottom_bg = 0x7f080d02;
  public static final int say_hi_high_five_bg = 0x7f080d03;
  public static final int say_hi_high_five_button_bg = 0x7f080d04;
  public static final int say_hi_item_bg = 0x7f080d05;
  public static final int say_hi_newuser_ic = 0x7f080d06;
  public static final int say_hi_rank_ic = 0x7f080d07;
  public static final int say_hi_type_bg = 0x7f080d08;
  /**
   * Here too '_' sorts before 'h'. So every say_hi_ entry (0x7f080d01 to 0x7f080d08) has a lower
   * id than every sayhi_ entry (from 0x7f080d09). The two spellings are separate names and
   * separate ids.
   */
  public static final int sayhi_call_button_bg = 0x7f080d09;
  public static final int sayhi_call_button_bg_enable = 0x7f080d0a;
  public static final int sayhi_call_button_bg_unenable = 0x7f080d0b;
  public static final int sayhi_call_button_text_color = 0x7f080d0c;
  public static final int sayhi_call_highfive_ic = 0x7f080d0d;
  public static final int sayhi_call_icon = 0x7f080d0e;
  public static final int sayhi_newuser_sendmessage_bg = 0x7f080d0f;
  public static final int sayhi_sen_message_normal = 0x7f080d10;
  public static final int sayhi_sen_message_select = 0x7f080d11;
  public static final int scan_light = 0x7f080d12;
  /**
   * Character order puts the 5 step after 20 in both runs. score_minus_5 is 0x7f080d16, right
   * after score_minus_20 at 0x7f080d15, and score_plus_5 (0x7f080d1c) comes after score_plus_30
   * (0x7f080d1b). A score-to-drawable lookup therefore has to name each field; it cannot add an
   * offset to score_minus_10 or score_plus_10.
   */
  public static final int score_minus_10 = 0x7f080d13;
  public static final int score_minus_15 = 0x7f080d14;
  public static final int score_minus_20 = 0x7f080d15;
  public static final int score_minus_5 = 0x7f080d16;
  /**
   * The plus run covers 5, 10, 15, 20, 25 and 30, while the minus run above stops at 20. There is
   * no score_minus_25 or score_minus_30 field to pair with the two largest plus values.
   */
  public static final int score_plus_10 = 0x7f080d17;
  public static final int score_plus_15 = 0x7f080d18;
  public static final int score_plus_20 = 0x7f080d19;
  public static final int score_plus_25 = 0x7f080d1a;
  public static final int score_plus_30 = 0x7f080d1b;
  public static final int score_plus_5 = 0x7f080d1c;
  public static final int screen_record_dialog = 0x7f080d1d;
  public static final int search_delete = 0x7f080d1e;
  public static final int search_delete_icon = 0x7f080d1f;
  public static final int search_edit_bg = 0x7f080d20;
  public static final int search_hot = 0x7f080d21;
  public static final int search_icon = 0x7f080d22;
  public static final int search_input_bg = 0x7f080d23;
  public static final int seekbar_progress_bg = 0x7f080d24;
  public static final int seekbar_progress_selector_short_video = 0x7f080d25;
  public static final int seekbar_tailor_bg = 0x7f080d26;
  public static final int seekbar_thumb_bg = 0x7f080d27;
  public static final int seekbar_thumb_selector_short_video = 0x7f080d28;
  public static final int select_arrow = 0x7f080d29;
  public static final int select_item_say_hi_follow = 0x7f080d2a;
  public static final int select_item_say_hi_talk = 0x7f080d2b;
  public static final int selector_admin_dialog_cancel_bg = 0x7f080d2c;
  public static final int selector_admin_dialog_end_bg = 0x7f080d2d;
  public static final int selector_admin_dialog_first_bg = 0x7f080d2e;
  public static final int selector_admin_dialog_hint_bg = 0x7f080d2f;
  public static final int selector_admin_dialog_mid_bg = 0x7f080d30;
  public static final int selector_blacklist_btn_bg = 0x7f080d31;
  public static final int selector_blacklist_dialog_btn_bg = 0x7f080d32;
  public static final int selector_contact_dialog_btn_bg = 0x7f080d33;
  public static final int selector_custom_gift_mall_title = 0x7f080d34;
  public static final int selector_dialog_ridicule_item_bg = 0x7f080d35;
  public static final int selector_dynamic_bg = 0x7f080d36;
  public static final int selector_dynamic_src = 0x7f080d37;
  public static final int selector_filter_point_bg = 0x7f080d38;
  public static final int selector_follow_active = 0x7f080d39;
  public static final int selector_follow_active_src = 0x7f080d3a;
  public static final int selector_follow_dynamic = 0x7f080d3b;
  public static final int selector_follow_dynamic_new = 0x7f080d3c;
  public static final int selector_gender_all_card = 0x7f080d3d;
  public static final int selector_gender_all_dialog_btn_bg = 0x7f080d3e;
  public static final int selector_gender_female_card = 0x7f080d3f;
  public static final int selector_gender_female_dialog_btn_icon = 0x7f080d40;
  public static final int selector_gender_male_card = 0x7f080d41;
  public static final int selector_gender_male_dialog_btn_icon = 0x7f080d42;
  public static final int selector_gender_radio_icon = 0x7f080d43;
  public static final int selector_gold_card_number_reduce = 0x7f080d44;
  public static final int selector_item_recommend_foryou_bg = 0x7f080d45;
  public static final int selector_likes = 0x7f080d46;
  public static final int selector_live_prepare_paid_gold = 0x7f080d47;
  public static final int selector_rendabex_dialog_select_method_send = 0x7f080d49;
  public static final int selector_recharge_item = 0x7f080d4b;
  public static final int selector_register_edit_profile_avatar_bg = 0x7f080d4c;
  public static final int selector_register_recommend_name_bg = 0x7f080d4d;
  public static final int selector_search_tab_bg = 0x7f080d4e;
  public static final int selector_search_tab_color = 0x7f080d4f;
  /**
   * Ids only go up within a listing like this one; they are not contiguous.
   * selector_search_tab_color is 0x7f080d4f and the next name, selector_tag_bg, is 0x7f080d58.
   * Code must not find a neighbouring drawable by adding or subtracting from an id.
   */
  public static final int selector_tag_bg = 0x7f080d58;
  public static final int selector_uplive_end_save_replay = 0x7f080d59;
  public static final int selector_video_follow = 0x7f080d5a;
  public static final int send = 0x7f080d5b;
  public static final int setting = 0x7f080d5c;
  public static final int sevenvcall_seven = 0x7f080d5d;
  public static final int sex_female_bg = 0x7f080d5e;
  public static final int sex_male_bg = 0x7f080d5f;
  public static final int sey_hi_icon_close = 0x7f080d60;
  /**
   * This name starts with "shap_" and not "shape_", so it sorts with shap_sey_hi_moji_right_bg,
   * ahead of every shape_ entry. Look it up by this exact spelling.
   */
  public static final int shap_sey_hi_moji_left_bg;
  public static final int shap_sey_hi_moji_right_bg;
  public static final int shape_anchor_live = 0x7f080d63;
  public static final int shape_bonus_dialog_send_bg = 0x7f080d64;
  public static final int shape_bonus_dialog_user_bg = 0x7f080d65;
  public static final int shape_bonus_gold_left_line = 0x7f080d66;
  public static final int shape_bonus_gold_right_line = 0x7f080d67;
  public static final int shape_cancel_pay_restart_pay = 0x7f080d68;
  public static final int shape_canel_pay_bg;
  public static final int shape_daily_task_bonus_dialog_title_background = 0x7f080d6a;
  public static final int shape_daily_task_dialog_background = 0x7f080d6b;
  public static final int shape_daily_task_normal_dialog_title_background = 0x7f080d6c;
  public static final int shape_divider_identifying = 0x7f080d6d;
  public static final int shape_feature_round = 0x7f080d70;
  public static final int shape_first_gif_pop = 0x7f080d71;
  public static final int shape_first_luck_bg = 0x7f080d72;
  public static final int shape_first_luck_content_bg = 0x7f080d73;
  public static final int shape_fist_luck_dialog_bnt = 0x7f080d74;
  public static final int shape_fist_lucky_card_dialog_bnt = 0x7f080d75;
  public static final int shape_game_tab_selected = 0x7f080d76;
  public static final int shape_game_tab_unselected = 0x7f080d77;
  public static final int shape_gradient_near_intersted = 0x7f080d78;
  public static final int shape_item_dynamic_back_bg;
  public static final int shape_item_dynamic_bg = 0x7f080d7a;
  public static final int shape_item_dynamic_pop = 0x7f080d7b;
  public static final int shape_item_dynamic_pop_cotent = 0x7f080d7c;
  /**
   * shape_letter_im_quick_bg is 0x7f080d7f while the entry above it is 0x7f080d7c. As elsewhere in
   * this class, the difference between two ids says nothing about how far apart their names are.
   */
  public static final int shape_letter_im_quick_bg = 0x7f080d7f;
  public static final int shape_live_return_previous = 0x7f080d80;
  public static final int shape_live_upcover_bg = 0x7f080d81;
  public static final int shape_near_by_round = 0x7f080d82;
  public static final int shape_near_by_say_hi_off_bg = 0x7f080d83;
  public static final int shape_near_by_say_hi_on_bg = 0x7f080d84;
  public static final int shape_near_by_user_itme_head_oval_bg = 0x7f080d85;
  public static final int shape_nearby_tab_selected = 0x7f080d86;
  public static final int shape_new_uplive_end_level_background = 0x7f080d87;
  public static final int shape_new_uplive_end_next_start_background = 0x7f080d88;
  public static final int shape_new_uplive_end_pager_view_background = 0x7f080d89;
  public static final int shape_search_focus = 0x7f080d8b;
  public static final int shape_search_focus_off = 0x7f080d8c;
  public static final int shape_sey_hi_to_web_bg = 0x7f080d8d;
  public static final int shape_shots_gift_thanks = 0x7f080d8e;
  public static final int shape_social_tab_selected = 0x7f080d8f;
  public static final int shape_social_tab_unselected = 0x7f080d90;
  public static final int shape_tab_unselected_new = 0x7f080d91;
  public static final int shape_uplive_cover_text_bg = 0x7f080d92;
  public static final int shape_video_sample = 0x7f080d93;
  public static final int shape_wish_list_pop_bg = 0x7f080d95;
  public static final int share_btn_selector = 0x7f080d96;
  public static final int share_content_bg = 0x7f080d97;
  /**
   * Always reference a drawable through its field and never copy the number into code or data. A
   * later resource build can give the same name a different entry index, and the field is what
   * follows the name.
   */
  public static final int share_facebook = 0x7f080d98;
  public static final int share_fold_icon = 0x7f080d99;
  public static final int share_icon_divider = 0x7f080d9a;
  public static final int share_icon_link = 0x7f080d9b;
  public static final int share_icon_live_message_share_button = 0x7f080d9c;
  public static final int share_icon_live_share_button = 0x7f080d9d;
  public static final int share_icon_live_share_button_big = 0x7f080d9e;
  public static final int share_icon_live_share_button_inner = 0x7f080d9f;
  public static final int share_icon_load_more_grey = 0x7f080da0;
  public static final int share_icon_load_more_white = 0x7f080da1;
  public static final int share_icon_message = 0x7f080da2;
  public static final int share_icon_moments = 0x7f080da3;
  public static final int share_icon_peraonal_page_share_button = 0x7f080da4;
}

package com.app.live;

/**
 * Integer view ids for this app, one public static final int per id name, in name order. Each
 * value packs three fields as 0xPPTTEEEE: the package byte 0x7f, the type byte 0x0a shared by
 * every entry here, and a 16-bit entry index. Package 0x7f keeps these ids apart from the
 * platform's own ids, which use package 0x01. Each field is a constant expression, so Java copies
 * its value into every class that reads it, and the constants can serve as switch case labels. A
 * class built against other values keeps the old numbers until it is rebuilt. A value means
 * something only together with the resource table it was packaged with, so a raw number should not
 * be saved or compared across builds.
 */
public final class R$id {
  /**
   * Worked split of this first value: 0x7f0a19a6 is package 0x7f, type 0x0a and entry 0x19a6,
   * which is 4096 + 2304 + 160 + 6 = 6566. From here each constant is exactly one higher than the
   * one above it, with no gaps and no repeats. Every value in this class is therefore distinct, so
   * a lookup by id cannot mix up two names listed here.
   */
  public static final int tv_photo_send = 0x7f0a19a6;

  public static final int tv_pic_nums = 0x7f0a19a7;

  public static final int tv_plus = 0x7f0a19a8;

  public static final int tv_pop = 0x7f0a19a9;

  public static final int tv_positive = 0x7f0a19aa;

  public static final int tv_post_dynamic_btn = 0x7f0a19ab;

  public static final int tv_pri_desc = 0x7f0a19ac;

  public static final int tv_prise = 0x7f0a19ad;

  public static final int tv_privacy_stranger_content = 0x7f0a19ae;

  public static final int tv_privacy_stranger_title = 0x7f0a19af;

  public static final int tv_privacy_text = 0x7f0a19b0;

  public static final int tv_private_live_off = 0x7f0a19b1;

  public static final int tv_privatelive_coins = 0x7f0a19b2;

  public static final int tv_privatelive_off_coins = 0x7f0a19b3;

  public static final int tv_progress = 0x7f0a19b4;

  public static final int tv_progress_num = 0x7f0a19b5;

  public static final int tv_progress_text = 0x7f0a19b6;

  public static final int tv_purchase_hint_head = 0x7f0a19b7;

  public static final int tv_push_talk_set = 0x7f0a19b8;

  public static final int tv_push_url = 0x7f0a19b9;

  public static final int tv_quick = 0x7f0a19ba;

  public static final int tv_rain_anchor = 0x7f0a19bb;

  public static final int tv_rank = 0x7f0a19bc;

  public static final int tv_rank_desc = 0x7f0a19bd;

  public static final int tv_rank_title = 0x7f0a19be;

  public static final int tv_receive_msg_switch = 0x7f0a19bf;

  public static final int tv_recharge = 0x7f0a19c0;

  public static final int tv_recharge_amount = 0x7f0a19c1;

  public static final int tv_record = 0x7f0a19c2;

  public static final int tv_record_send_bonus = 0x7f0a19c3;

  public static final int tv_red_dot = 0x7f0a19c4;

  public static final int tv_removed_legion = 0x7f0a19c5;

  public static final int tv_renew_hint_bottom = 0x7f0a19c6;

  public static final int tv_reputation_title = 0x7f0a19c7;

  public static final int tv_restart = 0x7f0a19c8;

  public static final int tv_role_name = 0x7f0a19c9;

  public static final int tv_room_code = 0x7f0a19ca;

  /**
   * tv_rule_five through tv_rule_two follow name order, not counting order: five 0x19cb, four
   * 0x19cc, ok 0x19cd, one 0x19ce, three 0x19cf, two 0x19d0. Adding 1 to tv_rule_one gives
   * tv_rule_three, not tv_rule_two, and tv_rule_ok sits inside the run. Code must name each of
   * these ids directly rather than compute one from another.
   */
  public static final int tv_rule_five = 0x7f0a19cb;

  public static final int tv_rule_four = 0x7f0a19cc;

  public static final int tv_rule_ok = 0x7f0a19cd;

  public static final int tv_rule_one = 0x7f0a19ce;

  public static final int tv_rule_three = 0x7f0a19cf;

  public static final int tv_rule_two = 0x7f0a19d0;

  public static final int tv_save = 0x7f0a19d1;

  public static final int tv_say_hi = 0x7f0a19d2;

  public static final int tv_score = 0x7f0a19d3;

  public static final int tv_scroll_text = 0x7f0a19d4;

  public static final int tv_search_cover_name = 0x7f0a19d5;

  public static final int tv_see_more = 0x7f0a19d6;

  public static final int tv_select = 0x7f0a19d7;

  public static final int tv_select_cache = 0x7f0a19d8;

  public static final int tv_select_from_photo = 0x7f0a19d9;

  public static final int tv_select_model = 0x7f0a19da;

  /**
   * tv_select_one, tv_select_second and tv_select_third are not adjacent: their entries are
   * 0x19db, 0x19de and 0x19e1, with other names between them. No fixed offset leads from one to
   * the next.
   */
  public static final int tv_select_one = 0x7f0a19db;

  public static final int tv_select_poster = 0x7f0a19dc;

  /**
   * Field names must match the id names exactly as written, spelling included. A field such as
   * tv_select_prviate is looked up by that exact name, so renaming it here alone splits it from
   * its uses and from its resource entry.
   */
  public static final int tv_select_prviate = 0x7f0a19dd;

  public static final int tv_select_second = 0x7f0a19de;

  public static final int tv_select_speaking = 0x7f0a19df;

  public static final int tv_select_text = 0x7f0a19e0;

  public static final int tv_select_third = 0x7f0a19e1;

  public static final int tv_select_v = 0x7f0a19e2;

  public static final int tv_selector_topic = 0x7f0a19e3;

  public static final int tv_send = 0x7f0a19e4;

  public static final int tv_send_bonus = 0x7f0a19e5;

  public static final int tv_send_button = 0x7f0a19e6;

  public static final int tv_send_grade_text = 0x7f0a19e7;

  public static final int tv_send_join_group_success_content = 0x7f0a19e8;

  public static final int tv_send_preview = 0x7f0a19e9;

  public static final int tv_set_mem = 0x7f0a19ea;

  public static final int tv_setting_guide = 0x7f0a19eb;

  public static final int tv_setting_stranger_level = 0x7f0a19ec;

  public static final int tv_setting_stranger_vip_level = 0x7f0a19ed;

  public static final int tv_share = 0x7f0a19ee;

  public static final int tv_share_achieve = 0x7f0a19ef;

  public static final int tv_share_btn = 0x7f0a19f0;

  public static final int tv_share_desc = 0x7f0a19f1;

  public static final int tv_share_group_title = 0x7f0a19f2;

  public static final int tv_share_join_group_recharge = 0x7f0a19f3;

  public static final int tv_share_num = 0x7f0a19f4;

  public static final int tv_share_tip = 0x7f0a19f5;

  public static final int tv_share_title = 0x7f0a19f6;

  public static final int tv_show_bt = 0x7f0a19f7;

  public static final int tv_show_desc = 0x7f0a19f8;

  public static final int tv_show_detail = 0x7f0a19f9;

  public static final int tv_skip = 0x7f0a19fa;

  public static final int tv_sns_hint = 0x7f0a19fb;

  public static final int tv_sobot_help_center_no_data = 0x7f0a19fc;

  public static final int tv_sobot_help_center_no_data_describe = 0x7f0a19fd;

  public static final int tv_sobot_layout_online_service = 0x7f0a19fe;

  public static final int tv_sobot_layout_online_tel = 0x7f0a19ff;

  /**
   * The entry field is 16 bits wide, so the step from tv_sobot_layout_online_tel at 0x19ff to this
   * 0x1a00 is an ordinary carry into the next byte. The package and type bytes stay 0x7f0a.
   */
  public static final int tv_space = 0x7f0a1a00;

  public static final int tv_speak_time = 0x7f0a1a01;

  public static final int tv_star1_btn = 0x7f0a1a02;

  public static final int tv_star_num = 0x7f0a1a03;

  public static final int tv_status = 0x7f0a1a04;

  public static final int tv_stranger_gift_guide = 0x7f0a1a05;

  public static final int tv_stranger_gift_guide_coin_count = 0x7f0a1a06;

  public static final int tv_stranger_gift_guide_send = 0x7f0a1a07;

  public static final int tv_su_title = 0x7f0a1a08;

  public static final int tv_subject = 0x7f0a1a09;

  public static final int tv_subscible = 0x7f0a1a0a;

  public static final int tv_support = 0x7f0a1a0b;

  public static final int tv_sys_notice = 0x7f0a1a0c;

  public static final int tv_tab_month = 0x7f0a1a0d;

  public static final int tv_tab_week = 0x7f0a1a0e;

  public static final int tv_tag = 0x7f0a1a0f;

  public static final int tv_take_photo = 0x7f0a1a10;

  public static final int tv_target_value = 0x7f0a1a11;

  public static final int tv_time = 0x7f0a1a12;

  public static final int tv_time_countdown = 0x7f0a1a13;

  public static final int tv_time_during = 0x7f0a1a14;

  public static final int tv_timer = 0x7f0a1a15;

  public static final int tv_tip_icon = 0x7f0a1a16;

  public static final int tv_tips = 0x7f0a1a17;

  public static final int tv_title = 0x7f0a1a18;

  public static final int tv_title_preview = 0x7f0a1a19;

  public static final int tv_title_pri = 0x7f0a1a1a;

  public static final int tv_top_des = 0x7f0a1a1b;

  public static final int tv_top_fans_desc = 0x7f0a1a1c;

  public static final int tv_topic_content = 0x7f0a1a1d;

  public static final int tv_topic_detail_name = 0x7f0a1a1e;

  public static final int tv_topic_dialog_desc = 0x7f0a1a1f;

  public static final int tv_topic_dialog_title = 0x7f0a1a20;

  public static final int tv_topic_poster = 0x7f0a1a21;

  public static final int tv_tops_desc = 0x7f0a1a22;

  public static final int tv_tops_type = 0x7f0a1a23;

  public static final int tv_total = 0x7f0a1a24;

  public static final int tv_total_htl = 0x7f0a1a25;

  public static final int tv_total_lth = 0x7f0a1a26;

  public static final int tv_total_reputation = 0x7f0a1a27;

  public static final int tv_trans = 0x7f0a1a28;

  public static final int tv_trans_off_tip = 0x7f0a1a29;

  public static final int tv_txt = 0x7f0a1a2a;

  public static final int tv_unbind = 0x7f0a1a2b;

  public static final int tv_under_title = 0x7f0a1a2c;

  public static final int tv_underline_email = 0x7f0a1a2d;

  public static final int tv_underline_password = 0x7f0a1a2e;

  public static final int tv_underline_phone = 0x7f0a1a2f;

  public static final int tv_upgradge_level = 0x7f0a1a30;

  public static final int tv_uplive_tips_ar = 0x7f0a1a31;

  public static final int tv_upload = 0x7f0a1a32;

  public static final int tv_upload_capture = 0x7f0a1a33;

  public static final int tv_upload_exit = 0x7f0a1a34;

  public static final int tv_use_album = 0x7f0a1a35;

  public static final int tv_use_screenshot = 0x7f0a1a36;

  public static final int tv_user_list = 0x7f0a1a37;

  public static final int tv_user_name = 0x7f0a1a38;

  public static final int tv_user_num = 0x7f0a1a39;

  public static final int tv_verify = 0x7f0a1a3a;

  public static final int tv_verify_confirm = 0x7f0a1a3b;

  public static final int tv_verify_tip_content = 0x7f0a1a3c;

  public static final int tv_video_anchor_name = 0x7f0a1a3d;

  public static final int tv_video_name = 0x7f0a1a3e;

  public static final int tv_video_title = 0x7f0a1a3f;

  public static final int tv_view_count = 0x7f0a1a40;

  public static final int tv_viewer = 0x7f0a1a41;

  public static final int tv_wallet_address = 0x7f0a1a42;

  public static final int tv_wallet_desc = 0x7f0a1a43;

  public static final int tv_wallet_list_title = 0x7f0a1a44;

  public static final int tv_wallet_name = 0x7f0a1a45;

  public static final int tv_watch_countdown = 0x7f0a1a46;

  public static final int tv_watch_live_desc = 0x7f0a1a47;

  public static final int tv_watch_live_title = 0x7f0a1a48;

  public static final int tv_watch_more = 0x7f0a1a49;

  public static final int tv_watch_share_title = 0x7f0a1a4a;

  public static final int tv_watch_star1 = 0x7f0a1a4b;

  public static final int tv_wear_btn = 0x7f0a1a4c;

  public static final int tv_weekly_htl = 0x7f0a1a4d;

  public static final int tv_weekly_lth = 0x7f0a1a4e;

  public static final int tv_weekly_title = 0x7f0a1a4f;

  /**
   * The double underscore is part of the id name, and the field keeps it for the same reason: the
   * field name and the id name must stay identical.
   */
  public static final int tw__author_avatar = 0x7f0a1a50;

  public static final int tw__char_count = 0x7f0a1a51;

  public static final int tw__composer_close = 0x7f0a1a52;

  public static final int tw__composer_header = 0x7f0a1a53;

  public static final int tw__composer_profile_divider = 0x7f0a1a54;

  public static final int tw__composer_scroll_view = 0x7f0a1a55;

  public static final int tw__composer_toolbar = 0x7f0a1a56;

  public static final int tw__composer_toolbar_divider = 0x7f0a1a57;

  public static final int tw__composer_view = 0x7f0a1a58;

  public static final int tw__edit_tweet = 0x7f0a1a59;

  public static final int tw__image_view = 0x7f0a1a5a;

  public static final int tw__post_tweet = 0x7f0a1a5b;

  public static final int tw__spinner = 0x7f0a1a5c;

  public static final int tw__twitter_logo = 0x7f0a1a5d;

  public static final int tw__web_view = 0x7f0a1a5e;

  public static final int two_head = 0x7f0a1a5f;

  public static final int txt = 0x7f0a1a60;

  public static final int txt_1 = 0x7f0a1a61;

  public static final int txt_2 = 0x7f0a1a62;

  public static final int txt_account_id = 0x7f0a1a63;

  public static final int txt_activity_content = 0x7f0a1a64;

  public static final int txt_activity_name = 0x7f0a1a65;

  public static final int txt_activity_number = 0x7f0a1a66;

  /**
   * txt_activity_time1 to txt_activity_time4 are adjacent (entries 0x1a67 to 0x1a6a) only because
   * their names sort next to each other. Reaching them as txt_activity_time1 + i works only while
   * no other name sorts between them.
   */
  public static final int txt_activity_time1 = 0x7f0a1a67;

  public static final int txt_activity_time2 = 0x7f0a1a68;

  public static final int txt_activity_time3 = 0x7f0a1a69;

  public static final int txt_activity_time4 = 0x7f0a1a6a;

  public static final int txt_address = 0x7f0a1a6b;

  public static final int txt_admin = 0x7f0a1a6c;

  public static final int txt_admin_agreed = 0x7f0a1a6d;

  public static final int txt_admin_refused = 0x7f0a1a6e;

  public static final int txt_age = 0x7f0a1a6f;

  public static final int txt_alert_info = 0x7f0a1a70;

  public static final int txt_anchor_level = 0x7f0a1a71;

  public static final int txt_anchorlevel = 0x7f0a1a72;

  public static final int txt_appeal = 0x7f0a1a73;

  public static final int txt_at_user = 0x7f0a1a74;

  public static final int txt_badge = 0x7f0a1a75;

  public static final int txt_birthday = 0x7f0a1a76;

  public static final int txt_birthday_user = 0x7f0a1a77;

  public static final int txt_black = 0x7f0a1a78;

  public static final int txt_bottom_level = 0x7f0a1a79;

  public static final int txt_box_content = 0x7f0a1a7a;

  public static final int txt_bulletin = 0x7f0a1a7b;

  public static final int txt_bulletin2 = 0x7f0a1a7c;

  public static final int txt_cancel = 0x7f0a1a7d;

  public static final int txt_chat = 0x7f0a1a7e;

  public static final int txt_chat_box = 0x7f0a1a7f;

  public static final int txt_code_hint = 0x7f0a1a80;

  public static final int txt_coin_num = 0x7f0a1a81;

  public static final int txt_coins = 0x7f0a1a82;

  public static final int txt_connect = 0x7f0a1a83;

  public static final int txt_contact_name = 0x7f0a1a84;

  public static final int txt_content = 0x7f0a1a85;

  public static final int txt_content_translate = 0x7f0a1a86;

  public static final int txt_copy = 0x7f0a1a87;

  public static final int txt_count_down = 0x7f0a1a88;

  public static final int txt_create_kingdom = 0x7f0a1a89;

  public static final int txt_cur_val = 0x7f0a1a8a;

  public static final int txt_day = 0x7f0a1a8b;

  public static final int txt_declaration = 0x7f0a1a8c;

  public static final int txt_deep_val = 0x7f0a1a8d;

  public static final int txt_delete = 0x7f0a1a8e;

  public static final int txt_desc = 0x7f0a1a8f;

  public static final int txt_desc_bottom = 0x7f0a1a90;

  public static final int txt_diamond = 0x7f0a1a91;

  public static final int txt_diamond_left = 0x7f0a1a92;

  public static final int txt_diamond_num = 0x7f0a1a93;

  public static final int txt_diamond_right = 0x7f0a1a94;

  public static final int txt_disable = 0x7f0a1a95;

  public static final int txt_discount_price = 0x7f0a1a96;

  public static final int txt_divider = 0x7f0a1a97;

  public static final int txt_divider_line = 0x7f0a1a98;

  public static final int txt_divider_space = 0x7f0a1a99;

  public static final int txt_divider_spacing = 0x7f0a1a9a;

  public static final int txt_do = 0x7f0a1a9b;

  public static final int txt_email_jump_hint = 0x7f0a1a9c;

  public static final int txt_email_reset_password_hint = 0x7f0a1a9d;

  public static final int txt_empty = 0x7f0a1a9e;

  public static final int txt_end_watch_desc = 0x7f0a1a9f;

  public static final int txt_error = 0x7f0a1aa0;

  public static final int txt_error_desc = 0x7f0a1aa1;

  public static final int txt_exp = 0x7f0a1aa2;

  public static final int txt_expand = 0x7f0a1aa3;

  public static final int txt_fam_desc = 0x7f0a1aa4;

  public static final int txt_fam_level = 0x7f0a1aa5;

  public static final int txt_fam_name = 0x7f0a1aa6;

  public static final int txt_fam_tag = 0x7f0a1aa7;

  public static final int txt_family = 0x7f0a1aa8;

  public static final int txt_family_end_name = 0x7f0a1aa9;

  public static final int txt_fans = 0x7f0a1aaa;

  public static final int txt_fans_num = 0x7f0a1aab;

  public static final int txt_fans_red = 0x7f0a1aac;

  public static final int txt_feature = 0x7f0a1aad;

  public static final int txt_female = 0x7f0a1aae;

  public static final int txt_finish = 0x7f0a1aaf;

  public static final int txt_follow = 0x7f0a1ab0;

  public static final int txt_follow_status = 0x7f0a1ab1;

  public static final int txt_follow_status_hint = 0x7f0a1ab2;

  public static final int txt_follower = 0x7f0a1ab3;

  public static final int txt_follower_num = 0x7f0a1ab4;

  public static final int txt_following_num = 0x7f0a1ab5;

  public static final int txt_forget_password = 0x7f0a1ab6;

  public static final int txt_get_code = 0x7f0a1ab7;

  public static final int txt_go = 0x7f0a1ab8;

  public static final int txt_greet = 0x7f0a1ab9;

  public static final int txt_greet_hint = 0x7f0a1aba;

  public static final int txt_greet_underline = 0x7f0a1abb;

  public static final int txt_group = 0x7f0a1abc;

  public static final int txt_guard = 0x7f0a1abd;

  public static final int txt_id_visitor = 0x7f0a1abe;

  public static final int txt_indicator_first = 0x7f0a1abf;

  public static final int txt_indicator_second = 0x7f0a1ac0;

  public static final int txt_info_member_list = 0x7f0a1ac1;

  public static final int txt_info_member_num = 0x7f0a1ac2;

  public static final int txt_info_member_title = 0x7f0a1ac3;

  public static final int txt_info_setmain = 0x7f0a1ac4;

  public static final int txt_invite = 0x7f0a1ac5;

  public static final int txt_invite_agree = 0x7f0a1ac6;

  public static final int txt_invite_count = 0x7f0a1ac7;

  public static final int txt_invite_refuse = 0x7f0a1ac8;

  public static final int txt_kingdom = 0x7f0a1ac9;

  public static final int txt_left = 0x7f0a1aca;

  public static final int txt_legion = 0x7f0a1acb;

  public static final int txt_level = 0x7f0a1acc;

  public static final int txt_levelup = 0x7f0a1acd;

  public static final int txt_live_end_fans_num = 0x7f0a1ace;

  public static final int txt_live_end_hot_num = 0x7f0a1acf;

  public static final int txt_live_end_kcoin_num = 0x7f0a1ad0;

  public static final int txt_live_end_watch_coin = 0x7f0a1ad1;

  public static final int txt_live_end_watch_num = 0x7f0a1ad2;

  public static final int txt_loading_state = 0x7f0a1ad3;

  public static final int txt_location = 0x7f0a1ad4;

  public static final int txt_login_tips = 0x7f0a1ad5;

  public static final int txt_male = 0x7f0a1ad6;

  public static final int txt_mbr_count = 0x7f0a1ad7;

  public static final int txt_member_main_name = 0x7f0a1ad8;

  public static final int txt_message_hint = 0x7f0a1ad9;

  public static final int txt_moment_hint = 0x7f0a1ada;

  public static final int txt_msg = 0x7f0a1adb;

  public static final int txt_msg_content = 0x7f0a1adc;

  public static final int txt_myself_agreed = 0x7f0a1add;

  public static final int txt_myself_refused = 0x7f0a1ade;

  public static final int txt_name = 0x7f0a1adf;

  public static final int txt_name_left = 0x7f0a1ae0;

  public static final int txt_name_num = 0x7f0a1ae1;

  public static final int txt_name_right = 0x7f0a1ae2;

  public static final int txt_name_visitor = 0x7f0a1ae3;

  public static final int txt_newfans_num = 0x7f0a1ae4;

  public static final int txt_next = 0x7f0a1ae5;

  public static final int txt_nickname = 0x7f0a1ae6;

  public static final int txt_no_disturb_hint = 0x7f0a1ae7;

  public static final int txt_no_result = 0x7f0a1ae8;

  public static final int txt_num = 0x7f0a1ae9;

  public static final int txt_ok = 0x7f0a1aea;

  public static final int txt_other_accounts = 0x7f0a1aeb;

  public static final int txt_other_app = 0x7f0a1aec;

  public static final int txt_other_app_detail = 0x7f0a1aed;

  public static final int txt_other_ways_login = 0x7f0a1aee;

  public static final int txt_pack = 0x7f0a1aef;

  public static final int txt_password = 0x7f0a1af0;

  public static final int txt_pc_video_start_live = 0x7f0a1af1;

  public static final int txt_peer_name = 0x7f0a1af2;

  public static final int txt_phone = 0x7f0a1af3;

  public static final int txt_pk_end = 0x7f0a1af4;

  public static final int txt_pk_my_name = 0x7f0a1af5;

  public static final int txt_pk_other_name = 0x7f0a1af6;

  public static final int txt_pk_restart = 0x7f0a1af7;

  public static final int txt_pk_thanks = 0x7f0a1af8;

  public static final int txt_prg = 0x7f0a1af9;

  public static final int txt_price = 0x7f0a1afa;

  public static final int txt_private = 0x7f0a1afb;

  public static final int txt_progress = 0x7f0a1afc;

  public static final int txt_publish = 0x7f0a1afd;

  public static final int txt_publish_time = 0x7f0a1afe;

  public static final int txt_purchase = 0x7f0a1aff;

  public static final int txt_quit = 0x7f0a1b00;

  public static final int txt_rank = 0x7f0a1b01;

  public static final int txt_reason = 0x7f0a1b02;

  public static final int txt_recent = 0x7f0a1b03;

  public static final int txt_recharge_hint = 0x7f0a1b04;

  public static final int txt_recharge_tip = 0x7f0a1b05;

  public static final int txt_release = 0x7f0a1b06;

  public static final int txt_replay_address = 0x7f0a1b07;

  public static final int txt_replay_desc = 0x7f0a1b08;

  public static final int txt_replay_num = 0x7f0a1b09;

  public static final int txt_report = 0x7f0a1b0a;

  public static final int txt_report_manage = 0x7f0a1b0b;

  public static final int txt_request_agree = 0x7f0a1b0c;

  public static final int txt_request_refuse = 0x7f0a1b0d;

  public static final int txt_resend = 0x7f0a1b0e;

  public static final int txt_review_num = 0x7f0a1b0f;

  public static final int txt_right = 0x7f0a1b10;

  public static final int txt_save = 0x7f0a1b11;

  public static final int txt_send = 0x7f0a1b12;

  public static final int txt_send_desc = 0x7f0a1b13;

  public static final int txt_send_num = 0x7f0a1b14;

  public static final int txt_sharp_val = 0x7f0a1b15;

  public static final int txt_short_vid_desc = 0x7f0a1b16;

  public static final int txt_slide = 0x7f0a1b17;

  public static final int txt_sns = 0x7f0a1b18;

  public static final int txt_social = 0x7f0a1b19;

  public static final int txt_sound = 0x7f0a1b1a;

  public static final int txt_status = 0x7f0a1b1b;

  public static final int txt_stay = 0x7f0a1b1c;

  public static final int txt_tab_1 = 0x7f0a1b1d;

  public static final int txt_tab_2 = 0x7f0a1b1e;

  public static final int txt_ticket = 0x7f0a1b1f;

  public static final int txt_time = 0x7f0a1b20;

  public static final int txt_time_hint = 0x7f0a1b21;

  public static final int txt_tips = 0x7f0a1b22;

  public static final int txt_title = 0x7f0a1b23;

  public static final int txt_top = 0x7f0a1b24;

  public static final int txt_unread_time = 0x7f0a1b25;

  public static final int txt_user = 0x7f0a1b26;

  public static final int txt_user_id = 0x7f0a1b27;

  public static final int txt_user_name = 0x7f0a1b28;

  public static final int txt_vid_service = 0x7f0a1b29;

  public static final int txt_video_desc = 0x7f0a1b2a;

  public static final int txt_video_start_live = 0x7f0a1b2b;

  public static final int txt_video_time = 0x7f0a1b2c;

  public static final int txt_video_username = 0x7f0a1b2d;

  public static final int txt_view = 0x7f0a1b2e;

  public static final int txt_visitor_coins = 0x7f0a1b2f;

  public static final int txt_visitor_login = 0x7f0a1b30;

  public static final int txt_visitor_password = 0x7f0a1b31;

  public static final int txt_voice_num = 0x7f0a1b32;

  public static final int txt_watch_end_follow = 0x7f0a1b33;

  public static final int txt_whisper_hint = 0x7f0a1b34;

  public static final int txt_whisper_underline = 0x7f0a1b35;

  public static final int uav_liveme_gold_avart = 0x7f0a1b36;

  public static final int uidTv = 0x7f0a1b37;

  public static final int unchecked = 0x7f0a1b38;

  public static final int unfold_user_message_off = 0x7f0a1b39;

  public static final int unfollowMsgContainer = 0x7f0a1b3a;

  public static final int unfollowMsgContainer1 = 0x7f0a1b3b;

  public static final int unfollowUserNum = 0x7f0a1b3c;

  public static final int unfollowUserfollowNum = 0x7f0a1b3d;

  public static final int unfollow_list_msg = 0x7f0a1b3e;

  public static final int unfollw_tabs_layout = 0x7f0a1b3f;

  public static final int uniform = 0x7f0a1b40;

  public static final int union_foloow_bt = 0x7f0a1b41;

  public static final int union_gift_top = 0x7f0a1b42;

  public static final int union_recive_ico = 0x7f0a1b43;

  public static final int union_recive_name = 0x7f0a1b44;

  public static final int union_recive_name_btn = 0x7f0a1b45;

  public static final int union_recive_root = 0x7f0a1b46;

  public static final int unknown = 0x7f0a1b47;

  public static final int unlabeled = 0x7f0a1b48;

  public static final int unrenew = 0x7f0a1b49;

  public static final int up = 0x7f0a1b4a;

  public static final int up_cover_iv = 0x7f0a1b4b;

  public static final int up_head_iv = 0x7f0a1b4c;

  public static final int up_info_ll = 0x7f0a1b4d;

  public static final int up_name_tv = 0x7f0a1b4e;

  public static final int update_tv = 0x7f0a1b4f;

  public static final int uplive = 0x7f0a1b50;

  public static final int uplive_anchor_lables = 0x7f0a1b51;

  public static final int uplive_anchor_tags = 0x7f0a1b52;

  public static final int uplive_details_label = 0x7f0a1b53;

  public static final int uplive_details_traffic_source = 0x7f0a1b54;

  public static final int uplive_guide_arrow = 0x7f0a1b55;

  public static final int uplive_guide_close = 0x7f0a1b56;

  public static final int uplive_guide_img1 = 0x7f0a1b57;

  public static final int uplive_guide_img2 = 0x7f0a1b58;

  public static final int uplive_guide_warning_text = 0x7f0a1b59;

  public static final int uplive_hot_tag = 0x7f0a1b5a;

  public static final int uplive_ll_label = 0x7f0a1b5b;

  public static final int uplive_status_obtained_reason = 0x7f0a1b5c;

  public static final int uplive_sticker_bottom_mask_view = 0x7f0a1b5d;

  public static final int uplive_sticker_sdl = 0x7f0a1b5e;

  public static final int uplive_tag_text = 0x7f0a1b5f;

  /**
   * Last entry: 0x1b60 is 4096 + 2816 + 96 = 7008. The class thus covers entries 6566 to 7008,
   * which is 7008 - 6566 + 1 = 443 ids. That matches the number of constants, so none is skipped.
   */
  public static final int uplivew_layout_first = 0x7f0a1b60;
}

package com.app.live;

/**
 * Generated table of string resource IDs for this package. Each field is a compile-time constant,
 * so code that reads it gets the number copied in when it is compiled, and a stale class can keep
 * an old ID after the resources change. The numbers are reassigned whenever the resource set
 * changes. Pass them to resource lookups, but never store them in preferences, a database or a
 * network message. A field's name is the resource's name, and a lookup must use it exactly as
 * spelled here.
 */
public final class R$string {
    /**
     * In the usual Android ID layout, the top byte 0x7f marks the app's own package, and the next
     * byte is the same for every field in this class. Only the low 16 bits tell the entries apart.
     */
    public final static int host_fold_coindrop = 0x7f12099a;
    public final static int host_fold_fans_group = 0x7f12099b;
    public final static int host_fold_game = 0x7f12099c;
    public final static int host_fold_guard = 0x7f12099d;
    public final static int host_fold_message = 0x7f12099e;
    public final static int host_fold_post = 0x7f12099f;
    public final static int host_fold_record = 0x7f1209a0;
    public final static int host_fold_share = 0x7f1209a1;
    public final static int host_gift_send_no_stars = 0x7f1209a2;
    public final static int host_interaction_tag = 0x7f1209a3;
    public final static int host_net_work_bad_msg = 0x7f1209a4;
    public final static int host_pk_mute_other = 0x7f1209a5;
    public final static int host_pk_muted_by_other = 0x7f1209a6;
    public final static int host_pk_unmute_other = 0x7f1209a7;
    public final static int host_pk_unmuted_by_other = 0x7f1209a8;
    public final static int host_receive_normal = 0x7f1209a9;
    public final static int host_receive_smash_golden_egg_msg = 0x7f1209aa;
    public final static int host_receive_super_lucky_gift = 0x7f1209ab;
    public final static int host_receive_thanks = 0x7f1209ac;
    public final static int host_receive_withdraw = 0x7f1209ad;
    public final static int host_tag_anchor_add = 0x7f1209ae;
    public final static int host_tag_anchor_none_tag = 0x7f1209af;
    public final static int host_tag_chat_msg = 0x7f1209b0;
    public final static int host_tag_choose = 0x7f1209b1;
    
    public final static int host_tag_feed_choose = 0x7f1209b2;
    public final static int host_tag_save = 0x7f1209b3;
    public final static int host_tag_title = 0x7f1209b4;
    public final static int host_vcall_full = 0x7f1209b5;
    public final static int hot_rank_drop = 0x7f1209b6;
    public final static int hot_rank_rised = 0x7f1209b7;
    public final static int hot_top_one = 0x7f1209b8;
    public final static int hour_ago = 0x7f1209b9;
    /**
     * IDs are not always consecutive. hour_ago is 0x7f1209b9 and huawei_iap is 0x7f1209bb, so
     * 0x7f1209ba belongs to no field here. Never work out one ID by adding an offset to another.
     */
    public final static int huawei_iap = 0x7f1209bb;
    public final static int hw_first_recharge_banner_content = 0x7f1209bc;
    public final static int icon_content_description = 0x7f1209bd;
    public final static int icon_huawei_dvkit_entry_connect = 0x7f1209be;
    public final static int icon_huawei_dvkit_entry_open = 0x7f1209bf;
    public final static int icon_huawei_dvkit_entry_string = 0x7f1209c0;
    public final static int icon_huawei_hiai_entry_string = 0x7f1209c1;
    public final static int ignore = 0x7f1209c2;
    public final static int im_im_open = 0x7f1209c3;
    public final static int im_im_open_detail = 0x7f1209c4;
    public final static int im_im_open_go = 0x7f1209c5;
    public final static int im_recent_hide = 0x7f1209c6;
    public final static int im_recent_hide_cancel_toast = 0x7f1209c7;
    public final static int im_recent_hide_detail = 0x7f1209c8;
    public final static int im_recent_hide_ok_toast = 0x7f1209c9;
    public final static int im_recent_live = 0x7f1209ca;
    public final static int im_recent_offline = 0x7f1209cb;
    public final static int im_recent_online = 0x7f1209cc;
    public final static int im_recent_title = 0x7f1209cd;
    public final static int im_sey_hi_colse_dialog_bnt = 0x7f1209ce;
    public final static int im_sey_hi_colse_dialog_private = 0x7f1209cf;
    public final static int im_sey_hi_colse_dialog_text = 0x7f1209d0;
    public final static int im_sey_hi_colse_dialog_title = 0x7f1209d1;
    public final static int im_system_open = 0x7f1209d2;
    public final static int im_system_open_go = 0x7f1209d3;
    public final static int im_system_open_step1 = 0x7f1209d4;
    public final static int im_system_open_step2 = 0x7f1209d5;
    public final static int image = 0x7f1209d6;
    public final static int inbox = 0x7f1209d7;
    public final static int increase_volume = 0x7f1209d8;
    /**
     * industries_item_01 through industries_item_10 happen to run 0x7f1209d9 to 0x7f1209e2 (01 + 9
     * = 10). That holds only because no other name sorts between them. Look each one up by its own
     * field rather than by offset.
     */
    public final static int industries_item_01 = 0x7f1209d9;
    public final static int industries_item_02 = 0x7f1209da;
    public final static int industries_item_03 = 0x7f1209db;
    public final static int industries_item_04 = 0x7f1209dc;
    public final static int industries_item_05 = 0x7f1209dd;
    public final static int industries_item_06 = 0x7f1209de;
    public final static int industries_item_07 = 0x7f1209df;
    public final static int industries_item_08 = 0x7f1209e0;
    public final static int industries_item_09 = 0x7f1209e1;
    public final static int industries_item_10 = 0x7f1209e2;
    public final static int infoc_request_count = 0x7f1209e3;
    public final static int infringement = 0x7f1209e4;
    public final static int init_error_player_try_toast = 0x7f1209e5;
    public final static int init_pay_failed_explainion = 0x7f1209e6;
    public final static int init_pay_failed_title = 0x7f1209e7;
    public final static int input_groupdesc_empty = 0x7f1209e8;
    public final static int input_groupname_empty = 0x7f1209e9;
    public final static int input_pet_name = 0x7f1209ea;
    public final static int input_right_name_hint = 0x7f1209eb;
    public final static int instagram = 0x7f1209ec;
    /**
     * There is a jump here: instagram is 0x7f1209ec and interests is 0x7f1209f2. The
     * interests_item_01 to _11 run after it is 0x7f1209f3 to 0x7f1209fd, but like the industries
     * run it is not guaranteed to stay unbroken.
     */
    public final static int interests = 0x7f1209f2;
    public final static int interests_item_01 = 0x7f1209f3;
    public final static int interests_item_02 = 0x7f1209f4;
    public final static int interests_item_03 = 0x7f1209f5;
    public final static int interests_item_04 = 0x7f1209f6;
    public final static int interests_item_05 = 0x7f1209f7;
    public final static int interests_item_06 = 0x7f1209f8;
    public final static int interests_item_07 = 0x7f1209f9;
    public final static int interests_item_08 = 0x7f1209fa;
    public final static int interests_item_09 = 0x7f1209fb;
    public final static int interests_item_10 = 0x7f1209fc;
    public final static int interests_item_11 = 0x7f1209fd;
    public final static int invalid_char = 0x7f1209fe;
    public final static int invalid_phone_num = 0x7f1209ff;
    public final static int invite = 0x7f120a00;
    public final static int invite_add_word = 0x7f120a01;
    public final static int invite_code = 0x7f120a02;
    public final static int invite_content = 0x7f120a03;
    public final static int invite_createkingdom_msg = 0x7f120a04;
    public final static int invite_detail = 0x7f120a05;
    public final static int invite_empty = 0x7f120a06;
    public final static int invite_facebook_friend = 0x7f120a07;
    public final static int invite_fam_header_tips = 0x7f120a08;
    public final static int invite_fb_friends = 0x7f120a09;
    public final static int invite_friends = 0x7f120a0a;
    public final static int invite_friends_coins = 0x7f120a0b;
    public final static int invite_friends_coins_new = 0x7f120a0c;
    public final static int invite_game_sent = 0x7f120a0d;
    public final static int invite_joini_group = 0x7f120a0e;
    public final static int invite_limit_hint = 0x7f120a0f;
    public final static int invite_member = 0x7f120a10;
    public final static int invite_members = 0x7f120a11;
    public final static int invite_members_msg = 0x7f120a12;
    /**
     * invite_members_msg is 0x7f120a12 and invite_newuser_send_success is 0x7f120a14, so no field
     * here holds 0x7f120a13.
     */
    public final static int invite_newuser_send_success = 0x7f120a14;
    public final static int invite_newuser_to_my_liveroom = 0x7f120a15;
    public final static int invite_next = 0x7f120a16;
    public final static int invite_success = 0x7f120a17;
    public final static int invite_who_is_new = 0x7f120a18;
    public final static int invited = 0x7f120a19;
    /**
     * Names are ordered by character code, not case-folded. isLiveNow comes before is_living_now
     * because 'L' sorts below '_'. They are two separate resources.
     */
    public final static int isLiveNow = 0x7f120a1a;
    public final static int is_living_now = 0x7f120a1b;
    public final static int item_view_role_description = 0x7f120a1c;
    public final static int jan = 0x7f120a1d;
    public final static int join_welvilio_desc = 0x7f120a1e;
    public final static int join_group_recharge_dialog_content = 0x7f120a1f;
    public final static int join_group_recharge_dialog_invite = 0x7f120a20;
    public final static int join_group_recharge_dialog_success_content = 0x7f120a21;
    public final static int join_group_recharge_dialog_success_reward = 0x7f120a22;
    public final static int join_group_recharge_dialog_tips = 0x7f120a23;
    public final static int join_group_recharge_ended = 0x7f120a24;
    public final static int join_group_recharge_invite_moment = 0x7f120a25;
    public final static int join_group_recharge_invite_page_title = 0x7f120a26;
    public final static int join_group_recharge_live_marque_content = 0x7f120a27;
    public final static int join_group_recharge_live_pay_content = 0x7f120a28;
    public final static int join_group_recharge_live_pay_title = 0x7f120a29;
    public final static int join_group_recharge_successfully_invited = 0x7f120a2a;
    public final static int join_group_recharge_used_up = 0x7f120a2b;
    public final static int join_now = 0x7f120a2c;
    public final static int join_too_many_groups = 0x7f120a2d;
    public final static int judges_role_music = 0x7f120a2e;
    public final static int july = 0x7f120a2f;
    public final static int june = 0x7f120a30;
    /**
     * june is 0x7f120a30 and keep is 0x7f120a32, another skipped value. jan, june and july appear
     * only in name order, not calendar order.
     */
    public final static int keep = 0x7f120a32;
    public final static int kik = 0x7f120a33;
    /**
     * The kindom_ and kingdom_ prefixes are separate names and sort into separate blocks. A lookup
     * must use the exact spelling of the field it wants.
     */
    public final static int kindom_dialog_cancel = 0x7f120a34;
    public final static int kindom_dialog_modify = 0x7f120a35;
    public final static int kindom_dialog_ok = 0x7f120a36;
    public final static int kindom_info_hint = 0x7f120a37;
    public final static int kindom_to_legion_act_tv = 0x7f120a38;
    public final static int kindom_to_legion_end_dat_toast_msg = 0x7f120a39;
    public final static int kindom_to_legion_start_msg = 0x7f120a3a;
    public final static int kindom_to_legion_success_msg = 0x7f120a3b;
    public final static int kindom_to_legion_toast_msg = 0x7f120a3c;
    public final static int kindom_update_hint = 0x7f120a3d;
    public final static int kingdom = 0x7f120a3e;
    public final static int kingdom_admin = 0x7f120a3f;
    public final static int kingdom_dismiss = 0x7f120a40;
    public final static int kingdom_dismiss_btn = 0x7f120a41;
    public final static int kingdom_dismiss_tip = 0x7f120a42;
    public final static int kingdom_invite_member = 0x7f120a43;
    public final static int kingdom_letter_box_desc = 0x7f120a44;
    public final static int kingdom_letter_box_title = 0x7f120a45;
    public final static int kingdom_list = 0x7f120a46;
    public final static int kingdom_master = 0x7f120a47;
    public final static int kingdom_member = 0x7f120a48;
    public final static int kingdom_quit_btn = 0x7f120a49;
    public final static int kingdom_rob_packet_frequent = 0x7f120a4a;
    public final static int kingdom_rob_packet_not_allow = 0x7f120a4b;
    public final static int label_sub_go_see = 0x7f120a4c;
    public final static int label_sub_go_see_des = 0x7f120a4d;
    public final static int label_sub_i_know = 0x7f120a4e;
    public final static int label_sub_most_nums = 0x7f120a4f;
    public final static int label_sub_name_all = 0x7f120a50;
    public final static int label_sub_name_new = 0x7f120a51;
    public final static int label_sub_show_name = 0x7f120a52;
    public final static int lack_of_balance_content = 0x7f120a53;
    public final static int lack_of_balance_title = 0x7f120a54;
    public final static int leaderboard_star_leave_tips = 0x7f120a55;
    public final static int learn_more_activity = 0x7f120a56;
    /**
     * leaveMsgGuide and leaveMsgTemplate come before leave_group_* because 'M' sorts below '_'.
     */
    public final static int leaveMsgGuide = 0x7f120a57;
    public final static int leaveMsgTemplate = 0x7f120a58;
    public final static int leave_group_active_admin = 0x7f120a59;
    public final static int leave_group_active_myself = 0x7f120a5a;
    public final static int leave_group_not_active_admin = 0x7f120a5b;
    public final static int leave_group_not_active_myself = 0x7f120a5c;
    public final static int leave_group_not_active_operate_admin = 0x7f120a5d;
    public final static int left_coins_tip = 0x7f120a5e;
    public final static int left_today = 0x7f120a5f;
    public final static int legion = 0x7f120a60;
    public final static int legion_already_joined_another = 0x7f120a61;
    public final static int legion_apply_error_toast_invite_expired = 0x7f120a62;
    public final static int legion_apply_error_toast_max = 0x7f120a63;
    public final static int legion_apply_error_toast_no_permission = 0x7f120a64;
    public final static int legion_apply_error_toast_user_in_block = 0x7f120a65;
    public final static int legion_apply_error_toast_user_in_group = 0x7f120a66;
    public final static int legion_assistant = 0x7f120a67;
    /**
     * The double underscore in legion_box__progress_chat_finish_msg puts it ahead of
     * legion_box_progress_chat_msg, since '_' sorts below 'p'. It is its own resource and does not
     * replace the other.
     */
    public final static int legion_box__progress_chat_finish_msg = 0x7f120a68;
    public final static int legion_box_progress_chat_msg = 0x7f120a69;
    public final static int legion_box_progress_finish_msg = 0x7f120a6a;
    public final static int legion_box_progress_msg = 0x7f120a6b;
    public final static int legion_box_receive_from_me_msg = 0x7f120a6c;
    public final static int legion_box_receive_msg = 0x7f120a6d;
    public final static int legion_buff_nolegion = 0x7f120a6e;
    public final static int legion_buff_unlock = 0x7f120a6f;
    public final static int legion_change_grp_info = 0x7f120a70;
    public final static int legion_change_grp_name = 0x7f120a71;
    public final static int legion_change_short_id = 0x7f120a72;
    public final static int legion_chat_room_announcement_empty = 0x7f120a73;
    public final static int legion_chat_room_announcement_exceed_the_upper_limit = 0x7f120a74;
    public final static int legion_chat_room_announcement_length = 0x7f120a75;
    public final static int legion_creat_content = 0x7f120a76;
    public final static int legion_create_announcement_has_sensitive = 0x7f120a77;
    public final static int legion_create_fee_desc = 0x7f120a78;
    public final static int legion_create_guide_chat = 0x7f120a79;
    public final static int legion_create_guide_detail_home = 0x7f120a7a;
    public final static int legion_create_guide_detail_home_menu = 0x7f120a7b;
    public final static int legion_create_introduction_has_sensitive = 0x7f120a7c;
    public final static int legion_create_lowest_level = 0x7f120a7d;
    public final static int legion_create_name_has_sensitive = 0x7f120a7e;
    public final static int legion_create_page_no_name_or_details = 0x7f120a7f;
    public final static int legion_details_box_notify = 0x7f120a80;
    public final static int legion_details_create_button_content = 0x7f120a81;
    public final static int legion_details_create_cancel_content = 0x7f120a82;
    public final static int legion_details_create_confirm_amount_first = 0x7f120a83;
    public final static int legion_details_create_confirm_content = 0x7f120a84;
    public final static int legion_details_create_dialog_content = 0x7f120a85;
    public final static int legion_details_create_dialog_title = 0x7f120a86;
    public final static int legion_details_create_legion_name_hint = 0x7f120a87;
    public final static int legion_details_create_legion_tips = 0x7f120a88;
    public final static int legion_details_create_legion_tips_content = 0x7f120a89;
    public final static int legion_details_edit_introduction_count = 0x7f120a8a;
    public final static int legion_details_edit_introduction_title = 0x7f120a8b;
    public final static int legion_details_edit_name_count = 0x7f120a8c;
    public final static int legion_details_edit_name_title = 0x7f120a8d;
    public final static int legion_details_info_title = 0x7f120a8e;
    public final static int legion_details_save_button_content = 0x7f120a8f;
    public final static int legion_details_save_dialog_content = 0x7f120a90;
    public final static int legion_disband_tips = 0x7f120a91;
    public final static int legion_dont_has_any_content = 0x7f120a92;
    public final static int legion_entry_msg_monthex = 0x7f120a93;
    public final static int legion_entry_msg_monthex_faild = 0x7f120a94;
    public final static int legion_entry_msg_monthex_toast = 0x7f120a95;
    public final static int legion_et_hint_text = 0x7f120a96;
    public final static int legion_frozen = 0x7f120a97;
    public final static int legion_group_msg_add_admin = 0x7f120a98;
    public final static int legion_group_msg_day_task = 0x7f120a99;
    public final static int legion_group_msg_monthex = 0x7f120a9a;
    public final static int legion_group_msg_monthex_success = 0x7f120a9b;
    public final static int legion_group_msg_remove_admin = 0x7f120a9c;
    public final static int legion_group_msg_remove_legion = 0x7f120a9d;
    public final static int legion_has_been_disabla_notime = 0x7f120a9e;
    public final static int legion_has_been_disabla_notime_by_pla = 0x7f120a9f;
    public final static int legion_has_been_disabla_time = 0x7f120aa0;
    public final static int legion_has_been_disabla_time_by_pla = 0x7f120aa1;
    public final static int legion_has_been_enabla = 0x7f120aa2;
    public final static int legion_home_detail_announcement = 0x7f120aa3;
    public final static int legion_home_detail_chat_room = 0x7f120aa4;
    public final static int legion_home_detail_chat_room_toast = 0x7f120aa5;
    public final static int legion_home_detail_legion_member_share = 0x7f120aa6;
    public final static int legion_home_detail_legion_other_share = 0x7f120aa7;
    public final static int legion_home_detail_legion_owner_share = 0x7f120aa8;
    /**
     * The level_one to level_five strings are ordered by spelling: five, four, one, three, two. So
     * level_one (0x7f120ab1) has a higher ID than level_five (0x7f120aa9). Map a numeric level to
     * a field explicitly, and never by stepping from one ID to the next.
     */
    public final static int legion_home_detail_level_five = 0x7f120aa9;
    public final static int legion_home_detail_level_four = 0x7f120aaa;
    /**
     * The level_name_* entries are likewise alphabetical (bronze, diamond, gold, king, platinum,
     * silve), not in any rank order. A rank lookup needs its own explicit table.
     */
    public final static int legion_home_detail_level_name_bronze = 0x7f120aab;
    public final static int legion_home_detail_level_name_diamond = 0x7f120aac;
    public final static int legion_home_detail_level_name_gold = 0x7f120aad;
    public final static int legion_home_detail_level_name_king = 0x7f120aae;
    public final static int legion_home_detail_level_name_platinum = 0x7f120aaf;
    public final static int legion_home_detail_level_name_silve = 0x7f120ab0;
    public final static int legion_home_detail_level_one = 0x7f120ab1;
    public final static int legion_home_detail_level_three = 0x7f120ab2;
    public final static int legion_home_detail_level_two = 0x7f120ab3;
    public final static int legion_home_detail_page_legion_member = 0x7f120ab4;
    public final static int legion_home_detail_picture_message_type = 0x7f120ab5;
    public final static int legion_home_detail_share_tab_title_friends = 0x7f120ab6;
    public final static int legion_home_detail_video_message_type = 0x7f120ab7;
    public final static int legion_home_detail_voice_message_type = 0x7f120ab8;
    public final static int legion_home_detail_warehouse = 0x7f120ab9;
    public final static int legion_home_finish_expire_day = 0x7f120aba;
    public final static int legion_home_finish_expire_time = 0x7f120abb;
    public final static int legion_home_finish_legion = 0x7f120abc;
    public final static int legion_home_page_details_applied_button = 0x7f120abd;
    public final static int legion_home_page_details_join_button = 0x7f120abe;
    public final static int legion_home_page_details_legion_full = 0x7f120abf;
    public final static int legion_home_page_details_legion_rules = 0x7f120ac0;
    public final static int legion_home_page_details_menu_item_disband_league = 0x7f120ac1;
    public final static int legion_home_page_details_menu_item_exist_league = 0x7f120ac2;
    public final static int legion_home_page_details_menu_item_introduction = 0x7f120ac3;
    public final static int legion_home_page_details_menu_item_league_square = 0x7f120ac4;
    public final static int legion_home_page_details_menu_item_modify_data = 0x7f120ac5;
    public final static int legion_home_page_details_menu_item_report_league = 0x7f120ac6;
    public final static int legion_home_page_details_menu_item_share_league = 0x7f120ac7;
    public final static int legion_home_page_details_month_target = 0x7f120ac8;
    public final static int legion_home_page_details_title = 0x7f120ac9;
    public final static int legion_home_page_details_weekly_list = 0x7f120aca;
    public final static int legion_home_page_menu_item_cancel_notice = 0x7f120acb;
    public final static int legion_home_page_menu_item_make_top = 0x7f120acc;
    public final static int legion_home_page_menu_item_operate_successful = 0x7f120acd;
    public final static int legion_home_page_menu_item_remove_top = 0x7f120ace;
    public final static int legion_home_page_menu_item_turn_on_notifications = 0x7f120acf;
    public final static int legion_home_page_net_error = 0x7f120ad0;
    public final static int legion_home_page_net_error_try_again = 0x7f120ad1;
    public final static int legion_home_tablayout_home = 0x7f120ad2;
    public final static int legion_home_tablayout_mission = 0x7f120ad3;
    public final static int legion_home_tablayout_moments = 0x7f120ad4;
    public final static int legion_home_tablayout_rank = 0x7f120ad5;
    public final static int legion_icon_tv = 0x7f120ad6;
    public final static int legion_info_id_show = 0x7f120ad7;
    public final static int legion_leave_check_box_content = 0x7f120ad8;
    public final static int legion_list_join_button_desc = 0x7f120ad9;
    public final static int legion_list_tab_active_desc = 0x7f120ada;
    public final static int legion_list_tab_active_tips = 0x7f120adb;
    public final static int legion_list_tab_emerging_desc = 0x7f120adc;
    public final static int legion_list_tab_emerging_tips = 0x7f120add;
    public final static int legion_list_tab_no_result_content = 0x7f120ade;
    public final static int legion_list_tab_this_month_desc = 0x7f120adf;
    public final static int legion_list_tab_this_week_desc = 0x7f120ae0;
    public final static int legion_maintain_legion_reputation_content_one = 0x7f120ae1;
    public final static int legion_maintain_legion_reputation_content_two = 0x7f120ae2;
    public final static int legion_maintain_legion_reputation_title = 0x7f120ae3;
    public final static int legion_member_leave_tips = 0x7f120ae4;
    /**
     * The default sort label and the four high/low sort labels are separate IDs. Their order here
     * says nothing about the order a menu shows them in.
     */
    public final static int legion_member_list_sort_menu_default = 0x7f120ae5;
    public final static int legion_member_list_sort_menu_total_high_to_low = 0x7f120ae6;
    public final static int legion_member_list_sort_menu_total_low_to_high = 0x7f120ae7;
    public final static int legion_member_list_sort_menu_weekly_high_to_low = 0x7f120ae8;
    public final static int legion_member_list_sort_menu_weekly_low_to_high = 0x7f120ae9;
    public final static int legion_member_remove_admin = 0x7f120aea;
    public final static int legion_member_remove_from_legion = 0x7f120aeb;
    public final static int legion_member_set_as_admin = 0x7f120aec;
    public final static int legion_members_page_search_hint_content = 0x7f120aed;
    public final static int legion_members_page_title = 0x7f120aee;
    public final static int legion_modify_insufficient_level = 0x7f120aef;
    public final static int legion_modify_left_count = 0x7f120af0;
    public final static int legion_modify_left_time = 0x7f120af1;
    public final static int legion_modify_page_select_previous_picture = 0x7f120af2;
    public final static int legion_msg_invite_you_join_group = 0x7f120af3;
    public final static int legion_msg_you_become_group_admin = 0x7f120af4;
    public final static int legion_msg_you_remove_group_admin = 0x7f120af5;
    public final static int legion_msg_your_legion_created = 0x7f120af6;
    public final static int legion_msg_your_legion_dismiss = 0x7f120af7;
    public final static int legion_muted = 0x7f120af8;
    public final static int legion_my_home_page_details_title = 0x7f120af9;
    public final static int legion_power_square_my_legion_title = 0x7f120afa;
    public final static int legion_preparation_card_content = 0x7f120afb;
    public final static int legion_preparation_card_view = 0x7f120afc;
    public final static int legion_preparation_page_desc = 0x7f120afd;
    /**
     * legion_preparation_page_left_day and legion_preparation_page_left_days are two plain string
     * resources, not one plural resource. Choosing between them by count is left to the caller.
     */
    public final static int legion_preparation_page_left_day = 0x7f120afe;
    public final static int legion_preparation_page_left_days = 0x7f120aff;
    public final static int legion_preparation_page_left_minute = 0x7f120b00;
    public final static int legion_preparation_page_title = 0x7f120b01;
    public final static int legion_push_grp_msg = 0x7f120b02;
    public final static int legion_remove_decorate = 0x7f120b03;
    public final static int legion_remove_member_tips = 0x7f120b04;
    public final static int legion_search_no_result_is_empty = 0x7f120b05;
    public final static int legion_search_result_will_show = 0x7f120b06;
    public final static int legion_send_join_item = 0x7f120b07;
    public final static int legion_share_chat_bottom_btn = 0x7f120b08;
    public final static int legion_status_is_frozen = 0x7f120b09;
    public final static int legion_status_is_unactivated = 0x7f120b0a;
    public final static int legion_tablayout_title_rank_list = 0x7f120b0b;
    public final static int legion_tablayout_title_suggested = 0x7f120b0c;
    public final static int legion_top_msg_members = 0x7f120b0d;
    public final static int legion_update_fam_profile = 0x7f120b0e;
    public final static int legion_warehouse_empty = 0x7f120b0f;
    public final static int legion_warehouse_page_item_expired = 0x7f120b10;
    public final static int legion_warehouse_page_item_processing = 0x7f120b11;
    public final static int legion_warehouse_page_league_decoration = 0x7f120b12;
    public final static int legion_warehouse_page_taken_off = 0x7f120b13;
    public final static int legion_warehouse_page_title = 0x7f120b14;
    public final static int legion_warehouse_page_wear_no_permission = 0x7f120b15;
    public final static int legion_warehouse_page_wearing_success = 0x7f120b16;
    public final static int legion_wear_decorate = 0x7f120b17;
    public final static int letchat_msg_muted = 0x7f120b18;
    public final static int letter_chat_alert_high = 0x7f120b19;
    public final static int letter_chat_alert_low = 0x7f120b1a;
    public final static int letter_chat_alert_report = 0x7f120b1b;
    public final static int letter_chat_alert_web = 0x7f120b1c;
    public final static int letter_chat_audio_beaming = 0x7f120b1d;
    public final static int letter_chat_audio_benused = 0x7f120b1e;
    public final static int letter_chat_audio_down = 0x7f120b1f;
    public final static int letter_chat_audio_moveback = 0x7f120b20;
    public final static int letter_chat_audio_moveup = 0x7f120b21;
    public final static int letter_chat_audio_norecorder = 0x7f120b22;
    public final static int letter_chat_audio_time_long = 0x7f120b23;
    public final static int letter_chat_audio_time_short = 0x7f120b24;
    public final static int letter_chat_audio_up = 0x7f120b25;
    public final static int letter_chat_bind_phone_all = 0x7f120b26;
    public final static int letter_chat_bind_phone_key = 0x7f120b27;
    public final static int letter_chat_box_des = 0x7f120b28;
    /**
     * letter_chat_box_guide1 to guide3 are contiguous now (0x7f120b29 to 0x7f120b2b), but only by
     * name order. A new resource named between them would break any code that steps by offset.
     */
    public final static int letter_chat_box_guide1 = 0x7f120b29;
    public final static int letter_chat_box_guide2 = 0x7f120b2a;
    public final static int letter_chat_box_guide3 = 0x7f120b2b;
    public final static int letter_chat_box_no = 0x7f120b2c;
    public final static int letter_chat_box_remind_des = 0x7f120b2d;
    public final static int letter_chat_box_switch_clone = 0x7f120b2e;
    public final static int letter_chat_box_switch_open = 0x7f120b2f;
    public final static int letter_chat_box_title = 0x7f120b30;
}

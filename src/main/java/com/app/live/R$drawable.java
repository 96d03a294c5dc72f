package com.app.live;

/*
 * This file shows part of the generated R.drawable class, the part that holds
 * drawable resource identifiers for backgrounds from bg_create_legion_grey_button
 * through bg_rank_pk_gold_badge_bg. The rest of the class is in other parts.
 * This part uses none of the class's other members.
 */
public final class R$drawable {

    /**
     * Each value packs three fields as 0xPPTTEEEE: package byte 0x7f, type byte 0x08 and a 16-bit
     * entry index. Here bg_create_legion_grey_button is 0x7f080167, so its entry index is 0x0167 =
     * 359. Every field in this part shares 0x7f08, so only the entry index separates them. None of
     * the values can be zero, because the package byte is always 0x7f.
     */
    public static final int bg_create_legion_grey_button = 0x7f080167;
    public static final int bg_create_legion_tips = 0x7f080168;
    public static final int bg_cursor_offline = 0x7f080169;
    public static final int bg_cutdow_time = 0x7f08016a;
    public static final int bg_danmaku_fans = 0x7f08016b;
    /**
     * Byte order puts '1' (0x31) before '_' (0x5f). That is why bg_danmaku_level100 (0x16c) and
     * bg_danmaku_level115 (0x16d) come before bg_danmaku_level_one (0x16e), even though a spoken
     * ordering might put the word form first.
     */
    public static final int bg_danmaku_level100 = 0x7f08016c;
    public static final int bg_danmaku_level115 = 0x7f08016d;
    public static final int bg_danmaku_level_one = 0x7f08016e;
    public static final int bg_danmaku_msg = 0x7f08016f;
    public static final int bg_danmaku_normal = 0x7f080170;
    public static final int bg_danmaku_say_hi_msg = 0x7f080171;
    public static final int bg_danmaku_sys_msg = 0x7f080172;
    public static final int bg_danmaku_thinks_msg = 0x7f080173;
    /**
     * Digits inside a name sort as characters, not as numbers. bg_danmaku_valentine1_msg gets
     * 0x174 and bg_danmaku_valentine2_msg gets 0x175 only because '1' precedes '2' in byte order.
     */
    public static final int bg_danmaku_valentine1_msg = 0x7f080174;
    public static final int bg_danmaku_valentine2_msg = 0x7f080175;
    public static final int bg_danmaku_vip_msg = 0x7f080176;
    public static final int bg_danmaku_voice_msg = 0x7f080177;
    public static final int bg_decline_invitation = 0x7f080178;
    public static final int bg_dia_pokemon_guid_bozhu = 0x7f080179;
    public static final int bg_dialog = 0x7f08017a;
    public static final int bg_dialog_after_watch_ad = 0x7f08017b;
    public static final int bg_dialog_alert = 0x7f08017c;
    public static final int bg_dialog_black = 0x7f08017d;
    public static final int bg_dialog_bonus_setting_send_button = 0x7f08017e;
    public static final int bg_dialog_boost_invite = 0x7f08017f;
    public static final int bg_dialog_boost_invite_btn = 0x7f080180;
    public static final int bg_dialog_bottom = 0x7f080181;
    public static final int bg_dialog_btn_forget_pwd = 0x7f080182;
    public static final int bg_dialog_btn_negative = 0x7f080183;
    public static final int bg_dialog_btn_positive = 0x7f080184;
    public static final int bg_dialog_cancel_button_porject_theme = 0x7f080185;
    public static final int bg_dialog_confim_button_projcet_theme = 0x7f080186;
    public static final int bg_dialog_create_legion_cancel = 0x7f080187;
    public static final int bg_dialog_email_bind_award = 0x7f080188;
    public static final int bg_dialog_email_reset_password = 0x7f080189;
    public static final int bg_dialog_fam_guide = 0x7f08018a;
    public static final int bg_dialog_fb_bind_btn = 0x7f08018b;
    public static final int bg_dialog_fb_feedback_btn = 0x7f08018c;
    public static final int bg_dialog_first_recharge_invite = 0x7f08018d;
    public static final int bg_dialog_first_recharge_invite_btn = 0x7f08018e;
    public static final int bg_dialog_forget_pwd = 0x7f08018f;
    public static final int bg_dialog_game_center = 0x7f080190;
    public static final int bg_dialog_h5 = 0x7f080191;
    public static final int bg_dialog_livestar_guid = 0x7f080192;
    public static final int bg_dialog_nine_beam_quit = 0x7f080193;
    public static final int bg_dialog_normal_beam_quit = 0x7f080194;
    public static final int bg_dialog_pktoplist_top = 0x7f080195;
    public static final int bg_dialog_ridicule = 0x7f080196;
    public static final int bg_dialog_submit_success = 0x7f080197;
    public static final int bg_dialog_switch_coursor = 0x7f080198;
    public static final int bg_dialog_top = 0x7f080199;
    public static final int bg_dialog_update = 0x7f08019a;
    public static final int bg_dialog_update_btn = 0x7f08019b;
    public static final int bg_dialog_upload_photo = 0x7f08019c;
    public static final int bg_dialog_upload_photo_top = 0x7f08019d;
    public static final int bg_dialog_vcall_apply_top = 0x7f08019e;
    public static final int bg_dialog_vcall_close = 0x7f08019f;
    public static final int bg_dialog_vcall_close_press = 0x7f0801a0;
    public static final int bg_dialog_vcall_close_unable = 0x7f0801a1;
    public static final int bg_dialog_vcall_close_unpress = 0x7f0801a2;
    public static final int bg_dialog_vcall_control = 0x7f0801a3;
    public static final int bg_dialog_vcall_quit = 0x7f0801a4;
    public static final int bg_dialog_vcall_talk_main_control = 0x7f0801a5;
    public static final int bg_dialog_vcall_talk_main_control_title = 0x7f0801a6;
    public static final int bg_dialog_webview_bottom = 0x7f0801a7;
    public static final int bg_discover_avart_more = 0x7f0801a8;
    public static final int bg_discover_chat_follow = 0x7f0801a9;
    public static final int bg_discover_top = 0x7f0801aa;
    public static final int bg_dismiss_hint = 0x7f0801ab;
    public static final int bg_dismiss_kingdom_checkbox = 0x7f0801ac;
    public static final int bg_dynamic_cancel_bg = 0x7f0801ad;
    public static final int bg_edit_info_save = 0x7f0801ae;
    public static final int bg_edit_interest = 0x7f0801af;
    public static final int bg_edit_interest_recommend = 0x7f0801b0;
    public static final int bg_edit_poster_item = 0x7f0801b1;
    public static final int bg_email_bind_gray_bottom_btn = 0x7f0801b2;
    public static final int bg_email_bind_red_bottom_btn = 0x7f0801b3;
    public static final int bg_end_watch_live_status = 0x7f0801b4;
    public static final int bg_exclusive_index = 0x7f0801b5;
    public static final int bg_f2f2f2_radius_2 = 0x7f0801b6;
    public static final int bg_face_detect = 0x7f0801b7;
    public static final int bg_fam_lv1 = 0x7f0801b8;
    public static final int bg_fam_lv2 = 0x7f0801b9;
    public static final int bg_fam_lv3 = 0x7f0801ba;
    public static final int bg_fam_lv4 = 0x7f0801bb;
    public static final int bg_fam_lv5 = 0x7f0801bc;
    public static final int bg_family_activity_end = 0x7f0801bd;
    public static final int bg_family_activity_start = 0x7f0801be;
    public static final int bg_family_export = 0x7f0801bf;
    public static final int bg_family_head = 0x7f0801c0;
    /**
     * '_' (0x5f) sorts before lowercase letters such as 'a' (0x61). So bg_family_head (0x1c0)
     * precedes bg_familyact_default2 (0x1c1), even though "family" followed by a letter might look
     * like it belongs first.
     */
    public static final int bg_familyact_default2 = 0x7f0801c1;
    public static final int bg_fanstag_select = 0x7f0801c2;
    public static final int bg_feature_rank_card = 0x7f0801c3;
    public static final int bg_feature_tips = 0x7f0801c4;
    public static final int bg_feed_item = 0x7f0801c5;
    public static final int bg_feedback = 0x7f0801c6;
    public static final int bg_filter_item_normal = 0x7f0801c7;
    public static final int bg_first_recharge_entry = 0x7f0801c8;
    public static final int bg_first_recharge_entry_text = 0x7f0801c9;
    public static final int bg_first_recharge_marquee_left = 0x7f0801ca;
    public static final int bg_first_recharge_marquee_right = 0x7f0801cb;
    public static final int bg_first_recharge_reward_text = 0x7f0801cc;
    public static final int bg_floating = 0x7f0801cd;
    public static final int bg_follow_active = 0x7f0801ce;
    public static final int bg_follow_active_circle = 0x7f0801cf;
    public static final int bg_follow_all = 0x7f0801d0;
    public static final int bg_follow_check = 0x7f0801d1;
    public static final int bg_follow_guide_new = 0x7f0801d2;
    public static final int bg_follow_live_tag = 0x7f0801d3;
    public static final int bg_follow_recommend_item = 0x7f0801d4;
    /**
     * The same rule places bg_follow_recommend_item (0x1d4) before bg_followed_all (0x1d5),
     * because '_' comes before 'e'.
     */
    public static final int bg_followed_all = 0x7f0801d5;
    public static final int bg_fond_modify = 0x7f0801d6;
    public static final int bg_forbid_ok_btn = 0x7f0801d7;
    public static final int bg_free_getcoins = 0x7f0801d8;
    public static final int bg_free_gold_reward_text = 0x7f0801d9;
    public static final int bg_game_match_female = 0x7f0801da;
    public static final int bg_game_match_male = 0x7f0801db;
    public static final int bg_gender_female = 0x7f0801dc;
    public static final int bg_gender_male = 0x7f0801dd;
    public static final int bg_gender_secret = 0x7f0801de;
    public static final int bg_get_1000_coin = 0x7f0801df;
    /**
     * The numbered bg_gift_item_ entries run 2 through 5 at 0x1e0 to 0x1e3. The named variants
     * follow them because letters sort after digits. Adding a numbered entry here would shift
     * every gift item value after it, plus everything to the end of the list.
     */
    public static final int bg_gift_item_2 = 0x7f0801e0;
    public static final int bg_gift_item_3 = 0x7f0801e1;
    public static final int bg_gift_item_4 = 0x7f0801e2;
    public static final int bg_gift_item_5 = 0x7f0801e3;
    public static final int bg_gift_item_basketball_game = 0x7f0801e4;
    public static final int bg_gift_item_naming = 0x7f0801e5;
    public static final int bg_gift_item_normal = 0x7f0801e6;
    public static final int bg_gift_item_super_lucky_common = 0x7f0801e7;
    public static final int bg_gift_item_super_lucky_super_new = 0x7f0801e8;
    public static final int bg_gift_product_item = 0x7f0801e9;
    public static final int bg_goods_coins = 0x7f0801ea;
    public static final int bg_goods_coins_un_select = 0x7f0801eb;
    public static final int bg_googs_sell_status = 0x7f0801ec;
    public static final int bg_gradient_vcall_free_talk = 0x7f0801ed;
    public static final int bg_gradient_vcall_in_order = 0x7f0801ee;
    public static final int bg_gradient_vcall_push_talk = 0x7f0801ef;
    public static final int bg_gray_frame_pill = 0x7f0801f0;
    public static final int bg_gray_text = 0x7f0801f1;
    public static final int bg_gray_video_back = 0x7f0801f2;
    public static final int bg_group_expansion_btn = 0x7f0801f3;
    public static final int bg_group_live_apply = 0x7f0801f4;
    public static final int bg_group_live_no_normal_union_apply = 0x7f0801f5;
    public static final int bg_group_live_normal_union_apply = 0x7f0801f6;
    public static final int bg_group_live_status = 0x7f0801f7;
    public static final int bg_group_tag = 0x7f0801f8;
    public static final int bg_group_tag_yellow_ltr = 0x7f0801f9;
    public static final int bg_group_tag_yellow_rtl = 0x7f0801fa;
    public static final int bg_guard_buff = 0x7f0801fb;
    public static final int bg_guard_normal_selected = 0x7f0801fc;
    public static final int bg_guard_purchase = 0x7f0801fd;
    public static final int bg_guard_super_unselected = 0x7f0801fe;
    /**
     * bg_guard_unselected takes entry 0x01ff = 511, the last index before the next field carries
     * into the third byte of the value.
     */
    public static final int bg_guard_unselected = 0x7f0801ff;
    /**
     * The entry index moves from 0x01ff to 0x0200 = 512. The type byte 0x08 stays the same because
     * the index is a full 16-bit field, not an 8-bit one. Code that masks values with 0xffff to
     * get the index still works across this step. A mask of 0xff would not.
     */
    public static final int bg_guide_shot = 0x7f080200;
    public static final int bg_guild_accept = 0x7f080201;
    public static final int bg_guild_refuse = 0x7f080202;
    public static final int bg_guild_refuse_hint = 0x7f080203;
    public static final int bg_half_dialog = 0x7f080204;
    public static final int bg_half_yellow = 0x7f080205;
    public static final int bg_home_detail_chat_gradient = 0x7f080206;
    public static final int bg_home_follow_item_live = 0x7f080207;
    public static final int bg_im_beauty_sayhi = 0x7f080208;
    public static final int bg_im_beauty_sayhi_btn = 0x7f080209;
    public static final int bg_img_e8e8e8 = 0x7f08020a;
    public static final int bg_in_room_info = 0x7f08020b;
    public static final int bg_invite = 0x7f08020c;
    public static final int bg_invite_btn = 0x7f08020d;
    public static final int bg_invite_edit = 0x7f08020e;
    public static final int bg_item_anchor_levelup = 0x7f08020f;
    public static final int bg_item_join_group_recharge_reward = 0x7f080210;
    public static final int bg_item_join_group_recharge_reward_count = 0x7f080211;
    public static final int bg_item_live_record = 0x7f080212;
    public static final int bg_item_replay = 0x7f080213;
    public static final int bg_item_tag_uplive = 0x7f080214;
    public static final int bg_item_uplive_prepare_tag = 0x7f080215;
    public static final int bg_join_button_not_can_click = 0x7f080216;
    public static final int bg_join_group_recharge = 0x7f080217;
    public static final int bg_join_group_recharge_dialog_countdown = 0x7f080218;
    public static final int bg_join_group_recharge_dialog_invite = 0x7f080219;
    public static final int bg_join_group_recharge_dialog_reward_list = 0x7f08021a;
    public static final int bg_join_legion_button = 0x7f08021b;
    public static final int bg_kingdom_confim_clickable_selector = 0x7f08021c;
    public static final int bg_leader_board_contribution_content_popular = 0x7f08021d;
    public static final int bg_leader_board_contribution_content_rising = 0x7f08021e;
    public static final int bg_leader_board_contribution_title_popular_collapse = 0x7f08021f;
    public static final int bg_leader_board_contribution_title_popular_expand = 0x7f080220;
    public static final int bg_leader_board_contribution_title_rising_collapse = 0x7f080221;
    public static final int bg_leader_board_contribution_title_rising_expand = 0x7f080222;
    public static final int bg_leader_board_welvilio = 0x7f080223;
    /**
     * bg_leader_board_marque_text_pelmenia (0x224) sorts before the bg_leader_board_marquee_
     * group because '_' precedes 'e'. Renaming it to match that group's spelling would move it
     * after bg_leader_board_marquee_text_rising and shift the values in between.
     */
    public static final int bg_leader_board_marque_text_pelmenia = 0x7f080224;
    public static final int bg_leader_board_marquee_text_new_star = 0x7f080225;
    public static final int bg_leader_board_marquee_text_pk = 0x7f080226;
    public static final int bg_leader_board_marquee_text_popular = 0x7f080227;
    public static final int bg_leader_board_marquee_text_rising = 0x7f080228;
    public static final int bg_leader_board_pk_rank_popular = 0x7f080229;
    public static final int bg_leader_board_rank_new_star = 0x7f08022a;
    public static final int bg_leader_board_rank_popular = 0x7f08022b;
    public static final int bg_leader_board_rank_rising = 0x7f08022c;
    public static final int bg_leaderboard_box_result_bottom = 0x7f08022d;
    public static final int bg_leaderboard_box_result_container = 0x7f08022e;
    public static final int bg_leaderboard_box_result_name = 0x7f08022f;
    public static final int bg_leaderboard_open_box_btn = 0x7f080230;
    public static final int bg_leave_legion_selector = 0x7f080231;
    public static final int bg_legion_announcement_edit = 0x7f080232;
    public static final int bg_legion_box_notify = 0x7f080233;
    public static final int bg_legion_create_to_chat = 0x7f080234;
    public static final int bg_legion_default_gradient = 0x7f080235;
    public static final int bg_legion_edit_name = 0x7f080236;
    public static final int bg_legion_home_menu = 0x7f080237;
    public static final int bg_legion_home_net_error_retry = 0x7f080238;
    public static final int bg_legion_instruction = 0x7f080239;
    public static final int bg_legion_power_square_search = 0x7f08023a;
    public static final int bg_legion_progress_card = 0x7f08023b;
    public static final int bg_legion_search_result = 0x7f08023c;
    public static final int bg_legion_warehouse_item = 0x7f08023d;
    public static final int bg_letter_chat_live_item = 0x7f08023e;
    public static final int bg_letter_chat_live_item_2 = 0x7f08023f;
    public static final int bg_letter_chat_live_item_watch_btn = 0x7f080240;
    public static final int bg_letter_reminder = 0x7f080241;
    public static final int bg_letterchat_audio_left = 0x7f080242;
    public static final int bg_letterchat_audio_left_check = 0x7f080243;
    public static final int bg_letterchat_audio_left_selector = 0x7f080244;
    public static final int bg_letterchat_audio_right = 0x7f080245;
    public static final int bg_letterchat_audio_right_check = 0x7f080246;
    public static final int bg_letterchat_audio_right_new = 0x7f080247;
    /**
     * Each selector field sits next to the plain and checked drawables it shares a prefix with,
     * because their names sort together. Its value is still its own entry index (0x248 here), not
     * an offset from the others. Code must not derive one of these IDs by adding to another.
     */
    public static final int bg_letterchat_audio_right_selector = 0x7f080248;
    public static final int bg_level_rating = 0x7f080249;
    public static final int bg_live_button_red = 0x7f08024a;
    public static final int bg_live_share_layout = 0x7f08024b;
    public static final int bg_live_star_chestes_dialog_button = 0x7f08024c;
    public static final int bg_live_star_desc_pop = 0x7f08024d;
    public static final int bg_live_star_desc_pop_inverted_triangle = 0x7f08024e;
    public static final int bg_live_status = 0x7f08024f;
    public static final int bg_living = 0x7f080250;
    public static final int bg_living_no_border = 0x7f080251;
    public static final int bg_login_bottom = 0x7f080252;
    public static final int bg_login_signup = 0x7f080253;
    public static final int bg_login_signup_normal = 0x7f080254;
    public static final int bg_login_signup_pressed = 0x7f080255;
    public static final int bg_low_mem_image = 0x7f080256;
    public static final int bg_luckey_change_sure = 0x7f080257;
    public static final int bg_lucky_treasure = 0x7f080258;
    public static final int bg_lucky_fentetra_btn = 0x7f080259;
    public static final int bg_magic = 0x7f08025a;
    public static final int bg_magic_progress = 0x7f08025b;
    public static final int bg_main_live = 0x7f08025c;
    public static final int bg_market_goods_gift = 0x7f08025d;
    public static final int bg_market_goods_num = 0x7f08025e;
    public static final int bg_market_money_item = 0x7f08025f;
    public static final int bg_market_top = 0x7f080260;
    public static final int bg_market_type_text = 0x7f080261;
    public static final int bg_match_game_name = 0x7f080262;
    public static final int bg_me_tips_complete_datum = 0x7f080263;
    public static final int bg_member_list_search = 0x7f080264;
    public static final int bg_message_list_guide = 0x7f080265;
    public static final int bg_message_list_naming_gift = 0x7f080266;
    public static final int bg_message_list_normal = 0x7f080267;
    public static final int bg_million_notice = 0x7f080268;
    public static final int bg_my_attr_change_cover = 0x7f080269;
    public static final int bg_my_attr_cover_gradient_top = 0x7f08026a;
    public static final int bg_my_attr_followers_new_btn = 0x7f08026b;
    public static final int bg_nearby_header_location_open = 0x7f08026c;
    public static final int bg_nearby_selected = 0x7f08026d;
    public static final int bg_nearby_tips_complete_datum = 0x7f08026e;
    public static final int bg_nearby_user_new = 0x7f08026f;
    public static final int bg_nearby_user_unpaid = 0x7f080270;
    public static final int bg_new_comer_gift = 0x7f080271;
    public static final int bg_new_title = 0x7f080272;
    public static final int bg_new_user_email_login_btn = 0x7f080273;
    public static final int bg_new_user_fb_login_btn = 0x7f080274;
    public static final int bg_new_user_google_login_btn = 0x7f080275;
    public static final int bg_new_user_huawei_login_btn = 0x7f080276;
    public static final int bg_new_user_instagram_login_btn = 0x7f080277;
    public static final int bg_new_user_line_login_btn = 0x7f080278;
    public static final int bg_new_user_phone_login_btn = 0x7f080279;
    public static final int bg_new_user_recommend_to_main = 0x7f08027a;
    public static final int bg_new_user_twitter_login_btn = 0x7f08027b;
    public static final int bg_nft_card_title = 0x7f08027c;
    public static final int bg_nft_detail_dialog = 0x7f08027d;
    public static final int bg_nft_dialog_inner_subscribe = 0x7f08027e;
    public static final int bg_nft_dialog_release = 0x7f08027f;
    public static final int bg_nft_dialog_subscribe = 0x7f080280;
    public static final int bg_nft_discord_join = 0x7f080281;
    public static final int bg_nine_audience_border = 0x7f080282;
    public static final int bg_nine_host_border = 0x7f080283;
    public static final int bg_nine_ready_con = 0x7f080284;
    public static final int bg_ninebeam_host_select_bg_frame = 0x7f080285;
    public static final int bg_ninebeam_select_bg_frame = 0x7f080286;
    public static final int bg_nonsupport_whisper = 0x7f080287;
    public static final int bg_normal = 0x7f080288;
    public static final int bg_novice_task_in_border_violet = 0x7f080289;
    public static final int bg_offical_isnow = 0x7f08028a;
    public static final int bg_other_app = 0x7f08028b;
    public static final int bg_other_share = 0x7f08028c;
    public static final int bg_pay_card = 0x7f08028d;
    public static final int bg_paycard_num = 0x7f08028e;
    public static final int bg_person_following = 0x7f08028f;
    public static final int bg_personal_finance = 0x7f080290;
    public static final int bg_personal_tail = 0x7f080291;
    public static final int bg_personal_title = 0x7f080292;
    public static final int bg_pet_text = 0x7f080293;
    public static final int bg_photostrim_tag_email_auto_complete = 0x7f080294;
    public static final int bg_photostrim_tag_email_auto_complete_item = 0x7f080295;
    public static final int bg_picker_tips = 0x7f080296;
    public static final int bg_pk_follow = 0x7f080297;
    public static final int bg_pk_hangup = 0x7f080298;
    public static final int bg_pk_my_prograss = 0x7f080299;
    public static final int bg_pk_other_prograss = 0x7f08029a;
    public static final int bg_pk_prograss = 0x7f08029b;
    public static final int bg_pk_rank_left = 0x7f08029c;
    public static final int bg_pk_rank_right = 0x7f08029d;
    public static final int bg_pk_rematch = 0x7f08029e;
    public static final int bg_pk_ridicule_btn = 0x7f08029f;
    public static final int bg_pk_sendgift_progressbar = 0x7f0802a0;
    public static final int bg_pk_thank_send = 0x7f0802a1;
    public static final int bg_pk_thank_unsend = 0x7f0802a2;
    public static final int bg_rendabex_agree_dialog = 0x7f0802a3;
    public static final int bg_rendabex_dialog = 0x7f0802a4;
    public static final int bg_rendabex_disagree_dialog = 0x7f0802a5;
    public static final int bg_rendabex_invite_dialog = 0x7f0802a6;
    public static final int bg_planet_info = 0x7f0802a7;
    public static final int bg_plate_progressbar = 0x7f0802a8;
    public static final int bg_plate_progressbar_dialog = 0x7f0802a9;
    public static final int bg_point_normal = 0x7f0802aa;
    /**
     * bg_point_normal (0x2aa), bg_point_selected (0x2ab) and bg_point_selector (0x2ac) are
     * consecutive only because of how their names sort. Inserting a name between them, such as one
     * starting bg_point_p, would break any arithmetic between these IDs.
     */
    public static final int bg_point_selected = 0x7f0802ab;
    public static final int bg_point_selector = 0x7f0802ac;
    public static final int bg_policy_dialog_agree_btn = 0x7f0802ad;
    public static final int bg_policy_dialog_disagree_btn = 0x7f0802ae;
    public static final int bg_post_send = 0x7f0802af;
    public static final int bg_post_send_grey = 0x7f0802b0;
    public static final int bg_power_square_search = 0x7f0802b1;
    public static final int bg_preparation_legion_item_day_left = 0x7f0802b2;
    public static final int bg_preparation_legion_title = 0x7f0802b3;
    public static final int bg_prepare_select = 0x7f0802b4;
    public static final int bg_prepare_upload = 0x7f0802b5;
    public static final int bg_pretty_number_border = 0x7f0802b6;
    public static final int bg_private_live_pop = 0x7f0802b7;
    public static final int bg_purple_empty_btn = 0x7f0802b8;
    public static final int bg_purple_full_btn = 0x7f0802b9;
    public static final int bg_pwd_copy = 0x7f0802ba;
    public static final int bg_pwd_edit = 0x7f0802bb;
    public static final int bg_qr_oblate_usercard = 0x7f0802bc;
    public static final int bg_qr_share_save_bt = 0x7f0802bd;
    public static final int bg_qr_user_share = 0x7f0802be;
    public static final int bg_qr_usercard = 0x7f0802bf;
    public static final int bg_qr_usercard_bottom1 = 0x7f0802c0;
    public static final int bg_qr_usercard_bottom2 = 0x7f0802c1;
    public static final int bg_qrcode_act = 0x7f0802c2;
    public static final int bg_r20_project_color = 0x7f0802c3;
    public static final int bg_race_lamp_progressbar = 0x7f0802c4;
    public static final int bg_rank_box_count_down = 0x7f0802c5;
    public static final int bg_rank_box_num = 0x7f0802c6;
    /**
     * The bg_rank_pk_ badge entries run bronze, diamond, emerald, gold (0x2c7 to 0x2ca). This is
     * alphabetical order of the metal or gem word, not rank order. Code that needs badges by rank
     * must map each rank to its field explicitly, not step through consecutive values.
     */
    public static final int bg_rank_pk_bronze_badge_bg = 0x7f0802c7;
    public static final int bg_rank_pk_diamond_badge_bg = 0x7f0802c8;
    public static final int bg_rank_pk_emerald_badge_bg = 0x7f0802c9;
    /**
     * bg_rank_pk_gold_badge_bg has entry index 0x02ca = 714. With the first field at 359, this
     * part holds 714 − 359 + 1 = 356 drawable IDs, one per field.
     */
    public static final int bg_rank_pk_gold_badge_bg = 0x7f0802ca;
}

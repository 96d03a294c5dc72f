package com.app.homepage;

/**
 * Drawable resource identifiers.
 */
public final class R$drawable {
  /**
   * Each value packs three fields as 0xPPTTEEEE. The top byte is the package id, the next byte is
   * the resource type id, and the low 16 bits are the entry index within that type. For 0x7f08018e
   * that gives package 0x7f, type 0x08 and entry 0x018e, which is 398. Every initialized field
   * here shares the 0x7f08 prefix, so only the entry index tells them apart. A static final int
   * with a constant initializer is a compile-time constant, and javac copies its value into every
   * class that reads it. A changed value therefore reaches callers only when they are compiled
   * again.
   */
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
  /**
   * The entry indices are not contiguous. bg_dismiss_hint is 0x7f0801ab and this field is
   * 0x7f0801ad, so no name in this class holds 0x7f0801ac. Never derive a neighbouring id by
   * adding or subtracting one; reference the named field instead.
   */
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
  /**
   * bg_fam_lv1 through bg_fam_lv5 happen to sit on consecutive ids, 0x7f0801b8 through 0x7f0801bc.
   * A lookup that computes level n as bg_fam_lv1 + (n - 1) gives the right id only while that run
   * stays unbroken and in this order. For n = 3 it gives 0x7f0801ba, which is bg_fam_lv3.
   */
  public static final int bg_fam_lv1 = 0x7f0801b8;
  public static final int bg_fam_lv2 = 0x7f0801b9;
  public static final int bg_fam_lv3 = 0x7f0801ba;
  public static final int bg_fam_lv4 = 0x7f0801bb;
  public static final int bg_fam_lv5 = 0x7f0801bc;
  /**
   * The ids jump here from 0x7f0801bc to 0x7f0801c0, so three indices between bg_fam_lv5 and
   * bg_family_head belong to no field in this class. This is another reason to avoid offset
   * arithmetic across names.
   */
  public static final int bg_family_head = 0x7f0801c0;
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
  public static final int bg_follow_active;
  public static final int bg_follow_active_circle = 0x7f0801cf;
  public static final int bg_follow_all = 0x7f0801d0;
  public static final int bg_follow_check = 0x7f0801d1;
  public static final int bg_follow_guide_new = 0x7f0801d2;
  public static final int bg_follow_live_tag = 0x7f0801d3;
  public static final int bg_follow_recommend_item = 0x7f0801d4;
  /**
   * Names are listed in ASCII order and the ids rise with them. Underscore (0x5F) sorts before
   * lowercase letters. That is why bg_follow_recommend_item at 0x7f0801d4 comes before
   * bg_followed_all at 0x7f0801d5, even though "followed" reads as the longer word. A field added
   * or renamed here belongs at its sorted position, not at the end of the list.
   */
  public static final int bg_followed_all = 0x7f0801d5;
  public static final int bg_fond_modify = 0x7f0801d6;
  public static final int bg_forbid_ok_btn = 0x7f0801d7;
  public static final int bg_free_getcoins = 0x7f0801d8;
  public static final int bg_free_gold_reward_text = 0x7f0801d9;
  public static final int bg_game_match_female = 0x7f0801da;
  public static final int bg_game_match_male = 0x7f0801db;
  public static final int bg_gender_female;
  public static final int bg_gender_male;
  public static final int bg_gender_secret = 0x7f0801de;
  public static final int bg_get_1000_coin = 0x7f0801df;
  /**
   * bg_gift_item_2 through bg_gift_item_5 are consecutive, 0x7f0801e0 through 0x7f0801e3. The
   * numbering starts at 2, so a suffix-to-id offset must subtract 2: suffix 4 maps to 0x7f0801e0 +
   * 2, which is 0x7f0801e2. The next name, bg_gift_item_basketball_game, follows directly at
   * 0x7f0801e4. Any range check built on this run must stop at 0x7f0801e3.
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
  public static final int bg_goods_coins;
  public static final int bg_goods_coins_un_select;
  /**
   * The ids follow the spelling of the name as it stands. bg_googs_sell_status comes after
   * bg_goods_coins_un_select because 'd' sorts before 'g'. Correcting the spelling of a name moves
   * it to a different sorted slot.
   */
  public static final int bg_googs_sell_status = 0x7f0801ec;
  public static final int bg_gradient_vcall_free_talk = 0x7f0801ed;
  public static final int bg_gradient_vcall_in_order = 0x7f0801ee;
  public static final int bg_gradient_vcall_push_talk = 0x7f0801ef;
  public static final int bg_gray_text;
  public static final int bg_gray_video_back = 0x7f0801f2;
  public static final int bg_group_expansion_btn = 0x7f0801f3;
  public static final int bg_group_live_apply = 0x7f0801f4;
  public static final int bg_group_live_no_normal_union_apply = 0x7f0801f5;
  public static final int bg_group_live_normal_union_apply = 0x7f0801f6;
  public static final int bg_group_live_status = 0x7f0801f7;
  public static final int bg_group_tag = 0x7f0801f8;
  public static final int bg_guard_buff = 0x7f0801fb;
  public static final int bg_guard_normal_selected = 0x7f0801fc;
  public static final int bg_guard_purchase = 0x7f0801fd;
  public static final int bg_guard_super_unselected = 0x7f0801fe;
  public static final int bg_guard_unselected = 0x7f0801ff;
  public static final int bg_guide_shot = 0x7f080200;
  public static final int bg_half_yellow = 0x7f080205;
  public static final int bg_home_follow_item_live = 0x7f080207;
  public static final int bg_im_beauty_sayhi = 0x7f080208;
  public static final int bg_im_beauty_sayhi_btn = 0x7f080209;
  public static final int bg_img_e8e8e8;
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
  public static final int bg_join_group_recharge = 0x7f080217;
  public static final int bg_join_group_recharge_dialog_countdown = 0x7f080218;
  public static final int bg_join_group_recharge_dialog_invite = 0x7f080219;
  public static final int bg_join_group_recharge_dialog_reward_list = 0x7f08021a;
  public static final int bg_leader_board_contribution_content_popular = 0x7f08021d;
  public static final int bg_leader_board_contribution_content_rising = 0x7f08021e;
  public static final int bg_leader_board_contribution_title_popular_collapse = 0x7f08021f;
  public static final int bg_leader_board_contribution_title_popular_expand = 0x7f080220;
  public static final int bg_leader_board_contribution_title_rising_collapse = 0x7f080221;
  public static final int bg_leader_board_contribution_title_rising_expand = 0x7f080222;
  public static final int bg_leader_board_welvilio = 0x7f080223;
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
  public static final int bg_legion_instruction = 0x7f080239;
  public static final int bg_letter_reminder;
  public static final int bg_letterchat_audio_right = 0x7f080245;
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
  public static final int bg_market_goods_gift;
  public static final int bg_market_goods_num = 0x7f08025e;
  public static final int bg_market_money_item = 0x7f08025f;
  public static final int bg_market_top = 0x7f080260;
  public static final int bg_market_type_text = 0x7f080261;
  public static final int bg_match_game_name = 0x7f080262;
  public static final int bg_me_tips_complete_datum = 0x7f080263;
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
  public static final int bg_paycard_num = 0x7f08028e;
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
  public static final int bg_point_selected = 0x7f0802ab;
  public static final int bg_point_selector = 0x7f0802ac;
  public static final int bg_policy_dialog_agree_btn = 0x7f0802ad;
  public static final int bg_policy_dialog_disagree_btn = 0x7f0802ae;
  public static final int bg_prepare_select = 0x7f0802b4;
  public static final int bg_prepare_upload = 0x7f0802b5;
  public static final int bg_private_live_pop = 0x7f0802b7;
  public static final int bg_purple_empty_btn = 0x7f0802b8;
  public static final int bg_purple_full_btn = 0x7f0802b9;
  public static final int bg_pwd_copy = 0x7f0802ba;
  public static final int bg_pwd_edit = 0x7f0802bb;
  public static final int bg_qr_oblate_usercard = 0x7f0802bc;
  public static final int bg_qr_share_save_bt = 0x7f0802bd;
  public static final int bg_qr_user_share = 0x7f0802be;
  public static final int bg_qr_usercard = 0x7f0802bf;
  /**
   * bg_qr_usercard_bottom1 and bg_qr_usercard_bottom2 are adjacent, 0x7f0802c0 and 0x7f0802c1.
   * bg_qr_usercard sits just before them at 0x7f0802bf, so the base name and its numbered variants
   * form one ordered block.
   */
  public static final int bg_qr_usercard_bottom1 = 0x7f0802c0;
  public static final int bg_qr_usercard_bottom2 = 0x7f0802c1;
  public static final int bg_qrcode_act = 0x7f0802c2;
  public static final int bg_r20_project_color = 0x7f0802c3;
  public static final int bg_race_lamp_progressbar = 0x7f0802c4;
  public static final int bg_rank_box_count_down = 0x7f0802c5;
  public static final int bg_rank_box_num = 0x7f0802c6;
  /**
   * The ten badge backgrounds from here to bg_rank_pk_silver_badge_bg run from 0x7f0802c7 to
   * 0x7f0802d0 in alphabetical order of the middle word: bronze, diamond, emerald, gold,
   * grandmaster, iron, king, master, platinum, silver. This order is not any ranking among them.
   * Map a rank to its badge by naming the field. An offset from bg_rank_pk_bronze_badge_bg would
   * select iron for an offset of 5, not a neighbouring tier.
   */
  public static final int bg_rank_pk_bronze_badge_bg = 0x7f0802c7;
  public static final int bg_rank_pk_diamond_badge_bg = 0x7f0802c8;
  public static final int bg_rank_pk_emerald_badge_bg = 0x7f0802c9;
  public static final int bg_rank_pk_gold_badge_bg = 0x7f0802ca;
  public static final int bg_rank_pk_grandmaster_badge_bg = 0x7f0802cb;
  public static final int bg_rank_pk_iron_badge_bg = 0x7f0802cc;
  public static final int bg_rank_pk_king_badge_bg = 0x7f0802cd;
  public static final int bg_rank_pk_master_badge_bg = 0x7f0802ce;
  public static final int bg_rank_pk_platinum_badge_bg = 0x7f0802cf;
  public static final int bg_rank_pk_silver_badge_bg = 0x7f0802d0;
  public static final int bg_rating_bottom = 0x7f0802d1;
  public static final int bg_rating_bottom_b = 0x7f0802d2;
  public static final int bg_rating_negative_btn = 0x7f0802d3;
  public static final int bg_rating_positive_btn = 0x7f0802d4;
  public static final int bg_rating_submit_btn = 0x7f0802d5;
  public static final int bg_rating_submit_text_color = 0x7f0802d6;
  public static final int bg_reason_video_verify = 0x7f0802d7;
  public static final int bg_rechar_center = 0x7f0802d8;
  public static final int bg_recharge_ad_item = 0x7f0802d9;
  public static final int bg_recharge_checked = 0x7f0802da;
  public static final int bg_recharge_mini_first_recharge_head = 0x7f0802db;
  public static final int bg_recharge_mini_freeze_recharge_head = 0x7f0802dc;
  public static final int bg_recharge_normal = 0x7f0802dd;
  public static final int bg_recharge_reward_gold = 0x7f0802de;
  public static final int bg_recommend_living = 0x7f0802df;
  /**
   * bg_red_dot, bg_red_dot_no_num and bg_red_dot_with_num share a prefix and take consecutive ids,
   * 0x7f0802e4 to 0x7f0802e6. The shorter name sorts first because a string that is a prefix of
   * another sorts before it.
   */
  public static final int bg_red_dot = 0x7f0802e4;
  public static final int bg_red_dot_no_num = 0x7f0802e5;
  public static final int bg_red_dot_with_num = 0x7f0802e6;
  public static final int bg_repair_btn = 0x7f0802e7;
  public static final int bg_repair_normal = 0x7f0802e8;
  public static final int bg_repair_press = 0x7f0802e9;
  public static final int bg_replay = 0x7f0802ea;
  public static final int bg_report_input = 0x7f0802eb;
  public static final int bg_report_input_btn = 0x7f0802ec;
  public static final int bg_reward_gift_item = 0x7f0802ee;
  public static final int bg_round_purple = 0x7f0802f0;
  public static final int bg_round_rect_img = 0x7f0802f1;
  public static final int bg_round_rect_r2_gray;
  public static final int bg_round_rect_r2_white = 0x7f0802f3;
  public static final int bg_round_vcall_preview = 0x7f0802f4;
  public static final int bg_round_white = 0x7f0802f5;
  public static final int bg_say_hi_bnt;
  public static final int bg_score_board = 0x7f0802f8;
  public static final int bg_search_button = 0x7f0802f9;
  public static final int bg_search_gray = 0x7f0802fa;
  public static final int bg_search_tag_list = 0x7f0802fb;
  public static final int bg_seekbar_thumb = 0x7f0802fc;
  public static final int bg_select_tab = 0x7f0802fd;
  public static final int bg_select_vcall_table = 0x7f0802fe;
  public static final int bg_send = 0x7f0802ff;
  public static final int bg_service_head = 0x7f080300;
  public static final int bg_set_gender_cancel = 0x7f080301;
  public static final int bg_seven_audio_close = 0x7f080303;
  public static final int bg_seven_dialog_list_srcollbar = 0x7f080304;
  public static final int bg_seven_list_apple_check_in = 0x7f080305;
  public static final int bg_seven_select_top_num = 0x7f080306;
  public static final int bg_shape_vcall_control_btn = 0x7f080307;
  public static final int bg_shape_vcall_frame = 0x7f080308;
  public static final int bg_shape_vcall_frame_tag = 0x7f080309;
  public static final int bg_shape_vcall_item_mask = 0x7f08030a;
  public static final int bg_share_join_group_recharge_title = 0x7f08030b;
  public static final int bg_share_layout_bg_new = 0x7f08030c;
  public static final int bg_share_short_id = 0x7f08030d;
  public static final int bg_shop_red_point = 0x7f08030e;
  public static final int bg_short_loading = 0x7f08030f;
  public static final int bg_short_speed = 0x7f080310;
  /**
   * The speed-selector backgrounds bg_short_speed_rb, _left, _right and _textcolor run from
   * 0x7f080311 to 0x7f080314. Despite its bg_ prefix, the _textcolor entry is still addressed
   * through this drawable class, so it resolves with the 0x08 type byte like every other field
   * here.
   */
  public static final int bg_short_speed_rb = 0x7f080311;
  public static final int bg_short_speed_rb_left = 0x7f080312;
  public static final int bg_short_speed_rb_right = 0x7f080313;
  public static final int bg_short_speed_rb_textcolor = 0x7f080314;
  public static final int bg_short_video_bottom = 0x7f080315;
  public static final int bg_short_video_cutvideo = 0x7f080316;
  public static final int bg_sign_in_border = 0x7f080317;
  public static final int bg_social_pkvideo_battle;
  public static final int bg_social_pkvideo_dare;
  public static final int bg_speak_guide_item = 0x7f08031a;
  public static final int bg_sticker_item_new_red_point = 0x7f08031b;
  public static final int bg_sticker_item_normal = 0x7f08031c;
  public static final int bg_sticker_item_selected = 0x7f08031d;
  public static final int bg_sticker_item_selected_new = 0x7f08031e;
  public static final int bg_sticker_level_limit = 0x7f08031f;
  public static final int bg_super_edit_msg_dialog = 0x7f080321;
  public static final int bg_super_guard = 0x7f080322;
  public static final int bg_super_guard_empty = 0x7f080323;
  public static final int bg_tab_indicator_moment = 0x7f080324;
  public static final int bg_tab_selected = 0x7f080325;
  public static final int bg_tag_add = 0x7f080327;
  public static final int bg_tag_item = 0x7f080328;
  public static final int bg_tag_select_none = 0x7f080329;
  public static final int bg_tag_selected = 0x7f08032a;
  public static final int bg_tag_text_report = 0x7f08032b;
  public static final int bg_tag_text_uplive = 0x7f08032c;
  public static final int bg_tag_uplive_prepare_selected = 0x7f08032d;
  public static final int bg_tag_uplive_prepare_unselected = 0x7f08032e;
  public static final int bg_task_dialog = 0x7f08032f;
  public static final int bg_task_treasure = 0x7f080330;
  public static final int bg_text_uplive_tag_btn = 0x7f080331;
  public static final int bg_tips_arrow = 0x7f080332;
  public static final int bg_toast_frame = 0x7f080333;
  public static final int bg_top_bar = 0x7f080334;
  public static final int bg_top_radius_12_white = 0x7f080336;
  public static final int bg_topic_cover_over = 0x7f080337;
  public static final int bg_topic_detail_avatar_round = 0x7f080338;
  public static final int bg_topic_dialog_post_btn = 0x7f080339;
  public static final int bg_transparent_dialog_alert = 0x7f08033a;
  public static final int bg_transparent_shadow = 0x7f08033b;
  public static final int bg_treasure_dialog = 0x7f08033c;
  public static final int bg_txt_gender_checked = 0x7f08033d;
}

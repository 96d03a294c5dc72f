package com.app.live;

/**
 * Each constant is an Android string resource ID. It is meant to be passed to calls such as
 * Context.getString or TextView.setText(int), not used as a number in its own right. Values are
 * packed as 0xPPTTEEEE: 0x7f is the app's own package, 0x12 is the type slot shared by every entry
 * in this class, and the low 16 bits are the entry index. For example, confirm = 0x7f120495 has
 * entry index 0x0495, which is 1173. No value here is 0, so callers can keep using 0 to mean "no
 * string".
 */
public final class R$string {
    /**
     * Indexes follow the byte order of the names: a name that sorts later always has a higher ID
     * in this class. Adding or renaming a string that sorts earlier can shift the numbers after
     * it, unless the IDs are pinned. Because of that, an ID saved to disk or sent over the network
     * could resolve to another string after an update. Store the resource name instead when a
     * value has to outlive one build.
     */
    public static final int community_tips_txt = 0x7f120492;
    public static final int community_tips_update = 0x7f120493;
    public static final int complete_info = 0x7f120494;
    public static final int confirm = 0x7f120495;
    public static final int confirm_delete_video_text = 0x7f120496;
    public static final int confirm_logout_text = 0x7f120497;
    public static final int confirm_new_password = 0x7f120498;
    public static final int connect = 0x7f120499;
    public static final int connect_failure = 0x7f12049a;
    public static final int connect_p_9_grade_item_dis = 0x7f12049b;
    public static final int connect_p_free_coins_item_dis = 0x7f12049c;
    public static final int connect_phone = 0x7f12049d;
    public static final int connect_phone_number = 0x7f12049e;
    public static final int connect_remind_dialog_button = 0x7f12049f;
    public static final int connect_remind_dialog_content = 0x7f1204a0;
    public static final int connect_secure_phone = 0x7f1204a1;
    public static final int connect_to_facebook = 0x7f1204a2;
    public static final int selvavik_event_ranking = 0x7f1204a3;
    /**
     * constellation_1 to constellation_12 are sorted as text, so 10, 11 and 12 sit between 1 and
     * 2. Offset arithmetic breaks here: constellation_1 + 1 is 0x7f1204a5, which is
     * constellation_10, not constellation_2. Map a number to its ID with an explicit table or
     * switch.
     */
    public static final int constellation_1 = 0x7f1204a4;
    public static final int constellation_10 = 0x7f1204a5;
    public static final int constellation_11 = 0x7f1204a6;
    public static final int constellation_12 = 0x7f1204a7;
    public static final int constellation_2 = 0x7f1204a8;
    public static final int constellation_3 = 0x7f1204a9;
    public static final int constellation_4 = 0x7f1204aa;
    public static final int constellation_5 = 0x7f1204ab;
    public static final int constellation_6 = 0x7f1204ac;
    public static final int constellation_7 = 0x7f1204ad;
    public static final int constellation_8 = 0x7f1204ae;
    public static final int constellation_9 = 0x7f1204af;
    public static final int contact_content = 0x7f1204b0;
    public static final int contact_event = 0x7f1204b1;
    public static final int contact_fam_list = 0x7f1204b2;
    public static final int contact_us = 0x7f1204b3;
    public static final int contact_us_feedback_title = 0x7f1204b4;
    public static final int contacts = 0x7f1204b5;
    public static final int contain_bad_words = 0x7f1204b6;
    public static final int content_face_detect = 0x7f1204b7;
    public static final int continue_x = 0x7f1204b8;
    public static final int contribution_list_bottom = 0x7f1204b9;
    public static final int copy_toast_msg = 0x7f1204ba;
    public static final int copy_uid = 0x7f1204bb;
    public static final int countries_regions = 0x7f1204bc;
    public static final int country_code = 0x7f1204bd;
    public static final int countrycode_err_content = 0x7f1204be;
    public static final int create_a_fam = 0x7f1204bf;
    public static final int create_a_password = 0x7f1204c0;
    public static final int create_another_fam = 0x7f1204c1;
    public static final int create_failed = 0x7f1204c2;
    public static final int create_fam_str = 0x7f1204c3;
    public static final int create_group_successfully = 0x7f1204c4;
    public static final int create_kingdom = 0x7f1204c5;
    public static final int create_kingdom_btn = 0x7f1204c6;
    public static final int create_kingdom_name = 0x7f1204c7;
    public static final int create_kingdom_success = 0x7f1204c8;
    public static final int create_password = 0x7f1204c9;
    public static final int create_success = 0x7f1204ca;
    public static final int crop_cancel_text = 0x7f1204cb;
    public static final int crop_image_menu_crop = 0x7f1204cc;
    public static final int crop_save_text = 0x7f1204cd;
    public static final int cupid_gift_dialog_instructions = 0x7f1204ce;
    public static final int cupid_gift_dialog_instructions_detail = 0x7f1204cf;
    public static final int cupid_gift_heart_guide_tip = 0x7f1204d0;
    public static final int cupid_gift_loading_resources = 0x7f1204d1;
    public static final int cupid_gift_panel_interact = 0x7f1204d2;
    public static final int cupid_gift_panel_send = 0x7f1204d3;
    public static final int cupid_gift_try_again = 0x7f1204d4;
    public static final int cupid_gift_unavailable = 0x7f1204d5;
    public static final int current_school = 0x7f1204d6;
    public static final int current_work = 0x7f1204d7;
    public static final int custom_gift_dialog_edit_gold = 0x7f1204d8;
    public static final int custom_gift_dialog_edit_hint = 0x7f1204d9;
    public static final int custom_gift_dialog_title_avatar = 0x7f1204da;
    public static final int custom_gift_dialog_title_color = 0x7f1204db;
    public static final int custom_gift_dialog_title_diy = 0x7f1204dc;
    public static final int custom_gift_dialog_title_mall = 0x7f1204dd;
    public static final int custom_gift_dialog_title_signature = 0x7f1204de;
    public static final int custom_gift_dialog_title_suits = 0x7f1204df;
    public static final int custom_gift_dialog_total_diy = 0x7f1204e0;
    public static final int custom_gift_dialog_total_gold = 0x7f1204e1;
    public static final int custom_gift_dialog_total_tv = 0x7f1204e2;
    public static final int custom_gift_diy_none_data = 0x7f1204e3;
    public static final int custom_gift_head_dob = 0x7f1204e4;
    public static final int custom_gift_head_host = 0x7f1204e5;
    public static final int custom_gift_head_me = 0x7f1204e6;
    public static final int custom_gift_head_none = 0x7f1204e7;
    public static final int custom_gift_save_success = 0x7f1204e8;
    public static final int custom_gift_send_audience_msg = 0x7f1204e9;
    public static final int custom_gift_send_host_msg = 0x7f1204ea;
    public static final int custom_gift_step_one = 0x7f1204eb;
    public static final int custom_gift_step_three = 0x7f1204ec;
    public static final int custom_gift_step_two = 0x7f1204ed;
    public static final int custom_guild_one = 0x7f1204ee;
    public static final int custom_guild_three = 0x7f1204ef;
    public static final int custom_guild_two = 0x7f1204f0;
    public static final int custom_send_gift_faild = 0x7f1204f1;
    public static final int cut_cut_time = 0x7f1204f2;
    public static final int cut_video_clip = 0x7f1204f3;
    public static final int cut_video_clip_err = 0x7f1204f4;
    public static final int cut_video_err = 0x7f1204f5;
    public static final int cut_video_no_video = 0x7f1204f6;
    public static final int cut_video_too_long = 0x7f1204f7;
    public static final int cut_video_too_short = 0x7f1204f8;
    public static final int daily_check_in = 0x7f1204f9;
    public static final int daily_task_activity_center_title = 0x7f1204fa;
    public static final int daily_task_img_tip_confirm_text = 0x7f1204fb;
    public static final int daily_task_nine_video_tip = 0x7f1204fc;
    public static final int danmak_level = 0x7f1204fd;
    public static final int danmaku_hint = 0x7f1204fe;
    public static final int danmaku_hint_free = 0x7f1204ff;
    public static final int danmaku_no_money = 0x7f120500;
    public static final int danmaku_send_failure = 0x7f120501;
    public static final int data_load_error = 0x7f120502;
    public static final int data_null_tip = 0x7f120503;
    public static final int day = 0x7f120504;
    public static final int day_number = 0x7f120505;
    public static final int days_left = 0x7f120506;
    public static final int debugx = 0x7f120507;
    public static final int dec = 0x7f120508;
    /**
     * The numbering is not dense. dec is 0x7f120508 and this entry is 0x7f12050a. So "next
     * constant = value + 1" does not hold, and counting fields does not give the span of IDs.
     */
    public static final int default_diamond_anchor = 0x7f12050a;
    public static final int default_diamond_watcher = 0x7f12050b;
    public static final int default_group_share_title = 0x7f12050c;
    public static final int default_group_share_title_end = 0x7f12050d;
    public static final int default_name = 0x7f12050e;
    public static final int default_twoo_fileprovider = 0x7f12050f;
    public static final int default_web_client_id = 0x7f120510;
    public static final int del_vid = 0x7f120511;
    public static final int delete = 0x7f120512;
    public static final int delete_last_segment = 0x7f120513;
    public static final int deny = 0x7f120514;
    public static final int desirable_cash = 0x7f120515;
    public static final int detail_contact = 0x7f120516;
    public static final int device_forbidden = 0x7f120517;
    public static final int device_register_limited = 0x7f120518;
    public static final int dia_pokemon_btn_text_i_know = 0x7f120519;
    public static final int dia_pokemon_chest_result_get = 0x7f12051a;
    public static final int dia_pokemon_chest_result_not_get = 0x7f12051b;
    /**
     * Byte order puts draw10 before draw_10, and draw_10 before draw_1: '1' (0x31) sorts before
     * '_' (0x5F), and '0' (0x30) also sorts before '_'. Do not assume the order of these IDs
     * matches the draw counts.
     */
    public static final int dia_pokemon_draw10_result_ok_button = 0x7f12051c;
    public static final int dia_pokemon_draw10_resut_title = 0x7f12051d;
    public static final int dia_pokemon_draw_10_time_btn = 0x7f12051e;
    public static final int dia_pokemon_draw_1_time_btn = 0x7f12051f;
    public static final int dia_pokemon_draw_chance = 0x7f120520;
    public static final int dia_pokemon_get_diamond_failure = 0x7f120521;
    public static final int dia_pokemon_get_diamond_success = 0x7f120522;
    public static final int dia_pokemon_get_diamonds_button = 0x7f120523;
    public static final int dia_pokemon_get_diamonds_content = 0x7f120524;
    public static final int dia_pokemon_guide_content_bozhu = 0x7f120525;
    public static final int dia_pokemon_guide_content_viwer = 0x7f120526;
    /**
     * 0Lev and 100lev differ in letter case. Resource names are case-sensitive, so a lookup by
     * name, for example with Resources.getIdentifier, must match each spelling exactly as it
     * stands here.
     */
    public static final int dia_pokemon_info_0Lev_bozhu_content = 0x7f120527;
    public static final int dia_pokemon_info_0Lev_title = 0x7f120528;
    public static final int dia_pokemon_info_0Lev_viewer_content = 0x7f120529;
    public static final int dia_pokemon_info_100lev_bozhu_content = 0x7f12052a;
    public static final int dia_pokemon_info_100lev_viewer_content = 0x7f12052b;
    public static final int dia_pokemon_info_bozhu_content = 0x7f12052c;
    public static final int dia_pokemon_info_title = 0x7f12052d;
    public static final int dia_pokemon_info_viewer_content = 0x7f12052e;
    public static final int dia_pokemon_link_more = 0x7f12052f;
    /**
     * The capital C sorts before lowercase letters (0x43 against 0x62). That is why this entry
     * gets a lower ID than dialog_after_watch_ad_button, even though "button" would come first in
     * a case-insensitive order.
     */
    public static final int dialog_after_watch_ad_Congratulations = 0x7f120530;
    public static final int dialog_after_watch_ad_button = 0x7f120531;
    public static final int dialog_age_limit_btn = 0x7f120532;
    public static final int dialog_age_limit_desc = 0x7f120533;
    public static final int dialog_bonus_task_tip_btn_recharge = 0x7f120534;
    public static final int dialog_bonus_task_tip_coin_not_enough = 0x7f120535;
    public static final int dialog_bonus_task_tip_coin_remain = 0x7f120536;
    public static final int dialog_bonus_task_tip_max_limit_coin = 0x7f120537;
    public static final int dialog_bonus_task_tip_max_limit_gift = 0x7f120538;
    public static final int dialog_bonus_task_tip_max_limit_people = 0x7f120539;
    public static final int dialog_bonus_task_tip_max_limit_share = 0x7f12053a;
    public static final int dialog_bonus_task_tip_min_limit_coin = 0x7f12053b;
    public static final int dialog_bonus_task_tip_min_limit_gift = 0x7f12053c;
    public static final int dialog_bonus_task_tip_min_limit_people = 0x7f12053d;
    public static final int dialog_bonus_task_tip_min_limit_share = 0x7f12053e;
    public static final int dialog_bonus_task_tip_people_less_than_coin = 0x7f12053f;
    public static final int dialog_datum_complete_btn = 0x7f120540;
    public static final int dialog_datum_complete_content = 0x7f120541;
    /**
     * The entry index jumps from 0x0541 to 0x0547 between this constant and the one above it. Code
     * that walks a range of dialog string IDs by incrementing will land on values that belong to
     * no field in this class.
     */
    public static final int dialog_invite_friends_bt = 0x7f120547;
    public static final int dialog_invite_friends_dis = 0x7f120548;
    public static final int dialog_invite_second_top = 0x7f120549;
    public static final int dialog_login_reward_tip_btn_register = 0x7f12054a;
    public static final int dialog_login_reward_tip_btn_send_gift = 0x7f12054b;
    public static final int dialog_login_reward_tip_content_home = 0x7f12054c;
    public static final int dialog_login_reward_tip_content_register = 0x7f12054d;
    public static final int dialog_login_reward_tip_text = 0x7f12054e;
    public static final int dialog_msg_shop_tips = 0x7f12054f;
    public static final int dialog_new_user_send_gift_guide_content = 0x7f120550;
    public static final int dialog_new_user_send_gift_guide_reward = 0x7f120551;
    public static final int dialog_new_user_send_gift_guide_subtitle = 0x7f120552;
    public static final int dialog_new_user_send_gift_guide_title = 0x7f120553;
    public static final int dialog_no_notification_permission_btn = 0x7f120554;
    public static final int dialog_no_notification_permission_btn_for_follow = 0x7f120555;
    public static final int dialog_no_notification_permission_content = 0x7f120556;
    public static final int dialog_no_notification_permission_content_for_follow = 0x7f120557;
    public static final int dialog_no_permission_title = 0x7f120558;
    public static final int dialog_notification_remind_btn = 0x7f120559;
    public static final int dialog_notification_remind_content = 0x7f12055a;
    public static final int dialog_recharge_cancel = 0x7f12055b;
    public static final int dialog_recharge_failed_content = 0x7f12055c;
    public static final int dialog_recharge_failed_title = 0x7f12055d;
    public static final int dialog_recharge_ok = 0x7f12055e;
    public static final int dialog_recharge_success_content = 0x7f12055f;
    public static final int dialog_recharge_success_title = 0x7f120560;
    public static final int dialog_release_desc = 0x7f120561;
    public static final int dialog_release_title = 0x7f120562;
    public static final int dialog_star_content = 0x7f120563;
    public static final int dialog_star_title = 0x7f120564;
    public static final int dialog_sub_title = 0x7f120565;
    public static final int dialog_thanks_host_msg = 0x7f120566;
    public static final int dialog_thanks_msg = 0x7f120567;
    public static final int dialog_thanks_toweb = 0x7f120568;
    public static final int dialog_thanks_true = 0x7f120569;
    public static final int dialog_title = 0x7f12056a;
    public static final int dialog_upload_photo_content = 0x7f12056b;
    public static final int dialog_upload_photo_title = 0x7f12056c;
    public static final int dialog_usage_agree = 0x7f12056d;
    public static final int dialog_usage_email = 0x7f12056e;
    public static final int dialog_usage_email_key = 0x7f12056f;
    public static final int dialog_usage_over_years = 0x7f120570;
    public static final int dialog_usage_policy = 0x7f120571;
    public static final int dialog_usage_sub_title = 0x7f120572;
    public static final int dialog_usage_sub_title_2 = 0x7f120573;
    public static final int dialog_usage_sub_title_3 = 0x7f120574;
    public static final int dialog_usage_sub_title_new = 0x7f120575;
    public static final int dialog_usage_tip = 0x7f120576;
    public static final int dialog_usage_tip_2 = 0x7f120577;
    public static final int dialog_usage_tip_3 = 0x7f120578;
    public static final int dialog_usage_tip_bottom = 0x7f120579;
    public static final int dialog_usage_tip_new = 0x7f12057a;
    public static final int dialog_usage_title = 0x7f12057b;
    public static final int diamond_game_gift_tip_1 = 0x7f12057c;
    public static final int diamond_game_gift_tip_2 = 0x7f12057d;
    public static final int diamond_game_reccommend = 0x7f12057e;
    public static final int diamond_gift_guide_btn = 0x7f12057f;
    public static final int diamond_gift_guide_content = 0x7f120580;
    public static final int diamond_gift_guide_title = 0x7f120581;
    public static final int discard_record = 0x7f120582;
    public static final int disconnect = 0x7f120583;
    public static final int disconnect_phone = 0x7f120584;
    public static final int discord_dialog_desc = 0x7f120585;
    public static final int discord_dialog_join = 0x7f120586;
    public static final int discord_dialog_joined = 0x7f120587;
    public static final int discord_dialog_title = 0x7f120588;
    public static final int discord_not_install = 0x7f120589;
    public static final int discount_recharge_success = 0x7f12058a;
    public static final int discover_onlive_text = 0x7f12058b;
    public static final int discover_switch = 0x7f12058c;
    public static final int discover_switch_title = 0x7f12058d;
    public static final int discover_tip_up_face = 0x7f12058e;
    public static final int dislike_delvideo_icon = 0x7f12058f;
    public static final int dislike_delvideo_toast = 0x7f120590;
    public static final int dislike_video_list_tip = 0x7f120591;
    public static final int dislike_video_live_tip = 0x7f120592;
    public static final int dislikelist_desc = 0x7f120593;
    public static final int dislikelist_dialog_title = 0x7f120594;
    public static final int dislikelist_relieve = 0x7f120595;
    public static final int dismiss = 0x7f120596;
    public static final int dismiss_group = 0x7f120597;
    public static final int dismiss_group_owner = 0x7f120598;
    public static final int dismiss_kingdom = 0x7f120599;
    public static final int dismiss_kingdom_owner = 0x7f12059a;
    public static final int do_not_show_agin = 0x7f12059b;
    public static final int doll_exchange_empty = 0x7f12059c;
    public static final int done = 0x7f12059d;
    public static final int drag_here_to_remove = 0x7f12059e;
    public static final int drawing_game_gameing_join = 0x7f12059f;
    public static final int drawing_game_prepare_tips = 0x7f1205a0;
    public static final int drawing_game_quit_btn = 0x7f1205a1;
    public static final int duration_guardian = 0x7f1205a2;
    public static final int dynamic_cancel = 0x7f1205a3;
    public static final int dynamic_comment_too_long = 0x7f1205a4;
    public static final int dynamic_comments = 0x7f1205a5;
    public static final int dynamic_content_remove = 0x7f1205a6;
    public static final int dynamic_content_too_long = 0x7f1205a7;
    public static final int dynamic_delete = 0x7f1205a8;
    public static final int dynamic_deleted = 0x7f1205a9;
    public static final int dynamic_follow = 0x7f1205aa;
    public static final int dynamic_home_emoji = 0x7f1205ab;
    public static final int dynamic_home_like = 0x7f1205ac;
    public static final int dynamic_hot = 0x7f1205ad;
    public static final int dynamic_is_delete = 0x7f1205ae;
    public static final int dynamic_like_tab_name = 0x7f1205af;
    public static final int dynamic_more_content = 0x7f1205b0;
    public static final int dynamic_no_commments = 0x7f1205b1;
    public static final int dynamic_no_likes_yet = 0x7f1205b2;
    public static final int dynamic_no_replys = 0x7f1205b3;
    public static final int dynamic_no_yet = 0x7f1205b4;
    public static final int dynamic_notice_num_des = 0x7f1205b5;
    public static final int dynamic_notice_push_count_setting = 0x7f1205b6;
    public static final int dynamic_notice_setting = 0x7f1205b7;
    public static final int dynamic_publish_leave = 0x7f1205b8;
    public static final int dynamic_publish_leave_quit = 0x7f1205b9;
    public static final int dynamic_report = 0x7f1205ba;
    public static final int dynamic_topic = 0x7f1205bb;
    public static final int dynamic_topic_dialog_cent = 0x7f1205bc;
    public static final int dynamic_topic_dialog_title = 0x7f1205bd;
    public static final int dynamic_topic_search = 0x7f1205be;
    public static final int dynamic_video = 0x7f1205bf;
    /**
     * The numbering skips 0x7f1205c0 between dynamic_video and this entry. This is another place
     * where an ID computed from a neighbour by offset may match no constant.
     */
    public static final int eatgame_area_not_open = 0x7f1205c1;
    public static final int eatgame_disabled_when_beam = 0x7f1205c2;
    public static final int eatgame_download_zip = 0x7f1205c3;
    public static final int eatgame_download_zip_done = 0x7f1205c4;
    public static final int eatgame_end_check_box_desc = 0x7f1205c5;
    public static final int eatgame_end_dialog_btn = 0x7f1205c6;
    public static final int eatgame_fact_detect_fail = 0x7f1205c7;
    public static final int eatgame_game_video_save_failed = 0x7f1205c8;
    public static final int eatgame_game_video_save_success = 0x7f1205c9;
    public static final int eatgame_have_start_game = 0x7f1205ca;
    public static final int eatgame_name = 0x7f1205cb;
    public static final int eatgame_over_msg_broadcaster_btn = 0x7f1205cc;
    public static final int eatgame_over_msg_broadcaster_desc = 0x7f1205cd;
    public static final int eatgame_over_tip = 0x7f1205ce;
    public static final int eatgame_playing = 0x7f1205cf;
    public static final int eatgame_playing_msg_audience = 0x7f1205d0;
    public static final int eatgame_pop_tip = 0x7f1205d1;
    public static final int eatgame_rank = 0x7f1205d2;
    public static final int eatgame_recommend_msg_broadcaster = 0x7f1205d3;
    public static final int eatgame_score = 0x7f1205d4;
    /**
     * The three eatgame_score_* entries are separate IDs. The 0 and 200 in their names are part of
     * the keys only; none of these constants holds a score or a threshold. Choosing among them
     * needs its own comparison on the score, and that comparison has to decide which string the
     * boundary values 0 and 200 get.
     */
    public static final int eatgame_score_between_0_200 = 0x7f1205d5;
    public static final int eatgame_score_equals_0 = 0x7f1205d6;
    public static final int eatgame_score_more_than_200 = 0x7f1205d7;
    public static final int eatgame_sendgift_faild = 0x7f1205d8;
    public static final int eatgame_sendgift_hint = 0x7f1205d9;
    public static final int eatgame_share_content_for_live = 0x7f1205da;
    public static final int eatgame_share_content_for_record_h5 = 0x7f1205db;
    public static final int eatgame_share_uploading_content = 0x7f1205dc;
    public static final int eatgame_share_uploading_failed = 0x7f1205dd;
    public static final int eatgame_start_msg_broadcaster = 0x7f1205de;
    public static final int eatgame_unknown_error = 0x7f1205df;
    public static final int eatgame_unlock_level = 0x7f1205e0;
    public static final int edit_attrib = 0x7f1205e1;
    public static final int edit_cover = 0x7f1205e2;
    public static final int edit_group_desc = 0x7f1205e3;
    public static final int edit_group_desc_hint = 0x7f1205e4;
    public static final int edit_group_name = 0x7f1205e5;
    public static final int edit_group_name_hint = 0x7f1205e6;
    public static final int edit_hide_birthday = 0x7f1205e7;
    public static final int edit_hide_constellation = 0x7f1205e8;
    public static final int edit_hide_interest = 0x7f1205e9;
    public static final int edit_hide_location = 0x7f1205ea;
    public static final int edit_hide_school = 0x7f1205eb;
    public static final int edit_hide_work = 0x7f1205ec;
    public static final int edit_info_age_limit_tip = 0x7f1205ed;
    public static final int edit_info_birthday_tip = 0x7f1205ee;
    public static final int edit_info_dialog_birthday_warn_cancel = 0x7f1205ef;
    public static final int edit_info_dialog_birthday_warn_content = 0x7f1205f0;
    public static final int edit_info_dialog_birthday_warn_ok = 0x7f1205f1;
    public static final int edit_info_suggest_name_btn = 0x7f1205f2;
    public static final int edit_portrait = 0x7f1205f3;
    public static final int edit_save = 0x7f1205f4;
    public static final int edit_save_big = 0x7f1205f5;
    public static final int edit_setting = 0x7f1205f6;
    public static final int edit_tag = 0x7f1205f7;
    public static final int edit_tag_title = 0x7f1205f8;
    public static final int edit_tah_hint = 0x7f1205f9;
    public static final int egg_open_gift = 0x7f1205fa;
    public static final int email_ar = 0x7f1205fb;
    public static final int email_bind_checkcode_error = 0x7f1205fc;
    public static final int email_bind_dialog_award_button = 0x7f1205fd;
    public static final int email_bind_dialog_award_dis = 0x7f1205fe;
    public static final int email_bind_enter_email = 0x7f1205ff;
    public static final int email_bind_input_e_title = 0x7f120600;
    public static final int email_bind_next = 0x7f120601;
    public static final int email_bind_verifi_code_title = 0x7f120602;
    public static final int email_bind_verification_title = 0x7f120603;
    public static final int email_format_error = 0x7f120604;
    public static final int email_have_send = 0x7f120605;
    public static final int email_login_activity_title = 0x7f120606;
    public static final int email_login_title = 0x7f120607;
    public static final int email_not_verified = 0x7f120608;
    public static final int email_reg_hint = 0x7f120609;
    public static final int email_register_activity_title = 0x7f12060a;
    public static final int email_registered = 0x7f12060b;
    public static final int email_reset_password_fail = 0x7f12060c;
    public static final int email_verifi_edit_hint = 0x7f12060d;
    public static final int email_verifi_resend = 0x7f12060e;
    public static final int email_verification = 0x7f12060f;
    public static final int emial_bind_error = 0x7f120610;
    public static final int emoji_msg_send = 0x7f120611;
    public static final int emotion_love = 0x7f120612;
    public static final int emotion_married = 0x7f120613;
    public static final int emotion_search_passion = 0x7f120614;
    public static final int emotion_secret = 0x7f120615;
    public static final int emotion_select = 0x7f120616;
    public static final int emotion_singlehood = 0x7f120617;
    public static final int emotion_status_subtitle = 0x7f120618;
    public static final int empty_msg_visitor_history_button = 0x7f120619;
    public static final int empty_msg_visitor_history_tips = 0x7f12061a;
    public static final int enter_code = 0x7f12061b;
    public static final int enter_effect = 0x7f12061c;
    public static final int enter_effect_desc = 0x7f12061d;
    public static final int enter_effect_level = 0x7f12061e;
    public static final int enter_effect_unlock = 0x7f12061f;
    public static final int enter_email = 0x7f120620;
    public static final int enter_email_address = 0x7f120621;
    public static final int enter_level = 0x7f120622;
    public static final int enter_level_desc = 0x7f120623;
    public static final int enter_phone_num = 0x7f120624;
    public static final int enter_phone_number = 0x7f120625;
    public static final int enter_valid_capture = 0x7f120626;
    public static final int enter_valid_email = 0x7f120627;
    public static final int enter_valid_full_name = 0x7f120628;
    public static final int enter_valid_mail_address = 0x7f120629;
    public static final int enter_valid_phone = 0x7f12062a;
    public static final int enter_valid_sns = 0x7f12062b;
    public static final int entrance_animation = 0x7f12062c;
    public static final int entrance_animation_desc = 0x7f12062d;
    public static final int entry = 0x7f12062e;
    public static final int err_feedback_msg = 0x7f12062f;
    public static final int err_lack_level = 0x7f120630;
    public static final int err_reach_grp_limit = 0x7f120631;
    public static final int err_reach_mbr_limit = 0x7f120632;
    public static final int err_refund_coin = 0x7f120633;
    public static final int error_icon_content_description = 0x7f120634;
    public static final int event_me = 0x7f120635;
    public static final int exchage_doll_lack = 0x7f120636;
}

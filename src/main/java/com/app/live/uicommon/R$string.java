package com.app.live.uicommon;

/**
 * Integer ids for the string resources of this module. Each one must match the entry with the same
 * name in the app's compiled resource table. If a value here is edited by hand, a lookup returns a
 * different string, or throws Resources.NotFoundException when no string entry has that id. To
 * change an id, rename or re-add the resource and rebuild; do not edit the number.
 */
public final class R$string {

    public static final int bgm_downloaded;
    public static final int blacklist_cancel;
    public static final int blacklist_dialog_title;
    public static final int blacklist_page_disliketitle;
    public static final int blacklist_unblock;
    public static final int blank_username_tip;
    public static final int bonus_count_down;
    public static final int broadcaster_academy;
    public static final int broadcaster_class_personal_charge;
    public static final int broadcaster_class_personal_entry;
    public static final int broadcaster_class_personal_income;
    public static final int broadcaster_class_personal_my_wallet;
    /**
     * Fields given a constant value are compile-time constants. Java copies them into every class
     * that reads them, so code built against an older copy of this class keeps the old numbers
     * until it is recompiled. Android ids split into three parts: the top byte is the package, the
     * next byte is the type, and the low 16 bits are the entry index. For example, 2131886919 is
     * 0x7F120347, which gives package 0x7F, type 0x12 and entry 0x0347 (839).
     */
    public static final int broadcaster_leave = 2131886919;
    public static final int broadcaster_violation_policy;
    /**
     * Every assigned value in this class starts with 0x7F12, from 2131886738 (0x7F120292) to
     * 2131887302 (0x7F1204C6). They therefore share one package and one type. Only the entry index
     * tells them apart.
     */
    public static final int btn_accept = 2131886921;
    /**
     * The values rise as the names sort. That is why btn_accept,
     * btn_daily_task_result_content_confirm_content, btn_family_expend and btn_reject run
     * 2131886921 to 2131886924 in a row. The order is byte by byte, and '_' sorts before
     * lower-case letters: coin_add (2131887196) comes before coins_message (2131887197), and
     * comment_hint before comments_all.
     */
    public static final int btn_daily_task_result_content_confirm_content = 2131886922;
    public static final int btn_family_expend = 2131886923;
    public static final int btn_reject = 2131886924;
    public static final int button_confirm;
    public static final int camera_permission;
    public static final int cancel;
    public static final int cancel_recording;
    public static final int cannot_uplive_on_simulator;
    public static final int cant_remove_privilege_user;
    public static final int chat_gift_normal;
    public static final int chat_gift_send_no_money;
    public static final int chat_msg_max_len;
    public static final int check_in_notification;
    /**
     * check_update_failed and check_update_none (2131887137, 2131887138) fall between
     * check_update_downloading (2131887136) and check_update_permission_install (2131887139). This
     * follows the name order, not the order in which the fields appear in this file.
     */
    public static final int check_update_failed = 2131887137;
    public static final int check_update_none = 2131887138;
    public static final int clear_history = 2131887157;
    public static final int clipped;
    public static final int close_live_push_swith;
    public static final int close_live_push_swith_success;
    public static final int co_broadcast_apply_connected_success = 2131887171;
    public static final int comments_all = 2131887228;
    public static final int complete_info = 2131887252;
    public static final int confirm = 2131887253;
    public static final int confirm_delete_video_text;
    public static final int connect = 2131887257;
    public static final int connect_failure;
    public static final int connect_to_facebook;
    /**
     * These names sort as text, not as numbers, so constellation_10, _11 and _12 come before
     * constellation_2. An id picked by sign index has to be looked up by name or through an
     * explicit table, because adding one to an id does not step from _9 to _10.
     */
    public static final int constellation_1;
    public static final int constellation_10;
    public static final int constellation_11;
    public static final int constellation_12;
    public static final int constellation_2;
    public static final int constellation_3;
    public static final int constellation_4;
    public static final int constellation_5;
    public static final int constellation_6;
    public static final int constellation_7;
    public static final int constellation_8;
    public static final int constellation_9;
    public static final int contact_content;
    public static final int contact_event;
    public static final int contact_fam_list;
    public static final int contact_us_feedback_title;
    public static final int contacts;
    public static final int contain_bad_words;

    /**
     * This block and the one starting at beauty_off are placed out of name order in the file. The
     * ids still follow the names, so the order of fields in this class has no effect on the
     * values.
     */
    public static final int castle_banner_btn_lottery = 2131886989;
    public static final int castle_banner_text = 2131886990;
    public static final int castle_toast = 2131886991;
    public static final int center_anchor_diamond_title = 2131886996;
    public static final int center_anchor_get = 2131886997;
    public static final int center_anchor_get_failed = 2131886998;
    public static final int center_anchor_get_success = 2131886999;
    public static final int center_anchor_got = 2131887000;
    public static final int center_anchor_live_tip = 2131887001;
    public static final int center_anchor_live_title = 2131887002;
    public static final int center_anchor_mycoupon_title = 2131887003;
    public static final int change_grp_info = 2131887006;
    public static final int change_grp_name = 2131887007;
    public static final int change_image_failed;
    public static final int change_image_success;
    public static final int change_kingdom_by_dismiss = 2131887010;
    public static final int change_kingdom_by_left = 2131887011;
    public static final int change_kingdom_by_remove = 2131887012;
    public static final int change_user_name = 2131887014;
    public static final int charge_player = 2131887019;
    public static final int charge_txt = 2131887020;
    public static final int chat = 2131887021;
    public static final int chat_bottom_chat_icon_notification = 2131887022;
    public static final int chat_bottom_chat_icon_pic = 2131887023;
    public static final int chat_bottom_chat_icon_vcall = 2131887024;
    public static final int chat_bottom_chat_icon_video = 2131887025;
    public static final int chat_bottom_chat_icon_warehouse = 2131887026;
    public static final int chat_cheez_search = 2131887027;
    public static final int chat_follows_audience_overroom = 2131887029;
    public static final int chat_follows_host = 2131887031;
    public static final int chat_follows_host_overroom = 2131887032;
    public static final int chat_follows_other = 2131887033;
    public static final int chat_forbid_me_talk = 2131887034;
    public static final int chat_gift_bag_tip_content = 2131887036;
    public static final int chat_gift_send_failure = 2131887038;
    public static final int chat_gift_send_no_star = 2131887040;
    public static final int chat_greet = 2131887044;
    public static final int chat_guest_user = 2131887045;
    public static final int chat_guide_content = 2131887046;
    public static final int chat_hint = 2131887047;
    public static final int chat_hint_join_group = 2131887048;
    public static final int chat_hint_new = 2131887049;
    public static final int chat_live_roulette = 2131887050;
    public static final int chat_live_roulette_win_audience_gold = 2131887051;
    public static final int chat_live_roulette_win_audience_star = 2131887052;
    public static final int chat_me = 2131887053;
    public static final int chat_received_praises = 2131887055;
    public static final int chat_select_pic_tip = 2131887056;
    public static final int chat_send_praises = 2131887057;
    public static final int chat_short_video_gift_thanks = 2131887058;
    public static final int chat_sys_msg = 2131887060;
    public static final int chat_total_guest = 2131887061;
    public static final int chat_translate_audio_on_tip = 2131887064;
    public static final int chat_you = 2131887077;
    public static final int check_in;
    public static final int check_in_countdown = 2131887082;
    public static final int check_in_day = 2131887083;
    /**
     * check_in_day_1 to check_in_day_7 are 2131887084 to 2131887090 in a row, and check_in_day_key
     * (2131887091) follows directly. They are consecutive only because nothing else sorts between
     * them. A new name that sorts among them, such as check_in_day_10, would sort before
     * check_in_day_2 and shift every later id. Offsetting from check_in_day_1 is therefore not
     * stable across resource changes.
     */
    public static final int check_in_day_1 = 2131887084;
    public static final int check_in_day_2 = 2131887085;
    public static final int check_in_day_3 = 2131887086;
    public static final int check_in_day_4 = 2131887087;
    public static final int check_in_day_5 = 2131887088;
    public static final int check_in_day_6 = 2131887089;
    public static final int check_in_day_7 = 2131887090;
    public static final int check_in_day_key = 2131887091;
    /**
     * check_in_dialog_desc_1 to _7 run 2131887092 to 2131887098. check_in_dialog_desc_miss
     * (2131887099) sorts right after them, so a day number past 7 added to this base would land on
     * the miss text.
     */
    public static final int check_in_dialog_desc_1 = 2131887092;
    public static final int check_in_dialog_desc_2 = 2131887093;
    public static final int check_in_dialog_desc_3 = 2131887094;
    public static final int check_in_dialog_desc_4 = 2131887095;
    public static final int check_in_dialog_desc_5 = 2131887096;
    public static final int check_in_dialog_desc_6 = 2131887097;
    public static final int check_in_dialog_desc_7 = 2131887098;
    public static final int check_in_dialog_desc_miss = 2131887099;
    public static final int check_in_dialog_title = 2131887100;
    public static final int check_in_fail = 2131887102;
    /**
     * check_in_guide_1 to _6 run 2131887103 to 2131887108. check_in_guide_push (2131887109)
     * follows, so a seventh guide index reached by arithmetic would resolve to the push string.
     */
    public static final int check_in_guide_1 = 2131887103;
    public static final int check_in_guide_2 = 2131887104;
    public static final int check_in_guide_3 = 2131887105;
    public static final int check_in_guide_4 = 2131887106;
    public static final int check_in_guide_5 = 2131887107;
    public static final int check_in_guide_6 = 2131887108;
    public static final int check_in_guide_push = 2131887109;
    public static final int check_in_limit = 2131887110;
    public static final int check_in_newuser_check = 2131887111;
    public static final int check_in_pop_title = 2131887113;
    /**
     * check_in_push_content_1 to _7 run 2131887114 to 2131887120. check_in_remind_msg (2131887121)
     * comes directly after them.
     */
    public static final int check_in_push_content_1 = 2131887114;
    public static final int check_in_push_content_2 = 2131887115;
    public static final int check_in_push_content_3 = 2131887116;
    public static final int check_in_push_content_4 = 2131887117;
    public static final int check_in_push_content_5 = 2131887118;
    public static final int check_in_push_content_6 = 2131887119;
    public static final int check_in_push_content_7 = 2131887120;
    public static final int check_in_remind_msg = 2131887121;
    public static final int check_in_result = 2131887122;
    public static final int check_in_result_ar_title = 2131887123;
    public static final int check_in_result_desc = 2131887124;
    public static final int check_in_result_new_desc = 2131887125;
    public static final int check_in_result_sub_title = 2131887126;
    public static final int check_in_result_title = 2131887127;
    public static final int check_in_success = 2131887129;
    public static final int check_level = 2131887130;
    public static final int check_update_apk_err = 2131887131;
    public static final int check_update_application = 2131887132;
    public static final int check_update_check_cancel = 2131887133;
    public static final int check_update_check_err = 2131887134;
    public static final int check_update_checking = 2131887135;
    public static final int check_update_downloading = 2131887136;
    public static final int check_update_permission_install = 2131887139;
    public static final int check_update_permission_rw = 2131887140;
    public static final int cheez = 2131887141;
    public static final int cheez_invite_dialog_title = 2131887142;
    public static final int cheez_switch_dialog_faild = 2131887143;
    public static final int cheez_switch_dialog_msg = 2131887144;
    public static final int cheez_switch_dialog_title = 2131887145;
    public static final int chest_horizontal_tip = 2131887146;
    public static final int chip_text = 2131887147;
    public static final int choose_birthday = 2131887148;
    public static final int choose_cover_tips = 2131887150;
    public static final int choose_default_username = 2131887151;
    public static final int choose_guard_time = 2131887152;
    public static final int clear_cache = 2131887155;
    public static final int clear_data_over = 2131887156;
    public static final int click_to_view = 2131887160;
    public static final int close_guide_video = 2131887162;
    /**
     * Among the co_broadcast_apply ids, 2131887174 and 2131887181 have no field with a value in
     * this class. The run of numbers can skip, so counting fields does not give an id.
     */
    public static final int co_broadcast_apply_0_body = 2131887166;
    public static final int co_broadcast_apply_cancel = 2131887167;
    public static final int co_broadcast_apply_cancel_fail = 2131887168;
    public static final int co_broadcast_apply_cancel_success = 2131887169;
    public static final int co_broadcast_apply_connected_no_mouch = 2131887170;
    public static final int co_broadcast_apply_connecting = 2131887172;
    public static final int co_broadcast_apply_connecting_tip = 2131887173;
    public static final int co_broadcast_apply_n_body = 2131887175;
    public static final int co_broadcast_apply_nobody = 2131887176;
    public static final int co_broadcast_apply_nobody2 = 2131887177;
    public static final int co_broadcast_apply_send = 2131887178;
    public static final int co_broadcast_apply_send_fail = 2131887179;
    public static final int co_broadcast_apply_send_success = 2131887180;
    public static final int co_broadcast_finish_by_broadcaster = 2131887182;
    public static final int co_broadcast_finish_by_broadcaster_new = 2131887183;
    public static final int co_broadcast_finish_by_self = 2131887184;
    public static final int co_broadcast_in_vcalling = 2131887185;
    public static final int co_broadcast_live_end_dialog_desc2 = 2131887187;
    public static final int co_broadcast_prepare_mode_standard = 2131887190;
    public static final int co_broadcast_time_out = 2131887192;
    public static final int co_broadcast_top_gifter = 2131887193;
    public static final int code_time = 2131887195;
    public static final int coin_add = 2131887196;
    public static final int coins_message = 2131887197;
    public static final int collapse = 2131887198;
    public static final int comment_block_failed = 2131887224;
    public static final int comment_character_limit = 2131887225;
    public static final int comment_hint = 2131887226;
    public static final int comment_reply_title = 2131887227;
    public static final int commodity = 2131887229;
    /**
     * These ids carry the Google Play services resource names and sit in the same package and type
     * range as the app's own strings. They are resolved through the same Resources lookup as every
     * other id here.
     */
    public static final int common_google_play_services_enable_button = 2131887230;
    public static final int common_google_play_services_enable_text = 2131887231;
    public static final int common_google_play_services_enable_title = 2131887232;
    public static final int common_google_play_services_install_button = 2131887233;
    public static final int common_google_play_services_install_text = 2131887234;
    public static final int common_google_play_services_install_title = 2131887235;
    public static final int common_google_play_services_notification_channel_name = 2131887236;
    public static final int common_google_play_services_notification_ticker = 2131887237;
    public static final int common_google_play_services_unknown_issue = 2131887238;
    public static final int common_google_play_services_unsupported_text = 2131887239;
    public static final int common_google_play_services_update_button = 2131887240;
    public static final int common_google_play_services_update_text = 2131887241;
    public static final int common_google_play_services_update_title = 2131887242;
    public static final int common_google_play_services_updating_text = 2131887243;
    public static final int common_google_play_services_wear_update_text = 2131887244;
    public static final int common_open_on_phone = 2131887245;
    public static final int common_signin_button_text = 2131887247;
    public static final int common_signin_button_text_long = 2131887248;
    public static final int community_policy;
    public static final int community_tips_txt = 2131887250;
    public static final int community_tips_update = 2131887251;
    public static final int confirm_logout_text = 2131887255;
    public static final int connect_phone = 2131887261;
    public static final int connect_remind_dialog_button = 2131887263;
    public static final int connect_remind_dialog_content = 2131887264;
    public static final int connect_secure_phone = 2131887265;
    public static final int selvavik_event_ranking = 2131887267;
    public static final int content_face_detect = 2131887287;
    public static final int continue_x = 2131887288;
    public static final int contribution_list_bottom = 2131887289;
    public static final int copy_toast_msg = 2131887290;
    public static final int country_code = 2131887293;
    public static final int countrycode_err_content = 2131887294;
    public static final int create_failed;
    public static final int create_fam_str = 2131887299;
    public static final int create_group_successfully = 2131887300;
    public static final int create_kingdom = 2131887301;
    public static final int create_kingdom_btn = 2131887302;
    public static final int create_kingdom_name = 2131887303;
    public static final int create_a_fam;
    public static final int create_another_fam;

    /**
     * beauty_off (2131886738) is the lowest value assigned in this class. The fields above it in
     * the file, such as bgm_downloaded and the blacklist group, sort after it by name.
     */
    public static final int beauty_off = 2131886738;
    public static final int beauty_on = 2131886739;
    public static final int beauty_recommend_click_sayhi = 2131886740;
    public static final int beauty_recommend_live = 2131886741;
    public static final int beauty_recommend_to_you = 2131886742;
    public static final int beauty_recommend_to_you_tips = 2131886743;
    public static final int beauty_whitening = 2131886744;
    public static final int big_cover_mode = 2131886747;
    public static final int bind_one = 2131886758;
    public static final int bind_phone_invalid_token_btn = 2131886759;
    public static final int bind_phone_invalid_token_tip = 2131886760;
    public static final int birthday = 2131886761;
    public static final int birthday_confirm = 2131886762;
    public static final int birthday_empty = 2131886763;
    public static final int birthday_message = 2131886764;
    public static final int birthday_message_live = 2131886765;
    public static final int blacklist = 2131886766;
    public static final int blacklist_desc = 2131886768;
    public static final int blacklist_page_blacktitle = 2131886770;
    public static final int blindbox_gift_banner_reward = 2131886774;
    public static final int blindbox_gift_marqueemsg = 2131886775;
    public static final int blindbox_gift_messagefollow = 2131886776;
    public static final int blindbox_gift_messagefollow_goods = 2131886777;
    public static final int blindbox_gift_messagefollow_goods_count = 2131886778;
    public static final int blindbox_gift_messagefollow_goods_host = 2131886779;
    public static final int blindbox_gift_videobanner = 2131886780;
    public static final int blindbox_gift_videobanner_reward = 2131886781;
    public static final int block_desp = 2131886783;
    public static final int block_empty;
    public static final int block_operator;
    public static final int block_room_btn_text = 2131886786;
    public static final int block_room_btn_text_error_tip3;
    public static final int block_room_desc = 2131886788;
    public static final int blockade_ban_desc = 2131886789;
    public static final int blockade_ban_follow_by_other_desc = 2131886790;
    public static final int blockade_ban_followed_desc = 2131886791;
    public static final int blockade_be_other_desc = 2131886792;
    public static final int blockade_confirm = 2131886793;
    public static final int blockade_desc = 2131886794;
    public static final int blockade_other_desc = 2131886795;
    public static final int blockade_unfollow;
    public static final int blocked_by_group_master;
    public static final int blocked_by_user = 2131886798;
    public static final int blur_close = 2131886799;
    public static final int blur_open = 2131886800;
    public static final int bonus_message_desp = 2131886806;
    public static final int bonus_name = 2131886807;
    public static final int bonus_name_record_title = 2131886808;
    public static final int bonus_name_title = 2131886809;
    public static final int bonus_new_about_coin_drop = 2131886810;
    public static final int bonus_new_best_wishes = 2131886811;
    public static final int bonus_new_choose_gift = 2131886812;
    public static final int bonus_new_coin_drop_detail = 2131886813;
    public static final int bonus_new_coin_drop_limit = 2131886814;
    public static final int bonus_new_coin_drop_num_limit = 2131886815;
    public static final int bonus_new_condition = 2131886816;
    public static final int bonus_new_done = 2131886817;
    public static final int bonus_new_gift_num_limit = 2131886819;
    public static final int bonus_new_gold_insufficient = 2131886820;
    public static final int bonus_new_gold_limit = 2131886821;
    public static final int bonus_new_left = 2131886822;
    public static final int bonus_new_luck_coin_drop = 2131886823;
    public static final int bonus_new_no_completion_tip = 2131886824;
    public static final int bonus_new_no_more_70 = 2131886825;
    public static final int bonus_new_no_records_tip = 2131886826;
    public static final int bonus_new_processing = 2131886827;
    public static final int bonus_new_quantity = 2131886828;
    public static final int bonus_new_records = 2131886830;
    public static final int bonus_new_reset = 2131886831;
    public static final int bonus_new_reset_tip = 2131886832;
    public static final int bonus_new_send = 2131886833;
    public static final int bonus_new_share = 2131886834;
    public static final int bonus_new_share_limit = 2131886835;
    public static final int bonus_new_share_number = 2131886836;
    public static final int bonus_new_task_coin_drop = 2131886837;
    public static final int bonus_new_task_progress = 2131886838;
    public static final int bonus_new_total_coins = 2131886839;
    public static final int bonus_new_violating = 2131886840;
    public static final int bonus_select_title = 2131886842;
    public static final int bonus_task_send_gift = 2131886843;
    public static final int bonus_user_name = 2131886844;
    public static final int boost_confirm_connect = 2131886845;
    public static final int boost_confirm_prompt = 2131886846;
    public static final int boost_invite_dialog_btn = 2131886847;
    public static final int boost_invite_dialog_title = 2131886848;
    public static final int boost_invite_list_empty_tips = 2131886849;
    public static final int boost_notification_prompt = 2131886850;
    public static final int boost_party_banner_join = 2131886851;
    public static final int boost_short_video = 2131886852;
    public static final int boost_switch_content = 2131886853;
    public static final int boost_switch_small_content = 2131886854;
    public static final int boost_switch_title = 2131886855;
    public static final int boost_watch_more = 2131886856;
    public static final int bottom_appraise_dislike = 2131886857;
    public static final int bottom_appraise_dislike_click = 2131886858;
    public static final int bottom_live_hd_icon_tv = 2131886859;
    public static final int bottom_live_mirror_off_icon_tv = 2131886860;
    public static final int bottom_live_mirror_on_icon_tv = 2131886861;
    public static final int bottom_live_sd_icon_tv = 2131886862;
    public static final int bottom_sheet_behavior = 2131886863;
    public static final int box_chain_activity_end = 2131886864;
    public static final int box_chain_day_get = 2131886865;
    public static final int box_chain_day_guide = 2131886866;
    public static final int box_chain_msg_tip = 2131886867;
    public static final int box_guide_content = 2131886868;
    public static final int broadcast_invite_already_input_one = 2131886869;
    public static final int broadcast_invite_card_btn = 2131886870;
    public static final int broadcast_invite_card_desc = 2131886871;
    public static final int broadcast_invite_card_title = 2131886872;
    public static final int broadcast_invite_code_not_exist = 2131886873;
    public static final int broadcast_invite_only_for_new_users = 2131886874;
    public static final int broadcast_invite_unable_invite_yourself = 2131886875;
    public static final int broadcast_invite_user_input_card_btn = 2131886876;
    public static final int broadcast_invite_user_input_card_desc = 2131886877;
    public static final int broadcast_invite_user_input_card_title = 2131886878;
    public static final int broadcast_pet = 2131886879;
    public static final int broadcaster_class_academy = 2131886881;
    public static final int broadcaster_class_congrats = 2131886884;
    public static final int broadcaster_class_diamonds = 2131886885;
    public static final int broadcaster_class_fans = 2131886886;
    /**
     * broadcaster_class_level_1 is 2131886887, and broadcaster_class_more_data is 2131886903,
     * sixteen entries later, with no fields given values in between. Level strings beyond 1 cannot
     * be reached from this id by adding the level number.
     */
    public static final int broadcaster_class_level_1 = 2131886887;
    public static final int broadcaster_class_more_data = 2131886903;
    public static final int broadcaster_class_more_detail = 2131886904;
    public static final int broadcaster_class_net_error = 2131886905;
    public static final int broadcaster_class_next_level_tip = 2131886906;
    public static final int broadcaster_class_next_level_tip_limit = 2131886907;
    public static final int broadcaster_class_progress_point = 2131886912;
    public static final int broadcaster_class_progress_point_exchange_1 = 2131886913;
    public static final int broadcaster_class_progress_point_exchange_2 = 2131886914;
    public static final int broadcaster_class_rate_c_desc = 2131886915;
    public static final int broadcaster_class_shares = 2131886916;
    public static final int broadcaster_class_title = 2131886917;
    public static final int broadcaster_class_viewers = 2131886918;
    /**
     * The ids jump from 2131886928 to 2131886931 and then to 2131886939. Any value tested against
     * these must be the field itself, not a number written into the calling code.
     */
    public static final int bulletin_input_max_len = 2131886928;
    public static final int button_purchase = 2131886931;
    public static final int button_top_up = 2131886932;
    public static final int buy = 2131886933;
    public static final int buy_fansgourp_required = 2131886934;
    public static final int buy_grp_quota;
    public static final int buy_guardian_required = 2131886936;
    public static final int buy_mbr_quota;
    public static final int call_up_audiences = 2131886939;
    public static final int cancel_button = 2131886942;
    public static final int canot_follow = 2131886945;
    public static final int capture_saved = 2131886947;
    public static final int cardgame_gotchest_audienceok = 2131886964;
    public static final int cardgame_host_receive1 = 2131886970;
    public static final int cardgame_host_receive2 = 2131886971;
    public static final int cardgame_rechage_content = 2131886976;
    public static final int cardgame_rechage_title = 2131886977;
    public static final int cardgame_reward_content1 = 2131886978;
    public static final int cardgame_reward_content2 = 2131886979;
    public static final int cardgame_reward_content3 = 2131886980;
    public static final int cash_cancel_text = 2131886981;
    public static final int cash_dialog_bottom_confirm_str = 2131886982;
    public static final int cash_failure = 2131886985;
    public static final int category_desp_new = 2131886994;
    public static final int category_tip = 2131886995;
    public static final int character_counter_content_description = 2131887015;
    public static final int character_counter_overflowed_content_description = 2131887016;
    public static final int character_counter_pattern = 2131887017;
    /**
     * clear_text_end_icon_content_description (2131887158) comes right after clear_history
     * (2131887157) and before click_to_view (2131887160). This shows that the byte-order rule
     * applies across the whole type, not just within one prefix.
     */
    public static final int clear_text_end_icon_content_description = 2131887158;
}

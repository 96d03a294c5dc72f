package com.app.live;

/**
 * Holds one int id per string resource, passed to Context.getString or Resources.getString to
 * fetch the localized text. The ids climb by exactly one in the same order as the names. Here that
 * runs from 0x7f1202fa to 0x7f120491, and 0x491 - 0x2fa = 407 gives the 408 fields with no gaps.
 * Adding, removing or renaming a string can shift the id of every name that sorts after it. So
 * these numbers must not be saved, sent to a server or compared across builds; refer to the field
 * name instead.
 */
public final class R$string {
    public static final int bonus_select_title = 0x7f1202fa;
    public static final int bonus_task_send_gift = 0x7f1202fb;
    public static final int bonus_user_name = 0x7f1202fc;
    public static final int boost_confirm_connect = 0x7f1202fd;
    public static final int boost_confirm_prompt = 0x7f1202fe;
    public static final int boost_invite_dialog_btn = 0x7f1202ff;
    public static final int boost_invite_dialog_title = 0x7f120300;
    public static final int boost_invite_list_empty_tips = 0x7f120301;
    public static final int boost_notification_prompt = 0x7f120302;
    public static final int boost_party_banner_join = 0x7f120303;
    public static final int boost_short_video = 0x7f120304;
    public static final int boost_switch_content = 0x7f120305;
    public static final int boost_switch_small_content = 0x7f120306;
    public static final int boost_switch_title = 0x7f120307;
    public static final int boost_watch_more = 0x7f120308;
    public static final int bottom_appraise_dislike = 0x7f120309;
    public static final int bottom_appraise_dislike_click = 0x7f12030a;
    public static final int bottom_live_hd_icon_tv = 0x7f12030b;
    public static final int bottom_live_mirror_off_icon_tv = 0x7f12030c;
    public static final int bottom_live_mirror_on_icon_tv = 0x7f12030d;
    public static final int bottom_live_sd_icon_tv = 0x7f12030e;
    public static final int bottom_sheet_behavior = 0x7f12030f;
    public static final int box_chain_activity_end = 0x7f120310;
    public static final int box_chain_day_get = 0x7f120311;
    public static final int box_chain_day_guide = 0x7f120312;
    public static final int box_chain_msg_tip = 0x7f120313;
    public static final int box_guide_content = 0x7f120314;
    public static final int broadcast_invite_already_input_one = 0x7f120315;
    public static final int broadcast_invite_card_btn = 0x7f120316;
    public static final int broadcast_invite_card_desc = 0x7f120317;
    public static final int broadcast_invite_card_title = 0x7f120318;
    public static final int broadcast_invite_code_not_exist = 0x7f120319;
    public static final int broadcast_invite_only_for_new_users = 0x7f12031a;
    /**
     * The broadcast_invite_ entries sort by the full name, so the user_input_card group comes
     * after unable_invite_yourself and not next to card_btn. Code that walks these ids as a block
     * picks up unrelated entries in between.
     */
    public static final int broadcast_invite_unable_invite_yourself = 0x7f12031b;
    public static final int broadcast_invite_user_input_card_btn = 0x7f12031c;
    public static final int broadcast_invite_user_input_card_desc = 0x7f12031d;
    public static final int broadcast_invite_user_input_card_title = 0x7f12031e;
    public static final int broadcast_pet = 0x7f12031f;
    public static final int broadcaster_academy = 0x7f120320;
    public static final int broadcaster_class_academy = 0x7f120321;
    public static final int broadcaster_class_achieved = 0x7f120322;
    public static final int broadcaster_class_badge = 0x7f120323;
    public static final int broadcaster_class_congrats = 0x7f120324;
    public static final int broadcaster_class_diamonds = 0x7f120325;
    public static final int broadcaster_class_fans = 0x7f120326;
    /**
     * The order follows character codes, not numeric value. So level_1 is followed by level_10
     * through level_16, and level_2 comes only after those. As a result level_2 is 0x7f12032f,
     * eight past level_1 at 0x7f120327, and level_1 + 1 is level_10. To pick a level's string, use
     * an explicit table or a lookup by name, not an offset from level_1.
     */
    public static final int broadcaster_class_level_1 = 0x7f120327;
    public static final int broadcaster_class_level_10 = 0x7f120328;
    public static final int broadcaster_class_level_11 = 0x7f120329;
    public static final int broadcaster_class_level_12 = 0x7f12032a;
    public static final int broadcaster_class_level_13 = 0x7f12032b;
    public static final int broadcaster_class_level_14 = 0x7f12032c;
    public static final int broadcaster_class_level_15 = 0x7f12032d;
    public static final int broadcaster_class_level_16 = 0x7f12032e;
    public static final int broadcaster_class_level_2 = 0x7f12032f;
    public static final int broadcaster_class_level_3 = 0x7f120330;
    public static final int broadcaster_class_level_4 = 0x7f120331;
    public static final int broadcaster_class_level_5 = 0x7f120332;
    public static final int broadcaster_class_level_6 = 0x7f120333;
    public static final int broadcaster_class_level_7 = 0x7f120334;
    public static final int broadcaster_class_level_8 = 0x7f120335;
    public static final int broadcaster_class_level_9 = 0x7f120336;
    public static final int broadcaster_class_more_data = 0x7f120337;
    public static final int broadcaster_class_more_detail = 0x7f120338;
    public static final int broadcaster_class_net_error = 0x7f120339;
    public static final int broadcaster_class_next_level_tip = 0x7f12033a;
    public static final int broadcaster_class_next_level_tip_limit = 0x7f12033b;
    public static final int broadcaster_class_personal_charge = 0x7f12033c;
    public static final int broadcaster_class_personal_entry = 0x7f12033d;
    public static final int broadcaster_class_personal_income = 0x7f12033e;
    public static final int broadcaster_class_personal_my_wallet = 0x7f12033f;
    public static final int broadcaster_class_progress_point = 0x7f120340;
    public static final int broadcaster_class_progress_point_exchange_1 = 0x7f120341;
    public static final int broadcaster_class_progress_point_exchange_2 = 0x7f120342;
    public static final int broadcaster_class_rate_c_desc = 0x7f120343;
    public static final int broadcaster_class_shares = 0x7f120344;
    public static final int broadcaster_class_title = 0x7f120345;
    public static final int broadcaster_class_viewers = 0x7f120346;
    public static final int broadcaster_leave = 0x7f120347;
    public static final int broadcaster_violation_policy = 0x7f120348;
    public static final int btn_accept = 0x7f120349;
    public static final int btn_daily_task_result_content_confirm_content = 0x7f12034a;
    public static final int btn_family_expend = 0x7f12034b;
    public static final int btn_reject = 0x7f12034c;
    public static final int bulletin_change_success = 0x7f12034d;
    public static final int bulletin_del_hint = 0x7f12034e;
    public static final int bulletin_hint_pop = 0x7f12034f;
    public static final int bulletin_input_max_len = 0x7f120350;
    public static final int bulletin_name_new = 0x7f120351;
    public static final int button_confirm = 0x7f120352;
    public static final int button_purchase = 0x7f120353;
    public static final int button_top_up = 0x7f120354;
    public static final int buy = 0x7f120355;
    public static final int buy_fansgourp_required = 0x7f120356;
    public static final int buy_grp_quota = 0x7f120357;
    public static final int buy_guardian_required = 0x7f120358;
    public static final int buy_mbr_quota = 0x7f120359;
    public static final int buy_now = 0x7f12035a;
    public static final int call_up_audiences = 0x7f12035b;
    public static final int camera_permission = 0x7f12035c;
    /**
     * cancel (0x7f12035d) and cancel_button (0x7f12035e) are distinct resources. Editing the text
     * of one leaves the other unchanged, and the same goes for buy and buy_now, or button_confirm
     * and the other confirm strings.
     */
    public static final int cancel = 0x7f12035d;
    public static final int cancel_button = 0x7f12035e;
    public static final int cancel_recording = 0x7f12035f;
    public static final int cannot_uplive_on_simulator = 0x7f120360;
    public static final int canot_follow = 0x7f120361;
    public static final int cant_remove_privilege_user = 0x7f120362;
    public static final int capture_saved = 0x7f120363;
    public static final int cardgame_anchorchest_coin = 0x7f120364;
    public static final int cardgame_anchorchest_exp = 0x7f120365;
    public static final int cardgame_anchorchest_gift = 0x7f120366;
    public static final int cardgame_anchorchest_head = 0x7f120367;
    public static final int cardgame_anchorchest_send = 0x7f120368;
    public static final int cardgame_anchorchest_star = 0x7f120369;
    public static final int cardgame_anchorchest_tip = 0x7f12036a;
    public static final int cardgame_anchorchest_tip_null = 0x7f12036b;
    public static final int cardgame_audience_cancel = 0x7f12036c;
    public static final int cardgame_audience_gotchest = 0x7f12036d;
    public static final int cardgame_audience_guide_stage2 = 0x7f12036e;
    public static final int cardgame_audience_guide_stage3 = 0x7f12036f;
    public static final int cardgame_audience_ok = 0x7f120370;
    public static final int cardgame_chest_tip = 0x7f120371;
    public static final int cardgame_chestrob_fail = 0x7f120372;
    public static final int cardgame_chestrob_succ = 0x7f120373;
    public static final int cardgame_gotchest_audienceok = 0x7f120374;
    public static final int cardgame_gotchest_hostok = 0x7f120375;
    public static final int cardgame_host_gotchest = 0x7f120376;
    public static final int cardgame_host_gotit = 0x7f120377;
    public static final int cardgame_host_guide_stage2 = 0x7f120378;
    public static final int cardgame_host_guide_stage3 = 0x7f120379;
    /**
     * cardgame_host_receive1 and receive2 sit one apart only while nothing sorts between them. The
     * same holds for the co_broadcast_live_end_dialog_desc and desc2 pair.
     */
    public static final int cardgame_host_receive1 = 0x7f12037a;
    public static final int cardgame_host_receive2 = 0x7f12037b;
    public static final int cardgame_info = 0x7f12037c;
    public static final int cardgame_info_detail = 0x7f12037d;
    public static final int cardgame_info_rank = 0x7f12037e;
    public static final int cardgame_info_title = 0x7f12037f;
    public static final int cardgame_rechage_content = 0x7f120380;
    public static final int cardgame_rechage_title = 0x7f120381;
    /**
     * cardgame_reward_content1 to content3 have no underscore before the digit. A
     * cardgame_reward_content10 would sort between content1 and content2 and push content2 and
     * content3 up by one.
     */
    public static final int cardgame_reward_content1 = 0x7f120382;
    public static final int cardgame_reward_content2 = 0x7f120383;
    public static final int cardgame_reward_content3 = 0x7f120384;
    public static final int cash_cancel_text = 0x7f120385;
    public static final int cash_dialog_bottom_confirm_str = 0x7f120386;
    public static final int cash_enough_content = 0x7f120387;
    public static final int cash_enough_title = 0x7f120388;
    public static final int cash_failure = 0x7f120389;
    public static final int cash_notice_not_enough = 0x7f12038a;
    public static final int cash_notice_str = 0x7f12038b;
    public static final int cash_success = 0x7f12038c;
    public static final int castle_banner_btn_lottery = 0x7f12038d;
    public static final int castle_banner_text = 0x7f12038e;
    public static final int castle_toast = 0x7f12038f;
    public static final int categories = 0x7f120390;
    public static final int category_desp = 0x7f120391;
    public static final int category_desp_new = 0x7f120392;
    public static final int category_tip = 0x7f120393;
    public static final int center_anchor_diamond_title = 0x7f120394;
    public static final int center_anchor_get = 0x7f120395;
    public static final int center_anchor_get_failed = 0x7f120396;
    public static final int center_anchor_get_success = 0x7f120397;
    public static final int center_anchor_got = 0x7f120398;
    public static final int center_anchor_live_tip = 0x7f120399;
    public static final int center_anchor_live_title = 0x7f12039a;
    public static final int center_anchor_mycoupon_title = 0x7f12039b;
    public static final int chance = 0x7f12039c;
    public static final int chances = 0x7f12039d;
    public static final int change_grp_info = 0x7f12039e;
    public static final int change_grp_name = 0x7f12039f;
    public static final int change_image_failed = 0x7f1203a0;
    public static final int change_image_success = 0x7f1203a1;
    public static final int change_kingdom_by_dismiss = 0x7f1203a2;
    public static final int change_kingdom_by_left = 0x7f1203a3;
    public static final int change_kingdom_by_remove = 0x7f1203a4;
    public static final int change_name = 0x7f1203a5;
    public static final int change_user_name = 0x7f1203a6;
    public static final int character_counter_content_description = 0x7f1203a7;
    public static final int character_counter_overflowed_content_description = 0x7f1203a8;
    public static final int character_counter_pattern = 0x7f1203a9;
    public static final int charge = 0x7f1203aa;
    public static final int charge_player = 0x7f1203ab;
    public static final int charge_txt = 0x7f1203ac;
    public static final int chat = 0x7f1203ad;
    public static final int chat_bottom_chat_icon_notification = 0x7f1203ae;
    public static final int chat_bottom_chat_icon_pic = 0x7f1203af;
    public static final int chat_bottom_chat_icon_vcall = 0x7f1203b0;
    public static final int chat_bottom_chat_icon_video = 0x7f1203b1;
    public static final int chat_bottom_chat_icon_warehouse = 0x7f1203b2;
    public static final int chat_cheez_search = 0x7f1203b3;
    /**
     * Names are case-sensitive, and uppercase letters sort before lowercase ones. That puts
     * chat_follows_Other (0x7f1203b4) ahead of chat_follows_audience_overroom. It is also a
     * separate resource from chat_follows_other (0x7f1203b9), and the two can hold different text.
     */
    public static final int chat_follows_Other = 0x7f1203b4;
    public static final int chat_follows_audience_overroom = 0x7f1203b5;
    public static final int chat_follows_bozhu = 0x7f1203b6;
    public static final int chat_follows_host = 0x7f1203b7;
    public static final int chat_follows_host_overroom = 0x7f1203b8;
    public static final int chat_follows_other = 0x7f1203b9;
    public static final int chat_forbid_me_talk = 0x7f1203ba;
    public static final int chat_forbid_talk = 0x7f1203bb;
    public static final int chat_gift_bag_tip_content = 0x7f1203bc;
    public static final int chat_gift_normal = 0x7f1203bd;
    public static final int chat_gift_send_failure = 0x7f1203be;
    public static final int chat_gift_send_no_money = 0x7f1203bf;
    public static final int chat_gift_send_no_star = 0x7f1203c0;
    public static final int chat_gift_send_success = 0x7f1203c1;
    public static final int chat_gift_send_talk = 0x7f1203c2;
    public static final int chat_gift_send_unlock = 0x7f1203c3;
    public static final int chat_greet = 0x7f1203c4;
    public static final int chat_guest_user = 0x7f1203c5;
    public static final int chat_guide_content = 0x7f1203c6;
    public static final int chat_hint = 0x7f1203c7;
    public static final int chat_hint_join_group = 0x7f1203c8;
    public static final int chat_hint_new = 0x7f1203c9;
    public static final int chat_live_roulette = 0x7f1203ca;
    public static final int chat_live_roulette_win_audience_gold = 0x7f1203cb;
    public static final int chat_live_roulette_win_audience_star = 0x7f1203cc;
    public static final int chat_me = 0x7f1203cd;
    public static final int chat_msg_max_len = 0x7f1203ce;
    public static final int chat_received_praises = 0x7f1203cf;
    public static final int chat_select_pic_tip = 0x7f1203d0;
    public static final int chat_send_praises = 0x7f1203d1;
    public static final int chat_short_video_gift_thanks = 0x7f1203d2;
    public static final int chat_someone_coming = 0x7f1203d3;
    public static final int chat_sys_msg = 0x7f1203d4;
    public static final int chat_total_guest = 0x7f1203d5;
    /**
     * chat_translate_audio_off, _on, _on_tip and _starting are four separate ids. An on/off toggle
     * has to choose between 0x7f1203d6 and 0x7f1203d7 explicitly, because _on is not off + 1 in
     * general once new names are added between them.
     */
    public static final int chat_translate_audio_off = 0x7f1203d6;
    public static final int chat_translate_audio_on = 0x7f1203d7;
    public static final int chat_translate_audio_on_tip = 0x7f1203d8;
    public static final int chat_translate_audio_starting = 0x7f1203d9;
    public static final int chat_translate_chat_msg_loading = 0x7f1203da;
    public static final int chat_translate_chat_msg_trans = 0x7f1203db;
    public static final int chat_translate_failed = 0x7f1203dc;
    public static final int chat_translate_keyboard_hide_hint = 0x7f1203dd;
    public static final int chat_translate_keyboard_show_hint = 0x7f1203de;
    public static final int chat_translate_more_supported = 0x7f1203df;
    public static final int chat_translate_select_lang = 0x7f1203e0;
    public static final int chat_translate_text_hint = 0x7f1203e1;
    public static final int chat_translate_text_limit_tip = 0x7f1203e2;
    public static final int chat_translate_text_limit_tip_1 = 0x7f1203e3;
    public static final int chat_unforbid_talk = 0x7f1203e4;
    public static final int chat_you = 0x7f1203e5;
    public static final int chat_you_forbided = 0x7f1203e6;
    public static final int check_all = 0x7f1203e7;
    public static final int check_get_gift = 0x7f1203e8;
    public static final int check_in = 0x7f1203e9;
    public static final int check_in_countdown = 0x7f1203ea;
    public static final int check_in_day = 0x7f1203eb;
    /**
     * check_in_day_1 through check_in_day_7 are consecutive, 0x7f1203ec to 0x7f1203f2, only
     * because no other name sorts between them. check_in_day sits just before them and
     * check_in_day_key just after. Adding check_in_day_10, or any name between two of them such as
     * check_in_day_1a, would break an offset from check_in_day_1 the same way it fails for the
     * broadcaster_class_level ids.
     */
    public static final int check_in_day_1 = 0x7f1203ec;
    public static final int check_in_day_2 = 0x7f1203ed;
    public static final int check_in_day_3 = 0x7f1203ee;
    public static final int check_in_day_4 = 0x7f1203ef;
    public static final int check_in_day_5 = 0x7f1203f0;
    public static final int check_in_day_6 = 0x7f1203f1;
    public static final int check_in_day_7 = 0x7f1203f2;
    public static final int check_in_day_key = 0x7f1203f3;
    /**
     * check_in_dialog_desc_1 through _7 run 0x7f1203f4 to 0x7f1203fa, and
     * check_in_dialog_desc_miss follows at 0x7f1203fb. An offset of 7 from desc_1 therefore lands
     * on desc_miss, not on an eighth day.
     */
    public static final int check_in_dialog_desc_1 = 0x7f1203f4;
    public static final int check_in_dialog_desc_2 = 0x7f1203f5;
    public static final int check_in_dialog_desc_3 = 0x7f1203f6;
    public static final int check_in_dialog_desc_4 = 0x7f1203f7;
    public static final int check_in_dialog_desc_5 = 0x7f1203f8;
    public static final int check_in_dialog_desc_6 = 0x7f1203f9;
    public static final int check_in_dialog_desc_7 = 0x7f1203fa;
    public static final int check_in_dialog_desc_miss = 0x7f1203fb;
    public static final int check_in_dialog_title = 0x7f1203fc;
    public static final int check_in_everyday = 0x7f1203fd;
    public static final int check_in_fail = 0x7f1203fe;
    /**
     * check_in_guide_1 through _6 are consecutive, but check_in_guide_push follows directly at
     * 0x7f120405. The same caveat about offsets and new names applies.
     */
    public static final int check_in_guide_1 = 0x7f1203ff;
    public static final int check_in_guide_2 = 0x7f120400;
    public static final int check_in_guide_3 = 0x7f120401;
    public static final int check_in_guide_4 = 0x7f120402;
    public static final int check_in_guide_5 = 0x7f120403;
    public static final int check_in_guide_6 = 0x7f120404;
    public static final int check_in_guide_push = 0x7f120405;
    public static final int check_in_limit = 0x7f120406;
    public static final int check_in_newuser_check = 0x7f120407;
    public static final int check_in_notification = 0x7f120408;
    public static final int check_in_pop_title = 0x7f120409;
    /**
     * check_in_push_content_1 through _7 are consecutive, 0x7f12040a to 0x7f120410, and
     * check_in_remind_msg comes next. A content_8, or a two-digit number, would change that.
     */
    public static final int check_in_push_content_1 = 0x7f12040a;
    public static final int check_in_push_content_2 = 0x7f12040b;
    public static final int check_in_push_content_3 = 0x7f12040c;
    public static final int check_in_push_content_4 = 0x7f12040d;
    public static final int check_in_push_content_5 = 0x7f12040e;
    public static final int check_in_push_content_6 = 0x7f12040f;
    public static final int check_in_push_content_7 = 0x7f120410;
    public static final int check_in_remind_msg = 0x7f120411;
    public static final int check_in_result = 0x7f120412;
    public static final int check_in_result_ar_title = 0x7f120413;
    public static final int check_in_result_desc = 0x7f120414;
    public static final int check_in_result_new_desc = 0x7f120415;
    public static final int check_in_result_sub_title = 0x7f120416;
    public static final int check_in_result_title = 0x7f120417;
    public static final int check_in_small = 0x7f120418;
    public static final int check_in_success = 0x7f120419;
    public static final int check_level = 0x7f12041a;
    /**
     * The check_update_ strings sort alphabetically, not in the order an update runs. So checking,
     * downloading and failed are not laid out as a sequence of steps; map each state to its own
     * field.
     */
    public static final int check_update_apk_err = 0x7f12041b;
    public static final int check_update_application = 0x7f12041c;
    public static final int check_update_check_cancel = 0x7f12041d;
    public static final int check_update_check_err = 0x7f12041e;
    public static final int check_update_checking = 0x7f12041f;
    public static final int check_update_downloading = 0x7f120420;
    public static final int check_update_failed = 0x7f120421;
    public static final int check_update_none = 0x7f120422;
    public static final int check_update_permission_install = 0x7f120423;
    public static final int check_update_permission_rw = 0x7f120424;
    public static final int cheez = 0x7f120425;
    public static final int cheez_invite_dialog_title = 0x7f120426;
    public static final int cheez_switch_dialog_faild = 0x7f120427;
    public static final int cheez_switch_dialog_msg = 0x7f120428;
    public static final int cheez_switch_dialog_title = 0x7f120429;
    public static final int chest_horizontal_tip = 0x7f12042a;
    public static final int chip_text = 0x7f12042b;
    public static final int choose_birthday = 0x7f12042c;
    public static final int choose_cover_fail = 0x7f12042d;
    public static final int choose_cover_tips = 0x7f12042e;
    public static final int choose_default_username = 0x7f12042f;
    public static final int choose_guard_time = 0x7f120430;
    public static final int choose_reason = 0x7f120431;
    public static final int choose_withdraw_level = 0x7f120432;
    public static final int clear_cache = 0x7f120433;
    public static final int clear_data_over = 0x7f120434;
    public static final int clear_history = 0x7f120435;
    public static final int clear_text_end_icon_content_description = 0x7f120436;
    public static final int click_here = 0x7f120437;
    public static final int click_to_view = 0x7f120438;
    public static final int clipped = 0x7f120439;
    public static final int close_guide_video = 0x7f12043a;
    public static final int close_live_push_swith = 0x7f12043b;
    public static final int close_live_push_swith_success = 0x7f12043c;
    /**
     * The same rule puts the capital L of co_broadcast_Live_end_with_no_fans ahead of every
     * lowercase co_broadcast_ name, starting with co_broadcast_apply_0_body.
     */
    public static final int co_broadcast_Live_end_with_no_fans = 0x7f12043d;
    public static final int co_broadcast_apply_0_body = 0x7f12043e;
    public static final int co_broadcast_apply_cancel = 0x7f12043f;
    public static final int co_broadcast_apply_cancel_fail = 0x7f120440;
    public static final int co_broadcast_apply_cancel_success = 0x7f120441;
    public static final int co_broadcast_apply_connected_no_mouch = 0x7f120442;
    public static final int co_broadcast_apply_connected_success = 0x7f120443;
    public static final int co_broadcast_apply_connecting = 0x7f120444;
    public static final int co_broadcast_apply_connecting_tip = 0x7f120445;
    public static final int co_broadcast_apply_link = 0x7f120446;
    public static final int co_broadcast_apply_n_body = 0x7f120447;
    public static final int co_broadcast_apply_nobody = 0x7f120448;
    public static final int co_broadcast_apply_nobody2 = 0x7f120449;
    public static final int co_broadcast_apply_send = 0x7f12044a;
    public static final int co_broadcast_apply_send_fail = 0x7f12044b;
    public static final int co_broadcast_apply_send_success = 0x7f12044c;
    public static final int co_broadcast_close = 0x7f12044d;
    public static final int co_broadcast_finish_by_broadcaster = 0x7f12044e;
    public static final int co_broadcast_finish_by_broadcaster_new = 0x7f12044f;
    public static final int co_broadcast_finish_by_self = 0x7f120450;
    public static final int co_broadcast_in_vcalling = 0x7f120451;
    public static final int co_broadcast_live_end_dialog_desc = 0x7f120452;
    public static final int co_broadcast_live_end_dialog_desc2 = 0x7f120453;
    public static final int co_broadcast_personal = 0x7f120454;
    public static final int co_broadcast_prepare_mode_group = 0x7f120455;
    public static final int co_broadcast_prepare_mode_standard = 0x7f120456;
    public static final int co_broadcast_prepare_tip = 0x7f120457;
    public static final int co_broadcast_time_out = 0x7f120458;
    public static final int co_broadcast_top_gifter = 0x7f120459;
    public static final int coc_h5_link_text = 0x7f12045a;
    public static final int code_time = 0x7f12045b;
    public static final int coin_add = 0x7f12045c;
    public static final int coins_message = 0x7f12045d;
    public static final int collapse = 0x7f12045e;
    /**
     * Entries with the com_crashlytics_, com_facebook_ and common_google_play_services_ prefixes
     * take ids from the same sequence as the app's own strings and sort among them. So an id alone
     * does not show where a string comes from, and adding or removing any of them shifts the app
     * strings that follow.
     */
    public static final int com_crashlytics_android_build_id = 0x7f12045f;
    public static final int com_facebook_device_auth_instructions = 0x7f120460;
    public static final int com_facebook_image_download_unknown_error = 0x7f120461;
    public static final int com_facebook_internet_permission_error_message = 0x7f120462;
    public static final int com_facebook_internet_permission_error_title = 0x7f120463;
    public static final int com_facebook_like_button_liked = 0x7f120464;
    public static final int com_facebook_like_button_not_liked = 0x7f120465;
    public static final int com_facebook_loading = 0x7f120466;
    public static final int com_facebook_loginview_cancel_action = 0x7f120467;
    public static final int com_facebook_loginview_log_in_button = 0x7f120468;
    public static final int com_facebook_loginview_log_in_button_continue = 0x7f120469;
    public static final int com_facebook_loginview_log_in_button_long = 0x7f12046a;
    public static final int com_facebook_loginview_log_out_action = 0x7f12046b;
    public static final int com_facebook_loginview_log_out_button = 0x7f12046c;
    public static final int com_facebook_loginview_logged_in_as = 0x7f12046d;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f12046e;
    public static final int com_facebook_send_button_text = 0x7f12046f;
    public static final int com_facebook_share_button_text = 0x7f120470;
    public static final int com_facebook_smart_device_instructions = 0x7f120471;
    public static final int com_facebook_smart_device_instructions_or = 0x7f120472;
    public static final int com_facebook_smart_login_confirmation_cancel = 0x7f120473;
    public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f120474;
    public static final int com_facebook_smart_login_confirmation_title = 0x7f120475;
    public static final int com_facebook_tooltip_default = 0x7f120476;
    public static final int coming_soon = 0x7f120477;
    public static final int comment_block_failed = 0x7f120478;
    public static final int comment_character_limit = 0x7f120479;
    public static final int comment_hint = 0x7f12047a;
    public static final int comment_reply_title = 0x7f12047b;
    public static final int comments_all = 0x7f12047c;
    public static final int commodity = 0x7f12047d;
    public static final int common_google_play_services_enable_button = 0x7f12047e;
    public static final int common_google_play_services_enable_text = 0x7f12047f;
    public static final int common_google_play_services_enable_title = 0x7f120480;
    public static final int common_google_play_services_install_button = 0x7f120481;
    public static final int common_google_play_services_install_text = 0x7f120482;
    public static final int common_google_play_services_install_title = 0x7f120483;
    public static final int common_google_play_services_notification_channel_name = 0x7f120484;
    public static final int common_google_play_services_notification_ticker = 0x7f120485;
    public static final int common_google_play_services_unknown_issue = 0x7f120486;
    public static final int common_google_play_services_unsupported_text = 0x7f120487;
    public static final int common_google_play_services_update_button = 0x7f120488;
    public static final int common_google_play_services_update_text = 0x7f120489;
    public static final int common_google_play_services_update_title = 0x7f12048a;
    public static final int common_google_play_services_updating_text = 0x7f12048b;
    public static final int common_google_play_services_wear_update_text = 0x7f12048c;
    public static final int common_open_on_phone = 0x7f12048d;
    public static final int common_problem = 0x7f12048e;
    public static final int common_signin_button_text = 0x7f12048f;
    public static final int common_signin_button_text_long = 0x7f120490;
    public static final int community_policy = 0x7f120491;
}

package com.app.live.uicommon;

/**
 * Holds only static int constants, one per string resource ID, for lookups such as
 * Resources.getString(int). It has no state, so an instance would carry nothing.
 */
public final class R$string {

    /**
     * Each field here is a static final int with a literal initializer, so it is a compile-time
     * constant. javac copies the number into every class that reads it. After changing a value,
     * every referencing class must be recompiled, or it keeps the old number.
     */
    public static final int welvilio_entry_text               = 2131887788;
    public static final int welvilio_guide_desc                = 2131887789;
    public static final int welvilio_intimate_rankings         = 2131887790;
    public static final int welvilio_intimate_value            = 2131887791;
    /**
     * Values are increasing but not contiguous. welvilio_intimate_value (2131887791) + 1 is
     * 2131887792, which no field here uses. The next one, welvilio_item_intimate_value, is
     * 2131887793. Use the field, never arithmetic on a neighbour.
     */
    public static final int welvilio_item_intimate_value       = 2131887793;
    public static final int welvilio_join_btn                  = 2131887795;
    public static final int welvilio_join_in                   = 2131887797;
    public static final int welvilio_member                    = 2131887801;
    public static final int welvilio_message_list              = 2131887802;
    public static final int welvilio_my_welvilio_title        = 2131887803;
    public static final int welvilio_no_result_link            = 2131887805;
    public static final int welvilio_no_result_thanks          = 2131887806;
    public static final int welvilio_privilege                 = 2131887807;
    public static final int welvilio_rank                      = 2131887816;
    public static final int welvilio_ranking                   = 2131887817;
    public static final int welvilio_total_people              = 2131887820;
    public static final int welvilio_unload                    = 2131887821;
    public static final int welvilio_wear                      = 2131887825;
    public static final int welvilio_welfare                   = 2131887826;
    /**
     * Name prefixes get no reserved range. welvilio_welfare is 2131887826 and fanstag_board_empty
     * is 2131887827, so stepping past the end of one group lands on the first ID of the next.
     */
    public static final int fanstag_board_empty                 = 2131887827;
    public static final int fanstag_broadcaster_no_fans         = 2131887828;
    public static final int fanstag_current_host                = 2131887830;
    public static final int fanstag_daily_limit                 = 2131887831;
    public static final int fanstag_delete_tip                  = 2131887832;
    public static final int fanstag_duplicate_tag               = 2131887833;
    public static final int fanstag_edit_alert_tips             = 2131887834;
    public static final int fanstag_edit_tips                   = 2131887835;
    public static final int fanstag_edit_wordcheck_tips         = 2131887836;
    public static final int fanstag_fan_num                     = 2131887837;
    public static final int fanstag_last_active                 = 2131887838;
    public static final int fanstag_level                       = 2131887839;
    public static final int fanstag_limit                       = 2131887840;
    public static final int fanstag_not_have                    = 2131887841;
    public static final int fanstag_send_gift_to_get            = 2131887842;
    public static final int fanstag_status_can_change           = 2131887843;
    public static final int fanstag_status_denial               = 2131887844;
    public static final int fanstag_status_idle                 = 2131887845;
    public static final int fanstag_status_normal               = 2131887846;
    public static final int fanstag_status_waiting              = 2131887847;
    public static final int fanstag_wear                        = 2131887849;
    public static final int favorite_list                       = 2131887852;
    /**
     * The numbered suffix is part of the name only. Here tips_1 is 2131887856 and tips_4 is
     * 2131887859, and the three numbers between are not given values in this block.
     */
    public static final int fb_login_failed_dialog_tips_1       = 2131887856;
    public static final int fb_login_failed_dialog_tips_4       = 2131887859;
    public static final int fb_login_failed_dialog_tips_5       = 2131887860;
    public static final int fb_logout_dialog_btn_bind           = 2131887861;
    public static final int fb_logout_dialog_btn_feedback       = 2131887862;
    public static final int fb_logout_dialog_tip                = 2131887863;
    public static final int fcm_fallback_notification_channel_label = 2131887864;
    public static final int feature_leaderboard_title           = 2131887894;
    public static final int feature_toggle_area                 = 2131887895;
    public static final int feed_broadcast_msg                  = 2131887897;
    public static final int feedback                            = 2131887898;
    public static final int feedback_join_us                    = 2131887904;
    public static final int feedback_my_service                 = 2131887905;
    public static final int feedback_post_guide                 = 2131887906;
    public static final int feedback_post_hint                  = 2131887907;
    public static final int fill_info_hint                      = 2131887913;
    public static final int finish_seven_day                    = 2131887930;
    public static final int first_guide_in_ar_say_hi            = 2131887932;
    public static final int first_guide_in_ar_welcome           = 2131887933;
    public static final int first_live_gift_guide_dialog_txt    = 2131887934;
    public static final int first_login_act_btn_login           = 2131887935;
    public static final int first_luck_dialog                   = 2131887938;
    public static final int first_luck_dialog_bnt_ori_price     = 2131887939;
    public static final int first_luck_dialog_content           = 2131887940;
    public static final int first_luck_dialog_send_success_gift = 2131887941;
    public static final int first_luck_send_success             = 2131887942;
    public static final int first_recharge_add_fra_dialog       = 2131887943;
    public static final int first_recharge_add_fra_dialog_bt    = 2131887944;
    public static final int first_recharge_banner_go            = 2131887945;
    public static final int first_recharge_button_receive       = 2131887946;
    public static final int first_recharge_congratulation       = 2131887947;
    public static final int first_recharge_content              = 2131887948;
    public static final int first_recharge_day                  = 2131887949;
    /**
     * first_recharge_dialog_1 and _2 happen to be adjacent (2131887951, 2131887952).
     * first_recharge_dialog_content follows at 2131887953, so index-based access must stop at 2.
     */
    public static final int first_recharge_dialog_1             = 2131887951;
    public static final int first_recharge_dialog_2             = 2131887952;
    public static final int first_recharge_dialog_content       = 2131887953;
    public static final int first_recharge_luck_card_pop        = 2131887955;
    public static final int first_recharge_notify_tip           = 2131887957;
    public static final int first_recharge_notify_tip_close     = 2131887958;
    public static final int first_recharge_remind_button        = 2131887960;
    public static final int first_recharge_remind_content       = 2131887961;
    public static final int first_recharge_send_gift            = 2131887962;
    public static final int first_recharge_success              = 2131887963;
    public static final int first_recharge_success_tip          = 2131887964;
    public static final int first_recharge_system_danmaku       = 2131887965;
    public static final int first_recharge_union_danmaku        = 2131887966;
    public static final int first_recharge_unlock_pack          = 2131887967;
    public static final int first_to_like                       = 2131887968;
    public static final int firstrecharge_price                 = 2131887969;
    public static final int five_years_tab                      = 2131887970;
    public static final int flat                                = 2131887971;
    public static final int follow                              = 2131887972;
    public static final int follow_active                       = 2131887973;
    public static final int follow_all                          = 2131887974;
    public static final int follow_bubble_live                  = 2131887976;
    public static final int follow_each_other                   = 2131887977;
    public static final int follow_empty_text                   = 2131887978;
    public static final int follow_failed_to_follow             = 2131887979;
    public static final int follow_guide_content                = 2131887980;
    public static final int follow_guide_content_new            = 2131887981;
    public static final int follow_live                         = 2131887982;
    public static final int follow_moments                      = 2131887983;
    public static final int follow_no_live                      = 2131887984;
    public static final int follow_popup_check                  = 2131887985;
    public static final int follow_popup_remind                 = 2131887986;
    public static final int follow_recently_title               = 2131887987;
    public static final int follow_recommend_live_title         = 2131887988;
    public static final int follow_tab_title                    = 2131887991;
    public static final int follow_tip_no_following             = 2131887992;
    public static final int follow_tips_block_other             = 2131887993;
    public static final int follow_video_comments               = 2131887994;
    public static final int follow_video_like                   = 2131887995;
    public static final int followed                            = 2131887996;
    public static final int followed_broadcasts                 = 2131887997;
    public static final int fond_guid_complete                  = 2131888005;
    public static final int fond_guid_failed_dialog_desc        = 2131888006;
    public static final int fond_guid_next                      = 2131888007;
    public static final int fond_guid_oprition_guid1            = 2131888008;
    public static final int fond_guid_oprition_guid2            = 2131888009;
    public static final int fond_guid_skip                      = 2131888010;
    public static final int fond_guid_title                     = 2131888011;
    public static final int fond_setting_btn_set                = 2131888016;
    public static final int fond_setting_tag_desc               = 2131888021;
    public static final int fond_setting_title                  = 2131888022;
    public static final int footprint                           = 2131888023;
    public static final int for_you_setting_desc                = 2131888024;
    public static final int for_you_setting_title               = 2131888025;
    public static final int forbid_image_example                = 2131888027;
    public static final int forbid_image_hint                   = 2131888028;
    public static final int forbid_image_rule                   = 2131888029;
    public static final int forbid_image_title                  = 2131888030;
    public static final int forbid_image_waining                = 2131888031;
    public static final int forbid_info_all_required            = 2131888032;
    public static final int forbid_state                        = 2131888034;
    /**
     * forbid_tips_1 to forbid_tips_4 hold 2131888035 to 2131888038 in order. forbid_tips_1 + (n -
     * 1) gives tip n only while that run stays unbroken. forbid_tips_title comes right after at
     * 2131888039, so n = 5 reads the title instead of failing.
     */
    public static final int forbid_tips_1                       = 2131888035;
    public static final int forbid_tips_2                       = 2131888036;
    public static final int forbid_tips_3                       = 2131888037;
    public static final int forbid_tips_4                       = 2131888038;
    public static final int forbid_tips_title                   = 2131888039;
    public static final int forbid_title                        = 2131888040;
    public static final int forbid_unblocked                     = 2131888041;
    public static final int forget_pwd_dialog_title             = 2131888044;
    public static final int forget_pwd_phone_desc               = 2131888045;
    public static final int fragment_dialog_merge               = 2131888047;
    public static final int fragment_dialog_merging             = 2131888048;
    public static final int fragment_dialog_spin                = 2131888049;
    public static final int fragment_dialog_text_full           = 2131888050;
    public static final int fragment_dialog_text_lack           = 2131888051;
    public static final int free_coins                          = 2131888053;
    public static final int free_live_freecoins                 = 2131888055;
    public static final int free_mine_free                      = 2131888057;
    public static final int freeze_card_tv                      = 2131888059;
    public static final int fri                                 = 2131888060;
    public static final int friday_exp                          = 2131888061;
    public static final int friday_gold                         = 2131888062;
    public static final int friday_msg                          = 2131888063;
    public static final int friday_stars                        = 2131888064;
    public static final int from_text                           = 2131888076;
    public static final int full_name                           = 2131888077;
    /**
     * funs_item_01 to funs_item_07 span 2131888078 to 2131888084, seven consecutive values. For
     * example, funs_item_01 + 6 = funs_item_07. The next field, game_center_guide_tip, is
     * 2131888092, so the run ends there with a gap.
     */
    public static final int funs_item_01                        = 2131888078;
    public static final int funs_item_02                        = 2131888079;
    public static final int funs_item_03                        = 2131888080;
    public static final int funs_item_04                        = 2131888081;
    public static final int funs_item_05                        = 2131888082;
    public static final int funs_item_06                        = 2131888083;
    public static final int funs_item_07                        = 2131888084;
    public static final int game_center_guide_tip               = 2131888092;
    public static final int game_cover_album_photo              = 2131888093;
    public static final int game_cover_video_screenshot         = 2131888094;
    public static final int game_has_live_on_web                = 2131888096;
    public static final int game_live_game_broadcast            = 2131888097;
    public static final int game_live_pop_tips                  = 2131888098;
    public static final int game_live_setting                   = 2131888099;
    public static final int game_live_toast_tips                = 2131888100;
    public static final int game_on_exit_message                = 2131888101;
    public static final int game_overlay_tip_desc               = 2131888102;
    public static final int game_overlay_tip_no_reminder        = 2131888103;
    public static final int game_overlay_tip_open               = 2131888104;
    public static final int game_overlay_tip_title              = 2131888105;
    public static final int game_share                          = 2131888106;
    public static final int game_share_out1                     = 2131888109;
    public static final int game_topic                          = 2131888111;
    public static final int game_type_gold_game                 = 2131888112;
    public static final int game_type_hot_game                  = 2131888113;
    public static final int game_winning_ward_msg_tip           = 2131888114;
    public static final int game_winning_ward_play_tip          = 2131888115;
    public static final int gender                              = 2131888119;
    public static final int gender_empty                        = 2131888120;
    public static final int get_code                            = 2131888122;
    public static final int get_coins                           = 2131888123;
    public static final int get_pet                             = 2131888125;
    public static final int get_your_pet_tips                   = 2131888127;
    public static final int ghost_coming_soon                   = 2131888143;
    public static final int gif_pic                             = 2131888145;
    public static final int gif_receive_pic                     = 2131888146;
    public static final int gif_search_dialog_complete          = 2131888147;
    public static final int gif_search_dialog_edit_hit          = 2131888148;
    public static final int gift_bag_empty                      = 2131888150;
    public static final int gift_bag_permanent                  = 2131888153;
    public static final int gift_combo_easter_eggs              = 2131888159;
    public static final int gift_get                            = 2131888160;
    public static final int gift_guide_content                  = 2131888161;
    public static final int gift_maigic_round                   = 2131888162;
    public static final int gift_message_audience_group_double_hit = 2131888163;
    public static final int gift_message_host_group_double_hit  = 2131888164;
    public static final int gift_new_version_guide_1            = 2131888165;
    public static final int gift_new_version_guide_2            = 2131888166;
    public static final int gift_off                            = 2131888168;
    public static final int gift_rank_gap                       = 2131888169;
    public static final int gift_rank_no1                       = 2131888170;
    public static final int gift_rank_no_rank                   = 2131888171;
    public static final int gift_received                       = 2131888174;
    public static final int gift_send_easter_egg_tips           = 2131888175;
    public static final int gift_send_next_grade_tips           = 2131888176;
    public static final int gift_sends                          = 2131888177;
    public static final int gift_sends_to                       = 2131888178;
    public static final int gift_setting_top_des                = 2131888180;
    public static final int gift_setting_top_title              = 2131888181;
    public static final int gift_setting_top_txt                = 2131888182;
    public static final int gift_teach_diamond                  = 2131888183;
    public static final int gift_teach_done                     = 2131888184;
    public static final int gift_teach_first_gift               = 2131888185;
    public static final int gift_teach_first_tap                = 2131888186;
    public static final int gift_teach_next                     = 2131888187;
    public static final int global_list_title                   = 2131888194;
    public static final int global_marquee_magic_gift_message   = 2131888195;
    public static final int global_message_magic_reward_button_message = 2131888196;
    public static final int global_message_magic_reward_message = 2131888197;
    public static final int global_new_no_google_service        = 2131888202;
    public static final int global_no_live                      = 2131888203;
    public static final int go_recharge                         = 2131888207;
    public static final int gold_card_dialog_receive_content    = 2131888212;
    public static final int gold_card_dialog_receive_ok         = 2131888213;
    public static final int gold_game_end_live                  = 2131888214;
    public static final int gold_game_error_not_play            = 2131888215;
    public static final int gold_game_guide                     = 2131888216;
    public static final int gold_game_prepare_not_start_game    = 2131888217;
    public static final int gold_game_queemsg                   = 2131888218;
    public static final int goods_buy                           = 2131888227;
    public static final int goods_give_away                     = 2131888228;
    public static final int goods_valid                         = 2131888229;
    public static final int gp_subscribe_error_connect_failed   = 2131888236;
    public static final int gp_subscribe_error_failed           = 2131888237;
    public static final int gp_subscribe_error_link_other_account = 2131888238;
    public static final int gp_subscribe_error_not_support      = 2131888239;
    public static final int grab_fail_toast                     = 2131888241;
    public static final int greet                               = 2131888243;
    public static final int group_album                         = 2131888248;
    public static final int group_apply                         = 2131888249;
    public static final int group_beam_bonus_desc               = 2131888257;
    public static final int group_beam_bonus_receive            = 2131888258;
    public static final int group_beam_confirm_cancel           = 2131888259;
    public static final int group_beam_confirm_leave            = 2131888260;
    public static final int group_beam_confirm_leave_tip        = 2131888261;
    public static final int group_beam_error_when_beam          = 2131888262;
    public static final int group_beam_role_host                = 2131888263;
    public static final int group_beam_role_manager             = 2131888264;
    public static final int group_camera                        = 2131888265;
    public static final int group_create_success                = 2131888266;
    public static final int group_create_success_button         = 2131888267;
    public static final int group_create_success_content        = 2131888268;
    public static final int group_frozen                        = 2131888275;
    public static final int group_join_in                       = 2131888280;
    public static final int group_label                         = 2131888282;
    public static final int group_left                          = 2131888283;
    public static final int group_msg_create_legion_successfully = 2131888286;
    public static final int group_msg_down_level                = 2131888287;
    public static final int group_msg_up_level                  = 2131888288;
    public static final int group_msgsay_legion_hi_new          = 2131888289;
    public static final int group_pk                            = 2131888292;
    public static final int group_remove_member                 = 2131888295;
    public static final int group_tags_name_funs                = 2131888300;
    public static final int group_tags_name_industries          = 2131888301;
    public static final int group_tags_name_interests           = 2131888302;
    public static final int group_tags_name_living              = 2131888303;
    public static final int group_tags_name_make_friends        = 2131888304;
    public static final int group_tags_name_outdoor             = 2131888305;
    public static final int group_tags_name_sports              = 2131888306;
    public static final int grp_cover                           = 2131888309;
    public static final int grp_introduce                       = 2131888310;
    public static final int grp_name                            = 2131888311;
    public static final int guanrdian_join_msg                  = 2131888312;
    public static final int guanrdian_join_msg_height           = 2131888313;
    public static final int guanrdian_sendgift_faild            = 2131888314;
    public static final int guard_angel_enable                  = 2131888316;
    public static final int guard_buff_click_toast              = 2131888318;
    public static final int guard_buy_fail                      = 2131888319;
    public static final int guard_buy_succ                      = 2131888320;
    public static final int guard_content                       = 2131888321;
    public static final int guard_contribute                    = 2131888322;
    public static final int guard_contribution                  = 2131888323;
    public static final int guard_countdown                     = 2131888324;
    public static final int guard_days                          = 2131888325;
    public static final int guard_enable                        = 2131888326;
    public static final int guard_exchange_days                 = 2131888327;
    public static final int guard_fight                         = 2131888328;
    public static final int guard_guarded_empty                 = 2131888330;
    public static final int guard_guarded_msg                   = 2131888331;
    public static final int guard_guardian_empty                = 2131888333;
    public static final int guard_knight_enable                 = 2131888335;
    public static final int guard_loading                       = 2131888336;
    public static final int guard_name                          = 2131888338;
    public static final int guard_normal_effect                 = 2131888339;
    public static final int guard_normal_effect_msg             = 2131888340;
    public static final int guard_offset_hint                   = 2131888341;
    public static final int guard_offset_title                  = 2131888342;
    /**
     * guard_prerogative_1 to _3 are 2131888344 to 2131888346, while 2131888343 and 2131888347
     * belong to other names (the second is guard_privilege). A lookup outside 1..3 returns a
     * different string, not an error.
     */
    public static final int guard_prerogative_1                 = 2131888344;
    public static final int guard_prerogative_2                 = 2131888345;
    public static final int guard_prerogative_3                 = 2131888346;
    public static final int guard_privilege                     = 2131888347;
    /**
     * guard_privilege_msg1 to msg4 are 2131888348 to 2131888351, and guard_privilege_title1 is
     * 2131888352. A loop that runs one past msg4 silently shows title1.
     */
    public static final int guard_privilege_msg1                = 2131888348;
    public static final int guard_privilege_msg2                = 2131888349;
    public static final int guard_privilege_msg3                = 2131888350;
    public static final int guard_privilege_msg4                = 2131888351;
    /**
     * guard_privilege_title1 to title4 are 2131888352 to 2131888355, directly after the msg run.
     * Pairing msgN with titleN by offset gives title = msg + 4, e.g. 2131888348 + 4 = 2131888352.
     * That holds only while both runs stay adjacent and equal in length.
     */
    public static final int guard_privilege_title1              = 2131888352;
    public static final int guard_privilege_title2              = 2131888353;
    public static final int guard_privilege_title3              = 2131888354;
    public static final int guard_privilege_title4              = 2131888355;
    public static final int guard_purchase_angel_confirm        = 2131888357;
    public static final int guard_purchase_knight_confirm       = 2131888358;
    public static final int guard_record                        = 2131888359;
    public static final int guard_renew                         = 2131888360;
    public static final int guard_renew_info_1                  = 2131888362;
    /**
     * This is the largest value with an initializer in the block, 2131888363. It is below
     * Integer.MAX_VALUE (2147483647) by 15595284, so every value here is a positive int and no
     * sign issues arise when IDs are compared or sorted as int.
     */
    public static final int guard_rules                         = 2131888363;

    public static final int feedback_vip_chat;
    public static final int female_gender_title;
    public static final int filter_deep;
    public static final int filter_first_love;
    public static final int filter_gramophone;
    public static final int filter_milk;
    public static final int filter_original;
    public static final int filter_pink;
    public static final int filter_rise;
    public static final int filter_vivid;
    public static final int finish;
    public static final int follow_select;
    public static final int follow_select_friends;
    public static final int followers;
    public static final int followers_no_tip_my;
    public static final int followers_no_tip_other;
    public static final int following;
    public static final int following_empty;
    public static final int following_no_tip_my;
    public static final int following_no_tip_other;
    public static final int fond_select_limit;
    public static final int fond_select_none;
    public static final int fond_setting_broadcaster_desc;
    public static final int fond_setting_btn_save;
    public static final int fond_setting_item_entrance;
    public static final int fond_setting_save_failed;
    public static final int fond_setting_save_success;
    public static final int free;
    public static final int friend_broadcast;
    public static final int friend_login;
    public static final int friend_no_tip_my;
    public static final int friend_no_tip_other;
    public static final int friend_register;
    public static final int friends_on_live;
    public static final int from_app;
    public static final int welvilio_deposit_dialog_title;
    public static final int welvilio_entry;
    public static final int welvilio_item_due_date;
    public static final int welvilio_join_coin_not_enough;
    public static final int welvilio_join_price;
    public static final int welvilio_join_success;
    public static final int welvilio_join_success_des;
    public static final int welvilio_item_ranking;
    public static final int welvilio_name;
    public static final int welvilio_privilege_1;
    public static final int welvilio_privilege_1_des;
    public static final int welvilio_privilege_2;
    public static final int welvilio_privilege_2_des;
    public static final int welvilio_privilege_3;
    public static final int welvilio_privilege_3_des;
    public static final int welvilio_privilege_4;
    public static final int welvilio_privilege_4_des;
    public static final int welvilio_subscribe_dialog_content;
    public static final int welvilio_subscribe_dialog_title;
    public static final int welvilio_unsubscribe_dialog_content;
    public static final int welvilio_unsubscribe_dialog_title;
    public static final int welvilio_unsubscribe_success;
    public static final int fanstag_card;
    public static final int fanstag_title;
    public static final int game_goldrush_icon_title;
    public static final int gcm_pre_content;
    public static final int gen_file_error;
    public static final int general_contest_rule;
    public static final int gift_no_souch_money;
    public static final int gift_receive_icon;
    public static final int gift_receive_icon2;
    public static final int gift_sent;
    public static final int girl;
    public static final int give_up;
    public static final int give_up_sound_effect;
    public static final int give_up_video_effect;
    public static final int global_new_map_lives;
    public static final int global_new_map_lives_superstars;
    public static final int go_live;
    public static final int go_to_recharge;
    public static final int gold_game_unavailable_in_game;
    public static final int googleplus;
    public static final int group;
    public static final int group_activity_time;
    public static final int group_activity_time_curr;
    public static final int group_admin;
    public static final int group_apply_all;
    public static final int group_apply_failed;
    public static final int group_apply_friend;
    public static final int group_apply_none;
    public static final int group_apply_ok;
    public static final int group_apply_qua;
    public static final int group_apply_sensitive;
    public static final int group_delete_member;
    public static final int group_dimiss_confirm;
    public static final int group_disbanded;
    public static final int group_dismiss;
    public static final int group_fam_dimiss_confirm;
    public static final int group_fam_transformation_cant_dismiss;
    public static final int group_info_update_success;
    public static final int group_invite_almost;
    public static final int group_invite_success;
    public static final int group_invite_toomany;
    public static final int group_kingdom_dimiss_confirm;
    public static final int group_master;
    public static final int group_member;
    public static final int group_no_free_chance;
    public static final int group_no_owner;
    public static final int group_quit;
    public static final int group_quit_confirm;
    public static final int group_sensitive;
    public static final int group_set_admin;
    public static final int group_tag_null;
    public static final int group_tag_update_fail;
    public static final int group_unset_admin;
    public static final int groupname;
    public static final int guarantor_name;
    public static final int guard_bar_title;
    public static final int guard_guarded;
    public static final int guard_guardian;
    public static final int guard_has_stealth;
    public static final int feature_selvavik_menu_name;
    public static final int feature_card_bag_menu_name;
    public static final int fb_forbid_work_edu_dialog_tip;
    public static final int fb_login_failed_dialog_tips_2;
    public static final int fb_login_failed_dialog_tips_3;
    public static final int female;

}

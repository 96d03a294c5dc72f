package com.app.live.uicommon;

/**
 * This class holds the view ids from the Android resource table. Each name matches an
 * android:id="@+id/<name>" entry in a layout XML file, and code passes the constant to
 * findViewById. The build's resource tool assigns the numbers, so add or rename an id in the XML
 * rather than here. A value can change whenever an id is added or removed anywhere in the build.
 * Never store these numbers in preferences, databases or saved state, and never compare them with
 * numbers written out by hand.
 */
public final class R$id {
    
    
    /**
     * Each assigned value is a static final int compile-time constant. Java copies such constants
     * into every class that refers to them. Any class that uses an id must be rebuilt together
     * with this one, or it keeps the old number and finds the wrong view or none.
     */
    public static final int layout_ad_campaign;
    
    /**
     * An id packs three fields as 0xPPTTEEEE. Here 2131364892 is 0x7F0A0C1C: package byte 0x7F,
     * type byte 0x0A, and entry 0x0C1C, which is 3100. The package byte 0x7F is the one the
     * Android build gives to the app's own package, so these ids never collide with the platform's
     * android.R ids.
     */
    public static final int layout_additional_info = 2131364892;
    
    public static final int layout_admin_page;
    
    public static final int layout_all_container;
    
    public static final int layout_anchor_bottom;
    
    /**
     * Entries are numbered in name order, one apart. There are three names between
     * layout_additional_info (2131364892) and this one, so this value is 2131364892 + 4 =
     * 2131364896. Inserting a name earlier in the order shifts every later value by one. That is
     * one more reason a stored id goes stale.
     */
    public static final int layout_anchor_level = 2131364896;
    
    /**
     * Names that differ only by an underscore, such as layout_anchor_level and layout_anchorlevel,
     * are separate ids with separate numbers (2131364896 and 2131364897). A layout that uses one
     * is not found through the other.
     */
    public static final int layout_anchorlevel = 2131364897;
    
    public static final int layout_atall_number;
    
    public static final int layout_audience_first_guide = 2131364899;
    
    public static final int layout_audience_first_guide_gift = 2131364900;
    
    public static final int layout_auto_reply;
    
    public static final int layout_batch = 2131364902;
    
    public static final int layout_bcast_spin;
    
    public static final int layout_bg = 2131364904;
    
    public static final int layout_birthday_switch;
    
    public static final int layout_board;
    
    public static final int layout_bonus = 2131364907;
    
    public static final int layout_bonus_select = 2131364908;
    
    public static final int layout_bottom;
    
    public static final int layout_bottom_button = 2131364910;
    
    public static final int layout_bottom_entry = 2131364911;
    
    public static final int layout_bottom_shadow;
    
    public static final int layout_bt_gen_activity;
    
    public static final int layout_bt_gen_dialog;
    
    public static final int layout_btn_anr_crash;
    
    public static final int layout_btn_crash;
    
    public static final int layout_btn_jni_crash;
    
    public static final int layout_cancel;
    
    public static final int layout_capture = 2131364919;
    
    public static final int layout_center = 2131364920;
    
    public static final int layout_chat;
    
    public static final int layout_chat_box;
    
    public static final int layout_chat_container;
    
    public static final int layout_chose = 2131364924;
    
    public static final int layout_close = 2131364925;
    
    public static final int layout_code = 2131364926;
    
    public static final int layout_coin;
    
    public static final int layout_coin_mini;
    
    public static final int layout_coin_mini_first;
    
    public static final int layout_coins = 2131364930;
    
    public static final int layout_common_view = 2131364931;
    
    public static final int layout_container;
    
    public static final int layout_content;
    
    public static final int layout_content_bg;
    
    public static final int layout_count_down = 2131364935;
    
    public static final int layout_country_code = 2131364936;
    
    public static final int layout_daily_task = 2131364937;
    
    public static final int layout_daily_task_progress = 2131364938;
    
    public static final int layout_diamond = 2131364939;
    
    public static final int layout_disconnect = 2131364940;
    
    public static final int layout_discount_price = 2131364941;
    
    public static final int layout_divider;
    
    public static final int layout_dot = 2131364943;
    
    public static final int layout_download;
    
    public static final int layout_dynamic_cancel = 2131364945;
    
    public static final int layout_dynamic_delete = 2131364946;
    
    public static final int layout_dynamic_report = 2131364947;
    
    public static final int layout_edit_function;
    
    public static final int layout_email = 2131364949;
    
    public static final int layout_email_account_password = 2131364950;
    
    public static final int layout_email_reset_password = 2131364951;
    
    public static final int layout_emo = 2131364952;
    
    public static final int layout_empty;
    
    public static final int layout_empty_contact;
    
    public static final int layout_exist_user = 2131364955;
    
    public static final int layout_exp = 2131364956;
    
    public static final int layout_export_big_size_image;
    
    public static final int layout_fan = 2131364958;
    
    public static final int layout_fans;
    
    public static final int layout_faq;
    
    public static final int layout_fill_code = 2131364961;
    
    public static final int layout_fill_info = 2131364962;
    
    public static final int layout_finish = 2131364963;
    
    public static final int layout_flod = 2131364964;
    
    public static final int layout_follow;
    
    public static final int layout_follow_hint;
    
    public static final int layout_free_icon = 2131364967;
    
    public static final int layout_fullscreen;
    
    public static final int layout_func_container;
    
    public static final int layout_func_switch;
    
    public static final int layout_game = 2131364971;
    
    public static final int layout_game_live_switch;
    
    public static final int layout_game_recommend = 2131364973;
    
    public static final int layout_gc_btn;
    
    public static final int layout_gender = 2131364975;
    
    public static final int layout_gender_age = 2131364976;
    
    public static final int layout_gender_all = 2131364977;
    
    public static final int layout_gender_female = 2131364978;
    
    public static final int layout_gender_male = 2131364979;
    
    public static final int layout_gift;
    
    public static final int layout_greet = 2131364981;
    
    public static final int layout_guide_shoot_vid = 2131364982;
    
    public static final int layout_guild_room_manager_recycler_view = 2131364983;
    
    public static final int layout_guild_room_title = 2131364984;
    
    public static final int layout_guild_select = 2131364985;
    
    public static final int layout_head;
    
    public static final int layout_host_check = 2131364987;
    
    public static final int layout_host_check_exist_user = 2131364988;
    
    public static final int layout_indicator_first = 2131364989;
    
    public static final int layout_indicator_second = 2131364990;
    
    public static final int layout_info = 2131364991;
    
    public static final int layout_info_invite;
    
    public static final int layout_info_member;
    
    public static final int layout_info_name;
    
    public static final int layout_info_qua;
    
    public static final int layout_info_rank;
    
    public static final int layout_info_tag;
    
    public static final int layout_interest;
    
    public static final int layout_interest_switch;
    
    public static final int layout_item_live_record;
    
    public static final int layout_join_discord = 2131365001;
    
    public static final int layout_left = 2131365002;
    
    public static final int layout_left_match = 2131365003;
    
    public static final int layout_letter_user_title = 2131365004;
    
    public static final int layout_level;
    
    public static final int layout_loading;
    
    public static final int layout_login_area_for_back_dialog;
    
    public static final int layout_login_channel = 2131365008;
    
    public static final int layout_login_first_for_back_dialog;
    
    public static final int layout_login_second_for_back_dialog;
    
    public static final int layout_login_third_for_back_dialog;
    
    public static final int layout_low_mem_config;
    
    public static final int layout_mark_read;
    
    public static final int layout_mask;
    
    public static final int layout_mem;
    
    public static final int layout_member_gender;
    
    public static final int layout_member_level;
    
    public static final int layout_member_role_txt;
    
    public static final int layout_member_user_avater;
    
    public static final int layout_member_user_icon;
    
    public static final int layout_member_username;
    
    public static final int layout_message;
    
    public static final int layout_modify;
    
    public static final int layout_msg;
    
    public static final int layout_msg_container;
    
    public static final int layout_multi_select_rcy = 2131365026;
    
    public static final int layout_mute = 2131365027;
    
    public static final int layout_myself_page;
    
    public static final int layout_name = 2131365029;
    
    public static final int layout_nearby_location = 2131365030;
    
    public static final int layout_network_env_switch;
    
    public static final int layout_network_request_count;
    
    public static final int layout_new_user = 2131365033;
    
    public static final int layout_no_data;
    
    public static final int layout_no_footprints;
    
    public static final int layout_no_message;
    
    public static final int layout_no_msg_bg;
    
    public static final int layout_no_privilege = 2131365038;
    
    public static final int layout_no_record;
    
    public static final int layout_no_screen_manage = 2131365040;
    
    public static final int layout_normal = 2131365041;
    
    public static final int layout_not_disturb = 2131365042;
    
    public static final int layout_operate;
    
    public static final int layout_panel = 2131365044;
    
    public static final int layout_password = 2131365045;
    
    public static final int layout_phone = 2131365046;
    
    public static final int layout_phone_account_password = 2131365047;
    
    public static final int layout_pk;
    
    public static final int layout_pk_follow_image = 2131365049;
    
    public static final int layout_pk_match_filter = 2131365050;
    
    public static final int layout_pk_other = 2131365051;
    
    public static final int layout_pk_progress = 2131365052;
    
    public static final int layout_player_container;
    
    public static final int layout_point = 2131365054;
    
    public static final int layout_pre_publish;
    
    public static final int layout_prepare_for_live = 2131365056;
    
    public static final int layout_privacy;
    
    public static final int layout_private = 2131365058;
    
    public static final int layout_privilege = 2131365059;
    
    public static final int layout_progress = 2131365060;
    
    public static final int layout_purchase = 2131365061;
    
    public static final int layout_quit = 2131365062;
    
    public static final int layout_rb = 2131365063;
    
    public static final int layout_recent = 2131365064;
    
    public static final int layout_recharge_progress;
    
    public static final int layout_record;
    
    public static final int layout_refresh;
    
    public static final int layout_remind;
    
    public static final int layout_renew_info = 2131365069;
    
    public static final int layout_replay = 2131365070;
    
    public static final int layout_ridicule_btn = 2131365071;
    
    public static final int layout_right = 2131365072;
    
    public static final int layout_right_func;
    
    public static final int layout_root;
    
    public static final int layout_say_hi;
    
    public static final int layout_scan;
    
    public static final int layout_score = 2131365077;
    
    public static final int layout_search_cancel = 2131365078;
    
    public static final int layout_select_cancel = 2131365079;
    
    public static final int layout_select_gender = 2131365080;
    
    public static final int layout_select_none;
    
    public static final int layout_select_one;
    
    public static final int layout_select_second;
    
    public static final int layout_select_third;
    
    public static final int layout_select_update;
    
    public static final int layout_send = 2131365086;
    
    public static final int layout_send_unknown;
    
    public static final int layout_sensor_switch;
    
    public static final int layout_share = 2131365089;
    
    public static final int layout_share_group_avater;
    
    public static final int layout_share_group_name;
    
    public static final int layout_share_select = 2131365092;
    
    public static final int layout_short_other = 2131365093;
    
    public static final int layout_short_vid = 2131365094;
    
    public static final int layout_show_h5 = 2131365095;
    
    public static final int layout_sign;
    
    public static final int layout_sizechange = 2131365097;
    
    public static final int layout_sns_container = 2131365098;
    
    public static final int layout_social = 2131365099;
    
    public static final int layout_social_account = 2131365100;
    
    public static final int layout_splash_ad = 2131365101;
    
    public static final int layout_splash_birthday = 2131365102;
    
    public static final int layout_status_hint = 2131365103;
    
    public static final int layout_store = 2131365104;
    
    public static final int layout_switch = 2131365105;
    
    public static final int layout_switch_breakpad;
    
    public static final int layout_switch_leak_canary;
    
    public static final int layout_switch_liveim_group;
    
    public static final int layout_switch_liveim_http = 2131365109;
    
    public static final int layout_switch_liveim_private;
    
    public static final int layout_switch_liveim_test_mode;
    
    public static final int layout_switch_rongyun_report;
    
    public static final int layout_switch_websocket_no_ack;
    
    public static final int layout_tag;
    
    public static final int layout_tag_num = 2131365115;
    
    public static final int layout_task = 2131365116;
    
    public static final int layout_title;
    
    public static final int layout_title_email_bind = 2131365118;
    
    public static final int layout_title_email_verifi = 2131365119;
    
    public static final int layout_top;
    
    public static final int layout_top_contribution = 2131365121;
    
    public static final int layout_top_edit = 2131365122;
    
    public static final int layout_topic = 2131365123;
    
    public static final int layout_total_coin = 2131365124;
    
    public static final int layout_txt = 2131365125;
    
    public static final int layout_txt_error_print;
    
    public static final int layout_txt_vid_service;
    
    public static final int layout_txt_visitor_password;
    
    public static final int layout_unblock;
    
    public static final int layout_unbind_success = 2131365129;
    
    public static final int layout_unrecharge;
    
    public static final int layout_uplive_end = 2131365132;
    
    public static final int layout_uplive_prepare = 2131365133;
    
    public static final int layout_uplive_tips_ar = 2131365134;
    
    public static final int layout_uplive_warning = 2131365135;
    
    public static final int layout_upload_video_title = 2131365136;
    
    /**
     * Digits sort before the underscore, so layout_user1 to layout_user3 (2131365137 to
     * 2131365139) come before layout_user_info. The order is by character code.
     */
    public static final int layout_user1 = 2131365137;
    
    public static final int layout_user2 = 2131365138;
    
    public static final int layout_user3 = 2131365139;
    
    public static final int layout_user_info;
    
    public static final int layout_user_list = 2131365141;
    
    public static final int layout_video;
    
    public static final int layout_video_info_debug_switch;
    
    public static final int layout_video_item = 2131365144;
    
    public static final int layout_visitor_coins;
    
    public static final int layout_visitor_level;
    
    public static final int layout_visitor_mode = 2131365147;
    
    public static final int layout_visitor_password;
    
    public static final int layout_watcher = 2131365149;
    
    public static final int leader_board_flash_view = 2131365150;
    
    public static final int leader_board_webview = 2131365151;
    
    public static final int leaderboard;
    
    public static final int leave_tip_tv = 2131365153;
    
    public static final int left = 2131365154;
    
    /**
     * Character code order puts uppercase letters before '_' and lowercase letters after it. So
     * left (2131365154) is followed by leftButton (2131365155) and only then by left_area. The
     * same rule places levelContainer before level_change_tv, and leveltemplet_iv after the level_
     * entries.
     */
    public static final int leftButton = 2131365155;
    
    public static final int left_area;
    
    public static final int left_barrier = 2131365157;
    
    public static final int left_drawable = 2131365158;
    
    public static final int left_icon = 2131365159;
    
    public static final int left_k = 2131365160;
    
    public static final int left_label_img = 2131365161;
    
    public static final int left_label_layout = 2131365162;
    
    public static final int left_label_txt = 2131365163;
    
    public static final int left_layou = 2131365164;
    
    public static final int left_num = 2131365165;
    
    public static final int left_shadow_view = 2131365166;
    
    public static final int left_time_tv;
    
    public static final int legal_content_tv = 2131365169;
    
    public static final int legal_title_tv = 2131365170;
    
    public static final int legion_cut_down_tv = 2131365171;
    
    public static final int legion_icon;
    
    public static final int legion_layout;
    
    public static final int legion_layout_root = 2131365174;
    
    public static final int legion_name;
    
    public static final int legion_progress_wait = 2131365176;
    
    public static final int legion_progress_wait_dialog;
    
    public static final int legion_share = 2131365178;
    
    public static final int legion_vcall_face_layout = 2131365179;
    
    public static final int letter_bg_view = 2131365180;
    
    public static final int letter_chat_anchor = 2131365181;
    
    public static final int letter_chat_group_setup = 2131365182;
    
    public static final int letter_chat_guide_img = 2131365183;
    
    public static final int letter_chat_img_text_bg = 2131365184;
    
    public static final int letter_chat_setup = 2131365185;
    
    public static final int letter_follow = 2131365186;
    
    public static final int letter_remind_close_img_button = 2131365187;
    
    public static final int letter_remind_img = 2131365188;
    
    public static final int letter_sys_chat_text_content = 2131365189;
    
    public static final int letter_sys_details = 2131365190;
    
    public static final int letter_sys_details_text = 2131365191;
    
    public static final int letter_sys_img_text_bg = 2131365192;
    
    public static final int letter_sys_img_text_content = 2131365193;
    
    public static final int letter_sys_img_text_time = 2131365194;
    
    public static final int letter_sys_img_text_title = 2131365195;
    
    public static final int letter_sys_level_icon = 2131365196;
    
    public static final int letter_sys_level_tv = 2131365197;
    
    public static final int letter_sys_skip_img = 2131365198;
    
    public static final int letter_sys_verified_icon = 2131365199;
    
    public static final int letter_top_black_layout = 2131365200;
    
    public static final int level = 2131365201;
    
    public static final int levelContainer = 2131365202;
    
    public static final int levelContainer2 = 2131365203;
    
    public static final int levelEnd = 2131365204;
    
    public static final int levelHeaderContainer = 2131365205;
    
    public static final int levelImage = 2131365206;
    
    public static final int levelIv = 2131365207;
    
    public static final int levelNumTv = 2131365208;
    
    public static final int levelPrivileges = 2131365209;
    
    public static final int levelRaise = 2131365210;
    
    public static final int levelStart = 2131365211;
    
    public static final int levelView = 2131365212;
    
    public static final int level_change_tv = 2131365213;
    
    public static final int level_countdown_container = 2131365214;
    
    public static final int level_end_im = 2131365215;
    
    public static final int level_head = 2131365216;
    
    public static final int level_head_front_bg = 2131365217;
    
    public static final int level_head_icon = 2131365218;
    
    public static final int level_head_ver = 2131365219;
    
    public static final int level_image;
    
    public static final int level_iv = 2131365221;
    
    public static final int level_iv_top = 2131365222;
    
    public static final int level_prerogative_container = 2131365223;
    
    public static final int level_progress = 2131365224;
    
    public static final int level_raise_layout = 2131365225;
    
    public static final int level_rating_vs;
    
    public static final int level_right_got = 2131365227;
    
    public static final int level_right_id = 2131365228;
    
    public static final int level_tv = 2131365229;
    
    public static final int level_tv_end = 2131365230;
    
    public static final int level_tv_start = 2131365231;
    
    public static final int level_up_item_lock = 2131365232;
    
    public static final int level_value = 2131365233;
    
    public static final int level_view_container = 2131365234;
    
    public static final int level_view_layout = 2131365235;
    
    public static final int leveltemplet_iv = 2131365236;
    
    public static final int leveltemplet_progress = 2131365237;
    
    public static final int leveltemplet_progress_text = 2131365238;
    
    public static final int leveltemplet_rank_layout = 2131365239;
    
    public static final int leveltemplet_view_layout = 2131365240;
    
    public static final int levelup_close = 2131365241;
    
    public static final int levelup_des = 2131365242;
    
    public static final int levelup_flash = 2131365243;
    
    public static final int levelup_list = 2131365244;
    
    public static final int levelup_onlyone_gold_add = 2131365245;
    
    public static final int levelup_onlyone_gold_img = 2131365246;
    
    public static final int levelup_question = 2131365247;
    
    public static final int li_private_help = 2131365248;
    
    public static final int li_private_lock = 2131365249;
    
    public static final int li_ranking_icon;
    
    public static final int li_selector_follow;
    
    public static final int li_selector_topic;
    
    public static final int li_user_bg = 2131365253;
    
    public static final int light = 2131365254;
    
    public static final int lighting_img = 2131365255;
    
    public static final int like_animation_id = 2131365256;
    
    public static final int like_btn = 2131365257;
    
    public static final int like_count_tv = 2131365258;
    
    public static final int likes_error_layout = 2131365259;
    
    public static final int likes_num = 2131365260;
    
    public static final int likes_recyclerview = 2131365261;
    
    public static final int likes_status = 2131365262;
    
    public static final int likes_user_header = 2131365263;
    
    public static final int likes_user_name = 2131365264;
    
    public static final int lime_marquee_jump1 = 2131365265;
    
    public static final int lime_marquee_jump2 = 2131365266;
    
    public static final int limited_time_countdown = 2131365267;
    
    public static final int lin_one = 2131365268;
    
    public static final int lin_rootview = 2131365269;
    
    public static final int lin_two = 2131365270;
    
    public static final int lin_vcall_dialog = 2131365271;
    
    public static final int line;
    
    /**
     * By the same rule line1 to line5 (2131365273 to 2131365277) precede line_1 (2131365278),
     * because '1' sorts before '_'.
     */
    public static final int line1 = 2131365273;
    
    public static final int line2 = 2131365274;
    
    public static final int line3 = 2131365275;
    
    public static final int line4 = 2131365276;
    
    public static final int line5 = 2131365277;
    
    public static final int line_1 = 2131365278;
    
    public static final int line_activity;
    
    public static final int line_bottom = 2131365280;
    
    public static final int line_info_member_list;
    
    public static final int line_member_user;
    
    public static final int line_remind;
    
    public static final int line_remind1 = 2131365284;
    
    public static final int line_tip_bottom;
    
    public static final int line_top = 2131365286;
    
    public static final int line_unblock;
    
    public static final int linear = 2131365288;
    
    public static final int linearGradientView = 2131365289;
    
    public static final int link = 2131365291;
    
    public static final int link_grab__winner = 2131365294;
    
    public static final int link_grab_list_tv = 2131365295;
    
    public static final int link_grab_name_list_tv = 2131365296;
    
    public static final int link_image = 2131365297;
    
    public static final int link_title = 2131365298;
    
    public static final int link_url;
    
    public static final int linlay_play_root_view_danmaku_container = 2131365300;
    
    public static final int listMode = 2131365301;
    
    public static final int listView;
    
    public static final int list_bgm;
    
    public static final int list_change_voice;
    
    public static final int list_charge_stage = 2131365305;
    
    public static final int list_conversation;
    
    public static final int list_group_notice;
    
    public static final int list_item = 2131365308;
    
    public static final int list_item_root;
    
    public static final int list_live_record;
    
    public static final int list_msg_collect;
    
    public static final int list_privilege = 2131365312;
    
    public static final int list_recharge_prod;
    
    public static final int list_refresh;
    
    public static final int list_screenshots;
    
    public static final int list_sns = 2131365316;
    
    public static final int list_view;
    
    public static final int listview;
    
    public static final int liv_anim_face_bg = 2131365319;
    
    public static final int liv_back_img = 2131365320;
    
    public static final int liv_big_box = 2131365321;
    
    public static final int liv_detail_menu = 2131365322;
    
    public static final int liv_discover_back = 2131365323;
    
    public static final int liv_discover_bg = 2131365324;
    
    public static final int liv_discover_rule = 2131365325;
    
    public static final int liv_discover_user_face = 2131365326;
    
    public static final int liv_discover_user_online = 2131365327;
    
    public static final int liv_emj;
    
    public static final int liv_emoji = 2131365329;
    
    public static final int liv_head_bg;
    
    public static final int liv_home_detail_card;
    
    public static final int liv_legion_detail_avatar_border = 2131365332;
    
    public static final int liv_legion_home_detail_pendant = 2131365333;
    
    public static final int liv_luckey_change_close = 2131365334;
    
    public static final int liv_member_sex = 2131365335;
    
    public static final int liv_month_target_img;
    
    public static final int liv_new_comer_gift = 2131365337;
    
    public static final int liv_polygon = 2131365338;
    
    public static final int liv_receive_follow_bg = 2131365339;
    
    public static final int liv_reparation_tips = 2131365340;
    
    public static final int liv_small_box = 2131365341;
    
    public static final int liv_sort_mode = 2131365342;
    
    public static final int liv_target_clock;
    
    public static final int liv_topic_avatar = 2131365344;
    
    public static final int liv_weekly_list = 2131365345;
    
    public static final int liveAudioTitle = 2131365346;
    
    public static final int liveDiamondView = 2131365347;
    
    public static final int liveHostView = 2131365348;
    
    public static final int live_audience = 2131365349;
    
    public static final int live_audio_share = 2131365350;
    
    /**
     * Several ids are reused across screens. Each view looks up by this number inside its own
     * layout, so one constant can match views in many different layouts. findViewById returns the
     * first match within the view it is called on.
     */
    public static final int live_btn;
    
    public static final int live_close_guide = 2131365352;
    
    public static final int live_data_header_layout = 2131365353;
    
    public static final int live_detail_red_point = 2131365354;
    
    public static final int live_end_user_image = 2131365355;
    
    public static final int live_end_user_name_tv = 2131365356;
    
    public static final int live_layout;
    
    public static final int live_livequailty_img = 2131365358;
    
    public static final int live_livequailty_tv = 2131365359;
    
    public static final int live_marquee_bg1 = 2131365360;
    
    public static final int live_marquee_bg2 = 2131365361;
    
    public static final int live_marquee_bg_iv1 = 2131365362;
    
    public static final int live_marquee_bg_iv2 = 2131365363;
    
    public static final int live_marquee_head21 = 2131365364;
    
    public static final int live_marquee_head22 = 2131365365;
    
    public static final int live_marquee_icon1 = 2131365366;
    
    public static final int live_marquee_icon2 = 2131365367;
    
    public static final int live_marquee_level1 = 2131365368;
    
    public static final int live_marquee_space11 = 2131365369;
    
    public static final int live_marquee_space12 = 2131365370;
    
    public static final int live_marquee_space21 = 2131365371;
    
    public static final int live_marquee_space22 = 2131365372;
    
    public static final int live_marquee_text1 = 2131365373;
    
    public static final int live_marquee_text2 = 2131365374;
    
    public static final int live_marquee_title2 = 2131365375;
    
    public static final int live_marquee_type1 = 2131365376;
    
    public static final int live_marquee_type2 = 2131365377;
    
    public static final int live_marquee_webp2 = 2131365378;
    
    public static final int live_music_description = 2131365379;
    
    public static final int live_photo_show = 2131365380;
    
    public static final int live_progress_bar_layout = 2131365381;
    
    public static final int live_record_layout;
    
    public static final int live_return_back = 2131365383;
    
    public static final int live_return_head = 2131365384;
    
    public static final int live_return_msg = 2131365385;
    
    public static final int live_return_previous = 2131365386;
    
    public static final int live_return_progress = 2131365387;
    
    public static final int live_share_preview_img = 2131365388;
    
    public static final int live_share_preview_send = 2131365389;
    
    public static final int live_share_preview_text = 2131365390;
    
    public static final int live_silent_img = 2131365391;
    
    public static final int live_silent_tv = 2131365392;
    
    public static final int live_state_root;
    
    public static final int live_tag = 2131365394;
    
    public static final int live_top_id = 2131365395;
    
    public static final int livemusic_add_img = 2131365396;
    
    public static final int livemusic_add_music_tv = 2131365397;
    
    public static final int livemusic_back_img = 2131365398;
    
    public static final int livemusic_fra_layout = 2131365399;
    
    public static final int livemusic_title = 2131365400;
    
    public static final int livevideo_drawer_layout = 2131365401;
    
    public static final int livevideo_player_pager = 2131365402;
}

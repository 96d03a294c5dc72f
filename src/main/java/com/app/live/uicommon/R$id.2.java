package com.app.live.uicommon;

/**
 * Each constant is a view id for this module's screens, read as R.id.name from code. A static
 * final int with a constant initializer is a compile-time constant. The compiler copies its value
 * into every class that reads it, so changing a number here has no effect on a class that reads it
 * until that class is recompiled. The same rule lets these ids serve as switch case labels.
 */
public final class R$id {
		/**
		 * Shown values rise strictly in declaration order. For example, reward_name_1 is
		 * 0x7f0a1382, reward_name_2 is 0x7f0a1383 and reward_name_3 is 0x7f0a1384, so no two shown
		 * names share a number. Keep every value unique: a duplicate would let a lookup by one
		 * name return the view declared under the other.
		 */
		public static final int reward_name_1 = 0x7f0a1382;
		public static final int reward_name_2 = 0x7f0a1383;
		public static final int reward_name_3 = 0x7f0a1384;
		public static final int reward_name_tv = 0x7f0a1385;
		public static final int reward_need_coupon_icon = 0x7f0a1386;
		public static final int reward_need_coupon_num = 0x7f0a1387;
		public static final int reward_num = 0x7f0a1388;
		/**
		 * The top byte of every shown value is 0x7f, below 0x80, so each id is a positive int. For
		 * example, 0x7f0a1389 is 2131366793. That keeps them apart from View.NO_ID, which is -1,
		 * and from any check that treats a non-positive id as "no id".
		 */
		public static final int reward_rl = 0x7f0a1389;
		public static final int rf_star = 0x7f0a138a;
		public static final int rfl_banner = 0x7f0a138b;
		/**
		 * rfl_goods_gift (0x7f0a138c) and ryv_goods_gift (0x7f0a13fd) differ only in prefix but
		 * are unrelated ids. Finding one does not yield the other view.
		 */
		public static final int rfl_goods_gift = 0x7f0a138c;
		public static final int rfl_goods_icon_item = 0x7f0a138d;
		public static final int rfl_layout = 0x7f0a138e;
		public static final int rg_color = 0x7f0a138f;
		public static final int ri_follow = 0x7f0a1390;
		public static final int ri_head;
		public static final int right = 0x7f0a1392;
		public static final int rightButton = 0x7f0a1393;
		public static final int right_arrow;
		public static final int right_bg = 0x7f0a1395;
		public static final int right_icon = 0x7f0a1396;
		public static final int right_img;
		public static final int right_iv = 0x7f0a1398;
		public static final int right_k = 0x7f0a1399;
		public static final int right_lock = 0x7f0a139a;
		public static final int right_name = 0x7f0a139b;
		public static final int right_num = 0x7f0a139c;
		public static final int right_shadow_view = 0x7f0a139d;
		public static final int right_side = 0x7f0a139e;
		public static final int right_tv = 0x7f0a139f;
		public static final int right_view = 0x7f0a13a0;
		public static final int riv_del = 0x7f0a13a1;
		public static final int riv_legion_avatar = 0x7f0a13a2;
		public static final int riv_member_avatar = 0x7f0a13a3;
		public static final int rival;
		public static final int rl_audio_box = 0x7f0a13a5;
		public static final int rl_black_bg;
		public static final int rl_blue;
		public static final int rl_bonus_num = 0x7f0a13a8;
		public static final int rl_bonus_password = 0x7f0a13a9;
		public static final int rl_check = 0x7f0a13aa;
		public static final int rl_chest_close = 0x7f0a13ab;
		public static final int rl_chest_time = 0x7f0a13ac;
		public static final int rl_choose_type = 0x7f0a13ad;
		public static final int rl_container = 0x7f0a13ae;
		public static final int rl_content = 0x7f0a13af;
		public static final int rl_edit = 0x7f0a13b0;
		public static final int rl_follow_active = 0x7f0a13b1;
		public static final int rl_gift = 0x7f0a13b2;
		public static final int rl_gold = 0x7f0a13b3;
		public static final int rl_green;
		public static final int rl_handy_chest = 0x7f0a13b5;
		public static final int rl_head = 0x7f0a13b6;
		public static final int rl_indicator;
		public static final int rl_land_layout = 0x7f0a13b8;
		public static final int rl_level_up_header = 0x7f0a13b9;
		public static final int rl_no_record = 0x7f0a13ba;
		public static final int rl_offical_gift = 0x7f0a13bc;
		public static final int rl_pc_select = 0x7f0a13bd;
		public static final int rl_pink;
		public static final int rl_portrait_layout = 0x7f0a13bf;
		public static final int rl_purple;
		public static final int rl_rank;
		public static final int rl_red;
		public static final int rl_root;
		public static final int rl_select_all = 0x7f0a13c4;
		/**
		 * Lookups must use this exact spelling. A different spelling names a different id, or no
		 * id at all, and fails to compile where R.id is read.
		 */
		public static final int rl_select_famale = 0x7f0a13c5;
		public static final int rl_select_male = 0x7f0a13c6;
		public static final int rl_share = 0x7f0a13c7;
		public static final int rl_share_btn = 0x7f0a13c8;
		public static final int rl_task_chest = 0x7f0a13c9;
		public static final int rl_title = 0x7f0a13ca;
		public static final int rl_top_all = 0x7f0a13cb;
		public static final int rl_top_desc = 0x7f0a13cc;
		public static final int rl_white;
		public static final int rl_yellow;
		public static final int rlistview = 0x7f0a13cf;
		public static final int rlt_chat_follow = 0x7f0a13d0;
		public static final int rold = 0x7f0a13d1;
		public static final int root;
		public static final int root_game;
		/**
		 * root_layout (0x7f0a13d4) is its own id, not an alias for root, root_view or rootview.
		 * Each name gives a lookup that matches only views declared with that exact name.
		 */
		public static final int root_layout = 0x7f0a13d4;
		public static final int root_view;
		public static final int rootview;
		public static final int rotate = 0x7f0a13d7;
		public static final int rotateX = 0x7f0a13d8;
		public static final int rotateY = 0x7f0a13d9;
		public static final int roulette_background_img = 0x7f0a13da;
		public static final int roulette_count_down_tv = 0x7f0a13db;
		public static final int roulette_entry_view = 0x7f0a13dc;
		public static final int roulette_root_layout = 0x7f0a13dd;
		public static final int round = 0x7f0a13de;
		/**
		 * roundImageView, round, rounded and rounded_rectangle carry four different values
		 * (0x7f0a13df, 0x7f0a13de, 0x7f0a13e0, 0x7f0a13e1). Similar names never share a lookup.
		 */
		public static final int roundImageView = 0x7f0a13df;
		public static final int rounded = 0x7f0a13e0;
		public static final int rounded_rectangle = 0x7f0a13e1;
		/**
		 * Like the other tag-style ids, this value has 0x7f in its top byte. That keeps it valid
		 * as a View.setTag(int, Object) key, where keys with a top byte below 2 are refused.
		 */
		public static final int row_index_key = 0x7f0a13e2;
		public static final int ruleImage = 0x7f0a13e3;
		public static final int rules_picker_tips = 0x7f0a13e4;
		public static final int rv_badge;
		public static final int rv_banner = 0x7f0a13e6;
		public static final int rv_emotions = 0x7f0a13e7;
		public static final int rv_group_recharge = 0x7f0a13e8;
		public static final int rv_indicator = 0x7f0a13e9;
		public static final int rv_join_group_reward = 0x7f0a13ea;
		public static final int rv_legion_list;
		public static final int rv_legion_member_list;
		public static final int rv_legion_warehouse = 0x7f0a13ed;
		public static final int rv_member_list;
		public static final int rv_near_intersted_user = 0x7f0a13ef;
		public static final int rv_near_intersted_user_bg = 0x7f0a13f0;
		public static final int rv_preparation_list;
		public static final int rv_quick = 0x7f0a13f2;
		public static final int rv_search_content;
		public static final int rv_search_topic;
		public static final int rv_setting_scele_level;
		public static final int ryv_award = 0x7f0a13f7;
		public static final int ryv_bag_gift_goods = 0x7f0a13f8;
		public static final int ryv_discover_list = 0x7f0a13f9;
		public static final int ryv_face_listview = 0x7f0a13fa;
		public static final int ryv_follow_select = 0x7f0a13fb;
		public static final int ryv_goods = 0x7f0a13fc;
		public static final int ryv_goods_gift = 0x7f0a13fd;
		public static final int ryv_goods_money = 0x7f0a13fe;
		public static final int ryv_goods_tpe = 0x7f0a13ff;
		/**
		 * Mixed-case names such as sDesTv are kept exactly as declared. The field name and the
		 * declared id name have to match character for character for the lookup to resolve.
		 */
		public static final int sDesTv = 0x7f0a1400;
		public static final int sProgressTv = 0x7f0a1401;
		public static final int sTotalTv = 0x7f0a1402;
		public static final int s_pro_tv = 0x7f0a1403;
		public static final int s_result = 0x7f0a1404;
		public static final int sandbox = 0x7f0a1405;
		public static final int sans = 0x7f0a1406;
		public static final int satellite = 0x7f0a1407;
		public static final int save_check = 0x7f0a1408;
		public static final int save_non_transition_alpha = 0x7f0a1409;
		public static final int save_overlay_view = 0x7f0a140a;
		public static final int sawtooth = 0x7f0a140b;
		public static final int say_hi_back_button = 0x7f0a140c;
		public static final int say_hi_btn = 0x7f0a140d;
		public static final int say_hi_close;
		public static final int say_hi_content_layout = 0x7f0a140f;
		public static final int say_hi_new = 0x7f0a1410;
		public static final int say_hi_refreshview = 0x7f0a1411;
		public static final int say_hi_setting_tip_view = 0x7f0a1412;
		public static final int say_hi_tip_img = 0x7f0a1413;
		public static final int say_hi_tip_recyclerview = 0x7f0a1414;
		public static final int say_hi_tip_subtitle = 0x7f0a1415;
		public static final int say_hi_tip_title = 0x7f0a1416;
		public static final int sayhi_arrow = 0x7f0a1417;
		public static final int sayhi_callButton = 0x7f0a1418;
		public static final int sayhi_constrainlayout = 0x7f0a1419;
		public static final int sayhi_empty_tv = 0x7f0a141a;
		public static final int sayhi_invite_accept = 0x7f0a141b;
		public static final int sayhi_invite_content = 0x7f0a141c;
		public static final int sayhi_invite_name = 0x7f0a141d;
		public static final int sayhi_newuser_ic = 0x7f0a141e;
		public static final int sayhi_pop_head = 0x7f0a141f;
		public static final int sayhi_rootView = 0x7f0a1420;
		public static final int sayhi_type_tip = 0x7f0a1421;
		public static final int sc_low_mem_config;
		public static final int scale = 0x7f0a1423;
		public static final int school_switch_layout;
		public static final int screen = 0x7f0a1425;
		public static final int screen_img = 0x7f0a1426;
		public static final int screen_switch_btn = 0x7f0a1427;
		public static final int scrollIndicatorDown = 0x7f0a1429;
		public static final int scrollIndicatorUp = 0x7f0a142a;
		/**
		 * Names are case-sensitive and underscores count. So scrollView (0x7f0a142b), scroll_view
		 * (0x7f0a1430) and scrollview (0x7f0a1432) are three separate ids. A view declared under
		 * one of them is not found by a lookup with another.
		 */
		public static final int scrollView = 0x7f0a142b;
		public static final int scrollView2 = 0x7f0a142c;
		public static final int scroll_container;
		public static final int scroll_content = 0x7f0a142e;
		public static final int scroll_indicator = 0x7f0a142f;
		public static final int scroll_view = 0x7f0a1430;
		public static final int scrollable = 0x7f0a1431;
		public static final int scrollview = 0x7f0a1432;
		public static final int sdv_emotion = 0x7f0a1433;
		public static final int sdv_result = 0x7f0a1434;
		public static final int searchView = 0x7f0a1435;
		public static final int search_back;
		public static final int search_badge = 0x7f0a1437;
		public static final int search_bar = 0x7f0a1438;
		public static final int search_begin;
		public static final int search_button = 0x7f0a143a;
		public static final int search_cancel;
		public static final int search_close_btn = 0x7f0a143c;
		public static final int search_container;
		public static final int search_content;
		public static final int search_content_layout;
		public static final int search_content_refresh;
		public static final int search_delete;
		public static final int search_divider;
		public static final int search_edit_frame = 0x7f0a1443;
		public static final int search_firends;
		public static final int search_follow;
		public static final int search_follow_ll;
		public static final int search_followers;
		public static final int search_friend_list;
		public static final int search_go_btn = 0x7f0a1449;
		public static final int search_image;
		public static final int search_image_area = 0x7f0a144b;
		public static final int search_image_icon;
		public static final int search_item;
		public static final int search_layout = 0x7f0a144e;
		public static final int search_linearlayout;
		public static final int search_list;
		public static final int search_list_root;
		public static final int search_live_status;
		public static final int search_loading;
		public static final int search_mag_icon = 0x7f0a1454;
		public static final int search_name;
		public static final int search_no_content;
		public static final int search_no_result;
		public static final int search_no_result_tv;
		public static final int search_plate = 0x7f0a1459;
		public static final int search_praise;
		public static final int search_rl;
		public static final int search_root;
		public static final int search_src_text = 0x7f0a145d;
		public static final int search_tabs;
		public static final int search_title;
		public static final int search_video_info;
		public static final int search_view_pager;
		public static final int search_voice_btn = 0x7f0a1462;
		public static final int secondContainer = 0x7f0a1464;
		public static final int second_root = 0x7f0a1467;
		public static final int seebar_beauty_buffing = 0x7f0a1468;
		public static final int seebar_beauty_eye = 0x7f0a1469;
		public static final int seebar_beauty_face = 0x7f0a146a;
		public static final int seebar_beauty_white = 0x7f0a146b;
		/**
		 * seekBar (0x7f0a146c) is distinct from the seek_bar_* ids that follow. Code holding one
		 * seek bar's id cannot reach the others by it.
		 */
		public static final int seekBar = 0x7f0a146c;
		public static final int seek_bar;
		public static final int seek_bar_pet_detail = 0x7f0a146e;
		public static final int seek_bar_pet_level = 0x7f0a146f;
		public static final int seek_bar_short_video = 0x7f0a1470;
		public static final int seekbar_video_progress;
		public static final int select_bg = 0x7f0a1472;
		public static final int select_dialog_listview = 0x7f0a1473;
		public static final int select_dismiss;
		public static final int select_fam_back;
		public static final int select_fam_list;
		public static final int select_iv = 0x7f0a1477;
		public static final int select_music;
		public static final int select_title_layout;
		public static final int select_view = 0x7f0a147a;
		public static final int select_view_pager;
		public static final int selected = 0x7f0a147c;
		public static final int selectionDetails = 0x7f0a147d;
		public static final int send;
		public static final int sendContainer;
		public static final int sendFollowNum;
		public static final int sendNum;
		public static final int sendUnfollowNum;
		public static final int sendUnfollow_followNum;
		/**
		 * send_button, send_button_layout and send_button_wrapper take consecutive values
		 * 0x7f0a1487, 0x7f0a1488 and 0x7f0a1489. Consecutive numbering carries no nesting or
		 * ordering meaning at runtime. Each is resolved only by its own name.
		 */
		public static final int send_button = 0x7f0a1487;
		public static final int send_button_layout = 0x7f0a1488;
		public static final int send_button_wrapper = 0x7f0a1489;
		public static final int send_country_code_tv;
		public static final int send_follow;
		public static final int send_join_group_container = 0x7f0a148c;
		public static final int send_myself = 0x7f0a148d;
		public static final int send_other = 0x7f0a148e;
		public static final int send_progress = 0x7f0a148f;
		public static final int send_tv = 0x7f0a1490;
		public static final int send_unfollow;
		public static final int send_unfollow_follow;
		public static final int send_unknown;
		public static final int sendgift_host_hint = 0x7f0a1495;
		public static final int sendgift_progress = 0x7f0a1496;
		public static final int sendgift_text = 0x7f0a1497;
		public static final int sendgift_toast = 0x7f0a1498;
		public static final int sensor_switch;
		/**
		 * Ids in this group may serve as keys for View.setTag(int, Object). The platform rejects a
		 * key whose top byte is below 2. These keys carry 0x7f in the top byte: 0x7f0a149a >>> 24
		 * is 0x7f, which is 127, so they are accepted. Any replacement key must keep a top byte of
		 * 2 or more.
		 */
		public static final int sensors_analytics_tag_view_activity = 0x7f0a149a;
		public static final int sensors_analytics_tag_view_fragment_name = 0x7f0a149b;
		public static final int sensors_analytics_tag_view_fragment_name2 = 0x7f0a149c;
		public static final int sensors_analytics_tag_view_id = 0x7f0a149d;
		public static final int sensors_analytics_tag_view_ignored = 0x7f0a149e;
		public static final int sensors_analytics_tag_view_onclick_timestamp = 0x7f0a149f;
		public static final int sensors_analytics_tag_view_properties = 0x7f0a14a0;
		public static final int sensors_analytics_tag_view_value = 0x7f0a14a1;
		public static final int serif = 0x7f0a14a2;
		public static final int server_spinner = 0x7f0a14a3;
		public static final int service_icon = 0x7f0a14a4;
		public static final int service_tv = 0x7f0a14a5;
		public static final int setting_img;
		public static final int seven_audience_name_lin = 0x7f0a14a8;
		public static final int sex;
		public static final int sf_return_img = 0x7f0a14aa;
		public static final int sfi_interact = 0x7f0a14ab;
		public static final int sfi_legion_level = 0x7f0a14ac;
		public static final int sfi_legion_next_level = 0x7f0a14ad;
		public static final int sfi_stranger_gift_guide_img = 0x7f0a14ae;
		public static final int sfiv_guide_hand;
		public static final int sfiv_pic = 0x7f0a14b0;
		public static final int sfiv_pic_bg = 0x7f0a14b1;
		public static final int sfra_top1 = 0x7f0a14b2;
		public static final int sfra_top2 = 0x7f0a14b3;
		public static final int sfra_top3 = 0x7f0a14b4;
		public static final int share = 0x7f0a14b5;
		public static final int share_area = 0x7f0a14b7;
		public static final int share_btn = 0x7f0a14b8;
		public static final int share_container = 0x7f0a14b9;
		public static final int share_content = 0x7f0a14ba;
		public static final int share_count_tv = 0x7f0a14bb;
		public static final int share_for_replay_container = 0x7f0a14bc;
		public static final int share_icon = 0x7f0a14bd;
		public static final int share_item_layout = 0x7f0a14be;
		public static final int share_items;
		public static final int share_layout;
		public static final int share_name_tv = 0x7f0a14c1;
		public static final int share_other_list = 0x7f0a14c2;
		public static final int share_other_load = 0x7f0a14c3;
		public static final int share_title_tv = 0x7f0a14c4;
		public static final int sharedValueSet = 0x7f0a14c5;
		public static final int sharedValueUnset = 0x7f0a14c6;
		public static final int shine_act_custom_title_tv;
		public static final int shop_bottom_barrier = 0x7f0a14c8;
		public static final int shop_top_barrier = 0x7f0a14c9;
		public static final int shortId_tv = 0x7f0a14ca;
		public static final int short_id;
		public static final int short_publish_close;
		public static final int short_speed_rg;
		public static final int short_video_gift_skip_text = 0x7f0a14ce;
		public static final int shortcut = 0x7f0a14cf;
		public static final int shortid_iv;
		public static final int show_img_layout = 0x7f0a14d4;
		public static final int sin = 0x7f0a14d5;
		public static final int singleBack = 0x7f0a14d6;
		public static final int skip_text;
		public static final int skipped = 0x7f0a14d9;
		public static final int slide = 0x7f0a14da;
		public static final int slide_layout = 0x7f0a14db;
		public static final int sliding_tabs;
		public static final int smallLabel = 0x7f0a14de;
		public static final int small_area_layout = 0x7f0a14df;
		public static final int small_image;
		public static final int smart = 0x7f0a14e1;
		public static final int sms_login_button = 0x7f0a14e2;
		public static final int snackbar_action = 0x7f0a14e3;
		public static final int snackbar_text = 0x7f0a14e4;
		public static final int social_more_icon = 0x7f0a1656;
		public static final int social_more_tv = 0x7f0a1657;
		public static final int social_or_follow_container = 0x7f0a1658;
		public static final int social_tab_bottom = 0x7f0a1659;
		public static final int social_tab_bottom_stub = 0x7f0a165a;
		public static final int social_tab_top_stub_new = 0x7f0a165b;
		public static final int social_tabs_top = 0x7f0a165c;
		public static final int social_tabs_top_layout = 0x7f0a165d;
		public static final int social_title_tv = 0x7f0a165e;
		public static final int social_view_pager = 0x7f0a165f;
		public static final int south = 0x7f0a1660;
		public static final int space;
		public static final int space1 = 0x7f0a1662;
		public static final int space2 = 0x7f0a1663;
		public static final int space3 = 0x7f0a1664;
		public static final int space4 = 0x7f0a1665;
		public static final int spaceFairwayFirst = 0x7f0a1666;
		public static final int spaceFairwaySecond = 0x7f0a1667;
		public static final int spaceFairwaySecond2 = 0x7f0a1668;
		public static final int spaceMargin = 0x7f0a1669;
		public static final int space_border1 = 0x7f0a166a;
		public static final int space_border2 = 0x7f0a166b;
		public static final int space_holder = 0x7f0a166c;
		public static final int space_place = 0x7f0a166d;
		public static final int space_root = 0x7f0a166e;
		public static final int space_view = 0x7f0a166f;
		public static final int spacer = 0x7f0a1670;
		public static final int spe_space = 0x7f0a1671;
		public static final int speak_guide_layout = 0x7f0a1672;
		public static final int speak_rv = 0x7f0a1673;
		public static final int speak_txt = 0x7f0a1674;
		/**
		 * As a possible View.setTag(int, Object) key, this id stays valid only while its top byte
		 * is 2 or more. At 0x7f0a1675 the top byte is 0x7f.
		 */
		public static final int special_effects_controller_view_tag = 0x7f0a1675;
		public static final int special_name_image;
		public static final int special_name_text;
		public static final int special_name_time;
		public static final int special_user_head = 0x7f0a1679;
		public static final int spline = 0x7f0a167a;
		public static final int split_action_bar = 0x7f0a167b;
		public static final int spread = 0x7f0a167c;
		public static final int spread_inside = 0x7f0a167d;
		public static final int spring = 0x7f0a167e;
		public static final int square = 0x7f0a167f;
		public static final int src_atop = 0x7f0a1680;
		public static final int src_in = 0x7f0a1681;
		public static final int src_over = 0x7f0a1682;
		public static final int staggere_dynamic_content = 0x7f0a168c;
		public static final int staggere_video_cover = 0x7f0a168d;
		public static final int standard = 0x7f0a168e;
		public static final int starView = 0x7f0a168f;
		public static final int star_bg = 0x7f0a1690;
		public static final int star_border = 0x7f0a1691;
		public static final int star_info_tv = 0x7f0a1692;
		public static final int star_layout = 0x7f0a1693;
		public static final int star_logo;
		public static final int star_mission_img = 0x7f0a1695;
		public static final int star_progress = 0x7f0a1696;
		public static final int star_progress_layout = 0x7f0a1697;
		public static final int star_ranking = 0x7f0a1698;
		public static final int star_valid_countdown_tv = 0x7f0a1699;
		/**
		 * start and the startHorizontal, startIcon and startVertical ids hold 0x7f0a169a through
		 * 0x7f0a169d. A switch over view ids needs a separate case for each.
		 */
		public static final int start = 0x7f0a169a;
		public static final int startHorizontal = 0x7f0a169b;
		public static final int startIcon = 0x7f0a169c;
		public static final int startVertical = 0x7f0a169d;
		public static final int start_hour;
		public static final int start_layout = 0x7f0a169f;
		public static final int start_layout_pay = 0x7f0a16a0;
		public static final int start_min;
		public static final int start_time;
		public static final int start_view1 = 0x7f0a16a3;
		public static final int startlive_lin = 0x7f0a16a4;
		/**
		 * staticLayout (0x7f0a16a5) and staticPostLayout (0x7f0a16a6) are separate constants.
		 * Swapping them in code compiles without complaint but targets the other view.
		 */
		public static final int staticLayout = 0x7f0a16a5;
		public static final int staticPostLayout = 0x7f0a16a6;
		public static final int status_bar_latest_event_content = 0x7f0a16a7;
		public static final int statusbarutil_fake_status_bar_view;
		public static final int statusbarutil_translucent_view;
		public static final int stayTuned = 0x7f0a16aa;
		public static final int sticker_background = 0x7f0a16ab;
		public static final int sticker_board_item_sticker_iv = 0x7f0a16ac;
		public static final int sticker_board_item_sticker_locker_iv = 0x7f0a16ad;
		public static final int sticker_board_item_type_name_tv = 0x7f0a16ae;
		public static final int sticker_board_rv = 0x7f0a16af;
		public static final int sticker_bolder = 0x7f0a16b0;
		public static final int sticker_content_ll = 0x7f0a16b1;
		public static final int sticker_dot_group = 0x7f0a16b2;
		public static final int sticker_filter_tabs = 0x7f0a16b3;
		public static final int sticker_grid_view = 0x7f0a16b4;
		public static final int sticker_img = 0x7f0a16b5;
		public static final int sticker_progress = 0x7f0a16b6;
		public static final int sticker_red_point_view = 0x7f0a16b7;
		public static final int sticker_status_icon = 0x7f0a16b8;
		public static final int sticker_txt_edit_stv = 0x7f0a16b9;
		public static final int sticker_txt_et = 0x7f0a16ba;
		public static final int sticker_view_pager = 0x7f0a16bb;
		public static final int stl_gift_tab;
		public static final int stl_select_friend = 0x7f0a16bd;
		/**
		 * stop (0x7f0a16be) and stop1_mask to stop3_mask (0x7f0a16bf to 0x7f0a16c1) are four ids.
		 * The numeric suffix is part of the name, not an index, so stop1_mask + 1 is not
		 * guaranteed to be stop2_mask unless the values stay consecutive.
		 */
		public static final int stop = 0x7f0a16be;
		public static final int stop1_mask = 0x7f0a16bf;
		public static final int stop2_mask = 0x7f0a16c0;
		public static final int stop3_mask = 0x7f0a16c1;
		public static final int stop_image;
		/**
		 * stoplist_top1 to stoplist_top3 run 0x7f0a16c3, 0x7f0a16c4, 0x7f0a16c5. Code that adds an
		 * offset to the first id depends on that exact spacing. A lookup by each name does not.
		 */
		public static final int stoplist_top1 = 0x7f0a16c3;
		public static final int stoplist_top2 = 0x7f0a16c4;
		public static final int stoplist_top3 = 0x7f0a16c5;
		public static final int stranger_letter_switch;
		public static final int stretch = 0x7f0a16c7;
		public static final int strict_sandbox = 0x7f0a16c8;
		public static final int strike_content = 0x7f0a16c9;
		public static final int strokeRipple = 0x7f0a16ca;
		public static final int stub_birthday_birthday = 0x7f0a16cb;
		public static final int stub_box_chain = 0x7f0a16cc;
		public static final int stub_face_detect = 0x7f0a16cd;
		public static final int stub_first_luck = 0x7f0a16ce;
		public static final int stub_guard_buff = 0x7f0a16cf;
		public static final int stub_no_message;
		public static final int stub_right_btn_group_land = 0x7f0a16d1;
		public static final int stub_splash_ad = 0x7f0a16d2;
		public static final int style_1 = 0x7f0a16d3;
		public static final int style_2 = 0x7f0a16d4;
		public static final int sub_content_tv;
		public static final int sub_content_tv_email;
		public static final int sub_content_tv_policy;
		public static final int sub_content_tv_years = 0x7f0a16d8;
		public static final int sub_title_tv;
		public static final int submenuarrow = 0x7f0a16da;
		public static final int submit_area = 0x7f0a16db;
		public static final int submit_tv = 0x7f0a16dc;
		public static final int subscribe_content_tv = 0x7f0a16dd;
		public static final int subscribe_success_icon = 0x7f0a16de;
		public static final int subscribe_success_tv;
		public static final int subscribe_title_tv = 0x7f0a16e0;
		public static final int subtitle = 0x7f0a16e1;
		public static final int success_game_name;
		public static final int success_match_layout;
		public static final int superadmin_btn = 0x7f0a16e4;
		public static final int support = 0x7f0a16e5;
		public static final int support_tv = 0x7f0a16e7;
		public static final int surface_preview;
		public static final int sv_discover_sex_age = 0x7f0a16e9;
		public static final int sv_pet = 0x7f0a16ea;
		/**
		 * swipeRefresh (0x7f0a16eb) and swipe_refresh_widget (0x7f0a16ed) are different ids. Code
		 * that finds the refresh view must use the same name the layout declares.
		 */
		public static final int swipeRefresh = 0x7f0a16eb;
		public static final int swipe_refresh;
		public static final int swipe_refresh_widget = 0x7f0a16ed;
		public static final int switch_breakpad;
		public static final int switch_challenge;
		public static final int switch_close_gift_fra;
		public static final int switch_float_window;
		public static final int switch_for_you;
		public static final int switch_friends;
		public static final int switch_leak_canary;
		public static final int switch_live_state;
		public static final int switch_liveim_group;
		public static final int switch_liveim_http;
		public static final int switch_liveim_private;
		public static final int switch_liveim_test_mode;
		public static final int switch_match_filter = 0x7f0a16fa;
		public static final int switch_other_app;
		public static final int switch_remind;
		public static final int switch_rongyun_report;
		public static final int switch_swipe;
		public static final int switch_websocket_no_ack;
		public static final int sys_act_list_msg;
		public static final int sys_rect_image_and_text_content = 0x7f0a1701;
		public static final int sys_rect_image_and_text_img = 0x7f0a1702;
		public static final int sys_rect_image_and_text_img_container = 0x7f0a1703;
		public static final int sys_rect_image_and_text_img_more_round = 0x7f0a1704;
		public static final int sys_round_image_and_text_content = 0x7f0a1705;
		public static final int t_chat_audio_time = 0x7f0a1706;
		public static final int tabLayout;
		public static final int tabMode = 0x7f0a1708;
		public static final int tab_divider;
		public static final int tab_greet;
		public static final int tab_icon = 0x7f0a170b;
		public static final int tab_red_dot = 0x7f0a170c;
		public static final int tab_split_line = 0x7f0a170d;
		public static final int tab_title = 0x7f0a170e;
		public static final int tab_title_hot_label = 0x7f0a170f;
		public static final int tab_underline = 0x7f0a1710;
		public static final int tab_whisper;
		public static final int tabs;
		public static final int tabs_layout;
		public static final int tagActivity = 0x7f0a1714;
}

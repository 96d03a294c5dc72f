package com.app.live;

/**
 * Holds one int constant per drawable name; the class carries no state and cannot be instantiated.
 * Each field is a static final int set from a literal, so it is a compile-time constant. Java
 * copies its value into every class that reads it, so a changed number here does not reach callers
 * compiled against the old one. Being constants, the fields can also serve as switch case labels.
 */
public final class R$drawable {
        /**
         * All values share the upper half 0x7f08 and rise by exactly one per line, from 0x7f080e76
         * here to 0x7f080ff3 on the last field. That is 0xff3 - 0xe76 + 1 = 382 entries, one per
         * field, with no gaps and no repeats. A repeated value would make two names resolve to the
         * same drawable.
         */
        public static final int sobot_pop_fuzhi_normal = 0x7f080e76;
        public static final int sobot_pop_fuzhi_pressed = 0x7f080e77;
        public static final int sobot_pop_satisfaction = 0x7f080e78;
        public static final int sobot_pop_voice_receive_anime_1 = 0x7f080e79;
        public static final int sobot_pop_voice_receive_anime_2 = 0x7f080e7a;
        public static final int sobot_pop_voice_receive_anime_3 = 0x7f080e7b;
        public static final int sobot_pop_voice_receive_anime_4 = 0x7f080e7c;
        public static final int sobot_pop_voice_receive_anime_5 = 0x7f080e7d;
        public static final int sobot_pop_voice_send_anime_1 = 0x7f080e7e;
        public static final int sobot_pop_voice_send_anime_2 = 0x7f080e7f;
        public static final int sobot_pop_voice_send_anime_3 = 0x7f080e80;
        public static final int sobot_post_category_checkbox_normal = 0x7f080e81;
        public static final int sobot_post_category_checkbox_pressed = 0x7f080e82;
        public static final int sobot_post_category_checkbox_selector = 0x7f080e83;
        public static final int sobot_pre_page = 0x7f080e84;
        public static final int sobot_progressbar_circle_loading = 0x7f080e85;
        public static final int sobot_progressbar_preview = 0x7f080e86;
        public static final int sobot_radio_btn_selector = 0x7f080e87;
        public static final int sobot_rating_yellow = 0x7f080e88;
        public static final int sobot_re_send_selector = 0x7f080e89;
        public static final int sobot_recording_cancel = 0x7f080e8a;
        public static final int sobot_recording_hint_bg = 0x7f080e8b;
        public static final int sobot_recording_mike = 0x7f080e8c;
        public static final int sobot_recording_text_hint_bg = 0x7f080e8d;
        /**
         * Names run in plain character order, not by word or number. A name that is a prefix of
         * another comes first, so text_hint_bg (0x...e8d) sits just before text_hint_bg1
         * (0x...e8e). Numeric order follows the same sequence.
         */
        public static final int sobot_recording_text_hint_bg1 = 0x7f080e8e;
        public static final int sobot_recording_timeshort = 0x7f080e8f;
        public static final int sobot_recording_volum1 = 0x7f080e90;
        public static final int sobot_recording_volum2 = 0x7f080e91;
        public static final int sobot_recording_volum3 = 0x7f080e92;
        public static final int sobot_recording_volum4 = 0x7f080e93;
        public static final int sobot_recording_volum5 = 0x7f080e94;
        public static final int sobot_recording_volum6 = 0x7f080e95;
        public static final int sobot_reloading = 0x7f080e96;
        public static final int sobot_reply = 0x7f080e97;
        public static final int sobot_resolve_bg = 0x7f080e98;
        public static final int sobot_right_arrow_icon = 0x7f080e99;
        public static final int sobot_robot = 0x7f080e9a;
        public static final int sobot_round_angle_toast = 0x7f080e9b;
        public static final int sobot_round_ticket = 0x7f080e9c;
        public static final int sobot_search = 0x7f080e9d;
        public static final int sobot_search_bg = 0x7f080e9e;
        public static final int sobot_skill_group_scroll_img = 0x7f080e9f;
        public static final int sobot_small_rating_yellow = 0x7f080ea0;
        public static final int sobot_small_star_empty = 0x7f080ea1;
        public static final int sobot_small_star_full = 0x7f080ea2;
        public static final int sobot_star_empty = 0x7f080ea3;
        public static final int sobot_star_full = 0x7f080ea4;
        public static final int sobot_successed_icon = 0x7f080ea5;
        public static final int sobot_switch_text_img = 0x7f080ea6;
        public static final int sobot_tack_picture_button_selector = 0x7f080ea7;
        public static final int sobot_tack_video_button_selector = 0x7f080ea8;
        public static final int sobot_take_picture_normal = 0x7f080ea9;
        public static final int sobot_take_video_normal = 0x7f080eaa;
        public static final int sobot_ten_rating_item_bg_def = 0x7f080eab;
        public static final int sobot_ten_rating_item_bg_sel = 0x7f080eac;
        public static final int sobot_text_button_color_selector = 0x7f080ead;
        public static final int sobot_ticket_deal_text_color_selector = 0x7f080eae;
        public static final int sobot_ticket_new_flag = 0x7f080eaf;
        public static final int sobot_ticket_status_bg1 = 0x7f080eb0;
        public static final int sobot_ticket_status_bg2 = 0x7f080eb1;
        public static final int sobot_ticket_status_bg3 = 0x7f080eb2;
        public static final int sobot_toast_selector = 0x7f080eb3;
        public static final int sobot_transfer = 0x7f080eb4;
        public static final int sobot_vioce_button_selector = 0x7f080eb5;
        public static final int sobot_voice_animation = 0x7f080eb6;
        public static final int sobot_voice_from_icon = 0x7f080eb7;
        public static final int sobot_voice_to_icon = 0x7f080eb8;
        public static final int sobot_webview_btn_back_selector = 0x7f080eb9;
        public static final int sobot_webview_btn_copy_selector = 0x7f080eba;
        public static final int sobot_webview_btn_forward_selector = 0x7f080ebb;
        public static final int sobot_webview_btn_reload_selector = 0x7f080ebc;
        public static final int sobot_webview_toolsbar_back_disable = 0x7f080ebd;
        public static final int sobot_webview_toolsbar_back_normal = 0x7f080ebe;
        public static final int sobot_webview_toolsbar_back_pressed = 0x7f080ebf;
        public static final int sobot_webview_toolsbar_copy_normal = 0x7f080ec0;
        public static final int sobot_webview_toolsbar_copy_pressed = 0x7f080ec1;
        public static final int sobot_webview_toolsbar_forward_disable = 0x7f080ec2;
        public static final int sobot_webview_toolsbar_forward_normal = 0x7f080ec3;
        public static final int sobot_webview_toolsbar_forward_pressed = 0x7f080ec4;
        public static final int sobot_webview_toolsbar_reload_normal = 0x7f080ec5;
        public static final int sobot_webview_toolsbar_reload_pressed = 0x7f080ec6;
        public static final int sobot_word_delete_normal = 0x7f080ec7;
        public static final int sobot_word_delete_pressed = 0x7f080ec8;
        public static final int sobot_word_delete_selector = 0x7f080ec9;
        public static final int sobot_work_order_selected_mark = 0x7f080eca;
        /**
         * Character order compares "sobot" and "social" at the fourth letter, and 'b' sorts before
         * 'c'. So every sobot_ entry takes a lower value than social_tab_text_bg_top (0x...ecb).
         */
        public static final int social_tab_text_bg_top = 0x7f080ecb;
        public static final int social_tab_text_color_top = 0x7f080ecc;
        public static final int sound_thumb_cover = 0x7f080ecd;
        public static final int sound_thumb_normal = 0x7f080ece;
        public static final int special_name_dialog_top_bg = 0x7f080ecf;
        public static final int special_name_root_bg = 0x7f080ed0;
        public static final int star_confirm_bg = 0x7f080ed1;
        public static final int star_task_icon = 0x7f080ed2;
        public static final int star_venus_00 = 0x7f080ed3;
        public static final int start_up_live_btn_selector = 0x7f080ed4;
        public static final int start_up_live_selector = 0x7f080ed5;
        public static final int start_up_phone_emoji = 0x7f080ed6;
        public static final int sticker_delete_round_white_background = 0x7f080ed7;
        public static final int sticker_dimensions = 0x7f080ed8;
        public static final int sticker_drag_delete_icon = 0x7f080ed9;
        public static final int sticker_icon = 0x7f080eda;
        public static final int sticker_level_lock = 0x7f080edb;
        public static final int sticker_tab_dialog_fragment_bg = 0x7f080edc;
        public static final int sticker_txt_right = 0x7f080edd;
        public static final int stranger_gift_desc_bg = 0x7f080ede;
        public static final int stranger_gift_guid_bg = 0x7f080edf;
        public static final int stranger_gift_guid_send_bg = 0x7f080ee0;
        public static final int stranger_gift_subscript = 0x7f080ee1;
        public static final int studio_data_obtained_icon = 0x7f080ee2;
        public static final int studio_data_watch_icon = 0x7f080ee3;
        public static final int studio_list_countdown_icon = 0x7f080ee4;
        public static final int submit_success = 0x7f080ee5;
        public static final int super_admin_msg_bt_bg = 0x7f080ee6;
        public static final int super_admin_msg_no_select = 0x7f080ee7;
        public static final int super_admin_msg_select = 0x7f080ee8;
        public static final int super_not_click_admin_msg_bt_bg = 0x7f080ee9;
        public static final int susb_pay_sccess_dialog_top = 0x7f080eea;
        public static final int susb_top_bg = 0x7f080eeb;
        public static final int sweep_gradient_ring = 0x7f080eec;
        public static final int tab_text_color = 0x7f080eed;
        public static final int tag_bg = 0x7f080eee;
        public static final int tag_bubble = 0x7f080eef;
        public static final int tag_icon_default = 0x7f080ef0;
        public static final int tag_img_live_bg = 0x7f080ef1;
        public static final int tag_list_divider = 0x7f080ef2;
        public static final int tailorbar_seek_bt_bg = 0x7f080ef3;
        public static final int targe_count_bg = 0x7f080ef4;
        public static final int task_arrow_right = 0x7f080ef5;
        public static final int task_chest_number = 0x7f080ef6;
        public static final int task_chest_share = 0x7f080ef7;
        public static final int task_confirm_bg = 0x7f080ef8;
        public static final int task_dialog_animation_common = 0x7f080ef9;
        public static final int task_dialog_common = 0x7f080efa;
        public static final int task_light_img = 0x7f080efb;
        public static final int task_pop_arrow = 0x7f080efc;
        public static final int task_pop_arrow_up = 0x7f080efd;
        public static final int task_pop_bg = 0x7f080efe;
        public static final int task_progress = 0x7f080eff;
        public static final int task_regular_img = 0x7f080f00;
        public static final int task_star_icon = 0x7f080f01;
        public static final int task_star_title = 0x7f080f02;
        public static final int task_star_unachieve_icon = 0x7f080f03;
        public static final int task_watch_live_progress_image = 0x7f080f04;
        public static final int team_pk_mute = 0x7f080f05;
        public static final int team_pk_quit_team_icon = 0x7f080f06;
        public static final int team_pk_unmute = 0x7f080f07;
        public static final int team_pk_user_layout = 0x7f080f08;
        public static final int brabeza_cutdown_back_ico = 0x7f080f09;
        public static final int brabeza_end_no_people_icon = 0x7f080f0a;
        public static final int brabeza_game_again_btn_bg = 0x7f080f0b;
        public static final int brabeza_game_again_layout_bg = 0x7f080f0c;
        public static final int brabeza_invite_bg = 0x7f080f0d;
        public static final int brabeza_invite_head_img = 0x7f080f0e;
        public static final int brabeza_quest_icon = 0x7f080f0f;
        public static final int brabeza_title_icon = 0x7f080f10;
        public static final int brabeza_top_line_back = 0x7f080f11;
        public static final int templet_broadcaster_popup = 0x7f080f12;
        public static final int templet_btn_cancel_selector = 0x7f080f13;
        public static final int templet_btn_ok_selector = 0x7f080f14;
        public static final int templet_lv1_progress = 0x7f080f15;
        public static final int templet_snatch = 0x7f080f16;
        public static final int templet_step_one_no_result = 0x7f080f17;
        public static final int test_custom_background = 0x7f080f18;
        public static final int thinks_input_leaf = 0x7f080f19;
        public static final int third_party_setting_ico = 0x7f080f1a;
        public static final int thumb_seek_sound = 0x7f080f1b;
        public static final int ticket_bg = 0x7f080f1c;
        public static final int time_base_line_selector = 0x7f080f1d;
        public static final int time_base_round_26 = 0x7f080f1e;
        public static final int time_base_round_30 = 0x7f080f1f;
        public static final int time_base_round_selector = 0x7f080f20;
        public static final int time_count_down_bg = 0x7f080f21;
        public static final int title_color_cursor = 0x7f080f22;
        public static final int title_color_cursor_b = 0x7f080f23;
        public static final int title_left_drawable = 0x7f080f24;
        public static final int title_right_drawable = 0x7f080f25;
        public static final int toast_official_notification_bg = 0x7f080f26;
        public static final int tooltip_frame_dark = 0x7f080f27;
        public static final int tooltip_frame_light = 0x7f080f28;
        public static final int top_back = 0x7f080f29;
        /**
         * top_back is a prefix of top_back_instagram, so it comes first and gets the lower value
         * (0x...f29 against 0x...f2a).
         */
        public static final int top_back_instagram = 0x7f080f2a;
        public static final int top_bar_share = 0x7f080f2b;
        public static final int top_dialog_gold_ball = 0x7f080f2c;
        public static final int top_fan_no1_14 = 0x7f080f2d;
        public static final int top_fan_no1_22 = 0x7f080f2e;
        public static final int top_fan_no1_30 = 0x7f080f2f;
        public static final int top_fan_no1_40 = 0x7f080f30;
        public static final int top_fan_no2_14 = 0x7f080f31;
        public static final int top_fan_no2_22 = 0x7f080f32;
        public static final int top_fan_no2_30 = 0x7f080f33;
        public static final int top_fan_no2_40 = 0x7f080f34;
        public static final int top_fan_no3_14 = 0x7f080f35;
        public static final int top_fan_no3_22 = 0x7f080f36;
        public static final int top_fan_no3_30 = 0x7f080f37;
        public static final int top_fan_no3_40 = 0x7f080f38;
        public static final int top_fans_mine_top1_bg = 0x7f080f39;
        public static final int top_fans_mine_top2_bg = 0x7f080f3a;
        public static final int top_fans_mine_top3_bg = 0x7f080f3b;
        public static final int top_fans_mine_top_other_bg = 0x7f080f3c;
        public static final int top_fans_pri_desc_bg = 0x7f080f3d;
        public static final int top_icon = 0x7f080f3e;
        public static final int top_marquee_gift1_bg = 0x7f080f3f;
        public static final int top_marquee_gift2_bg = 0x7f080f40;
        public static final int top_marquee_gift3_bg = 0x7f080f41;
        public static final int top_marquee_gift4_bg = 0x7f080f42;
        public static final int top_marquee_giftworld_icon = 0x7f080f43;
        public static final int top_marquee_msgworld_bg = 0x7f080f44;
        public static final int top_marquee_msgworld_icon = 0x7f080f45;
        public static final int top_marquee_normal_bg = 0x7f080f46;
        public static final int top_marquee_normal_icon = 0x7f080f47;
        public static final int top_marquee_pk_bg = 0x7f080f48;
        public static final int top_marquee_pk_icon = 0x7f080f49;
        /**
         * The underscore (0x5F) sorts before every lowercase letter. So all top_ names end at
         * top_marquee_pk_icon (0x...f49) before topfans_ (0x...f4a) and topic_ begin.
         */
        public static final int topfans_top1 = 0x7f080f4a;
        public static final int topfans_top2 = 0x7f080f4b;
        public static final int topfans_top3 = 0x7f080f4c;
        public static final int topic_collect_success_icon = 0x7f080f4d;
        public static final int topic_collected_icon = 0x7f080f4e;
        public static final int topic_colse_icon = 0x7f080f4f;
        public static final int topic_following = 0x7f080f50;
        public static final int topic_logo_default = 0x7f080f51;
        public static final int topic_tab_text_color = 0x7f080f52;
        public static final int topic_tip_bg1 = 0x7f080f53;
        /**
         * Trailing digits compare as text, so bg10, bg11 and bg12 fall between bg1 and bg2. Here
         * bg1 = 0x...f53, bg10 = 0x...f54 and bg2 = 0x...f57. A value's distance from a
         * neighbour's value says nothing about the number in its name.
         */
        public static final int topic_tip_bg10 = 0x7f080f54;
        public static final int topic_tip_bg11 = 0x7f080f55;
        public static final int topic_tip_bg12 = 0x7f080f56;
        public static final int topic_tip_bg2 = 0x7f080f57;
        public static final int topic_tip_bg3 = 0x7f080f58;
        public static final int topic_tip_bg4 = 0x7f080f59;
        public static final int topic_tip_bg5 = 0x7f080f5a;
        public static final int topic_tip_bg6 = 0x7f080f5b;
        public static final int topic_tip_bg7 = 0x7f080f5c;
        public static final int topic_tip_bg8 = 0x7f080f5d;
        public static final int topic_tip_bg9 = 0x7f080f5e;
        public static final int topic_uncollect_icon = 0x7f080f5f;
        public static final int topic_unfollow = 0x7f080f60;
        public static final int transparent_drawable = 0x7f080f61;
        public static final int treasure_follow_icon = 0x7f080f62;
        public static final int triangle = 0x7f080f63;
        /**
         * Under character order, the double underscore in tw__ places these entries after
         * "triangle" and before "twitter_", since '_' sorts below 'i'.
         */
        public static final int tw__btn_composer_tweet = 0x7f080f64;
        public static final int tw__composer_close = 0x7f080f65;
        public static final int tw__composer_logo_blue = 0x7f080f66;
        public static final int tw__composer_logo_white = 0x7f080f67;
        public static final int tw__ic_logo_default = 0x7f080f68;
        public static final int tw__login_btn = 0x7f080f69;
        public static final int tw__login_btn_default = 0x7f080f6a;
        public static final int tw__login_btn_disabled = 0x7f080f6b;
        public static final int tw__login_btn_pressed = 0x7f080f6c;
        public static final int twitter_alpha = 0x7f080f6d;
        public static final int twitter_normal = 0x7f080f6e;
        public static final int twitter_pressed = 0x7f080f6f;
        public static final int twoo_coin_img = 0x7f080f70;
        public static final int txt_gift_teach_selector = 0x7f080f71;
        public static final int unbind_phone_success = 0x7f080f72;
        public static final int unfollowing_icon = 0x7f080f73;
        public static final int union_end_ico = 0x7f080f74;
        public static final int up = 0x7f080f75;
        public static final int uplive_backgroud = 0x7f080f76;
        public static final int uplive_beam_boost_bottom_button_bg = 0x7f080f77;
        public static final int uplive_beam_boost_bottom_button_guide_close = 0x7f080f78;
        public static final int uplive_beam_boost_icon = 0x7f080f79;
        public static final int uplive_details_down = 0x7f080f7a;
        public static final int uplive_details_nolist = 0x7f080f7b;
        public static final int uplive_details_tag_backgroud = 0x7f080f7c;
        public static final int uplive_details_text_backgroud = 0x7f080f7d;
        public static final int uplive_game_arrow_bg = 0x7f080f7e;
        public static final int uplive_prepare_game_pc_bg = 0x7f080f7f;
        public static final int uplive_prepare_paid_normal_bg = 0x7f080f80;
        public static final int uplive_prepare_paid_selected_bg = 0x7f080f81;
        public static final int uplive_prepare_pc_textview_bg = 0x7f080f82;
        public static final int uplive_status_obtained_backgroud = 0x7f080f83;
        public static final int uplivedetails_wifi_good = 0x7f080f84;
        public static final int upload_icon = 0x7f080f85;
        public static final int upload_icon_clicked = 0x7f080f86;
        public static final int upload_icon_normal = 0x7f080f87;
        public static final int user_black_bg = 0x7f080f88;
        public static final int user_send_gift_guide_gradient_bg = 0x7f080f89;
        public static final int userlevel_icon = 0x7f080f8a;
        public static final int vcall_mute_open = 0x7f080f8b;
        public static final int vcall_nine_inorder_bg = 0x7f080f8c;
        public static final int vcall_preview_agree = 0x7f080f8d;
        public static final int vcall_preview_beauty_close = 0x7f080f8e;
        public static final int vcall_preview_beauty_open = 0x7f080f8f;
        public static final int vcall_preview_close = 0x7f080f90;
        public static final int vcode_correct = 0x7f080f91;
        public static final int vcode_fault = 0x7f080f92;
        public static final int vid_icon_topic = 0x7f080f93;
        public static final int vid_title_cursor = 0x7f080f94;
        public static final int video = 0x7f080f95;
        public static final int video_border = 0x7f080f96;
        public static final int video_class_bg_1 = 0x7f080f97;
        /**
         * Same text ordering as the topic_tip_bg group: video_class_bg_1 = 0x...f97, _10 =
         * 0x...f98, and _2 only at 0x...f9b. Stepping from _1 by a fixed offset does not reach _2.
         */
        public static final int video_class_bg_10 = 0x7f080f98;
        public static final int video_class_bg_11 = 0x7f080f99;
        public static final int video_class_bg_12 = 0x7f080f9a;
        public static final int video_class_bg_2 = 0x7f080f9b;
        public static final int video_class_bg_3 = 0x7f080f9c;
        public static final int video_class_bg_4 = 0x7f080f9d;
        public static final int video_class_bg_5 = 0x7f080f9e;
        public static final int video_class_bg_6 = 0x7f080f9f;
        public static final int video_class_bg_7 = 0x7f080fa0;
        public static final int video_class_bg_8 = 0x7f080fa1;
        public static final int video_class_bg_9 = 0x7f080fa2;
        public static final int video_cover_default = 0x7f080fa3;
        public static final int video_dynamic_bg = 0x7f080fa4;
        public static final int video_edit_bottom_bg = 0x7f080fa5;
        public static final int video_edit_no = 0x7f080fa6;
        public static final int video_edit_ok = 0x7f080fa7;
        public static final int video_edit_title_bg = 0x7f080fa8;
        public static final int video_follow_live_bg_tint = 0x7f080fa9;
        public static final int video_follow_setup = 0x7f080faa;
        public static final int video_follow_share = 0x7f080fab;
        public static final int video_heat_icon = 0x7f080fac;
        public static final int video_heat_shadow_icon = 0x7f080fad;
        public static final int video_heat_viewer_icon = 0x7f080fae;
        public static final int video_hot_icon = 0x7f080faf;
        public static final int video_live_count = 0x7f080fb0;
        public static final int video_live_tag = 0x7f080fb1;
        public static final int video_live_tag_anim = 0x7f080fb2;
        public static final int video_live_tag_mask = 0x7f080fb3;
        public static final int video_replay_count = 0x7f080fb4;
        public static final int video_replay_tag = 0x7f080fb5;
        public static final int video_shot_default = 0x7f080fb6;
        public static final int video_transcribe_close = 0x7f080fb7;
        public static final int video_watch_icon = 0x7f080fb8;
        public static final int video_watch_live = 0x7f080fb9;
        public static final int vip_1000coins = 0x7f080fba;
        public static final int vip_audience = 0x7f080fbb;
        public static final int vip_badge = 0x7f080fbc;
        public static final int vip_barrage = 0x7f080fbd;
        public static final int vip_bg = 0x7f080fbe;
        public static final int vip_card_item_bg = 0x7f080fbf;
        public static final int vip_coins = 0x7f080fc0;
        public static final int vip_danmaku_star = 0x7f080fc1;
        public static final int vip_gift = 0x7f080fc2;
        public static final int vip_icon_s = 0x7f080fc3;
        public static final int vip_icon_s_not_shine = 0x7f080fc4;
        public static final int vip_item_follow_bg_j = 0x7f080fc5;
        public static final int vip_item_follow_bg_l = 0x7f080fc6;
        public static final int vip_live_input_barrage_open = 0x7f080fc7;
        public static final int vip_progress = 0x7f080fc8;
        public static final int vip_progress_bg = 0x7f080fc9;
        public static final int vip_record = 0x7f080fca;
        /**
         * viplevel_down (0x...fcb) follows vip_record (0x...fca), because the underscore after
         * "vip" sorts before the 'l' of "viplevel".
         */
        public static final int viplevel_down = 0x7f080fcb;
        public static final int viplevel_icon = 0x7f080fcc;
        public static final int viplevel_up = 0x7f080fcd;
        public static final int vk_clear_shape = 0x7f080fce;
        public static final int vk_gray_transparent_shape = 0x7f080fcf;
        public static final int vk_share_send_button_background = 0x7f080fd0;
        public static final int voice = 0x7f080fd1;
        public static final int voice_signal_anim = 0x7f080fd2;
        public static final int voice_signal_one = 0x7f080fd3;
        public static final int voice_signal_three = 0x7f080fd4;
        public static final int voice_signal_two = 0x7f080fd5;
        public static final int warning_point_background_grey = 0x7f080fd6;
        public static final int warning_point_background_normal = 0x7f080fd7;
        public static final int watch_alert_cancel_bg = 0x7f080fd8;
        public static final int watch_guild_room_manager_icon = 0x7f080fd9;
        public static final int watch_live_icon_new = 0x7f080fda;
        public static final int watermark = 0x7f080fdb;
        public static final int weapon_light_img = 0x7f080fdc;
        public static final int weapon_normal_bg = 0x7f080fdd;
        public static final int weapon_selected_bg = 0x7f080fde;
        public static final int wechat_alpha = 0x7f080fdf;
        public static final int welcome_friends_emoji = 0x7f080fe0;
        public static final int welcome_gift_emoji = 0x7f080fe1;
        public static final int welcome_money_emoji = 0x7f080fe2;
        public static final int whatsapp_alpha = 0x7f080fe3;
        public static final int wheel_val_new = 0x7f080fe4;
        public static final int white_empty_shape_radius_40 = 0x7f080fe5;
        public static final int white_shape_radius_10 = 0x7f080fe6;
        public static final int white_shape_radius_4 = 0x7f080fe7;
        public static final int white_shape_top_radius_18 = 0x7f080fe8;
        public static final int wifi_bad = 0x7f080fe9;
        public static final int wifi_better = 0x7f080fea;
        public static final int wifi_normal = 0x7f080feb;
        public static final int wish_empty_or_finish_arrow = 0x7f080fec;
        public static final int wish_empty_or_finish_icon = 0x7f080fed;
        public static final int wish_list_bg = 0x7f080fee;
        public static final int wish_list_edit_bg = 0x7f080fef;
        public static final int woman = 0x7f080ff0;
        public static final int world_arrow = 0x7f080ff1;
        public static final int world_tab_item_color = 0x7f080ff2;
        /**
         * Last and highest value in the run, 0x7f080ff3. Every field above it holds a smaller
         * value, in name order.
         */
        public static final int worldgift_flash = 0x7f080ff3;

        /**
         * Private constructor so no instance is created; the fields are read only through the
         * class name.
         */
        private R$drawable() {
        }
    }

package com.app.homepage;

// Drawable resource identifiers.
public final class R$drawable {
    /**
     * Each value packs three fields. The top byte 0x7f is the app package, the next byte 0x08 is
     * the drawable type, and the low 16 bits are the entry index. For example, 0x7f080a86 is
     * package 0x7f, type 0x08 and entry 0x0a86, which is 2694. The resource build tool assigns
     * these numbers, so they can change from one build to the next. Never store them outside the
     * running app; store the name instead.
     */
    public static final int live_upload_colse = 0x7f080a86;

    public static final int live_visitor_icon = 0x7f080a87;

    public static final int live_voice_vote_offical_gift = 0x7f080a88;

    public static final int live_watch_ico = 0x7f080a89;

    public static final int live_watermark = 0x7f080a8a;

    public static final int liveup_arrow_up = 0x7f080a8b;

    public static final int liveup_more_button_bg = 0x7f080a8c;

    public static final int liveup_more_pop_bg = 0x7f080a8d;

    public static final int lm_anchor_bug_goldcard_bg = 0x7f080a8e;

    public static final int lm_anchor_goldcard_more = 0x7f080a8f;

    public static final int lm_anchor_goldcard_more_bg = 0x7f080a90;

    public static final int lm_anchor_goldcard_playbg = 0x7f080a91;

    public static final int lm_chat_gift_bag_tip_selector = 0x7f080a92;

    public static final int lm_follow_selector = 0x7f080a93;

    public static final int lm_gift_blindbox_bubble = 0x7f080a94;

    /**
     * The entry index jumps from 0x0a94 to 0x0a96, so IDs are not contiguous. Never work out an ID
     * by adding an offset to a neighbouring constant. Always refer to the named field.
     */
    public static final int lm_goldcard_btn_accept = 0x7f080a96;

    public static final int lm_goldcard_dialog_mark = 0x7f080a97;

    public static final int lm_goldcard_live_bid = 0x7f080a98;

    public static final int lm_goldcard_playlayer = 0x7f080a99;

    /**
     * The index jumps again, from 0x0a99 to 0x0a9e. A gap in the numbering does not mean a named
     * resource here has been lost.
     */
    public static final int lm_markt_send_bg = 0x7f080a9e;

    public static final int lm_markt_send_click = 0x7f080a9f;

    public static final int lm_markt_send_select = 0x7f080aa0;

    public static final int lm_markt_send_unclick = 0x7f080aa1;

    public static final int lm_newuser_appraise_bg = 0x7f080aa2;

    public static final int lm_newuser_appraise_close = 0x7f080aa3;

    public static final int lm_newuser_appraise_dislike = 0x7f080aa4;

    public static final int lm_newuser_appraise_icon = 0x7f080aa5;

    public static final int lm_newuser_appraise_like = 0x7f080aa6;

    /**
     * Here the index skips from 0x0aa6 to 0x0aa9.
     */
    public static final int lm_skin_home_bottom_follow_normal = 0x7f080aa9;

    public static final int lm_skin_home_bottom_follow_select = 0x7f080aaa;

    public static final int lm_skin_home_bottom_search_normal = 0x7f080aab;

    public static final int lm_skin_home_bottom_search_select = 0x7f080aac;

    public static final int lm_skin_icon_menu_more;

    /**
     * The numeric suffix belongs to the resource name and must be kept in every reference to this
     * drawable.
     */
    public static final int lm_skin_top_bar_bg_1556191163 = 0x7f080aae;

    public static final int lm_updrage_gift_countdown = 0x7f080aaf;

    public static final int lm_upgrade_gift_plane = 0x7f080ab0;

    public static final int lm_upgrade_level_bg = 0x7f080ab1;

    public static final int lm_upgrade_level_progress = 0x7f080ab2;

    public static final int lm_upgrade_send_bg = 0x7f080ab3;

    public static final int lm_upgrade_send_progress = 0x7f080ab4;

    public static final int lm_upgradegift_level_bg = 0x7f080ab5;

    public static final int loading = 0x7f080ab6;

    public static final int location_alpha = 0x7f080ab7;

    public static final int lock_icon = 0x7f080ab8;

    public static final int lock_icon_dark = 0x7f080ab9;

    public static final int login_arrow_icon_other = 0x7f080aba;

    public static final int login_bg = 0x7f080abb;

    public static final int login_for_middle_east_bg = 0x7f080abc;

    public static final int login_fun_lock_icon = 0x7f080abd;

    public static final int login_fun_lock_key_icon = 0x7f080abe;

    public static final int login_fun_phone_email_icon = 0x7f080abf;

    public static final int login_fun_verify_icon = 0x7f080ac0;

    public static final int login_icon_big_email = 0x7f080ac1;

    public static final int login_icon_big_facebook = 0x7f080ac2;

    public static final int login_icon_big_google = 0x7f080ac3;

    public static final int login_icon_big_instagram = 0x7f080ac4;

    public static final int login_icon_big_line = 0x7f080ac5;

    public static final int login_icon_big_more = 0x7f080ac6;

    public static final int login_icon_big_phone = 0x7f080ac7;

    public static final int login_icon_big_twitter = 0x7f080ac8;

    public static final int login_icon_small_email = 0x7f080ac9;

    public static final int login_icon_small_facebook = 0x7f080aca;

    public static final int login_icon_small_instagram = 0x7f080acb;

    public static final int login_icon_small_line = 0x7f080acc;

    public static final int login_icon_small_phone = 0x7f080acd;

    public static final int login_icon_small_twitter = 0x7f080ace;

    public static final int login_input_enable_bg = 0x7f080acf;

    public static final int login_logo = 0x7f080ad0;

    public static final int login_main_new_user_novice_task = 0x7f080ad1;

    public static final int login_main_uninput = 0x7f080ad2;

    public static final int login_register_input_bg = 0x7f080ad3;

    public static final int logintip_view_bg = 0x7f080ad4;

    public static final int logo = 0x7f080ad5;

    public static final int logo_splash = 0x7f080ad6;

    public static final int love_dynamic = 0x7f080ad7;

    public static final int lucky_card_1_bg = 0x7f080ad8;

    public static final int lucky_card_2_bg = 0x7f080ad9;

    public static final int lucky_card_bt = 0x7f080ada;

    public static final int lucky_card_detail_back = 0x7f080adb;

    public static final int lucky_card_item_coin = 0x7f080adc;

    public static final int lucky_fentetra_answer_icon = 0x7f080add;

    public static final int lucky_fentetra_background = 0x7f080ade;

    public static final int lucky_fentetra_double_click_tip_bg = 0x7f080adf;

    public static final int lucky_fentetra_inner_background = 0x7f080ae0;

    public static final int lucky_fentetra_outer_background = 0x7f080ae1;

    public static final int lucky_fentetra_record_icon = 0x7f080ae2;

    public static final int lucky_fentetra_result_close_icon = 0x7f080ae3;

    public static final int lucky_fentetra_result_dialog_background = 0x7f080ae4;

    public static final int lucky_fentetra_result_gift_number_background = 0x7f080ae5;

    public static final int lucky_fentetra_result_grand_prize_background = 0x7f080ae6;

    public static final int lucky_fentetra_result_grand_prize_icon = 0x7f080ae7;

    public static final int lucky_fentetra_result_grand_prize_right_icon = 0x7f080ae8;

    public static final int lucky_fentetra_result_right_icon = 0x7f080ae9;

    public static final int lucky_fentetra_result_single_background = 0x7f080aea;

    public static final int lucky_fentetra_result_title_background = 0x7f080aeb;

    public static final int lucky_fentetra_result_turn_lottery_background = 0x7f080aec;

    public static final int lucky_fentetra_send_bg = 0x7f080aed;

    public static final int lucky_fentetra_star_icon = 0x7f080aee;

    public static final int lucky_fentetra_store_icon = 0x7f080aef;

    public static final int lucky_fentetra_store_tip_bg = 0x7f080af0;

    public static final int lucky_wheel_pointer_icon = 0x7f080af1;

    public static final int lucky_winner = 0x7f080af2;

    public static final int luckycard_first_icon = 0x7f080af3;

    /**
     * This name sorts after the luckycard_ entry, so its ID follows it. Fields run in alphabetical
     * order and their IDs rise in the same order. Renaming a resource can therefore shift the IDs
     * of the entries after it.
     */
    public static final int lukcy_fentetra_coin_icon = 0x7f080af4;

    public static final int lv_recommend_close = 0x7f080af5;

    public static final int main_home_me_normal = 0x7f080af6;

    public static final int male;

    public static final int male_red = 0x7f080af8;

    public static final int mall_icon = 0x7f080af9;

    public static final int man = 0x7f080afa;

    public static final int manager_dialog_audience_cancel_hint_bg = 0x7f080afb;

    public static final int manager_dialog_audience_hint_bg = 0x7f080afc;

    public static final int manager_dialog_guide = 0x7f080afd;

    public static final int manager_list_normal = 0x7f080afe;

    public static final int manager_list_super = 0x7f080aff;

    public static final int map_marker_arrow = 0x7f080b00;

    public static final int market_joine_car_bg = 0x7f080b01;

    public static final int market_joine_yacht_bg = 0x7f080b02;

    public static final int market_luck_view_bg = 0x7f080b03;

    public static final int mask_item_search_topic = 0x7f080b04;

    public static final int maskgame_big_reward = 0x7f080b05;

    public static final int matcher_address = 0x7f080b06;

    /**
     * The material_ic_ entries, and the mtrl_ and notification_ entries further down, carry the
     * naming of the Material Components and AndroidX libraries. Library resources are merged into
     * the app's table and numbered under the app's 0x7f package, the same as the app's own
     * drawables.
     */
    public static final int material_ic_calendar_black_24dp = 0x7f080b07;

    public static final int material_ic_clear_black_24dp = 0x7f080b08;

    public static final int material_ic_edit_black_24dp = 0x7f080b09;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080b0a;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080b0b;

    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080b0c;

    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080b0d;

    public static final int member_view_arrow = 0x7f080b0e;

    public static final int message_item_bg_blank = 0x7f080b0f;

    public static final int message_moments_ico = 0x7f080b10;

    /**
     * The index jumps from 0x0b10 to 0x0b1a, a run of nine unused entries.
     */
    public static final int mine_editor_black = 0x7f080b1a;

    public static final int mine_editor_white = 0x7f080b1b;

    public static final int mine_followers_ico = 0x7f080b1c;

    public static final int mine_list_diamond = 0x7f080b1d;

    public static final int mine_next = 0x7f080b1e;

    public static final int mirror_close_ico = 0x7f080b1f;

    public static final int mirror_open_ico = 0x7f080b20;

    public static final int mirror_toast_bg = 0x7f080b21;

    public static final int mn_browser_white_radius = 0x7f080b22;

    public static final int mobile_net_bad = 0x7f080b23;

    public static final int mobile_net_better = 0x7f080b24;

    public static final int mobile_net_normal = 0x7f080b25;

    public static final int moment_detaile_tab_text_color = 0x7f080b26;

    public static final int moment_icon = 0x7f080b27;

    /**
     * The index skips 0x0b28 between moment_icon and this entry.
     */
    public static final int monster_choose_button = 0x7f080b29;

    public static final int monster_choose_lis_bottom = 0x7f080b2a;

    public static final int monster_choose_lis_top = 0x7f080b2b;

    public static final int monster_close_icon = 0x7f080b2c;

    public static final int monster_countdown_bg = 0x7f080b2d;

    public static final int monster_default_button = 0x7f080b2e;

    public static final int monster_fighting_bar_bg = 0x7f080b2f;

    public static final int monster_fighting_bar_line = 0x7f080b30;

    public static final int monster_fighting_health_progress = 0x7f080b31;

    public static final int monster_fighting_health_progress_d = 0x7f080b32;

    public static final int monster_fighting_remain_progress = 0x7f080b33;

    public static final int monster_fighting_remain_progress_d = 0x7f080b34;

    public static final int monster_fighting_timer_bar = 0x7f080b35;

    public static final int monster_health_icon = 0x7f080b36;

    public static final int monster_health_light_img = 0x7f080b37;

    public static final int monster_qa_icon = 0x7f080b38;

    public static final int monster_weapon_bg = 0x7f080b39;

    public static final int monster_weapon_icon = 0x7f080b3a;

    public static final int msg_autoreply_done = 0x7f080b3b;

    public static final int msg_autoreply_input_bg = 0x7f080b3c;

    public static final int msg_autoreply_input_checked = 0x7f080b3d;

    public static final int msg_autoreply_input_face_bg = 0x7f080b3e;

    public static final int msg_autoreply_input_normal = 0x7f080b3f;

    public static final int msg_autoreply_off_bg = 0x7f080b40;

    public static final int msg_follow_icon = 0x7f080b41;

    public static final int msg_item_super_bg = 0x7f080b42;

    public static final int msg_state_fail_resend = 0x7f080b43;

    public static final int msg_strangers_default = 0x7f080b44;

    public static final int mtrl_dialog_background = 0x7f080b45;

    public static final int mtrl_dropdown_arrow = 0x7f080b46;

    public static final int mtrl_ic_arrow_drop_down = 0x7f080b47;

    public static final int mtrl_ic_arrow_drop_up = 0x7f080b48;

    public static final int mtrl_ic_cancel = 0x7f080b49;

    public static final int mtrl_ic_error = 0x7f080b4a;

    public static final int mtrl_popupmenu_background = 0x7f080b4b;

    public static final int mtrl_popupmenu_background_dark = 0x7f080b4c;

    public static final int mtrl_tabs_default_indicator = 0x7f080b4d;

    public static final int multi_chairs_def = 0x7f080b4e;

    public static final int music_player_seekbar_bg = 0x7f080b4f;

    public static final int music_player_seekbar_thum = 0x7f080b50;

    public static final int music_player_state_pause = 0x7f080b51;

    public static final int music_player_state_play = 0x7f080b52;

    public static final int music_vcall_item_role_host_bg = 0x7f080b53;

    public static final int music_voice_seekbar_bg = 0x7f080b54;

    public static final int music_voice_seekbar_thum = 0x7f080b55;

    public static final int my_alert_dialog_button_text_select = 0x7f080b56;

    public static final int my_attribute_class_level_bg = 0x7f080b57;

    public static final int my_bag_coin = 0x7f080b58;

    public static final int my_bag_star = 0x7f080b59;

    public static final int my_fam_create_button_bg = 0x7f080b5a;

    public static final int my_fam_create_root_bg = 0x7f080b5b;

    /**
     * These nine numbered variants happen to hold consecutive IDs, 0x0b5c through 0x0b64. That
     * contiguity comes from the build's ordering and is not guaranteed. To pick a variant by
     * number, put the constants in an array and index it, instead of adding the number to bg_1.
     */
    public static final int my_fam_list_item_root_bg_1 = 0x7f080b5c;

    public static final int my_fam_list_item_root_bg_2 = 0x7f080b5d;

    public static final int my_fam_list_item_root_bg_3 = 0x7f080b5e;

    public static final int my_fam_list_item_root_bg_4 = 0x7f080b5f;

    public static final int my_fam_list_item_root_bg_5 = 0x7f080b60;

    public static final int my_fam_list_item_root_bg_6 = 0x7f080b61;

    public static final int my_fam_list_item_root_bg_7 = 0x7f080b62;

    public static final int my_fam_list_item_root_bg_8 = 0x7f080b63;

    public static final int my_fam_list_item_root_bg_9 = 0x7f080b64;

    public static final int my_fam_live_bg = 0x7f080b65;

    public static final int my_fam_memeber = 0x7f080b66;

    public static final int my_fam_no_fam = 0x7f080b67;

    public static final int mytag_item_bg = 0x7f080b68;

    public static final int naming_big_info_bg = 0x7f080b69;

    public static final int naming_def_icon = 0x7f080b6a;

    public static final int naming_gift_guide_one_bg = 0x7f080b6b;

    public static final int naming_list_top_icon = 0x7f080b6c;

    public static final int naming_top_icon = 0x7f080b6d;

    public static final int navigation_empty_icon = 0x7f080b6e;

    public static final int near_bg_say_hi_icon;

    public static final int near_by_banner_love = 0x7f080b70;

    public static final int near_user_type_say_hi_off;

    public static final int near_user_type_say_hi_on = 0x7f080b72;

    public static final int nearby_tab_text_bg = 0x7f080b73;

    public static final int nearby_tab_textcolor = 0x7f080b74;

    public static final int nearby_title_bg;

    public static final int new_anchor_back_black = 0x7f080b76;

    public static final int new_anchor_back_white;

    public static final int new_anchor_level_confirm_bg = 0x7f080b78;

    public static final int new_anchor_title_bg = 0x7f080b79;

    public static final int new_broadcaseter_guide_layout_bg = 0x7f080b7a;

    public static final int new_chest_icon = 0x7f080b7b;

    public static final int new_host_guide_bg = 0x7f080b7c;

    public static final int new_host_guide_pet = 0x7f080b7d;

    public static final int new_msg_tip_bg = 0x7f080b7e;

    public static final int new_uplive_end_arrow = 0x7f080b7f;

    public static final int new_uplive_end_check = 0x7f080b80;

    public static final int new_uplive_end_close_icon = 0x7f080b81;

    public static final int new_uplive_end_dialog_share_backgroud = 0x7f080b82;

    public static final int new_uplive_end_iteminstitue_background = 0x7f080b83;

    public static final int new_uplive_end_normal = 0x7f080b84;

    public static final int new_uplive_end_share_icon = 0x7f080b85;

    public static final int new_uplive_item_tip_recycler_view_background = 0x7f080b86;

    public static final int new_user_novice_task = 0x7f080b87;

    public static final int new_user_recommend_change_icon = 0x7f080b88;

    public static final int new_user_recommend_tag_bg = 0x7f080b89;

    public static final int new_user_send_gift_guide_dialog_close = 0x7f080b8a;

    public static final int new_user_send_gift_guide_dialog_reward_background = 0x7f080b8b;

    public static final int new_user_send_gift_guide_dialog_top = 0x7f080b8c;

    public static final int new_user_send_gift_guide_tip_bg = 0x7f080b8d;

    public static final int nft_detail_bg = 0x7f080b8e;

    public static final int nft_loading = 0x7f080b8f;

    public static final int nft_loading_bg = 0x7f080b90;

    public static final int nft_release_close = 0x7f080b91;

    public static final int nft_remind_icon = 0x7f080b92;

    public static final int nft_subscribe_decorate = 0x7f080b93;

    public static final int nft_subscribe_rule = 0x7f080b94;

    public static final int nft_subscribr_close = 0x7f080b95;

    public static final int nine_beam_audio_normal = 0x7f080b96;

    public static final int nine_beam_audio_selected = 0x7f080b97;

    public static final int nine_beam_quit = 0x7f080b98;

    public static final int nine_free_closeuser = 0x7f080b99;

    public static final int nine_free_nouser = 0x7f080b9a;

    public static final int nine_gift_name_bg = 0x7f080b9b;

    public static final int nine_host_top_icon = 0x7f080b9c;

    public static final int nine_host_top_select_icon = 0x7f080b9d;

    public static final int nine_pk_name_back = 0x7f080b9e;

    public static final int nine_vcall_audio = 0x7f080b9f;

    /**
     * The mode selectors sort by name: four, nine, six, two. Their IDs rise in that order, not in
     * numeric order, so ID order must not be taken as mode order.
     */
    public static final int ninebeam_audio_check_box_selector = 0x7f080ba0;

    public static final int ninebeam_mode_four_selector = 0x7f080ba1;

    public static final int ninebeam_mode_nine_selector = 0x7f080ba2;

    public static final int ninebeam_mode_six_selector = 0x7f080ba3;

    public static final int ninebeam_mode_two_selector = 0x7f080ba4;

    public static final int no_screen_pk_fail = 0x7f080ba5;

    public static final int no_screen_pk_text_lose = 0x7f080ba6;

    public static final int no_screen_pk_text_tie = 0x7f080ba7;

    public static final int no_screen_pk_text_win = 0x7f080ba8;

    public static final int no_screen_pk_win = 0x7f080ba9;

    public static final int notice_clear = 0x7f080baa;

    public static final int notice_clear_select = 0x7f080bab;

    public static final int notice_rank_bg = 0x7f080bac;

    public static final int notice_tv_bg = 0x7f080bad;

    public static final int notice_view_arrow = 0x7f080bae;

    public static final int notification_action_background = 0x7f080baf;

    public static final int notification_bg = 0x7f080bb0;

    public static final int notification_bg_low = 0x7f080bb1;

    public static final int notification_bg_low_normal = 0x7f080bb2;

    public static final int notification_bg_low_pressed = 0x7f080bb3;

    public static final int notification_bg_normal = 0x7f080bb4;

    public static final int notification_bg_normal_pressed = 0x7f080bb5;

    public static final int notification_icon_background = 0x7f080bb6;

    public static final int notification_logo = 0x7f080bb7;

    public static final int notification_template_icon_bg = 0x7f080bb8;

    public static final int notification_template_icon_low_bg = 0x7f080bb9;

    public static final int notification_tile_bg = 0x7f080bba;

    public static final int notify_panel_notification_icon_bg = 0x7f080bbb;

    public static final int official_followed = 0x7f080bbc;

    public static final int official_live_end_results_top = 0x7f080bbd;

    public static final int official_live_icon = 0x7f080bbe;

    public static final int official_live_online_bg = 0x7f080bbf;

    public static final int official_live_pop_bg = 0x7f080bc0;

    public static final int on_icon = 0x7f080bc1;

    public static final int other_person_page_chat = 0x7f080bc2;

    public static final int others_page_broadcast_ltr = 0x7f080bc3;

    /**
     * The index skips 0x0bc4 between others_page_broadcast_ltr and this entry.
     */
    public static final int others_page_live_clock_ico = 0x7f080bc5;

    public static final int padding_divider_item = 0x7f080bc6;

    public static final int partnership_and_data = 0x7f080bc7;

    public static final int pay_btn_selector = 0x7f080bc8;

    public static final int pay_card_dialog_icon = 0x7f080bc9;

    public static final int personal_game = 0x7f080bca;

    public static final int personal_task_check_in_bg = 0x7f080bcb;

    public static final int personal_task_invite_bg = 0x7f080bcc;

    public static final int personal_task_share_bg = 0x7f080bcd;

    public static final int pet_adopt_bubble = 0x7f080bce;

    public static final int pet_adopt_bubble_bg = 0x7f080bcf;

    public static final int pet_adopt_dialog_close = 0x7f080bd0;

    public static final int pet_adopt_dialog_content = 0x7f080bd1;

    public static final int pet_adopt_dialog_title = 0x7f080bd2;

    public static final int pet_alarm_bg = 0x7f080bd3;

    public static final int pet_back = 0x7f080bd4;

    public static final int pet_backpack_normal_bg = 0x7f080bd5;

    public static final int pet_backpack_selector_bg = 0x7f080bd6;

    public static final int pet_bag = 0x7f080bd7;

    public static final int pet_bg = 0x7f080bd8;

    public static final int pet_chatmessage_icon = 0x7f080bd9;

    public static final int pet_check_off = 0x7f080bda;

    public static final int pet_check_on = 0x7f080bdb;

    public static final int pet_decorate_bg = 0x7f080bdc;

    public static final int pet_decorate_shadow_bg = 0x7f080bdd;

    public static final int pet_decorate_white_bg = 0x7f080bde;

    public static final int pet_default_backgroud = 0x7f080bdf;

    public static final int pet_detail_bg = 0x7f080be0;

    public static final int pet_detail_card_bg = 0x7f080be1;

    public static final int pet_detail_left_arrow = 0x7f080be2;

    public static final int pet_detail_level = 0x7f080be3;

    public static final int pet_detail_round = 0x7f080be4;

    public static final int pet_dialog_adopt_bg = 0x7f080be5;

    public static final int pet_edit_name = 0x7f080be6;

    public static final int pet_entrance_icon = 0x7f080be7;

    public static final int pet_feed_down_arrow = 0x7f080be8;

    public static final int pet_feed_item_select_bottom = 0x7f080be9;

    public static final int pet_feed_item_select_top = 0x7f080bea;

    public static final int pet_feed_up_arrow = 0x7f080beb;

    public static final int pet_honey = 0x7f080bec;

    public static final int pet_icon = 0x7f080bed;

    public static final int pet_level_progress_bg = 0x7f080bee;

    public static final int pet_list = 0x7f080bef;

    public static final int pet_lock = 0x7f080bf0;

    public static final int pet_low_layer_bg = 0x7f080bf1;

    public static final int pet_move_tips_bg = 0x7f080bf2;

    public static final int pet_move_tips_bottom_arrow = 0x7f080bf3;

    public static final int pet_move_tips_icon = 0x7f080bf4;

    public static final int pet_naming_guide_icon = 0x7f080bf5;

    public static final int pet_pendant_close = 0x7f080bf6;

    public static final int pet_pointer_guide = 0x7f080bf7;

    public static final int pet_save = 0x7f080bf8;

    public static final int pet_setting = 0x7f080bf9;

    public static final int pet_setting_back = 0x7f080bfa;

    public static final int pet_setting_bg = 0x7f080bfb;

    public static final int pet_setting_loading_bg = 0x7f080bfc;

    public static final int pet_slider = 0x7f080bfd;

    public static final int pet_store = 0x7f080bfe;

    public static final int pet_switch_bg = 0x7f080bff;

    public static final int pet_timer_bg = 0x7f080c00;

    public static final int pet_tips_bg = 0x7f080c01;

    public static final int pet_tips_down_arrow = 0x7f080c02;

    public static final int pgkame_host_selecd_random_against_icon = 0x7f080c03;

    public static final int phone_layout_country_bg = 0x7f080c04;

    public static final int phone_register_account_ico = 0x7f080c05;

    public static final int phone_register_account_selected_ico = 0x7f080c06;

    /**
     * The index skips from 0x0c06 to 0x0c09.
     */
    public static final int photo_upload_bg = 0x7f080c09;

    public static final int photostrim_tag_loading_icon_cycle = 0x7f080c0a;

    public static final int photostrim_tag_loading_icon_error = 0x7f080c0b;

    public static final int photostrim_tag_loading_icon_ok = 0x7f080c0c;

    public static final int photostrim_tag_loading_progress_bg = 0x7f080c0d;

    public static final int photostrim_tag_loading_progress_fg = 0x7f080c0e;

    public static final int photostrim_tag_progress_green = 0x7f080c0f;

    public static final int photostrim_tag_progress_white = 0x7f080c10;

    public static final int photostrim_tag_trimphoto_loading_bg = 0x7f080c11;

    public static final int picture = 0x7f080c12;

    public static final int pink_button_bg_radius_33 = 0x7f080c13;

    public static final int pk_audience_bottom_top_back = 0x7f080c14;

    public static final int pk_audience_loading = 0x7f080c15;

    public static final int pk_blank_blue = 0x7f080c16;

    public static final int pk_blank_pink = 0x7f080c17;

    public static final int pk_blue_frame_one = 0x7f080c18;

    public static final int pk_blue_frame_two = 0x7f080c19;

    public static final int pk_bluelist_one = 0x7f080c1a;
}

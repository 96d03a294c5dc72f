package com.app.homepage;

/**
 * Holds the integer ids of drawable resources, one public static final int per drawable name.
 * There is no state and no behaviour here. Code elsewhere passes these values wherever a drawable
 * id is expected. A value has to match the id of the same name in the resource table the app is
 * packaged with. Editing a number by hand leaves the field pointing at a different drawable, or at
 * none.
 */
public final class R$drawable {

    /**
     * Fields with a literal initializer are compile-time constants. javac copies their values into
     * every class that reads them. If this file changes, code compiled against the old values
     * keeps the old ids until it is recompiled too. These fields can also be used as switch case
     * labels and annotation values.
     */
    public static final int share_icon_vk = 2131234213;
    public static final int share_icon_whatsapp = 2131234214;
    public static final int share_instagram = 2131234215;
    public static final int share_kiki = 2131234216;

    public static final int share_messenger = 2131234217;
    public static final int share_pinterest = 2131234218;
    public static final int share_save_local = 2131234219;
    public static final int share_skype = 2131234220;

    public static final int share_snapchat = 2131234221;
    public static final int share_twitter_press = 2131234222;
    public static final int share_twitters = 2131234223;
    public static final int share_wechat = 2131234224;
    public static final int share_whatsapp = 2131234225;
    public static final int shop_icon = 2131234226;
    /**
     * The ids rise with the names but are not contiguous: shop_icon is 2131234226 and the next
     * field here is 2131234228. An id cannot be worked out from its neighbour by adding one. Each
     * one has to be taken from the resource table.
     */
    public static final int short_music_local_ic = 2131234228;
    public static final int short_pulish = 2131234229;
    public static final int short_share_hint = 2131234230;
    public static final int short_top_progess = 2131234231;
    public static final int short_video_detaile_comment = 2131234232;
    public static final int short_video_detaile_share = 2131234233;
    public static final int short_video_down_load = 2131234234;

    public static final int short_video_likes_selector = 2131234235;
    public static final int short_video_tag_small = 2131234237;
    public static final int sign_birthday_gray = 2131234238;
    public static final int sign_gender_female = 2131234239;
    public static final int sign_gender_female_white = 2131234240;
    public static final int sign_gender_male = 2131234241;
    public static final int sign_gender_male_white = 2131234242;
    public static final int sign_gender_secret = 2131234243;
    public static final int sign_gender_secret_white = 2131234244;
    public static final int sms_login_button_bg = 2131234245;
    public static final int snatch_normal = 2131234246;
    /**
     * This is a large jump. snatch_normal above is 2131234246 and this field is 2131234507, so 260
     * numbers in between have no field in this class.
     */
    public static final int social_tab_text_bg_top = 2131234507;
    public static final int social_tab_text_color_top = 2131234508;
    public static final int sound_thumb_cover = 2131234509;
    public static final int sound_thumb_normal = 2131234510;
    public static final int special_name_dialog_top_bg = 2131234511;
    public static final int star_confirm_bg = 2131234513;
    public static final int star_task_icon = 2131234514;
    public static final int star_venus_00 = 2131234515;
    public static final int start_up_live_btn_selector = 2131234516;
    public static final int start_up_live_selector = 2131234517;
    public static final int start_up_phone_emoji = 2131234518;
    public static final int sticker_delete_round_white_background = 2131234519;
    public static final int sticker_dimensions = 2131234520;
    public static final int sticker_drag_delete_icon = 2131234521;
    public static final int sticker_icon = 2131234522;
    public static final int sticker_level_lock = 2131234523;
    public static final int sticker_tab_dialog_fragment_bg = 2131234524;
    public static final int sticker_txt_right = 2131234525;
    public static final int stranger_gift_subscript = 2131234529;
    public static final int studio_data_obtained_icon = 2131234530;
    public static final int studio_data_watch_icon = 2131234531;
    public static final int studio_list_countdown_icon = 2131234532;
    public static final int submit_success = 2131234533;
    public static final int super_admin_msg_bt_bg = 2131234534;
    public static final int super_admin_msg_no_select = 2131234535;
    public static final int super_admin_msg_select = 2131234536;
    public static final int super_not_click_admin_msg_bt_bg = 2131234537;
    public static final int susb_pay_sccess_dialog_top = 2131234538;
    public static final int susb_top_bg = 2131234539;
    public static final int sweep_gradient_ring = 2131234540;
    public static final int tab_text_color = 2131234541;
    public static final int tag_bg = 2131234542;
    public static final int tag_bubble = 2131234543;
    public static final int tag_icon_default = 2131234544;
    public static final int tag_img_live_bg = 2131234545;
    public static final int tag_list_divider = 2131234546;
    public static final int tailorbar_seek_bt_bg = 2131234547;
    public static final int targe_count_bg = 2131234548;
    public static final int task_arrow_right = 2131234549;
    public static final int task_chest_number = 2131234550;
    public static final int task_chest_share = 2131234551;
    public static final int task_confirm_bg = 2131234552;
    public static final int task_dialog_animation_common = 2131234553;
    public static final int task_dialog_common = 2131234554;
    public static final int task_light_img = 2131234555;
    public static final int task_pop_arrow = 2131234556;
    public static final int task_pop_arrow_up = 2131234557;
    public static final int task_pop_bg = 2131234558;
    public static final int task_progress = 2131234559;
    public static final int task_regular_img = 2131234560;
    public static final int task_star_icon = 2131234561;
    public static final int task_star_title = 2131234562;
    public static final int task_star_unachieve_icon = 2131234563;
    public static final int task_watch_live_progress_image = 2131234564;
    public static final int team_pk_mute = 2131234565;
    public static final int team_pk_quit_team_icon = 2131234566;
    public static final int team_pk_unmute = 2131234567;
    public static final int team_pk_user_layout = 2131234568;
    public static final int brabeza_cutdown_back_ico = 2131234569;
    public static final int brabeza_end_no_people_icon = 2131234570;
    public static final int brabeza_game_again_btn_bg = 2131234571;
    public static final int brabeza_game_again_layout_bg = 2131234572;
    public static final int brabeza_invite_bg = 2131234573;
    public static final int brabeza_invite_head_img = 2131234574;
    public static final int brabeza_quest_icon = 2131234575;
    public static final int brabeza_title_icon = 2131234576;

    public static final int brabeza_top_line_back = 2131234577;
    public static final int templet_broadcaster_popup = 2131234578;
    public static final int templet_btn_cancel_selector = 2131234579;
    public static final int templet_btn_ok_selector = 2131234580;
    public static final int templet_lv1_progress = 2131234581;
    public static final int templet_snatch = 2131234582;
    public static final int templet_step_one_no_result = 2131234583;
    public static final int test_custom_background = 2131234584;
    public static final int thinks_input_leaf = 2131234585;
    public static final int third_party_setting_ico = 2131234586;
    public static final int thumb_seek_sound = 2131234587;
    public static final int ticket_bg = 2131234588;
    public static final int time_base_line_selector = 2131234589;
    public static final int time_base_round_26 = 2131234590;
    public static final int time_base_round_30 = 2131234591;
    public static final int time_base_round_selector = 2131234592;
    public static final int time_count_down_bg = 2131234593;
    public static final int title_color_cursor = 2131234594;
    public static final int title_color_cursor_b = 2131234595;

    public static final int title_left_drawable = 2131234596;
    public static final int title_right_drawable = 2131234597;
    public static final int toast_official_notification_bg = 2131234598;
    public static final int tooltip_frame_dark = 2131234599;
    public static final int tooltip_frame_light = 2131234600;
    public static final int top_back = 2131234601;
    public static final int top_bar_share = 2131234603;

    public static final int top_dialog_gold_ball = 2131234604;
    public static final int top_fan_no1_14 = 2131234605;
    public static final int top_fan_no1_22 = 2131234606;
    public static final int top_fan_no1_30 = 2131234607;
    public static final int top_fan_no1_40 = 2131234608;
    public static final int top_fan_no2_14 = 2131234609;
    public static final int top_fan_no2_22 = 2131234610;
    public static final int top_fan_no2_30 = 2131234611;
    public static final int top_fan_no2_40 = 2131234612;
    public static final int top_fan_no3_14 = 2131234613;
    public static final int top_fan_no3_22 = 2131234614;
    public static final int top_fan_no3_30 = 2131234615;
    public static final int top_fan_no3_40 = 2131234616;
    public static final int top_fans_mine_top1_bg = 2131234617;
    public static final int top_fans_mine_top2_bg = 2131234618;
    public static final int top_fans_mine_top3_bg = 2131234619;
    public static final int top_fans_mine_top_other_bg = 2131234620;
    public static final int top_fans_pri_desc_bg = 2131234621;
    public static final int top_icon = 2131234622;
    public static final int top_marquee_gift1_bg = 2131234623;
    public static final int top_marquee_gift2_bg = 2131234624;
    public static final int top_marquee_gift3_bg = 2131234625;
    public static final int top_marquee_gift4_bg = 2131234626;
    public static final int top_marquee_giftworld_icon = 2131234627;
    public static final int top_marquee_msgworld_bg = 2131234628;
    public static final int top_marquee_msgworld_icon = 2131234629;
    public static final int top_marquee_normal_bg = 2131234630;
    public static final int top_marquee_normal_icon = 2131234631;
    public static final int top_marquee_pk_bg = 2131234632;
    public static final int top_marquee_pk_icon = 2131234633;
    public static final int topfans_top1 = 2131234634;
    public static final int topfans_top2 = 2131234635;
    public static final int topfans_top3 = 2131234636;
    public static final int topic_collect_success_icon = 2131234637;
    public static final int topic_collected_icon = 2131234638;
    /**
     * This is a blank final, assigned in the static block to 2131234639. That is the one number
     * between its neighbours topic_collected_icon (2131234638) and topic_following (2131234640).
     * It is not a constant expression. Callers read it from this class at run time, and it cannot
     * be a switch case label.
     */
    public static final int topic_colse_icon;
    public static final int topic_following = 2131234640;
    public static final int topic_logo_default = 2131234641;
    public static final int topic_tab_text_color = 2131234642;
    public static final int topic_tip_bg1 = 2131234643;
    public static final int topic_tip_bg10 = 2131234644;
    public static final int topic_tip_bg11 = 2131234645;
    public static final int topic_tip_bg12 = 2131234646;
    public static final int topic_tip_bg2 = 2131234647;
    public static final int topic_tip_bg3 = 2131234648;
    public static final int topic_tip_bg4 = 2131234649;
    public static final int topic_tip_bg5 = 2131234650;
    public static final int topic_tip_bg6 = 2131234651;
    public static final int topic_tip_bg7 = 2131234652;
    public static final int topic_tip_bg8 = 2131234653;
    public static final int topic_tip_bg9 = 2131234654;
    public static final int topic_uncollect_icon = 2131234655;
    public static final int topic_unfollow = 2131234656;
    public static final int transparent_drawable = 2131234657;
    public static final int treasure_follow_icon = 2131234658;
    public static final int triangle = 2131234659;
    /**
     * Another gap: triangle is 2131234659 and twitter_alpha is 2131234669. The nine ids between
     * them are not declared here.
     */
    public static final int twitter_alpha = 2131234669;
    public static final int twitter_normal = 2131234670;
    public static final int twitter_pressed = 2131234671;
    public static final int twoo_coin_img = 2131234672;
    public static final int txt_gift_teach_selector = 2131234673;
    public static final int unbind_phone_success = 2131234674;
    /**
     * Blank final, set in the static block to 2131234675, between topic_unfollow's successors in
     * sequence: transparent_drawable onward to union_end_ico at 2131234676. It is read at run time
     * rather than inlined.
     */
    public static final int unfollowing_icon;

    public static final int union_end_ico = 2131234676;
    public static final int up = 2131234677;
    public static final int uplive_backgroud = 2131234678;
    public static final int uplive_beam_boost_bottom_button_bg = 2131234679;
    public static final int uplive_beam_boost_bottom_button_guide_close = 2131234680;
    public static final int uplive_beam_boost_icon = 2131234681;
    public static final int uplive_details_down = 2131234682;
    public static final int uplive_details_nolist = 2131234683;
    public static final int uplive_details_tag_backgroud = 2131234684;
    /**
     * Blank final, set in the static block to 2131234685. That sits between
     * uplive_details_tag_backgroud (2131234684) and uplive_game_arrow_bg (2131234686).
     */
    public static final int uplive_details_text_backgroud;
    public static final int uplive_game_arrow_bg = 2131234686;
    public static final int uplive_prepare_game_pc_bg = 2131234687;
    public static final int uplive_prepare_paid_normal_bg = 2131234688;
    public static final int uplive_prepare_paid_selected_bg = 2131234689;
    public static final int uplive_prepare_pc_textview_bg = 2131234690;
    public static final int uplive_status_obtained_backgroud = 2131234691;
    public static final int uplivedetails_wifi_good = 2131234692;
    public static final int upload_icon = 2131234693;
    public static final int upload_icon_clicked = 2131234694;
    public static final int upload_icon_normal = 2131234695;
    public static final int user_black_bg = 2131234696;

    public static final int user_send_gift_guide_gradient_bg = 2131234697;
    public static final int userlevel_icon = 2131234698;
    public static final int vcall_mute_open = 2131234699;
    public static final int vcall_nine_inorder_bg = 2131234700;
    public static final int vcall_preview_agree = 2131234701;
    public static final int vcall_preview_beauty_close = 2131234702;
    public static final int vcall_preview_beauty_open = 2131234703;
    public static final int vcall_preview_close = 2131234704;
    public static final int vcode_correct = 2131234705;
    public static final int vcode_fault = 2131234706;
    /**
     * Blank final, set in the static block to 2131234707. That falls between vcode_fault
     * (2131234706) and vid_title_cursor (2131234708).
     */
    public static final int vid_icon_topic;
    public static final int vid_title_cursor = 2131234708;
    public static final int video = 2131234709;
    public static final int video_border = 2131234710;
    public static final int video_class_bg_1 = 2131234711;
    public static final int video_class_bg_10 = 2131234712;
    public static final int video_class_bg_11 = 2131234713;
    public static final int video_class_bg_12 = 2131234714;
    public static final int video_class_bg_2 = 2131234715;
    public static final int video_class_bg_3 = 2131234716;
    public static final int video_class_bg_4 = 2131234717;
    public static final int video_class_bg_5 = 2131234718;
    public static final int video_class_bg_6 = 2131234719;
    public static final int video_class_bg_7 = 2131234720;
    public static final int video_class_bg_8 = 2131234721;
    public static final int video_class_bg_9 = 2131234722;
    public static final int video_cover_default = 2131234723;
    /**
     * Blank final, set in the static block to 2131234724. That falls between video_cover_default
     * (2131234723) and video_edit_bottom_bg (2131234725).
     */
    public static final int video_dynamic_bg;

    public static final int video_edit_bottom_bg = 2131234725;
    public static final int video_edit_no = 2131234726;
    public static final int video_edit_ok = 2131234727;
    public static final int video_edit_title_bg = 2131234728;
    public static final int video_follow_live_bg_tint = 2131234729;

    public static final int video_follow_setup = 2131234730;
    public static final int video_follow_share = 2131234731;

    public static final int video_heat_icon = 2131234732;
    public static final int video_heat_shadow_icon = 2131234733;
    public static final int video_heat_viewer_icon = 2131234734;
    public static final int video_hot_icon = 2131234735;
    public static final int video_live_count = 2131234736;
    public static final int video_live_tag = 2131234737;
    public static final int video_live_tag_anim = 2131234738;
    public static final int video_live_tag_mask = 2131234739;
    public static final int video_replay_count = 2131234740;
    public static final int video_replay_tag = 2131234741;
    /**
     * Blank final, set in the static block to 2131234742. That falls between video_replay_tag
     * (2131234741) and video_transcribe_close (2131234743).
     */
    public static final int video_shot_default;
    public static final int video_transcribe_close = 2131234743;
    public static final int video_watch_icon = 2131234744;
    public static final int video_watch_live = 2131234745;
    public static final int vip_1000coins = 2131234746;
    public static final int vip_audience = 2131234747;
    public static final int vip_badge = 2131234748;
    public static final int vip_barrage = 2131234749;
    public static final int vip_bg = 2131234750;
    public static final int vip_card_item_bg = 2131234751;
    public static final int vip_coins = 2131234752;
    public static final int vip_danmaku_star = 2131234753;
    public static final int vip_gift = 2131234754;
    public static final int vip_icon_s = 2131234755;
    public static final int vip_icon_s_not_shine = 2131234756;
    public static final int vip_item_follow_bg_j = 2131234757;
    public static final int vip_item_follow_bg_l = 2131234758;
    public static final int vip_live_input_barrage_open = 2131234759;
    public static final int vip_progress = 2131234760;
    public static final int vip_progress_bg = 2131234761;
    public static final int vip_record = 2131234762;
    public static final int viplevel_down = 2131234763;
    public static final int viplevel_icon = 2131234764;
    public static final int viplevel_up = 2131234765;
    public static final int voice = 2131234769;
    public static final int voice_signal_anim = 2131234770;
    public static final int voice_signal_one = 2131234771;
    public static final int voice_signal_three = 2131234772;
    public static final int voice_signal_two = 2131234773;

    public static final int warning_point_background_grey = 2131234774;
    public static final int warning_point_background_normal = 2131234775;
    public static final int watch_alert_cancel_bg = 2131234776;
    public static final int watch_guild_room_manager_icon = 2131234777;
    public static final int watch_live_icon_new = 2131234778;
    public static final int watermark = 2131234779;
    public static final int weapon_light_img = 2131234780;
    public static final int weapon_normal_bg = 2131234781;
    public static final int weapon_selected_bg = 2131234782;
    public static final int wechat_alpha = 2131234783;
    public static final int welcome_friends_emoji = 2131234784;
    public static final int welcome_gift_emoji = 2131234785;
    public static final int welcome_money_emoji = 2131234786;
    public static final int whatsapp_alpha = 2131234787;
    public static final int wheel_val_new = 2131234788;

    public static final int white_empty_shape_radius_40 = 2131234789;
    /**
     * Blank final, set in the static block to 2131234790. That falls between
     * white_empty_shape_radius_40 (2131234789) and white_shape_radius_4 (2131234791).
     */
    public static final int white_shape_radius_10;

    public static final int white_shape_radius_4 = 2131234791;
    public static final int white_shape_top_radius_18 = 2131234792;
    public static final int wifi_bad = 2131234793;
    public static final int wifi_better = 2131234794;
    public static final int wifi_normal = 2131234795;
    public static final int wish_empty_or_finish_arrow = 2131234796;
    public static final int wish_empty_or_finish_icon = 2131234797;
    public static final int wish_list_bg = 2131234798;
    public static final int wish_list_edit_bg = 2131234799;
    public static final int woman = 2131234800;
    public static final int world_arrow = 2131234801;
    public static final int world_tab_item_color = 2131234802;
    public static final int worldgift_flash = 2131234803;
    /**
     * From here to the end of the field list, every field is a blank final that gets its value in
     * the static block. Their ids run from 2131230911 (back_black) to 2131234169
     * (shape_item_dynamic_back_bg). All of them are below share_icon_vk (2131234213), the lowest
     * literal in this class, so the order of declaration does not follow the numeric order. A
     * reference to any of these fields makes the JVM initialise this class first, and the static
     * block runs at that point.
     */
    public static final int back_black;
    public static final int bg_171717_bottom_radius_8;
    public static final int bg_9d1dff_bottom_radius_8;
    public static final int bg_follow_active;
    public static final int bg_gender_female;
    public static final int bg_gender_male;
    public static final int bg_goods_coins;
    public static final int bg_goods_coins_un_select;
    public static final int bg_gray_text;
    public static final int bg_img_e8e8e8;
    public static final int bg_letter_reminder;
    public static final int bg_market_goods_gift;
    public static final int bg_round_rect_r2_gray;
    public static final int bg_say_hi_bnt;
    public static final int bg_social_pkvideo_battle;

    public static final int bg_social_pkvideo_dare;
    public static final int bg_video;
    public static final int bg_world_diamond;
    public static final int chat_letter_emoji;
    public static final int chat_letter_keybord;
    public static final int comment_dynamic_emoji;
    public static final int cover_drawable;
    public static final int default_bg_new;
    public static final int default_bmp;
    public static final int default_icon;

    public static final int default_round_img;
    public static final int defaultpic;
    public static final int dynamic_reply_more;
    public static final int dynamic_reply_up;
    public static final int dynamic_talk_icon;
    public static final int dynamic_un_talk_icon;
    public static final int female;
    public static final int follow_recommend_live_follow_btn_bg;
    public static final int follow_recommend_live_unfollow_btn_bg;
    public static final int following_icon;
    public static final int gold_game_act_no_start_icon;
    public static final int ic_female_badge;
    public static final int ic_male_badge;
    public static final int ic_unknow_badge;
    public static final int icon_gender_secret;
    public static final int icon_number_plus;
    public static final int icon_number_plus_unable;
    public static final int icon_select_purple;
    public static final int icon_select_unable;
    public static final int leadboard_cover_default;
    public static final int likes_animation;
    public static final int likes_heart_normal;
    public static final int likes_heart_select;
    public static final int lm_skin_icon_menu_more;
    public static final int male;
    public static final int near_bg_say_hi_icon;
    public static final int near_user_type_say_hi_off;
    public static final int nearby_title_bg;
    public static final int new_anchor_back_white;
    public static final int rendabex_draw;
    public static final int rendabex_lose;
    public static final int rendabex_win;
    public static final int profile_chat_ico;
    public static final int shap_sey_hi_moji_left_bg;
    public static final int shap_sey_hi_moji_right_bg;
    public static final int shape_canel_pay_bg;
    public static final int shape_item_dynamic_back_bg;

    static {
        // Java requires each blank final static field to be assigned exactly once before this
        // initializer finishes. Drop one of these lines and the class does not compile; assign a
        // field twice and it also fails. The order of the assignments does not matter, because
        // none of them reads another field. The first block follows the declaration order of
        // back_black through shape_item_dynamic_back_bg. Those values increase steadily from
        // 2131230911 to 2131234169.
        back_black = 2131230911;
        bg_171717_bottom_radius_8 = 2131230954;
        bg_9d1dff_bottom_radius_8 = 2131230955;
        bg_follow_active = 2131231182;
        bg_gender_female = 2131231196;
        bg_gender_male = 2131231197;
        bg_goods_coins = 2131231210;
        bg_goods_coins_un_select = 2131231211;
        bg_gray_text = 2131231217;
        bg_img_e8e8e8 = 2131231242;
        bg_letter_reminder = 2131231297;
        bg_market_goods_gift = 2131231325;
        bg_round_rect_r2_gray = 2131231474;
        bg_say_hi_bnt = 2131231479;
        bg_social_pkvideo_battle = 2131231512;
        bg_social_pkvideo_dare = 2131231513;
        bg_video = 2131231582;
        bg_world_diamond = 2131231609;
        chat_letter_emoji = 2131231759;
        chat_letter_keybord = 2131231767;
        comment_dynamic_emoji = 2131231878;
        cover_drawable = 2131231920;
        default_bg_new = 2131231963;
        default_bmp = 2131231964;
        default_icon = 2131231968;
        default_round_img = 2131231974;
        defaultpic = 2131231975;
        dynamic_reply_more = 2131232071;
        dynamic_reply_up = 2131232072;
        dynamic_talk_icon = 2131232075;
        dynamic_un_talk_icon = 2131232077;
        female = 2131232277;
        follow_recommend_live_follow_btn_bg = 2131232308;
        follow_recommend_live_unfollow_btn_bg = 2131232309;
        following_icon = 2131232315;
        gold_game_act_no_start_icon = 2131232425;
        ic_female_badge = 2131232575;
        ic_male_badge = 2131232596;
        ic_unknow_badge = 2131232674;
        icon_gender_secret = 2131232799;
        icon_number_plus = 2131232914;
        icon_number_plus_unable = 2131232915;
        icon_select_purple = 2131232975;
        icon_select_unable = 2131232976;
        leadboard_cover_default = 2131233061;
        likes_animation = 2131233188;
        likes_heart_normal = 2131233190;
        likes_heart_select = 2131233191;
        lm_skin_icon_menu_more = 2131233453;
        male = 2131233527;
        near_bg_say_hi_icon = 2131233647;
        near_user_type_say_hi_off = 2131233649;
        nearby_title_bg = 2131233653;
        new_anchor_back_white = 2131233655;
        rendabex_draw = 2131233882;
        rendabex_lose = 2131233915;
        rendabex_win = 2131233921;
        profile_chat_ico = 2131233943;
        shap_sey_hi_moji_left_bg = 2131234145;
        shap_sey_hi_moji_right_bg = 2131234146;
        shape_canel_pay_bg = 2131234153;
        shape_item_dynamic_back_bg = 2131234169;
        // The last six assignments are for the blank finals declared in the middle of the list:
        // topic_colse_icon, unfollowing_icon, uplive_details_text_backgroud, vid_icon_topic,
        // video_dynamic_bg and white_shape_radius_10. They are not part of the back_black group.
        // Each value fills the one gap between its declared neighbours, from 2131234639 up to
        // 2131234790. Adding another blank final means adding its assignment here as well.
        topic_colse_icon = 2131234639;
        unfollowing_icon = 2131234675;
        uplive_details_text_backgroud = 2131234685;
        vid_icon_topic = 2131234707;
        video_dynamic_bg = 2131234724;
        video_shot_default = 2131234742;
        white_shape_radius_10 = 2131234790;
    }


    /**
     * The private constructor stops instances from being created. Every member is static, so
     * callers only ever read the fields through the class name.
     */
    private R$drawable() {
    }
}

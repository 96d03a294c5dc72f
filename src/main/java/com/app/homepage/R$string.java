package com.app.homepage;

/**
 * Holds one int identifier per named string. All members are static, so callers write
 * R$string.name. The fields come in two kinds: blank finals assigned in the static block below,
 * and constants with an initializer on their own declaration line. The kind decides how a changed
 * value reaches other classes, so keep each field in its current kind unless every class that
 * references it is rebuilt as well.
 */
public final class R$string {
    /**
     * The private constructor prevents instances, which would carry no state since every member is
     * static. Subclassing is already blocked by final on the class.
     */
    private R$string() {
    }

    static {
        // This block runs once, when the class is first initialized. It must assign every blank
        // final declared below exactly once; leaving one out or assigning one twice does not
        // compile. None of these statements reads another field, so their order does not matter.
        // Other classes read these values at run time, so a new number here takes effect without
        // recompiling them.
        area_arabic = 2131886358;
        area_japanese = 2131886359;
        area_taiwan = 2131886360;
        area_the_united_states = 2131886361;
        audio_tab_title = 2131886390;
        bag_goods_discount_tip = 2131886418;
        collapse = 2131887198;
        dynamic_comment_too_long = 2131887524;
        dynamic_content_remove = 2131887526;
        dynamic_deleted = 2131887529;
        dynamic_home_emoji = 2131887531;
        dynamic_is_delete = 2131887534;
        dynamic_like_tab_name = 2131887535;
        dynamic_more_content = 2131887536;
        dynamic_no_commments = 2131887537;
        dynamic_no_likes_yet = 2131887538;
        dynamic_no_yet = 2131887540;
        failed_to_load = 2131887713;
        feature_toggle_area = 2131887895;
        followed_broadcasts = 2131887997;
        forbid_state = 2131888034;
        game_type_gold_game = 2131888112;
        game_type_hot_game = 2131888113;
        gift_no_souch_money = 2131888167;
        home_follow_empty_tip = 2131888484;
        home_nearby_banner_say_hi = 2131888488;
        home_nearby_tab_live = 2131888494;
        home_nearby_tab_user = 2131888495;
        home_nearby_user_chat = 2131888497;
        home_tab_title_game = 2131888507;
        home_title_feature_str = 2131888509;
        home_title_follow_str = 2131888510;
        home_title_girl_str = 2131888511;
        home_title_nearby_str = 2131888512;
        home_title_new_str = 2131888513;
        home_title_world_str = 2131888514;
        label_sub_name_all = 2131888720;
        label_sub_name_new = 2131888721;
        letter_group_live_activity = 2131888993;
        live_game_video_playing_new = 2131889217;
        live_not_user = 2131889255;
        live_recommonded = 2131889287;
        maket_goods_buy_fail = 2131889595;
        maket_goods_buy_success = 2131889596;
        market = 2131889608;
        market_goods_number_day = 2131889622;
        market_goods_send = 2131889624;
        mine_other_dynamic_post = 2131889752;
        moment = 2131889759;
        my_followers = 2131889847;
        my_following = 2131889848;
        nearby_header_location_unknown = 2131889881;
        nearby_location_str = 2131889882;
        new_comer_nick_hi = 2131889906;
        new_comer_receive_success = 2131889907;
        notice_no_dynamic = 2131890171;
        notification = 2131890189;
        on_click_often = 2131890219;
        pk_live_punish_type = 2131890506;
        rendabex_host_dialog_title = 2131890581;
        post_publish_success = 2131890717;
        reply_to_username = 2131891141;
        say_something = 2131891277;
        search_no_result = 2131891303;
        social_tab_title = 2131891852;
        social_tab_title_pk_2 = 2131891853;
        social_title = 2131891854;
        social_title_item_beam = 2131891855;
        social_title_item_pk = 2131891856;
        social_title_item_playground = 2131891857;
        social_title_party = 2131891858;
        switch_toggle_country_failed = 2131891935;
        tips_connection_error = 2131892103;
        topic_feed_count = 2131892206;
        topic_follow_topic = 2131892211;
        topic_list_title = 2131892213;
        topic_search_title = 2131892215;
        topic_view_count = 2131892220;
        user_list_live_status = 2131892441;
        video_list_end_no_more = 2131892522;
        view_all_replies = 2131892535;
        view_more_replies = 2131892540;
        world_around = 2131892680;
        world_global_title = 2131892688;
        world_leaderboard = 2131892691;
        // world_tws is the last assignment and the highest value set here (2131892699). The next
        // constant in name order, worldmsg_broadcast, continues at 2131892700.
        world_tws = 2131892699;
    }

    /**
     * These declarations have no initializer, so they are blank finals rather than compile-time
     * constants. A reference from another class reads the field itself and triggers initialization
     * of this class first. They cannot appear as switch case labels or annotation element values,
     * because both require a constant expression.
     */
    public static final int area_arabic;
    public static final int area_japanese;
    public static final int area_taiwan;
    public static final int area_the_united_states;
    public static final int audio_tab_title;
    public static final int bag_goods_discount_tip;
    public static final int collapse;
    public static final int dynamic_comment_too_long;
    public static final int dynamic_content_remove;
    public static final int dynamic_deleted;
    public static final int dynamic_home_emoji;
    public static final int dynamic_is_delete;
    public static final int dynamic_like_tab_name;
    public static final int dynamic_more_content;
    public static final int dynamic_no_commments;
    public static final int dynamic_no_likes_yet;
    public static final int dynamic_no_yet;
    public static final int failed_to_load;
    public static final int feature_toggle_area;
    public static final int followed_broadcasts;
    public static final int forbid_state;
    public static final int game_type_gold_game;
    public static final int game_type_hot_game;
    public static final int gift_no_souch_money;
    public static final int home_follow_empty_tip;
    public static final int home_nearby_banner_say_hi;
    public static final int home_nearby_tab_live;
    public static final int home_nearby_tab_user;
    public static final int home_nearby_user_chat;
    public static final int home_tab_title_game;
    public static final int home_title_feature_str;
    public static final int home_title_follow_str;
    public static final int home_title_girl_str;
    public static final int home_title_nearby_str;
    public static final int home_title_new_str;
    public static final int home_title_world_str;
    public static final int label_sub_name_all;
    public static final int label_sub_name_new;
    public static final int letter_group_live_activity;
    public static final int live_game_video_playing_new;
    public static final int live_not_user;
    public static final int live_recommonded;
    public static final int maket_goods_buy_fail;
    public static final int maket_goods_buy_success;
    public static final int market;
    public static final int market_goods_number_day;
    public static final int market_goods_send;
    public static final int mine_other_dynamic_post;
    public static final int moment;
    public static final int my_followers;
    public static final int my_following;
    public static final int nearby_header_location_unknown;
    public static final int nearby_location_str;
    public static final int new_comer_nick_hi;
    public static final int new_comer_receive_success;
    public static final int notice_no_dynamic;
    public static final int notification;
    public static final int on_click_often;
    public static final int pk_live_punish_type;
    public static final int rendabex_host_dialog_title;
    public static final int post_publish_success;
    public static final int reply_to_username;
    public static final int say_something;
    public static final int search_no_result;
    public static final int social_tab_title;
    public static final int social_tab_title_pk_2;
    public static final int social_title;
    public static final int social_title_item_beam;
    public static final int social_title_item_pk;
    public static final int social_title_item_playground;
    public static final int social_title_party;
    public static final int switch_toggle_country_failed;
    public static final int tips_connection_error;
    public static final int topic_feed_count;
    public static final int topic_follow_topic;
    public static final int topic_list_title;
    public static final int topic_search_title;
    public static final int topic_view_count;
    /**
     * From here on, fields declared with an initializer are constant variables. The compiler
     * copies their values into every class that references them. Changing a number here leaves the
     * old value in any class that is not recompiled, and reading one of these fields does not run
     * the static block. Unlike the blank finals, they can be used as case labels.
     */
    public static final int upgrade_letter_chat_item_create_guild = 2131892340;
    public static final int upgrade_level_2_content_tip_text = 2131892341;
    public static final int upgrade_level_2_subtitle_text = 2131892342;
    public static final int upgrade_level_2_title_text = 2131892343;
    public static final int upgrade_level_3_content_tip_text = 2131892344;
    public static final int upgrade_level_3_subtitle_text = 2131892345;
    public static final int upgrade_level_3_title_text = 2131892346;
    public static final int upgrade_level_confirm_level_2 = 2131892347;
    public static final int upgrade_level_confirm_level_3 = 2131892348;
    public static final int upgrade_level_diamond_text = 2131892349;
    public static final int upgrade_level_gift_text = 2131892350;
    public static final int upgrade_level_withdraw_text = 2131892351;
    public static final int upgrade_name_your_kingdom = 2131892354;
    public static final int upgrade_not_enough_coins = 2131892355;
    public static final int upgrade_only_1_kingdom = 2131892356;
    public static final int upgrade_set_fam_main = 2131892362;
    public static final int upgrade_switch_crest = 2131892364;
    public static final int upgrade_words_consored = 2131892369;
    public static final int upgraded_kingdom = 2131892370;
    public static final int upgradge_banner_tips = 2131892371;
    public static final int upgradge_gift_level = 2131892372;
    public static final int upgradge_gift_maxlevel = 2131892373;
    public static final int upgradge_send_gift_message = 2131892374;
    public static final int upgradge_send_gift_up_message = 2131892375;
    public static final int upgradge_send_gift_up_message_host = 2131892376;
    public static final int uplive_audience_quality_bad = 2131892377;
    public static final int uplive_bottom_invite = 2131892378;
    public static final int uplive_detail_prepare_add_title = 2131892379;
    public static final int uplive_detail_status_normal = 2131892380;
    public static final int uplive_detail_status_not = 2131892381;
    public static final int uplive_detail_status_obtained = 2131892382;
    public static final int uplive_detail_status_obtained_reason = 2131892383;
    public static final int uplive_detail_status_obtained_text = 2131892384;
    public static final int uplive_detail_traffic_sourc_tag_featured = 2131892385;
    public static final int uplive_detail_traffic_sourc_tag_follow = 2131892386;
    public static final int uplive_detail_traffic_sourc_tag_nearby = 2131892387;
    public static final int uplive_detail_traffic_sourc_tag_new = 2131892388;
    public static final int uplive_detail_traffic_source_text = 2131892389;
    public static final int uplive_end_desc_error_deleted = 2131892390;
    public static final int uplive_message_card_of_help_broadcaster_tasks = 2131892395;
    public static final int uplive_pet_tips_of_help_broadcaster_tasks = 2131892396;
    public static final int uplive_prepare_add_title = 2131892397;
    public static final int uplive_prepare_audio_start_err = 2131892398;
    public static final int uplive_prepare_location_closed = 2131892399;
    public static final int uplive_prepare_location_no_permission = 2131892400;
    public static final int uplive_prepare_mode_audio_live = 2131892401;
    public static final int uplive_prepare_mode_goldgame_live = 2131892402;
    public static final int uplive_prepare_mode_single_live = 2131892403;
    public static final int uplive_quality_bad_live = 2131892406;
    public static final int uplive_quality_batter_live = 2131892408;
    public static final int uplive_re_contect = 2131892409;
    public static final int uplive_re_contect_timeout = 2131892410;
    public static final int uplive_share_tip = 2131892411;
    public static final int uplive_status_no_pass_tip_text = 2131892412;
    public static final int uplive_status_obtained_confirm = 2131892413;
    public static final int uplive_status_obtained_confirm_learn_more = 2131892414;
    public static final int uplive_warning = 2131892419;
    public static final int uplivedetails_funs = 2131892420;
    public static final int uplivedetails_gifternum = 2131892421;
    public static final int uplivedetails_priase = 2131892422;
    public static final int uplivedetails_star = 2131892423;
    public static final int upload_capture = 2131892425;
    public static final int upload_cover_confirm = 2131892426;
    public static final int upload_cover_negative = 2131892427;
    public static final int upload_cover_tip = 2131892428;
    public static final int upload_failed = 2131892429;
    public static final int upload_photo = 2131892430;
    public static final int upload_video = 2131892432;
    public static final int use_error_sdktype = 2131892435;
    public static final int use_invite_code = 2131892436;
    public static final int user_id = 2131892439;
    /**
     * user_list_live_status has no initializer even though it sits among constants. The static
     * block sets it to 2131892441, between user_id (2131892439) and user_name (2131892442). Adding
     * an initializer here while keeping that assignment would assign a final field twice, which
     * does not compile. Changing its kind means editing both places together.
     */
    public static final int user_list_live_status;
    public static final int user_name = 2131892442;
    public static final int user_name_tip = 2131892444;
    public static final int user_no_kingdom = 2131892445;
    public static final int user_sign_sensitive = 2131892446;
    public static final int user_video_privileges_level = 2131892447;
    public static final int users_you_have_not_follow = 2131892448;
    public static final int vcall_anchor_cancel_invite = 2131892449;
    public static final int vcall_anchor_hangup = 2131892450;
    public static final int vcall_anchor_laggy = 2131892451;
    public static final int vcall_audience_accept_guide = 2131892454;
    public static final int vcall_audience_applied_button = 2131892455;
    public static final int vcall_audience_applied_guide = 2131892456;
    public static final int vcall_audience_apply_button = 2131892457;
    public static final int vcall_audience_apply_cancelled_anchor_disabled = 2131892458;
    public static final int vcall_audience_apply_cancelled_timeout = 2131892459;
    public static final int vcall_audience_apply_guide = 2131892460;
    public static final int vcall_audience_invited = 2131892461;
    public static final int vcall_button_intro = 2131892462;
    public static final int vcall_button_intro_one_more = 2131892463;
    public static final int vcall_connect_failed = 2131892464;
    public static final int vcall_forbid_live = 2131892465;
    public static final int vcall_goldgame_audience_apply_guide = 2131892466;
    public static final int vcall_hangup_confirm = 2131892467;
    public static final int vcall_hint = 2131892468;
    public static final int vcall_host_hint_dialog_button_cancel = 2131892469;
    public static final int vcall_host_hint_dialog_button_try = 2131892470;
    public static final int vcall_host_hint_dialog_coning = 2131892471;
    public static final int vcall_host_hint_dialog_declined = 2131892472;
    public static final int vcall_host_hint_dialog_no_answer = 2131892473;
    public static final int vcall_host_hint_toast_already_vcall = 2131892475;
    public static final int vcall_host_list_dialog_cancel = 2131892476;
    public static final int vcall_host_list_dialog_no_data = 2131892477;
    public static final int vcall_host_list_dialog_search = 2131892478;
    public static final int vcall_host_list_dialog_switch_msg = 2131892479;
    public static final int vcall_invite_empty = 2131892481;
    public static final int vcall_list_button_inv = 2131892482;
    public static final int vcall_list_button_pre = 2131892483;
    public static final int vcall_unable = 2131892484;
    public static final int vcalling_applyed = 2131892485;
    public static final int vcalling_check = 2131892486;
    public static final int verification_code_error = 2131892489;
    public static final int verified_already = 2131892492;
    public static final int verify = 2131892493;
    public static final int verify_email = 2131892494;
    public static final int verify_email_hint_new = 2131892496;
    public static final int verify_hint = 2131892497;
    public static final int verify_hint_for_us = 2131892498;
    public static final int verify_identifying_code_error = 2131892500;
    public static final int verify_identifying_code_tip = 2131892501;
    public static final int verify_time_i_know = 2131892503;
    public static final int verify_time_tip = 2131892504;
    public static final int vid_saved = 2131892505;
    public static final int vid_saved_fail = 2131892506;
    public static final int vid_title = 2131892507;
    public static final int video = 2131892518;
    public static final int video_end_block_desp = 2131892519;
    public static final int video_end_room_block_desp = 2131892520;
    public static final int video_list_end_loading = 2131892521;
    /**
     * video_list_end_no_more gets 2131892522 from the static block, between video_list_end_loading
     * (2131892521) and video_live_flag (2131892523). As a blank final, it is not inlined into
     * callers the way its neighbours are.
     */
    public static final int video_list_end_no_more;
    public static final int video_live_flag = 2131892523;
    public static final int video_nearby_on_result = 2131892524;
    public static final int video_new_on_result = 2131892525;
    public static final int video_replay_flag = 2131892526;
    public static final int video_share = 2131892527;
    public static final int video_share_coins = 2131892529;
    public static final int video_short_upload_fail = 2131892531;
    public static final int video_size_limit = 2131892532;
    public static final int video_title = 2131892533;
    public static final int view = 2131892534;
    /**
     * view_all_replies is set to 2131892535 in the static block, one above view (2131892534) and
     * one below view_click (2131892536).
     */
    public static final int view_all_replies;
    public static final int view_click = 2131892536;
    public static final int view_h5_url_link = 2131892537;
    public static final int view_her_page = 2131892538;
    public static final int view_his_page = 2131892539;
    /**
     * view_more_replies is set to 2131892540 in the static block, just after view_his_page
     * (2131892539) and before vip_1000_gold_down (2131892542).
     */
    public static final int view_more_replies;
    public static final int vip_1000_gold_down = 2131892542;
    public static final int vip_1000_gold_up = 2131892543;
    public static final int vip_Daily_to_collect_COINS_down = 2131892544;
    public static final int vip_Daily_to_collect_COINS_up = 2131892545;
    public static final int vip_Exclusive_VIP_badge_down = 2131892546;
    public static final int vip_Exclusive_VIP_badge_up = 2131892547;
    public static final int vip_Exclusive_VIP_enter_down = 2131892548;
    public static final int vip_Exclusive_VIP_enter_up = 2131892549;
    public static final int vip_Exclusive_VIP_record_down = 2131892550;
    public static final int vip_Exclusive_VIP_record_up = 2131892551;
    public static final int vip_Exclusive_fly_screen_subtitles_down = 2131892552;
    public static final int vip_Exclusive_fly_screen_subtitles_up = 2131892553;
    public static final int vip_The_exclusive_gift_down = 2131892554;
    public static final int vip_The_exclusive_gift_up = 2131892555;
    public static final int vip_get_1000_dialog_congratulation = 2131892558;
    public static final int vip_get_1000_dialog_des1 = 2131892559;
    public static final int vip_get_1000_dialog_des2 = 2131892560;
    public static final int vip_get_daily_rewards = 2131892561;
    public static final int vip_gift_tip = 2131892562;
    public static final int vip_has_opend = 2131892563;
    public static final int vip_have_received_button = 2131892564;
    public static final int vip_item_title = 2131892565;
    public static final int vip_level_tag = 2131892566;
    public static final int vip_live_me_vip = 2131892567;
    public static final int vip_me = 2131892568;
    public static final int vip_next_subscribe = 2131892569;
    public static final int vip_not_support = 2131892570;
    public static final int vip_on_sale = 2131892571;
    public static final int vip_out_of_date_des = 2131892572;
    public static final int vip_pop_content = 2131892573;
    public static final int vip_pop_learn = 2131892574;
    public static final int vip_pop_open = 2131892575;
    public static final int vip_pop_sale = 2131892576;
    public static final int vip_receive_button = 2131892577;
    public static final int vip_required = 2131892578;
    public static final int vip_reseller_tip = 2131892579;
    public static final int vip_service = 2131892580;
    public static final int vip_service_connect = 2131892581;
    public static final int vip_service_connect_tip = 2131892582;
    public static final int vip_service_continue = 2131892583;
    public static final int vip_service_err1 = 2131892584;
    public static final int vip_service_err2 = 2131892585;
    public static final int vip_service_err3 = 2131892586;
    public static final int vip_service_exclusive = 2131892587;
    public static final int vip_service_other = 2131892588;
    public static final int vip_service_title = 2131892589;
    public static final int vip_service_title2 = 2131892590;
    public static final int vip_subscribe = 2131892591;
    public static final int visitor_cant_receive_gift = 2131892592;
    public static final int visitor_login_fast = 2131892593;
    public static final int visitor_login_wrong_pwd = 2131892594;
    public static final int visitor_password = 2131892595;
    public static final int visitor_password_bottom = 2131892596;
    public static final int visitor_password_change = 2131892597;
    public static final int visitor_password_copy = 2131892598;
    public static final int vk = 2131892599;
    public static final int voice_rank_send_ticket = 2131892618;
    public static final int voice_star_join = 2131892619;
    public static final int voice_star_listen = 2131892620;
    public static final int voice_vote_in_voice_host = 2131892622;
    public static final int voice_vote_in_voice_other = 2131892623;
    public static final int voice_vote_not_in_voice_other = 2131892624;
    public static final int voice_vote_ticket_gift_msg = 2131892627;
    public static final int voice_vote_ticket_msg = 2131892631;
    public static final int waiting = 2131892637;
    public static final int wallet_copy = 2131892639;
    public static final int wallet_introduce = 2131892640;
    public static final int wallet_list_title = 2131892641;
    public static final int wallet_move = 2131892642;
    public static final int wallet_qr_code = 2131892643;
    public static final int wallet_qrcode_title = 2131892644;
    public static final int watch_alert = 2131892647;
    public static final int watch_broadcasts = 2131892648;
    public static final int watch_end_desc_error_crowded = 2131892651;
    public static final int watch_end_desc_error_deleted = 2131892652;
    public static final int watch_new_broadcast_message_tip = 2131892653;
    public static final int watch_new_broadcaster_default_text = 2131892654;
    public static final int watch_stop_confirm_msg = 2131892655;
    public static final int watchlive_message_card_of_help_broadcaster_tasks = 2131892657;
    public static final int watchlive_pet_tips_of_help_broadcaster_tasks = 2131892658;
    public static final int wechat = 2131892659;
    public static final int wednes = 2131892660;
    public static final int welcome_to = 2131892661;
    public static final int whatsapp = 2131892663;
    public static final int whisper = 2131892664;
    public static final int whisper_nonsupport_hint = 2131892665;
    public static final int wish_all_gift = 2131892666;
    public static final int wish_list_achived = 2131892667;
    public static final int wish_list_edit = 2131892668;
    public static final int wish_list_fold_name = 2131892669;
    public static final int wish_list_name = 2131892670;
    public static final int wish_uplive_reminder = 2131892671;
    public static final int withdraw_5 = 2131892676;
    /**
     * world_around is set to 2131892680 in the static block and leads the world_ group in value.
     * world_blank_desc follows at 2131892681.
     */
    public static final int world_around;
    public static final int world_blank_desc = 2131892681;
    public static final int world_blank_jump = 2131892682;
    public static final int world_board_diamond = 2131892683;
    public static final int world_board_diamond_personal = 2131892684;
    public static final int world_board_gifter = 2131892685;
    public static final int world_board_recharge = 2131892686;
    public static final int world_country_badge_hot = 2131892687;
    /**
     * world_global_title gets 2131892688 from the static block, between world_country_badge_hot
     * (2131892687) and world_last_rank_desc (2131892689). It cannot serve as a case label, while
     * both neighbours can.
     */
    public static final int world_global_title;
    public static final int world_last_rank_desc = 2131892689;
    public static final int world_last_rank_title = 2131892690;
    /**
     * world_leaderboard gets 2131892691 from the static block, between world_last_rank_title
     * (2131892690) and world_rank_day (2131892692).
     */
    public static final int world_leaderboard;
    public static final int world_rank_day = 2131892692;
    public static final int world_rank_month = 2131892693;
    public static final int world_rank_title = 2131892694;
    public static final int world_rank_total = 2131892695;
    public static final int world_rank_week = 2131892696;
    public static final int world_select_dialog_title = 2131892697;
    public static final int world_select_popu = 2131892698;
    /**
     * world_tws is the last blank final in name order. Any field added after it without an
     * initializer needs its own assignment in the static block, or the class will not compile.
     */
    public static final int world_tws;
    public static final int worldmsg_broadcast = 2131892700;
    public static final int worldmsg_hint = 2131892701;
    public static final int wrong_email = 2131892702;
    public static final int yes = 2131892704;
    public static final int yesterday = 2131892705;
    public static final int you = 2131892706;
    public static final int you_approve_someone_become_group_member = 2131892707;
    public static final int you_are_refused_become_group_member = 2131892708;
    public static final int you_assign_group_admin = 2131892709;
    public static final int you_become_group_admin = 2131892710;
    public static final int you_become_group_member = 2131892711;
    public static final int you_cancel_group_admin = 2131892712;
    public static final int you_dynamic_empty = 2131892713;
    public static final int you_have_a_new_greeting = 2131892714;
    public static final int you_have_a_new_message = 2131892715;
    public static final int you_have_got_fam_message = 2131892716;
    public static final int you_have_got_kingdom_message = 2131892717;
    public static final int you_invite_someone_success = 2131892718;
    public static final int you_reject_someone_become_group_member = 2131892719;
    public static final int you_unassign_group_admin = 2131892720;
    public static final int you_were_mentioned = 2131892721;
    public static final int your_coins = 2131892723;
    public static final int your_fam_created = 2131892724;
    public static final int zhubo_invite_you = 2131892726;
}

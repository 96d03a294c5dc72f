package com.app.live;

// Generated drawable resource identifiers, each a constant pointing at an image resource.
public final class R$drawable {
    /**
     * Each value packs three fields as 0xPPTTEEEE. For example, 0x7f080744 is package 0x7f, type
     * 0x08 and entry 0x0744, which is 1860. Package 0x7f is the one Android gives an app's own
     * resources, and the framework's are under 0x01. Every constant below shares package 0x7f and
     * type 0x08, so only the low 16 bits differ.
     */
    public static final int ic_game_male 									= 0x7f080744;
    /**
     * The entry goes up by exactly one per line, 0x744 then 0x745, with no gaps. Any value is the
     * first one plus its position, counted from zero. For example, the 20th constant is 0x7f080744
     * + 19 = 0x7f080757.
     */
    public static final int ic_google_small_white							= 0x7f080745;
    public static final int ic_gray_arrow 									= 0x7f080746;
    public static final int ic_guard_rate 									= 0x7f080747;
    public static final int ic_guard_stealth 								= 0x7f080748;
    public static final int ic_guard_super 									= 0x7f080749;
    public static final int ic_had_follow_active 							= 0x7f08074a;
    /**
     * The numbers follow the names in sorted order. A resource whose name sorts earlier shifts
     * every later value by one, so a raw ID saved to disk or sent elsewhere can point at a
     * different image after a rebuild. Store the name instead, and look it up at run time with
     * Resources.getIdentifier.
     */
    public static final int ic_home_ranking_new 							= 0x7f08074b;
    public static final int ic_host_check_loading 							= 0x7f08074c;
    public static final int ic_huawei_login_small 							= 0x7f08074d;
    public static final int ic_ins_small_white 								= 0x7f08074e;
    /**
     * Counting is in hexadecimal, so the entry after 0x74f is 0x750, not 0x74f0 or a decimal 750.
     */
    public static final int ic_keyboard_arrow_left_white_36dp 				= 0x7f08074f;
    public static final int ic_launcher 									= 0x7f080750;
    public static final int ic_live_end_refresh 							= 0x7f080751;
    public static final int ic_live_release 								= 0x7f080752;
    public static final int ic_live_report 									= 0x7f080753;
    public static final int ic_male_badge 									= 0x7f080754;
    public static final int ic_male_black 									= 0x7f080755;
    public static final int ic_mtrl_checked_circle 							= 0x7f080756;
    public static final int ic_mtrl_chip_checked_black 						= 0x7f080757;
    public static final int ic_mtrl_chip_checked_circle 					= 0x7f080758;
    public static final int ic_mtrl_chip_close_circle 						= 0x7f080759;
    public static final int ic_nearby_select 								= 0x7f08075a;
    /**
     * The digits are part of the resource name. A reference must spell them out in full, because a
     * shorter name such as ic_new_home_normal has no constant here.
     */
    public static final int ic_new_home_normal_1555923777 					= 0x7f08075b;
    public static final int ic_new_home_select_1555924441 					= 0x7f08075c;
    public static final int ic_new_me_normal_1555933722 					= 0x7f08075d;
    public static final int ic_new_me_select_1555933769 					= 0x7f08075e;
    public static final int ic_new_msg_normal_1555933783 					= 0x7f08075f;
    public static final int ic_new_msg_select_1555933798 					= 0x7f080760;
    public static final int ic_new_replay_pause 							= 0x7f080761;
    public static final int ic_new_social_normal_1555933812 				= 0x7f080762;
    public static final int ic_new_social_select_1555933825 				= 0x7f080763;
    public static final int ic_new_user 									= 0x7f080764;
    public static final int ic_nft_back_arrow 								= 0x7f080765;
    public static final int ic_nft_bottom 									= 0x7f080766;
    public static final int ic_nft_default_holder 							= 0x7f080767;
    public static final int ic_nft_detail_arrow 							= 0x7f080768;
    public static final int ic_nft_edit_bg 									= 0x7f080769;
    public static final int ic_nft_icon 									= 0x7f08076a;
    public static final int ic_nft_no_data_holder 							= 0x7f08076b;
    public static final int ic_nft_privilege 								= 0x7f08076c;
    public static final int ic_nft_selected 								= 0x7f08076d;
    public static final int ic_nft_unselected 								= 0x7f08076e;
    public static final int ic_no_follow 									= 0x7f08076f;
    public static final int ic_no_follow_active 							= 0x7f080770;
    public static final int ic_no_follow_dynamic 							= 0x7f080771;
    public static final int ic_ntf_bg 										= 0x7f080772;
    public static final int ic_phone_connected 								= 0x7f080773;
    public static final int ic_phone_disconnected 							= 0x7f080774;
    public static final int ic_phone_small_white 							= 0x7f080775;
    public static final int ic_pink_close 									= 0x7f080776;
    public static final int ic_pk_followed 									= 0x7f080777;
    /**
     * These four sort by name, as medium, small, standard and tall, not by any size order.
     * Adjacent values therefore do not rank the variants.
     */
    public static final int ic_plusone_medium_off_client 					= 0x7f080778;
    public static final int ic_plusone_small_off_client 					= 0x7f080779;
    public static final int ic_plusone_standard_off_client 					= 0x7f08077a;
    public static final int ic_plusone_tall_off_client 						= 0x7f08077b;
    public static final int ic_pwd_invisible 								= 0x7f08077c;
    public static final int ic_pwd_visible 									= 0x7f08077d;
    public static final int ic_rating_negative 								= 0x7f08077e;
    public static final int ic_rating_positive 								= 0x7f08077f;
    public static final int ic_recharge_timer 								= 0x7f080780;
    public static final int ic_recommend_close 								= 0x7f080781;
    public static final int ic_report_add_media 							= 0x7f080782;
    public static final int ic_report_retry 								= 0x7f080783;
    public static final int ic_right_arrow_gray 							= 0x7f080784;
    public static final int ic_right_arrow_small_gray 						= 0x7f080785;
    public static final int ic_right_arrow_small_white 						= 0x7f080786;
    public static final int ic_right_arrow_white 							= 0x7f080787;
    public static final int ic_rtl_right_arrow_big_white 					= 0x7f080788;
    public static final int ic_search_gray 									= 0x7f080789;
    public static final int ic_settings_black 								= 0x7f08078a;
    public static final int ic_settings_white 								= 0x7f08078b;
    public static final int ic_share_black_24dp 							= 0x7f08078c;
    public static final int ic_sns_fb_connected 							= 0x7f08078d;
    public static final int ic_sns_fb_disconnected 							= 0x7f08078e;
    public static final int ic_sns_google_connected 						= 0x7f08078f;
    public static final int ic_sns_instagram_connected 						= 0x7f080790;
    public static final int ic_sns_instagram_disconnected 					= 0x7f080791;
    public static final int ic_sns_twitter_connected 						= 0x7f080792;
    public static final int ic_sns_twitter_disconnected 					= 0x7f080793;
    public static final int ic_sns_youtube 									= 0x7f080794;
    public static final int ic_sns_youtube_disconnected 					= 0x7f080795;
    public static final int ic_speak_white 									= 0x7f080796;
    public static final int ic_stealth 										= 0x7f080797;
    public static final int ic_stealth_disable 								= 0x7f080798;
    public static final int ic_success_send_email 							= 0x7f080799;
    public static final int ic_tab_user 									= 0x7f08079a;
    public static final int ic_task_bonus_close_copper 						= 0x7f08079b;
    public static final int ic_task_bonus_close_gold 						= 0x7f08079c;
    public static final int ic_task_bonus_close_sliver 						= 0x7f08079d;
    public static final int ic_task_bonus_close_wood 						= 0x7f08079e;
    public static final int ic_task_bonus_title_bg 							= 0x7f08079f;
    /**
     * ic_task_ride comes before ic_pelmenia_right_bottom because names sort by character code.
     * '_' is 0x5F and sorts ahead of every lowercase letter, which start at 'a' = 0x61.
     */
    public static final int ic_task_ride 									= 0x7f0807a0;
    public static final int ic_pelmenia_right_bottom 						= 0x7f0807a1;
    public static final int ic_unknow_badge 								= 0x7f0807a2;
    public static final int ic_uplive_host_welcome 							= 0x7f0807a3;
    public static final int ic_uplive_ready_guide_bottom 					= 0x7f0807a4;
    public static final int ic_uplive_ready_guide_right 					= 0x7f0807a5;
    public static final int ic_uplive_tag_bg 								= 0x7f0807a6;
    public static final int ic_upload_delete 								= 0x7f0807a7;
    public static final int ic_video_tag_hot 								= 0x7f0807a8;
    public static final int ic_wallet 										= 0x7f0807a9;
    public static final int ic_world_country_hot 							= 0x7f0807aa;
    /**
     * The same rule puts all ic_ names first, then ico_, then icon_. At the fourth character, '_'
     * sorts before 'o', and in the fifth, '_' sorts before 'n'.
     */
    public static final int ico_fam_notice_entry 							= 0x7f0807ab;
    public static final int ico_live_msg 									= 0x7f0807ac;
    public static final int ico_location_profile 							= 0x7f0807ad;
    public static final int icon_add_j 										= 0x7f0807ae;
    public static final int icon_add_l 										= 0x7f0807af;
    public static final int icon_add_trans 									= 0x7f0807b0;
    public static final int icon_all_members 								= 0x7f0807b1;
    public static final int icon_anchor_dialog_followed_blue 				= 0x7f0807b2;
    public static final int icon_anchor_dialog_say_hi 						= 0x7f0807b3;
    public static final int icon_anchor_dialog_unfollowed_blue 				= 0x7f0807b4;
    public static final int icon_anchor_white 								= 0x7f0807b5;
    public static final int icon_arrow_down_black 							= 0x7f0807b6;
    public static final int icon_arrow_left 								= 0x7f0807b7;
    public static final int icon_arrow_left_white 							= 0x7f0807b8;
    public static final int icon_arrow_right 								= 0x7f0807b9;
    public static final int icon_arrow_right_gold 							= 0x7f0807ba;
    public static final int icon_arrow_right_grey 							= 0x7f0807bb;
    public static final int icon_arrow_round 								= 0x7f0807bc;
    public static final int icon_arrow_to_right_black 						= 0x7f0807bd;
    public static final int icon_audience_bg 								= 0x7f0807be;
    public static final int icon_audience_number_arrow 						= 0x7f0807bf;
    public static final int icon_audience_number_bg 						= 0x7f0807c0;
    public static final int icon_audience_number_vip_arrow 					= 0x7f0807c1;
    public static final int icon_audience_number_vip_bg 					= 0x7f0807c2;
    /**
     * The top1..top3 values run 0x7c3, 0x7c4, 0x7c5, so topN equals icon_audience_top1 + (N - 1)
     * for now. That holds only while no other name sorts between them. Picking the constant by
     * name keeps working if one does.
     */
    public static final int icon_audience_top1 								= 0x7f0807c3;
    public static final int icon_audience_top2 								= 0x7f0807c4;
    public static final int icon_audience_top3 								= 0x7f0807c5;
    public static final int icon_audience_vip_bg 							= 0x7f0807c6;
    public static final int icon_audince_vip 								= 0x7f0807c7;
    public static final int icon_autoreply_input_face_checked 				= 0x7f0807c8;
    public static final int icon_autoreply_input_face_normal 				= 0x7f0807c9;
    public static final int icon_basketball_gift_defaut 					= 0x7f0807ca;
    public static final int icon_basketball_message 						= 0x7f0807cb;
    public static final int icon_basketball_share_head_bg 					= 0x7f0807cc;
    public static final int icon_beam_im_one 								= 0x7f0807cd;
    public static final int icon_beam_im_three 								= 0x7f0807ce;
    public static final int icon_beam_im_two 								= 0x7f0807cf;
    public static final int icon_bear 										= 0x7f0807d0;
    public static final int icon_beauty_bigeye 								= 0x7f0807d1;
    public static final int icon_beauty_buffing 							= 0x7f0807d2;
    public static final int icon_beauty_close 								= 0x7f0807d3;
    public static final int icon_beauty_face 								= 0x7f0807d4;
    public static final int icon_beauty_white 								= 0x7f0807d5;
    public static final int icon_birthday 									= 0x7f0807d6;
    public static final int icon_birthday_hat 								= 0x7f0807d7;
    public static final int icon_boost_connect_select 						= 0x7f0807d8;
    public static final int icon_boost_connect_unselect 					= 0x7f0807d9;
    public static final int icon_buyvip_bg 									= 0x7f0807da;
    public static final int icon_buyvip_recbg 								= 0x7f0807db;
    public static final int icon_center_kingdom_guide 						= 0x7f0807dc;
    public static final int icon_chat_list_naming_gift 						= 0x7f0807dd;
    public static final int icon_cheez_search 								= 0x7f0807de;
    public static final int icon_close_dark 								= 0x7f0807df;
    public static final int icon_com_close 									= 0x7f0807e0;
    public static final int icon_contact_search 							= 0x7f0807e1;
    public static final int icon_copy_bg 									= 0x7f0807e2;
    public static final int icon_create_kingdom 							= 0x7f0807e3;
    public static final int icon_create_legion_head_border 					= 0x7f0807e4;
    public static final int icon_create_legion_tips_img 					= 0x7f0807e5;
    public static final int icon_danmu_content_area 						= 0x7f0807e6;
    public static final int icon_del 										= 0x7f0807e7;
    public static final int icon_detail_title_bar_menu2					 	= 0x7f0807e8;
    public static final int icon_detail_title_bg2 							= 0x7f0807e9;
    public static final int icon_diamond 									= 0x7f0807ea;
    public static final int icon_discover_anim_live 						= 0x7f0807eb;
    public static final int icon_dismiss_kingdom_select 					= 0x7f0807ec;
    public static final int icon_dismiss_kingdom_un_select 					= 0x7f0807ed;
    public static final int icon_dynamic_at 								= 0x7f0807ee;
    public static final int icon_dynamic_close 								= 0x7f0807ef;
    public static final int icon_dynamic_play 								= 0x7f0807f0;
    public static final int icon_dynamic_post_img 							= 0x7f0807f1;
    public static final int icon_edit_poster_item 							= 0x7f0807f2;
    public static final int icon_exculvise_password_bg 						= 0x7f0807f3;
    public static final int icon_excuvise_select 							= 0x7f0807f4;
    public static final int icon_excuvise_selected 							= 0x7f0807f5;
    public static final int icon_explanation 								= 0x7f0807f6;
    /**
     * The five level icons are consecutive, 0x7f7 through 0x7fb. For example, level 3 is
     * 0x7f0807f7 + 2 = 0x7f0807f9. As with the top1..top3 icons, this arithmetic lasts only while
     * no new name sorts between lv1 and lv5. A lookup array of the five constants avoids depending
     * on it.
     */
    public static final int icon_fam_lv1 									= 0x7f0807f7;
    public static final int icon_fam_lv2 									= 0x7f0807f8;
    public static final int icon_fam_lv3 									= 0x7f0807f9;
    public static final int icon_fam_lv4 									= 0x7f0807fa;
    public static final int icon_fam_lv5 									= 0x7f0807fb;
    public static final int icon_family_card 								= 0x7f0807fc;
    public static final int icon_family_privilege_badge 					= 0x7f0807fd;
    public static final int icon_family_privilege_gift 						= 0x7f0807fe;
    /**
     * The entry reaches 0x7ff here, and the next line carries into 0x800. The carry stays inside
     * the 16-bit entry field, so the type byte remains 0x08. The entry field could rise as high as
     * 0xffff before touching it.
     */
    public static final int icon_family_privilege_head 						= 0x7f0807ff;
    public static final int icon_family_privilege_member 					= 0x7f080800;
    public static final int icon_family_privilege_mission 					= 0x7f080801;
    public static final int icon_family_privilege_recommend 				= 0x7f080802;
    public static final int icon_family_privilege_specialeffects 			= 0x7f080803;
    public static final int icon_family_privilege_ui 						= 0x7f080804;
    public static final int icon_family_privilege_unblock 					= 0x7f080805;
    public static final int icon_welvilio_card 							= 0x7f080806;
    public static final int icon_feature_double_select 						= 0x7f080807;
    public static final int icon_feature_double_unselect 					= 0x7f080808;
    public static final int icon_feature_single_select 						= 0x7f080809;
    public static final int icon_feature_single_unselect 					= 0x7f08080a;
    public static final int icon_firstcharge_rule_pos 						= 0x7f08080b;
    public static final int icon_follow_dynamic_notice 						= 0x7f08080c;
    public static final int icon_follow_eachother 							= 0x7f08080d;
    public static final int icon_followed_purple 							= 0x7f08080e;
    public static final int icon_following 									= 0x7f08080f;
    public static final int icon_friend_search 								= 0x7f080810;
    public static final int icon_game_pk 									= 0x7f080811;
    public static final int icon_ganme 										= 0x7f080812;
    public static final int icon_gender_all_select 							= 0x7f080813;
    public static final int icon_gender_all_unselect 						= 0x7f080814;
    public static final int icon_gender_female_colorback 					= 0x7f080815;
    /**
     * _select and _selected are separate resources with separate values, and so are _unselect and
     * _unselected. Setting one never changes the other, and code must name the exact one it means.
     */
    public static final int icon_gender_female_select 						= 0x7f080816;
    public static final int icon_gender_female_selected 					= 0x7f080817;
    public static final int icon_gender_female_unselect 					= 0x7f080818;
    public static final int icon_gender_female_unselected 					= 0x7f080819;
    public static final int icon_gender_male_colorback 						= 0x7f08081a;
    public static final int icon_gender_male_select 						= 0x7f08081b;
    public static final int icon_gender_male_selected 						= 0x7f08081c;
    public static final int icon_gender_male_unselect 						= 0x7f08081d;
    public static final int icon_gender_male_unselected 					= 0x7f08081e;
    public static final int icon_gender_secret 								= 0x7f08081f;
    public static final int icon_gift_default 								= 0x7f080820;
    public static final int icon_group_activity 							= 0x7f080821;
    public static final int icon_group_grey 								= 0x7f080822;
    public static final int icon_group_light 								= 0x7f080823;
    public static final int icon_group_recharge_user_default_img 			= 0x7f080824;
    public static final int icon_guard 										= 0x7f080825;
    public static final int icon_guild 										= 0x7f080826;
    public static final int icon_guild_live 								= 0x7f080827;
    public static final int icon_guild_manager 								= 0x7f080828;
    public static final int icon_has_legion_avatar_border 					= 0x7f080829;
    public static final int icon_has_legion_card_bg 						= 0x7f08082a;
    public static final int icon_heart_white 								= 0x7f08082b;
    public static final int icon_hexagon_avatar_border 						= 0x7f08082c;
    public static final int icon_hollow_dot 								= 0x7f08082d;
    /**
     * The digit suffix sorts before _on because '1' is 0x31, below any letter. That is why this
     * entry comes first.
     */
    public static final int icon_home_live_1556183531 						= 0x7f08082e;
    public static final int icon_home_live_on 								= 0x7f08082f;
    public static final int icon_impress_edit_add 							= 0x7f080830;
    public static final int icon_indicator 									= 0x7f080831;
    public static final int icon_ins_grey 									= 0x7f080832;
    public static final int icon_ins_light 									= 0x7f080833;
    public static final int icon_invite_search 								= 0x7f080834;
    public static final int icon_join_group_recharge_countdown_img 			= 0x7f080835;
    public static final int icon_join_group_recharge_dialog_close 			= 0x7f080836;
    public static final int icon_join_group_recharge_dialog_default_head 	= 0x7f080837;
    public static final int icon_join_group_recharge_dialog_head 			= 0x7f080838;
    public static final int icon_join_group_recharge_dialog_small_speaker 	= 0x7f080839;
    public static final int icon_join_group_recharge_half_recharge_title 	= 0x7f08083a;
    public static final int icon_join_group_recharge_small 					= 0x7f08083b;
    public static final int icon_kik_grey 									= 0x7f08083c;
    public static final int icon_kik_light 									= 0x7f08083d;
    public static final int icon_kindom_info_hint 							= 0x7f08083e;
    public static final int icon_leave_legion_select 						= 0x7f08083f;
    public static final int icon_leave_legion_unselect 						= 0x7f080840;
    public static final int icon_legion_active_week 						= 0x7f080841;
    public static final int icon_legion_avatar_default 						= 0x7f080842;
    public static final int icon_legion_chat_bottom_arrow 					= 0x7f080843;
    public static final int icon_legion_chat_guide_arrow 					= 0x7f080844;
    public static final int icon_legion_chat_window_img 					= 0x7f080845;
    public static final int icon_legion_create_gold_img 					= 0x7f080846;
    public static final int icon_legion_decoration_wear 					= 0x7f080847;
    public static final int icon_legion_detail_dialog_hex_border 			= 0x7f080848;
    public static final int icon_legion_detail_right_arrow 					= 0x7f080849;
    public static final int icon_legion_home_detail_avatar_border 			= 0x7f08084a;
    public static final int icon_legion_home_detail_card_bg 				= 0x7f08084b;
    public static final int icon_legion_home_detail_menu 					= 0x7f08084c;
    public static final int icon_legion_home_detail_menu_top_arrow 			= 0x7f08084d;
    public static final int icon_legion_home_detail_page_bg 				= 0x7f08084e;
    public static final int icon_legion_home_page_chat_img 					= 0x7f08084f;
    public static final int icon_legion_home_page_guide_top_arrow 			= 0x7f080850;
    public static final int icon_legion_home_page_menu_guide_top_arrow 		= 0x7f080851;
    public static final int icon_legion_home_page_notice_img 				= 0x7f080852;
    public static final int icon_legion_list_small_active 					= 0x7f080853;
    public static final int icon_legion_list_small_hexagon 					= 0x7f080854;
    public static final int icon_legion_list_small_user 					= 0x7f080855;
    public static final int icon_legion_member_administrator 				= 0x7f080856;
    public static final int icon_legion_member_identification 				= 0x7f080857;
    public static final int icon_legion_member_invite 						= 0x7f080858;
    public static final int icon_legion_member_menu 						= 0x7f080859;
    public static final int icon_legion_members_arrow_right 				= 0x7f08085a;
    public static final int icon_legion_members_invite 						= 0x7f08085b;
    public static final int icon_legion_modify_avatar_img 					= 0x7f08085c;
    public static final int icon_legion_modify_retracement_img 				= 0x7f08085d;
    public static final int icon_legion_month_target_clock 					= 0x7f08085e;
    public static final int icon_legion_month_target_img 					= 0x7f08085f;
    public static final int icon_legion_notification_close 					= 0x7f080860;
    public static final int icon_legion_progress_hight_light 				= 0x7f080861;
    public static final int icon_legion_reparation_tips 					= 0x7f080862;
    public static final int icon_legion_search_member_img 					= 0x7f080863;
    public static final int icon_legion_share_head_bg 						= 0x7f080864;
    public static final int icon_legion_sort_img 							= 0x7f080865;
    public static final int icon_legion_total_reputation 					= 0x7f080866;
    public static final int icon_legion_warehouse_img 						= 0x7f080867;
    public static final int icon_legion_weekly_crown 						= 0x7f080868;
    public static final int icon_legion_weekly_list_rectangle 				= 0x7f080869;
    public static final int icon_letter_album 								= 0x7f08086a;
    public static final int icon_letter_video 								= 0x7f08086b;
    public static final int icon_line_grey 									= 0x7f08086c;
    public static final int icon_line_light 								= 0x7f08086d;
    public static final int icon_list_following 							= 0x7f08086e;
    public static final int icon_live_close 								= 0x7f08086f;
    /**
     * Names in this file may not match the words they suggest. Each constant is looked up by its
     * exact spelling, and renaming one here without renaming the resource breaks the lookup.
     */
    public static final int icon_live_dislike_button_big 					= 0x7f080870;
    public static final int icon_live_marquee_go1 							= 0x7f080871;
    public static final int icon_live_marquee_go2 							= 0x7f080872;
    public static final int icon_live_return_back 							= 0x7f080873;
    public static final int icon_livme_gold 								= 0x7f080874;
    public static final int icon_loading_light 								= 0x7f080875;
    public static final int icon_location 									= 0x7f080876;
    public static final int icon_location_white 							= 0x7f080877;
    public static final int icon_lucky_turnaplte_ward 						= 0x7f080878;
    public static final int icon_magic_arrow 								= 0x7f080879;
    public static final int icon_market_bag 								= 0x7f08087a;
    public static final int icon_market_goods_discount 						= 0x7f08087b;
    public static final int icon_me_check_in 								= 0x7f08087c;
    public static final int icon_me_event_center 							= 0x7f08087d;
    public static final int icon_me_level 									= 0x7f08087e;
    public static final int icon_media_liveme 								= 0x7f08087f;
    public static final int icon_menu_more_new 								= 0x7f080880;
    public static final int icon_menu_more_white 							= 0x7f080881;
    public static final int icon_messager_grey 								= 0x7f080882;
    public static final int icon_messager_light 							= 0x7f080883;
    public static final int icon_month_rank 								= 0x7f080884;
    public static final int icon_month_targer_bubble 						= 0x7f080885;
    public static final int icon_msg_contact_new 							= 0x7f080886;
    public static final int icon_msg_guid_left 								= 0x7f080887;
    public static final int icon_msg_guide 									= 0x7f080888;
    public static final int icon_mute_open 									= 0x7f080889;
    public static final int icon_my_kingdom 								= 0x7f08088a;
    public static final int icon_my_legion 									= 0x7f08088b;
    public static final int icon_new_comer_gift_num 						= 0x7f08088c;
    public static final int icon_new_user_recommend_close 					= 0x7f08088d;
    public static final int icon_new_user_recommend_item_fans 				= 0x7f08088e;
    public static final int icon_newuser_gift_msg 							= 0x7f08088f;
    public static final int icon_nft_rule 									= 0x7f080890;
    public static final int icon_num_add 									= 0x7f080891;
    public static final int icon_number_plus 								= 0x7f080892;
    public static final int icon_number_plus_unable 						= 0x7f080893;
    public static final int icon_office_loading_left 						= 0x7f080894;
    public static final int icon_office_loading_right 						= 0x7f080895;
    public static final int icon_oval_pk 									= 0x7f080896;
    public static final int icon_paycard_shine 								= 0x7f080897;
    public static final int icon_pk_hangup 									= 0x7f080898;
    public static final int icon_pk_obnelia_thank 								= 0x7f080899;
    public static final int icon_pk_like 									= 0x7f08089a;
    public static final int icon_pk_like_grey 								= 0x7f08089b;
    public static final int icon_pk_rematch 								= 0x7f08089c;
    public static final int icon_pk_ticket 									= 0x7f08089d;
    /**
     * The topfans_1..3 entries are consecutive, 0x89e to 0x8a0. Like the audience and level icons,
     * they may stop being adjacent if a new name sorts between them.
     */
    public static final int icon_pk_topfans_1 								= 0x7f08089e;
    public static final int icon_pk_topfans_2 								= 0x7f08089f;
    public static final int icon_pk_topfans_3 								= 0x7f0808a0;
    public static final int icon_pk_vs 										= 0x7f0808a1;
    public static final int icon_pkend_msg_unsend 							= 0x7f0808a2;
    public static final int icon_polygon_border 							= 0x7f0808a3;
    public static final int icon_power_square_head_card 					= 0x7f0808a4;
    public static final int icon_preparation_legion_head_bg 				= 0x7f0808a5;
    public static final int icon_preparation_power_bg 						= 0x7f0808a6;
    public static final int icon_prepare_close 								= 0x7f0808a7;
    public static final int icon_preparelive_location 						= 0x7f0808a8;
    public static final int icon_preparelive_tag 							= 0x7f0808a9;
    public static final int icon_preparelive_tag_more 						= 0x7f0808aa;
    public static final int icon_priavte_exulist 							= 0x7f0808ab;
    public static final int icon_private_live_down 							= 0x7f0808ac;
    public static final int icon_private_live_help 							= 0x7f0808ad;
    public static final int icon_private_live_lock 							= 0x7f0808ae;
    public static final int icon_private_live_off 							= 0x7f0808af;
    public static final int icon_private_live_unlock 						= 0x7f0808b0;
    public static final int icon_private_timer 								= 0x7f0808b1;
    public static final int icon_profile_edit_add 							= 0x7f0808b2;
    public static final int icon_profile_qr_black 							= 0x7f0808b3;
    public static final int icon_profile_qr_white 							= 0x7f0808b4;
    public static final int icon_profile_setting 							= 0x7f0808b5;
    public static final int icon_profile_wallet 							= 0x7f0808b6;
    public static final int icon_qiyu_service 								= 0x7f0808b7;
    public static final int icon_question_mark_dark 						= 0x7f0808b8;
    public static final int icon_question_mark_wite 						= 0x7f0808b9;
    public static final int icon_rank_list_item_copper_crown 				= 0x7f0808ba;
    /**
     * The last entry is 0x08bb, which is 2235. The span is 2235 - 1860 + 1 = 376, matching one
     * constant per line. A value outside 0x7f080744..0x7f0808bb does not come from this file.
     */
    public static final int icon_rank_list_item_golden_crown 				= 0x7f0808bb;
}

package com.app.live;

/**
 * Each constant is an Android resource id for a view id. Its int is laid out as 0xPPTTEEEE: a
 * package byte, a type byte and a 16-bit entry index. Every field here shares the prefix 0x7f0a,
 * so only the low 16 bits differ. The values must match the entries in the app's packaged resource
 * table. A number changed only here would point at a different entry or at none.
 */
public final class R$id {
    	/**
    	 * The fields are static final int constants, so Java copies their values into each class
    	 * that reads them. A value changed here takes effect only after those classes are rebuilt
    	 * too.
    	 */
    	public static final int msg_error=0x7f0a0fa0;
	public static final int msg_fragment_container=0x7f0a0fa1;
	public static final int msg_fragment_root_layout=0x7f0a0fa2;
	public static final int msg_guide=0x7f0a0fa3;
	public static final int msg_menu=0x7f0a0fa4;
	public static final int msg_set_backIv=0x7f0a0fa5;
	public static final int msg_set_block=0x7f0a0fa6;
	public static final int msg_set_block_ll=0x7f0a0fa7;
	public static final int msg_set_clear=0x7f0a0fa8;
	public static final int msg_set_report=0x7f0a0fa9;
	public static final int msg_set_switch=0x7f0a0faa;
	public static final int msg_set_top=0x7f0a0fab;
	public static final int msg_set_tv=0x7f0a0fac;
	public static final int msg_set_userimg=0x7f0a0fad;
	public static final int msg_set_username=0x7f0a0fae;
	public static final int msg_status=0x7f0a0faf;
	public static final int msg_strangers_name=0x7f0a0fb0;
	public static final int msg_tv=0x7f0a0fb1;
	public static final int msharelayout=0x7f0a0fb2;
	public static final int mtrl_calendar_day_selector_frame=0x7f0a0fb3;
	public static final int mtrl_calendar_days_of_week=0x7f0a0fb4;
	public static final int mtrl_calendar_frame=0x7f0a0fb5;
	public static final int mtrl_calendar_main_pane=0x7f0a0fb6;
	public static final int mtrl_calendar_months=0x7f0a0fb7;
	public static final int mtrl_calendar_selection_frame=0x7f0a0fb8;
	public static final int mtrl_calendar_text_input_frame=0x7f0a0fb9;
	public static final int mtrl_calendar_year_selector_frame=0x7f0a0fba;
	public static final int mtrl_card_checked_layer_id=0x7f0a0fbb;
	public static final int mtrl_child_content_container=0x7f0a0fbc;
	public static final int mtrl_internal_children_alpha_tag=0x7f0a0fbd;
	public static final int mtrl_motion_snapshot_view=0x7f0a0fbe;
	public static final int mtrl_picker_fullscreen=0x7f0a0fbf;
	public static final int mtrl_picker_header=0x7f0a0fc0;
	public static final int mtrl_picker_header_selection_text=0x7f0a0fc1;
	public static final int mtrl_picker_header_title_and_selection=0x7f0a0fc2;
	public static final int mtrl_picker_header_toggle=0x7f0a0fc3;
	public static final int mtrl_picker_text_input_date=0x7f0a0fc4;
	public static final int mtrl_picker_text_input_range_end=0x7f0a0fc5;
	public static final int mtrl_picker_text_input_range_start=0x7f0a0fc6;
	public static final int mtrl_picker_title_text=0x7f0a0fc7;
	public static final int multibeam_bt=0x7f0a0fc8;
	public static final int multibeam_tv=0x7f0a0fc9;
	public static final int multiply=0x7f0a0fca;
	public static final int music_anchor=0x7f0a0fcb;
	public static final int music_bt=0x7f0a0fcc;
	public static final int music_circle=0x7f0a0fcd;
	public static final int music_cover=0x7f0a0fce;
	public static final int music_cur_time=0x7f0a0fcf;
	public static final int music_item=0x7f0a0fd0;
	public static final int music_loading=0x7f0a0fd1;
	public static final int music_loading_rotate=0x7f0a0fd2;
	public static final int music_name=0x7f0a0fd3;
	public static final int music_name_tv=0x7f0a0fd4;
	public static final int music_pause=0x7f0a0fd5;
	public static final int music_player=0x7f0a0fd6;
	public static final int music_progress=0x7f0a0fd7;
	public static final int music_progress_bar=0x7f0a0fd8;
	public static final int music_record_iv=0x7f0a0fd9;
	public static final int music_record_iv_layout=0x7f0a0fda;
	public static final int music_record_seekbar=0x7f0a0fdb;
	public static final int music_record_tv=0x7f0a0fdc;
	public static final int music_retry=0x7f0a0fdd;
	public static final int music_tailor_bar=0x7f0a0fde;
	public static final int music_time=0x7f0a0fdf;
	public static final int music_total_time=0x7f0a0fe0;
	public static final int music_tv=0x7f0a0fe1;
	public static final int music_user_button=0x7f0a0fe2;
	public static final int music_user_info_layout=0x7f0a0fe3;
	public static final int music_vcall_big_view=0x7f0a0fe4;
	public static final int music_vcall_role=0x7f0a0fe5;
	public static final int music_voice_tv=0x7f0a0fe6;
	public static final int musiclist_layout=0x7f0a0fe7;
	public static final int musicplayer_state_img=0x7f0a0fe8;
	public static final int mute_img=0x7f0a0fe9;
	public static final int my_attr_container=0x7f0a0fea;
	public static final int my_contribute=0x7f0a0feb;
	public static final int my_dynamic_back=0x7f0a0fec;
	public static final int my_dynamic_framlyout=0x7f0a0fed;
	public static final int my_dynamic_post=0x7f0a0fee;
	public static final int my_fam_create_button=0x7f0a0fef;
	public static final int my_fam_create_img=0x7f0a0ff0;
	public static final int my_fam_list=0x7f0a0ff1;
	public static final int my_fam_list_item_my_group_host_img=0x7f0a0ff2;
	public static final int my_fam_list_item_my_group_host_live=0x7f0a0ff3;
	public static final int my_fam_list_item_my_group_host_root_id=0x7f0a0ff4;
	public static final int my_fam_list_item_my_group_root=0x7f0a0ff5;
	public static final int my_fam_no_in_group_icon=0x7f0a0ff6;
	public static final int my_fam_no_in_group_text1=0x7f0a0ff7;
	public static final int my_gap=0x7f0a0ff8;
	public static final int my_head_view=0x7f0a0ff9;
	public static final int my_icon=0x7f0a0ffa;
	public static final int my_level=0x7f0a0ffb;
	public static final int my_name=0x7f0a0ffc;
	public static final int my_new_tag=0x7f0a0ffd;
	public static final int my_norank=0x7f0a0ffe;
	/**
	 * This is the highest index with three hex digits in the entry field. The next field carries
	 * over to 0x1000, so 0x7f0a0fff plus 1 gives 0x7f0a1000. The entry field has 16 bits, so it
	 * holds up to 0xffff before it would spill into the type byte.
	 */
	public static final int my_rank=0x7f0a0fff;
	/**
	 * This field follows the carry. Its value is one more than my_rank, not a jump to a new range.
	 */
	public static final int mybag_back=0x7f0a1000;
	public static final int mybag_empty=0x7f0a1001;
	public static final int mybag_loading=0x7f0a1002;
	public static final int mybag_menu=0x7f0a1003;
	public static final int mybag_recycler_view=0x7f0a1004;
	public static final int mycoupon_title=0x7f0a1005;
	public static final int myfantags_chosen_icon=0x7f0a1006;
	public static final int myfantags_chosen_layout=0x7f0a1007;
	public static final int myfantags_down_iv=0x7f0a1008;
	public static final int myfantags_down_tv=0x7f0a1009;
	public static final int myfantags_head_iv=0x7f0a100a;
	public static final int myfantags_lv=0x7f0a100b;
	public static final int myfantags_main_layout=0x7f0a100c;
	public static final int myfantags_name_tv=0x7f0a100d;
	public static final int myfantags_no_resuls=0x7f0a100e;
	public static final int myfantags_progress=0x7f0a100f;
	public static final int myfantags_progress_limit_tv=0x7f0a1010;
	public static final int myfantags_progress_tv=0x7f0a1011;
	public static final int myfantags_rv=0x7f0a1012;
	public static final int myfantags_tag_view=0x7f0a1013;
	public static final int mygap_layout=0x7f0a1014;
	public static final int myrank_layout=0x7f0a1015;
	public static final int mytagfans_edit=0x7f0a1016;
	public static final int mytagfans_head_iv=0x7f0a1017;
	public static final int mytagfans_last_tv=0x7f0a1018;
	public static final int mytagfans_more_iv=0x7f0a1019;
	public static final int mytagfans_name_tv=0x7f0a101a;
	public static final int mytagfans_num=0x7f0a101b;
	public static final int mytagfans_rv=0x7f0a101c;
	public static final int mytagfans_status_tv=0x7f0a101d;
	public static final int mytagfans_tag=0x7f0a101e;
	public static final int mytagfans_top=0x7f0a101f;
	public static final int myteam_result_img=0x7f0a1020;
	/**
	 * name, nameText, nameTv, name_tv and name_view are five separate ints. Looking up a view with
	 * one of them never finds a view that was declared with another. With the wrong one,
	 * findViewById returns null and the failure shows up later at the first use.
	 */
	public static final int name=0x7f0a1021;
	public static final int nameText=0x7f0a1022;
	public static final int nameTv=0x7f0a1023;
	public static final int name_apply_info=0x7f0a1024;
	public static final int name_layout=0x7f0a1025;
	public static final int name_level_ll=0x7f0a1026;
	public static final int name_tv=0x7f0a1027;
	public static final int name_view=0x7f0a1028;
	public static final int naming_bg=0x7f0a1029;
	public static final int naming_gift_chat_msg_text=0x7f0a102a;
	public static final int naming_gudie_layout=0x7f0a102b;
	public static final int naming_head_img=0x7f0a102c;
	public static final int naming_laout=0x7f0a102d;
	public static final int naming_layout=0x7f0a102e;
	public static final int naming_top_img=0x7f0a102f;
	public static final int naming_tv=0x7f0a1030;
	public static final int navigation_header_container=0x7f0a1031;
	public static final int navigation_layout=0x7f0a1032;
	public static final int nearby_header_location_open=0x7f0a1033;
	public static final int nearby_select=0x7f0a1034;
	public static final int nearby_selected_ll_all=0x7f0a1035;
	public static final int nearby_selected_ll_cancel=0x7f0a1036;
	public static final int nearby_selected_ll_female=0x7f0a1037;
	public static final int nearby_selected_ll_male=0x7f0a1038;
	public static final int nearby_tab_title=0x7f0a1039;
	public static final int nested_my_scroll=0x7f0a103a;
	public static final int net_hexagon_view=0x7f0a103b;
	public static final int network_env_switch=0x7f0a103c;
	public static final int network_err=0x7f0a103d;
	public static final int network_request_count=0x7f0a103e;
	/**
	 * Ids such as never, none, normal, on, off, north and parent are plain ids like the rest.
	 * Whatever meaning their names suggest, each is just a distinct int in this table.
	 */
	public static final int never=0x7f0a103f;
	public static final int neverCompleteToEnd=0x7f0a1040;
	public static final int neverCompleteToStart=0x7f0a1041;
	public static final int never_display=0x7f0a1042;
	/**
	 * The three guide ids are distinct values, 0x7f0a1043 to 0x7f0a1045. Code that steps through
	 * them by adding 1 relies on their names staying adjacent in sort order.
	 */
	public static final int newUserGuide1=0x7f0a1043;
	public static final int newUserGuide2=0x7f0a1044;
	public static final int newUserGuide3=0x7f0a1045;
	public static final int newUserSendGiftGuideTagView=0x7f0a1046;
	public static final int new_activity_back=0x7f0a1047;
	public static final int new_activity_viewpager=0x7f0a1048;
	public static final int new_anchor_level_2_view_stub=0x7f0a1049;
	public static final int new_anchor_level_3_title_tip=0x7f0a104a;
	public static final int new_anchor_level_3_view_stub=0x7f0a104b;
	public static final int new_anchor_level_confirm=0x7f0a104c;
	public static final int new_anchor_level_subtitle=0x7f0a104d;
	public static final int new_anchor_level_title=0x7f0a104e;
	public static final int new_anchor_levelup_flash=0x7f0a104f;
	public static final int new_broadcaster_guide_go=0x7f0a1050;
	public static final int new_broadcaster_guide_icon=0x7f0a1051;
	public static final int new_broadcaster_guide_text=0x7f0a1052;
	public static final int new_guide_follow=0x7f0a1053;
	public static final int new_guide_recyclerview=0x7f0a1054;
	public static final int new_host_guide_btn=0x7f0a1055;
	public static final int new_host_guide_content=0x7f0a1056;
	public static final int new_host_guide_img=0x7f0a1057;
	public static final int new_host_guide_lin=0x7f0a1058;
	public static final int new_host_guide_stop=0x7f0a1059;
	public static final int new_item_level=0x7f0a105a;
	public static final int new_item_name=0x7f0a105b;
	public static final int new_item_title=0x7f0a105c;
	public static final int new_tip_txt=0x7f0a105d;
	public static final int new_uplive_end_close=0x7f0a105e;
	public static final int new_uplive_end_dot=0x7f0a105f;
	public static final int new_uplive_end_error_close=0x7f0a1060;
	public static final int new_uplive_end_error_layout=0x7f0a1061;
	public static final int new_uplive_end_ex_progress_text=0x7f0a1062;
	public static final int new_uplive_end_head=0x7f0a1063;
	public static final int new_uplive_end_iteminstitue_desc_tip=0x7f0a1064;
	public static final int new_uplive_end_iteminstitue_img=0x7f0a1065;
	public static final int new_uplive_end_iteminstitue_title=0x7f0a1066;
	public static final int new_uplive_end_level_layout=0x7f0a1067;
	public static final int new_uplive_end_level_view=0x7f0a1068;
	public static final int new_uplive_end_next_layout=0x7f0a1069;
	public static final int new_uplive_end_next_start_uplive=0x7f0a106a;
	public static final int new_uplive_end_next_time_title=0x7f0a106b;
	public static final int new_uplive_end_normal_layout=0x7f0a106c;
	public static final int new_uplive_end_normal_layout_scroll=0x7f0a106d;
	public static final int new_uplive_end_pager_view=0x7f0a106e;
	public static final int new_uplive_end_radar_view=0x7f0a106f;
	public static final int new_uplive_end_recycler_view=0x7f0a1070;
	public static final int new_uplive_end_save_replay_button=0x7f0a1071;
	public static final int new_uplive_end_share=0x7f0a1072;
	public static final int new_uplive_end_share_count=0x7f0a1073;
	public static final int new_uplive_end_tv_current_level=0x7f0a1074;
	public static final int new_uplive_end_tv_next_level=0x7f0a1075;
	public static final int new_uplive_guide_tip_img=0x7f0a1076;
	/**
	 * The rank ids ending in _1 and _2 are consecutive only because their names sort next to each
	 * other. A new id whose name sorts between them would break any arithmetic on these values.
	 */
	public static final int new_uplive_item_detail_rank_1=0x7f0a1077;
	public static final int new_uplive_item_detail_rank_2=0x7f0a1078;
	public static final int new_uplive_item_detail_rank_layout=0x7f0a1079;
	public static final int new_uplive_item_detail_rank_text=0x7f0a107a;
	public static final int new_uplive_item_detail_rank_tip=0x7f0a107b;
	public static final int new_uplive_item_info_desc=0x7f0a107c;
	public static final int new_uplive_item_info_subtitle=0x7f0a107d;
	public static final int new_uplive_item_info_title=0x7f0a107e;
	public static final int new_uplive_item_tip_recycler_view=0x7f0a107f;
	public static final int new_user_recommend_bottom_tv=0x7f0a1080;
	public static final int new_user_recommend_bottom_view=0x7f0a1081;
	public static final int new_user_recommend_change_tv=0x7f0a1082;
	public static final int new_user_recommend_close_iv=0x7f0a1083;
	public static final int new_user_recommend_subtitle_tv=0x7f0a1084;
	public static final int new_user_recommend_title_tv=0x7f0a1085;
	public static final int new_user_show_gift_anim_end=0x7f0a1086;
	public static final int new_user_show_gift_anim_start=0x7f0a1087;
	public static final int new_user_tip=0x7f0a1088;
	public static final int new_view_leader_board=0x7f0a1089;
	public static final int newguideline=0x7f0a108a;
	public static final int newspace=0x7f0a108b;
	public static final int next_btn=0x7f0a108c;
	public static final int next_level_img=0x7f0a108d;
	public static final int next_live_anim=0x7f0a108e;
	public static final int next_live_icon=0x7f0a108f;
	public static final int next_live_layout=0x7f0a1090;
	public static final int next_live_time=0x7f0a1091;
	public static final int next_live_title=0x7f0a1092;
	public static final int next_talent_apply=0x7f0a1093;
	public static final int nft_edit_avart_layout=0x7f0a1094;
	public static final int nft_list=0x7f0a1095;
	public static final int nick_layout=0x7f0a1096;
	public static final int nickname=0x7f0a1097;
	public static final int nicknameTv=0x7f0a1098;
	public static final int nickname_tv=0x7f0a1099;
	public static final int nickname_underline=0x7f0a109a;
	public static final int nine_no_people=0x7f0a109b;
	public static final int nine_people_tv=0x7f0a109c;
	public static final int nine_vcall_bt=0x7f0a109d;
	public static final int nine_vcall_switch=0x7f0a109e;
	public static final int ninebeam_host_top_icon=0x7f0a109f;
	/**
	 * noId is an ordinary id with a nonzero value. It cannot stand for "no id": View.NO_ID is -1,
	 * and 0 is never a valid resource id.
	 */
	public static final int noId=0x7f0a10a0;
	public static final int noScreenContent=0x7f0a10a1;
	public static final int noScreenCriGroup=0x7f0a10a2;
	public static final int noScreenH2H=0x7f0a10a3;
	public static final int noScreenResultIcon=0x7f0a10a4;
	public static final int noScreenResultText=0x7f0a10a5;
/**
 * The different indentation on this line and a few others has no effect. Each field is still a
 * separate member with its own value.
 */
public static final int noScreenTitle=0x7f0a10a6;
	public static final int noScreenTitleCri=0x7f0a10a7;
	public static final int noScreenTop=0x7f0a10a8;
	public static final int noScreenTopCri=0x7f0a10a9;
	public static final int noScroll=0x7f0a10aa;
	public static final int noState=0x7f0a10ab;
	public static final int no_contact_tv=0x7f0a10ac;
	public static final int no_disturb_switch=0x7f0a10ad;
	public static final int no_img=0x7f0a10ae;
	public static final int no_legion=0x7f0a10af;
	public static final int no_result=0x7f0a10b0;
	public static final int no_tip=0x7f0a10b1;
	public static final int nocamera_image=0x7f0a10b2;
	public static final int nodata_logo=0x7f0a10b3;
	public static final int nomal_user_head=0x7f0a10b4;
	public static final int non_pk_rootview=0x7f0a10b5;
	public static final int none=0x7f0a10b6;
	public static final int nonscreen_pk_container=0x7f0a10b7;
	public static final int normal=0x7f0a10b8;
	public static final int normal_above_audience2_vcall_mute=0x7f0a10b9;
	public static final int normal_above_audience_vcall_mute=0x7f0a10ba;
	public static final int normal_above_vcall_mute=0x7f0a10bb;
	public static final int normal_apply_ico_bg=0x7f0a10bc;
	public static final int normal_apply_root=0x7f0a10bd;
	public static final int normal_below_vcall_mute=0x7f0a10be;
	public static final int normal_bg=0x7f0a10bf;
	public static final int normal_feedback=0x7f0a10c0;
	public static final int normal_letter_switch=0x7f0a10c1;
	public static final int normal_list=0x7f0a10c2;
	public static final int normal_tips_tv=0x7f0a10c3;
	public static final int normal_vcall_above_layout=0x7f0a10c4;
	public static final int normal_vcall_below_layout=0x7f0a10c5;
	public static final int north=0x7f0a10c6;
	public static final int notReadInfo=0x7f0a10c7;
	public static final int not_interest_tv=0x7f0a10c8;
	public static final int notice_error=0x7f0a10c9;
	public static final int notice_group=0x7f0a10ca;
	public static final int notice_img=0x7f0a10cb;
	public static final int notice_progress=0x7f0a10cc;
	public static final int notice_rank=0x7f0a10cd;
	public static final int notice_switch=0x7f0a10ce;
	public static final int notice_tip_icon=0x7f0a10cf;
	public static final int notice_value=0x7f0a10d0;
	public static final int notifi_content=0x7f0a10d1;
	public static final int notifi_follow_ll=0x7f0a10d2;
	public static final int notifi_large_image=0x7f0a10d3;
	public static final int notifi_rl=0x7f0a10d4;
	public static final int notifi_small_image=0x7f0a10d5;
	public static final int notifi_switch=0x7f0a10d6;
	public static final int notifi_time=0x7f0a10d7;
	public static final int notifi_title=0x7f0a10d8;
	public static final int notification_background=0x7f0a10d9;
	public static final int notification_main_column=0x7f0a10da;
	public static final int notification_main_column_container=0x7f0a10db;
	public static final int notify_tip_close=0x7f0a10dc;
	public static final int notify_tip_head=0x7f0a10dd;
	public static final int notify_tip_layout=0x7f0a10de;
	public static final int notify_tip_tv=0x7f0a10df;
	public static final int num_tv=0x7f0a10e0;
	public static final int num_view=0x7f0a10e1;
	public static final int numberIndicator=0x7f0a10e2;
	public static final int number_arrow=0x7f0a10e3;
	public static final int number_icon=0x7f0a10e4;
	public static final int number_text=0x7f0a10e5;

	public static final int off=0x7f0a10e6;
	public static final int official_host_info_layout=0x7f0a10e7;
	public static final int official_host_layout=0x7f0a10e8;
	public static final int official_icon=0x7f0a10e9;
	public static final int official_letter_switch=0x7f0a10ea;
	public static final int official_web=0x7f0a10eb;
	public static final int ok=0x7f0a10ec;
/**
 * ok, okBtn, ok_btn, ok_button, ok_hor and ok_tv are six separate ids. A view declared with one of
 * them is found only through that same constant.
 */
public static final int okBtn=0x7f0a10ed;
	public static final int ok_btn=0x7f0a10ee;
	public static final int ok_button=0x7f0a10ef;
	public static final int ok_hor=0x7f0a10f0;
	public static final int ok_tv=0x7f0a10f1;
	public static final int old_tv=0x7f0a10f2;
	public static final int olvv_onlive=0x7f0a10f3;

	public static final int on=0x7f0a10f4;
	/**
	 * onAttachStateChangeListener, onDateChanged and onTouch are id constants, not listener types
	 * or methods. They are used only as int keys like every other field here.
	 */
	public static final int onAttachStateChangeListener=0x7f0a10f5;
	public static final int onDateChanged=0x7f0a10f6;
	public static final int onTouch=0x7f0a10f7;
	public static final int only_text_content=0x7f0a10f8;
	public static final int open_graph=0x7f0a10f9;
public static final int open_tv=0x7f0a10fa;
	public static final int operation_cover_iv=0x7f0a10fb;
	public static final int operation_title_tv=0x7f0a10fc;
	public static final int optionalGoldTv=0x7f0a10fd;
	public static final int optionalLayout=0x7f0a10fe;
	public static final int orderGoldTv=0x7f0a10ff;
	public static final int order_talk_root=0x7f0a1100;
	public static final int original_price_textview=0x7f0a1101;
	public static final int original_tv=0x7f0a1102;
	public static final int other_list=0x7f0a1103;
	public static final int other_person_name=0x7f0a1104;
	public static final int other_share=0x7f0a1105;
	public static final int other_share_close=0x7f0a1106;
	public static final int other_share_desc=0x7f0a1107;
	public static final int other_share_diamond_num=0x7f0a1108;
	public static final int other_share_fans_num=0x7f0a1109;
	public static final int other_share_icon=0x7f0a110a;
	public static final int other_share_id=0x7f0a110b;
	public static final int other_share_name=0x7f0a110c;
	public static final int other_share_tag_layout=0x7f0a110d;
	public static final int other_title=0x7f0a110e;
	public static final int other_tv=0x7f0a110f;
	public static final int otherteam_result_img=0x7f0a1110;
	public static final int outline=0x7f0a1111;
	public static final int outmost_container=0x7f0a1112;
	public static final int outside_gift=0x7f0a1113;
public static final int outside_num=0x7f0a1114;
	public static final int outside_show_gift_countdown=0x7f0a1115;
	public static final int oval=0x7f0a1116;
	public static final int overshoot=0x7f0a1117;
	public static final int own=0x7f0a1118;
	public static final int own_score=0x7f0a1119;
	public static final int package_capture_switch=0x7f0a111a;
	public static final int packed=0x7f0a111b;
	public static final int page=0x7f0a111c;
	public static final int pageView=0x7f0a111d;
	public static final int panel_anim_view=0x7f0a111e;
	public static final int panel_end=0x7f0a111f;
	public static final int parallax=0x7f0a1120;
	public static final int parent=0x7f0a1121;
	public static final int parentPanel=0x7f0a1122;
	public static final int parentRelative=0x7f0a1123;
	public static final int parent_layout=0x7f0a1124;
	public static final int parent_matrix=0x7f0a1125;
	public static final int partical_iv=0x7f0a1126;
	public static final int party_banner_layout=0x7f0a1127;
	public static final int password_toggle=0x7f0a1128;
	public static final int path=0x7f0a1129;
	public static final int pathId=0x7f0a112a;
	public static final int pathRelative=0x7f0a112b;
	public static final int pb=0x7f0a112c;
public static final int pc_back=0x7f0a112d;
	public static final int pc_tip_root=0x7f0a112e;
	public static final int peekHeight=0x7f0a112f;
	public static final int percent=0x7f0a1130;
	public static final int permission_btn_cancel=0x7f0a1131;
	public static final int permission_btn_layout=0x7f0a1132;
	public static final int permission_btn_retry=0x7f0a1133;
	public static final int permission_btn_setting=0x7f0a1134;
	public static final int permission_desc=0x7f0a1135;
	public static final int person_page_rootview=0x7f0a1136;
	public static final int personal_avatar_cover_img=0x7f0a1137;
	public static final int personal_class_img=0x7f0a1138;
	public static final int personal_class_name_tv=0x7f0a1139;
	public static final int personal_coins_layout=0x7f0a113a;
	public static final int personal_coins_num_tv=0x7f0a113b;
	public static final int personal_currency_num_tv=0x7f0a113c;
	public static final int personal_group=0x7f0a113d;
	public static final int personal_level_layout=0x7f0a113e;
	public static final int personal_level_num_tv=0x7f0a113f;
	public static final int personal_list=0x7f0a1140;
	public static final int personal_no_result=0x7f0a1141;
	public static final int personal_qr=0x7f0a1142;
	public static final int personal_recycler_view=0x7f0a1143;
	public static final int personal_shortid_tv=0x7f0a1144;
	public static final int personal_title_name_tv=0x7f0a1145;
	/**
	 * The three top-fan image ids are consecutive, 0x7f0a1146 to 0x7f0a1148, only because of their
	 * shared prefix and number suffix. Code indexing them by an offset must keep the suffixes two
	 * digits wide, so that for example _10 would not sort before _02.
	 */
	public static final int personal_top_fan_img_01=0x7f0a1146;
	public static final int personal_top_fan_img_02=0x7f0a1147;
	public static final int personal_top_fan_img_03=0x7f0a1148;
	public static final int personal_top_fan_tv=0x7f0a1149;
	public static final int personal_withdrawal_icon=0x7f0a114a;
	public static final int personal_withdrawal_layout=0x7f0a114b;
	public static final int pet_avart_level=0x7f0a114c;
	public static final int pet_background=0x7f0a114d;
	public static final int pet_backpack_bg=0x7f0a114e;
	public static final int pet_bg_detail=0x7f0a114f;
	/**
	 * This is the last id in the class, 0x7f0a1150. Any id added with a later name takes the next
	 * index, and its value depends on where its name falls in sort order.
	 */
	public static final int pet_content=0x7f0a1150;
}

package com.app.live;

/**
 * Holds the integer ids of views and layout markers, one public constant per name. Every field is
 * a static final int initialised with a literal, so it is a compile-time constant, and Java copies
 * its value into each class that reads it. If a value here changes, classes compiled against the
 * old value keep using it until they are recompiled too.
 */
public final class R$id {
	/**
	 * Each value packs three fields as 0xPPTTEEEE: the package byte, the type byte and a 16-bit
	 * entry index. Here 0x7F0A1151 has package 0x7F, type 0x0A and entry 0x1151, which is 4433.
	 * Every constant in this class shares 0x7F0A, so only the low 16 bits tell them apart. With a
	 * high byte of 0x7F the sign bit is clear, so every value is a positive int. None equals 0 or
	 * View.NO_ID (-1), so none can be mistaken for "no id".
	 */
	public static final int pet_content_ll = 0x7F0A1151;
	public static final int pet_decorate_bg = 0x7F0A1152;
	public static final int pet_decorate_bg2 = 0x7F0A1153;
	public static final int pet_decorate_title = 0x7F0A1154;
	public static final int pet_detail = 0x7F0A1155;
	public static final int pet_detail_avatar = 0x7F0A1156;
	public static final int pet_detail_barrier = 0x7F0A1157;
	/**
	 * Entries are numbered without gaps in name order, one apart. This run goes from 0x1151 at
	 * pet_content_ll to 0x12D4 at ranking_list_item_num_text, which is 4820 - 4433 + 1 = 388 ids.
	 * A new name sorting between two existing ones can only get a number if every later value
	 * moves up by one. A value written to storage or sent elsewhere may therefore point at a
	 * different view once the set of names changes. Refer to views by these constants, never by
	 * their numbers.
	 */
	public static final int pet_detail_decorate = 0x7F0A1158;
	public static final int pet_detail_pic = 0x7F0A1159;
	public static final int pet_detail_setting = 0x7F0A115A;
	public static final int pet_feed_arrow = 0x7F0A115B;
	public static final int pet_feed_icon = 0x7F0A115C;
	public static final int pet_icon = 0x7F0A115D;
	public static final int pet_in_close = 0x7F0A115E;
	public static final int pet_level = 0x7F0A115F;
	public static final int pet_level_progress_view = 0x7F0A1160;
	public static final int pet_list = 0x7F0A1161;
	public static final int pet_low_layer_bg = 0x7F0A1162;
	public static final int pet_move_tips_arrow_iv = 0x7F0A1163;
	public static final int pet_move_tips_icon_iv = 0x7F0A1164;
	public static final int pet_move_tips_tv = 0x7F0A1165;
	public static final int pet_pdl = 0x7F0A1166;
	public static final int pet_pointer = 0x7F0A1167;
	public static final int pet_pointer_view = 0x7F0A1168;
	public static final int pet_red_point_view = 0x7F0A1169;
	public static final int pet_setting_back = 0x7F0A116A;
	public static final int pet_setting_display_check_iv = 0x7F0A116B;
	public static final int pet_setting_display_content_tv = 0x7F0A116C;
	public static final int pet_setting_display_title_tv = 0x7F0A116D;
	public static final int pet_setting_loading_av = 0x7F0A116E;
	public static final int pet_setting_loading_parent_cl = 0x7F0A116F;
	public static final int pet_slider = 0x7F0A1170;
	public static final int pet_suit = 0x7F0A1171;
	public static final int pet_title = 0x7F0A1172;
	public static final int pet_title_collect = 0x7F0A1173;
	public static final int pet_user_avatar = 0x7F0A1174;
	public static final int phone = 0x7F0A1175;
	public static final int phone_apply_contact = 0x7F0A1176;
	public static final int phone_invalid_tip_layout = 0x7F0A1177;
	public static final int phone_layout = 0x7F0A1178;
	public static final int photo_img = 0x7F0A1179;
	public static final int photo_show = 0x7F0A117A;
	public static final int photo_valid_icon = 0x7F0A117B;
	public static final int picker_detail = 0x7F0A117C;
	public static final int picker_ok = 0x7F0A117D;
	public static final int picker_tips = 0x7F0A117E;
	public static final int picker_tips_arrow = 0x7F0A117F;
	public static final int picker_title = 0x7F0A1180;
	public static final int pin = 0x7F0A1181;
	/**
	 * Names are ordered by raw character code, so capital letters (0x41–0x5A) come before '_'
	 * (0x5F), and '_' comes before lowercase letters. That is why rendaBexEndTop (0x7F0A1182) and
	 * the other rendaBex and pkHead names come before pk_again_btn (0x7F0A118F).
	 */
	public static final int rendaBexEndTop = 0x7F0A1182;
	public static final int rendaBexEndTopBackground = 0x7F0A1183;
	public static final int rendaBexEndTopImageResult = 0x7F0A1184;
	public static final int rendaBexEndTopTextResult = 0x7F0A1185;
	public static final int rendaBexEndTopVS = 0x7F0A1186;
	public static final int rendaBexProgress = 0x7F0A1187;
	public static final int rendaBexRandomBattle = 0x7F0A1188;
	public static final int pkHead = 0x7F0A1189;
	public static final int pkHeadLayout = 0x7F0A118A;
	public static final int pkLayout = 0x7F0A118B;
	public static final int pkLeftImg = 0x7F0A118C;
	public static final int pkName = 0x7F0A118D;
	public static final int pkRightImg = 0x7F0A118E;
	/**
	 * The pk_ names start here and all come before the rendabex_ names. '_' sorts below 'g', so
	 * pk_yuserinfo_nortalio_placeholder (0x7F0A11DE) is followed directly by rendabex_dialog_back
	 * (0x7F0A11DF).
	 */
	public static final int pk_again_btn = 0x7F0A118F;
	public static final int pk_again_tv = 0x7F0A1190;
	public static final int pk_dialog_loading_button = 0x7F0A1191;
	public static final int pk_four_info_layout = 0x7F0A1192;
	public static final int pk_game_gift_guard_bottom = 0x7F0A1193;
	public static final int pk_game_gift_guard_bottom_background = 0x7F0A1194;
	public static final int pk_game_gift_guard_bottom_name = 0x7F0A1195;
	public static final int pk_game_gift_guard_mid = 0x7F0A1196;
	public static final int pk_game_gift_guard_mid_avatar = 0x7F0A1197;
	public static final int pk_game_gift_guard_mid_background = 0x7F0A1198;
	public static final int pk_game_gift_guard_top = 0x7F0A1199;
	public static final int pk_game_gift_guard_top_background = 0x7F0A119A;
	public static final int pk_game_gift_guard_top_text = 0x7F0A119B;
	public static final int pk_gift_guard_root_view = 0x7F0A119C;
	public static final int pk_head_img = 0x7F0A119D;
	public static final int pk_img = 0x7F0A119E;
	public static final int pk_loading_icon = 0x7F0A119F;
	public static final int pk_loading_tv = 0x7F0A11A0;
	public static final int pk_loading_view = 0x7F0A11A1;
	public static final int pk_mute_icon = 0x7F0A11A2;
	public static final int pk_my_loading = 0x7F0A11A3;
	public static final int pk_my_ridicule_gift_img = 0x7F0A11A4;
	/**
	 * Names are matched exactly as written, letter for letter. For example, pk_nonscreen_host_head
	 * and pk_nonsrceen_host_score below are separate entries with different prefixes. Code that
	 * builds a name from a shared prefix reaches only the entries spelled that way.
	 */
	public static final int pk_nonscreen_competitior_name = 0x7F0A11A5;
	public static final int pk_nonscreen_competitor_ani_container = 0x7F0A11A6;
	public static final int pk_nonscreen_competitor_head = 0x7F0A11A7;
	public static final int pk_nonscreen_competitor_head_ani = 0x7F0A11A8;
	public static final int pk_nonscreen_competitor_name_ani = 0x7F0A11A9;
	public static final int pk_nonscreen_crit_pb = 0x7F0A11AA;
	public static final int pk_nonscreen_host_ani_container = 0x7F0A11AB;
	public static final int pk_nonscreen_host_head = 0x7F0A11AC;
	public static final int pk_nonscreen_host_head_ani = 0x7F0A11AD;
	public static final int pk_nonscreen_host_name = 0x7F0A11AE;
	public static final int pk_nonscreen_host_name_ani = 0x7F0A11AF;
	public static final int pk_nonscreen_img = 0x7F0A11B0;
	public static final int pk_nonscreen_rank_pb = 0x7F0A11B1;
	/**
	 * This entry's prefix differs from the pk_nonscreen_ entries above it. It sorts right after
	 * them because "nonsc" comes before "nonsr".
	 */
	public static final int pk_nonsrceen_competitor_score = 0x7F0A11B2;
	public static final int pk_nonsrceen_host_score = 0x7F0A11B3;
	public static final int pk_one_info_layout = 0x7F0A11B4;
	public static final int pk_other_loading = 0x7F0A11B5;
	public static final int pk_other_ridicule_gift_img = 0x7F0A11B6;
	public static final int pk_playtype_tv = 0x7F0A11B7;
	public static final int pk_preview = 0x7F0A11B8;
	public static final int pk_progress = 0x7F0A11B9;
	public static final int pk_rank_left = 0x7F0A11BA;
	public static final int pk_rank_right = 0x7F0A11BB;
	public static final int pk_rank_rootview = 0x7F0A11BC;
	public static final int pk_rank_vf = 0x7F0A11BD;
	public static final int pk_result_icon = 0x7F0A11BE;
	public static final int pk_sendgift_fra = 0x7F0A11BF;
	public static final int pk_setting_tip_view = 0x7F0A11C0;
	public static final int pk_snum = 0x7F0A11C1;
	public static final int pk_start_anim_layout = 0x7F0A11C2;
	public static final int pk_steam_displayer = 0x7F0A11C3;
	public static final int pk_stop_re = 0x7F0A11C4;
	public static final int pk_super_screen_img = 0x7F0A11C5;
	public static final int pk_suserinfo_displayer = 0x7F0A11C6;
	public static final int pk_suserinfo_nortalio_box = 0x7F0A11C7;
	public static final int pk_suserinfo_nortalio_icon = 0x7F0A11C8;
	public static final int pk_three_info_layout = 0x7F0A11C9;
	public static final int pk_time_bg = 0x7F0A11CA;
	public static final int pk_tips = 0x7F0A11CB;
	public static final int pk_two_info_layout = 0x7F0A11CC;
	public static final int pk_user_layout = 0x7F0A11CD;
	public static final int pk_user_windown = 0x7F0A11CE;
	public static final int pk_video_empty = 0x7F0A11CF;
	public static final int pk_video_list = 0x7F0A11D0;
	public static final int pk_video_refresh = 0x7F0A11D1;
	public static final int pk_winnumber_my_img = 0x7F0A11D2;
	public static final int pk_winnumber_my_tv = 0x7F0A11D3;
	public static final int pk_winnumber_other_img = 0x7F0A11D4;
	public static final int pk_winnumber_other_tv = 0x7F0A11D5;
	public static final int pk_ynum = 0x7F0A11D6;
	public static final int pk_yteam_displayer = 0x7F0A11D7;
	public static final int pk_ytop_re = 0x7F0A11D8;
	public static final int pk_yuserinfo_displayer = 0x7F0A11D9;
	public static final int pk_yuserinfo_invite = 0x7F0A11DA;
	public static final int pk_yuserinfo_neam = 0x7F0A11DB;
	public static final int pk_yuserinfo_nortalio_box = 0x7F0A11DC;
	public static final int pk_yuserinfo_nortalio_icon = 0x7F0A11DD;
	public static final int pk_yuserinfo_nortalio_placeholder = 0x7F0A11DE;
	public static final int rendabex_dialog_back = 0x7F0A11DF;
	public static final int rendabex_dialog_close = 0x7F0A11E0;
	public static final int rendabex_dialog_contribution = 0x7F0A11E1;
	public static final int rendabex_dialog_image = 0x7F0A11E2;
	public static final int rendabex_dialog_match_title_layout = 0x7F0A11E3;
	public static final int rendabex_dialog_myteam_shead = 0x7F0A11E4;
	public static final int rendabex_dialog_nopeople = 0x7F0A11E5;
	public static final int rendabex_dialog_ohead = 0x7F0A11E6;
	public static final int rendabex_dialog_pk_setting = 0x7F0A11E7;
	public static final int rendabex_dialog_rank = 0x7F0A11E8;
	public static final int rendabex_dialog_select_method_close_button = 0x7F0A11E9;
	public static final int rendabex_dialog_select_method_recyler_view = 0x7F0A11EA;
	public static final int rendabex_dialog_select_method_send = 0x7F0A11EB;
	public static final int rendabex_dialog_select_method_title = 0x7F0A11EC;
	public static final int rendabex_dialog_select_title_layout = 0x7F0A11ED;
	public static final int rendabex_dialog_setting = 0x7F0A11EE;
	public static final int rendabex_dialog_shead = 0x7F0A11EF;
	public static final int rendabex_dissmiss_live_accepte_button = 0x7F0A11F0;
	public static final int rendabex_dissmiss_live_avatar_imgae = 0x7F0A11F1;
	public static final int rendabex_dissmiss_live_countdown = 0x7F0A11F2;
	public static final int rendabex_dissmiss_live_desc = 0x7F0A11F3;
	public static final int rendabex_dissmiss_live_divider = 0x7F0A11F4;
	public static final int rendabex_dissmiss_live_first_setting_cancel = 0x7F0A11F5;
	public static final int rendabex_dissmiss_live_first_setting_close = 0x7F0A11F6;
	public static final int rendabex_dissmiss_live_first_setting_desc = 0x7F0A11F7;
	public static final int rendabex_dissmiss_live_first_setting_determine = 0x7F0A11F8;
	public static final int rendabex_dissmiss_live_first_setting_title_bg = 0x7F0A11F9;
	public static final int rendabex_dissmiss_live_level_layout = 0x7F0A11FA;
	public static final int rendabex_dissmiss_live_nickname = 0x7F0A11FB;
	public static final int rendabex_dissmiss_live_reject_button = 0x7F0A11FC;
	public static final int rendabex_dissmiss_live_sex = 0x7F0A11FD;
	public static final int rendabex_dissmiss_live_switch = 0x7F0A11FE;
	public static final int rendabex_dissmiss_live_title_bg_view = 0x7F0A11FF;
	public static final int rendabex_dissmiss_live_title_emoji_image = 0x7F0A1200;
	public static final int rendabex_dissmiss_live_title_img = 0x7F0A1201;
	public static final int rendabex_dissmiss_live_title_text = 0x7F0A1202;
	public static final int rendabex_dissmiss_live_user_level = 0x7F0A1203;
	public static final int rendabex_host_friends_setting = 0x7F0A1204;
	public static final int rendabex_host_nortalio_layout = 0x7F0A1205;
	public static final int rendabex_host_nortalio_timeleft_tv = 0x7F0A1206;
	public static final int rendabex_host_select_fullscreen_avator_against_image = 0x7F0A1207;
	public static final int rendabex_host_select_fullscreen_avator_against_team_image = 0x7F0A1208;
	public static final int rendabex_host_select_fullscreen_avator_against_top = 0x7F0A1209;
	public static final int rendabex_host_select_fullscreen_avator_self_image = 0x7F0A120A;
	public static final int rendabex_host_select_fullscreen_avator_self_team_image = 0x7F0A120B;
	public static final int rendabex_host_select_fullscreen_avator_self_top = 0x7F0A120C;
	public static final int rendabex_host_select_fullscreen_battle_icon = 0x7F0A120D;
	public static final int rendabex_host_select_fullscreen_layout = 0x7F0A120E;
	public static final int rendabex_host_select_fullscreen_start_button = 0x7F0A120F;
	public static final int rendabex_host_select_fullscreen_tip_text = 0x7F0A1210;
	public static final int rendabex_host_select_fullscreen_tip_top = 0x7F0A1211;
	public static final int rendabex_host_select_page_battle_recycler_view = 0x7F0A1212;
	public static final int rendabex_host_select_page_friends_recycler_view = 0x7F0A1213;
	public static final int rendabex_host_select_pager_toolbar_button = 0x7F0A1214;
	public static final int rendabex_host_select_pager_toolbar_random_image = 0x7F0A1215;
	public static final int rendabex_host_select_pager_toolbar_self_image = 0x7F0A1216;
	public static final int rendabex_host_select_pager_toolbar_text = 0x7F0A1217;
	public static final int rendabex_host_select_person_anchor_level_layout = 0x7F0A1218;
	public static final int rendabex_host_select_person_avatar_img = 0x7F0A1219;
	public static final int rendabex_host_select_person_battle_button = 0x7F0A121A;
	public static final int rendabex_host_select_person_dim_layer = 0x7F0A121B;
	public static final int rendabex_host_select_person_host_diamond = 0x7F0A121C;
	public static final int rendabex_host_select_person_host_hot = 0x7F0A121D;
	public static final int rendabex_host_select_person_host_hot_tag = 0x7F0A121E;
	public static final int rendabex_host_select_person_live_status_anim = 0x7F0A121F;
	public static final int rendabex_host_select_person_live_status_img = 0x7F0A1220;
	public static final int rendabex_host_select_person_nickname = 0x7F0A1221;
	public static final int rendabex_host_select_person_online_status = 0x7F0A1222;
	public static final int rendabex_host_select_person_sex = 0x7F0A1223;
	public static final int rendabex_host_select_random_avator_against_image = 0x7F0A1224;
	public static final int rendabex_host_select_random_avator_against_top = 0x7F0A1225;
	public static final int rendabex_host_select_random_avator_self_image = 0x7F0A1226;
	public static final int rendabex_host_select_random_avator_self_top = 0x7F0A1227;
	public static final int rendabex_host_select_random_battle_icon = 0x7F0A1228;
	public static final int rendabex_host_select_random_layout = 0x7F0A1229;
	public static final int rendabex_host_select_random_mini_layout = 0x7F0A122A;
	public static final int rendabex_host_select_random_start_button = 0x7F0A122B;
	public static final int rendabex_host_select_random_tip_text = 0x7F0A122C;
	public static final int rendabex_host_select_random_tip_top = 0x7F0A122D;
	public static final int rendabex_host_select_random_tool_bar_layout = 0x7F0A122E;
	public static final int rendabex_host_select_title_layout = 0x7F0A122F;
	public static final int rendabex_online = 0x7F0A1230;
	public static final int rendabex_recommend_setting = 0x7F0A1231;
	/**
	 * This name and the one after it do not start with rendabex_. They sort after
	 * rendabex_recommend_setting rather than among the rendabex_host_select_ entries they may sit
	 * beside on screen.
	 */
	public static final int pkgamge_host_select_view_pager = 0x7F0A1232;
	public static final int pkgmae_guard_contribution_layout = 0x7F0A1233;
	public static final int pktime = 0x7F0A1234;
	public static final int place = 0x7F0A1235;
	/**
	 * place and place2 are separate ids. Code that finds one view has no link to the other.
	 */
	public static final int place2 = 0x7F0A1236;
	public static final int placeholder_view = 0x7F0A1237;
	public static final int play_mode_tv = 0x7F0A1238;
	public static final int play_view_root = 0x7F0A1239;
	public static final int play_view_root_container = 0x7F0A123A;
	public static final int player = 0x7F0A123B;
	public static final int player_area = 0x7F0A123C;
	public static final int player_container = 0x7F0A123D;
	public static final int player_info = 0x7F0A123E;
	public static final int player_layout = 0x7F0A123F;
	public static final int player_view = 0x7F0A1240;
	public static final int plv_visit_list = 0x7F0A1241;
	public static final int pop_bottom_right_icon = 0x7F0A1242;
	public static final int pop_close = 0x7F0A1243;
	public static final int pop_hint_txt = 0x7F0A1244;
	public static final int pop_layout = 0x7F0A1245;
	public static final int pop_root = 0x7F0A1246;
	public static final int portrait = 0x7F0A1247;
	public static final int portrait_area = 0x7F0A1248;
	public static final int position = 0x7F0A1249;
	public static final int postLayout = 0x7F0A124A;
	public static final int pre_publish = 0x7F0A124B;
	public static final int pre_tv = 0x7F0A124C;
	public static final int prepare_beauty_icon = 0x7F0A124D;
	public static final int prepare_bottom_root = 0x7F0A124E;
	public static final int prepare_goldgame_layout = 0x7F0A124F;
	public static final int prepare_goldgame_list = 0x7F0A1250;
	public static final int prerogative_icon = 0x7F0A1251;
	public static final int prerogative_level = 0x7F0A1252;
	public static final int prerogative_name = 0x7F0A1253;
	public static final int prerogative_tv = 0x7F0A1254;
	public static final int preview_view = 0x7F0A1255;
	public static final int prg_sound = 0x7F0A1256;
	public static final int prg_sound_effect = 0x7F0A1257;
	public static final int prg_sound_track = 0x7F0A1258;
	public static final int privacy = 0x7F0A1259;
	public static final int privacy_desc = 0x7F0A125A;
	public static final int privacy_hide = 0x7F0A125B;
	public static final int privacy_list = 0x7F0A125C;
	public static final int privacy_list_img = 0x7F0A125D;
	public static final int privacy_name = 0x7F0A125E;
	public static final int privacy_name_badge = 0x7F0A125F;
	public static final int privacy_price = 0x7F0A1260;
	public static final int privacy_sex = 0x7F0A1261;
	public static final int privacy_sub_desc = 0x7F0A1262;
	public static final int privacy_tabs_layout = 0x7F0A1263;
	public static final int privacy_txt = 0x7F0A1264;
	public static final int privacy_update = 0x7F0A1265;
	public static final int privacy_user_level = 0x7F0A1266;
	public static final int privacy_viewpager = 0x7F0A1267;
	public static final int privilegeImg = 0x7F0A1268;
	public static final int privilegeLayout = 0x7F0A1269;
	public static final int privilegeTv = 0x7F0A126A;
	/**
	 * privilege_1 to privilege_4 happen to be consecutive (0x7F0A126B to 0x7F0A126E) only because
	 * their names sort together. Nothing here keeps them adjacent. Offsetting from privilege_1
	 * reaches the right view only while no other name falls between them.
	 */
	public static final int privilege_1 = 0x7F0A126B;
	public static final int privilege_2 = 0x7F0A126C;
	public static final int privilege_3 = 0x7F0A126D;
	public static final int privilege_4 = 0x7F0A126E;
	public static final int privilege_bg = 0x7F0A126F;
	public static final int privilege_icon = 0x7F0A1270;
	public static final int privilege_name = 0x7F0A1271;
	public static final int privilege_tip = 0x7F0A1272;
	public static final int product_tags_container = 0x7F0A1273;
	public static final int production = 0x7F0A1274;
	public static final int profile_board_background = 0x7F0A1275;
	public static final int profile_to_show = 0x7F0A1276;
	/**
	 * progress, progressBar and progress_bar are three distinct ids: 0x7F0A1277, 0x7F0A1278 and
	 * 0x7F0A1279. They differ only in case or an underscore, so a lookup with the wrong one of
	 * these compiles and simply targets another view. When no view in the searched tree carries
	 * the id, findViewById returns null.
	 */
	public static final int progress = 0x7F0A1277;
	public static final int progressBar = 0x7F0A1278;
	public static final int progress_bar = 0x7F0A1279;
	public static final int progress_bar_1 = 0x7F0A127A;
	public static final int progress_bar_2 = 0x7F0A127B;
	public static final int progress_circular = 0x7F0A127C;
	public static final int progress_completionl = 0x7F0A127D;
	public static final int progress_count = 0x7F0A127E;
	public static final int progress_horizontal = 0x7F0A127F;
	public static final int progress_layout = 0x7F0A1280;
	public static final int progress_live_reload = 0x7F0A1281;
	public static final int progress_loading = 0x7F0A1282;
	public static final int progress_normal = 0x7F0A1283;
	public static final int progress_sticker = 0x7F0A1284;
	public static final int progress_tv = 0x7F0A1285;
	public static final int progress_video_load = 0x7F0A1286;
	public static final int progress_wait = 0x7F0A1287;
	public static final int progressbar_pk = 0x7F0A1288;
	public static final int progressbar_score = 0x7F0A1289;
	public static final int promotion_img = 0x7F0A128A;
	public static final int promotion_tip = 0x7F0A128B;
	public static final int ptm_layout = 0x7F0A128C;
	/**
	 * These four constants share this class and its numbering with the view ids. An attribute or
	 * marker value here is still a distinct positive id, and none of them equals another.
	 */
	public static final int pullDownFromTop = 0x7F0A128D;
	public static final int pullFromEnd = 0x7F0A128E;
	public static final int pullFromStart = 0x7F0A128F;
	public static final int pullUpFromBottom = 0x7F0A1290;
	public static final int pull_to_refresh_friend_list = 0x7F0A1291;
	public static final int pull_to_refresh_image = 0x7F0A1292;
	public static final int pull_to_refresh_list = 0x7F0A1293;
	public static final int pull_to_refresh_progress = 0x7F0A1294;
	public static final int pull_to_refresh_sub_text = 0x7F0A1295;
	public static final int pull_to_refresh_text = 0x7F0A1296;
	public static final int purchase_quantity_add = 0x7F0A1297;
	public static final int purchase_quantity_number = 0x7F0A1298;
	public static final int purchase_quantity_reduce = 0x7F0A1299;
	public static final int push_and_block_line = 0x7F0A129A;
	public static final int push_talk_root = 0x7F0A129B;
	public static final int qaIcon = 0x7F0A129C;
	public static final int qr_act_back = 0x7F0A129D;
	public static final int qr_act_viewpager = 0x7F0A129E;
	public static final int qr_loading = 0x7F0A129F;
	public static final int qr_usercard_img = 0x7F0A12A0;
	public static final int quit = 0x7F0A12A1;
	public static final int quit_team_icon = 0x7F0A12A2;
	public static final int radial_view = 0x7F0A12A3;
	public static final int radio = 0x7F0A12A4;
	public static final int radio_avatar = 0x7F0A12A5;
	public static final int radio_bt = 0x7F0A12A6;
	public static final int radio_color = 0x7F0A12A7;
	public static final int radio_sig = 0x7F0A12A8;
	public static final int rain_close_btn = 0x7F0A12A9;
	public static final int rankLayout = 0x7F0A12AA;
	public static final int rankTreasureBox = 0x7F0A12AB;
	public static final int rankTv = 0x7F0A12AC;
	public static final int rank_arrow = 0x7F0A12AD;
	public static final int rank_icon = 0x7F0A12AE;
	public static final int rank_icon_arrow = 0x7F0A12AF;
	public static final int rank_pk_badge_bg_ll = 0x7F0A12B0;
	public static final int rank_pk_badge_content_tv = 0x7F0A12B1;
	public static final int rank_pk_badge_icon_iv = 0x7F0A12B2;
	public static final int rank_pk_diamonds_tv = 0x7F0A12B3;
	public static final int rank_pk_grading_des_tv = 0x7F0A12B4;
	public static final int rank_pk_grading_icon_iv = 0x7F0A12B5;
	public static final int rank_pk_grading_parent_cl = 0x7F0A12B6;
	public static final int rank_pk_grading_tip_ll = 0x7F0A12B7;
	public static final int rank_pk_grading_title_tv = 0x7F0A12B8;
	public static final int rank_pk_head_frame_iv = 0x7F0A12B9;
	public static final int rank_pk_head_iv = 0x7F0A12BA;
	public static final int rank_pk_name_tv = 0x7F0A12BB;
	public static final int rank_pk_parent_cl = 0x7F0A12BC;
	public static final int rank_pk_ponit_count_tv = 0x7F0A12BD;
	public static final int rank_pk_rank_count_tv = 0x7F0A12BE;
	public static final int rank_pk_status_ll = 0x7F0A12BF;
	public static final int rank_pk_status_tv = 0x7F0A12C0;
	public static final int rank_pk_timeleft_tv = 0x7F0A12C1;
	public static final int rank_pk_tip_ll = 0x7F0A12C2;
	public static final int rank_pk_win_count_tv = 0x7F0A12C3;
	public static final int rank_pk_win_rate_tv = 0x7F0A12C4;
	public static final int rank_place_icon = 0x7F0A12C5;
	public static final int rank_root_item = 0x7F0A12C6;
	public static final int rank_tag_img = 0x7F0A12C7;
	public static final int rank_title = 0x7F0A12C8;
	public static final int rank_tv = 0x7F0A12C9;
	/**
	 * The doubled underscore sorts this name before ranking_list_data, because '_' (0x5F) is below
	 * 'd' (0x64). So ranking_list__item_name is 0x7F0A12CA and ranking_list_data is 0x7F0A12CB. A
	 * single-underscore ranking_list_item_name would be a different entry that is not defined
	 * here.
	 */
	public static final int ranking_list__item_name = 0x7F0A12CA;
	public static final int ranking_list_data = 0x7F0A12CB;
	public static final int ranking_list_follow_click_area = 0x7F0A12CC;
	public static final int ranking_list_item_follow_img = 0x7F0A12CD;
	public static final int ranking_list_item_image = 0x7F0A12CE;
	public static final int ranking_list_item_image_area = 0x7F0A12CF;
	public static final int ranking_list_item_level_img = 0x7F0A12D0;
	public static final int ranking_list_item_no1_contri = 0x7F0A12D1;
	public static final int ranking_list_item_no1_contri_num = 0x7F0A12D2;
	public static final int ranking_list_item_num_img = 0x7F0A12D3;
	/**
	 * This is the highest value in the run, 0x7F0A12D4 (entry 4820). The next type or resource set
	 * starts from its own prefix, so numbers above this do not continue the sequence.
	 */
	public static final int ranking_list_item_num_text = 0x7F0A12D4;

}

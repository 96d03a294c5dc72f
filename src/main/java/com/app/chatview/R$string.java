package com.app.chatview;

public final class R$string {
  /**
   * The first block of constants runs in ascending ID order and also in name order, ending at
   * your_kingdom_created.
   */
  public static final int abc_action_bar_home_description = 2131886087;

  public static final int abc_action_bar_up_description = 2131886088;

  public static final int abc_action_menu_overflow_description = 2131886089;

  public static final int abc_action_mode_done = 2131886090;

  public static final int abc_activity_chooser_view_see_all = 2131886091;

  public static final int abc_activitychooserview_choose_application = 2131886092;

  public static final int abc_capital_off = 2131886093;

  public static final int abc_capital_on = 2131886094;

  public static final int abc_menu_alt_shortcut_label = 2131886095;

  public static final int abc_menu_ctrl_shortcut_label = 2131886096;

  public static final int abc_menu_delete_shortcut_label = 2131886097;

  public static final int abc_menu_enter_shortcut_label = 2131886098;

  public static final int abc_menu_function_shortcut_label = 2131886099;

  public static final int abc_menu_meta_shortcut_label = 2131886100;

  public static final int abc_menu_shift_shortcut_label = 2131886101;

  public static final int abc_menu_space_shortcut_label = 2131886102;

  public static final int abc_menu_sym_shortcut_label = 2131886103;

  public static final int abc_prepend_shortcut_label = 2131886104;

  public static final int abc_search_hint = 2131886105;

  public static final int abc_searchview_description_clear = 2131886106;

  public static final int abc_searchview_description_query = 2131886107;

  public static final int abc_searchview_description_search = 2131886108;

  public static final int abc_searchview_description_submit = 2131886109;

  public static final int abc_searchview_description_voice = 2131886110;

  public static final int abc_shareactionprovider_share_with = 2131886111;

  public static final int abc_shareactionprovider_share_with_application = 2131886112;

  public static final int abc_toolbar_collapse_description = 2131886113;

  /**
   * The jump from 2131886113 to 2131886334 skips entries that have no field here. This is
   * expected: only the strings this module uses appear in the class.
   */
  public static final int appbar_scrolling_view_behavior = 2131886334;

  public static final int at_you = 2131886374;

  public static final int bonus_new_send = 2131886833;

  public static final int bottom_sheet_behavior = 2131886863;

  public static final int character_counter_content_description = 2131887015;

  public static final int character_counter_overflowed_content_description = 2131887016;

  public static final int character_counter_pattern = 2131887017;

  public static final int chat_cheez_search = 2131887027;

  public static final int chat_hint = 2131887047;

  public static final int chat_me = 2131887053;

  public static final int chat_short_video_gift_thanks = 2131887058;

  public static final int check_update_apk_err = 2131887131;

  public static final int check_update_check_cancel = 2131887133;

  public static final int check_update_check_err = 2131887134;

  public static final int check_update_checking = 2131887135;

  public static final int check_update_downloading = 2131887136;

  public static final int check_update_failed = 2131887137;

  public static final int check_update_none = 2131887138;

  public static final int check_update_permission_install = 2131887139;

  public static final int check_update_permission_rw = 2131887140;

  public static final int chip_text = 2131887147;

  public static final int clear_text_end_icon_content_description = 2131887158;

  public static final int click_to_view = 2131887160;

  /**
   * A name prefixed with common_google_play_services_ is still an ordinary entry in the same
   * 0x7F12 range. Its ID follows the same layout as every other field.
   */
  public static final int common_google_play_services_unknown_issue = 2131887238;

  public static final int crop_cancel_text = 2131887307;

  public static final int crop_image_menu_crop = 2131887308;

  public static final int crop_save_text = 2131887309;

  public static final int error_icon_content_description = 2131887668;

  public static final int exposed_dropdown_menu_content_description = 2131887697;

  public static final int fab_transformation_scrim_behavior = 2131887705;

  public static final int fab_transformation_sheet_behavior = 2131887706;

  public static final int family_activity_more = 2131887729;

  public static final int family_daily_more = 2131887735;

  public static final int family_daily_push = 2131887736;

  public static final int family_guide_btn = 2131887737;

  public static final int family_guide_cancel_btn = 2131887738;

  public static final int family_guide_congratulations = 2131887739;

  public static final int family_guide_content = 2131887740;

  public static final int family_level_up = 2131887741;

  public static final int family_upgrade_btn = 2131887754;

  public static final int family_upgrade_title = 2131887756;

  public static final int fans = 2131887757;

  public static final int gif_pic = 2131888145;

  public static final int gif_receive_pic = 2131888146;

  public static final int gif_search_dialog_complete = 2131888147;

  public static final int gif_search_dialog_edit_hit = 2131888148;

  public static final int gift_receive_icon = 2131888172;

  public static final int gift_receive_icon2 = 2131888173;

  public static final int gift_received = 2131888174;

  public static final int group_album = 2131888248;

  public static final int group_beam_bonus_desc = 2131888257;

  public static final int group_camera = 2131888265;

  public static final int group_create_success = 2131888266;

  public static final int group_create_success_button = 2131888267;

  public static final int group_create_success_content = 2131888268;

  public static final int group_msg_down_level = 2131888287;

  public static final int guest_waring = 2131888411;

  public static final int hide_bottom_view_on_scroll_behavior = 2131888468;

  public static final int home_follow_item_tip = 2131888485;

  public static final int home_nearby_new_user_text = 2131888490;

  public static final int home_nearby_unpaid_user_text = 2131888496;

  public static final int icon_content_description = 2131888573;

  public static final int image = 2131888598;

  public static final int invite_members = 2131888657;

  public static final int item_view_role_description = 2131888668;

  public static final int legion_apply_error_toast_invite_expired = 2131888738;

  public static final int legion_apply_error_toast_max = 2131888739;

  public static final int legion_apply_error_toast_no_permission = 2131888740;

  public static final int legion_apply_error_toast_user_in_block = 2131888741;

  public static final int legion_apply_error_toast_user_in_group = 2131888742;

  public static final int legion_chat_room_announcement_empty = 2131888755;

  public static final int legion_chat_room_announcement_exceed_the_upper_limit = 2131888756;

  public static final int legion_chat_room_announcement_length = 2131888757;

  public static final int legion_home_detail_legion_member_share = 2131888806;

  public static final int legion_home_detail_legion_other_share = 2131888807;

  public static final int legion_home_detail_legion_owner_share = 2131888808;

  public static final int legion_home_detail_level_five = 2131888809;

  public static final int legion_home_detail_level_four = 2131888810;

  public static final int legion_home_detail_level_name_bronze = 2131888811;

  public static final int legion_home_detail_level_name_diamond = 2131888812;

  public static final int legion_home_detail_level_name_gold = 2131888813;

  public static final int legion_home_detail_level_name_king = 2131888814;

  public static final int legion_home_detail_level_name_platinum = 2131888815;

  public static final int legion_home_detail_level_name_silve = 2131888816;

  public static final int legion_home_detail_level_one = 2131888817;

  public static final int legion_home_detail_level_three = 2131888818;

  public static final int legion_home_detail_level_two = 2131888819;

  public static final int legion_push_grp_msg = 2131888898;

  public static final int letchat_msg_muted = 2131888920;

  public static final int letter_chat_audio_moveup = 2131888929;

  public static final int letter_chat_audio_time_long = 2131888931;

  public static final int letter_chat_first_media_tip = 2131888951;

  public static final int letter_chat_preview = 2131888956;

  public static final int letter_error_text = 2131888990;

  public static final int letter_msg_btn_accept = 2131888995;

  public static final int letter_msg_btn_refuse = 2131888996;

  public static final int letter_msg_goldcard_check = 2131889001;

  public static final int letter_report = 2131889003;

  public static final int letter_resend_dialog_title = 2131889004;

  public static final int letter_sys_level_tip_msg = 2131889009;

  public static final int letter_sys_verified_tip_msg = 2131889011;

  public static final int letter_trans_switch_off_tip = 2131889015;

  /**
   * Entries prefixed with material_ and mtrl_ sit together in one consecutive run, from 2131889709
   * onward.
   */
  public static final int material_slider_range_end = 2131889709;

  public static final int material_slider_range_start = 2131889710;

  public static final int mtrl_badge_numberless_content_description = 2131889785;

  public static final int mtrl_chip_close_icon_content_description = 2131889786;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131889787;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131889788;

  public static final int mtrl_picker_a11y_next_month = 2131889789;

  public static final int mtrl_picker_a11y_prev_month = 2131889790;

  public static final int mtrl_picker_announce_current_selection = 2131889791;

  public static final int mtrl_picker_cancel = 2131889792;

  public static final int mtrl_picker_confirm = 2131889793;

  public static final int mtrl_picker_date_header_selected = 2131889794;

  public static final int mtrl_picker_date_header_title = 2131889795;

  public static final int mtrl_picker_date_header_unselected = 2131889796;

  public static final int mtrl_picker_day_of_week_column_header = 2131889797;

  public static final int mtrl_picker_invalid_format = 2131889798;

  public static final int mtrl_picker_invalid_format_example = 2131889799;

  public static final int mtrl_picker_invalid_format_use = 2131889800;

  public static final int mtrl_picker_invalid_range = 2131889801;

  public static final int mtrl_picker_navigate_to_year_description = 2131889802;

  public static final int mtrl_picker_out_of_range = 2131889803;

  public static final int mtrl_picker_range_header_only_end_selected = 2131889804;

  public static final int mtrl_picker_range_header_only_start_selected = 2131889805;

  public static final int mtrl_picker_range_header_selected = 2131889806;

  public static final int mtrl_picker_range_header_title = 2131889807;

  public static final int mtrl_picker_range_header_unselected = 2131889808;

  public static final int mtrl_picker_save = 2131889809;

  public static final int mtrl_picker_text_input_date_hint = 2131889810;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131889811;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131889812;

  public static final int mtrl_picker_text_input_day_abbr = 2131889813;

  public static final int mtrl_picker_text_input_month_abbr = 2131889814;

  public static final int mtrl_picker_text_input_year_abbr = 2131889815;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131889816;

  public static final int mtrl_picker_toggle_to_day_selection = 2131889817;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131889818;

  public static final int mtrl_picker_toggle_to_year_selection = 2131889819;

  public static final int naming_tv = 2131889872;

  public static final int no_new_greeting = 2131890135;

  public static final int no_new_greetings = 2131890136;

  public static final int not_in_league = 2131890156;

  public static final int password_toggle_content_description = 2131890296;

  public static final int path_password_eye = 2131890297;

  public static final int path_password_eye_mask_strike_through = 2131890298;

  public static final int path_password_eye_mask_visible = 2131890299;

  public static final int path_password_strike_through = 2131890300;

  public static final int people_say_hi_to_you = 2131890312;

  public static final int photostrim_tag_str_loading = 2131890423;

  public static final int pull_to_refresh_from_bottom_pull_label = 2131890804;

  public static final int pull_to_refresh_from_bottom_refreshing_label = 2131890805;

  public static final int pull_to_refresh_from_bottom_release_label = 2131890806;

  public static final int pull_to_refresh_pull_label = 2131890807;

  public static final int pull_to_refresh_refreshing_label = 2131890808;

  public static final int pull_to_refresh_release_label = 2131890809;

  public static final int recording_day_ago = 2131891081;

  public static final int recording_days_ago = 2131891082;

  public static final int recording_hour_ago = 2131891083;

  public static final int recording_hours_ago = 2131891084;

  public static final int recording_mins_ago = 2131891085;

  public static final int reg_days_ago = 2131891097;

  public static final int reg_hours_ago = 2131891098;

  public static final int reg_mins_ago = 2131891099;

  public static final int reg_time_desc_just_now = 2131891101;

  public static final int report_cancel = 2131891144;

  public static final int report_submit = 2131891194;

  public static final int risk_freeze = 2131891224;

  public static final int risk_highfrequency = 2131891225;

  public static final int risk_other = 2131891226;

  public static final int search_menu_title = 2131891300;

  public static final int select = 2131891317;

  public static final int select_count = 2131891318;

  public static final int snatch = 2131891553;

  public static final int status_bar_notification_info_overflow = 2131891889;

  public static final int stranger_gift_guide_desc = 2131891902;

  public static final int temp_groupdesc = 2131892057;

  public static final int temp_groupname = 2131892058;

  public static final int time_desc_just_now = 2131892085;

  public static final int title_fam_lv1 = 2131892131;

  public static final int today = 2131892164;

  public static final int upgrade_letter_chat_item_create_guild = 2131892340;

  public static final int video = 2131892518;

  public static final int video_live_flag = 2131892523;

  public static final int view_click = 2131892536;

  public static final int yesterday = 2131892705;

  public static final int you_have_a_new_greeting = 2131892714;

  public static final int you_have_a_new_message = 2131892715;

  public static final int you_have_got_fam_message = 2131892716;

  public static final int you_have_got_kingdom_message = 2131892717;

  public static final int your_kingdom_created = 2131892725;

  /**
   * A second block starts here, and its first ID, 2131886218, is smaller than the last ID above
   * it, 2131892725. The fields as a whole are therefore not sorted by value. Anything that needs
   * ordering must sort the values itself rather than rely on declaration order. Within this block
   * the IDs again rise together with the names.
   */
  public static final int admin_remove_someone = 2131886218;

  public static final int all = 2131886240;

  public static final int anchor_follow = 2131886256;

  public static final int app_name = 2131886329;

  public static final int audio = 2131886384;

  public static final int change_grp_info = 2131887006;

  public static final int change_grp_name = 2131887007;

  public static final int change_kingdom_by_dismiss = 2131887010;

  public static final int change_kingdom_by_left = 2131887011;

  public static final int change_kingdom_by_remove = 2131887012;

  public static final int chat_bottom_chat_icon_notification = 2131887022;

  public static final int chat_bottom_chat_icon_pic = 2131887023;

  public static final int chat_bottom_chat_icon_vcall = 2131887024;

  public static final int chat_bottom_chat_icon_video = 2131887025;

  public static final int chat_bottom_chat_icon_warehouse = 2131887026;

  public static final int chat_gift_send_failure = 2131887038;

  public static final int chat_greet = 2131887044;

  public static final int chat_hint_join_group = 2131887048;

  public static final int chat_msg_max_len = 2131887054;

  public static final int chat_select_pic_tip = 2131887056;

  public static final int chat_you = 2131887077;

  public static final int contain_bad_words = 2131887286;

  public static final int create_group_successfully = 2131887300;

  public static final int create_kingdom = 2131887301;

  public static final int create_kingdom_success = 2131887304;

  public static final int dismiss_group = 2131887511;

  public static final int dismiss_group_owner = 2131887512;

  public static final int dismiss_kingdom = 2131887513;

  public static final int dismiss_kingdom_owner = 2131887514;

  public static final int eatgame_download_zip = 2131887555;

  public static final int family_activity = 2131887724;

  public static final int family_activity_end = 2131887725;

  /**
   * The names ending in number1 to number3 use consecutive IDs, 2131887726 to 2131887728. That
   * adjacency comes only from the order of their names, so code must not compute one ID by adding
   * an offset to another.
   */
  public static final int family_activity_end_number1 = 2131887726;

  public static final int family_activity_end_number2 = 2131887727;

  public static final int family_activity_end_number3 = 2131887728;

  public static final int family_audio_failed = 2131887732;

  public static final int family_daily = 2131887734;

  public static final int family_upgrade_msg_content = 2131887755;

  public static final int welvilio_entry = 2131887787;

  public static final int following = 2131888001;

  public static final int gift_no_souch_money = 2131888167;

  public static final int gift_sent = 2131888179;

  public static final int group_beam_bonus_receive = 2131888258;

  public static final int group_beam_confirm_cancel = 2131888259;

  public static final int group_beam_confirm_leave = 2131888260;

  public static final int group_beam_confirm_leave_tip = 2131888261;

  public static final int group_beam_error_when_beam = 2131888262;

  public static final int group_beam_role_host = 2131888263;

  public static final int group_beam_role_manager = 2131888264;

  public static final int group_disbanded = 2131888271;

  public static final int group_frozen = 2131888275;

  public static final int group_left = 2131888283;

  public static final int group_msg_create_legion_successfully = 2131888286;

  public static final int group_msg_up_level = 2131888288;

  public static final int group_msgsay_legion_hi_new = 2131888289;

  public static final int grp_cover = 2131888309;

  public static final int grp_introduce = 2131888310;

  public static final int grp_name = 2131888311;

  public static final int invite_createkingdom_msg = 2131888644;

  public static final int invite_game_sent = 2131888653;

  public static final int invite_members_msg = 2131888658;

  public static final int kindom_to_legion_end_dat_toast_msg = 2131888697;

  public static final int kindom_to_legion_start_msg = 2131888698;

  public static final int kindom_to_legion_success_msg = 2131888699;

  public static final int kindom_to_legion_toast_msg = 2131888700;

  public static final int kingdom_dismiss_tip = 2131888706;

  public static final int kingdom_letter_box_desc = 2131888708;

  public static final int kingdom_letter_box_title = 2131888709;

  public static final int leave_group_active_admin = 2131888729;

  public static final int leave_group_active_myself = 2131888730;

  public static final int leave_group_not_active_admin = 2131888731;

  public static final int leave_group_not_active_myself = 2131888732;

  public static final int leave_group_not_active_operate_admin = 2131888733;

  public static final int legion_box__progress_chat_finish_msg = 2131888744;

  public static final int legion_box_progress_chat_msg = 2131888745;

  public static final int legion_box_progress_finish_msg = 2131888746;

  public static final int legion_box_progress_msg = 2131888747;

  public static final int legion_box_receive_from_me_msg = 2131888748;

  public static final int legion_box_receive_msg = 2131888749;

  public static final int legion_change_grp_info = 2131888752;

  public static final int legion_change_grp_name = 2131888753;

  public static final int legion_change_short_id = 2131888754;

  public static final int legion_entry_msg_monthex = 2131888787;

  public static final int legion_entry_msg_monthex_faild = 2131888788;

  public static final int legion_entry_msg_monthex_toast = 2131888789;

  public static final int legion_frozen = 2131888791;

  public static final int legion_group_msg_add_admin = 2131888792;

  public static final int legion_group_msg_day_task = 2131888793;

  public static final int legion_group_msg_monthex = 2131888794;

  public static final int legion_group_msg_monthex_success = 2131888795;

  public static final int legion_group_msg_remove_admin = 2131888796;

  public static final int legion_group_msg_remove_legion = 2131888797;

  public static final int legion_has_been_disabla_notime = 2131888798;

  public static final int legion_has_been_disabla_notime_by_pla = 2131888799;

  public static final int legion_has_been_disabla_time = 2131888800;

  public static final int legion_has_been_disabla_time_by_pla = 2131888801;

  public static final int legion_has_been_enabla = 2131888802;

  public static final int legion_msg_invite_you_join_group = 2131888883;

  public static final int legion_msg_you_become_group_admin = 2131888884;

  public static final int legion_msg_you_remove_group_admin = 2131888885;

  public static final int legion_msg_your_legion_created = 2131888886;

  public static final int legion_msg_your_legion_dismiss = 2131888887;

  public static final int legion_muted = 2131888888;

  public static final int legion_send_join_item = 2131888903;

  public static final int legion_share_chat_bottom_btn = 2131888904;

  public static final int legion_top_msg_members = 2131888909;

  public static final int legion_update_fam_profile = 2131888910;

  public static final int letter_chat_alert_high = 2131888921;

  public static final int letter_chat_alert_low = 2131888922;

  public static final int letter_chat_alert_report = 2131888923;

  public static final int letter_chat_alert_web = 2131888924;

  public static final int letter_chat_audio_benused = 2131888926;

  public static final int letter_chat_audio_down = 2131888927;

  public static final int letter_chat_audio_moveback = 2131888928;

  public static final int letter_chat_audio_time_short = 2131888932;

  public static final int letter_chat_audio_up = 2131888933;

  public static final int letter_chat_bind_phone_all = 2131888934;

  public static final int letter_chat_bind_phone_key = 2131888935;

  public static final int letter_chat_fllow_time_warn = 2131888952;

  public static final int letter_chat_phone_warn = 2131888955;

  public static final int letter_chat_send = 2131888959;

  public static final int letter_chat_send_fail_block_others = 2131888961;

  public static final int letter_chat_send_fail_block_self = 2131888962;

  public static final int letter_chat_send_fail_network = 2131888963;

  public static final int letter_chat_send_format = 2131888964;

  public static final int letter_chat_talert_feedback = 2131888965;

  public static final int letter_chat_tip_all = 2131888966;

  public static final int letter_chat_tip_block = 2131888967;

  public static final int letter_chat_tip_first_type = 2131888968;

  public static final int letter_chat_tip_rejected = 2131888972;

  public static final int letter_chat_tip_report = 2131888973;

  public static final int letter_chat_tip_too_frequently = 2131888974;

  public static final int letter_chat_tip_too_many = 2131888975;

  public static final int letter_collect = 2131888980;

  public static final int letter_collected = 2131888984;

  public static final int letter_collected_full = 2131888985;

  public static final int letter_complete_datum_content = 2131888986;

  public static final int letter_complete_datum_fill = 2131888987;

  public static final int letter_copy = 2131888988;

  public static final int letter_delete = 2131888989;

  public static final int letter_follow = 2131888991;

  public static final int letter_follow_self = 2131888992;

  public static final int letter_msg_card_accept_content = 2131888997;

  public static final int letter_msg_card_content = 2131888998;

  public static final int letter_msg_card_owner = 2131888999;

  public static final int letter_msg_card_refuse_content = 2131889000;

  public static final int letter_save = 2131889005;

  public static final int letter_sys_skip_detail = 2131889010;

  public static final int letter_trans = 2131889012;

  public static final int letter_trans_switch_off_tip_new = 2131889016;

  public static final int letter_unsupport_msg_type = 2131889020;

  public static final int live_share_chat_feed_btn = 2131889294;

  public static final int live_share_chat_online_btn = 2131889295;

  public static final int live_share_chat_replay_btn = 2131889296;

  public static final int match_dlg_result_wait_rival = 2131889680;

  public static final int message_for_network_error = 2131889731;

  public static final int message_game_accept = 2131889735;

  public static final int message_game_invalid = 2131889736;

  public static final int message_game_matched = 2131889737;

  public static final int message_game_wait = 2131889738;

  public static final int more_strange_2 = 2131889768;

  public static final int more_strange_3 = 2131889769;

  /**
   * The digits in this name are part of the identifier only. The field's value is an ID like any
   * other and does not carry that number.
   */
  public static final int more_than_100 = 2131889771;

  public static final int nearby_header_location_unknown = 2131889881;

  public static final int operate_failed = 2131890237;

  public static final int other_admin_approve_someone_become_group_member = 2131890240;

  public static final int other_reject_approve_someone_become_group_member = 2131890265;

  public static final int photo_folder_select = 2131890418;

  public static final int photo_num = 2131890419;

  public static final int photo_select = 2131890420;

  public static final int report_small = 2131891193;

  public static final int say_hi_new = 2131891270;

  public static final int send_a_msg = 2131891324;

  public static final int send_repeat_tip = 2131891336;

  public static final int skip_to_level_page = 2131891545;

  public static final int someone_apply_join_group = 2131891860;

  public static final int someone_become_admin_new = 2131891862;

  public static final int someone_invite_someone_success = 2131891863;

  public static final int someone_invite_you_join_group = 2131891864;

  public static final int someone_reject_me = 2131891865;

  public static final int someone_remove_admin = 2131891866;

  public static final int stranger_gift_guide = 2131891901;

  public static final int try_later = 2131892274;

  public static final int update_fam_profile = 2131892309;

  public static final int update_legion_profile = 2131892310;

  public static final int upgrade_frature_unavailable = 2131892332;

  public static final int vid_saved = 2131892505;

  public static final int vid_saved_fail = 2131892506;

  public static final int view_her_page = 2131892538;

  public static final int view_his_page = 2131892539;

  public static final int vip_service = 2131892580;

  public static final int whisper_nonsupport_hint = 2131892665;

  public static final int you_approve_someone_become_group_member = 2131892707;

  public static final int you_are_refused_become_group_member = 2131892708;

  public static final int you_assign_group_admin = 2131892709;

  public static final int you_become_group_admin = 2131892710;

  public static final int you_become_group_member = 2131892711;

  public static final int you_cancel_group_admin = 2131892712;

  public static final int you_invite_someone_success = 2131892718;

  public static final int you_reject_someone_become_group_member = 2131892719;

  public static final int you_unassign_group_admin = 2131892720;

  public static final int your_fam_created = 2131892724;

  /**
   * The private constructor means this class is never instantiated; it exists only as a container
   * for the constants.
   */
  private R$string() {}
}

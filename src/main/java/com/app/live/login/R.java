package com.app.live.login;

/**
 * Resource ids for strings and xml files.
 */
public final class R {
	public static final class string {
		public final static int login_verify_code_invalid = 2131889523;
		public final static int login_psd_format_error = 2131889506;
		public final static int login_invalid_token = 2131889494;
		public final static int login_password_error = 2131889503;
		public final static int login_token_error = 2131889515;
		public final static int login_active_email_send_fail = 2131889444;
		public final static int first_login_act_btn_login = 2131887935;
		public final static int sign_in_email = 2131891527;
		public final static int shine_save_user_info_fail = 2131891455;
		public final static int login_fb_token_error = 2131889483;
		public final static int search_menu_title = 2131891300;
		public final static int status_bar_notification_info_overflow = 2131891889;
		public final static int shine_user_exists = 2131891456;
		public final static int login_invalid_client = 2131889493;
		public final static int shine_nickname_exists = 2131891453;
		public static final int shine_save_icon_failed = 2131891454;
		public static final int message_for_network_error = 2131889731;
		public static final int login_timeout = 2131889514;
		public static final int time_out_or_mobile_system_time_error = 2131892096;
		public static final int other_reject_approve_someone_become_group_member = 2131890265;
		public final static int login_refuse_request = 2131889509;
		public final static int login_has_sent_email = 2131889485;
		public final static int login_username_error = 2131889521;
		public final static int login__no_token = 2131889441;
		public final static int login_param_error = 2131889502;
		public final static int login_csrf_error = 2131889457;
		public final static int login_code_invalid = 2131889454;
		public final static int login_request_invalid = 2131889510;
		public final static int login_username_not_exist = 2131889522;
		public final static int login_avtive_link_timeout = 2131889445;
		public final static int login_invalid_user = 2131889495;
		public final static int login_active_code_invalid = 2131889443;
		public final static int login_server_error = 2131889512;
		public final static int login_invalid_appid = 2131889492;
		public final static int login_email_avtived = 2131889464;
		public final static int login_ensure_password_error = 2131889467;
		public final static int login_code_error = 2131889452;
		public final static int instagram = 2131888620;
		public final static int messenger_send_button_text = 2131889748;
		public final static int login_success = 2131889513;
		public final static int login_email_active_success = 2131889462;
		public final static int recording_day_ago = 2131891081;
		public final static int photostrim_tag_str_loading = 2131890423;
		public final static int operate_failed = 2131890237;
		public final static int tw__composer_hint = 2131892281;

		// Assigned in the static initializer, so these are not compile-time constants.
		public static final int log_failed;
		public static final int risk_other;
		public static final int risk_freeze;
		public static final int risk_highfrequency;

		static {
			log_failed = 2131889438;
			risk_freeze = 2131891224;
			risk_highfrequency = 2131891225;
			risk_other = 2131891226;
		}

		public final static int guest_waring = 2131888411;
		public final static int legion_muted = 2131888888;
		public final static int fab_transformation_sheet_behavior = 2131887706;
		public final static int fab_transformation_scrim_behavior = 2131887705;
		public final static int icon_content_description = 2131888573;
		public final static int hide_bottom_view_on_scroll_behavior = 2131888468;
		public final static int abc_action_menu_overflow_description = 2131886089;
		public final static int com_facebook_loading = 2131887206;
		public final static int abc_searchview_description_voice = 2131886110;
		public static final int common_google_play_services_install_text = 2131887234;
		public static final int market_no_net_content = 2131889633;
		public static final int abc_action_bar_home_description = 2131886087;
		public final static int item_view_role_description = 2131888668;
		public final static int character_counter_overflowed_content_description = 2131887016;
		public final static int naming_tv = 2131889872;
		public final static int abc_capital_off = 2131886093;
		public final static int app_name = 2131886329;
		public final static int bottom_sheet_behavior = 2131886863;
		public static final int abc_menu_ctrl_shortcut_label = 2131886096;
		public final static int com_facebook_smart_device_instructions = 2131887217;
		public static final int com_facebook_internet_permission_error_title = 2131887203;
		public final static int error_icon_content_description = 2131887668;
		public static final int common_google_play_services_wear_update_text = 2131887244;
		public final static int login_refresh_token_overdue = 2131889508;
		public final static int group_left = 2131888283;
		public final static int appbar_scrolling_view_behavior = 2131886334;
		public final static int login_email_not_avitve_already_sent_again = 2131889466;
		public final static int abc_toolbar_collapse_description = 2131886113;
		public static final int login_unsupport_type = 2131889519;
		public final static int abc_shareactionprovider_share_with_application = 2131886112;
		public static final int com_facebook_smart_login_confirmation_title = 2131887221;
		public static final int com_facebook_like_button_not_liked = 2131887205;
		public static final int abc_menu_space_shortcut_label = 2131886102;
		public final static int com_facebook_loginview_log_in_button_continue = 2131887209;
		public final static int com_facebook_loginview_cancel_action = 2131887207;
		public final static int login_unsupport_response = 2131889518;
		public final static int login_email_active_code_error = 2131889460;
		public final static int com_facebook_like_button_liked = 2131887204;
		public final static int abc_action_bar_up_description = 2131886088;
		public final static int login_email_active_code_overdue = 2131889461;
		public final static int login_method_error = 2131889500;

		public final static int abc_shareactionprovider_share_with = 2131886111;
		public final static int tw__post_tweet = 2131892284;
		public final static int login_too_business = 2131889516;
		public final static int crop_cancel_text = 2131887307;
		public final static int abc_searchview_description_submit = 2131886109;
		public static final int abc_menu_function_shortcut_label = 2131886099;
		public static final int letter_msg_card_owner = 2131888999;
		public static final int login_email_is_used = 2131889465;

        public static final int check_update_apk_err = 2131887131;
        public static final int check_update_check_cancel = 2131887133;
        public static final int check_update_check_err = 2131887134;
        public static final int check_update_checking = 2131887135;
        public static final int check_update_downloading = 2131887136;
        public static final int check_update_failed = 2131887137;
        public static final int check_update_none = 2131887138;
        public static final int check_update_permission_install = 2131887139;
        public static final int check_update_permission_rw = 2131887140;
		public static final int abc_action_mode_done = 2131886090;
		public static final int abc_capital_on = 2131886094;
		public final static int mtrl_picker_range_header_only_end_selected = 2131889804;
		public final static int mtrl_picker_date_header_selected = 2131889794;
		public final static int mtrl_picker_text_input_date_range_end_hint = 2131889811;
		public final static int mtrl_picker_toggle_to_text_input_mode = 2131889818;
		public final static int clear_text_end_icon_content_description = 2131887158;

		public final static int abc_search_hint = 2131886105;
		public final static int password_toggle_content_description = 2131890296;
		public final static int common_google_play_services_enable_text = 2131887231;
		public final static int path_password_eye_mask_visible = 2131890299;
		public final static int character_counter_content_description = 2131887015;
		public final static int abc_menu_alt_shortcut_label = 2131886095;
		public final static int exposed_dropdown_menu_content_description = 2131887697;
		public final static int abc_searchview_description_search = 2131886108;
		public final static int mtrl_picker_day_of_week_column_header = 2131889797;
		public final static int mtrl_picker_text_input_day_abbr = 2131889813;
		public static final int abc_menu_delete_shortcut_label = 2131886097;
		public static final int com_facebook_loginview_logged_in_using_facebook = 2131887214;

		public final static int path_password_eye = 2131890297;
		public final static int path_password_eye_mask_strike_through = 2131890298;
		public final static int path_password_strike_through = 2131890300;
		public static final int common_google_play_services_install_title = 2131887235;
		public final static int mtrl_picker_cancel = 2131889792;
		public final static int mtrl_picker_a11y_prev_month = 2131889790;
		public static final int com_facebook_loginview_log_in_button_long = 2131887210;

		public static final int abc_activity_chooser_view_see_all = 2131886091;
		public static final int abc_activitychooserview_choose_application = 2131886092;
		public static final int abc_menu_enter_shortcut_label = 2131886098;
		public static final int abc_menu_meta_shortcut_label = 2131886100;
		public static final int abc_menu_shift_shortcut_label = 2131886101;
		public static final int abc_menu_sym_shortcut_label = 2131886103;
		public static final int abc_prepend_shortcut_label = 2131886104;
		public static final int abc_searchview_description_clear = 2131886106;
		public static final int abc_searchview_description_query = 2131886107;
		public static final int character_counter_pattern = 2131887017;
		public static final int chip_text = 2131887147;
		public static final int com_facebook_device_auth_instructions = 2131887200;
		public static final int com_facebook_image_download_unknown_error = 2131887201;
		public static final int com_facebook_internet_permission_error_message = 2131887202;
		public static final int com_facebook_loginview_log_in_button = 2131887208;
		public static final int com_facebook_loginview_log_out_action = 2131887211;
		public static final int com_facebook_loginview_log_out_button = 2131887212;
		public static final int com_facebook_loginview_logged_in_as = 2131887213;
		public static final int com_facebook_send_button_text = 2131887215;
		public static final int com_facebook_share_button_text = 2131887216;
		public static final int com_facebook_smart_device_instructions_or = 2131887218;
		public static final int com_facebook_smart_login_confirmation_cancel = 2131887219;
		public static final int com_facebook_smart_login_confirmation_continue_as = 2131887220;
		public static final int com_facebook_tooltip_default = 2131887222;
		public static final int common_google_play_services_enable_button = 2131887230;
		public static final int common_google_play_services_enable_title = 2131887232;
		public static final int common_google_play_services_install_button = 2131887233;
		public static final int common_google_play_services_notification_channel_name = 2131887236;
		public static final int common_google_play_services_notification_ticker = 2131887237;
		public static final int common_google_play_services_unknown_issue = 2131887238;
		public static final int common_google_play_services_unsupported_text = 2131887239;
		public static final int common_google_play_services_update_button = 2131887240;
		public static final int common_google_play_services_update_text = 2131887241;
		public static final int common_google_play_services_update_title = 2131887242;
		public static final int common_google_play_services_updating_text = 2131887243;
		public static final int common_open_on_phone = 2131887245;
		public static final int common_signin_button_text = 2131887247;
		public static final int common_signin_button_text_long = 2131887248;
		public static final int crop_image_menu_crop = 2131887308;
		public static final int crop_save_text = 2131887309;
		public static final int material_slider_range_end = 2131889709;
		public static final int material_slider_range_start = 2131889710;
		public static final int mtrl_badge_numberless_content_description = 2131889785;
		public static final int mtrl_chip_close_icon_content_description = 2131889786;
		public static final int mtrl_exceed_max_badge_number_content_description = 2131889787;
		public static final int mtrl_exceed_max_badge_number_suffix = 2131889788;
		public static final int mtrl_picker_a11y_next_month = 2131889789;
		public static final int mtrl_picker_announce_current_selection = 2131889791;
		public static final int mtrl_picker_confirm = 2131889793;
		public static final int mtrl_picker_date_header_title = 2131889795;
		public static final int mtrl_picker_date_header_unselected = 2131889796;
		public static final int mtrl_picker_invalid_format = 2131889798;
		public static final int mtrl_picker_invalid_format_example = 2131889799;
		public static final int mtrl_picker_invalid_format_use = 2131889800;
		public static final int mtrl_picker_invalid_range = 2131889801;
		public static final int mtrl_picker_navigate_to_year_description = 2131889802;
		public static final int mtrl_picker_out_of_range = 2131889803;
		public static final int mtrl_picker_range_header_only_start_selected = 2131889805;
		public static final int mtrl_picker_range_header_selected = 2131889806;
		public static final int mtrl_picker_range_header_title = 2131889807;
		public static final int mtrl_picker_range_header_unselected = 2131889808;
		public static final int mtrl_picker_save = 2131889809;
		public static final int mtrl_picker_text_input_date_hint = 2131889810;
		public static final int mtrl_picker_text_input_date_range_start_hint = 2131889812;
		public static final int mtrl_picker_text_input_month_abbr = 2131889814;
		public static final int mtrl_picker_text_input_year_abbr = 2131889815;
		public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131889816;
		public static final int mtrl_picker_toggle_to_day_selection = 2131889817;
		public static final int mtrl_picker_toggle_to_year_selection = 2131889819;
		public static final int tw__login_btn_txt = 2131892282;
		public static final int tw__max_tweet_chars = 2131892283;

		private string() {}
	}

	public static final class xml {
        public static final int network_security_config = 2132082691;

		public static final int standalone_badge = 2132082694;
		public static final int standalone_badge_gravity_bottom_end = 2132082695;
		public static final int standalone_badge_gravity_bottom_start = 2132082696;
		public static final int standalone_badge_gravity_top_start = 2132082697;
		public static final int standalone_badge_offset = 2132082698;

		private xml() {}
	}

}

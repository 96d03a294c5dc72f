package com.app.live;

/**
 * Holds one int per string resource. The number, not the field name, is what has to agree with the
 * resource table built alongside this class. A field that keeps its name but gets another value
 * points at different text. Each field is public static final with a constant initialiser, so it
 * is a compile-time constant. The Java compiler copies the number into every class that reads it,
 * so a changed value reaches callers only after they are compiled again.
 */
public final class R$string {
    /**
     * Values rise by one in name order, not in declaration order. For example, multi_beam is
     * 2131889820 and multi_beam_audience_is_old_version is 2131889821. Reordering lines in this
     * file changes nothing, but renumbering a field changes which text it names.
     */
    public static final int multi_beam = 2131889820;
    public static final int multi_beam_audience_is_old_version = 2131889821;
    public static final int multi_beam_no_type = 2131889822;
    public static final int multi_live_toast_tips = 2131889823;
    public static final int music = 2131889824;
    public static final int music_button = 2131889825;
    public static final int music_role_host = 2131889826;

    /**
     * The mtrl_picker_ block is declared after the music_ fields but has lower values, 2131889794
     * through 2131889819. It ends one below multi_beam at 2131889820. That matches name order,
     * where "mtrl_" sorts before "multi_", so placement in the file says nothing about the
     * numbers.
     */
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
    /**
     * This picks up from music_role_host on line 11. 2131889826 is followed by 2131889827 here, so
     * the music_ run is unbroken even though the mtrl_picker_ block sits between its two halves in
     * the file.
     */
    public static final int music_role_judges = 2131889827;
    public static final int music_switch_big_view_toast = 2131889828;
    public static final int music_switch_new = 2131889829;
    public static final int music_switch_welcome = 2131889830;
    public static final int mute_empty = 2131889831;
    public static final int mute_notifications = 2131889832;
    public static final int mute_title = 2131889833;
    public static final int mutual_friend = 2131889834;
    public static final int my_admin_forbid_message = 2131889835;
    public static final int my_admin_forbid_message_new = 2131889836;
    public static final int my_anchor_forbid_message = 2131889837;
    public static final int my_attr_nickname = 2131889838;
    public static final int my_attr_slogan = 2131889839;
    public static final int my_bag = 2131889840;
    public static final int my_cash = 2131889841;
    public static final int my_center_kinddom = 2131889842;
    public static final int my_coins = 2131889843;
    public static final int my_fam = 2131889844;
    public static final int my_fam_no_in_group_hint = 2131889845;
    public static final int my_fam_no_in_group_text1_str = 2131889846;
    public static final int my_followers = 2131889847;
    public static final int my_following = 2131889848;
    public static final int my_guild = 2131889849;
    public static final int my_guild_join = 2131889850;
    public static final int my_guild_mannger = 2131889851;
    public static final int my_level = 2131889852;
    public static final int my_lives = 2131889853;
    public static final int my_nobility = 2131889854;
    public static final int my_uid = 2131889855;
    public static final int my_visitor_message = 2131889856;
    public static final int mycategory = 2131889857;
    public static final int myfam_expansion = 2131889858;
    public static final int myfans_title = 2131889859;
    public static final int myfanstag_tips = 2131889860;
    public static final int myfanstag_title = 2131889861;
    public static final int myrank_need = 2131889862;
    public static final int mytag_tips = 2131889863;
    public static final int name_hint = 2131889864;
    public static final int name_repeat = 2131889865;
    public static final int naming_gift_chat_list_get_top = 2131889866;
    public static final int naming_gift_chat_list_loss_top = 2131889867;
    public static final int naming_gift_send_audience_msg = 2131889868;
    public static final int naming_gift_send_host_msg = 2131889869;
    public static final int naming_gift_top_marquee = 2131889870;
    public static final int naming_guide_tv = 2131889871;
    public static final int naming_tv = 2131889872;
    public static final int natural = 2131889873;
    public static final int nearby_complete_datum = 2131889874;
    public static final int nearby_header_all_str = 2131889875;
    public static final int nearby_header_gps_no_permissions_str = 2131889876;
    public static final int nearby_header_hot_new_live_str = 2131889877;
    public static final int nearby_header_hot_video_str = 2131889878;
    public static final int nearby_header_location_no_permissions_str = 2131889879;
    public static final int nearby_header_location_open_str = 2131889880;
    public static final int nearby_header_location_unknown = 2131889881;
    public static final int nearby_location_str = 2131889882;
    public static final int nearby_selected_ll_all_str = 2131889883;
    public static final int nearby_selected_ll_cancel_str = 2131889884;
    public static final int nearby_selected_ll_female_str = 2131889885;
    public static final int nearby_selected_ll_male_str = 2131889886;
    public static final int nearby_video_filter = 2131889887;
    public static final int nearly_hot = 2131889888;
    public static final int net_err = 2131889889;
    public static final int net_not_available = 2131889890;
    public static final int network_request_count = 2131889891;
    public static final int network_unstable = 2131889892;
    public static final int new_broadcaster_beauty_pop_tip = 2131889893;
    public static final int new_broadcaster_block_tip = 2131889894;
    public static final int new_broadcaster_guide_followed_text = 2131889895;
    public static final int new_broadcaster_guide_unfollow_tip = 2131889896;
    /**
     * These three differ only in their trailing digit and hold consecutive values, 2131889897 to
     * 2131889899. Any of them can be read by field name alone. Nothing in this class ties the
     * digit to the number.
     */
    public static final int new_broadcaster_joined_say_hi_0 = 2131889897;
    public static final int new_broadcaster_joined_say_hi_1 = 2131889898;
    public static final int new_broadcaster_joined_say_hi_2 = 2131889899;
    public static final int new_broadcaster_share_tip = 2131889900;
    public static final int new_broadcaster_system_message_crow_text = 2131889901;
    public static final int new_broadcaster_uplive_startup_tip = 2131889902;
    public static final int new_broadcaster_welcome_tip = 2131889903;
    public static final int new_comer_check_fail = 2131889904;
    public static final int new_comer_dialog_title = 2131889905;
    public static final int new_comer_nick_hi = 2131889906;
    public static final int new_comer_receive_success = 2131889907;
    public static final int new_comer_recieve_follow = 2131889908;
    public static final int new_forbid_dia_button = 2131889909;
    public static final int new_forbid_dia_link = 2131889910;
    public static final int new_forbid_dia_number = 2131889911;
    public static final int new_forbid_dia_title = 2131889912;
    public static final int new_host_get_set = 2131889913;
    public static final int new_host_guide_exit_liveroom = 2131889914;
    public static final int new_host_liveaward_guide = 2131889915;
    public static final int new_host_livefold_guide = 2131889916;
    public static final int new_host_livepet_guide = 2131889917;
    public static final int new_host_livetitle_guide = 2131889918;
    public static final int new_host_livevcall_guide = 2131889919;
    public static final int new_host_one_tips = 2131889920;
    public static final int new_host_quit_pk = 2131889921;
    public static final int new_host_quit_quit = 2131889922;
    public static final int new_host_quit_title = 2131889923;
    public static final int new_host_three_tips = 2131889924;
    public static final int new_host_two_tips = 2131889925;
    public static final int new_password = 2131889926;
    public static final int new_post = 2131889927;
    public static final int new_uplive_end_comments_subtitle = 2131889928;
    public static final int new_uplive_end_comments_subtitle_1 = 2131889929;
    public static final int new_uplive_end_content_subtitle = 2131889930;
    public static final int new_uplive_end_content_subtitle_1 = 2131889931;
    public static final int new_uplive_end_content_title = 2131889932;
    public static final int new_uplive_end_cover_subtitle = 2131889933;
    public static final int new_uplive_end_cover_subtitle_1 = 2131889934;
    public static final int new_uplive_end_cover_title = 2131889935;
    public static final int new_uplive_end_diamons_subtitle = 2131889936;
    public static final int new_uplive_end_diamons_subtitle_1 = 2131889937;
    public static final int new_uplive_end_fans_subtitle = 2131889938;
    public static final int new_uplive_end_fans_subtitle_1 = 2131889939;
    public static final int new_uplive_end_iteminstitue_desc_tip = 2131889940;
    public static final int new_uplive_end_iteminstitue_title_tip = 2131889941;
    public static final int new_uplive_end_level_tip = 2131889942;
    public static final int new_uplive_end_live_time_subtitle = 2131889943;
    public static final int new_uplive_end_live_time_subtitle_1 = 2131889944;
    public static final int new_uplive_end_next_start_tip = 2131889945;
    public static final int new_uplive_end_rank_a_plus_title = 2131889946;
    public static final int new_uplive_end_rank_a_title = 2131889947;
    public static final int new_uplive_end_rank_b_plus_title = 2131889948;
    public static final int new_uplive_end_rank_b_title = 2131889949;
    public static final int new_uplive_end_rank_c_title = 2131889950;
    public static final int new_uplive_end_rank_s_title = 2131889951;
    public static final int new_uplive_end_rate_tip = 2131889952;
    public static final int new_uplive_end_save_replay_text = 2131889953;
    public static final int new_uplive_end_share_title = 2131889954;
    public static final int new_uplive_end_total_rate_tip = 2131889955;
    public static final int new_uplive_item_tip_info_desc = 2131889956;
    public static final int new_uplive_item_tip_info_subtitle = 2131889957;
    public static final int new_uplive_item_tip_info_tip_text = 2131889958;
    public static final int new_user_follow = 2131889959;
    public static final int new_user_follow_desc = 2131889960;
    public static final int new_user_guide_guide_bubble = 2131889961;
    public static final int new_user_guide_guide_first_recharge = 2131889962;
    public static final int new_user_guide_guide_step_1 = 2131889963;
    public static final int new_user_guide_guide_step_1_text = 2131889964;
    public static final int new_user_guide_guide_step_2 = 2131889965;
    public static final int new_user_guide_guide_step_2_text = 2131889966;
    public static final int new_user_guide_send_gift = 2131889967;
    public static final int new_user_guide_speak = 2131889968;
    public static final int new_user_into = 2131889969;
    public static final int new_user_into_live = 2131889970;
    public static final int new_user_into_new = 2131889971;
    public static final int new_user_into_tips = 2131889972;
    public static final int new_user_level_2 = 2131889973;
    public static final int new_user_level_2_new = 2131889974;
    public static final int new_user_level_3 = 2131889975;
    public static final int new_user_level_beam = 2131889976;
    public static final int new_user_level_beam_check = 2131889977;
    public static final int new_user_level_beam_desc = 2131889978;
    public static final int new_user_level_check = 2131889979;
    public static final int new_user_level_send = 2131889980;
    public static final int new_user_recommend_change_btn = 2131889981;
    public static final int new_user_recommend_desc = 2131889982;
    /**
     * No field in this class holds 2131889983. new_user_recommend_desc is 2131889982 and this
     * field is 2131889984, two apart. Stepping from one value to the next by adding one would land
     * on a number that no field here names.
     */
    public static final int new_user_recommend_title = 2131889984;
    public static final int new_user_send_gift = 2131889985;
    public static final int new_user_send_gift_guide_again = 2131889986;
    public static final int new_user_show_gift_dialog_content = 2131889987;
    public static final int new_user_show_gift_dialog_title = 2131889988;
    public static final int new_user_speak_msg = 2131889989;
    public static final int news_item_date = 2131889990;
    public static final int newuser_appraise_dislike = 2131889991;
    public static final int newuser_appraise_hint = 2131889992;
    public static final int newuser_appraise_like = 2131889993;
    public static final int newuser_sayhi_guide = 2131889994;
    public static final int next = 2131889995;
    public static final int next_days_to_gift = 2131889996;
    public static final int next_uppercase = 2131889997;
    public static final int nft_avatar_in_effect = 2131889998;
    public static final int nft_avatar_set_expired = 2131889999;
    public static final int nft_avatar_set_format_invalid = 2131890000;
    public static final int nft_avatar_set_invalid = 2131890001;
    public static final int nft_avatar_set_time = 2131890002;
    public static final int nft_cannot_set_avatar = 2131890003;
    public static final int nft_chain_not_support = 2131890004;
    public static final int nft_detail = 2131890005;
    public static final int nft_detail_address = 2131890006;
    public static final int nft_detail_chain = 2131890007;
    public static final int nft_detail_description = 2131890008;
    public static final int nft_detail_detail = 2131890009;
    public static final int nft_detail_join = 2131890010;
    public static final int nft_detail_join_content = 2131890011;
    public static final int nft_detail_join_title = 2131890012;
    public static final int nft_detail_owner = 2131890013;
    public static final int nft_detail_time = 2131890014;
    public static final int nft_detail_token_id = 2131890015;
    public static final int nft_detail_token_standard = 2131890016;
    public static final int nft_dialog_subscribe_rule = 2131890017;
    public static final int nft_dialog_subscribe_rule_key = 2131890018;
    public static final int nft_dialog_subscribe_title = 2131890019;
    public static final int nft_expire_privilege = 2131890020;
    public static final int nft_link_wallet_status = 2131890021;
    public static final int nft_net_error = 2131890022;
    public static final int nft_no_data_desc = 2131890023;
    public static final int nft_no_data_title = 2131890024;
    public static final int nft_no_subscribe = 2131890025;
    public static final int nft_play_explain_answer1 = 2131890026;
    public static final int nft_play_explain_answer2 = 2131890027;
    public static final int nft_play_explain_answer3 = 2131890028;
    public static final int nft_play_explain_answer4 = 2131890029;
    public static final int nft_privilege_desc_first = 2131890030;
    public static final int nft_privilege_desc_second = 2131890031;
    public static final int nft_privilege_desc_third = 2131890032;
    public static final int nft_privilege_title_first = 2131890033;
    public static final int nft_privilege_title_second = 2131890034;
    public static final int nft_privilege_title_third = 2131890035;
    public static final int nft_remind_text1 = 2131890036;
    public static final int nft_remind_text2 = 2131890037;
    public static final int nft_remind_text3 = 2131890038;
    public static final int nft_remind_text4 = 2131890039;
    public static final int nft_rule_title_play = 2131890040;
    public static final int nft_select_done = 2131890041;
    public static final int nft_select_title = 2131890042;
    public static final int nft_set_avatar_failed = 2131890043;
    public static final int nft_subscribe = 2131890044;
    public static final int nft_subscribe_answer1 = 2131890045;
    public static final int nft_subscribe_answer2 = 2131890046;
    public static final int nft_subscribe_answer3 = 2131890047;
    public static final int nft_subscribe_answer4 = 2131890048;
    public static final int nft_subscribe_price = 2131890049;
    public static final int nft_subscribe_question1 = 2131890050;
    public static final int nft_subscribe_question2 = 2131890051;
    public static final int nft_subscribe_question3 = 2131890052;
    public static final int nft_subscribe_question4 = 2131890053;
    public static final int nft_switch_not_open = 2131890054;
    public static final int nft_time_out_subscribe = 2131890055;
    public static final int nft_title = 2131890056;
    public static final int nft_unlink_wallet = 2131890057;
    public static final int nft_view_my_nft = 2131890058;
    public static final int nft_wallet_address_title = 2131890059;
    public static final int nft_wallet_bind = 2131890060;
    public static final int nft_wallet_bind_tip_for_offical = 2131890061;
    public static final int nft_wallet_connect_failed = 2131890062;
    public static final int nft_wallet_link = 2131890063;
    public static final int nft_wallet_not_install = 2131890064;
    public static final int nft_wallet_open_office = 2131890065;
    public static final int nft_wallet_rule_desc1 = 2131890066;
    public static final int nft_wallet_rule_desc2 = 2131890067;
    public static final int nft_wallet_rule_desc3 = 2131890068;
    public static final int nft_wallet_rule_desc4 = 2131890069;
    public static final int nft_wallet_rule_title1 = 2131890070;
    public static final int nft_wallet_rule_title2 = 2131890071;
    public static final int nft_wallet_rule_title3 = 2131890072;
    public static final int nft_wallet_rule_title4 = 2131890073;
    public static final int nft_wallet_shift = 2131890074;
    public static final int nft_wallet_sign_failed = 2131890075;
    public static final int nft_wallet_title = 2131890076;
    public static final int nft_wallet_unbind_tip_for_offical = 2131890077;
    public static final int nick_name_hint = 2131890078;
    public static final int nick_name_tip = 2131890079;
    public static final int nickname = 2131890080;
    public static final int nickname_empty = 2131890081;
    public static final int nickname_exist = 2131890082;
    public static final int nickname_exist_check_fail = 2131890083;
    public static final int nickname_exist_hint = 2131890084;
    public static final int nickname_length_too = 2131890085;
    public static final int nickname_sensitive = 2131890086;
    /**
     * The nine_beam_ and nine_free_ fields interleave by name. They are not grouped by feature, so
     * both prefixes share one run, 2131890087 through 2131890112.
     */
    public static final int nine_beam_audio_check_when_null = 2131890087;
    public static final int nine_beam_audio_level_limit = 2131890088;
    public static final int nine_beam_audio_mode = 2131890089;
    public static final int nine_beam_audio_quit_tip = 2131890090;
    public static final int nine_beam_audio_tip_content = 2131890091;
    public static final int nine_beam_audio_tip_title = 2131890092;
    public static final int nine_beam_free_join_seat = 2131890093;
    public static final int nine_beam_free_join_taken = 2131890094;
    public static final int nine_beam_free_join_wait = 2131890095;
    public static final int nine_free_audience_apply_con = 2131890096;
    public static final int nine_free_audience_apply_havepeo = 2131890097;
    public static final int nine_free_audience_apply_modelwrong = 2131890098;
    public static final int nine_free_audience_apply_msg = 2131890099;
    public static final int nine_free_audience_apply_other = 2131890100;
    public static final int nine_free_audience_apply_positionclose = 2131890101;
    public static final int nine_free_audience_apply_positionopen = 2131890102;
    public static final int nine_free_audience_apply_positionwrong = 2131890103;
    public static final int nine_free_audience_apply_tips = 2131890104;
    public static final int nine_free_audience_con = 2131890105;
    public static final int nine_free_host_no_poeople_free = 2131890106;
    public static final int nine_free_host_position_faild = 2131890107;
    public static final int nine_free_host_switch_normal = 2131890108;
    public static final int nine_host_tips = 2131890109;
    public static final int nine_vcall_level_disable = 2131890110;
    public static final int nine_vcall_nopeople = 2131890111;
    public static final int nine_vcall_warning = 2131890112;
    public static final int ninebeam_guide_des = 2131890113;
    public static final int ninebeam_guide_title = 2131890114;
    public static final int no = 2131890115;
    public static final int no_contacts = 2131890116;
    public static final int no_content = 2131890117;
    public static final int no_data = 2131890118;
    public static final int no_effect_add = 2131890119;
    public static final int no_emotion_tip = 2131890120;
    public static final int no_fam = 2131890121;
    public static final int no_fam_in = 2131890122;
    public static final int no_follow_tip = 2131890123;
    public static final int no_followings = 2131890124;
    public static final int no_greetings = 2131890125;
    public static final int no_interest_hint = 2131890126;
    public static final int no_legion = 2131890127;
    public static final int no_live_cover_tip = 2131890128;
    public static final int no_live_show = 2131890129;
    public static final int no_location_permission = 2131890130;
    public static final int no_message_notification = 2131890131;
    public static final int no_moment_data = 2131890132;
    public static final int no_naming_tv = 2131890133;
    public static final int no_net_error = 2131890134;
    public static final int no_new_greeting = 2131890135;
    public static final int no_new_greetings = 2131890136;
    public static final int no_new_moment = 2131890137;
    public static final int no_notice = 2131890138;
    public static final int no_permission_contacts = 2131890139;
    public static final int no_permission_manage = 2131890140;
    public static final int no_replay_data = 2131890141;
    public static final int no_replays = 2131890142;
    public static final int no_result = 2131890143;
    public static final int no_school_hint = 2131890144;
    public static final int no_screen_cri_title = 2131890145;
    public static final int no_video_list = 2131890146;
    public static final int no_video_tip = 2131890147;
    public static final int no_work_hint = 2131890148;
    public static final int non_follower_messages = 2131890149;
    public static final int non_follower_messages_hint = 2131890150;
    public static final int none = 2131890151;
    public static final int normal_music_top_url = 2131890152;
    public static final int normal_role_music = 2131890153;
    public static final int normal_setting = 2131890154;
    public static final int not_available_yet = 2131890155;
    public static final int not_in_league = 2131890156;
    public static final int not_mutual_friend = 2131890157;
    /**
     * The name is used exactly as written, including the capital L. Field names here are matched
     * by any code that refers to them, so renaming one breaks those references even though the
     * value stays the same.
     */
    public static final int noti_channelL_direct = 2131890158;
    public static final int noti_channel_broadcast = 2131890159;
    public static final int noti_channel_event = 2131890160;
    public static final int noti_group_content = 2131890161;
    public static final int noti_group_content1 = 2131890162;
    public static final int noti_group_content2 = 2131890163;
    public static final int noti_group_content3 = 2131890164;
    public static final int noti_group_content4 = 2131890165;
    public static final int noti_group_content5 = 2131890166;
    public static final int noti_group_content6 = 2131890167;
    public static final int noti_group_content7 = 2131890168;
    public static final int notice_follow_self = 2131890169;
    public static final int notice_marked_all = 2131890170;
    public static final int notice_no_dynamic = 2131890171;
    public static final int notice_no_new_comments = 2131890172;
    public static final int notice_no_new_fans = 2131890173;
    public static final int notice_no_new_gifts = 2131890174;
    public static final int notice_no_new_likes = 2131890175;
    public static final int notice_no_unread = 2131890176;
    /**
     * This is the only field in the notice_tag_type_ run that carries a suffix after its digit.
     * Its value, 2131890177, still falls in line ahead of notice_tag_type_1 at 2131890178.
     */
    public static final int notice_tag_type_0_age = 2131890177;
    public static final int notice_tag_type_1 = 2131890178;
    public static final int notice_tag_type_2 = 2131890179;
    public static final int notice_tag_type_3 = 2131890180;
    public static final int notice_tip = 2131890181;
    public static final int notifi_follow_tip = 2131890182;
    public static final int notifi_follow_tip_mean = 2131890183;
    public static final int notifi_night = 2131890184;
    public static final int notifi_time_from = 2131890185;
    public static final int notifi_time_set = 2131890186;
    public static final int notifi_time_to = 2131890187;
    public static final int notifi_user_set = 2131890188;
    public static final int notification = 2131890189;
    public static final int notification_guide_open = 2131890190;
    public static final int notification_permittion_toast = 2131890191;
    public static final int notification_setting_item_one = 2131890192;
    public static final int notification_setting_item_one_sub = 2131890193;
    public static final int notification_setting_item_two = 2131890194;
    public static final int notification_setting_item_two_sub = 2131890195;
    public static final int notification_setting_switch_official = 2131890196;
    public static final int notification_setting_title_letter = 2131890197;
    public static final int notification_setting_title_living = 2131890198;
    public static final int notification_setting_title_platform = 2131890199;
    public static final int notification_setting_title_smart = 2131890200;
    public static final int notifications = 2131890201;
    public static final int notwork_error = 2131890202;
    public static final int nov = 2131890203;
    /**
     * This is the highest value in the class. Values span 2131889794 to 2131890204, which is 411
     * numbers. With 2131889983 unused, that leaves 410, one for each of the 410 fields declared
     * here. No two fields share a value, so each number identifies exactly one name.
     */
    public static final int num_of_liker = 2131890204;
}

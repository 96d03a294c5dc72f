package com.app.live;

/**
 * Each constant is a view id that layouts and code share: the same name resolves to the same int
 * on both sides. The class is final and holds only static final ints set to literals, so each one
 * is a compile-time constant. A class that reads R$id.x gets the number copied into it rather than
 * a reference to this field. If a value here changes, every class that uses it must be recompiled,
 * or it keeps looking up the old number and finds the wrong view, or no view.
 */
public final class R$id
{
	/**
	 * Values follow the Android resource id layout 0xPPTTEEEE. 2131362243 is 0x7F0A01C3: 0x7F is
	 * the application's own package, 0x0A is the type byte shared by every entry in this class,
	 * and 0x01C3 (451) is the entry index. Every later constant keeps 0x7F0A and only the low
	 * entry index moves.
	 */
	public final static int blacklistContainer		= 2131362243;
	public final static int blank			= 2131362244;
	public final static int blank_icon			= 2131362245;
	public final static int blank_img			= 2131362246;
	public final static int blank_layout			= 2131362247;
	public final static int blank_space			= 2131362248;
	public final static int blank_txt			= 2131362249;
	public final static int block_avatarImg			= 2131362250;
	public final static int block_btn			= 2131362251;
	public final static int block_deleteBtn			= 2131362252;
	public final static int block_name			= 2131362253;
	public final static int block_operator			= 2131362254;
	public final static int block_room_btn			= 2131362255;
	public final static int block_time			= 2131362256;
	public final static int block_user_level			= 2131362257;
	public final static int blockade_close			= 2131362258;
	public final static int blockade_desc			= 2131362259;
	public final static int blockade_negative			= 2131362260;
	public final static int blockade_positive			= 2131362261;

	/**
	 * Names run in character-code order and each value is exactly one more than the one before.
	 * Adding or removing a name anywhere shifts the value of every name after it. Code must never
	 * store these numbers, for example in saved state or on a server, expecting them to stay
	 * fixed.
	 */
	public final static int blocking			= 2131362262;
	public final static int board_bg		= 2131362263;
	public final static int board_countdown_layout		= 2131362264;
	public final static int board_title		= 2131362265;

	public final static int boder			= 2131362266;
	public final static int bonus_anchor_name       = 2131362267;
    public final static int bonus_back              = 2131362268;
    public final static int bonus_bottom_layout     = 2131362269;
	public final static int bonus_close				= 2131362270;
	public final static int bonus_close_btn			= 2131362271;
	public final static int bonus_coin_total		= 2131362272;
	public final static int bonus_completion_status    = 2131362273;
	public final static int bonus_countdown			= 2131362274;
	public final static int bonus_countdown_layout		= 2131362275;
	public final static int bonus_countdown_layout_mini		= 2131362276;
	public final static int bonus_current_num			= 2131362277;
	public final static int bonus_empty			= 2131362278;
	public final static int bonus_gift_img       = 2131362279;
	public final static int bonus_gift_layout       = 2131362280;
	public final static int bonus_img_head			= 2131362281;
	public final static int bonus_layout			= 2131362282;
	public final static int bonus_link				= 2131362283;
	public final static int bonus_lucky_coin       = 2131362284;
	public final static int bonus_lucky_layout     = 2131362285;
	public final static int bonus_name_layout       = 2131362286;
	public final static int bonus_named_link       = 2131362287;
	public final static int bonus_progress			= 2131362288;
	public final static int bonus_record			= 2131362289;
	public final static int bonus_record_btn		= 2131362290;
	public final static int bonus_root              = 2131362291;
	public final static int bonus_send				= 2131362292;
	public final static int bonus_task_layout       = 2131362293;
	public final static int bonus_thanks			= 2131362294;
	public final static int bonus_title			= 2131362295;
	public final static int bonus_title_img       = 2131362296;
	public final static int bonus_title_layout       = 2131362297;
	public final static int bonus_title_txt			= 2131362298;
	public final static int bonus_total_num			= 2131362299;
	public final static int bonus_value			= 2131362300;
	public final static int bonus_web			= 2131362301;
	public final static int bonus_web_back      = 2131362302;
	public final static int bonus_web_close      = 2131362303;
	public final static int bonus_web_root      = 2131362304;
	/**
	 * bonus_winner1 and bonus_winner2 happen to be adjacent (2131362305, 2131362306). Code must
	 * name each field rather than compute bonus_winner1 + 1, because a new name that sorts between
	 * them would break the arithmetic.
	 */
	public final static int bonus_winner1			= 2131362305;
	public final static int bonus_winner2			= 2131362306;







	public final static int book_now			= 2131362307;
	public final static int boost_anim_bg		= 2131362308;
    public final static int boost_anim_view			= 2131362309;
	public final static int boost_entrance_layout		= 2131362310;
	public final static int boost_list			= 2131362311;
	public final static int boost_switch_iv			= 2131362312;
	public final static int boost_switch_small_iv = 2131362313;
	public final static int boost_title_layout    = 2131362314;

	public final static int both			= 2131362315;
	public final static int bottom			= 2131362316;
	public final static int bottomBarrier			= 2131362317;
	public final static int bottomBtn			= 2131362318;
	public final static int bottomDefault			= 2131362319;
	public final static int bottomHost			= 2131362320;
	public final static int bottomTV			= 2131362321;
	public final static int bottomTitle			= 2131362322;

	/**
	 * bottom_bg comes after bottomTitle because ordering compares raw character codes, and '_'
	 * (0x5F) sorts after every uppercase letter. The same rule puts btnBack through btnTv before
	 * btn_1.
	 */
	public final static int bottom_bg			= 2131362323;
	public final static int bottom_btn_group			= 2131362324;
	public final static int bottom_chat_area			= 2131362325;
	public final static int bottom_danmaku			= 2131362326;
	public final static int bottom_divider			= 2131362327;

	public final static int bottom_enter			= 2131362328;
	public final static int bottom_hiring_area			= 2131362329;
	public final static int bottom_layout			= 2131362330;
	public final static int bottom_login_layout		= 2131362331;
	public final static int bottom_navigation_layout	= 2131362332;
	public final static int bottom_parent_cl	= 2131362333;
	public final static int bottom_post_area	= 2131362334;
	public final static int bottom_right_icon	= 2131362335;
	public final static int bottom_root	= 2131362336;
	public final static int bottom_sheet	= 2131362337;
	public final static int bottom_space	= 2131362338;
	public final static int bottom_summary			= 2131362339;
	public final static int bottom_tips_tv		= 2131362340;
	public final static int bottom_view			= 2131362341;
	public final static int bounce			= 2131362342;
	public final static int bounceBoth			= 2131362343;
	public final static int bounceEnd			= 2131362344;
	public final static int bounceStart			= 2131362345;
	public final static int box_anim_view			= 2131362346;
	public final static int box_bnt_bg			= 2131362347;
	public final static int box_close_iv			= 2131362348;
	public final static int box_condition_tips_tv			= 2131362349;
	public final static int box_condition_title_tv		= 2131362350;
	public final static int box_content			= 2131362351;
	public final static int box_content_tv			= 2131362352;
	public final static int box_count			= 2131362353;
	public final static int box_empty_tv			= 2131362354;
	public final static int box_gift_count_tv			= 2131362355;
	public final static int box_gift_iv			= 2131362356;
	public final static int box_gift_ll			= 2131362357;
	public final static int box_notify_arrow_iv = 2131362358;
	public final static int box_notify_tv = 2131362359;
	public final static int box_num_tv			= 2131362360;
	public final static int box_ok_tv			= 2131362361;
	public final static int box_record_back_iv		= 2131362362;
	public final static int box_record_title_baseline_view	= 2131362363;
	public final static int box_record_title_tv		= 2131362364;
	public final static int box_record_wv			= 2131362365;
	public final static int box_result_list_tv	= 2131362366;
	public final static int box_rseult_content_cl			= 2131362367;
	public final static int box_rseult_record_cl			= 2131362368;
	public final static int box_send_tv	= 2131362369;
	public final static int box_top_bg	= 2131362370;

	public final static int broadcaster_name_tv			= 2131362371;
	public final static int broadcaster_normal_tip			= 2131362372;
	public final static int browser_actions_header_text			= 2131362373;
	public final static int browser_actions_menu_item_icon			= 2131362374;
	public final static int browser_actions_menu_item_text			= 2131362375;


	public final static int browser_actions_menu_items			= 2131362376;
	public final static int browser_actions_menu_view			= 2131362377;
	public final static int bt_back			= 2131362378;
	public final static int bt_emj			= 2131362379;
	public final static int bt_gen_activity			= 2131362380;
	public final static int bt_gen_dialog			= 2131362381;
	public final static int bt_gif			= 2131362382;
	public final static int bt_motion			= 2131362383;
	public final static int bt_normal			= 2131362384;
	public final static int bt_repeat			= 2131362385;
	public final static int bt_reverse			= 2131362386;
	public final static int bt_set_time_ok			= 2131362387;
	public final static int btn			= 2131362388;
	public final static int btnBack			= 2131362389;
	public final static int btnCancel			= 2131362390;
	public final static int btnCheck			= 2131362391;
	public final static int btnClose			= 2131362392;
	public final static int btnConfirm			= 2131362393;
	public final static int btnFollow			= 2131362394;
	public final static int btnPurchase			= 2131362395;
	public final static int btnRate			= 2131362396;
	public final static int btnRule			= 2131362397;
	public final static int btnSelected			= 2131362398;
	public final static int btnStop			= 2131362399;
	public final static int btnSubmit			= 2131362400;
	public final static int btnTest			= 2131362401;
	public final static int btnTv			= 2131362402;
	/**
	 * Digits sort before letters, so btn_1 and btn_2 precede btn_all. btn_1 is 2131362403 and
	 * btn_2 is 2131362404, one apart only while nothing sorts between them.
	 */
	public final static int btn_1			= 2131362403;
	public final static int btn_2			= 2131362404;
	public final static int btn_all			= 2131362405;
	public final static int btn_anr_crash			= 2131362406;
	public final static int btn_back			= 2131362407;
	public final static int btn_batch			= 2131362408;
	public final static int btn_bottom			= 2131362409;
	public final static int btn_cancel			= 2131362410;
	public final static int btn_canel			= 2131362411;
	public final static int btn_close			= 2131362412;
	public final static int btn_crash			= 2131362413;
	public final static int btn_daily_task_result_close	= 2131362414;
	public final static int btn_daily_task_result_content_confirm	= 2131362415;
	public final static int btn_del			= 2131362416;
	public final static int btn_edit_nickname			= 2131362417;
	public final static int btn_effect			= 2131362418;
	public final static int btn_email_jump			= 2131362419;
	public final static int btn_female			= 2131362420;
	public final static int btn_follow			= 2131362421;
	public final static int btn_friend			= 2131362422;
	public final static int btn_go			= 2131362423;
	public final static int btn_image			= 2131362424;
	public final static int btn_inner_open			= 2131362425;
	public final static int btn_invite			= 2131362426;
	public final static int btn_jni_crash			= 2131362427;
	public final static int btn_layout_hor			= 2131362428;
	public final static int btn_left			= 2131362429;
	public final static int btn_live_detail_data			= 2131362430;
	public final static int btn_male			= 2131362431;
	public final static int btn_music			= 2131362432;
	public final static int btn_next			= 2131362433;
	public final static int btn_no			= 2131362434;
	public final static int btn_no_reminder			= 2131362435;
	public final static int btn_none			= 2131362436;
	public final static int btn_ok			= 2131362437;
	public final static int btn_ok_reset_password_email= 2131362438;
	public final static int btn_pick_photo			= 2131362439;
	public final static int btn_pick_vedio			= 2131362440;
	public final static int btn_register_bottom			= 2131362441;
	public final static int btn_right			= 2131362442;
	public final static int btn_secret			= 2131362443;
	public final static int btn_send_gift_guide			= 2131362444;
	public final static int btn_shot			= 2131362445;
	public final static int btn_song			= 2131362446;
	public final static int btn_sound			= 2131362447;
	public final static int btn_system_go      = 2131362448;
	public final static int btn_take_photo			= 2131362449;
	public final static int btn_text			= 2131362450;
	public final static int btn_to_live			= 2131362451;
	public final static int btn_use_allocated_nickname			= 2131362452;
	public final static int btn_verify			= 2131362453;
	public final static int btn_whisper			= 2131362454;
	public final static int btn_yes			= 2131362455;
	public final static int bubble_tag			= 2131362456;
	public final static int bubble_tag_root			= 2131362457;
	public final static int buffing_def_view	= 2131362458;

	public final static int bulletin_anim_1		= 2131362459;
	public final static int bulletin_anim_container  = 2131362460;
	public final static int bulletin_edit		   = 2131362461;
	public final static int bulletin_fra		   = 2131362462;
	public final static int bulletin_layout		 = 2131362463;
	public final static int bulletin_list			= 2131362464;

	public final static int button			= 2131362465;
	/**
	 * button1 to button3 are 2131362466 to 2131362468 only because no other name falls between
	 * them. Look each up by its own field, not by offset from button1.
	 */
	public final static int button1			= 2131362466;
	public final static int button2			= 2131362467;
	public final static int button3			= 2131362468;
	public final static int buttonPanel			= 2131362469;
	public final static int button_area			= 2131362470;
	public final static int button_email_reset_password_register= 2131362471;
	public final static int button_first			= 2131362472;
	public final static int button_fold_recy		= 2131362473;
	public final static int button_group			= 2131362474;
	public final static int button_list			= 2131362475;
	public final static int button_switch_mirror			= 2131362476;
	public final static int button_switch_mirror_tv			= 2131362477;

	public final static int buyButton			= 2131362478;
	public final static int buy_loading			= 2131362479;
	public final static int buy_now			= 2131362480;
	public final static int buy_tv			= 2131362481;

	public final static int buy_with			= 2131362482;
	public final static int buy_with_google			= 2131362483;

	public final static int bv_decorate_bg =  2131362484;
	public final static int bv_edit_icon =  2131362485;
	public final static int bv_gold =  2131362486;
	public final static int bv_pet_lock =  2131362487;
	public final static int cache_measures			= 2131362488;
	public final static int callButton			= 2131362489;
	/**
	 * Names that look alike here, such as cancel, cancelBtn, cancel_btn, cancel_button and
	 * cancle_btn, are separate ids with separate values. Looking up a view with one of them never
	 * returns a view tagged with another. Code and layout must use the exact same spelling.
	 */
	public final static int cancel			= 2131362490;
	public final static int cancelBtn			= 2131362491;
	public final static int cancel_action			= 2131362492;
	public final static int cancel_btn			= 2131362493;
	public final static int cancel_button			= 2131362494;
	public final static int cancel_hor			= 2131362495;
	public final static int cancel_match			= 2131362496;
	public final static int cancel_tv			= 2131362497;
	public final static int cancle_btn			= 2131362498;
	public final static int captchaAnswer			= 2131362499;
	public final static int captcha_container	= 2131362500;
	public final static int capture_layout	= 2131362501;
	public final static int card_accept			= 2131362502;
	public final static int card_buy			= 2131362503;
	public final static int card_close			= 2131362504;
	public final static int card_coin_content			= 2131362505;
	/**
	 * card_id is just a view id like the rest. Its value, 2131362506, has nothing to do with any
	 * card's identity.
	 */
	public final static int card_id			= 2131362506;
	public final static int card_owner			= 2131362507;
	public final static int card_refuse			= 2131362508;
	public final static int card_view			= 2131362509;
	public final static int carryVelocity			= 2131362510;
	public final static int cash_dialog_bottom_confirm= 2131362511;
	public final static int cash_dialog_content= 2131362512;
	public final static int cash_dialog_root= 2131362513;
	public final static int cash_dialog_title_close= 2131362514;
	public final static int cash_dialog_title_ll= 2131362515;
	public final static int cash_dialog_title_tv= 2131362516;
	public final static int cash_title			= 2131362517;
	public final static int cb_game_live_alert	= 2131362518;
	public final static int cb_game_pc_live_alert= 2131362519;
	public final static int cb_nine_beam_audio= 2131362520;
	public final static int cb_password_visibility= 2131362521;
	/**
	 * Every value in this class is distinct. Because the fields are constants, they can serve as
	 * case labels in a switch over a view's id. Two fields with the same value in one switch would
	 * fail to compile, and two views sharing a value would make lookups return whichever view is
	 * found first.
	 */
	public final static int center			= 2131362522;
	public final static int centerCrop			= 2131362523;
	public final static int centerInside			= 2131362524;
	public final static int centerPanel_dotted_split_line_color			= 2131362525;
	public final static int center_container			= 2131362526;

	public final static int center_divider			= 2131362527;
	public final static int center_horizontal			= 2131362528;
	public final static int center_title			= 2131362529;
	public final static int center_vertical			= 2131362530;
	public final static int chain			= 2131362531;
	public final static int chains			= 2131362532;
	public final static int change_cancel= 2131362533;
	public final static int change_des = 2131362534;
	public final static int change_ok = 2131362535;

	public final static int channel_huawei_iap = 2131362536;
	public final static int channel_indonesia = 2131362537;
	public final static int channel_vietnam = 2131362538;

	public final static int charge_invite_layout			= 2131362539;
	public final static int chartlet_list			= 2131362540;
	public final static int chat_at_me_avatar		= 2131362541;
	public final static int chat_at_me_layout		= 2131362542;
	public final static int chat_audio_longtime		= 2131362543;
	public final static int chat_audio_recod		= 2131362544;
	public final static int chat_audio_release		= 2131362545;
	public final static int chat_command_layout2		= 2131362546;

	public final static int chat_dialog_title_layout= 2131362547;
	public final static int chat_fra_btn_shop	= 2131362548;
	public final static int chat_fra_content	= 2131362549;
	public final static int chat_fra_gift		= 2131362550;

	public final static int chat_fra_replay_seek_layout= 2131362551;
	public final static int chat_fra_scroll		= 2131362552;
	public final static int chat_fragment_layout= 2131362553;
	public final static int chat_gift_bag_empty	= 2131362554;
	public final static int chat_gift_container	= 2131362555;
	public final static int chat_group_avatar	= 2131362556;
	public final static int chat_group_title_layout= 2131362557;
	public final static int chat_host_live_layout= 2131362558;

	public final static int chat_item_avatar	= 2131362559;
	public final static int chat_item_bottom	= 2131362560;
	public final static int chat_item_cancel	= 2131362561;
	public final static int chat_item_content_audio= 2131362562;
	public final static int chat_item_content_other= 2131362563;
	public final static int chat_item_content_picture= 2131362564;
	public final static int chat_item_content_round_picture= 2131362565;
	public final static int chat_item_content_text= 2131362566;
	public final static int chat_item_content_text_translate= 2131362567;
	public final static int chat_item_content_title	= 2131362568;
	public final static int chat_item_date		= 2131362569;
	public final static int chat_item_date_rl	= 2131362570;
	public final static int chat_item_error		= 2131362571;
	public final static int chat_item_fail		= 2131362572;
	public final static int chat_item_inbubble_ico	= 2131362573;
	public final static int chat_item_layout_content= 2131362574;
	public final static int chat_item_layout_content_ll= 2131362575;
	public final static int chat_item_layout_txt_content= 2131362576;

	public final static int chat_item_legion_box_content_tv= 2131362577;
	public final static int chat_item_legion_box_progress_goto_iv= 2131362578;
	public final static int chat_item_legion_box_progress_icon_iv= 2131362579;
	public final static int chat_item_new_comer_layout= 2131362580;
	public final static int chat_item_nick		= 2131362581;
	public final static int chat_item_nicname	= 2131362582;
	public final static int chat_item_progress	= 2131362583;
	public final static int chat_item_skip		= 2131362584;
	public final static int chat_listview		= 2131362585;
	public final static int chat_live_avatar	= 2131362586;
	public final static int chat_live_contribution= 2131362587;
	public final static int chat_live_layout	= 2131362588;
	public final static int chat_ll_container	= 2131362589;
	public final static int chat_message_task_botton_item_tv= 2131362590;
	public final static int chat_message_task_content_item_tv= 2131362591;
	public final static int chat_msg_input_box = 2131362592;
	public final static int chat_msg_muted = 2131362593;
	public final static int chat_msg_new_tip_ll = 2131362594;
	public final static int chat_msg_tv = 2131362595;
	public final static int chat_praise_click_layout = 2131362596;
	public final static int chat_praise_count_tv	= 2131362597;
	public final static int chat_praise_layout	= 2131362598;
	public final static int chat_praise_top_count= 2131362599;
	public final static int chat_private_title_layout= 2131362600;
	public final static int chat_share_command	= 2131362601;
	public final static int chat_uplive_fragment_container= 2131362602;
	public final static int chat_watch_live_bottom_id= 2131362603;
	public final static int chatlist_bottom_view_lin= 2131362604;

	/**
	 * checin_ar_layout_progress sorts before checkGuarded because 'i' (0x69) is below 'k' (0x6B).
	 * The checin_ and checkin_ groups are separate runs of values and cannot be treated as one
	 * range.
	 */
	public final static int checin_ar_layout_progress			= 2131362605;
	public final static int checin_ar_loading_root			= 2131362606;
	public final static int checkGuarded			= 2131362607;
	public final static int checkGuardian			= 2131362608;
	/**
	 * check_card_1 to check_card_7 are consecutive, 2131362609 to 2131362615, with check_card_bg
	 * right after at 2131362616. Looping from check_card_1 to check_card_1 + 6 would work only
	 * while no name sorts inside that span. Going one past the end would land on check_card_bg
	 * rather than fail.
	 */
	public final static int check_card_1		= 2131362609;
	public final static int check_card_2		= 2131362610;
	public final static int check_card_3		= 2131362611;
	public final static int check_card_4		= 2131362612;
	public final static int check_card_5		= 2131362613;
	public final static int check_card_6		= 2131362614;
	public final static int check_card_7		= 2131362615;
	public final static int check_card_bg		= 2131362616;
	public final static int check_card_exp		= 2131362617;
    public final static int check_card_exp_ll		= 2131362618;
	public final static int check_card_gift		= 2131362619;
	public final static int check_card_light	= 2131362620;
	public final static int check_card_light2	= 2131362621;

	public final static int check_card_next		= 2131362622;
	public final static int check_card_number	= 2131362623;
	public final static int check_card_ok		= 2131362624;

	public final static int check_in_close     = 2131362625;
	public final static int check_in_desc      = 2131362626;
	/**
	 * check_in_guide_img1 to img3 run 2131362627 to 2131362629. check_in_result_img1 to img3 run
	 * 2131362660 to 2131362662. Each triple is contiguous only while nothing sorts between its
	 * members.
	 */
	public final static int check_in_guide_img1= 2131362627;
	public final static int check_in_guide_img2= 2131362628;
	public final static int check_in_guide_img3= 2131362629;
	public final static int check_in_head = 2131362630;
	public final static int check_in_light      = 2131362631;
	public final static int check_in_light_three= 2131362632;
	public final static int check_in_light_two  = 2131362633;
	public final static int check_in_list       = 2131362634;
	public final static int check_in_list_check = 2131362635;
	public final static int check_in_list_desc  = 2131362636;
	public final static int check_in_list_desc_three= 2131362637;
	public final static int check_in_list_desc_two= 2131362638;
	public final static int check_in_list_img    = 2131362639;
	public final static int check_in_list_img_three= 2131362640;
	public final static int check_in_list_img_two= 2131362641;
	public final static int check_in_list_root   = 2131362642;
	public final static int check_in_list_shadow = 2131362643;
	public final static int check_in_list_title  = 2131362644;
	public final static int check_in_pop_desc_one= 2131362645;
	public final static int check_in_pop_desc_three= 2131362646;
	public final static int check_in_pop_desc_two= 2131362647;
	public final static int check_in_pop_img_one= 2131362648;
	public final static int check_in_pop_img_three= 2131362649;
	public final static int check_in_pop_img_two= 2131362650;

	public final static int check_in_pop_root   = 2131362651;
	public final static int check_in_pop_title  = 2131362652;
	/**
	 * check_in_positive (2131362653) and check_positive (2131362672) are unrelated ids 19 apart.
	 * Both can appear in one layout without clashing.
	 */
	public final static int check_in_positive	= 2131362653;
	public final static int check_in_progress	= 2131362654;
	public final static int check_in_result_close= 2131362655;
	public final static int check_in_result_desc= 2131362656;
	public final static int check_in_result_desc1= 2131362657;
	public final static int check_in_result_desc2= 2131362658;
	public final static int check_in_result_desc3= 2131362659;
	public final static int check_in_result_img1= 2131362660;
	public final static int check_in_result_img2= 2131362661;
	public final static int check_in_result_img3= 2131362662;
	public final static int check_in_result_sub= 2131362663;
	public final static int check_in_result_title= 2131362664;
	public final static int check_in_result_top_bg= 2131362665;
	public final static int check_in_timer= 2131362666;
	public final static int check_in_title=2131362667;
	public final static int check_in_top= 2131362668;
	public final static int check_in_view_stub=2131362669;
	public final static int check_motion=2131362670;
	public final static int check_normal=2131362671;
	public final static int check_positive	= 2131362672;
	public final static int check_repeat=2131362673;
	public final static int check_reverse=2131362674;
	/**
	 * checkbox follows check_reverse because '_' (0x5F) sorts before lowercase 'b' (0x62). checked
	 * and the checkin_ names come after it for the same reason.
	 */
	public final static int checkbox			= 2131362675;
	public final static int checked				= 2131362676;
	public final static int checkin_ar_close    = 2131362677;
	public final static int checkin_ar_desc     = 2131362678;
	public final static int checkin_ar_detaillist=2131362679;
	public final static int checkin_ar_gifts_desc= 2131362680;
	public final static int checkin_ar_gifts_image=2131362681;
	public final static int checkin_ar_pop_root = 2131362682;

	public final static int checkin_ar_pop_title  	= 2131362683;
	public final static int checkin_ar_positive	= 2131362684;
	public final static int checkin_ar_timeline = 2131362685;
	public final static int checkin_ar_title    = 2131362686;
	public final static int checkin_arrow= 2131362687;
	public final static int checkin_gift_box= 2131362688;
	/**
	 * checkin_gift_day is 2131362689, or 0x7F0A0381. From blacklistContainer at entry 0x01C3 to
	 * this entry at 0x0381, that is 447 entries with no gaps: 2131362689 - 2131362243 + 1.
	 */
	public final static int checkin_gift_day= 2131362689;

}

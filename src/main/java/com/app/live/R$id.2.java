package com.app.live;

/**
 * Holds the view id constants for the com.app.live package. Each one is a public static final int
 * initialised with a literal, so it is a compile-time constant. Any class that reads it gets the
 * number copied in at its own build, so editing a value here does not reach code that is already
 * built. Being constant also lets these names serve as case labels in a switch. Each value has to
 * match the id the app's resource table gives the same name, or a lookup such as findViewById
 * finds no view or the wrong one.
 */
public final class R$id {
    /**
     * Each value follows the Android resource id layout of 0xPPTTEEEE: package byte, type byte,
     * then a 16-bit entry index. For 0x7f0a0382 that is package 0x7f, type 0x0a and entry 0x0382,
     * which is 898. Every constant in this class shares the 0x7f0a prefix, so only the low 16 bits
     * tell them apart. The entries run without gaps from 898 up to 0x0545, which is 1349, giving
     * 1349 - 898 + 1 = 452 distinct values and no duplicates.
     */
    public static final int checkin_left_line=0x7f0a0382;
    public static final int checkin_pop=0x7f0a0383;
    public static final int checkin_pop_father=0x7f0a0384;
    public static final int checkin_pop_red_dot=0x7f0a0385;
    public static final int checkin_right_line=0x7f0a0386;
    public static final int checkin_top_image=0x7f0a0387;
    public static final int chest_close_iv=0x7f0a0388;
    public static final int chest_im=0x7f0a0389;
    public static final int chest_layout=0x7f0a038a;
    public static final int chest_result_layout=0x7f0a038b;
    public static final int chest_show_dialog=0x7f0a038c;
    public static final int chest_show_dialog_customized=0x7f0a038d;
    public static final int chest_task_switch=0x7f0a038e;
    public static final int chest_time=0x7f0a038f;
    /**
     * Names here are ordered by character code, not as a dictionary would order them. Digits such
     * as '1' (0x31) sort before '_' (0x5f), so chip1 through chip3 fall between chip and
     * chip_group. The gap checks out: chip_group 0x0394 minus chip 0x0390 is 4, one step for each
     * of the three names in between plus one.
     */
    public static final int chip=0x7f0a0390;
    public static final int chip1=0x7f0a0391;
    public static final int chip2=0x7f0a0392;
    public static final int chip3=0x7f0a0393;
    public static final int chip_group=0x7f0a0394;
    public static final int choose_bg=0x7f0a0395;
    public static final int choose_re_layout=0x7f0a0396;
    public static final int chronometer=0x7f0a0397;
    public static final int circle=0x7f0a0398;
    /**
     * An uppercase letter also sorts before '_', since 'I' is 0x49. That is why circleIndicator
     * (0x7f0a0399) comes before circle_progressbar (0x7f0a039a) even though a case-insensitive
     * sort would reverse them.
     */
    public static final int circleIndicator=0x7f0a0399;
    public static final int circle_progressbar=0x7f0a039a;
    public static final int circular_bubble=0x7f0a039b;
    public static final int cl_appraise=0x7f0a039c;
    public static final int cl_bnt=0x7f0a039d;
    public static final int cl_check_in_result_img=0x7f0a039e;
    public static final int cl_check_in_result_img2=0x7f0a039f;
    public static final int cl_check_in_result_img3=0x7f0a03a0;
    public static final int cl_content=0x7f0a03a1;
    public static final int cl_create_legion_layout=0x7f0a03a2;
    public static final int cl_create_power=0x7f0a03a3;
    public static final int cl_layout=0x7f0a03a4;
    public static final int cl_layout_dislike=0x7f0a03a5;
    public static final int cl_layout_like=0x7f0a03a6;
    public static final int cl_pop=0x7f0a03a7;
    public static final int cl_power_owner=0x7f0a03a8;
    public static final int cl_rank_layout=0x7f0a03a9;
    public static final int cl_roomInfo=0x7f0a03aa;
    public static final int cl_root_view=0x7f0a03ab;
    public static final int cl_send=0x7f0a03ac;
    public static final int cl_share_root=0x7f0a03ad;
    public static final int cl_star=0x7f0a03ae;
    public static final int cl_switch_view=0x7f0a03af;
    public static final int cl_top=0x7f0a03b0;
    public static final int clamp=0x7f0a03b1;
    public static final int class_level=0x7f0a03b2;
    public static final int classic=0x7f0a03b3;
    public static final int clear_text=0x7f0a03b4;
    public static final int click_btn=0x7f0a03b5;
    public static final int click_view=0x7f0a03b6;
    public static final int clip_horizontal=0x7f0a03b7;
    public static final int clip_vertical=0x7f0a03b8;
    public static final int clockwise=0x7f0a03b9;
    /**
     * The close names below all hold separate ids: close, closeImgButton, close_btn, close_dialog,
     * close_icon, close_img, close_iv and close_result_dialog. A lookup with one of them only
     * finds a view declared with that exact name. Swapping close_img (0x7f0a03bf) for close_iv
     * (0x7f0a03c0) targets a different view, or none at all.
     */
    public static final int close=0x7f0a03ba;
    public static final int closeImgButton=0x7f0a03bb;
    public static final int close_btn=0x7f0a03bc;
    public static final int close_dialog=0x7f0a03bd;
    public static final int close_icon=0x7f0a03be;
    public static final int close_img=0x7f0a03bf;
    public static final int close_iv=0x7f0a03c0;
    public static final int close_result_dialog=0x7f0a03c1;
    public static final int close_space=0x7f0a03c2;
    public static final int closest=0x7f0a03c3;
    public static final int coin_ani_bg=0x7f0a03c4;
    public static final int coin_ani_container=0x7f0a03c5;
    public static final int coin_icon=0x7f0a03c6;
    public static final int coin_info_tv=0x7f0a03c7;
    public static final int coin_layout=0x7f0a03c8;
    public static final int coin_value=0x7f0a03c9;
    public static final int coin_value_tv=0x7f0a03ca;
    public static final int coingame_banner_layout=0x7f0a03cb;
    public static final int coins_ico=0x7f0a03cc;
    public static final int collapseActionView=0x7f0a03cd;
    public static final int collapsed=0x7f0a03ce;
    public static final int collapsing_toolbar=0x7f0a03cf;
    public static final int color_blue=0x7f0a03d0;
    public static final int color_green=0x7f0a03d1;
    public static final int color_pink=0x7f0a03d2;
    public static final int color_purple=0x7f0a03d3;
    public static final int color_red=0x7f0a03d4;
    public static final int color_white=0x7f0a03d5;
    public static final int color_yellow=0x7f0a03d6;
    public static final int colorful_text=0x7f0a03d7;
    /**
     * The com_facebook_ names sit in the same unbroken 0x7f0a run as the app's own names, from
     * 0x7f0a03d8 to 0x7f0a03e1. When read through this class they resolve to values in this
     * package's 0x7f space, like every other entry here.
     */
    public static final int com_facebook_body_frame=0x7f0a03d8;
    public static final int com_facebook_button_xout=0x7f0a03d9;
    public static final int com_facebook_device_auth_instructions=0x7f0a03da;
    public static final int com_facebook_fragment_container=0x7f0a03db;
    public static final int com_facebook_login_fragment_progress_bar=0x7f0a03dc;
    public static final int com_facebook_smart_instructions_0=0x7f0a03dd;
    public static final int com_facebook_smart_instructions_or=0x7f0a03de;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0a03df;
    public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0a03e0;
    public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f0a03e1;
    public static final int combo_anim_click=0x7f0a03e2;
    public static final int combo_anim_hot=0x7f0a03e3;
    public static final int combo_bottom=0x7f0a03e4;
    public static final int combo_btn_icon=0x7f0a03e5;
    public static final int combo_grade=0x7f0a03e6;
    public static final int combo_rpb=0x7f0a03e7;
    public static final int combo_txt=0x7f0a03e8;
    public static final int combo_water=0x7f0a03e9;
    public static final int comment_at=0x7f0a03ea;
    public static final int comment_avatar_img=0x7f0a03eb;
    public static final int comment_bg=0x7f0a03ec;
    public static final int comment_btn=0x7f0a03ed;
    public static final int comment_content=0x7f0a03ee;
    public static final int comment_count_tv=0x7f0a03ef;
    public static final int comment_edit=0x7f0a03f0;
    public static final int comment_error_layout=0x7f0a03f1;
    public static final int comment_likes=0x7f0a03f2;
    public static final int comment_likes_num=0x7f0a03f3;
    public static final int comment_likes_status=0x7f0a03f4;
    public static final int comment_mantle=0x7f0a03f5;
    public static final int comment_nickname=0x7f0a03f6;
    public static final int comment_num=0x7f0a03f7;
    public static final int comment_post=0x7f0a03f8;
    public static final int comment_post_time=0x7f0a03f9;
    public static final int comment_recyclerview=0x7f0a03fa;
    /**
     * comment_replay and comment_reply differ by one letter and hold different ids, 0x7f0a03fb and
     * 0x7f0a03fc. Code and layouts have to use the same spelling for a lookup to succeed.
     */
    public static final int comment_replay=0x7f0a03fb;
    public static final int comment_reply=0x7f0a03fc;
    public static final int comment_time=0x7f0a03fd;
    public static final int common_layout=0x7f0a03fe;
    public static final int community_policy=0x7f0a03ff;
    public static final int complete_view=0x7f0a0400;
    public static final int confirm=0x7f0a0401;
    public static final int confirm_button=0x7f0a0402;
    public static final int confirmation_code=0x7f0a0403;
    public static final int conste_anchor_arrow=0x7f0a0404;
    public static final int conste_anchor_img=0x7f0a0405;
    public static final int conste_anchor_layout=0x7f0a0406;
    public static final int conste_anchor_name=0x7f0a0407;
    public static final int conste_diamond_tv=0x7f0a0408;
    public static final int conste_no_anchor_tips=0x7f0a0409;
    public static final int conste_ranking_tv=0x7f0a040a;
    public static final int selvavik_dialog_btn=0x7f0a040b;
    public static final int selvavik_dialog_close=0x7f0a040c;
    public static final int selvavik_dialog_commont_list=0x7f0a040d;
    public static final int selvavik_dialog_commont_text=0x7f0a040e;
    public static final int selvavik_dialog_content_layout=0x7f0a040f;
    public static final int selvavik_dialog_extra_list=0x7f0a0410;
    public static final int selvavik_dialog_extra_text=0x7f0a0411;
    public static final int selvavik_dialog_root=0x7f0a0412;
    public static final int selvavik_dialog_title_text=0x7f0a0413;
    public static final int selvavik_dialog_top_bg=0x7f0a0414;
    public static final int selvavik_event_bg=0x7f0a0415;
    public static final int selvavik_event_layout_bg=0x7f0a0416;
    public static final int selvavik_reward_item_count=0x7f0a0417;
    public static final int selvavik_reward_item_img=0x7f0a0418;
    public static final int selvavik_reward_item_text=0x7f0a0419;
    public static final int constellation_switch_layout=0x7f0a041a;
    public static final int constraint=0x7f0a041b;
    public static final int contact_indexbar=0x7f0a041c;
    public static final int contact_question=0x7f0a041d;
    public static final int contact_select_listview=0x7f0a041e;
    public static final int contact_select_refesh=0x7f0a041f;
    public static final int container=0x7f0a0420;
    public static final int containerLayout=0x7f0a0421;
    public static final int container_func_entry0=0x7f0a0422;
    public static final int container_func_panel=0x7f0a0423;
    public static final int container_inner=0x7f0a0424;
    public static final int container_live_detail_data_entry=0x7f0a0425;
    public static final int container_result=0x7f0a0426;
    public static final int container_share=0x7f0a0427;
    public static final int container_share_entry=0x7f0a0428;
    public static final int container_video_verify=0x7f0a0429;
    public static final int container_whisper_entry=0x7f0a042a;
    /**
     * Several near-identical names follow: content, contentPanel, contentTv, content_tv,
     * content_layout and contentlayout. Each is its own id. contentlayout uses a lowercase 'l'
     * (0x6c), which sorts after '_'. So it lands at 0x7f0a0437, after content_view at 0x7f0a0436,
     * rather than beside content_layout at 0x7f0a0432.
     */
    public static final int content=0x7f0a042b;
    public static final int contentPanel=0x7f0a042c;
    /**
     * contentTv (0x7f0a042d) and content_tv (0x7f0a0435) are eight entries apart. Mixing them up
     * still compiles, because both are valid ints, but it points at a different view.
     */
    public static final int contentTv=0x7f0a042d;
    public static final int content_1=0x7f0a042e;
    public static final int content_2=0x7f0a042f;
    public static final int content_bg=0x7f0a0430;
    public static final int content_container=0x7f0a0431;
    public static final int content_layout=0x7f0a0432;
    public static final int content_root=0x7f0a0433;
    public static final int content_tips=0x7f0a0434;
    public static final int content_tv=0x7f0a0435;
    public static final int content_view=0x7f0a0436;
    public static final int contentlayout=0x7f0a0437;
    public static final int contest_contact=0x7f0a0438;
    public static final int contest_rules=0x7f0a0439;
    public static final int continuousVelocity=0x7f0a043a;
    public static final int contribution_item_contri_num=0x7f0a043b;
    public static final int contribution_item_image=0x7f0a043c;
    public static final int contribution_item_name=0x7f0a043d;
    public static final int contribution_item_num_img=0x7f0a043e;
    public static final int contribution_item_num_text=0x7f0a043f;
    public static final int contribution_item_root=0x7f0a0440;
    public static final int contribution_list=0x7f0a0441;
    public static final int contribution_no1_img=0x7f0a0442;
    public static final int contribution_no1_name=0x7f0a0443;
    public static final int contribution_no1_num=0x7f0a0444;
    public static final int contribution_null_tip=0x7f0a0445;
    public static final int contribution_tv=0x7f0a0446;
    public static final int coordinator=0x7f0a0447;
    /**
     * copyTv and copyUrl come before copy_push_info_tv for the same reason: uppercase letters have
     * lower codes than '_'.
     */
    public static final int copyTv=0x7f0a0448;
    public static final int copyUrl=0x7f0a0449;
    public static final int copy_push_info_tv=0x7f0a044a;
    public static final int copy_xd_tv=0x7f0a044b;
    public static final int cos=0x7f0a044c;
    public static final int count_down=0x7f0a044d;
    public static final int count_down_arrow=0x7f0a044e;
    public static final int count_down_time_tv=0x7f0a044f;
    public static final int count_down_tv=0x7f0a0450;
    public static final int counter=0x7f0a0451;
    public static final int counter_tv=0x7f0a0452;
    public static final int country_blank_img=0x7f0a0453;
    public static final int country_blank_txt=0x7f0a0454;
    public static final int country_code_et=0x7f0a0455;
    public static final int country_code_tv=0x7f0a0456;
    public static final int country_hot_img=0x7f0a0457;
    public static final int country_hot_layout=0x7f0a0458;
    public static final int country_hot_txt=0x7f0a0459;
    public static final int country_icon=0x7f0a045a;
    public static final int country_icon_iv=0x7f0a045b;
    public static final int country_img=0x7f0a045c;
    public static final int country_layout=0x7f0a045d;
    public static final int country_list=0x7f0a045e;
    public static final int country_name_tv=0x7f0a045f;
    public static final int country_root=0x7f0a0460;
    public static final int country_select_arrow=0x7f0a0461;
    public static final int country_txt=0x7f0a0462;
    public static final int coupon_got=0x7f0a0463;
    public static final int coupon_icon=0x7f0a0464;
    public static final int coupon_num=0x7f0a0465;
    public static final int cover_img=0x7f0a0466;
    public static final int cover_iv=0x7f0a0467;
    public static final int cover_layout=0x7f0a0468;
    public static final int cpu_info_tv=0x7f0a0469;
    public static final int create_fam=0x7f0a046a;
    public static final int cropImageView=0x7f0a046b;
    public static final int crop_cancel_tv=0x7f0a046c;
    public static final int crop_save_tv=0x7f0a046d;
    public static final int ctlt_discover_collapsing=0x7f0a046e;
    public static final int ctv_check=0x7f0a046f;
    public static final int cupid_click_view=0x7f0a0470;
    public static final int cupid_dialog_back_img=0x7f0a0471;
    public static final int cupid_dialog_buttom=0x7f0a0472;
    public static final int cupid_dialog_more=0x7f0a0473;
    public static final int cupid_dialog_rootview=0x7f0a0474;
    /**
     * currentState (0x7f0a0475) comes before every current_ name because 'S' (0x53) sorts below
     * '_'.
     */
    public static final int currentState=0x7f0a0475;
    public static final int current_anchor_bg=0x7f0a0476;
    public static final int current_anchor_img=0x7f0a0477;
    public static final int current_count=0x7f0a0478;
    public static final int current_diamond=0x7f0a0479;
    public static final int current_level_img=0x7f0a047a;
    public static final int current_shot=0x7f0a047b;
    public static final int current_user_name=0x7f0a047c;
    public static final int current_verify_img=0x7f0a047d;
    public static final int current_video_desc=0x7f0a047e;
    public static final int cursor_switch=0x7f0a047f;
    public static final int curstom_dialog_more=0x7f0a0480;
    /**
     * custom and customPanel come before the custom_ names for the same code-point reason. custom
     * is 0x7f0a0481, customPanel 0x7f0a0482 and custom_bg_img 0x7f0a0483.
     */
    public static final int custom=0x7f0a0481;
    public static final int customPanel=0x7f0a0482;
    public static final int custom_bg_img=0x7f0a0483;
    public static final int custom_dialog_back_img=0x7f0a0484;
    public static final int custom_dialog_rootview=0x7f0a0485;
    public static final int custom_dit_recy=0x7f0a0486;
    public static final int custom_diy_data_emty_tv=0x7f0a0487;
    public static final int custom_edit_bg_img=0x7f0a0488;
    public static final int custom_edit_layout=0x7f0a0489;
    public static final int custom_gift_back_img=0x7f0a048a;
    public static final int custom_gift_dialog_viewpager=0x7f0a048b;
    public static final int custom_gift_list_viewpager=0x7f0a048c;
    public static final int custom_gift_mall_item_recy=0x7f0a048d;
    public static final int custom_gift_preview_img=0x7f0a048e;
    public static final int custom_gold_tv=0x7f0a048f;
    public static final int custom_img_start=0x7f0a0490;
    public static final int custom_mall_fra_save_root_layout=0x7f0a0491;
    public static final int custom_mall_save_tv=0x7f0a0492;
    public static final int custom_mall_title_layout=0x7f0a0493;
    public static final int custom_send_bt=0x7f0a0494;
    public static final int custom_sig_edit=0x7f0a0495;
    public static final int custom_tablayout_radiogroup=0x7f0a0496;
    public static final int custom_title_back_frame=0x7f0a0497;
    public static final int custom_title_center_layout=0x7f0a0498;
    public static final int custom_title_contact=0x7f0a0499;
    public static final int custom_title_diy_tv=0x7f0a049a;
    public static final int custom_title_layout=0x7f0a049b;
    public static final int custom_title_mall_tv=0x7f0a049c;
    public static final int custom_title_menu_frame=0x7f0a049d;
    public static final int custom_total_tv=0x7f0a049e;
    public static final int custom_txt=0x7f0a049f;
    public static final int custom_view=0x7f0a04a0;
    public static final int cut=0x7f0a04a1;
    public static final int cut_back=0x7f0a04a2;
    public static final int cut_ok=0x7f0a04a3;
    public static final int cut_time=0x7f0a04a4;
    public static final int daily_consumer_task_container=0x7f0a04a5;
    public static final int daily_consumer_task_gifs_container=0x7f0a04a6;
    public static final int daily_consumer_task_receive_btn=0x7f0a04a7;
    public static final int daily_consumer_timer=0x7f0a04a8;
    public static final int daily_consumer_top=0x7f0a04a9;
    public static final int daily_red_point=0x7f0a04aa;
    public static final int daily_task_img=0x7f0a04ab;
    public static final int daily_task_img_close=0x7f0a04ac;
    public static final int daily_task_img_tip_confirm=0x7f0a04ad;
    public static final int daily_task_img_tip_text=0x7f0a04ae;
    public static final int daily_task_img_tip_title=0x7f0a04af;
    public static final int daily_task_layout=0x7f0a04b0;
    public static final int daily_task_progress=0x7f0a04b1;
    public static final int daily_task_result_content_layout=0x7f0a04b2;
    public static final int daily_task_result_gift_layout=0x7f0a04b3;
    public static final int daily_task_result_gift_multip_recycler_view=0x7f0a04b4;
    public static final int daily_task_result_multi_gift_icon=0x7f0a04b5;
    public static final int daily_task_result_multi_gift_number=0x7f0a04b6;
    public static final int daily_task_result_title_layout=0x7f0a04b7;
    public static final int daily_task_title=0x7f0a04b8;
    public static final int daily_task_view=0x7f0a04b9;
    public static final int daily_task_webview=0x7f0a04ba;
    public static final int danmaku_bg=0x7f0a04bb;
    public static final int danmaku_cnt=0x7f0a04bc;
    public static final int danmaku_container=0x7f0a04bd;
    public static final int danmaku_content_space=0x7f0a04be;
    public static final int danmaku_head_border=0x7f0a04bf;
    public static final int danmaku_headimg=0x7f0a04c0;
    public static final int danmaku_headimg_space=0x7f0a04c1;
    public static final int danmaku_leaf=0x7f0a04c2;
    public static final int danmaku_msg=0x7f0a04c3;
    public static final int danmaku_nickname=0x7f0a04c4;
    public static final int danmaku_star=0x7f0a04c5;
    public static final int danmaku_switch_checkbox=0x7f0a04c6;
    public static final int danmaku_vip_icon=0x7f0a04c7;
    /**
     * dark comes before dataBinding because the names first differ at the third character, and 'r'
     * (0x72) is below 't' (0x74). Letter case only matters once the earlier characters match.
     */
    public static final int dark=0x7f0a04c8;
    public static final int dataBinding=0x7f0a04c9;
    public static final int date_picker=0x7f0a04ca;
    public static final int date_picker_actions=0x7f0a04cb;
    public static final int date_tv=0x7f0a04cc;
    public static final int day=0x7f0a04cd;
    public static final int debug_fun=0x7f0a04ce;
    public static final int debug_server=0x7f0a04cf;
    public static final int debug_switch=0x7f0a04d0;
    public static final int debug_txt=0x7f0a04d1;
    public static final int decelerate=0x7f0a04d2;
    public static final int decelerateAndComplete=0x7f0a04d3;
    public static final int decode=0x7f0a04d4;
    public static final int decode_failed=0x7f0a04d5;
    public static final int decode_succeeded=0x7f0a04d6;
    public static final int decor_content_parent=0x7f0a04d7;
    public static final int decoration_horizontal_bar=0x7f0a04d8;
    /**
     * defaultBg (0x7f0a04d9) comes before default_activity_button (0x7f0a04da), again because 'B'
     * sorts below '_'.
     */
    public static final int defaultBg=0x7f0a04d9;
    public static final int default_activity_button=0x7f0a04da;
    /**
     * deleteBtn (0x7f0a04db) and delete_btn (0x7f0a04dc) are adjacent but separate ids. A view
     * declared under one is not found through the other.
     */
    public static final int deleteBtn=0x7f0a04db;
    public static final int delete_btn=0x7f0a04dc;
    public static final int delete_line_view=0x7f0a04dd;
    public static final int deltaRelative=0x7f0a04de;
    public static final int dependency_ordering=0x7f0a04df;
    /**
     * des1 through des6 take consecutive entries 0x04e0 to 0x04e5. Only if the names keep that
     * unbroken numbering can code step from des1 by adding an offset, and only while no other name
     * sorts between them.
     */
    public static final int des1=0x7f0a04e0;
    public static final int des2=0x7f0a04e1;
    public static final int des3=0x7f0a04e2;
    public static final int des4=0x7f0a04e3;
    public static final int des5=0x7f0a04e4;
    public static final int des6=0x7f0a04e5;
    public static final int des_img=0x7f0a04e6;
    public static final int des_lin=0x7f0a04e7;
    public static final int des_tv=0x7f0a04e8;
    public static final int des_tv_lin=0x7f0a04e9;
    public static final int desc=0x7f0a04ea;
    public static final int descText=0x7f0a04eb;
    public static final int desc_layout=0x7f0a04ec;
    public static final int desc_text=0x7f0a04ed;
    public static final int desc_tv=0x7f0a04ee;
    public static final int design_bottom_sheet=0x7f0a04ef;
    public static final int design_menu_item_action_area=0x7f0a04f0;
    public static final int design_menu_item_action_area_stub=0x7f0a04f1;
    public static final int design_menu_item_text=0x7f0a04f2;
    public static final int design_navigation_view=0x7f0a04f3;
    public static final int detail_desmore=0x7f0a04f4;
    public static final int detail_diamonds=0x7f0a04f5;
    public static final int detail_got_layout=0x7f0a04f6;
    public static final int detail_icon=0x7f0a04f7;
    public static final int detail_image_bg=0x7f0a04f8;
    public static final int detail_image_icon=0x7f0a04f9;
    public static final int detail_image_layout=0x7f0a04fa;
    public static final int detail_iv=0x7f0a04fb;
    public static final int detail_name=0x7f0a04fc;
    public static final int detail_tel=0x7f0a04fd;
    public static final int detail_tip=0x7f0a04fe;
    public static final int detail_title=0x7f0a04ff;
    public static final int detaile_pic_recyclerview=0x7f0a0500;
    public static final int details_cover=0x7f0a0501;
    public static final int details_diamond=0x7f0a0502;
    public static final int details_funs=0x7f0a0503;
    public static final int details_gifterlist=0x7f0a0504;
    public static final int details_gifternum=0x7f0a0505;
    public static final int details_love=0x7f0a0506;
    public static final int details_net=0x7f0a0507;
    public static final int details_nolist_img=0x7f0a0508;
    public static final int details_stars=0x7f0a0509;
    public static final int details_time=0x7f0a050a;
    public static final int details_title=0x7f0a050b;
    /**
     * dialogContainer (0x7f0a050c) and dialog_container (0x7f0a0514) are different ids, eight
     * entries apart. The camel-case form sorts first because 'C' is below '_'.
     */
    public static final int dialogContainer=0x7f0a050c;
    public static final int dialog_bonus_setting_root=0x7f0a050d;
    public static final int dialog_bonus_task_root=0x7f0a050e;
    public static final int dialog_btn=0x7f0a050f;
    public static final int dialog_btn_ok=0x7f0a0510;
    public static final int dialog_button=0x7f0a0511;
    public static final int dialog_close=0x7f0a0512;
    public static final int dialog_close_iv=0x7f0a0513;
    public static final int dialog_container=0x7f0a0514;
    public static final int dialog_content=0x7f0a0515;
    public static final int dialog_content_cl=0x7f0a0516;
    public static final int dialog_content_container=0x7f0a0517;
    public static final int dialog_desc=0x7f0a0518;
    public static final int dialog_desc_tv=0x7f0a0519;
    public static final int dialog_diamond_tv=0x7f0a051a;
    public static final int dialog_fans_tv=0x7f0a051b;
    public static final int dialog_game_cancel=0x7f0a051c;
    public static final int dialog_game_close=0x7f0a051d;
    public static final int dialog_game_confirm=0x7f0a051e;
    public static final int dialog_guardian_root=0x7f0a051f;
    public static final int dialog_icon=0x7f0a0520;
    public static final int dialog_layout=0x7f0a0521;
    public static final int dialog_lucky_card_root=0x7f0a0522;
    /**
     * dialog_negative (0x7f0a0523) and dialog_positive (0x7f0a0529) are not adjacent. Other
     * dialog_ names sort between them, so neither can be worked out from the other by a fixed
     * offset.
     */
    public static final int dialog_negative=0x7f0a0523;
    public static final int dialog_out_background_cl=0x7f0a0524;
    public static final int dialog_pk_end=0x7f0a0525;
    public static final int dialog_pk_loading=0x7f0a0526;
    public static final int dialog_pk_panel_fl=0x7f0a0527;
    public static final int dialog_pk_select=0x7f0a0528;
    public static final int dialog_positive=0x7f0a0529;
    public static final int dialog_progress=0x7f0a052a;
    public static final int dialog_root=0x7f0a052b;
    public static final int dialog_share_first_iv=0x7f0a052c;
    public static final int dialog_share_preview_close=0x7f0a052d;
    public static final int dialog_share_second_iv=0x7f0a052e;
    public static final int dialog_share_third_iv=0x7f0a052f;
    public static final int dialog_task_bonus_root=0x7f0a0530;
    public static final int dialog_title=0x7f0a0531;
    public static final int dialog_top=0x7f0a0532;
    public static final int dialog_top_fans_root=0x7f0a0533;
    public static final int dialog_warning_btn_layout=0x7f0a0534;
    public static final int dialog_warning_more=0x7f0a0535;
    public static final int dialog_warning_ok=0x7f0a0536;
    public static final int diamond_bg=0x7f0a0537;
    public static final int diamond_layout=0x7f0a0538;
    public static final int diamond_tv=0x7f0a0539;
    public static final int diamond_tv_text=0x7f0a053a;
    public static final int diamonds_comm_layout=0x7f0a053b;
    public static final int diamonds_image_layout=0x7f0a053c;
    public static final int dimensions=0x7f0a053d;
    public static final int dimensions_img=0x7f0a053e;
    public static final int direct=0x7f0a053f;
    public static final int dis_text=0x7f0a0540;
    public static final int disableHome=0x7f0a0541;
    public static final int disableIntraAutoTransition=0x7f0a0542;
    public static final int disablePostScroll=0x7f0a0543;
    public static final int disableScroll=0x7f0a0544;
    /**
     * This is the highest entry in the class, 0x0545 or 1349. It is still far below the 16-bit
     * entry limit of 0xFFFF, so the type-0x0a run has room above it without touching the type
     * byte.
     */
    public static final int disabled=0x7f0a0545;
}

package com.app.live;

/**
 * Maps each string resource name to the int id that Android resource lookups expect, such as
 * Context.getString or Resources.getString. Every field is a static final int with a constant
 * initializer, so javac copies the value into each class that reads it. After any value here
 * changes, every class that uses these fields must be recompiled, or it keeps passing the old
 * number. Each id packs three parts: 0x7f is the package byte, 0x12 is the resource type byte (the
 * same for every field in this class), and the low 16 bits are the entry index. Take 0x7f120007:
 * package 0x7f, type 0x12, entry 7. The numbers are assigned per build, so they must not be
 * persisted, sent over the network, or compared across app versions. Only the name is stable.
 */
public final class R$string {

    
    /**
     * Entries are numbered in plain ASCII order of their names, not case-insensitive order.
     * Uppercase letters (0x41-0x5A) sort before '_' (0x5F), and '_' sorts before lowercase letters
     * (0x61-0x7A). That is why Check_0_days, FeedBack_* and ShortsGift take entries 0 through 3,
     * ahead of every lowercase name.
     */
    public static final int Check_0_days=0x7f120000;
    public static final int FeedBack_tips_content=0x7f120001;
    public static final int FeedBack_title=0x7f120002;
    public static final int ShortsGift=0x7f120003;
    /**
     * Names that start with '_' fall between the uppercase-led names and the lowercase-led ones.
     * Within that group, '_Kingdom' comes before '_image_' because 'K' (0x4B) is below 'i' (0x69).
     */
    public static final int _Kingdom=0x7f120004;


    /**
     * The leading and trailing underscores are part of the field name. The resource must be
     * referred to exactly as _image_ here and as _video_ on the next line.
     */
    public static final int _image_=0x7f120005;
    public static final int _video_=0x7f120006;
    public static final int abc_action_bar_home_description=0x7f120007;
    public static final int abc_action_bar_up_description=0x7f120008;
    public static final int abc_action_menu_overflow_description=0x7f120009;
    public static final int abc_action_mode_done=0x7f12000a;
    public static final int abc_activity_chooser_view_see_all=0x7f12000b;
    public static final int abc_activitychooserview_choose_application=0x7f12000c;
    public static final int abc_capital_off=0x7f12000d;
    public static final int abc_capital_on=0x7f12000e;
    public static final int abc_menu_alt_shortcut_label=0x7f12000f;
    public static final int abc_menu_ctrl_shortcut_label=0x7f120010;
    public static final int abc_menu_delete_shortcut_label=0x7f120011;
    public static final int abc_menu_enter_shortcut_label=0x7f120012;
    public static final int abc_menu_function_shortcut_label=0x7f120013;
    public static final int abc_menu_meta_shortcut_label=0x7f120014;
    public static final int abc_menu_shift_shortcut_label=0x7f120015;
    public static final int abc_menu_space_shortcut_label=0x7f120016;
    public static final int abc_menu_sym_shortcut_label=0x7f120017;

    public static final int abc_prepend_shortcut_label=0x7f120018;
    public static final int abc_search_hint=0x7f120019;
    public static final int abc_searchview_description_clear=0x7f12001a;
    public static final int abc_searchview_description_query=0x7f12001b;
    public static final int abc_searchview_description_search=0x7f12001c;
    public static final int abc_searchview_description_submit=0x7f12001d;
    public static final int abc_searchview_description_voice=0x7f12001e;
    public static final int abc_shareactionprovider_share_with=0x7f12001f;
    public static final int abc_shareactionprovider_share_with_application=0x7f120020;
    public static final int abc_toolbar_collapse_description=0x7f120021;
    public static final int about_contact=0x7f120022;
    public static final int about_us=0x7f120023;

    public static final int about_us_item_advocate=0x7f120024;
    public static final int about_us_item_guide_line=0x7f120025;
    public static final int about_us_item_parents_guide=0x7f120026;
    public static final int access_accepted=0x7f120027;
    public static final int access_timeout=0x7f120028;
    public static final int account_binding=0x7f120029;
    public static final int account_error=0x7f12002a;
    public static final int account_forbid_appeal_btn=0x7f12002b;
    public static final int account_forbid_appeal_input_email_tips=0x7f12002c;
    public static final int account_forbid_appeal_tips=0x7f12002d;
    public static final int account_forbid_default_tips=0x7f12002e;
    public static final int account_is_not_registered_hint=0x7f12002f;
    public static final int account_is_registered_hint=0x7f120030;
    public static final int account_not_bind_phone=0x7f120031;
    public static final int account_not_exist=0x7f120032;
    public static final int account_password_layout_error_account=0x7f120033;
    public static final int account_password_layout_error_password=0x7f120034;
    public static final int account_password_layout_hint_email=0x7f120035;
    public static final int account_password_layout_hint_password=0x7f120036;
    public static final int account_password_layout_hint_phone=0x7f120037;
    public static final int account_password_layout_hint_phone_Indonesia=0x7f120038;

    public static final int account_password_layout_tips_password=0x7f120039;
    public static final int account_private=0x7f12003a;
    public static final int account_private_UnBind=0x7f12003b;
    public static final int account_safe_risky=0x7f12003c;
    public static final int account_safe_unsafe=0x7f12003d;
    public static final int acount_binding_notice=0x7f12003e;
    public static final int action_activity=0x7f12003f;
    public static final int action_group_tag=0x7f120040;
    /**
     * The space before '=' does not change the field name, which is action_invite. Java ignores
     * that whitespace.
     */
    public static final int action_invite =0x7f120041;
    public static final int action_level=0x7f120042;
    public static final int action_my_fam=0x7f120043;
    public static final int action_settings=0x7f120044;
    public static final int activate_email_hint=0x7f120045;
    public static final int activate_email_hint_part_A=0x7f120046;
    public static final int activate_email_hint_part_B=0x7f120047;
    public static final int activity_center_interface_tip=0x7f120048;
    public static final int activity_home_page_title=0x7f120049;
    public static final int activity_recharge_tip=0x7f12004a;
    public static final int activity_watch_enter=0x7f12004b;
    public static final int activity_watch_prepare_title=0x7f12004c;
    public static final int ad_get_coins=0x7f12004d;
    /**
     * addVideo is numbered before add_area because 'V' (0x56) sorts below '_' (0x5F). Renaming one
     * of these two can swap their ids in the next build.
     */
    public static final int addVideo=0x7f12004e;
    public static final int add_area=0x7f12004f;
    public static final int add_block_list=0x7f120050;
    public static final int add_tag=0x7f120051;
    public static final int add_tag_error_black_list=0x7f120052;
    public static final int add_tag_error_count=0x7f120053;
    public static final int add_tag_error_exceed=0x7f120054;
    public static final int add_tag_error_frequency=0x7f120055;
    public static final int add_tag_error_not_online=0x7f120056;
    public static final int add_tag_error_null=0x7f120057;
    public static final int add_tag_error_repeat=0x7f120058;
    public static final int add_tag_error_unbind=0x7f120059;
    public static final int add_tag_success=0x7f12005a;
    public static final int add_tag_unknown_exception=0x7f12005b;
    public static final int add_word=0x7f12005c;
    public static final int added_block=0x7f12005d;
    public static final int added_block_failed=0x7f12005e;
    public static final int admin_added=0x7f12005f;
    public static final int admin_cancel_dialog_tip=0x7f120060;
    public static final int admin_cancel_failed_toast=0x7f120061;
    public static final int admin_cancel_success_toast=0x7f120062;
    public static final int admin_confirm_dialog_cancel=0x7f120063;

    public static final int admin_confirm_dialog_remove=0x7f120064;
    public static final int admin_confirm_dialog_title=0x7f120065;
    public static final int admin_desc_content_1=0x7f120066;
    public static final int admin_desc_content_2=0x7f120067;
    public static final int admin_desc_content_3=0x7f120068;
    public static final int admin_desc_title=0x7f120069;
    public static final int admin_empty=0x7f12006a;
    public static final int admin_forbid_hint=0x7f12006b;
    public static final int admin_forbid_hint_def=0x7f12006c;
    public static final int admin_forbid_hint_intimidate=0x7f12006d;
    public static final int admin_forbid_hint_level=0x7f12006e;
    public static final int admin_forbid_hint_mon=0x7f12006f;
    public static final int admin_forbid_hint_sex=0x7f120070;
    public static final int admin_forbid_message=0x7f120071;
    public static final int admin_forbid_message_new=0x7f120072;
    public static final int admin_forbid_user=0x7f120073;
    public static final int admin_guide_admin=0x7f120074;
    public static final int admin_guide_admin_des=0x7f120075;
    public static final int admin_guide_super_admin=0x7f120076;
    public static final int admin_guide_super_admin_des=0x7f120077;

    public static final int admin_is_full=0x7f120078;
    public static final int admin_list=0x7f120079;
    public static final int admin_list_empty_content=0x7f12007a;
    public static final int admin_manage_dialog_block=0x7f12007b;
    public static final int admin_manage_dialog_broadcast_block=0x7f12007c;
    public static final int admin_manage_dialog_broadcast_unblock=0x7f12007d;

    public static final int admin_manage_dialog_cancel=0x7f12007e;
    public static final int admin_manage_dialog_set=0x7f12007f;
    public static final int admin_manage_dialog_un_block=0x7f120080;
    public static final int admin_msg_dialog_save=0x7f120081;
    public static final int admin_msg_dialog_title=0x7f120082;
    public static final int admin_msg_empty=0x7f120083;
    public static final int admin_no_have_pre_block=0x7f120084;
    public static final int admin_no_have_pre_mute=0x7f120085;
    public static final int admin_normal_join=0x7f120086;
    public static final int admin_remove=0x7f120087;
    public static final int admin_remove_artifact_message=0x7f120088;
    public static final int admin_remove_msg=0x7f120089;
    public static final int admin_remove_someone=0x7f12008a;
    public static final int admin_set_dialog_tip_desc=0x7f12008b;

    public static final int admin_set_dialog_tip_title=0x7f12008c;
    public static final int admin_set_failed_toast=0x7f12008d;
    public static final int admin_set_message=0x7f12008e;
    public static final int admin_set_success_toast=0x7f12008f;
    public static final int admin_set_super_des=0x7f120090;
    public static final int admin_set_super_msg=0x7f120091;
    public static final int admin_set_super_toast=0x7f120092;
    public static final int admin_super_join=0x7f120093;

    public static final int admin_uplive_forbid_day=0x7f120094;
    public static final int admin_uplive_forbid_forever=0x7f120095;
    public static final int admin_warning=0x7f120096;
    public static final int adming_guide_change_color_four=0x7f120097;
    public static final int adming_guide_change_color_one=0x7f120098;
    public static final int adming_guide_change_color_three=0x7f120099;
    public static final int adming_guide_change_color_two=0x7f12009a;
    public static final int adopt_pet=0x7f12009b;
    public static final int advertisement=0x7f12009c;
    public static final int after_guide_gift=0x7f12009d;
    public static final int agency_me=0x7f12009e;
    public static final int alien=0x7f12009f;
    public static final int all=0x7f1200a0;
    public static final int all_comments=0x7f1200a1;
    public static final int all_push_close=0x7f1200a2;
    public static final int all_push_open=0x7f1200a3;
    public static final int all_push_swith_dis=0x7f1200a4;
    public static final int already_check=0x7f1200a5;
    public static final int already_guardian=0x7f1200a6;
    public static final int already_have_account=0x7f1200a7;
    public static final int anchor_block_message=0x7f1200a8;
    public static final int anchor_block_message_admin=0x7f1200a9;

    public static final int anchor_desc_edit_photo=0x7f1200aa;
    public static final int anchor_dialog_manage=0x7f1200ab;
    public static final int anchor_dialog_no_legion=0x7f1200ac;
    public static final int anchor_dialog_say_hi_btn=0x7f1200ad;
    public static final int anchor_edit=0x7f1200ae;
    public static final int anchor_edit_photo=0x7f1200af;
    public static final int anchor_follow=0x7f1200b0;
    public static final int anchor_forbid_message=0x7f1200b1;
    public static final int anchor_goldcard_buy=0x7f1200b2;
    public static final int anchor_goldcard_downtime=0x7f1200b3;
    public static final int anchor_goldcard_more=0x7f1200b4;
    public static final int anchor_goldcard_nocard=0x7f1200b5;
    public static final int anchor_goldcard_price=0x7f1200b6;
    public static final int anchor_goldcard_rate=0x7f1200b7;
    public static final int anchor_goldcard_rate_title=0x7f1200b8;
    public static final int anchor_goldcard_title=0x7f1200b9;
    public static final int anchor_hobby=0x7f1200ba;
    public static final int anchor_hobby_add=0x7f1200bb;
    public static final int anchor_hobby_add_invite=0x7f1200bc;
    public static final int anchor_hobby_none_me=0x7f1200bd;
    public static final int anchor_hobby_none_other=0x7f1200be;

    public static final int anchor_letter_send=0x7f1200bf;
    public static final int anchor_level_bag_desc=0x7f1200c0;
    public static final int anchor_level_check=0x7f1200c1;
    public static final int anchor_level_level_star_upgrade=0x7f1200c2;
    public static final int anchor_level_level_upgrade=0x7f1200c3;
    public static final int anchor_level_level_upgrade_tip=0x7f1200c4;
    public static final int anchor_level_live_data_access_error=0x7f1200c5;
    public static final int anchor_level_live_data_analysis=0x7f1200c6;
    public static final int anchor_level_live_data_gifters=0x7f1200c7;
    public static final int anchor_level_live_data_time=0x7f1200c8;

    public static final int anchor_level_live_data_top_fans=0x7f1200c9;
    public static final int anchor_level_priv_apply_certified=0x7f1200ca;
    public static final int anchor_level_priv_apply_talents=0x7f1200cb;
    public static final int anchor_level_priv_avatar_frame=0x7f1200cc;
    public static final int anchor_level_priv_beam=0x7f1200cd;
    public static final int anchor_level_priv_beam3=0x7f1200ce;
    public static final int anchor_level_priv_broadcaster_task=0x7f1200cf;
    public static final int anchor_level_priv_card_frame=0x7f1200d0;
    public static final int anchor_level_priv_create_5_fams=0x7f1200d1;
    public static final int anchor_level_priv_filters=0x7f1200d2;
    public static final int anchor_level_priv_gold_sign=0x7f1200d3;
    public static final int anchor_level_priv_group_broadcast=0x7f1200d4;
    public static final int anchor_level_priv_home_style=0x7f1200d5;
    public static final int anchor_level_priv_increase_admins=0x7f1200d6;
    public static final int anchor_level_priv_join_events=0x7f1200d7;

    public static final int anchor_level_priv_live_data=0x7f1200d8;
    public static final int anchor_level_priv_new_filters=0x7f1200d9;
    public static final int anchor_level_priv_new_stickers=0x7f1200da;
    public static final int anchor_level_priv_short_id=0x7f1200db;
    public static final int anchor_level_priv_upgrade_fam=0x7f1200dc;
    public static final int anchor_level_start=0x7f1200dd;
    public static final int anchor_level_tab_beauty=0x7f1200de;
    public static final int anchor_level_tab_filter=0x7f1200df;
    public static final int anchor_level_tab_self=0x7f1200e0;
    public static final int anchor_level_tab_self_not_use=0x7f1200e1;
    public static final int anchor_level_tab_sticker=0x7f1200e2;
    public static final int anchor_level_task_name=0x7f1200e3;
    public static final int anchor_level_unlock_feature=0x7f1200e4;
    public static final int anchor_level_update_2=0x7f1200e5;
    public static final int anchor_level_update_3=0x7f1200e6;
    public static final int anchor_loading=0x7f1200e7;
    public static final int anchor_message=0x7f1200e8;
    public static final int anchor_room_block_message=0x7f1200e9;

    public static final int anchor_room_block_message_admin=0x7f1200ea;
    public static final int anchor_room_block_message_artifact=0x7f1200eb;
    public static final int anchor_send_num_tip=0x7f1200ec;
    public static final int anchor_sns_hint=0x7f1200ed;
    public static final int anchor_tag_invite_frequently=0x7f1200ee;
    public static final int anchor_tag_invite_success=0x7f1200ef;
    public static final int anchor_visitor_message=0x7f1200f0;
    /**
     * annouce_0 to annouce_6 hold consecutive entries 0xf1 to 0xf7 in this build only. This holds
     * only while no name sorting between them is added or removed. Any lookup that steps through
     * them by number must check that the result stays within 0x7f1200f1..0x7f1200f7.
     */
    public static final int annouce_0=0x7f1200f1;
    public static final int annouce_1=0x7f1200f2;
    public static final int annouce_2=0x7f1200f3;
    public static final int annouce_3=0x7f1200f4;
    public static final int annouce_4=0x7f1200f5;
    public static final int annouce_5=0x7f1200f6;
    public static final int annouce_6=0x7f1200f7;
    /**
     * app_id and app_name each hold only an int id, not the text of the resource. The text is read
     * at run time through Resources.
     */
    public static final int app_id=0x7f1200f8;
    /**
     * Worked example: app_name is 0x7f1200f9, so its entry index is 0xf9, which is 249. Passing an
     * int that has no matching resource to Resources.getString throws Resources.NotFoundException
     * rather than returning null or an empty string.
     */
    public static final int app_name=0x7f1200f9;

    /**
     * This field is the resource id for app_salt, not its content. Reading the value requires a
     * Resources lookup at run time with this id.
     */
    public static final int app_salt=0x7f1200fa;
    public static final int app_update=0x7f1200fb;
    public static final int app_update_content=0x7f1200fc;
    public static final int app_update_title=0x7f1200fd;
    /**
     * appbar_scrolling_view_behavior sits in the same id space as the user-facing texts. Its
     * position follows only from the name ordering, so its number shifts whenever a name sorting
     * before it is added or removed.
     */
    public static final int appbar_scrolling_view_behavior=0x7f1200fe;
    public static final int appeal_dia_button=0x7f1200ff;
    public static final int appeal_dia_dis=0x7f120100;
    public static final int appeal_dia_emailtitle=0x7f120101;
    public static final int appeal_dia_legal_term=0x7f120102;
    public static final int appeal_dia_please_inter=0x7f120103;
    public static final int appeal_dia_reasontitle=0x7f120104;
    public static final int appeal_dia_title=0x7f120105;
    public static final int appliction_submitted=0x7f120106;
    public static final int apply_already_in=0x7f120107;
    public static final int apply_failed_friend=0x7f120108;
    public static final int apply_failed_none=0x7f120109;
    public static final int apply_group_hint=0x7f12010a;
    public static final int apply_group_title=0x7f12010b;
    public static final int apply_kingdom_dialog=0x7f12010c;
    public static final int apply_submit=0x7f12010d;

    public static final int apply_talent=0x7f12010e;
    public static final int apply_verify=0x7f12010f;
    public static final int approve=0x7f120110;
    /**
     * apr is a complete field name here and sorts between approve and ar_h5_cutcake_game. The same
     * applies to aug further down.
     */
    public static final int apr=0x7f120111;
    public static final int ar_h5_cutcake_game=0x7f120112;
    public static final int ar_h5_fishing_game=0x7f120113;
    public static final int ar_h5_whacamole_game=0x7f120114;
    public static final int ar_phone_login_tips=0x7f120115;
    public static final int area_arabic=0x7f120116;
    public static final int area_japanese=0x7f120117;
    public static final int area_taiwan=0x7f120118;
    public static final int area_the_united_states=0x7f120119;
    public static final int artifact_marquee_content=0x7f12011a;
    public static final int artifact_not_have_remove_count=0x7f12011b;
    public static final int artifact_privilege_activated=0x7f12011c;
    public static final int artifact_user_cant_remove_message=0x7f12011d;
    public static final int artifact_user_remove_count=0x7f12011e;
    public static final int artifact_user_remove_live=0x7f12011f;
    public static final int ask_for_follow=0x7f120120;
    public static final int ask_for_follow_new=0x7f120121;
    public static final int ask_for_permission_storage=0x7f120122;
    public static final int at_all_last=0x7f120123;
    public static final int at_friend=0x7f120124;
    public static final int at_least_3s=0x7f120125;
    public static final int at_you=0x7f120126;
    public static final int attentioned=0x7f120127;
    public static final int attribute_title_enter=0x7f120128;
    public static final int audience_net_work_bad_msg=0x7f120129;

    public static final int audience_quality_button_off=0x7f12012a;
    public static final int audience_quality_button_on=0x7f12012b;
    public static final int audience_quality_hd_status_enabled=0x7f12012c;
    public static final int audience_quality_sd_net_tip=0x7f12012d;
    public static final int audience_quality_sd_status_enabled=0x7f12012e;
    public static final int audience_receive_smash_golden_egg_msg=0x7f12012f;
    public static final int audio=0x7f120130;
    public static final int audio_fans_list_title=0x7f120131;
    public static final int audio_live_game_list_empty=0x7f120132;
    public static final int audio_live_interact_title=0x7f120133;
    public static final int audio_live_mode_collapse_tip=0x7f120134;
    public static final int audio_live_mode_expand_tip=0x7f120135;
    public static final int audio_tab_title=0x7f120136;

    /**
     * Ids after this point keep increasing by one per field until the jump after
     * bagproduct_typeinfo_dialogborder_sitting. Adding, removing or renaming any resource whose
     * name sorts earlier renumbers every later entry in the next build.
     */
    public static final int audio_vcall_vcalling=0x7f120137;
    public static final int audio_webgame_audience_end_tips=0x7f120138;
    public static final int audio_webgame_host_end_tips=0x7f120139;
    public static final int aug=0x7f12013a;
    public static final int authentication_video_hint=0x7f12013b;
    public static final int auto_renew=0x7f12013c;
    public static final int available_coins=0x7f12013d;
    public static final int avatar_check_editing_toast1=0x7f12013e;
    public static final int avatar_check_editing_toast2=0x7f12013f;
    public static final int avatar_check_editing_toast3=0x7f120140;
    public static final int avatar_edit_tips1=0x7f120141;
    public static final int avatar_edit_tips2=0x7f120142;
    public static final int avatar_tips_desc=0x7f120143;
    public static final int back=0x7f120144;
    public static final int back_broadcast=0x7f120145;
    public static final int bad_comment_liveroom=0x7f120146;
    public static final int badge_access=0x7f120147;
    public static final int badge_activity=0x7f120148;

    public static final int badge_anchor_to_me=0x7f120149;
    public static final int badge_day=0x7f12014a;
    public static final int badge_honor=0x7f12014b;
    public static final int badge_not_get=0x7f12014c;
    public static final int badge_wear=0x7f12014d;
    public static final int bag_countdown_permanent=0x7f12014e;
    public static final int bag_countdown_valid=0x7f12014f;
    public static final int bag_empty=0x7f120150;
    public static final int bag_gift_send_not_enough=0x7f120151;
    public static final int bag_goods_discount_tip=0x7f120152;
    public static final int bag_levelsys_info=0x7f120153;
    public static final int bag_normal_price_str=0x7f120154;
    public static final int bag_renew_confirm_tips=0x7f120155;
    public static final int bag_thanks_giving_chat=0x7f120156;
    public static final int bag_title=0x7f120157;
    public static final int bagproduct_btn_delay=0x7f120158;
    public static final int bagproduct_btn_goto=0x7f120159;
    public static final int bagproduct_btn_loading=0x7f12015a;
    public static final int bagproduct_btn_nouse=0x7f12015b;
    public static final int bagproduct_btn_overtiem=0x7f12015c;
    public static final int bagproduct_btn_unuse=0x7f12015d;
    public static final int bagproduct_btn_use=0x7f12015e;
    public static final int bagproduct_btn_useing=0x7f12015f;

    public static final int bagproduct_button_apply=0x7f120160;
    public static final int bagproduct_button_readme=0x7f120161;
    public static final int bagproduct_button_receive=0x7f120162;
    public static final int bagproduct_click_tip=0x7f120163;
    public static final int bagproduct_expcard_succ=0x7f120164;
    public static final int bagproduct_fragment_tip=0x7f120165;

    public static final int bagproduct_item_cards=0x7f120166;
    public static final int bagproduct_item_chatpop=0x7f120167;
    public static final int bagproduct_item_chatroom_pop=0x7f120168;
    public static final int bagproduct_item_danmakustyle=0x7f120169;
    public static final int bagproduct_item_dialogborder=0x7f12016a;
    public static final int bagproduct_item_fragment=0x7f12016b;
    public static final int bagproduct_item_freedanmaku=0x7f12016c;
    public static final int bagproduct_item_gift=0x7f12016d;
    public static final int bagproduct_item_headborder=0x7f12016e;
    public static final int bagproduct_item_joinstyle=0x7f12016f;
    public static final int bagproduct_item_other=0x7f120170;
    public static final int bagproduct_item_special_name=0x7f120171;
    public static final int bagproduct_star_gold_tip=0x7f120172;
    public static final int bagproduct_typeinfo_danmukcolor_lv=0x7f120173;

    public static final int bagproduct_typeinfo_danmukcolor_vip=0x7f120174;
    public static final int bagproduct_typeinfo_dayrank=0x7f120175;
    public static final int bagproduct_typeinfo_dialogborder_gift_reward=0x7f120176;
    public static final int bagproduct_typeinfo_dialogborder_lv=0x7f120177;

    /**
     * bagproduct_typeinfo_dialogborder_sitting is entry 0x178, which is 376. The next field shown
     * starts at entry 0x17d, which is 381.
     */
    public static final int bagproduct_typeinfo_dialogborder_sitting=0x7f120178;


    /**
     * The numbering is not contiguous here: the previous field is 0x7f120178 and this one is
     * 0x7f12017d. Code must never derive one string id from another by adding an offset, because a
     * jump like this sends the lookup to a different entry or to none at all.
     */
    public static final int bagproduct_typeinfo_exp_normal=0x7f12017d;

    /**
     * bagproduct_typeinfo_guard_normal (0x17e) and bagproduct_typeinfo_guard_super (0x17f) follow
     * directly after bagproduct_typeinfo_exp_normal (0x17d) and are contiguous again from here.
     */
    public static final int bagproduct_typeinfo_guard_normal=0x7f12017e;

    public static final int bagproduct_typeinfo_guard_super=0x7f12017f;


    /**
     * bagproduct_typeinfo_guardin sorts after bagproduct_typeinfo_guard_super because 'i' (0x69)
     * is above '_' (0x5F). Names that share a prefix split by that rule, not by word length.
     */
    public static final int bagproduct_typeinfo_guardin=0x7f120180;
    public static final int bagproduct_typeinfo_guardin_height=0x7f120181;
    public static final int bagproduct_typeinfo_guardin_knight=0x7f120182;
    public static final int bagproduct_typeinfo_headborder_act_break=0x7f120183;

    public static final int bagproduct_typeinfo_headborder_act_halloween=0x7f120184;
    public static final int bagproduct_typeinfo_headborder_act_halloween3=0x7f120185;
    public static final int bagproduct_typeinfo_headborder_act_jin=0x7f120186;
    public static final int bagproduct_typeinfo_headborder_act_knight1=0x7f120187;
    public static final int bagproduct_typeinfo_headborder_act_knight2=0x7f120188;
    public static final int bagproduct_typeinfo_headborder_act_knight3=0x7f120189;
    public static final int bagproduct_typeinfo_headborder_act_shopping=0x7f12018a;
    public static final int bagproduct_typeinfo_headborder_act_sitting=0x7f12018b;

    public static final int bagproduct_typeinfo_headborder_act_sultans_revenge=0x7f12018c;
    public static final int bagproduct_typeinfo_headborder_act_thanks=0x7f12018d;
    public static final int bagproduct_typeinfo_headborder_act_tong=0x7f12018e;
    public static final int bagproduct_typeinfo_headborder_act_tw_star=0x7f12018f;

    public static final int bagproduct_typeinfo_headborder_act_tw_yearend=0x7f120190;
    public static final int bagproduct_typeinfo_headborder_act_twking=0x7f120191;
    public static final int bagproduct_typeinfo_headborder_act_valentine=0x7f120192;
    public static final int bagproduct_typeinfo_headborder_act_winter=0x7f120193;
    public static final int bagproduct_typeinfo_headborder_act_yin=0x7f120194;
    public static final int bagproduct_typeinfo_headborder_act_zuan=0x7f120195;
    /**
     * The last field in this class is entry 0x196, which is 406. Of the entries numbered 0 through
     * 406, this class names every one except 0x179 through 0x17c, so 403 ids in all.
     */
    public static final int bagproduct_typeinfo_headborder_christmas1=0x7f120196;

}

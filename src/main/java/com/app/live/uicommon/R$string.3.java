package com.app.live.uicommon;

/**
 * Every value here is a compile-time constant (static final int with a constant initializer), so
 * Java copies the number into each class that reads it. A class compiled against one set of values
 * keeps those numbers until it is recompiled, so refer to these by name and rebuild all users
 * together.
 */
public final class R$string {
    /**
     * Worked example for 0x7f1214AE: the package byte is 0x7f, the type byte is 0x12, and the
     * entry index is 0x14AE, which is 5294 in decimal.
     */
    public static final int setting_guide_location_desc=0x7f1214AE;
    public static final int setting_guide_location_dubai=0x7f1214AF;
    public static final int setting_guide_location_la=0x7f1214B0;
    public static final int setting_privacy_title=0x7f1214B1;
    public static final int seven_button_seven=0x7f1214B2;
    public static final int seven_button_single=0x7f1214B3;
    public static final int seven_button_union=0x7f1214B4;
    /**
     * The numbering skips 0x7f1214B5 between the previous constant and this one. IDs are not
     * contiguous, so never derive one string's ID by adding an offset to another's.
     */
    public static final int seven_dialog_to_seven=0x7f1214B6;
    public static final int seven_dialog_to_single=0x7f1214B7;
    public static final int seven_dialog_to_union=0x7f1214B8;
    public static final int seven_host_mute=0x7f1214BA;
    public static final int seven_host_unmute=0x7f1214BB;
    public static final int seven_link_full=0x7f1214BC;
    public static final int seven_s=0x7f1214BD;
    /**
     * The values in this run rise by exactly one from 0x7f1214BE to 0x7f1214C3. Even so, the skips
     * elsewhere in this class mean you cannot assume this stepping holds in general.
     */
    public static final int several_days_ago=0x7f1214BE;
    public static final int several_hours_ago=0x7f1214BF;
    public static final int several_minutes_ago=0x7f1214C0;
    public static final int several_months_ago=0x7f1214C1;
    public static final int several_weeks_ago=0x7f1214C2;
    public static final int several_years_ago=0x7f1214C3;
    public static final int share=0x7f1214C4;
    /**
     * This value ends in C5 and the next one ends in C7, so 0x7f1214C6 is not assigned in this
     * class. Any loop or range check over consecutive IDs would hit values that are not declared
     * here.
     */
    public static final int share_audience_live_message_content=0x7f1214C5;
    public static final int share_broadcaster_scroll_tip=0x7f1214C7;
    public static final int share_captial=0x7f1214C8;
    public static final int share_copy_link_success=0x7f1214C9;
    public static final int share_desc_replay_end=0x7f1214CA;
    public static final int share_desp=0x7f1214CB;
    public static final int share_dialog_content=0x7f1214CC;
    public static final int share_dialog_copy_link=0x7f1214CD;
    public static final int share_dialog_to_facebook=0x7f1214CE;
    /**
     * The numbering jumps from 0x7f1214CE to 0x7f1214D8, leaving nine unassigned values in
     * between. Neighbouring names do not imply neighbouring numbers.
     */
    public static final int share_error=0x7f1214D8;
    public static final int share_error_fb_not_install=0x7f1214D9;
    public static final int share_error_instagram_not_install=0x7f1214DA;
    public static final int share_error_kik_not_install=0x7f1214DB;
    public static final int share_error_line_not_install=0x7f1214DC;
    public static final int share_error_pinterest_not_install=0x7f1214DD;
    public static final int share_error_skype_not_install=0x7f1214DE;
    public static final int share_error_snapchat_not_install=0x7f1214DF;
    public static final int share_error_wechat_not_install=0x7f1214E0;
    public static final int share_error_whatsapp_not_install=0x7f1214E1;
    public static final int share_failed;
    public static final int share_info_from_self_live=0x7f1214E4;
    public static final int share_info_from_self_replay=0x7f1214E5;
    public static final int share_info_from_watch_live=0x7f1214E6;
    public static final int share_info_from_watch_replay=0x7f1214E7;
    public static final int share_ins_content=0x7f1214E8;
    public static final int share_moments_title=0x7f1214E9;
    public static final int share_optimize_toast=0x7f1214EC;
    public static final int share_save_local=0x7f1214ED;
    public static final int share_success;
    public static final int share_times=0x7f1214EF;
    public static final int share_to_broadcast=0x7f1214F1;
    public static final int share_to_legion_success=0x7f1214F2;
    public static final int share_toast_scene1=0x7f1214F3;
    public static final int share_toast_scene2=0x7f1214F4;
    public static final int share_too_frequent=0x7f1214F5;
    public static final int share_url_tip;
    public static final int share_with_friends2=0x7f1214FB;
    public static final int sharp=0x7f1214FC;
    public static final int shine_nickname_exists=0x7f1214FD;
    public static final int shine_save_icon_failed=0x7f1214FE;
    public static final int shine_save_user_info_fail=0x7f1214FF;
    public static final int shine_user_exists=0x7f121500;
    public static final int shoot=0x7f121501;
    public static final int short_choose_video=0x7f121502;
    public static final int short_gift_already_in_top=0x7f121503;
    public static final int short_gift_ignore=0x7f121504;
    public static final int short_gift_not_enough_star=0x7f121505;
    public static final int short_gift_rank_no_change=0x7f121506;
    public static final int short_gift_rank_to_top1=0x7f121507;
    /**
     * The previous value is 0x7f121507 and this one is 0x7f12150A, so two entry numbers are
     * skipped. Keep comparisons on exact IDs and do not test for "next" or "previous" positions.
     */
    public static final int short_gift_rank_up=0x7f12150A;
    public static final int short_gift_send=0x7f12150B;
    public static final int short_gift_send_text2=0x7f12150C;
    public static final int short_gift_send_to_self=0x7f12150D;
    public static final int short_id;
    public static final int short_tip=0x7f121510;
    public static final int short_video_comment_hot=0x7f121511;
    public static final int short_video_comment_new=0x7f121512;
    public static final int short_video_edit_no_music;
    public static final int short_video_effects=0x7f121514;
    public static final int short_video_effects_motion=0x7f121515;
    public static final int short_video_effects_motion_toast;
    public static final int short_video_effects_normal=0x7f121517;
    public static final int short_video_effects_normal_toast;
    public static final int short_video_effects_repeat=0x7f121519;
    public static final int short_video_effects_repeat_toast;
    public static final int short_video_effects_reverse=0x7f12151B;
    public static final int short_video_empty=0x7f12151C;
    public static final int short_video_export_text=0x7f12151D;
    public static final int short_video_follow_me=0x7f12151E;
    /**
     * The mixed case in this name is part of the identifier, and Java names are case sensitive. In
     * this listing, names sort by raw character code, so upper-case letters come before lower-case
     * ones. For example, "Sent" precedes "thanks", and the numbers rise in that same order.
     */
    public static final int short_video_gift_Sent=0x7f12151F;
    public static final int short_video_gift_thanks=0x7f121520;
    public static final int short_video_gift_thanks_failed=0x7f121521;
    public static final int short_video_gift_thanks_hint=0x7f121522;
    public static final int short_video_gift_thanks_success=0x7f121523;
    public static final int short_video_local=0x7f121524;
    public static final int short_video_local_search=0x7f121525;
    public static final int short_video_music=0x7f121526;
    public static final int short_video_no_local_music=0x7f121527;
    public static final int short_video_no_music=0x7f121528;
    public static final int short_video_progress_failed;
    public static final int short_video_progress_success=0x7f12152A;
    public static final int short_video_progress_success_down=0x7f12152B;
    public static final int short_video_progress_uploading=0x7f12152C;
    public static final int short_video_share=0x7f12152D;
    public static final int short_video_sound=0x7f12152E;
    public static final int short_video_speed_fast=0x7f12152F;
    public static final int short_video_speed_faster=0x7f121530;
    public static final int short_video_speed_slow=0x7f121531;
    public static final int short_video_speed_slower=0x7f121532;
    public static final int short_video_speed_standard=0x7f121533;
    public static final int short_video_tag_first=0x7f121534;
    public static final int short_video_tag_send=0x7f121535;
    public static final int short_video_tailor_fail;
    public static final int short_video_unknown_author;
    public static final int short_video_unknown_music;
    public static final int short_video_use_music=0x7f121539;
    public static final int short_video_view_count=0x7f12153A;
    public static final int shot_a_video=0x7f12153C;
    public static final int shots=0x7f12153D;
    public static final int sign=0x7f12153E;
    public static final int sign_another=0x7f12153F;
    public static final int sign_code_verification=0x7f121540;
    public static final int sign_code_verification_desc=0x7f121541;
    public static final int sign_default;
    public static final int sign_in=0x7f121545;
    public static final int sign_in_countdown=0x7f121546;
    public static final int sign_in_email;
    public static final int sign_in_google=0x7f121549;
    public static final int sign_in_ins=0x7f12154B;
    public static final int sign_in_line=0x7f12154D;
    public static final int sign_in_result_desc=0x7f12154F;
    public static final int sign_in_sign_up=0x7f121550;
    public static final int sign_tip=0x7f121551;
    public static final int sign_up_small=0x7f121554;
    public static final int simple_dialog_cancel=0x7f121555;
    public static final int sitting_title_luck=0x7f121556;
    public static final int sitting_title_normal=0x7f121557;
    public static final int skip=0x7f121558;
    public static final int skip_to_level_page;
    public static final int skype=0x7f12155A;
    public static final int small_cover_mode=0x7f12155C;
    public static final int smash_golden_egg_msg=0x7f12155D;
    public static final int sms_invite_hint;
    public static final int sms_login=0x7f12155F;
    public static final int snapchat=0x7f121560;
    public static final int snatch=0x7f121561;
    public static final int snatch_fail=0x7f121562;
    public static final int snatch_more=0x7f121563;
    public static final int snatch_success=0x7f121564;
    public static final int sns_bind_try_now=0x7f121565;
    public static final int sns_connect_phone=0x7f121566;
    public static final int sns_empty_ins=0x7f121567;
    public static final int sns_share_ins_pic_vio=0x7f12156B;
    /**
     * The IDs jump from 0x7f12156B to 0x7f12168B, a gap of 0x120 (288) entry numbers.
     * Alphabetically adjacent names can therefore sit far apart numerically.
     */
    public static final int social_item_more=0x7f12168B;
    public static final int social_tab_title=0x7f12168C;
    public static final int social_tab_title_pk_2=0x7f12168D;
    public static final int social_title=0x7f12168E;
    public static final int social_title_item_beam=0x7f12168F;
    public static final int social_title_item_pk=0x7f121690;
    public static final int social_title_item_playground=0x7f121691;
    public static final int social_title_party=0x7f121692;
    public static final int someone_apply_join_group=0x7f121694;
    public static final int someone_become_admin_new=0x7f121696;
    public static final int someone_invite_someone_success=0x7f121697;
    public static final int someone_invite_you_join_group=0x7f121698;
    public static final int someone_reject_me=0x7f121699;
    public static final int someone_remove_admin=0x7f12169A;
    public static final int sound_effect;
    public static final int sound_track;
    public static final int special_comment_color=0x7f12169D;
    public static final int special_comment_color_desc=0x7f12169E;
    public static final int sports_item_01=0x7f1216A0;
    public static final int sports_item_02=0x7f1216A1;
    public static final int sports_item_03=0x7f1216A2;
    public static final int sports_item_04=0x7f1216A3;
    public static final int sports_item_05=0x7f1216A4;
    public static final int sports_item_06=0x7f1216A5;
    public static final int sports_item_07=0x7f1216A6;
    public static final int start=0x7f1216A8;
    public static final int start_audio_webgame_error=0x7f1216A9;
    public static final int start_chat_friends=0x7f1216AA;
    public static final int start_chat_hint=0x7f1216AB;
    public static final int start_chat_ok=0x7f1216AC;
    public static final int start_chat_title=0x7f1216AD;
    public static final int start_record_fail=0x7f1216AF;
    public static final int start_to_homepage=0x7f1216B0;
    public static final int status_bar_notification_info_overflow=0x7f1216B1;
    public static final int status_join_beam=0x7f1216B2;
    public static final int sticker_boad_cannot_in_pking=0x7f1216B4;
    public static final int sticker_input_max_len=0x7f1216B5;
    public static final int sticker_lock=0x7f1216B6;
    public static final int sticker_pop=0x7f1216B7;
    public static final int stickers=0x7f1216B8;
    public static final int sticky_note=0x7f1216B9;
    public static final int stock_tag=0x7f1216BA;
    public static final int stop_msg_alert;
    public static final int store_me=0x7f1216BC;
    public static final int stranger_gift_guide=0x7f1216BD;
    public static final int stranger_gift_guide_desc=0x7f1216BE;
    public static final int submit_success=0x7f1216BF;
    public static final int submit_success_detail=0x7f1216C0;
    public static final int subs_choose_payment_title=0x7f1216C1;
    public static final int subs_diff_uid;
    public static final int subs_pay_success_content=0x7f1216C3;
    public static final int subs_repeat_order;
    public static final int summon_monster=0x7f1216C5;
    public static final int sun=0x7f1216C6;
    public static final int super_admin_comments_add=0x7f1216C7;
    public static final int super_admin_comments_del=0x7f1216C8;
    public static final int super_admin_comments_title=0x7f1216C9;
    public static final int super_admin_is_full=0x7f1216CA;
    public static final int super_admin_level_tv=0x7f1216CB;
    public static final int super_admin_manage_dialog_cancel=0x7f1216CC;
    public static final int super_admin_manage_dialog_set=0x7f1216CD;
    public static final int super_admin_manage_dialog_set_removed=0x7f1216CE;
    public static final int super_admin_manage_dialog_set_success=0x7f1216CF;
    public static final int super_admin_set_dialog_tip_desc1=0x7f1216D0;
    public static final int super_admin_set_dialog_tip_title=0x7f1216D1;
    public static final int super_admin_two_level_tv=0x7f1216D2;
    public static final int superlucky_chat=0x7f1216D3;
    public static final int sure_to_delete_tag=0x7f1216D4;
    public static final int swipe_live=0x7f1216D5;
    public static final int swipe_live_confirm=0x7f1216D6;
    public static final int swipe_live_desc=0x7f1216D7;
    public static final int swipe_other_app=0x7f1216D8;
    public static final int swipe_other_app_desc=0x7f1216D9;
    public static final int switch_camera_failed=0x7f1216DA;
    public static final int switch_fam;
    public static final int switch_fam_top;
    public static final int switch_kingdom;
    public static final int switch_kingdom_top;
    public static final int switch_toggle_country_failed=0x7f1216DF;
    public static final int switch_vcalling_faild=0x7f1216E0;
    public static final int system_message=0x7f1216E1;
    public static final int tab_group_title=0x7f1216E2;
    public static final int tab_recommend_title;
    public static final int tag_empty=0x7f1216E4;
    public static final int tag_same_tip;
    public static final int tag_select_count;
    public static final int tag_select_maximum;
    public static final int take_photo=0x7f1216E9;
    public static final int take_video=0x7f1216EA;
    public static final int talent_already=0x7f1216EB;
    public static final int talent_hint=0x7f1216EC;
    public static final int talent_hint_for_us=0x7f1216ED;
    public static final int talent_title=0x7f1216EE;
    public static final int task_bonus_bronze=0x7f1216F1;
    public static final int task_bonus_diamond=0x7f1216F2;
    public static final int task_bonus_gifts_value=0x7f1216F3;
    public static final int task_bonus_golden=0x7f1216F4;
    public static final int task_bonus_send_gift=0x7f1216F5;
    public static final int task_bonus_send_other_gift=0x7f1216F6;
    public static final int task_bonus_silver=0x7f1216F7;
    public static final int task_cancel_str=0x7f1216F8;
    public static final int task_complete_profile_desc=0x7f1216F9;
    public static final int task_complete_profile_edit=0x7f1216FA;
    public static final int task_complete_profile_title=0x7f1216FB;
    public static final int task_connect_email_desc=0x7f1216FD;
    public static final int task_connect_email_title=0x7f1216FE;
    public static final int task_connect_sns_connect=0x7f1216FF;
    public static final int task_connect_sns_desc=0x7f121700;
    public static final int task_connect_sns_title=0x7f121701;
    public static final int task_daily_btn_check_in=0x7f121702;
    public static final int task_daily_btn_checked_in=0x7f121703;
    public static final int task_daily_check_in=0x7f121704;
    public static final int task_daily_check_in_desc=0x7f121705;
    public static final int task_daily_check_in_finish=0x7f121706;
    public static final int task_daily_star_missions=0x7f121707;
    public static final int task_daily_star_missions_tip=0x7f121708;
    public static final int task_dialog_reward_title=0x7f121709;
    public static final int task_do_task_done_str;
    public static final int task_do_task_str;
    public static final int task_host_receive_star=0x7f12170F;
    public static final int task_host_receive_star_recharge=0x7f121710;
    public static final int task_my_attr_gate;
    public static final int task_reward_confirm_str=0x7f121712;
    public static final int task_reward_confirm_str2=0x7f121713;
    public static final int task_reward_create_live_cast_str=0x7f121714;
    public static final int task_reward_send_gift_to_braoder_str=0x7f121715;
    public static final int task_reward_share_str=0x7f121716;
    public static final int task_reward_upload_icon_str=0x7f121717;
    public static final int task_reward_watch_live_broadcast_str=0x7f121718;
    public static final int task_share_broadcasts_share=0x7f121719;
    public static final int task_share_broadcasts_title=0x7f12171A;
    public static final int task_share_toast=0x7f12171B;
    public static final int task_signin_str;
    public static final int task_signined_str;
    public static final int task_star_done_failed=0x7f12171E;
    public static final int task_star_done_limit=0x7f12171F;
    public static final int task_star_missions=0x7f121720;
    public static final int task_top_fans=0x7f121721;
    public static final int task_watch_broadcasts=0x7f12172A;
    public static final int task_watch_broadcasts_desc=0x7f12172B;
    public static final int task_watch_claim=0x7f12172C;
    public static final int task_watch_claimed=0x7f12172D;
    public static final int task_watch_stars=0x7f12172E;
    public static final int task_watch_waiting=0x7f12172F;
    public static final int task_watch_watching=0x7f121730;
    /**
     * These values are plain ints with no type tag, so the compiler cannot tell a string ID from
     * any other int. Passing one where a different resource kind is expected still compiles.
     */
    public static final int team_pk_invite_start_bt=0x7f121731;
    public static final int brabeza_already_taken=0x7f121732;
    public static final int brabeza_chatmsg_start_pk_for_audience=0x7f121733;
    public static final int brabeza_chatmsg_start_pk_for_host=0x7f121734;
    public static final int brabeza_close_team=0x7f121735;
    public static final int brabeza_close_team_stay=0x7f121736;
    public static final int brabeza_create_success_invited=0x7f121737;
    public static final int brabeza_game_rules=0x7f121738;
    public static final int brabeza_invite_again_accept_tv=0x7f121739;
    public static final int brabeza_invite_again_faild=0x7f12173A;
    public static final int brabeza_invite_again_tv=0x7f12173B;
    public static final int brabeza_invite_dialog_des=0x7f12173C;
    public static final int brabeza_invite_dialog_title=0x7f12173D;
    /**
     * Here too the upper-case "Family" sorts ahead of "_audience", and its ID is one lower.
     * Renaming either entry to another case would change where it falls in that order.
     */
    public static final int brabeza_invite_dialog_title_Family=0x7f12173E;
    public static final int brabeza_invite_dialog_title_audience=0x7f12173F;
    public static final int brabeza_invite_dialog_title_contact=0x7f121740;
    public static final int brabeza_invite_faild=0x7f121741;
    public static final int brabeza_invite_faild_toast=0x7f121742;
    public static final int brabeza_invite_msg_four=0x7f121743;
    public static final int brabeza_invite_msg_one=0x7f121744;
    public static final int brabeza_invite_msg_three=0x7f121745;
    public static final int brabeza_invite_msg_two=0x7f121746;
    public static final int brabeza_matching_tips=0x7f121747;
    public static final int brabeza_myteam_quit=0x7f121748;
    public static final int brabeza_otherteam_quit=0x7f121749;
    public static final int brabeza_pk_draw_msg=0x7f12174A;
    public static final int brabeza_pk_end_dialog=0x7f12174B;
    public static final int brabeza_pk_end_dialog_no=0x7f12174C;
    public static final int brabeza_pk_end_dialog_title_one=0x7f12174D;
    public static final int brabeza_pk_end_dialog_title_two=0x7f12174E;
    public static final int brabeza_pk_end_dialog_yes=0x7f12174F;
    public static final int brabeza_pk_invite=0x7f121750;
    public static final int brabeza_pk_invite_join=0x7f121751;
    public static final int brabeza_pk_lost_msg=0x7f121752;
    public static final int brabeza_pk_win_msg=0x7f121753;
    public static final int brabeza_pk_win_msg_no_people=0x7f121754;
    public static final int brabeza_pk_win_msg_quer=0x7f121755;
    public static final int brabeza_quit_team_toast=0x7f121756;
    public static final int brabeza_ready_hint=0x7f121757;
    public static final int teampking_not_pk=0x7f121758;
    public static final int temp_groupdesc=0x7f121759;
    public static final int temp_groupname;
    public static final int terms_of_use=0x7f12175B;
    public static final int test_switch=0x7f12175D;
    public static final int text_anchorlevel_up_title=0x7f12175E;
    public static final int text_anchorlevel_up_title1=0x7f12175F;
    public static final int text_anchorlevel_up_title2=0x7f121760;
    public static final int text_anchorlevel_up_title3=0x7f121761;
    public static final int text_default_content=0x7f121762;
    public static final int text_eula;
    public static final int text_more_flag=0x7f121764;
    public static final int text_newuser_follow1=0x7f121765;
    public static final int text_newuser_follow2=0x7f121766;
    public static final int text_newuser_follow3=0x7f121767;
    public static final int text_newuser_msg=0x7f121768;
    public static final int text_newuser_msg_btn=0x7f121769;
    public static final int text_official_web=0x7f12176A;
    public static final int text_privacy;
    public static final int text_review_timing=0x7f12176C;
    public static final int text_reviewing=0x7f12176D;
    public static final int text_stickers=0x7f12176E;
    public static final int text_terms=0x7f12176F;
    public static final int text_update=0x7f121770;
    public static final int text_video_verify_start=0x7f121771;
    public static final int the_hottest=0x7f121772;
    public static final int thurs=0x7f121774;
    public static final int time_desc_just_now=0x7f121775;
    public static final int time_from_last_check=0x7f121776;
    public static final int time_is_up;
    public static final int time_limit_activity_button_receive=0x7f121778;
    public static final int time_limit_activity_button_received=0x7f121779;
    public static final int time_limit_activity_buy_now=0x7f12177A;
    public static final int time_limit_activity_countdown_instructions=0x7f12177B;
    public static final int time_limit_activity_gold_coins_cast=0x7f12177C;
    public static final int time_limit_activity_original_price=0x7f12177D;
    public static final int time_limit_activity_recharge_to_unlock=0x7f12177E;
    public static final int time_limit_buy_success_toast;
    public static final int time_out_or_mobile_system_time_error=0x7f121780;
    public static final int timeline_empty=0x7f121781;
    public static final int times=0x7f121782;
    public static final int tip_avatar_forbid_for_changes;
    public static final int tip_exit_app=0x7f121784;
    public static final int tip_first_charge=0x7f121785;
    public static final int tip_new_title_str;
    public static final int tips_connection_error;
    public static final int tips_network_error=0x7f121789;
    public static final int tired_too_many_msg;
    /**
     * The name order and the ID order agree here as well: "Anchor" (capital A) has 0x7f121799, and
     * "edit_attrib" follows with the higher 0x7f12179C.
     */
    public static final int title_activity_Anchor=0x7f121799;
    public static final int title_activity_edit_attrib=0x7f12179C;
    public static final int title_bytedeffects=0x7f1217A1;
    public static final int title_face_detect=0x7f1217A2;
    public static final int title_fam_lv1=0x7f1217A3;
    public static final int title_fam_lv2=0x7f1217A4;
    public static final int title_fam_lv3=0x7f1217A5;
    public static final int title_fam_lv4=0x7f1217A6;
    public static final int title_fam_lv5=0x7f1217A7;
    public static final int title_family_expend=0x7f1217A8;
    public static final int title_family_expend_confirm;
    public static final int title_fans=0x7f1217AA;
    public static final int title_invite_vcall=0x7f1217AB;
    public static final int title_kid_verify_request=0x7f1217AC;
    public static final int title_live_firstday=0x7f1217AD;
    public static final int title_live_welcome=0x7f1217AE;
    public static final int title_pk_end_dialog_draw=0x7f1217AF;
    public static final int title_pk_end_dialog_lose=0x7f1217B0;
    public static final int title_pk_end_dialog_win=0x7f1217B1;
    public static final int title_plate_diamond_dialog=0x7f1217B2;
    public static final int title_recent=0x7f1217B3;
    public static final int title_social;
    public static final int title_too_max=0x7f1217B5;
    public static final int title_vcall_invite_guide=0x7f1217B6;
    public static final int title_vcall_invite_recent=0x7f1217B7;
    public static final int title_verify_failed=0x7f1217B8;
    public static final int title_verify_request=0x7f1217B9;
    public static final int title_verify_request_failed=0x7f1217BA;
    public static final int to_first_comment=0x7f1217BB;
    public static final int to_withdrawal=0x7f1217BE;
    public static final int toast_official_switch_live=0x7f1217BF;
    public static final int toast_review_failed=0x7f1217C0;
    public static final int toast_review_success=0x7f1217C1;
    public static final int toast_use_anchorlevel_exp_card;
    public static final int toast_vcall_invite_failed=0x7f1217C3;
    public static final int today=0x7f1217C4;
    public static final int token_expire_hint=0x7f1217C5;
    public static final int top_contribution_title=0x7f1217C7;
    public static final int top_fan_loading_fail=0x7f1217C8;
    public static final int top_fan_no1_contri_str=0x7f1217C9;
    /**
     * This is the last entry shown, with the highest value, 0x7f1217CA. Its low 16 bits are 0x17CA
     * (6090), so the shown entries span from 0x14AE to 0x17CA in the low half.
     */
    public static final int top_fan_no_data=0x7f1217CA;
}

package com.app.chatview;

/**
 * Holds one integer id per name, each a public static final int, and nothing else. The class is
 * final and has only static members, so it serves purely as a namespace for these numbers. Every
 * value has the same upper half, 0x7F0A. In the Android resource id layout 0xPPTTEEEE the top byte
 * is the package, the next byte is the type, and the low 16 bits are the entry index. So
 * 0x7F0A0002 is entry 2 of that type. No two names here share a value, and a new name must keep it
 * that way, or a lookup by id could match either view.
 */
public final class R$id {

	/**
	 * A field written with a constant initializer, like this one, is a compile-time constant. The
	 * compiler copies the number into every class that reads it. Changing the value here therefore
	 * has no effect on those callers until they are recompiled. Reading such a field never
	 * triggers initialization of this class. It can be used as a case label in a switch.
	 */
	public static final int ANTICLOCK = 0x7F0A0002;

	public static final int BOLD = 0x7F0A0004;

	public static final int BOLD_ITALIC = 0x7F0A0005;

	public static final int BOTTOM_END = 0x7F0A0007;

	public static final int BOTTOM_START = 0x7F0A0008;

	public static final int CropOverlayView = 0x7F0A000A;

	public static final int CropProgressBar = 0x7F0A000B;

	/**
	 * FILL (0x7F0A000C) and fill (0x7F0A06CE) are separate ids. Java names are case-sensitive, so
	 * writing one where the other is meant compiles without error but refers to a different id.
	 */
	public static final int FILL = 0x7F0A000C;

	public static final int HIGH = 0x7F0A000E;

	/**
	 * ITALIC (0x7F0A000F) is not the same id as italic (0x7F0A0A9F), even though the names differ
	 * only in case.
	 */
	public static final int ITALIC = 0x7F0A000F;

	public static final int ImageView_image = 0x7F0A0010;

	public static final int LOW = 0x7F0A0012;

	public static final int MEDIUM = 0x7F0A0013;

	/**
	 * NORMAL (0x7F0A0015) and normal (0x7F0A10B8) are distinct values. The same holds for BOLD,
	 * which has no lower-case counterpart in this class.
	 */
	public static final int NORMAL = 0x7F0A0015;

	public static final int NO_DEBUG = 0x7F0A0016;

	public static final int SHOW_ALL = 0x7F0A0019;

	public static final int SHOW_PATH = 0x7F0A001A;

	public static final int SHOW_PROGRESS = 0x7F0A001B;

	public static final int STROKE = 0x7F0A001C;

	public static final int TOP_END = 0x7F0A001F;

	public static final int TOP_START = 0x7F0A0020;

	/**
	 * In ASCII, upper-case names sort before lower-case ones. That is why the all-capital group
	 * above holds the lowest entries, 0x0002 through 0x0020, and the lower-case names start here
	 * at 0x0025. The entry numbers also skip values: nothing here uses 0x0003 or 0x0006. So an id
	 * cannot be worked out from a field's position in the list.
	 */
	public static final int accelerate = 0x7F0A0025;

	public static final int accessibility_action_clickable_span = 0x7F0A0027;

	public static final int accessibility_custom_action_0 = 0x7F0A0028;

	public static final int accessibility_custom_action_1 = 0x7F0A0029;

	/**
	 * The names sort as text, not as numbers. So _10 takes 0x7F0A002A right after _1 at
	 * 0x7F0A0029, and _2 only comes at 0x7F0A0034, after _19. Do not build one of these ids by
	 * adding n to accessibility_custom_action_0. With n = 2 that gives 0x7F0A002A, which is _10,
	 * not _2.
	 */
	public static final int accessibility_custom_action_10 = 0x7F0A002A;

	public static final int accessibility_custom_action_11 = 0x7F0A002B;

	public static final int accessibility_custom_action_12 = 0x7F0A002C;

	public static final int accessibility_custom_action_13 = 0x7F0A002D;

	public static final int accessibility_custom_action_14 = 0x7F0A002E;

	public static final int accessibility_custom_action_15 = 0x7F0A002F;

	public static final int accessibility_custom_action_16 = 0x7F0A0030;

	public static final int accessibility_custom_action_17 = 0x7F0A0031;

	public static final int accessibility_custom_action_18 = 0x7F0A0032;

	public static final int accessibility_custom_action_19 = 0x7F0A0033;

	/**
	 * 0x7F0A0034 is accessibility_custom_action_0 plus 12, not plus 2, because eleven names from
	 * _10 to _19 sort between _1 and _2.
	 */
	public static final int accessibility_custom_action_2 = 0x7F0A0034;

	public static final int accessibility_custom_action_20 = 0x7F0A0035;

	public static final int accessibility_custom_action_21 = 0x7F0A0036;

	public static final int accessibility_custom_action_22 = 0x7F0A0037;

	public static final int accessibility_custom_action_23 = 0x7F0A0038;

	public static final int accessibility_custom_action_24 = 0x7F0A0039;

	public static final int accessibility_custom_action_25 = 0x7F0A003A;

	public static final int accessibility_custom_action_26 = 0x7F0A003B;

	public static final int accessibility_custom_action_27 = 0x7F0A003C;

	public static final int accessibility_custom_action_28 = 0x7F0A003D;

	public static final int accessibility_custom_action_29 = 0x7F0A003E;

	public static final int accessibility_custom_action_3 = 0x7F0A003F;

	public static final int accessibility_custom_action_30 = 0x7F0A0040;

	public static final int accessibility_custom_action_31 = 0x7F0A0041;

	public static final int accessibility_custom_action_4 = 0x7F0A0042;

	public static final int accessibility_custom_action_5 = 0x7F0A0043;

	public static final int accessibility_custom_action_6 = 0x7F0A0044;

	public static final int accessibility_custom_action_7 = 0x7F0A0045;

	public static final int accessibility_custom_action_8 = 0x7F0A0046;

	public static final int accessibility_custom_action_9 = 0x7F0A0047;

	public static final int action0 = 0x7F0A0053;

	public static final int actionDown = 0x7F0A0054;

	public static final int actionDownUp = 0x7F0A0055;

	public static final int actionUp = 0x7F0A0056;

	public static final int action_bar = 0x7F0A0057;

	public static final int action_bar_activity_content = 0x7F0A0058;

	public static final int action_bar_container = 0x7F0A0059;

	public static final int action_bar_root = 0x7F0A005A;

	public static final int action_bar_spinner = 0x7F0A005B;

	public static final int action_bar_subtitle = 0x7F0A005C;

	public static final int action_bar_title = 0x7F0A005D;

	public static final int action_container = 0x7F0A005E;

	public static final int action_context_bar = 0x7F0A005F;

	public static final int action_divider = 0x7F0A0060;

	public static final int action_image = 0x7F0A0061;

	public static final int action_menu_divider = 0x7F0A0062;

	public static final int action_menu_presenter = 0x7F0A0063;

	public static final int action_mode_bar = 0x7F0A0064;

	public static final int action_mode_bar_stub = 0x7F0A0065;

	public static final int action_mode_close_button = 0x7F0A0066;

	public static final int action_text = 0x7F0A0068;

	public static final int actions = 0x7F0A0069;

	public static final int activity_chooser_view_content = 0x7F0A0070;

	public static final int add = 0x7F0A007E;

	public static final int alertTitle = 0x7F0A0096;

	public static final int alertTitle2 = 0x7F0A0097;

	public static final int aligned = 0x7F0A0099;

	public static final int allStates = 0x7F0A009B;

	/**
	 * This is a blank final with no initializer. It gets its value in the static block at the end
	 * of the class. Java requires every blank static final to be assigned exactly once there. A
	 * new blank final without an assignment fails to compile, and so does a second assignment to
	 * an existing one. Its value is not a constant expression, so it cannot be a case label in a
	 * switch; compare with if/else instead.
	 */
	public static final int anchor_avatar_bg_img;

	public static final int anchor_avatar_img;

	public static final int anchor_name_text;

	public static final int anim_view;

	public static final int animateToEnd = 0x7F0A00C6;

	public static final int animateToStart = 0x7F0A00C7;

	public static final int antiClockwise = 0x7F0A00C8;

	public static final int anticipate = 0x7F0A00C9;

	public static final int asConfigured = 0x7F0A0105;

	public static final int async = 0x7F0A0106;

	public static final int auto = 0x7F0A0121;

	public static final int autoComplete = 0x7F0A0122;

	public static final int autoCompleteToEnd = 0x7F0A0123;

	public static final int autoCompleteToStart = 0x7F0A0124;

	public static final int base_adapter_position = 0x7F0A018A;

	public static final int baseline = 0x7F0A018B;

	public static final int bestChoice = 0x7F0A01A0;

	public static final int bgImage;

	public static final int bg_pic;

	public static final int blocking = 0x7F0A01D6;

	public static final int bottom = 0x7F0A020C;

	public static final int bounce = 0x7F0A0226;

	public static final int bt_emj = 0x7F0A024B;

	public static final int bt_gif = 0x7F0A024E;

	public static final int button1 = 0x7F0A02A2;

	public static final int button2 = 0x7F0A02A3;

	public static final int button3 = 0x7F0A02A4;

	public static final int buttonPanel = 0x7F0A02A5;

	public static final int cancelBtn;

	public static final int cancel_action = 0x7F0A02BC;

	public static final int cancel_button = 0x7F0A02BE;

	public static final int card_accept;

	public static final int card_close;

	public static final int card_coin_content;

	public static final int card_owner;

	public static final int card_refuse;

	public static final int card_view;

	public static final int carryVelocity = 0x7F0A02CE;

	public static final int center = 0x7F0A02DA;

	public static final int centerCrop = 0x7F0A02DB;

	public static final int centerInside = 0x7F0A02DC;

	public static final int centerPanel_dotted_split_line_color = 0x7F0A02DD;

	public static final int chain = 0x7F0A02E3;

	public static final int chat_at_me_avatar;

	public static final int chat_at_me_layout;

	public static final int chat_audio_longtime;

	public static final int chat_audio_recod;

	public static final int chat_audio_release;

	public static final int chat_dialog_title_layout;

	public static final int chat_group_avatar;

	public static final int chat_group_title_layout;

	public static final int chat_host_live_layout;

	public static final int chat_item_avatar;

	/**
	 * This constant id, 0x7F0A0300, sits between chat_item_avatar (0x7F0A02FF) and
	 * chat_item_cancel (0x7F0A0301). Both of those are set in the static block. The constant
	 * fields and the blank finals share one numbering, so a value picked for either group must not
	 * repeat a value used by the other.
	 */
	public static final int chat_item_bottom = 0x7F0A0300;

	public static final int chat_item_cancel;

	public static final int chat_item_content_audio;

	public static final int chat_item_content_other;

	public static final int chat_item_content_picture;

	public static final int chat_item_content_round_picture;

	public static final int chat_item_content_text;

	public static final int chat_item_content_text_translate;

	public static final int chat_item_content_title;

	public static final int chat_item_date;

	public static final int chat_item_date_rl = 0x7F0A030A;

	public static final int chat_item_error;

	public static final int chat_item_fail;

	public static final int chat_item_inbubble_ico;

	public static final int chat_item_layout_content;

	public static final int chat_item_layout_content_ll = 0x7F0A030F;

	public static final int chat_item_layout_txt_content = 0x7F0A0310;

	public static final int chat_item_legion_box_content_tv;

	public static final int chat_item_legion_box_progress_goto_iv = 0x7F0A0312;

	public static final int chat_item_legion_box_progress_icon_iv = 0x7F0A0313;

	public static final int chat_item_new_comer_layout;

	public static final int chat_item_nick;

	public static final int chat_item_nicname;

	public static final int chat_item_progress;

	public static final int chat_item_skip;

	public static final int chat_listview;

	public static final int chat_live_avatar;

	public static final int chat_live_layout;

	public static final int chat_msg_input_box;

	public static final int chat_msg_muted;

	public static final int chat_private_title_layout;

	public static final int checkbox = 0x7F0A0373;

	public static final int checked = 0x7F0A0374;

	public static final int chip = 0x7F0A0390;

	public static final int chip1 = 0x7F0A0391;

	public static final int chip2 = 0x7F0A0392;

	public static final int chip3 = 0x7F0A0393;

	public static final int chip_group = 0x7F0A0394;

	public static final int chronometer = 0x7F0A0397;

	public static final int circle_progressbar;

	public static final int clear_text = 0x7F0A03B4;

	public static final int clockwise = 0x7F0A03B9;

	public static final int close_icon;

	public static final int closest = 0x7F0A03C3;

	public static final int confirm_button = 0x7F0A0402;

	public static final int constraint;

	public static final int container = 0x7F0A0420;

	public static final int content = 0x7F0A042B;

	public static final int contentPanel = 0x7F0A042C;

	public static final int continuousVelocity = 0x7F0A043A;

	public static final int coordinator = 0x7F0A0447;

	public static final int cos = 0x7F0A044C;

	public static final int counter_tv;

	public static final int cropImageView = 0x7F0A046B;

	public static final int crop_cancel_tv = 0x7F0A046C;

	public static final int crop_save_tv = 0x7F0A046D;

	public static final int ctv_check;

	public static final int currentState = 0x7F0A0475;

	public static final int custom = 0x7F0A0481;

	public static final int customPanel = 0x7F0A0482;

	public static final int custom_view = 0x7F0A04A0;

	public static final int cut = 0x7F0A04A1;

	public static final int date_picker_actions = 0x7F0A04CB;

	public static final int decelerate = 0x7F0A04D2;

	public static final int decelerateAndComplete = 0x7F0A04D3;

	public static final int decor_content_parent = 0x7F0A04D7;

	public static final int default_activity_button = 0x7F0A04DA;

	public static final int deltaRelative = 0x7F0A04DE;

	public static final int design_bottom_sheet = 0x7F0A04EF;

	public static final int design_menu_item_action_area = 0x7F0A04F0;

	public static final int design_menu_item_action_area_stub = 0x7F0A04F1;

	public static final int design_menu_item_text = 0x7F0A04F2;

	public static final int design_navigation_view = 0x7F0A04F3;

	public static final int dialogContainer = 0x7F0A050C;

	public static final int dialog_button = 0x7F0A0511;

	public static final int dialog_close;

	public static final int dragAnticlockwise = 0x7F0A0587;

	public static final int dragClockwise = 0x7F0A0588;

	public static final int dragDown = 0x7F0A0589;

	public static final int dragEnd = 0x7F0A058A;

	public static final int dragLeft = 0x7F0A058B;

	public static final int dragRight = 0x7F0A058C;

	public static final int dragStart = 0x7F0A058D;

	public static final int dragUp = 0x7F0A058E;

	public static final int dropdown_menu = 0x7F0A0592;

	public static final int easeIn = 0x7F0A05B8;

	public static final int easeInOut = 0x7F0A05B9;

	public static final int easeOut = 0x7F0A05BA;

	public static final int east = 0x7F0A05BB;

	public static final int edit_query = 0x7F0A05D8;

	public static final int emjViewPager = 0x7F0A05F9;

	public static final int emjViewTab = 0x7F0A05FA;

	public static final int emj_recycler_view = 0x7F0A05FB;

	public static final int end = 0x7F0A0619;

	public static final int end_padder = 0x7F0A061C;

	public static final int et_search_content = 0x7F0A0649;

	public static final int expand_activities_button = 0x7F0A0657;

	public static final int expanded_menu = 0x7F0A0660;

	public static final int fade = 0x7F0A066D;

	public static final int fans_tv;

	public static final int fill = 0x7F0A06CE;

	public static final int fillRipple = 0x7F0A06CF;

	public static final int filled = 0x7F0A06D2;

	public static final int fitBottomStart = 0x7F0A06E4;

	public static final int fitCenter = 0x7F0A06E5;

	public static final int fitEnd = 0x7F0A06E6;

	public static final int fitStart = 0x7F0A06E7;

	public static final int fitXY = 0x7F0A06E9;

	public static final int fix = 0x7F0A06F0;

	public static final int fixed = 0x7F0A06F1;

	public static final int fl_backspace = 0x7F0A06F3;

	public static final int fl_choose_gift;

	public static final int fl_edit = 0x7F0A06FA;

	public static final int fl_group = 0x7F0A06FE;

	public static final int fl_inner = 0x7F0A0708;

	public static final int fl_layout;

	public static final int fl_live_pic = 0x7F0A070D;

	public static final int flip = 0x7F0A0727;

	public static final int floating = 0x7F0A0729;

	public static final int focusCrop = 0x7F0A0731;

	public static final int follow_tv;

	public static final int forever = 0x7F0A077E;

	public static final int fragment_container_view_tag = 0x7F0A078A;

	public static final int frost = 0x7F0A07A4;

	public static final int game_cover;

	public static final int game_match;

	public static final int game_state;

	public static final int ghost_view = 0x7F0A07E1;

	public static final int ghost_view_holder = 0x7F0A07E2;

	public static final int gif_search_delete = 0x7F0A07E3;

	public static final int gif_search_recycler_view = 0x7F0A07E4;

	public static final int git_recycler_view = 0x7F0A0835;

	public static final int goldcard_letter_play_container;

	public static final int goldcard_video_frame;

	public static final int gone = 0x7F0A0850;

	public static final int gridview = 0x7F0A0861;

	public static final int group_divider = 0x7F0A086B;

	public static final int groupbt_layout;

	/**
	 * groupbt_layout1 (0x7F0A089E) directly follows groupbt_layout (0x7F0A089D), which is assigned
	 * in the static block. The trailing 1 makes it a separate id, so the two cannot be used in
	 * place of each other.
	 */
	public static final int groupbt_layout1 = 0x7F0A089E;

	public static final int head_title_layout;

	public static final int hide = 0x7F0A0922;

	public static final int home = 0x7F0A0930;

	public static final int honorRequest = 0x7F0A0941;

	public static final int horizontalScrollView = 0x7F0A0943;

	public static final int horizontal_only = 0x7F0A0944;

	public static final int hpv_badge = 0x7F0A0957;

	public static final int hpv_headFrame = 0x7F0A0958;

	public static final int hpv_image = 0x7F0A0959;

	public static final int icon = 0x7F0A095E;

	public static final int icon_group = 0x7F0A0964;

	public static final int ignore = 0x7F0A0996;

	public static final int ignoreRequest = 0x7F0A0997;

	public static final int image;

	public static final int img;

	public static final int img_1;

	public static final int img_2;

	public static final int img_act_end_pos;

	public static final int img_badge;

	public static final int img_close;

	public static final int img_close_hint = 0x7F0A09CD;

	public static final int img_follow;

	public static final int img_gender;

	public static final int img_gif_shot = 0x7F0A09E8;

	public static final int img_gift_item;

	public static final int img_head1;

	public static final int img_head2;

	public static final int img_head3;

	public static final int img_host_head;

	public static final int img_host_head_bottom;

	public static final int img_icon1 = 0x7F0A09F6;

	public static final int img_left;

	public static final int img_left_group;

	public static final int img_letter_icon;

	public static final int img_level;

	public static final int img_user_act1;

	public static final int img_user_act2;

	public static final int img_user_act3;

	public static final int img_watcher_1;

	public static final int img_watcher_2;

	public static final int img_watcher_3;

	public static final int immediateStop = 0x7F0A0A6D;

	public static final int included = 0x7F0A0A6F;

	public static final int info = 0x7F0A0A72;

	public static final int invisible = 0x7F0A0A8A;

	public static final int italic = 0x7F0A0A9F;

	public static final int item_touch_helper_previous_elevation = 0x7F0A0AF3;

	public static final int iv_audio;

	public static final int iv_audio_anim;

	public static final int iv_chat_gift_exp;

	public static final int iv_close_preview;

	public static final int iv_forgound;

	public static final int iv_game;

	public static final int iv_gift;

	public static final int iv_gold = 0x7F0A0B52;

	public static final int iv_group_view_operate;

	public static final int iv_icon;

	public static final int iv_image_item;

	public static final int iv_kingdom_task;

	public static final int iv_kingdom_task_red;

	public static final int iv_letter_arrow;

	public static final int iv_more;

	public static final int iv_mute_icon;

	public static final int iv_photo;

	public static final int iv_pic;

	public static final int iv_pic_layout = 0x7F0A0BB3;

	public static final int iv_video;

	public static final int iv_video_capture;

	public static final int iv_video_resume;

	public static final int jumpToEnd = 0x7F0A0BEE;

	public static final int jumpToStart = 0x7F0A0BEF;

	public static final int labeled = 0x7F0A0BFA;

	public static final int largeLabel = 0x7F0A0C01;

	public static final int layout = 0x7F0A0C13;

	public static final int layout_2;

	public static final int layout_act_back;

	public static final int layout_guild_select;

	public static final int layout_letter_user_title;

	public static final int layout_not_disturb = 0x7F0A0CB2;

	public static final int layout_root;

	public static final int layout_tag = 0x7F0A0CFA;

	public static final int layout_user1;

	public static final int layout_user2;

	public static final int layout_user3;

	public static final int layout_user_list;

	public static final int left = 0x7F0A0D22;

	public static final int left_area = 0x7F0A0D24;

	public static final int legion_cut_down_tv;

	public static final int legion_vcall_face_layout;

	public static final int letter_bg_view;

	public static final int letter_chat_anchor;

	public static final int letter_chat_group_setup;

	public static final int letter_chat_guide_img;

	public static final int letter_chat_img_text_bg;

	public static final int letter_chat_setup;

	public static final int letter_follow;

	public static final int letter_sys_chat_text_content;

	public static final int letter_sys_details;

	public static final int letter_sys_details_text;

	public static final int letter_sys_img_text_bg;

	public static final int letter_sys_img_text_content;

	public static final int letter_sys_img_text_time;

	public static final int letter_sys_img_text_title;

	public static final int letter_sys_level_icon;

	public static final int letter_sys_level_tv;

	/**
	 * This is another constant placed inside a run of blank finals. 0x7F0A0D4E falls between
	 * letter_sys_level_tv (0x7F0A0D4D) and letter_sys_verified_icon (0x7F0A0D4F).
	 */
	public static final int letter_sys_skip_img = 0x7F0A0D4E;

	public static final int letter_sys_verified_icon;

	public static final int letter_top_black_layout;

	public static final int level_head_front_bg;

	public static final int level_head_icon;

	public static final int level_head_ver;

	public static final int line;

	public static final int line1 = 0x7F0A0D99;

	public static final int line3 = 0x7F0A0D9B;

	public static final int linear = 0x7F0A0DA8;

	public static final int listMode = 0x7F0A0DB5;

	public static final int list_item = 0x7F0A0DBC;

	public static final int liv_emoji;

	public static final int live_progress_bar_layout = 0x7F0A0E05;

	public static final int ll_address;

	public static final int ll_bottom;

	public static final int ll_choose_gift;

	public static final int ll_chooser_group;

	public static final int ll_class_level;

	public static final int ll_game;

	public static final int ll_gender_age;

	public static final int ll_letter_bonus;

	public static final int ll_letter_root;

	public static final int ll_letter_update;

	public static final int ll_photo_operation;

	public static final int ll_progress;

	public static final int ll_tools_menue;

	public static final int ll_top;

	public static final int ll_translate;

	public static final int lm_gif_none = 0x7F0A0E90;

	public static final int lm_gif_none_v = 0x7F0A0E91;

	public static final int lm_gift;

	public static final int lm_goldcard_coin = 0x7F0A0E96;

	public static final int lm_icon_colse;

	public static final int lm_letter_avatar;

	public static final int lm_letter_badge;

	public static final int lm_letter_msg_check;

	public static final int lm_letter_msg_coin;

	public static final int lm_letter_msg_content;

	public static final int lm_live_state;

	public static final int logo1 = 0x7F0A0EDC;

	public static final int logo2 = 0x7F0A0EDD;

	public static final int lv_photo_folder;

	public static final int main_frame_layout;

	public static final int mask;

	public static final int masked = 0x7F0A0F38;

	public static final int match_constraint = 0x7F0A0F3C;

	public static final int match_parent = 0x7F0A0F3E;

	public static final int media_actions = 0x7F0A0F42;

	public static final int message = 0x7F0A0F49;

	public static final int message2 = 0x7F0A0F4A;

	public static final int middle = 0x7F0A0F52;

	public static final int mini = 0x7F0A0F55;

	public static final int month_grid = 0x7F0A0F8F;

	public static final int month_navigation_bar = 0x7F0A0F90;

	public static final int month_navigation_fragment_toggle = 0x7F0A0F91;

	public static final int month_navigation_next = 0x7F0A0F92;

	public static final int month_navigation_previous = 0x7F0A0F93;

	public static final int month_title = 0x7F0A0F94;

	public static final int motion_base = 0x7F0A0F9A;

	public static final int mtrl_calendar_day_selector_frame = 0x7F0A0FB3;

	public static final int mtrl_calendar_days_of_week = 0x7F0A0FB4;

	public static final int mtrl_calendar_frame = 0x7F0A0FB5;

	public static final int mtrl_calendar_main_pane = 0x7F0A0FB6;

	public static final int mtrl_calendar_months = 0x7F0A0FB7;

	public static final int mtrl_calendar_selection_frame = 0x7F0A0FB8;

	public static final int mtrl_calendar_text_input_frame = 0x7F0A0FB9;

	public static final int mtrl_calendar_year_selector_frame = 0x7F0A0FBA;

	public static final int mtrl_card_checked_layer_id = 0x7F0A0FBB;

	public static final int mtrl_child_content_container = 0x7F0A0FBC;

	public static final int mtrl_internal_children_alpha_tag = 0x7F0A0FBD;

	public static final int mtrl_motion_snapshot_view = 0x7F0A0FBE;

	public static final int mtrl_picker_fullscreen = 0x7F0A0FBF;

	public static final int mtrl_picker_header = 0x7F0A0FC0;

	public static final int mtrl_picker_header_selection_text = 0x7F0A0FC1;

	public static final int mtrl_picker_header_title_and_selection = 0x7F0A0FC2;

	public static final int mtrl_picker_header_toggle = 0x7F0A0FC3;

	public static final int mtrl_picker_text_input_date = 0x7F0A0FC4;

	public static final int mtrl_picker_text_input_range_end = 0x7F0A0FC5;

	public static final int mtrl_picker_text_input_range_start = 0x7F0A0FC6;

	public static final int mtrl_picker_title_text = 0x7F0A0FC7;

	public static final int multiply = 0x7F0A0FCA;

	public static final int name_level_ll = 0x7F0A1026;

	public static final int navigation_header_container = 0x7F0A1031;

	public static final int neverCompleteToEnd = 0x7F0A1040;

	public static final int neverCompleteToStart = 0x7F0A1041;

	public static final int noState = 0x7F0A10AB;

	public static final int none = 0x7F0A10B6;

	public static final int normal = 0x7F0A10B8;

	public static final int north = 0x7F0A10C6;

	public static final int notification_background = 0x7F0A10D9;

	public static final int notification_main_column = 0x7F0A10DA;

	public static final int notification_main_column_container = 0x7F0A10DB;

	public static final int off = 0x7F0A10E6;

	public static final int okBtn;

	public static final int on = 0x7F0A10F4;

	public static final int onTouch = 0x7F0A10F7;

	public static final int outline = 0x7F0A1111;

	public static final int oval = 0x7F0A1116;

	public static final int overshoot = 0x7F0A1117;

	public static final int packed = 0x7F0A111B;

	public static final int parallax = 0x7F0A1120;

	public static final int parent = 0x7F0A1121;

	public static final int parentPanel = 0x7F0A1122;

	public static final int parentRelative = 0x7F0A1123;

	public static final int parent_matrix = 0x7F0A1125;

	public static final int password_toggle = 0x7F0A1128;

	public static final int path = 0x7F0A1129;

	public static final int pathRelative = 0x7F0A112B;

	public static final int percent = 0x7F0A1130;

	public static final int personal_class_img;

	public static final int personal_class_name_tv;

	public static final int pin = 0x7F0A1181;

	public static final int position = 0x7F0A1249;

	public static final int postLayout = 0x7F0A124A;

	public static final int progress_bar_1 = 0x7F0A127A;

	public static final int progress_bar_2 = 0x7F0A127B;

	public static final int progress_circular = 0x7F0A127C;

	public static final int progress_horizontal = 0x7F0A127F;

	public static final int pull_to_refresh_image = 0x7F0A1292;

	public static final int pull_to_refresh_progress = 0x7F0A1294;

	public static final int pull_to_refresh_sub_text = 0x7F0A1295;

	public static final int pull_to_refresh_text = 0x7F0A1296;

	public static final int radio = 0x7F0A12A4;

	public static final int rectangle = 0x7F0A132B;

	public static final int rectangles = 0x7F0A132C;

	/**
	 * recycler_view, recycler_view_album and recycler_view_tag are blank finals with consecutive
	 * values, 0x7F0A1337 through 0x7F0A1339. rectangles (0x7F0A132C) just before them is a
	 * constant, so the two kinds meet here again.
	 */
	public static final int recycler_view;

	public static final int recycler_view_album;

	public static final int recycler_view_tag;

	public static final int reverseSawtooth = 0x7F0A1377;

	public static final int right = 0x7F0A1392;

	public static final int right_icon = 0x7F0A1396;

	public static final int right_side = 0x7F0A139E;

	public static final int rl_audio_box;

	public static final int rl_check;

	public static final int rl_head = 0x7F0A13B6;

	public static final int rotate = 0x7F0A13D7;

	public static final int rotateX = 0x7F0A13D8;

	public static final int rotateY = 0x7F0A13D9;

	public static final int round = 0x7F0A13DE;

	public static final int rounded = 0x7F0A13E0;

	public static final int row_index_key = 0x7F0A13E2;

	public static final int rv_quick;

	public static final int save_non_transition_alpha = 0x7F0A1409;

	public static final int save_overlay_view = 0x7F0A140A;

	public static final int sawtooth = 0x7F0A140B;

	public static final int scale = 0x7F0A1423;

	public static final int screen = 0x7F0A1425;

	public static final int scrollIndicatorDown = 0x7F0A1429;

	public static final int scrollIndicatorUp = 0x7F0A142A;

	/**
	 * scrollView (0x7F0A142B), scrollView2 (0x7F0A142C) and scrollview (0x7F0A1432) are three
	 * separate ids. Only letter case or a digit tells them apart.
	 */
	public static final int scrollView = 0x7F0A142B;

	public static final int scrollView2 = 0x7F0A142C;

	public static final int scrollable = 0x7F0A1431;

	public static final int scrollview = 0x7F0A1432;

	public static final int search_badge = 0x7F0A1437;

	public static final int search_bar = 0x7F0A1438;

	public static final int search_button = 0x7F0A143A;

	public static final int search_close_btn = 0x7F0A143C;

	public static final int search_content = 0x7F0A143E;

	public static final int search_edit_frame = 0x7F0A1443;

	public static final int search_go_btn = 0x7F0A1449;

	public static final int search_mag_icon = 0x7F0A1454;

	public static final int search_plate = 0x7F0A1459;

	public static final int search_rl = 0x7F0A145B;

	public static final int search_src_text = 0x7F0A145D;

	public static final int search_voice_btn = 0x7F0A1462;

	public static final int select_dialog_listview = 0x7F0A1473;

	public static final int selected = 0x7F0A147C;

	public static final int send_myself = 0x7F0A148D;

	public static final int send_other = 0x7F0A148E;

	public static final int sensors_analytics_tag_view_activity = 0x7F0A149A;

	public static final int sensors_analytics_tag_view_fragment_name = 0x7F0A149B;

	public static final int sensors_analytics_tag_view_fragment_name2 = 0x7F0A149C;

	public static final int sensors_analytics_tag_view_id = 0x7F0A149D;

	public static final int sensors_analytics_tag_view_ignored = 0x7F0A149E;

	public static final int sensors_analytics_tag_view_onclick_timestamp = 0x7F0A149F;

	public static final int sensors_analytics_tag_view_properties = 0x7F0A14A0;

	public static final int sensors_analytics_tag_view_value = 0x7F0A14A1;

	public static final int sfi_stranger_gift_guide_img;

	public static final int sharedValueSet = 0x7F0A14C5;

	public static final int sharedValueUnset = 0x7F0A14C6;

	public static final int short_video_gift_skip_text;

	public static final int shortcut = 0x7F0A14CF;

	public static final int sin = 0x7F0A14D5;

	public static final int skip_text;

	public static final int skipped = 0x7F0A14D9;

	public static final int slide = 0x7F0A14DA;

	public static final int smallLabel = 0x7F0A14DE;

	public static final int snackbar_action = 0x7F0A14E3;

	public static final int snackbar_text = 0x7F0A14E4;

	public static final int south = 0x7F0A1660;

	public static final int spacer = 0x7F0A1670;

	public static final int special_effects_controller_view_tag = 0x7F0A1675;

	public static final int spline = 0x7F0A167A;

	public static final int split_action_bar = 0x7F0A167B;

	public static final int spread = 0x7F0A167C;

	public static final int spread_inside = 0x7F0A167D;

	public static final int spring = 0x7F0A167E;

	public static final int square = 0x7F0A167F;

	public static final int src_atop = 0x7F0A1680;

	public static final int src_in = 0x7F0A1681;

	public static final int src_over = 0x7F0A1682;

	public static final int standard = 0x7F0A168E;

	public static final int start = 0x7F0A169A;

	public static final int startHorizontal = 0x7F0A169B;

	public static final int startVertical = 0x7F0A169D;

	public static final int staticLayout = 0x7F0A16A5;

	public static final int staticPostLayout = 0x7F0A16A6;

	public static final int status_bar_latest_event_content = 0x7F0A16A7;

	public static final int stop = 0x7F0A16BE;

	public static final int stretch = 0x7F0A16C7;

	public static final int strokeRipple = 0x7F0A16CA;

	public static final int submenuarrow = 0x7F0A16DA;

	public static final int submit_area = 0x7F0A16DB;

	public static final int swipe_refresh_widget;

	public static final int sys_rect_image_and_text_content;

	public static final int sys_rect_image_and_text_img;

	public static final int sys_rect_image_and_text_img_container;

	public static final int sys_rect_image_and_text_img_more_round;

	public static final int sys_round_image_and_text_content;

	public static final int t_chat_audio_time;

	public static final int tabMode = 0x7F0A1708;

	public static final int tag_accessibility_actions = 0x7F0A1719;

	public static final int tag_accessibility_clickable_spans = 0x7F0A171A;

	public static final int tag_accessibility_heading = 0x7F0A171B;

	public static final int tag_accessibility_pane_title = 0x7F0A171C;

	public static final int tag_on_apply_window_listener = 0x7F0A172D;

	public static final int tag_on_receive_content_listener = 0x7F0A172E;

	public static final int tag_on_receive_content_mime_types = 0x7F0A172F;

	public static final int tag_screen_reader_focusable = 0x7F0A1731;

	public static final int tag_state_description = 0x7F0A1734;

	public static final int tag_transition_group = 0x7F0A1736;

	public static final int tag_txt = 0x7F0A1737;

	public static final int tag_unhandled_key_event_manager = 0x7F0A1738;

	public static final int tag_unhandled_key_listeners = 0x7F0A1739;

	public static final int tag_window_insets_animation_callback = 0x7F0A173B;

	public static final int test_checkbox_android_button_tint = 0x7F0A1773;

	public static final int test_checkbox_app_button_tint = 0x7F0A1774;

	public static final int test_radiobutton_android_button_tint = 0x7F0A1775;

	public static final int test_radiobutton_app_button_tint = 0x7F0A1776;

	public static final int text = 0x7F0A1778;

	public static final int text1 = 0x7F0A1779;

	public static final int text2 = 0x7F0A177A;

	public static final int textSpacerNoButtons = 0x7F0A1785;

	public static final int textSpacerNoTitle = 0x7F0A1786;

	public static final int text_input_end_icon = 0x7F0A1792;

	public static final int text_input_start_icon = 0x7F0A1793;

	public static final int text_name1;

	public static final int text_name2;

	public static final int text_name3;

	public static final int textinput_counter = 0x7F0A17A1;

	public static final int textinput_error = 0x7F0A17A2;

	public static final int textinput_helper_text = 0x7F0A17A3;

	public static final int textinput_placeholder = 0x7F0A17A4;

	public static final int textinput_prefix_text = 0x7F0A17A5;

	public static final int textinput_suffix_text = 0x7F0A17A6;

	public static final int time = 0x7F0A17B9;

	/**
	 * title is a blank final set to 0x7F0A17D7. titleDividerNoCustom (0x7F0A17D9) and titleTv
	 * (0x7F0A17DF) are constants with their own values, so they are not variants of this id.
	 */
	public static final int title;

	public static final int titleDividerNoCustom = 0x7F0A17D9;

	public static final int titleTv = 0x7F0A17DF;

	public static final int title_cancel;

	public static final int title_layout = 0x7F0A17E5;

	public static final int title_left;

	public static final int title_left_dialog;

	public static final int title_left_group;

	public static final int title_left_group_num;

	public static final int title_template = 0x7F0A17ED;

	public static final int toolbox_audio;

	public static final int toolbox_btn_send;

	public static final int toolbox_et_message;

	public static final int top = 0x7F0A17F7;

	public static final int topPanel = 0x7F0A17FC;

	public static final int top_layout = 0x7F0A181F;

	public static final int top_vcall_layout;

	public static final int touch_outside = 0x7F0A1849;

	public static final int transition_current_scene = 0x7F0A184E;

	public static final int transition_layout_save = 0x7F0A184F;

	public static final int transition_position = 0x7F0A1850;

	public static final int transition_scene_layoutid_cache = 0x7F0A1851;

	public static final int transition_transform = 0x7F0A1852;

	public static final int triangle = 0x7F0A185E;

	public static final int tv;

	public static final int tv_audio_red_dot;

	public static final int tv_audio_time;

	public static final int tv_camera;

	/**
	 * tv_emj is a compile-time constant, 0x7F0A18C0. Its neighbours in name order, tv_camera
	 * (0x7F0A187D) and tv_file_name (0x7F0A18C8), are assigned in the static block. It can appear
	 * as a switch case label; they cannot.
	 */
	public static final int tv_emj = 0x7F0A18C0;

	public static final int tv_file_name;

	public static final int tv_finish = 0x7F0A18CA;

	public static final int tv_gift_exp;

	public static final int tv_gift_title;

	public static final int tv_gold_num;

	public static final int tv_greet_word;

	public static final int tv_guild_accept;

	public static final int tv_guild_accept_hint;

	public static final int tv_guild_refuse;

	public static final int tv_guild_refuse_hint;

	public static final int tv_letter_chat_complete;

	public static final int tv_letter_chat_tip;

	public static final int tv_letter_error;

	public static final int tv_letter_name;

	public static final int tv_name;

	public static final int tv_new_unpaid;

	public static final int tv_new_user;

	public static final int tv_perfect_info;

	public static final int tv_photo;

	public static final int tv_photo_ok;

	public static final int tv_photo_scan;

	public static final int tv_photo_send;

	public static final int tv_pic_nums;

	public static final int tv_progress_num;

	public static final int tv_quick;

	public static final int tv_role_name;

	public static final int tv_select;

	public static final int tv_select_v;

	public static final int tv_send_preview;

	public static final int tv_stranger_gift_guide;

	public static final int tv_stranger_gift_guide_coin_count;

	public static final int tv_stranger_gift_guide_send;

	public static final int tv_sys_notice;

	public static final int tv_time_during;

	public static final int tv_title;

	public static final int tv_title_preview;

	/**
	 * tv_trans (0x7F0A1A28) is a constant, but tv_trans_off_tip (0x7F0A1A29), the next entry, is
	 * set at class initialization. Code that switches over both must handle tv_trans_off_tip
	 * outside the switch.
	 */
	public static final int tv_trans = 0x7F0A1A28;

	public static final int tv_trans_off_tip;

	public static final int tv_under_title = 0x7F0A1A2C;

	public static final int txt_1;

	public static final int txt_2;

	public static final int txt_activity_content;

	public static final int txt_activity_name;

	public static final int txt_activity_number;

	public static final int txt_activity_time1;

	public static final int txt_activity_time2;

	public static final int txt_activity_time3;

	public static final int txt_activity_time4;

	public static final int txt_address;

	public static final int txt_age;

	public static final int txt_at_user;

	public static final int txt_create_kingdom;

	public static final int txt_desc;

	public static final int txt_desc_bottom;

	public static final int txt_fam_level;

	public static final int txt_family_end_name;

	public static final int txt_follow_status;

	public static final int txt_level;

	/**
	 * This constant, 0x7F0A1AE7, lies between txt_level (0x7F0A1ACC) and txt_ok (0x7F0A1AEA),
	 * which are both assigned in the static block.
	 */
	public static final int txt_no_disturb_hint = 0x7F0A1AE7;

	public static final int txt_ok;

	public static final int txt_view;

	public static final int unchecked = 0x7F0A1B38;

	public static final int uniform = 0x7F0A1B40;

	public static final int unlabeled = 0x7F0A1B48;

	public static final int up = 0x7F0A1B4A;

	public static final int user_level_bg = 0x7F0A1B89;

	public static final int user_level_number = 0x7F0A1B8A;

	public static final int v_light_0;

	public static final int v_light_1;

	public static final int v_light_2;

	public static final int v_light_3;

	public static final int v_light_4;

	public static final int v_light_5;

	public static final int v_show_audio_light;

	public static final int vcall_small_mask_head_icon;

	public static final int vcall_user_one;

	public static final int vcall_user_three;

	public static final int vcall_user_two;

	public static final int vertical_only = 0x7F0A1BF2;

	public static final int view_offset_helper = 0x7F0A1C6B;

	public static final int view_select;

	public static final int view_split;

	public static final int view_transition = 0x7F0A1C86;

	public static final int view_tree_lifecycle_owner = 0x7F0A1C87;

	public static final int view_tree_saved_state_registry_owner = 0x7F0A1C88;

	public static final int view_tree_view_model_store_owner = 0x7F0A1C89;

	public static final int visible = 0x7F0A1CBB;

	public static final int visible_removing_fragment_view_tag = 0x7F0A1CBC;

	public static final int vp_preview;

	public static final int watch_live_btn;

	public static final int webview = 0x7F0A1CE4;

	public static final int west = 0x7F0A1CE6;

	public static final int withinBounds = 0x7F0A1CED;

	public static final int wrap = 0x7F0A1D12;

	public static final int wrap_content = 0x7F0A1D13;

	public static final int wrap_content_constrained = 0x7F0A1D14;

	public static final int x_left = 0x7F0A1D15;

	public static final int x_right = 0x7F0A1D16;

	/**
	 * This is the last name in sort order and holds the highest entry in the class. Its low half
	 * is 0x1D25, which is 7461. It still fits in 16 bits, so the upper half stays 0x7F0A.
	 */
	public static final int zero_corner_chip = 0x7F0A1D25;

	// Assigned at class initialization, so these ids are not inlined as compile-time constants.
	static {
		// These statements run once, when the class is first initialized, for example on the first
		// read of any field assigned here. Reading one of the constant fields above does not start
		// this block. No assignment reads another field, so their order does not affect the
		// result. Each value still follows the name order of the declarations above.
		// anchor_avatar_bg_img gets 0x7F0A00A2, which falls between allStates (0x7F0A009B) and
		// animateToEnd (0x7F0A00C6).
		anchor_avatar_bg_img = 0x7F0A00A2;
		anchor_avatar_img = 0x7F0A00A3;
		anchor_name_text = 0x7F0A00B2;
		anim_view = 0x7F0A00C5;
		bgImage = 0x7F0A01A2;
		bg_pic = 0x7F0A01AF;
		cancelBtn = 0x7F0A02BB;
		card_accept = 0x7F0A02C6;
		card_close = 0x7F0A02C8;
		card_coin_content = 0x7F0A02C9;
		card_owner = 0x7F0A02CB;
		card_refuse = 0x7F0A02CC;
		card_view = 0x7F0A02CD;
		chat_at_me_avatar = 0x7F0A02ED;
		chat_at_me_layout = 0x7F0A02EE;
		chat_audio_longtime = 0x7F0A02EF;
		chat_audio_recod = 0x7F0A02F0;
		chat_audio_release = 0x7F0A02F1;
		chat_dialog_title_layout = 0x7F0A02F3;
		chat_group_avatar = 0x7F0A02FC;
		chat_group_title_layout = 0x7F0A02FD;
		chat_host_live_layout = 0x7F0A02FE;
		chat_item_avatar = 0x7F0A02FF;
		chat_item_cancel = 0x7F0A0301;
		chat_item_content_audio = 0x7F0A0302;
		chat_item_content_other = 0x7F0A0303;
		chat_item_content_picture = 0x7F0A0304;
		chat_item_content_round_picture = 0x7F0A0305;
		chat_item_content_text = 0x7F0A0306;
		chat_item_content_text_translate = 0x7F0A0307;
		chat_item_content_title = 0x7F0A0308;
		chat_item_date = 0x7F0A0309;
		chat_item_error = 0x7F0A030B;
		chat_item_fail = 0x7F0A030C;
		chat_item_inbubble_ico = 0x7F0A030D;
		chat_item_layout_content = 0x7F0A030E;
		chat_item_legion_box_content_tv = 0x7F0A0311;
		chat_item_new_comer_layout = 0x7F0A0314;
		chat_item_nick = 0x7F0A0315;
		chat_item_nicname = 0x7F0A0316;
		chat_item_progress = 0x7F0A0317;
		chat_item_skip = 0x7F0A0318;
		chat_listview = 0x7F0A0319;
		chat_live_avatar = 0x7F0A031A;
		chat_live_layout = 0x7F0A031C;
		chat_msg_input_box = 0x7F0A0320;
		chat_msg_muted = 0x7F0A0321;
		chat_private_title_layout = 0x7F0A0328;
		circle_progressbar = 0x7F0A039A;
		close_icon = 0x7F0A03BE;
		constraint = 0x7F0A041B;
		counter_tv = 0x7F0A0452;
		ctv_check = 0x7F0A046F;
		dialog_close = 0x7F0A0512;
		fans_tv = 0x7F0A0696;
		fl_choose_gift = 0x7F0A06F9;
		fl_layout = 0x7F0A070B;
		follow_tv = 0x7F0A074E;
		game_cover = 0x7F0A07B6;
		game_match = 0x7F0A07C5;
		game_state = 0x7F0A07CC;
		goldcard_letter_play_container = 0x7F0A084B;
		goldcard_video_frame = 0x7F0A084E;
		groupbt_layout = 0x7F0A089D;
		head_title_layout = 0x7F0A0918;
		image = 0x7F0A0999;
		img = 0x7F0A09B2;
		img_1 = 0x7F0A09B7;
		img_2 = 0x7F0A09B8;
		img_act_end_pos = 0x7F0A09B9;
		img_badge = 0x7F0A09C5;
		img_close = 0x7F0A09CC;
		img_follow = 0x7F0A09E5;
		img_gender = 0x7F0A09E7;
		img_gift_item = 0x7F0A09EA;
		img_head1 = 0x7F0A09EF;
		img_head2 = 0x7F0A09F0;
		img_head3 = 0x7F0A09F1;
		img_host_head = 0x7F0A09F3;
		img_host_head_bottom = 0x7F0A09F4;
		img_left = 0x7F0A0A05;
		img_left_group = 0x7F0A0A06;
		img_letter_icon = 0x7F0A0A08;
		img_level = 0x7F0A0A09;
		img_user_act1 = 0x7F0A0A51;
		img_user_act2 = 0x7F0A0A52;
		img_user_act3 = 0x7F0A0A53;
		img_watcher_1 = 0x7F0A0A65;
		img_watcher_2 = 0x7F0A0A66;
		img_watcher_3 = 0x7F0A0A67;
		iv_audio = 0x7F0A0AFF;
		iv_audio_anim = 0x7F0A0B00;
		iv_chat_gift_exp = 0x7F0A0B1D;
		iv_close_preview = 0x7F0A0B24;
		iv_forgound = 0x7F0A0B3C;
		iv_game = 0x7F0A0B3E;
		iv_gift = 0x7F0A0B44;
		iv_group_view_operate = 0x7F0A0B5E;
		iv_icon = 0x7F0A0B74;
		iv_image_item = 0x7F0A0B77;
		iv_kingdom_task = 0x7F0A0B7C;
		iv_kingdom_task_red = 0x7F0A0B7D;
		iv_letter_arrow = 0x7F0A0B81;
		iv_more = 0x7F0A0B97;
		iv_mute_icon = 0x7F0A0B98;
		iv_photo = 0x7F0A0BB1;
		iv_pic = 0x7F0A0BB2;
		iv_video = 0x7F0A0BE5;
		iv_video_capture = 0x7F0A0BE6;
		iv_video_resume = 0x7F0A0BE8;
		layout_2 = 0x7F0A0C16;
		layout_act_back = 0x7F0A0C19;
		layout_guild_select = 0x7F0A0C79;
		layout_letter_user_title = 0x7F0A0C8C;
		layout_root = 0x7F0A0CD2;
		layout_user1 = 0x7F0A0D11;
		layout_user2 = 0x7F0A0D12;
		layout_user3 = 0x7F0A0D13;
		layout_user_list = 0x7F0A0D15;
		legion_cut_down_tv = 0x7F0A0D33;
		legion_vcall_face_layout = 0x7F0A0D3B;
		letter_bg_view = 0x7F0A0D3C;
		letter_chat_anchor = 0x7F0A0D3D;
		letter_chat_group_setup = 0x7F0A0D3E;
		letter_chat_guide_img = 0x7F0A0D3F;
		letter_chat_img_text_bg = 0x7F0A0D40;
		letter_chat_setup = 0x7F0A0D41;
		letter_follow = 0x7F0A0D42;
		letter_sys_chat_text_content = 0x7F0A0D45;
		letter_sys_details = 0x7F0A0D46;
		letter_sys_details_text = 0x7F0A0D47;
		letter_sys_img_text_bg = 0x7F0A0D48;
		letter_sys_img_text_content = 0x7F0A0D49;
		letter_sys_img_text_time = 0x7F0A0D4A;
		letter_sys_img_text_title = 0x7F0A0D4B;
		letter_sys_level_icon = 0x7F0A0D4C;
		letter_sys_level_tv = 0x7F0A0D4D;
		letter_sys_verified_icon = 0x7F0A0D4F;
		letter_top_black_layout = 0x7F0A0D50;
		level_head_front_bg = 0x7F0A0D61;
		level_head_icon = 0x7F0A0D62;
		level_head_ver = 0x7F0A0D63;
		line = 0x7F0A0D98;
		liv_emoji = 0x7F0A0DD1;
		ll_address = 0x7F0A0E1E;
		ll_bottom = 0x7F0A0E21;
		ll_choose_gift = 0x7F0A0E26;
		ll_chooser_group = 0x7F0A0E27;
		ll_class_level = 0x7F0A0E28;
		ll_game = 0x7F0A0E35;
		ll_gender_age = 0x7F0A0E39;
		ll_letter_bonus = 0x7F0A0E43;
		ll_letter_root = 0x7F0A0E44;
		ll_letter_update = 0x7F0A0E45;
		ll_photo_operation = 0x7F0A0E54;
		ll_progress = 0x7F0A0E55;
		ll_tools_menue = 0x7F0A0E60;
		ll_top = 0x7F0A0E61;
		ll_translate = 0x7F0A0E62;
		lm_gift = 0x7F0A0E92;
		lm_icon_colse = 0x7F0A0E99;
		lm_letter_avatar = 0x7F0A0EA2;
		lm_letter_badge = 0x7F0A0EA3;
		lm_letter_msg_check = 0x7F0A0EA4;
		lm_letter_msg_coin = 0x7F0A0EA5;
		lm_letter_msg_content = 0x7F0A0EA6;
		lm_live_state = 0x7F0A0EA8;
		lv_photo_folder = 0x7F0A0F20;
		main_frame_layout = 0x7F0A0F26;
		mask = 0x7F0A0F37;
		okBtn = 0x7F0A10ED;
		personal_class_img = 0x7F0A1138;
		personal_class_name_tv = 0x7F0A1139;
		recycler_view = 0x7F0A1337;
		recycler_view_album = 0x7F0A1338;
		recycler_view_tag = 0x7F0A1339;
		rl_audio_box = 0x7F0A13A5;
		rl_check = 0x7F0A13AA;
		rv_quick = 0x7F0A13F2;
		sfi_stranger_gift_guide_img = 0x7F0A14AE;
		short_video_gift_skip_text = 0x7F0A14CE;
		skip_text = 0x7F0A14D8;
		swipe_refresh_widget = 0x7F0A16ED;
		sys_rect_image_and_text_content = 0x7F0A1701;
		sys_rect_image_and_text_img = 0x7F0A1702;
		sys_rect_image_and_text_img_container = 0x7F0A1703;
		sys_rect_image_and_text_img_more_round = 0x7F0A1704;
		sys_round_image_and_text_content = 0x7F0A1705;
		t_chat_audio_time = 0x7F0A1706;
		text_name1 = 0x7F0A1796;
		text_name2 = 0x7F0A1797;
		text_name3 = 0x7F0A1798;
		// title's value, 0x7F0A17D7, is lower than titleDividerNoCustom's 0x7F0A17D9. That matches
		// ASCII order, where "title" is a prefix of "titleDividerNoCustom" and so sorts before it.
		title = 0x7F0A17D7;
		title_cancel = 0x7F0A17E2;
		title_left = 0x7F0A17E6;
		title_left_dialog = 0x7F0A17E7;
		title_left_group = 0x7F0A17E8;
		title_left_group_num = 0x7F0A17E9;
		toolbox_audio = 0x7F0A17F4;
		toolbox_btn_send = 0x7F0A17F5;
		toolbox_et_message = 0x7F0A17F6;
		top_vcall_layout = 0x7F0A182B;
		// tv gets 0x7F0A185F, one past triangle (0x7F0A185E), because "tr" sorts before "tv". In
		// the static block, a new assignment placed by name keeps the values ascending, which
		// makes a repeated value easy to spot.
		tv = 0x7F0A185F;
		tv_audio_red_dot = 0x7F0A1870;
		tv_audio_time = 0x7F0A1871;
		tv_camera = 0x7F0A187D;
		tv_file_name = 0x7F0A18C8;
		tv_gift_exp = 0x7F0A18E2;
		tv_gift_title = 0x7F0A18F0;
		tv_gold_num = 0x7F0A18FB;
		tv_greet_word = 0x7F0A1908;
		tv_guild_accept = 0x7F0A190F;
		tv_guild_accept_hint = 0x7F0A1910;
		tv_guild_refuse = 0x7F0A1911;
		tv_guild_refuse_hint = 0x7F0A1912;
		tv_letter_chat_complete = 0x7F0A193B;
		tv_letter_chat_tip = 0x7F0A193C;
		tv_letter_error = 0x7F0A193D;
		tv_letter_name = 0x7F0A193E;
		tv_name = 0x7F0A1958;
		tv_new_unpaid = 0x7F0A1961;
		tv_new_user = 0x7F0A1962;
		tv_perfect_info = 0x7F0A199C;
		tv_photo = 0x7F0A19A2;
		tv_photo_ok = 0x7F0A19A4;
		tv_photo_scan = 0x7F0A19A5;
		tv_photo_send = 0x7F0A19A6;
		tv_pic_nums = 0x7F0A19A7;
		tv_progress_num = 0x7F0A19B5;
		tv_quick = 0x7F0A19BA;
		tv_role_name = 0x7F0A19C9;
		tv_select = 0x7F0A19D7;
		tv_select_v = 0x7F0A19E2;
		tv_send_preview = 0x7F0A19E9;
		tv_stranger_gift_guide = 0x7F0A1A05;
		tv_stranger_gift_guide_coin_count = 0x7F0A1A06;
		tv_stranger_gift_guide_send = 0x7F0A1A07;
		tv_sys_notice = 0x7F0A1A0C;
		tv_time_during = 0x7F0A1A14;
		tv_title = 0x7F0A1A18;
		tv_title_preview = 0x7F0A1A19;
		tv_trans_off_tip = 0x7F0A1A29;
		txt_1 = 0x7F0A1A61;
		txt_2 = 0x7F0A1A62;
		txt_activity_content = 0x7F0A1A64;
		txt_activity_name = 0x7F0A1A65;
		txt_activity_number = 0x7F0A1A66;
		txt_activity_time1 = 0x7F0A1A67;
		txt_activity_time2 = 0x7F0A1A68;
		txt_activity_time3 = 0x7F0A1A69;
		txt_activity_time4 = 0x7F0A1A6A;
		txt_address = 0x7F0A1A6B;
		txt_age = 0x7F0A1A6F;
		txt_at_user = 0x7F0A1A74;
		txt_create_kingdom = 0x7F0A1A89;
		txt_desc = 0x7F0A1A8F;
		txt_desc_bottom = 0x7F0A1A90;
		txt_fam_level = 0x7F0A1AA5;
		txt_family_end_name = 0x7F0A1AA9;
		txt_follow_status = 0x7F0A1AB1;
		txt_level = 0x7F0A1ACC;
		txt_ok = 0x7F0A1AEA;
		txt_view = 0x7F0A1B2E;
		v_light_0 = 0x7F0A1BA6;
		v_light_1 = 0x7F0A1BA7;
		v_light_2 = 0x7F0A1BA8;
		v_light_3 = 0x7F0A1BA9;
		v_light_4 = 0x7F0A1BAA;
		v_light_5 = 0x7F0A1BAB;
		v_show_audio_light = 0x7F0A1BB3;
		vcall_small_mask_head_icon = 0x7F0A1BE1;
		vcall_user_one = 0x7F0A1BED;
		vcall_user_three = 0x7F0A1BEE;
		vcall_user_two = 0x7F0A1BEF;
		view_select = 0x7F0A1C80;
		view_split = 0x7F0A1C81;
		vp_preview = 0x7F0A1CC6;
		watch_live_btn = 0x7F0A1CD4;
	}

	/**
	 * This private constructor stops any instance from being created, since every member is
	 * static. Without it, Java would add a public no-argument constructor.
	 */
	private R$id() {
	}
}

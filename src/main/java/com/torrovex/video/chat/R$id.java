package com.torrovex.video.chat;

/**
 * Holds one int identifier per name; the class is final and its constructor private, so only the
 * constants are ever used. Every field is a compile-time constant, so javac copies the number into
 * each class that reads it. Changing a value here without recompiling those readers leaves them
 * holding the old number.
 */
public final class R$id {

    /**
     * Values rise strictly in declaration order and no two are equal. Because they are constant
     * expressions they can serve as switch case labels, and a switch naming two equal ones would
     * fail to compile. Uppercase names come before lowercase ones in this order, so BOTTOM_END
     * (2131361799) precedes accelerate (2131361829).
     */
    public static final int BOTTOM_END = 2131361799;

    public static final int BOTTOM_START = 2131361800;

    public static final int CropOverlayView = 2131361802;

    public static final int CropProgressBar = 2131361803;

    /**
     * Neighbouring values are not contiguous: CropProgressBar is 2131361803 and ImageView_image is
     * 2131361808. Do not derive one id from another by adding an offset.
     */
    public static final int ImageView_image = 2131361808;

    public static final int NO_DEBUG = 2131361814;

    public static final int SHOW_ALL = 2131361817;

    public static final int SHOW_PATH = 2131361818;

    public static final int SHOW_PROGRESS = 2131361819;

    public static final int TOP_END = 2131361823;

    public static final int TOP_START = 2131361824;

    public static final int accelerate = 2131361829;

    public static final int accessibility_action_clickable_span = 2131361831;

    public static final int accessibility_custom_action_0 = 2131361832;

    public static final int accessibility_custom_action_1 = 2131361833;

    /**
     * These ids follow the string order of the names, not the numeric order of the suffix.
     * accessibility_custom_action_1 is 2131361833, _10 is 2131361834, and _2 is 2131361844.
     * Computing a base plus the suffix number lands on the wrong id, so refer to each one by name.
     */
    public static final int accessibility_custom_action_10 = 2131361834;

    public static final int accessibility_custom_action_11 = 2131361835;

    public static final int accessibility_custom_action_12 = 2131361836;

    public static final int accessibility_custom_action_13 = 2131361837;

    public static final int accessibility_custom_action_14 = 2131361838;

    public static final int accessibility_custom_action_15 = 2131361839;

    public static final int accessibility_custom_action_16 = 2131361840;

    public static final int accessibility_custom_action_17 = 2131361841;

    public static final int accessibility_custom_action_18 = 2131361842;

    public static final int accessibility_custom_action_19 = 2131361843;

    /**
     * This is the eleventh value after accessibility_custom_action_1 (2131361844 minus
     * 2131361833), because _10 through _19 sort between them.
     */
    public static final int accessibility_custom_action_2 = 2131361844;

    public static final int accessibility_custom_action_20 = 2131361845;

    public static final int accessibility_custom_action_21 = 2131361846;

    public static final int accessibility_custom_action_22 = 2131361847;

    public static final int accessibility_custom_action_23 = 2131361848;

    public static final int accessibility_custom_action_24 = 2131361849;

    public static final int accessibility_custom_action_25 = 2131361850;

    public static final int accessibility_custom_action_26 = 2131361851;

    public static final int accessibility_custom_action_27 = 2131361852;

    public static final int accessibility_custom_action_28 = 2131361853;

    public static final int accessibility_custom_action_29 = 2131361854;

    public static final int accessibility_custom_action_3 = 2131361855;

    public static final int accessibility_custom_action_30 = 2131361856;

    public static final int accessibility_custom_action_31 = 2131361857;

    public static final int accessibility_custom_action_4 = 2131361858;

    public static final int accessibility_custom_action_5 = 2131361859;

    public static final int accessibility_custom_action_6 = 2131361860;

    public static final int accessibility_custom_action_7 = 2131361861;

    public static final int accessibility_custom_action_8 = 2131361862;

    public static final int accessibility_custom_action_9 = 2131361863;

    public static final int accountLayout = 2131361864;

    public static final int action0 = 2131361875;

    public static final int actionDown = 2131361876;

    public static final int actionDownUp = 2131361877;

    public static final int actionUp = 2131361878;

    public static final int action_bar = 2131361879;

    public static final int action_bar_activity_content = 2131361880;

    public static final int action_bar_container = 2131361881;

    public static final int action_bar_root = 2131361882;

    public static final int action_bar_spinner = 2131361883;

    public static final int action_bar_subtitle = 2131361884;

    public static final int action_bar_title = 2131361885;

    public static final int action_container = 2131361886;

    public static final int action_context_bar = 2131361887;

    public static final int action_divider = 2131361888;

    public static final int action_image = 2131361889;

    public static final int action_menu_divider = 2131361890;

    public static final int action_menu_presenter = 2131361891;

    public static final int action_mode_bar = 2131361892;

    public static final int action_mode_bar_stub = 2131361893;

    public static final int action_mode_close_button = 2131361894;

    public static final int action_text = 2131361896;

    public static final int actions = 2131361897;

    public static final int activity_chooser_view_content = 2131361904;

    public static final int add = 2131361918;

    public static final int alertTitle = 2131361942;

    /**
     * alertTitle2 is a separate id (2131361943) from alertTitle (2131361942), not an alias for it.
     * Looking up one never finds what is stored under the other.
     */
    public static final int alertTitle2 = 2131361943;

    public static final int aligned = 2131361945;

    public static final int allStates = 2131361947;

    public static final int anim_layout = 2131361986;

    public static final int animateToEnd = 2131361990;

    public static final int animateToStart = 2131361991;

    public static final int antiClockwise = 2131361992;

    public static final int anticipate = 2131361993;

    public static final int arrow_up_iv = 2131362052;

    public static final int asConfigured = 2131362053;

    public static final int async = 2131362054;

    public static final int auto = 2131362081;

    public static final int autoComplete = 2131362082;

    public static final int autoCompleteToEnd = 2131362083;

    public static final int autoCompleteToStart = 2131362084;

    public static final int base_adapter_position = 2131362186;

    public static final int baseline = 2131362187;

    public static final int bestChoice = 2131362208;

    public static final int blocking = 2131362262;

    public static final int bottom = 2131362316;

    public static final int bounce = 2131362342;

    public static final int btn_next = 2131362433;

    public static final int button1 = 2131362466;

    public static final int button2 = 2131362467;

    public static final int button3 = 2131362468;

    public static final int buttonPanel = 2131362469;

    public static final int cancel_action = 2131362492;

    public static final int cancel_button = 2131362494;

    public static final int carryVelocity = 2131362510;

    public static final int center = 2131362522;

    public static final int centerCrop = 2131362523;

    public static final int centerInside = 2131362524;

    public static final int centerPanel_dotted_split_line_color = 2131362525;

    public static final int chain = 2131362531;

    public static final int checkbox = 2131362675;

    public static final int checked = 2131362676;

    public static final int chip = 2131362704;

    public static final int chip1 = 2131362705;

    public static final int chip2 = 2131362706;

    public static final int chip3 = 2131362707;

    public static final int chip_group = 2131362708;

    public static final int chronometer = 2131362711;

    public static final int clear_text = 2131362740;

    public static final int clockwise = 2131362745;

    public static final int closest = 2131362755;

    public static final int confirm_button = 2131362818;

    public static final int constraint = 2131362843;

    public static final int container = 2131362848;

    public static final int content = 2131362859;

    public static final int contentPanel = 2131362860;

    public static final int content_bg = 2131362864;

    public static final int content_layout = 2131362866;

    public static final int continuousVelocity = 2131362874;

    public static final int coordinator = 2131362887;

    public static final int cos = 2131362892;

    public static final int cropImageView = 2131362923;

    public static final int crop_cancel_tv = 2131362924;

    public static final int crop_save_tv = 2131362925;

    public static final int currentState = 2131362933;

    public static final int custom = 2131362945;

    public static final int customPanel = 2131362946;

    public static final int custom_view = 2131362976;

    public static final int cut = 2131362977;

    public static final int date_picker_actions = 2131363019;

    public static final int decelerate = 2131363026;

    public static final int decelerateAndComplete = 2131363027;

    public static final int decor_content_parent = 2131363031;

    public static final int default_activity_button = 2131363034;

    public static final int deltaRelative = 2131363038;

    public static final int design_bottom_sheet = 2131363055;

    public static final int design_menu_item_action_area = 2131363056;

    public static final int design_menu_item_action_area_stub = 2131363057;

    public static final int design_menu_item_text = 2131363058;

    public static final int design_navigation_view = 2131363059;

    public static final int dialog_button = 2131363089;

    public static final int diamond_tv = 2131363129;

    public static final int diamonds_comm_layout = 2131363131;

    public static final int diamonds_image_layout = 2131363132;

    public static final int diy_head_img = 2131363152;

    public static final int diy_send_layout = 2131363153;

    public static final int diy_sig = 2131363154;

    public static final int dragAnticlockwise = 2131363207;

    public static final int dragClockwise = 2131363208;

    public static final int dragDown = 2131363209;

    public static final int dragEnd = 2131363210;

    public static final int dragLeft = 2131363211;

    public static final int dragRight = 2131363212;

    public static final int dragStart = 2131363213;

    public static final int dragUp = 2131363214;

    public static final int dropdown_menu = 2131363218;

    public static final int easeIn = 2131363256;

    public static final int easeInOut = 2131363257;

    public static final int easeOut = 2131363258;

    public static final int east = 2131363259;

    public static final int edit_query = 2131363288;

    public static final int end = 2131363353;

    public static final int end_padder = 2131363356;

    public static final int expand_activities_button = 2131363415;

    public static final int expanded_menu = 2131363424;

    public static final int fade = 2131363437;

    public static final int fill = 2131363534;

    public static final int fillRipple = 2131363535;

    public static final int filled = 2131363538;

    public static final int first_head = 2131363545;

    public static final int fitBottomStart = 2131363556;

    public static final int fitCenter = 2131363557;

    public static final int fitEnd = 2131363558;

    public static final int fitStart = 2131363559;

    public static final int fitXY = 2131363561;

    public static final int fix = 2131363568;

    public static final int fixed = 2131363569;

    public static final int flip = 2131363623;

    public static final int floating = 2131363625;

    public static final int focusCrop = 2131363633;

    public static final int forever = 2131363710;

    public static final int fragment_container_view_tag = 2131363722;

    public static final int frost = 2131363748;

    public static final int fullGiftView = 2131363751;

    public static final int ghost_view = 2131363809;

    public static final int ghost_view_holder = 2131363810;

    public static final int giftImage = 2131363816;

    public static final int giftImage3 = 2131363817;

    public static final int giftLayout = 2131363818;

    public static final int giftName = 2131363819;

    public static final int gift_layout = 2131363848;

    public static final int gift_off = 2131363855;

    public static final int gifttv = 2131363892;

    public static final int gone = 2131363920;

    public static final int groupDoubleHitCountView = 2131363939;

    public static final int group_divider = 2131363947;

    public static final int headBg = 2131364113;

    public static final int headView = 2131364116;

    public static final int head_layout = 2131364119;

    public static final int hide = 2131364130;

    public static final int hitView = 2131364136;

    public static final int hit_star_view = 2131364137;

    public static final int home = 2131364144;

    public static final int honorRequest = 2131364161;

    public static final int horizontalScrollView = 2131364163;

    public static final int horizontal_only = 2131364164;

    public static final int hpv_badge = 2131364183;

    public static final int hpv_headFrame = 2131364184;

    public static final int hpv_image = 2131364185;

    public static final int icon = 2131364190;

    public static final int icon_group = 2131364196;

    public static final int ignore = 2131364246;

    public static final int ignoreRequest = 2131364247;

    public static final int image = 2131364249;

    public static final int img_icon1 = 2131364342;

    public static final int immediateStop = 2131364461;

    public static final int included = 2131364463;

    public static final int info = 2131364466;

    public static final int info_layout = 2131364473;

    public static final int invisible = 2131364490;

    public static final int italic = 2131364511;

    public static final int item_touch_helper_previous_elevation = 2131364595;

    public static final int jumpToEnd = 2131364846;

    public static final int jumpToStart = 2131364847;

    public static final int labeled = 2131364858;

    public static final int largeLabel = 2131364865;

    public static final int layout = 2131364883;

    public static final int layout_tag = 2131365114;

    public static final int left = 2131365154;

    public static final int line1 = 2131365273;

    public static final int line3 = 2131365275;

    public static final int linear = 2131365288;

    public static final int listMode = 2131365301;

    public static final int list_item = 2131365308;

    public static final int live_progress_bar_layout = 2131365381;

    public static final int logo1 = 2131365596;

    public static final int logo2 = 2131365597;

    public static final int masked = 2131365688;

    public static final int match_constraint = 2131365692;

    public static final int match_parent = 2131365694;

    public static final int media_actions = 2131365698;

    public static final int message = 2131365705;

    /**
     * message2 (2131365706) and message (2131365705) are distinct values. The same holds for text,
     * text1 and text2 (2131367800 to 2131367802).
     */
    public static final int message2 = 2131365706;

    public static final int middle = 2131365714;

    public static final int mini = 2131365717;

    public static final int month_grid = 2131365775;

    public static final int month_navigation_bar = 2131365776;

    public static final int month_navigation_fragment_toggle = 2131365777;

    public static final int month_navigation_next = 2131365778;

    public static final int month_navigation_previous = 2131365779;

    public static final int month_title = 2131365780;

    public static final int motion_base = 2131365786;

    public static final int mtrl_calendar_day_selector_frame = 2131365811;

    public static final int mtrl_calendar_days_of_week = 2131365812;

    public static final int mtrl_calendar_frame = 2131365813;

    public static final int mtrl_calendar_main_pane = 2131365814;

    public static final int mtrl_calendar_months = 2131365815;

    public static final int mtrl_calendar_selection_frame = 2131365816;

    public static final int mtrl_calendar_text_input_frame = 2131365817;

    public static final int mtrl_calendar_year_selector_frame = 2131365818;

    public static final int mtrl_card_checked_layer_id = 2131365819;

    public static final int mtrl_child_content_container = 2131365820;

    public static final int mtrl_internal_children_alpha_tag = 2131365821;

    public static final int mtrl_motion_snapshot_view = 2131365822;

    public static final int mtrl_picker_fullscreen = 2131365823;

    public static final int mtrl_picker_header = 2131365824;

    public static final int mtrl_picker_header_selection_text = 2131365825;

    public static final int mtrl_picker_header_title_and_selection = 2131365826;

    public static final int mtrl_picker_header_toggle = 2131365827;

    public static final int mtrl_picker_text_input_date = 2131365828;

    public static final int mtrl_picker_text_input_range_end = 2131365829;

    public static final int mtrl_picker_text_input_range_start = 2131365830;

    public static final int mtrl_picker_title_text = 2131365831;

    public static final int multiply = 2131365834;

    public static final int nameText = 2131365922;

    public static final int naming_bg = 2131365929;

    /**
     * naming_laout (2131365933) and naming_layout (2131365934) are different names with different
     * values. One cannot stand in for the other.
     */
    public static final int naming_laout = 2131365933;

    public static final int naming_layout = 2131365934;

    public static final int navigation_header_container = 2131365937;

    public static final int neverCompleteToEnd = 2131365952;

    public static final int neverCompleteToStart = 2131365953;

    public static final int noState = 2131366059;

    public static final int none = 2131366070;

    public static final int normal = 2131366072;

    public static final int north = 2131366086;

    public static final int notification_background = 2131366105;

    public static final int notification_main_column = 2131366106;

    public static final int notification_main_column_container = 2131366107;

    public static final int off = 2131366118;

    public static final int on = 2131366132;

    public static final int onTouch = 2131366135;

    public static final int outline = 2131366161;

    public static final int oval = 2131366166;

    public static final int overshoot = 2131366167;

    public static final int packed = 2131366171;

    public static final int panel_anim_view = 2131366174;

    public static final int panel_end = 2131366175;

    public static final int parallax = 2131366176;

    public static final int parent = 2131366177;

    public static final int parentPanel = 2131366178;

    public static final int parentRelative = 2131366179;

    public static final int parent_matrix = 2131366181;

    public static final int password_toggle = 2131366184;

    public static final int path = 2131366185;

    public static final int pathRelative = 2131366187;

    public static final int percent = 2131366192;

    public static final int pin = 2131366273;

    public static final int portrait = 2131366471;

    public static final int portrait_area = 2131366472;

    public static final int position = 2131366473;

    public static final int postLayout = 2131366474;

    public static final int progress_bar_1 = 2131366522;

    public static final int progress_bar_2 = 2131366523;

    public static final int progress_circular = 2131366524;

    public static final int progress_horizontal = 2131366527;

    public static final int radio = 2131366564;

    public static final int rectangle = 2131366699;

    public static final int rectangles = 2131366700;

    public static final int reverseSawtooth = 2131366775;

    public static final int right = 2131366802;

    public static final int right_icon = 2131366806;

    public static final int right_side = 2131366814;

    public static final int rl_offical_gift = 2131366844;

    public static final int rotate = 2131366871;

    public static final int rotateX = 2131366872;

    public static final int rotateY = 2131366873;

    public static final int round = 2131366878;

    public static final int rounded = 2131366880;

    public static final int row_index_key = 2131366882;

    public static final int save_non_transition_alpha = 2131366921;

    public static final int save_overlay_view = 2131366922;

    public static final int sawtooth = 2131366923;

    public static final int scale = 2131366947;

    public static final int screen = 2131366949;

    public static final int scrollIndicatorDown = 2131366953;

    public static final int scrollIndicatorUp = 2131366954;

    public static final int scrollView = 2131366955;

    public static final int scrollView2 = 2131366956;

    public static final int scrollable = 2131366961;

    public static final int search_badge = 2131366967;

    public static final int search_bar = 2131366968;

    public static final int search_button = 2131366970;

    public static final int search_close_btn = 2131366972;

    public static final int search_edit_frame = 2131366979;

    public static final int search_go_btn = 2131366985;

    public static final int search_mag_icon = 2131366996;

    public static final int search_plate = 2131367001;

    public static final int search_src_text = 2131367005;

    public static final int search_voice_btn = 2131367010;

    public static final int select_dialog_listview = 2131367027;

    public static final int selected = 2131367036;

    public static final int sensors_analytics_tag_view_activity = 2131367066;

    public static final int sensors_analytics_tag_view_fragment_name = 2131367067;

    public static final int sensors_analytics_tag_view_fragment_name2 = 2131367068;

    public static final int sensors_analytics_tag_view_id = 2131367069;

    public static final int sensors_analytics_tag_view_ignored = 2131367070;

    public static final int sensors_analytics_tag_view_onclick_timestamp = 2131367071;

    public static final int sensors_analytics_tag_view_properties = 2131367072;

    public static final int sensors_analytics_tag_view_value = 2131367073;

    public static final int sharedValueSet = 2131367109;

    public static final int sharedValueUnset = 2131367110;

    public static final int shortcut = 2131367119;

    public static final int sin = 2131367125;

    public static final int skipped = 2131367129;

    public static final int slide = 2131367130;

    public static final int smallLabel = 2131367134;

    public static final int snackbar_action = 2131367139;

    public static final int snackbar_text = 2131367140;

    public static final int south = 2131367520;

    public static final int space = 2131367521;

    public static final int spacer = 2131367536;

    public static final int special_effects_controller_view_tag = 2131367541;

    public static final int spline = 2131367546;

    public static final int split_action_bar = 2131367547;

    public static final int spread = 2131367548;

    public static final int spread_inside = 2131367549;

    public static final int spring = 2131367550;

    public static final int square = 2131367551;

    public static final int src_atop = 2131367552;

    public static final int src_in = 2131367553;

    public static final int src_over = 2131367554;

    public static final int standard = 2131367566;

    public static final int start = 2131367578;

    public static final int startHorizontal = 2131367579;

    public static final int startVertical = 2131367581;

    public static final int staticLayout = 2131367589;

    public static final int staticPostLayout = 2131367590;

    public static final int status_bar_latest_event_content = 2131367591;

    public static final int stop = 2131367614;

    public static final int stretch = 2131367623;

    public static final int strokeRipple = 2131367626;

    public static final int submenuarrow = 2131367642;

    public static final int submit_area = 2131367643;

    public static final int tabMode = 2131367688;

    public static final int tag_accessibility_actions = 2131367705;

    public static final int tag_accessibility_clickable_spans = 2131367706;

    public static final int tag_accessibility_heading = 2131367707;

    public static final int tag_accessibility_pane_title = 2131367708;

    public static final int tag_on_apply_window_listener = 2131367725;

    public static final int tag_on_receive_content_listener = 2131367726;

    public static final int tag_on_receive_content_mime_types = 2131367727;

    public static final int tag_screen_reader_focusable = 2131367729;

    public static final int tag_state_description = 2131367732;

    public static final int tag_transition_group = 2131367734;

    public static final int tag_txt = 2131367735;

    public static final int tag_unhandled_key_event_manager = 2131367736;

    public static final int tag_unhandled_key_listeners = 2131367737;

    public static final int tag_window_insets_animation_callback = 2131367739;

    public static final int teach_diamonds_count = 2131367782;

    public static final int teach_gift_item = 2131367783;

    public static final int test_checkbox_android_button_tint = 2131367795;

    public static final int test_checkbox_app_button_tint = 2131367796;

    public static final int test_radiobutton_android_button_tint = 2131367797;

    public static final int test_radiobutton_app_button_tint = 2131367798;

    public static final int text = 2131367800;

    public static final int text1 = 2131367801;

    public static final int text2 = 2131367802;

    public static final int textSpacerNoButtons = 2131367813;

    public static final int textSpacerNoTitle = 2131367814;

    public static final int text_input_end_icon = 2131367826;

    public static final int text_input_start_icon = 2131367827;

    public static final int textinput_counter = 2131367841;

    public static final int textinput_error = 2131367842;

    public static final int textinput_helper_text = 2131367843;

    public static final int textinput_placeholder = 2131367844;

    public static final int textinput_prefix_text = 2131367845;

    public static final int textinput_suffix_text = 2131367846;

    public static final int time = 2131367865;

    public static final int title = 2131367895;

    public static final int titleDividerNoCustom = 2131367897;

    public static final int title_template = 2131367917;

    public static final int top = 2131367927;

    public static final int topPanel = 2131367932;

    public static final int touch_outside = 2131368009;

    public static final int transition_current_scene = 2131368014;

    public static final int transition_layout_save = 2131368015;

    public static final int transition_position = 2131368016;

    public static final int transition_scene_layoutid_cache = 2131368017;

    public static final int transition_transform = 2131368018;

    public static final int triangle = 2131368030;

    public static final int tv_content = 2131368080;

    public static final int tv_under_title = 2131368492;

    public static final int two_head = 2131368543;

    public static final int unchecked = 2131368760;

    public static final int uniform = 2131368768;

    public static final int unlabeled = 2131368776;

    public static final int up = 2131368778;

    public static final int userName = 2131368825;

    public static final int vertical_only = 2131368946;

    public static final int view_offset_helper = 2131369067;

    public static final int view_transition = 2131369094;

    public static final int view_tree_lifecycle_owner = 2131369095;

    public static final int view_tree_saved_state_registry_owner = 2131369096;

    public static final int view_tree_view_model_store_owner = 2131369097;

    public static final int visible = 2131369147;

    public static final int visible_removing_fragment_view_tag = 2131369148;

    public static final int west = 2131369190;

    public static final int withinBounds = 2131369197;

    public static final int wrap = 2131369234;

    public static final int wrap_content = 2131369235;

    public static final int wrap_content_constrained = 2131369236;

    public static final int x_left = 2131369237;

    public static final int x_right = 2131369238;

    public static final int zero_corner_chip = 2131369253;

    /**
     * The constructor is private so the class cannot be instantiated; every member is static, so
     * an instance would carry nothing.
     */
    private R$id() {
    }
}

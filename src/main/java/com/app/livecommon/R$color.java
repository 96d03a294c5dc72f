package com.app.livecommon;

/**
 * Holds the color resource ids for this package. Each field is an id, not a color value: passing
 * one where a packed color integer is expected compiles fine but draws the wrong color, so resolve
 * it through the resources or context API first. Several entries name selectors, whose resolved
 * color depends on the view state at the time of lookup.
 */
public final class R$color {
        /**
         * All values here are generated together with the resources; hand edits drift out of step
         * with the compiled resource table and make lookups fail or return another resource.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
        public static final int abc_background_cache_hint_selector_material_light = 2131099650;
        public static final int abc_btn_colored_borderless_text_material = 2131099651;
        public static final int abc_btn_colored_text_material = 2131099652;
        public static final int abc_color_highlight_material = 2131099653;
        public static final int abc_decor_view_status_guard = 2131099654;
        public static final int abc_decor_view_status_guard_light = 2131099655;
        public static final int abc_hint_foreground_material_dark = 2131099656;
        public static final int abc_hint_foreground_material_light = 2131099657;
        public static final int abc_primary_text_disable_only_material_dark = 2131099658;
        public static final int abc_primary_text_disable_only_material_light = 2131099659;
        public static final int abc_primary_text_material_dark = 2131099660;
        public static final int abc_primary_text_material_light = 2131099661;
        public static final int abc_search_url_text = 2131099662;
        public static final int abc_search_url_text_normal = 2131099663;
        public static final int abc_search_url_text_pressed = 2131099664;
        public static final int abc_search_url_text_selected = 2131099665;
        public static final int abc_secondary_text_material_dark = 2131099666;
        public static final int abc_secondary_text_material_light = 2131099667;
        public static final int abc_tint_btn_checkable = 2131099668;
        public static final int abc_tint_default = 2131099669;
        public static final int abc_tint_edittext = 2131099670;
        public static final int abc_tint_seek_thumb = 2131099671;
        public static final int abc_tint_spinner = 2131099672;
        public static final int abc_tint_switch_track = 2131099673;
        public static final int accent_material_dark = 2131099674;
        public static final int accent_material_light = 2131099675;
        public static final int androidx_core_ripple_material_light = 2131099681;
        public static final int androidx_core_secondary_text_default_material_light = 2131099682;
        public static final int background_floating_material_dark = 2131099685;
        public static final int background_floating_material_light = 2131099686;
        public static final int background_material_dark = 2131099687;
        public static final int background_material_light = 2131099688;
        public static final int bright_foreground_disabled_material_dark = 2131099732;
        public static final int bright_foreground_disabled_material_light = 2131099733;
        public static final int bright_foreground_inverse_material_dark = 2131099734;
        public static final int bright_foreground_inverse_material_light = 2131099735;
        public static final int bright_foreground_material_dark = 2131099736;
        public static final int bright_foreground_material_light = 2131099737;
        public static final int button_material_dark = 2131099743;
        public static final int button_material_light = 2131099744;
        public static final int cardview_dark_background = 2131099746;
        public static final int cardview_light_background = 2131099747;
        public static final int cardview_shadow_end_color = 2131099748;
        public static final int cardview_shadow_start_color = 2131099749;
        public static final int chat_letter_bg = 2131099751;
        public static final int checkbox_themeable_attribute_color = 2131099762;
        /**
         * The color_theme1 entries differ only in their suffix; the ids themselves carry no
         * ordering, so pick the entry by name rather than by offset from this first one.
         */
        public static final int color_theme1_00 = 2131099855;
        public static final int color_theme1_14 = 2131099856;
        public static final int color_theme1_1a = 2131099857;
        public static final int color_theme1_24 = 2131099859;
        public static final int color_theme1_33 = 2131099860;
        public static final int color_theme1_4D = 2131099861;
        public static final int color_theme1_66 = 2131099862;
        public static final int color_theme1_7F = 2131099863;
        public static final int color_theme1_80 = 2131099864;
        public static final int color_theme1_E6 = 2131099865;
        public static final int color_theme1_bd = 2131099866;
        public static final int color_theme1_cc = 2131099867;
        public static final int color_theme1_ff = 2131099868;
        /**
         * The ids are sparse, with gaps between neighbours such as the one before this entry;
         * never iterate over a numeric range of ids.
         */
        public static final int color_theme_ff = 2131099870;
        public static final int design_bottom_navigation_shadow_color = 2131099918;
        public static final int design_box_stroke_color = 2131099919;
        public static final int design_dark_default_color_background = 2131099920;
        public static final int design_dark_default_color_error = 2131099921;
        public static final int design_dark_default_color_on_background = 2131099922;
        public static final int design_dark_default_color_on_error = 2131099923;
        public static final int design_dark_default_color_on_primary = 2131099924;
        public static final int design_dark_default_color_on_secondary = 2131099925;
        public static final int design_dark_default_color_on_surface = 2131099926;
        public static final int design_dark_default_color_primary = 2131099927;
        public static final int design_dark_default_color_primary_dark = 2131099928;
        public static final int design_dark_default_color_primary_variant = 2131099929;
        public static final int design_dark_default_color_secondary = 2131099930;
        public static final int design_dark_default_color_secondary_variant = 2131099931;
        public static final int design_dark_default_color_surface = 2131099932;
        public static final int design_default_color_background = 2131099933;
        public static final int design_default_color_error = 2131099934;
        public static final int design_default_color_on_background = 2131099935;
        public static final int design_default_color_on_error = 2131099936;
        public static final int design_default_color_on_primary = 2131099937;
        public static final int design_default_color_on_secondary = 2131099938;
        public static final int design_default_color_on_surface = 2131099939;
        public static final int design_default_color_primary = 2131099940;
        public static final int design_default_color_primary_dark = 2131099941;
        public static final int design_default_color_primary_variant = 2131099942;
        public static final int design_default_color_secondary = 2131099943;
        public static final int design_default_color_secondary_variant = 2131099944;
        public static final int design_default_color_surface = 2131099945;
        public static final int design_error = 2131099946;
        public static final int design_fab_shadow_end_color = 2131099947;
        public static final int design_fab_shadow_mid_color = 2131099948;
        public static final int design_fab_shadow_start_color = 2131099949;
        public static final int design_fab_stroke_end_inner_color = 2131099950;
        public static final int design_fab_stroke_end_outer_color = 2131099951;
        public static final int design_fab_stroke_top_inner_color = 2131099952;
        public static final int design_fab_stroke_top_outer_color = 2131099953;
        public static final int design_icon_tint = 2131099954;
        public static final int design_snackbar_background_color = 2131099955;
        public static final int dialog_bg = 2131099958;
        public static final int dialog_listcolor_selector = 2131099959;
        public static final int dialog_right_btn_bg = 2131099960;
        public static final int dialog_solid_split_line_color = 2131099961;
        public static final int dialog_text_disable = 2131099962;
        public static final int dialog_text_normal = 2131099963;
        public static final int dialog_title_color = 2131099964;
        public static final int dim_foreground_disabled_material_dark = 2131099965;
        public static final int dim_foreground_disabled_material_light = 2131099966;
        public static final int dim_foreground_material_dark = 2131099967;
        public static final int dim_foreground_material_light = 2131099968;
        public static final int error_color_material_dark = 2131099976;
        public static final int error_color_material_light = 2131099977;
        public static final int foreground_material_dark = 2131099991;
        public static final int foreground_material_light = 2131099992;
        public static final int highlighted_text_material_dark = 2131100020;
        public static final int highlighted_text_material_light = 2131100021;
        public static final int material_blue_grey_800 = 2131100069;
        public static final int material_blue_grey_900 = 2131100070;
        public static final int material_blue_grey_950 = 2131100071;
        public static final int material_deep_teal_200 = 2131100072;
        public static final int material_deep_teal_500 = 2131100073;
        public static final int material_grey_100 = 2131100074;
        public static final int material_grey_300 = 2131100075;
        public static final int material_grey_50 = 2131100076;
        public static final int material_grey_600 = 2131100077;
        public static final int material_grey_800 = 2131100078;
        public static final int material_grey_850 = 2131100079;
        public static final int material_grey_900 = 2131100080;
        public static final int material_on_background_disabled = 2131100081;
        public static final int material_on_background_emphasis_high_type = 2131100082;
        public static final int material_on_background_emphasis_medium = 2131100083;
        public static final int material_on_primary_disabled = 2131100084;
        public static final int material_on_primary_emphasis_high_type = 2131100085;
        public static final int material_on_primary_emphasis_medium = 2131100086;
        public static final int material_on_surface_disabled = 2131100087;
        public static final int material_on_surface_emphasis_high_type = 2131100088;
        public static final int material_on_surface_emphasis_medium = 2131100089;
        public static final int material_on_surface_stroke = 2131100090;
        public static final int material_slider_active_tick_marks_color = 2131100091;
        public static final int material_slider_active_track_color = 2131100092;
        public static final int material_slider_halo_color = 2131100093;
        public static final int material_slider_inactive_tick_marks_color = 2131100094;
        public static final int material_slider_inactive_track_color = 2131100095;
        public static final int material_slider_thumb_color = 2131100096;
        public static final int mtrl_bottom_nav_colored_item_tint = 2131100100;
        public static final int mtrl_bottom_nav_colored_ripple_color = 2131100101;
        public static final int mtrl_bottom_nav_item_tint = 2131100102;
        public static final int mtrl_bottom_nav_ripple_color = 2131100103;
        public static final int mtrl_btn_bg_color_selector = 2131100104;
        public static final int mtrl_btn_ripple_color = 2131100105;
        public static final int mtrl_btn_stroke_color_selector = 2131100106;
        public static final int mtrl_btn_text_btn_bg_color_selector = 2131100107;
        public static final int mtrl_btn_text_btn_ripple_color = 2131100108;
        public static final int mtrl_btn_text_color_disabled = 2131100109;
        public static final int mtrl_btn_text_color_selector = 2131100110;
        public static final int mtrl_btn_transparent_bg_color = 2131100111;
        public static final int mtrl_calendar_item_stroke_color = 2131100112;
        public static final int mtrl_calendar_selected_range = 2131100113;
        public static final int mtrl_card_view_foreground = 2131100114;
        public static final int mtrl_card_view_ripple = 2131100115;
        public static final int mtrl_chip_background_color = 2131100116;
        public static final int mtrl_chip_close_icon_tint = 2131100117;
        public static final int mtrl_chip_ripple_color = 2131100118;
        public static final int mtrl_chip_surface_color = 2131100119;
        public static final int mtrl_chip_text_color = 2131100120;
        public static final int mtrl_choice_chip_background_color = 2131100121;
        public static final int mtrl_choice_chip_ripple_color = 2131100122;
        public static final int mtrl_choice_chip_text_color = 2131100123;
        public static final int mtrl_error = 2131100124;
        public static final int mtrl_fab_bg_color_selector = 2131100125;
        public static final int mtrl_fab_icon_text_color_selector = 2131100126;
        public static final int mtrl_fab_ripple_color = 2131100127;
        public static final int mtrl_filled_background_color = 2131100128;
        public static final int mtrl_filled_icon_tint = 2131100129;
        public static final int mtrl_filled_stroke_color = 2131100130;
        public static final int mtrl_indicator_text_color = 2131100131;
        public static final int mtrl_navigation_item_background_color = 2131100132;
        public static final int mtrl_navigation_item_icon_tint = 2131100133;
        public static final int mtrl_navigation_item_text_color = 2131100134;
        public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100135;
        public static final int mtrl_outlined_icon_tint = 2131100136;
        public static final int mtrl_outlined_stroke_color = 2131100137;
        public static final int mtrl_popupmenu_overlay_color = 2131100138;
        public static final int mtrl_scrim_color = 2131100139;
        public static final int mtrl_tabs_colored_ripple_color = 2131100140;
        public static final int mtrl_tabs_icon_color_selector = 2131100141;
        public static final int mtrl_tabs_icon_color_selector_colored = 2131100142;
        public static final int mtrl_tabs_legacy_text_color_selector = 2131100143;
        public static final int mtrl_tabs_ripple_color = 2131100144;
        public static final int mtrl_text_btn_text_color_selector = 2131100145;
        public static final int mtrl_textinput_default_box_stroke_color = 2131100146;
        public static final int mtrl_textinput_disabled_color = 2131100147;
        public static final int mtrl_textinput_filled_box_default_background_color = 2131100148;
        public static final int mtrl_textinput_focused_box_stroke_color = 2131100149;
        public static final int mtrl_textinput_hovered_box_stroke_color = 2131100150;
        public static final int notification_action_color_filter = 2131100152;
        public static final int notification_icon_bg_color = 2131100153;
        public static final int notification_material_background_media_default_color = 2131100154;
        public static final int primary_dark_material_dark = 2131100168;
        public static final int primary_dark_material_light = 2131100169;
        public static final int primary_material_dark = 2131100170;
        public static final int primary_material_light = 2131100171;
        public static final int primary_text_default_material_dark = 2131100172;
        public static final int primary_text_default_material_light = 2131100173;
        public static final int primary_text_disabled_material_dark = 2131100174;
        public static final int primary_text_disabled_material_light = 2131100175;
        public static final int radiobutton_themeable_attribute_color = 2131100180;
        /**
         * Names are kept exactly as the resources are declared, including unusual spelling and
         * casing, because the field name must match the resource name used elsewhere.
         */
        public static final int rippelColor = 2131100200;
        public static final int ripple_material_dark = 2131100201;
        public static final int ripple_material_light = 2131100202;
        public static final int secondary_text_default_material_dark = 2131100204;
        public static final int secondary_text_default_material_light = 2131100205;
        public static final int secondary_text_disabled_material_dark = 2131100206;
        public static final int secondary_text_disabled_material_light = 2131100207;
        public static final int selector_color_tag = 2131100211;
        public static final int switch_thumb_disabled_material_dark = 2131100343;
        public static final int switch_thumb_disabled_material_light = 2131100344;
        public static final int switch_thumb_material_dark = 2131100345;
        public static final int switch_thumb_material_light = 2131100346;
        public static final int switch_thumb_normal_material_dark = 2131100347;
        public static final int switch_thumb_normal_material_light = 2131100348;
        public static final int tab_pressed_font_color = 2131100350;
        /**
         * Entries prefixed test_ are still ordinary generated ids and behave like every other
         * constant here.
         */
        public static final int test_mtrl_calendar_day = 2131100353;
        public static final int test_mtrl_calendar_day_selected = 2131100354;
        public static final int textColorPrimaryDark = 2131100355;
        public static final int tooltip_background_dark = 2131100363;
        public static final int tooltip_background_light = 2131100364;

        /**
         * Private so the class remains a pure constant holder and is never instantiated.
         */
        private R$color() {
        }
    }

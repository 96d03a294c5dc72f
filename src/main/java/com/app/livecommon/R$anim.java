package com.app.livecommon;

/**
 * Holds the animation resource ids for this package, one constant per animation resource. The
 * values are assigned by the Android build when resources are compiled, so they should not be
 * edited by hand; a renumbered or renamed resource only stays consistent if this class is
 * regenerated with it.
 */
public final class R$anim {
        /**
         * Because these fields are static final int constants, javac copies the number into every
         * class that reads them. A change here is invisible to already compiled callers until they
         * are rebuilt too.
         */
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        /**
         * The numbers are not contiguous; code must never step from one id to the next by
         * arithmetic or assume any order beyond equality.
         */
        public static final int bottom_dialog_slide_in_anim = 2130771993;
        public static final int bottom_dialog_slide_out_anim = 2130771994;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771996;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771997;
        public static final int btn_checkbox_to_checked_icon_null_animation = 2130771998;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771999;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130772000;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130772001;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772004;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772005;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772006;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772007;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772008;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772009;
        public static final int design_bottom_sheet_slide_in = 2130772018;
        public static final int design_bottom_sheet_slide_out = 2130772019;
        public static final int design_snackbar_in = 2130772020;
        public static final int design_snackbar_out = 2130772021;
        public static final int fragment_fast_out_extra_slow_in = 2130772030;
        public static final int left_dialog_slide_in_anim = 2130772038;
        public static final int left_dialog_slide_out_anim = 2130772039;
        public static final int mtrl_bottom_sheet_slide_in = 2130772050;
        public static final int mtrl_bottom_sheet_slide_out = 2130772051;
        public static final int mtrl_card_lowers_interpolator = 2130772052;
        public static final int right_dialog_slide_in_anim = 2130772070;
        public static final int right_dialog_slide_out_anim = 2130772071;
        public static final int slide_left_in = 2130772084;
        public static final int slide_left_out = 2130772085;
        public static final int slide_right_in = 2130772089;
        public static final int slide_right_out = 2130772090;
        public static final int slide_short_left_in = 2130772091;
        public static final int slide_short_left_out = 2130772092;
        public static final int slide_short_right_in = 2130772093;
        public static final int slide_short_right_out = 2130772094;
        public static final int slide_top_in = 2130772095;
        public static final int top_dialog_slide_in_anim = 2130772106;
        public static final int top_dialog_slide_out_anim = 2130772107;

        /**
         * Private so the class is used only as a namespace of constants and is never instantiated.
         */
        private R$anim() {
        }
    }

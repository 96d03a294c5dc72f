package com.torrovex.video.chat;


/**
 * Holds the integer IDs for the app's view animation resources. Each value must match the entry in
 * the packaged resource table. A changed number would make lookups load the wrong resource or
 * fail.
 */
public final class R$anim {
  /**
   * The private constructor keeps this holder of constants from being instantiated.
   */
  private R$anim() {
  }

  /**
   * IDs follow the Android layout 0xPPTTEEEE. For 0x7f010000, the package byte is 0x7f (the app),
   * the type byte is 0x01 (anim here) and the entry index is 0x0000. These are compile-time
   * constants, so Java inlines them into calling code, and callers keep old values until they are
   * recompiled.
   */
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  public static final int bottom_dialog_slide_in_anim = 0x7f010019;
  public static final int bottom_dialog_slide_out_anim = 0x7f01001a;
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001c;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001d;
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001e;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001f;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010020;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010021;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010024;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010025;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010026;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010027;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010028;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010029;
  public static final int design_bottom_sheet_slide_in = 0x7f010032;
  public static final int design_bottom_sheet_slide_out = 0x7f010033;
  public static final int design_snackbar_in = 0x7f010034;
  public static final int design_snackbar_out = 0x7f010035;
  public static final int fragment_fast_out_extra_slow_in = 0x7f01003e;
  public static final int left_dialog_slide_in_anim = 0x7f010046;
  public static final int left_dialog_slide_out_anim = 0x7f010047;
  public static final int mtrl_bottom_sheet_slide_in = 0x7f010052;
  public static final int mtrl_bottom_sheet_slide_out = 0x7f010053;
  public static final int mtrl_card_lowers_interpolator = 0x7f010054;
  public static final int right_dialog_slide_in_anim = 0x7f010066;
  public static final int right_dialog_slide_out_anim = 0x7f010067;
  public static final int slide_left_in = 0x7f010074;
  public static final int slide_left_out = 0x7f010075;
  public static final int slide_right_in = 0x7f010079;
  public static final int slide_right_out = 0x7f01007a;
  public static final int slide_short_left_in = 0x7f01007b;
  public static final int slide_short_left_out = 0x7f01007c;
  public static final int slide_short_right_in = 0x7f01007d;
  public static final int slide_short_right_out = 0x7f01007e;
  public static final int slide_top_in = 0x7f01007f;
  public static final int top_dialog_slide_in_anim = 0x7f01008a;
  public static final int top_dialog_slide_out_anim = 0x7f01008b;
}

package com.lorbenix.lmdialogcomponent;

/**
 * Animation resource ids for dialogs sliding in and out from each screen edge.
 */
public final class R$anim {
  public static final int bottom_dialog_slide_in_anim = 0x7f010019;

  public static final int bottom_dialog_slide_out_anim = 0x7f01001a;

  public static final int left_dialog_slide_in_anim = 0x7f010046;

  public static final int left_dialog_slide_out_anim = 0x7f010047;

  public static final int right_dialog_slide_in_anim = 0x7f010066;

  public static final int right_dialog_slide_out_anim = 0x7f010067;

  public static final int top_dialog_slide_in_anim = 0x7f01008a;

  public static final int top_dialog_slide_out_anim = 0x7f01008b;

  private R$anim() {}
}

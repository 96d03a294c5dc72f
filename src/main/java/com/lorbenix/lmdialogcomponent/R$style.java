package com.lorbenix.lmdialogcomponent;

/**
 * Window animation styles for the four slide directions.
 */
public final class R$style {
  public static final int bottom_dialog_anim = 0x7f130320;

  public static final int left_dialog_anim = 0x7f13034e;

  public static final int right_dialog_anim = 0x7f13036d;

  public static final int top_dialog_anim = 0x7f1303aa;

  private R$style() {}
}

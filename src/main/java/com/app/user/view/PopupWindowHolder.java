/*
 * Mutable holder for the parent view, content view and popup window that popup listeners read when
 * their callbacks fire.
 */
package com.app.user.view;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.callback.DensityUtil;

public class PopupWindowHolder {
    public ViewGroup parentView;
    public ViewGroup contentView;

    public PopupWindow popupWindow;

    public static final int MAX_WIDTH_PX = DensityUtil.dpToPx(342f);

    public PopupWindowHolder(ViewGroup rootView) {
        this.parentView = rootView;
    }
}

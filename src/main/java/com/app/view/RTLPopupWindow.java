/*
 * Popup window that subscribes to the default EventBus as it is constructed and unsubscribes on
 * dismiss, using that subscription to resize itself to the screen width when the
 * "onConfigurationChanged" string is posted while it shows. Every show override and dismiss log
 * exceptions instead of throwing, and content views are laid out left-to-right.
 */
package com.app.view;

import de.greenrobot.event.EventBus;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import app.callback.DensityUtil;

import com.ralviria.recordlib.service.util.LogHelper;

public class RTLPopupWindow extends PopupWindow {

    public RTLPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerEventBus();
    }

    public RTLPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerEventBus();
    }

    public RTLPopupWindow() {
        super();
        registerEventBus();
    }

    public RTLPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        registerEventBus();
    }

    public RTLPopupWindow(int width, int height) {
        super(width, height);
        registerEventBus();
    }

    public RTLPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        registerEventBus();
    }

    /**
     * Every constructor calls this, so each instance stays registered with EventBus until dismiss
     * runs.
     */
    public final void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogHelper.d("RTLPopupWindow", "dismiss Exception = " + e);
        }
        // Placed after the try, so the subscription ends even when super.dismiss throws.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        if (contentView != null) {
            // Only the new content view is forced to left-to-right; a null view is passed to the
            // parent unchanged.
            contentView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            super.showAsDropDown(anchor);
        } catch (Exception e) {
            LogHelper.d("RTLPopupWindow", "showAsDropDown 1 Exception = " + e);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        try {
            super.showAsDropDown(anchor, xoff, yoff);
        } catch (Exception e) {
            LogHelper.d("RTLPopupWindow", "showAsDropDown 2 Exception = " + e);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        try {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } catch (Exception e) {
            LogHelper.d("RTLPopupWindow", "showAsDropDown 3 Exception = " + e);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            super.showAtLocation(parent, gravity, x, y);
        } catch (Exception e) {
            LogHelper.d("RTLPopupWindow", "showAsDropDown 4 Exception = " + e);
        }
    }

    /*
     *刷新布局
     */
    public void onEventMainThread(String event) {
        // EventBus delivers events to methods named onEventMainThread on the main thread; every
        // posted String arrives here, and only the matching one, while the popup shows, triggers
        // an update.
        if ("onConfigurationChanged".equals(event) && isShowing()) {
            // Width becomes the screen width; height is kept from getHeight.
            update(DensityUtil.getScreenWidth(), this.getHeight());
        }
    }


}

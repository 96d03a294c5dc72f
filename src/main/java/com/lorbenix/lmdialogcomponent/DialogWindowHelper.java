package com.lorbenix.lmdialogcomponent;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.popup.PopupWindowHost;

/**
 * Window settings of a {@link BaseDialog}, handed out as its container
 * ({@link LMDialogItem#getContainer()}): size, gravity, animation and the views of its window.
 * Changes made while the dialog is showing are applied to the window at once.
 */
public class DialogWindowHelper implements DialogExtrasHolder {

    public final BaseDialog dialog;

    public DialogWindowHelper(BaseDialog dialog) {
        this.dialog = dialog;
    }

    /** The view the dialog's layout was inflated into, or null before it is set. */
    public View getContentView() {
        PopupWindowHost window = dialog.window;
        return window != null ? window.getView() : null;
    }

    /** The frame of the window that holds the content view. */
    public View getRootView() {
        PopupWindowHost window = dialog.window;
        return window != null ? window.getParentView() : null;
    }

    /** The frame of the window that holds the content view, as a layout. */
    public ViewGroup getContentLayout() {
        PopupWindowHost window = dialog.window;
        return window != null ? window.getParentView() : null;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /** An enabled window takes touches; a disabled one lets them pass. */
    public void setEnabled(boolean enabled) {
        PopupWindowHost window = dialog.window;
        if (window == null) {
            return;
        }
        if (enabled) {
            window.windowParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        } else {
            window.windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        apply();
    }

    public void setGravity(int gravity) {
        dialog.setGravity(gravity);
        PopupWindowHost window = dialog.window;
        if (window != null) {
            window.windowParams.gravity = gravity;
            apply();
        }
    }

    public void setWindowAnimations(int animStyle) {
        dialog.setAnimStyle(animStyle);
        PopupWindowHost window = dialog.window;
        if (window != null) {
            window.windowParams.windowAnimations = animStyle;
            apply();
        }
    }

    /** Width and height of the window, in pixels or MATCH_PARENT (-1) / WRAP_CONTENT (-2). */
    public void setLayout(int width, int height) {
        PopupWindowHost window = dialog.window;
        if (window == null) {
            return;
        }
        window.windowParams.width = width;
        window.windowParams.height = height;
        apply();
    }

    public void setSize(int width, int height) {
        setLayout(width, height);
    }

    public void setWindowSize(float width, float height) {
        setLayout((int) width, (int) height);
    }

    /** Passes the window params on to a window that is showing. */
    private void apply() {
        if (dialog.created && dialog.window != null) {
            dialog.window.release();
        }
    }
}

package com.app.game;

import android.content.Context;
import android.content.DialogInterface;

import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.livegame.DialogCallback;

/**
 * Base of the dialogs that games show in a live room; each builds its dialog item and binds its
 * views in onCreate. A dialog closed with a result says so in dismissReason, and dismissListener
 * is told when the dialog goes away.
 */
public abstract class GameBaseDialog extends LMDialogProxy implements DialogInterface.OnDismissListener {

    /** Not dismissed yet. */
    public static final int DISMISS_NONE = 0;
    /** Closed without a result (close button, back). */
    public static final int DISMISS_CLOSED = 1;
    /** Closed through dismissWithResult. */
    public static final int DISMISS_WITH_RESULT = 2;

    public int dismissReason = DISMISS_NONE;

    /** The result the dialog was closed with, or set by setResult. */
    public Object result;

    public DialogCallback dismissListener;

    public GameBaseDialog(Context context) {
        super(context);
        setOnDismissListener(this);
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void dismissWithResult(Object result) {
        this.result = result;
        dismissReason = DISMISS_WITH_RESULT;
        dismiss();
    }

    @Override
    public void dismiss() {
        if (dismissReason == DISMISS_NONE) {
            dismissReason = DISMISS_CLOSED;
        }
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDialogShown(this);
        }
    }
}

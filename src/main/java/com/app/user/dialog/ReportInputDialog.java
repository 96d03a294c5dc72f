package com.app.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.app.user.dialog.ActDialog;
import app.callback.HttpCallback;

import com.app.livesdk.R;

/**
 * Free-text report reason, opened from ReportDialog's "other" button: cancel closes it, confirm
 * closes it and gives the listener the trimmed text with code 1.
 */
public class ReportInputDialog extends ActDialog {
    public Context context;
    public HttpCallback listener;
    public EditText inputView;

    public ReportInputDialog(@NonNull Context context, HttpCallback listener) {
        super(context, R.style.ContactDialog);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Hides the soft keyboard that the input field opened.
     */
    public static void handleDismiss(ReportInputDialog dialog) {
        if (dialog == null || dialog.inputView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(dialog.inputView.getWindowToken(), 0);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window.FEATURE_NO_TITLE; it has to come before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_report_input);
        this.inputView = (EditText) findViewById(R.id.input_et);
        findViewById(R.id.cancel_tv).setOnClickListener(new ReportInputDialog$1(this));
        findViewById(R.id.ok_button).setOnClickListener(new ReportInputDialog$3(this));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // A full-width sheet at the bottom, like ReportDialog, that moves up with the keyboard.
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            window.setGravity(android.view.Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        this.inputView.requestFocus();
    }
}

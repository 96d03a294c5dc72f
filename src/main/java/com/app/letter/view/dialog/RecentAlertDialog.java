/*
 * Confirms hiding a pinned entry from the recent conversation list. The close and cancel buttons
 * dismiss with a cancel toast. OK reports 1407, removes the matching entry from MsgPresenter's
 * major list, refreshes that list, records the time under "config_im_recent_close", then dismisses
 * with a success toast.
 */
package com.app.letter.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import app.context.AppState;
import app.config4.AppConfig;
import app.conversation2.ConversationItem;
import app.callback.DensityUtil;
import app.letter.chat2.MsgPresenter;
import app.jsbridge.StatReporter;
import app.ui.toast.ToastUtils;

import com.app.livesdk.R;

public class RecentAlertDialog extends Dialog implements View.OnClickListener {

    public RecentAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_close_alert);
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // 0 is View.LAYOUT_DIRECTION_LTR, so the layout stays left-to-right even under a
            // right-to-left locale.
            decorView.setLayoutDirection(0);
            // Fixed 303 dp width; the height wraps the content.
            int screenW = DensityUtil.dpToPx(303);
            window.setLayout(screenW, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close || id == R.id.cancel_btn) {
            dismiss();
            ToastUtils.showResource(AppState.application.getApplicationContext(), R.string.im_recent_hide_cancel_toast, Toast.LENGTH_SHORT);
        } else if (id == R.id.ok_btn) {
            StatReporter.reportActivity(1407);
            //移除最近列表中的admin置顶消息
            MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
            // Looks up the entry by the pair -6 and "-4"; when none exists the list is left alone,
            // yet the dialog still closes with the success toast.
            ConversationItem item = presenter.majorList.findEntry(-6, "-4");
            if (item != null) {
                presenter.majorList.removeIfMapped(item);
                presenter.refreshMajorList(null);
                // The close time is saved only when an entry was actually removed.
                AppConfig.getInstance().putLong("config_im_recent_close", System.currentTimeMillis());
            }
            dismiss();
            ToastUtils.showResource(AppState.application.getApplicationContext(), R.string.im_recent_hide_ok_toast, Toast.LENGTH_SHORT);
        }
    }
}

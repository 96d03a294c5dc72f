/*
 * Handles the result of a bind-status query made before logging out. On the activity's main
 * handler it clears the loading state, then logs out at once if an email or a mobile number is
 * bound. Otherwise it builds a centered tip dialog whose close, bind and feedback views get
 * listeners built from the same activity and dialog. The dialogType given at construction decides
 * whether an outside touch cancels the dialog, and which text and title layout appear. Any other
 * result is only written to the debug log.
 */
package com.app.live.activity;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.dialog3.MemoryDialog;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;

import com.europe.live.R;
import com.ralviria.recordlib.service.util.LogHelper;

/**
 * 退出登录前查询绑定状态的回调，持有 SettingAct 引用
 */
public class LogoutBindTipCallback implements ResultCallback {

    /**
     * Activity whose handler, loading dialog and request flag this callback updates; the dialog is
     * also built on it.
     */
    public final SettingAct activity;
    /**
     * Only 101 and 105 change the dialog; any other value keeps the layout's own text and title
     * visibility and blocks cancelling by outside touch.
     */
    public final int dialogType;

    public LogoutBindTipCallback(SettingAct activity, int dialogType) {
        this.activity = activity;
        this.dialogType = dialogType;
    }

    @Override
    public void onResult(final int result, final Object objParam) {
        // All work is posted to the activity's main handler, so views are touched on that
        // handler's thread whichever thread delivered the result.
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A finishing or destroyed activity can't host a dialog, so nothing runs; the
                // loading dialog and the request flag are then left as they were.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.dismissLoadingDialog();
                // Cleared for every handled result, success or failure, so the in-progress state
                // ends with this callback.
                activity.requestInProgress = false;
                if (result == 1 && objParam instanceof CheckBindStatusRequest.BindStatus) {
                    CheckBindStatusRequest.BindStatus bindStatus = (CheckBindStatusRequest.BindStatus) objParam;
                    // Either contact counts as bound: hasEmail false with hasMobile true still
                    // logs out directly.
                    boolean isBind = bindStatus.hasEmail || bindStatus.hasMobile;
                    if (isBind) {
                        SettingAct.logout(activity);
                    } else {
                        // 未绑定账号时弹出绑定提示框
                        MemoryDialog logoutDialog = new MemoryDialog(activity, R.style.PhoneEmailDialog);
                        logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        logoutDialog.setContentView(R.layout.dialog_logout_bind_tip);
                        logoutDialog.setCancelable(true);
                        // A back press cancels for every type, but a touch outside cancels only
                        // for type 101.
                        logoutDialog.setCanceledOnTouchOutside(dialogType == 101);
                        Window win = logoutDialog.getWindow();
                        if (win != null) {
                            WindowManager.LayoutParams layoutParams = win.getAttributes();
                            win.setGravity(Gravity.CENTER);
                            layoutParams.x = 0;
                            layoutParams.y = 0;
                            // Width is fixed at 288 dp converted to pixels; height follows the
                            // content.
                            layoutParams.width = DensityUtil.dp2px(288f);
                            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            win.setAttributes(layoutParams);
                        }
                        View iconLayout = logoutDialog.findViewById(R.id.title_layout);
                        TextView contentTv = (TextView) logoutDialog.findViewById(R.id.content_tv);
                        View closeIcon = logoutDialog.findViewById(R.id.close_icon);
                        closeIcon.setOnClickListener(new SettingAct$25(activity, logoutDialog));
                        TextView bindTv = (TextView) logoutDialog.findViewById(R.id.bind_tv);
                        bindTv.setOnClickListener(new SettingAct$26(activity, logoutDialog));
                        TextView feedbackTv = (TextView) logoutDialog.findViewById(R.id.feedback_tv);
                        feedbackTv.setOnClickListener(new SettingAct$27(activity, logoutDialog));
                        // Type 101 hides the title layout and shows the fb logout tip; type 105
                        // shows the title layout with its own text.
                        if (dialogType == 101) {
                            iconLayout.setVisibility(View.GONE);
                            contentTv.setText(ResourceProvider.getInstance().getString(R.string.fb_logout_dialog_tip));
                        } else if (dialogType == 105) {
                            iconLayout.setVisibility(View.VISIBLE);
                            contentTv.setText(ResourceProvider.getInstance().getString(R.string.logout_bind_dialog_content_ins));
                        }
                        logoutDialog.show();
                    }
                } else {
                    // A result other than 1, or a payload that isn't a BindStatus, neither logs
                    // out nor shows the dialog.
                    LogHelper.d("SettingAct", CommonUtils2.newBuilderWith(
                            "queryBindStatus failed result = ").append(result).append(", objParam = ").append(objParam).toString());
                }
            }
        });
    }
}

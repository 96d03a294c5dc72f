/*
 * Dismiss listener for the main notification settings screen that sets the activity's debugDialog
 * field to null, so the activity stops holding the closed dialog.
 */
package app.notification.listener;

import android.content.DialogInterface;

import com.app.notification.MainNotificationSettingAct;

/**
 * 弹窗关闭时清除引用
 */
public class MainNotificationDismissListener implements DialogInterface.OnDismissListener {

    public final MainNotificationSettingAct activity;

    public MainNotificationDismissListener(MainNotificationSettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.debugDialog = null;
    }
}

/*
 * Handles the reply to the badge-choose request. It moves onto the dialog's handler thread, then
 * either refreshes the badge wall and closes the dialog, or shows a network-error toast.
 */
package com.app.user.badge.dialog;

import android.app.Dialog;

import app.api.ResultCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import com.app.live.uicommon.R;
import com.app.user.badge.activity.BadgeWallActivity;
import badge2.BadgeInfo;
import de.greenrobot.event.EventBus;

public class BadgeDisResultCallback implements ResultCallback {

    public final BadgeDisDialog dialog;

    public BadgeDisResultCallback(BadgeDisDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int code, Object result) {
        dialog.handler.post(new Runnable() {
            @Override
            public void run() {
                // Only code 1 counts as success; any other code just toasts and leaves the dialog
                // open, and result is never read.
                if (code == 1){
                    if (dialog.listener != null) {
                        final BadgeInfo info = dialog.badgeInfo;
                        // The listener must be a BadgeWallActivity or this cast throws. page
                        // becomes 1 and activityCount 0 before loadBadges(true); the badge's
                        // adornBadgeUrl is then posted on EventBus.
                        BadgeWallActivity activity = (BadgeWallActivity) dialog.listener;

                        activity.page = 1;
                        activity.activityCount = 0;
                        activity.loadBadges(true);
                        EventBus.getDefault().post(new BadgeWallActivity.StringHolder(info.adornBadgeUrl));
                    }
                    if (null != dialog.dialog) {
                        dialog.dialog.dismiss();
                    }
                }else {
                    ToastUtils.showResource(AppState.application.getApplicationContext(), R.string.net_err, 0);
                }
            }
        });
    }
}

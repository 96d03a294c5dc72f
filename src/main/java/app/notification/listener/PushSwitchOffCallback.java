/*
 * Callback for the switch-off request that, on the activity's main handler, unselects the switch
 * view on success and otherwise shows the network error toast.
 */
package app.notification.listener;

import app.api.ResultCallback;
import app.ui.toast.ToastUtils;
import com.app.live.uicommon.R;
import com.app.notification.SmartNotificationPushAct;
import com.app.view.BaseImageView;

/**
 * 开关关闭请求回调
 */
public class PushSwitchOffCallback implements ResultCallback {

    public final SmartNotificationPushAct activity;
    public final BaseImageView view;

    public PushSwitchOffCallback(SmartNotificationPushAct activity, BaseImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResult(int code, final Object result) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Success needs code 1, a non-null view and a live activity; if any one fails,
                // including a closed activity, the toast is shown.
                if (code == 1 && view != null && activity.isAlive()) {
                    view.setSelected(false);
                } else {
                    ToastUtils.showResource(activity, R.string.net_err, 0);
                }
            }
        });
    }
}

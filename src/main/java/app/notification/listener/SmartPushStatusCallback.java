/*
 * Callback for the smart push status query that stores the returned ConverseSettingInfo on the
 * activity and sets its two switches from it.
 */
package app.notification.listener;

import app.api.ResultCallback;
import app.ui.toast.ToastUtils;
import com.app.live.uicommon.R;
import com.app.notification.SmartNotificationPushAct;

/**
 * 获取智能推送开关状态
 */
public class SmartPushStatusCallback implements ResultCallback {

    public final SmartNotificationPushAct activity;

    public SmartPushStatusCallback(SmartNotificationPushAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, final Object result) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
                if (code == 1 && result instanceof ConverseSettingInfo) {
                    activity.settings = (ConverseSettingInfo) result;
                    // A flag of 0 means on, so a switch is selected only when its flag is 0:
                    // onfollowpushoff drives the first switch and followpushoff the second; any
                    // other result shows the network error toast.
                    activity.oneSwitch.setSelected(activity.settings.onfollowpushoff == 0);
                    activity.twoSwitch.setSelected(activity.settings.followpushoff == 0);
                } else {
                    ToastUtils.showResource(activity, R.string.net_err, 0);
                }
            }
        });
    }
}

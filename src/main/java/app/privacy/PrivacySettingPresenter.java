package app.privacy;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import app.api.ResultCallback;
import app.callback4.CountResultCallback;
import app.config3.AppConfig;
import app.live.userlist.IntRange2;
import app.ui.toast.ToastUtils;
import com.app.common.http.HttpManager;
import com.app.live.activity.privacy.PrivacySettingAct;
import com.app.live.uicommon.R;
import com.app.user.dialog.DialogUtils;
import generics.Callback2;
import user.privacy.SetInvisibleStatusRequest;

/**
 * Controller for privacy settings
 */
public class PrivacySettingPresenter implements UpdateCallback<IntRange2> {

    /**
     * Main-looper handler, so posted result tasks run where the views live.
     */
    public Handler mainHandler;
    public Callback2<IntRange2> view;
    public AppConfig requestManager;



    /**
     *
     * @param v the bound activity/view
     */
    public PrivacySettingPresenter(Callback2<IntRange2> v) {
        mainHandler = new Handler(Looper.getMainLooper());
        view = v;

        // Passed into each settings request callback.
        requestManager = new AppConfig();
    }

    /**
     * 更新checkbox func view status
     *
     * @param type     1:最近在线时间隐藏显示 2:状况
     * @param checked   是否开启
     */
    public void updateCheckbox(int type, boolean checked) {
        // varify loaded view

        PrivacySettingAct act = (PrivacySettingAct) view;

        // Returns early if either switch has not been bound yet, so a state flag is never set
        // without its image.
        if (act.onlineSwitch == null || act.statusSwitch == null) return;

        // Types other than 1 and 2 change nothing.
        switch (type) {

            case 1: {
                act.showTimeEnabled = checked;
                if (checked) {
                    act.onlineSwitch.setImageResource(R.drawable.check_on);
                } else {
                    act.onlineSwitch.setImageResource(R.drawable.check_off);
                }
                break;
            }
            case 2: {
                act.invisibleEnabled = checked;
                if (checked) {
                    act.statusSwitch.setImageResource(R.drawable.check_on);
                } else {
                    act.statusSwitch.setImageResource(R.drawable.check_off);
                }
                break;
            }

        }
    }


    /**
     *  request user confirm action
     * @param cancelText cancellation text
     * @param okText 立即执行文本
     * @param listener 点击回复者
     */
    public void showConfirmDialog(String cancelText, String okText, ResultCallback listener) {
        // only while the activity is alive
        PrivacySettingAct act = (PrivacySettingAct) view;
        // Showing a dialog on a finishing or destroyed activity fails, so both checks are made
        // first.
        if (!act.isFinishing() && !act.isDestroyed()) {
            Dialog dialog = DialogUtils.showSimpleTextDialog(act, cancelText, okText, listener);
            // show if not already showing
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     *  publish message to user
     * @param message the message content
     */
    public void showToast(String message) {
        ToastUtils.showText(((PrivacySettingAct) view), message, 1);
    }

    /**
     * 更新用户设置信息
     *
     * @param settingType 用户设置类型
     * @param field  用户设置字段值
     * @param status    状况传递
     */

    public void requestSettings(int settingType, String field, int status) {
        // display progress metrics
        ((PrivacySettingAct) view).showLoadingDialog();

        AppConfig params = requestManager;
        // The callback keeps settingType so the result task knows which switch to update.
        SetInvisibleStatusRequest request = new SetInvisibleStatusRequest(field, status, new CountResultCallback(params, this, settingType));
        HttpManager.getInstance().sendMessage(request);
    }
}

package app.jsbridge;

import android.app.Activity;
import android.widget.Toast;

import app.api.ResultCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.live.activity.NetVideoStatUtils;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.util.AppActionDispatcher;

/**
 * The report dialog's answer in a private chat: on code 1 (a reason was picked, passed as its
 * text) a private-message report about the chat partner goes out, and a toast confirms it once the
 * server accepts it.
 */
public class ReportCallback implements ResultCallback {
    public final AppActionDispatcher dispatcher;
    public final String userId;
    public final Activity activity;

    public ReportCallback(AppActionDispatcher dispatcher, String userId, Activity activity) {
        this.dispatcher = dispatcher;
        this.userId = userId;
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object data) {
        if (code != 1) {
            return;
        }
        String content = data instanceof String ? (String) data : "";
        NetVideoStatUtils.sendFeedback("", AccountManager2.INSTANCE.getUserId(), userId,
                NetVideoStatUtils.REPORT_TYPE.USER_MSG.getValue(), content, new ResultCallback() {
                    @Override
                    public void onResult(int status, Object obj) {
                        if (status == 1 && activity != null && !activity.isFinishing()) {
                            // The reply may come off the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showResource(AppState.application, R.string.report_submit, Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    }
                });
    }
}

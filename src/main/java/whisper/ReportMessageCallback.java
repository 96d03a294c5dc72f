/*
 * Handles the outcome of a message-report step in the whisper chat. On result 1 it sends
 * live-user-message feedback about the target user and then files a screenshot video report for
 * the same target. Other result codes are ignored.
 */
package whisper;

import android.widget.Toast;

import com.app.live.activity.NetVideoStatUtils;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.util.ScreenshotTask;
import com.torrovex.video.chat.whisper.adapter.WhisperChatAdapter;

import app.api.ResultCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;

public class ReportMessageCallback implements ResultCallback {

    public final WhisperChatAdapter adapter;
    public final String target;

    public ReportMessageCallback(WhisperChatAdapter adapter, String target) {
        this.adapter = adapter;
        this.target = target;
    }

    @Override
    public void onResult(int code, Object dataObj) {
        switch(code) {
            case 1 :
                String content;
                // A result that is not a String is sent as empty feedback content.
                if(dataObj instanceof String) {
                    content = (String) dataObj;
                } else {
                    content = "";
                }
                NetVideoStatUtils.sendFeedback("",
                        AccountManager2.INSTANCE.getUserId(), target,
                        NetVideoStatUtils.REPORT_TYPE.LIVE_USER_MSG.getValue(), content, new ResultCallback() {
                            @Override
                            public void onResult(int statusCode, Object obj) {
                                switch (statusCode) {
                                    case 1:
                                        // A successful feedback response shows the submitted toast
                                        // through the adapter's handler, so the toast runs on that
                                        // handler's thread; other status codes show nothing.
                                        adapter.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showResource(AppState.application, R.string.report_submit, Toast.LENGTH_SHORT);
                                            }
                                        });
                                        break;
                                }
                            }
                        });
                // Runs straight after sendFeedback is called, without waiting for the feedback
                // response.
                ScreenshotTask.reportVideo(target, (String) dataObj);
                break;
        }
    }
}

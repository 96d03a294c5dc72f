/*
 * Applies the answer to a subscribe or unsubscribe request on the detail activity's main handler,
 * skipping all work once the activity is finishing or destroyed. The loading dialog is dismissed
 * first. On resultCode 1, the requested status is written to topicInfo and the subscribe view is
 * refreshed; other codes change nothing more.
 */
package app.topic2;

import com.app.live.uicommon.R;
import com.app.user.topic.activity.TopicDetailActivity;
import com.app.user.topic.dialog.TopicSubscribeSuccessDialog;

import app.api.ResultCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;

public class TopicSubscribeCallback implements ResultCallback {
    public final TopicDetailActivity activity;
    public final int status;

    public TopicSubscribeCallback(TopicDetailActivity activity, int value){
        this.activity = activity;
        this.status = value;
    }

    @Override
    public void onResult(final int resultCode, final Object payload) {
        final TopicDetailActivity activity = this.activity;
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!activity.isFinishing()
                        && !activity.isDestroyed()){
                    activity.dismissLoadingDialog();
                    if(resultCode == 1){
                        // status is the state given at construction, not a value read from the
                        // payload.
                        activity.topicInfo.subscribeState = status;
                        activity.refreshSubscribeState();
                        if(activity.topicInfo.subscribeState == 1){
                            // Status 1 shows the success dialog. The null check and
                            // TopicDismissListener keep it to a single instance. Any other status
                            // shows a cancel toast instead.
                            if(activity.subscribeSuccessDialog == null){
                                activity.subscribeSuccessDialog = new TopicSubscribeSuccessDialog(activity);
                                activity.subscribeSuccessDialog.setOnDismissListener(new TopicDismissListener(activity));
                                activity.subscribeSuccessDialog.show();
                            }
                        }else{
                            ToastUtils.showResource(AppState.application, R.string.topic_subscribe_cancel, 0);
                        }
                    }
                }
            }
        });
    }
}

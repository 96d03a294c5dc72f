/*
 * Handles the reply to the request that changes the activity's isTop setting. On the main handler
 * it sets topIdle, then branches. Success refreshes the cached user info for the conversation and
 * shows a confirmation toast. Failure flips isTop back, redraws the top view and shows the
 * server's message or a default one. Both paths push the final isTop value to LetterDispatcher and
 * refresh the presenter's group entry for that user.
 */
package app.letter.listener;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.conversation2.ConversationItem;
import app.letter.chat.LetterDispatcher;
import app.letter.chat2.MsgPresenter;
import app.ui.toast.ToastUtils;
import com.app.letter.data.DataController;
import com.app.letter.view.activity.MsgSetActivity;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import app.resources.ResourceProvider;

public class MsgSetResultCallback implements ResultCallback {
    public final MsgSetActivity activity;

    public MsgSetResultCallback(MsgSetActivity activity) {
        this.activity = activity;
    }

    @Override public void onResult(final int resultCode, final Object obj) {
        BaseActivity baseActivity = activity;
        baseActivity.mainHandler.post(new Runnable() {
            @Override public void run() {
                activity.topIdle = true;
                // obj is read as a message string on both paths, but only the failure path uses
                // it.
                String msg = (String) obj;
                if (resultCode == 1) {
                    MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
                    ConversationItem conversation = presenter
                            .majorList
                            .findEntry(activity.userType, activity.userInfo.userId);
                    if (conversation != null) {
                        DataController.getInstance().updateUserInfo(conversation.convInfo);
                    }
                    String successToast = ResourceProvider.getInstance().getString(R.string.letter_set_up_success);
                    ToastUtils.showText(activity, successToast, 0);
                    LetterDispatcher dispatcher = LetterDispatcher.getInstance();
                    String userId = activity.userInfo.userId;
                    int topValue = activity.isTop ? 1 : 0;
                    dispatcher.setFlag(userId, topValue);
                    presenter.refreshGroupEntry(activity.userInfo.userId);
                } else {
                    boolean checked = activity.isTop;
                    // Failure inverts the local flag, so true becomes false and vice versa. The
                    // view is redrawn to match before the dispatcher is told the value.
                    activity.isTop = !checked;
                    activity.updateTopView(activity.isTop);
                    // An empty server message falls back to the generic failure string.
                    if (TextUtils.isEmpty(msg)) {
                        msg = ResourceProvider.getInstance().getString(R.string.letter_set_up_failed);
                    }
                    ToastUtils.showText(activity, msg, 0);
                    LetterDispatcher dispatcher = LetterDispatcher.getInstance();
                    String userId = activity.userInfo.userId;
                    int topValue = activity.isTop ? 1 : 0;
                    dispatcher.setFlag(userId, topValue);
                    MsgPresenter.InstanceHolder.instance.refreshGroupEntry(activity.userInfo.userId);
                }
            }
        });
    }
}

/*
 * Handles the reply to sending recommendation invites, working on the main thread after dismissing
 * the loading dialog. On success it builds one local message per recommended anchor, hands each to
 * the LetterCallback held by TaskHolder, and closes the page with result -1. On failure it makes
 * the say-hi view clickable again and shows an error toast.
 */
package app.letter.listener;

import app.api.ResultCallback;
import app.group.request.PushConverseDataRequest;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;
import com.app.letter.data.PureMsg;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.RecommendAnchorsBean;
import com.app.letter.view.activity.RecommendPageActivity;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import app.resources.ResourceProvider;

public class RecommendInviteCallback implements ResultCallback {
    public final RecommendPageActivity activity;
    public RecommendInviteCallback(RecommendPageActivity activity) { this.activity = activity; }

    @Override public void onResult(final int resultCode, final Object obj) {
        MainHandler.post2(new Runnable() {
            @Override public void run() {
                activity.dismissLoadingDialog();
                if (resultCode == 1) {
                    // Each anchor gets its own request, from the current user to that anchor's
                    // uid, carrying the activity's recommendKey.
                    for (RecommendAnchorsBean anchor : activity.anchors) {
                        PushConverseDataRequest request = new PushConverseDataRequest(
                                AccountManager2.INSTANCE.getUserId(),
                                anchor.uid,
                                activity.recommendKey,
                                1
                        );
                        long ts = activity.expireTime;
                        // A non-zero expireTime sets both timestamps. When expireTime is 0, each
                        // timestamp reads the clock separately, so timestamp and time can differ
                        // by a few milliseconds.
                        request.timestamp = ts != 0 ? ts : System.currentTimeMillis();
                        long expire = activity.expireTime;
                        request.time = expire != 0 ? expire : System.currentTimeMillis();
                        // The request's content becomes the conversation's last-message preview,
                        // and its time is taken from request.time.
                        String lastMsgText = request.content;
                        UserInfo userInfo = new UserInfo();
                        userInfo.userId = anchor.uid;
                        userInfo.userNickName = anchor.nickname;
                        userInfo.icon = anchor.face;
                        userInfo.level = anchor.anchorLevel;
                        userInfo.lastMsg = lastMsgText;
                        userInfo.followStatus = 50001;
                        userInfo.lastMsgTime = request.time;

                        PureMsg pureMsg = new PureMsg(request, userInfo, resultCode, request.timestamp);
                        LetterCallback callback =
                                (LetterCallback) TaskHolder.getInstance().payload;
                        callback.onPureMsgSent(pureMsg);
                    }
                    activity.setResult(-1);
                    activity.finish();
                    return;
                }
                activity.sayHiView.setClickable(true);
                String errorMsg = ResourceProvider.getInstance().getString(R.string.trivia_invite_get_error);
                ToastUtils.showText(activity, errorMsg, 0);
            }
        });
    }
}

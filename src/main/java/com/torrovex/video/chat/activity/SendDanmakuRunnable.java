/*
 * Sends one danmaku text for the current account through ChatFraBase's DanmakuManager and applies
 * the outcome to the fragment. The word check runs first, and its result travels with the send. On
 * cancel, currentMode resets and a no-money toast appears. On success, the message goes out on
 * EventBus and the input clears. On sent, a bad-comment toast and a local copy appear. On error,
 * the mode resets and a failure toast appears. A chat-sent report is made on every run.
 */
package com.torrovex.video.chat.activity;

import letter.ChatReporter;
import android.widget.EditText;

import app.context.AppState;
import app.bag.ProductEffectManager;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.account.BasicUserInfo;
import com.torrovex.video.chat.DanmakuManager;
import com.torrovex.video.chat.msgcontent.ChatMsgContent;
import com.torrovex.video.chat.msgcontent.DanmakuMsgContent;
import com.torrovex.video.chat.wordcheck.WordChecker;
import com.live.immsgmodel.BaseContent;
import de.greenrobot.event.EventBus;
import app.letter.chat.StatsReporter;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import app.chat.media.ToastUtil;

public class SendDanmakuRunnable implements Runnable {

    public final ChatFraBase uplive;
    public final String message;

    public SendDanmakuRunnable(ChatFraBase uplive, String msg) {
        this.uplive = uplive;
        this.message = msg;
    }

    @Override
    public void run() {
        WordChecker checker = WordChecker.getInstance();
        // A flagged check does not stop the send; the text still goes to the manager with this
        // result as sendFail.
        boolean sendFail = checker.checkWords(message, this.uplive.roomId);

        // Without a DanmakuManager nothing is sent, but the report at the end still runs.
        if (this.uplive.getDanmakuManager() != null) {
            BasicUserInfo userInfo = AccountManager2.INSTANCE.getCurrentAccount();

            // The current account is read directly, so one must be present. The send uses the
            // fragment's currentMode and ProductEffectManager's style.
            this.uplive.getDanmakuManager().sendDanmaku(userInfo.uid, userInfo.nickname, userInfo.face,
                    message, this.uplive.anchorId, this.uplive.roomId, this.uplive.currentMode, sendFail,
                    ProductEffectManager.getInstance().style, new
                                    DanmakuManager.DanmakuSendCallback() {

                        @Override
                        public void onCancel() {
                            // Each callback posts its view and field changes to mBaseHandler, so
                            // they run on that handler's looper whatever thread the manager calls
                            // back on.
                            uplive.mBaseHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (uplive.isActivityAlive()) {
                                        // After a cancel, currentMode returns to 0 and code 101
                                        // goes to onCodeMessage, but only while the fragment is
                                        // alive.
                                        uplive.currentMode = 0;
                                        ToastUtil.showToast(uplive.act, ResourceProvider.getInstance()
                                                .getString(R.string.danmaku_no_money), 1000);
                                        uplive.onCodeMessage(101, null);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onSuccess(DanmakuMsgContent danmakuMsgContent, final int remainGold, int level) {
                            danmakuMsgContent.setIsMine(true);
                            // The message is marked as the user's own and posted on EventBus
                            // straight from the callback; only the UI work below goes through the
                            // handler.
                            EventBus.getDefault().post(danmakuMsgContent);
                            uplive.mBaseHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The mode resets only when no gold remains. For example,
                                    // remainGold 0 resets it, while 5 keeps the current mode for
                                    // the next send.
                                    if (remainGold <= 0) {
                                        uplive.currentMode = 0;
                                    }

                                    EditText editText = uplive.msgInputFragment.editText;
                                    if (editText != null) {
                                        editText.setText("");
                                    }
                                }
                            });
                            // consumeSpeakQuota runs immediately in the callback, not inside the
                            // posted block.
                            uplive.consumeSpeakQuota();
                        }

                        @Override
                        public void onSent() {
                            uplive.mBaseHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showResource(AppState.application, R.string.bad_comment_liveroom, 0);
                                    //本地生成一条消息显示,不flush到服务器
                                    BaseContent content = new ChatMsgContent(AccountManager2.INSTANCE.getCurrentAccount().nickname,
                                            AccountManager2.INSTANCE.getCurrentAccount().face,
                                            message, AccountManager2.INSTANCE.getUserId());
                                    content.setIsMine(true);
                                    uplive.onMessageReceived(content);
                                    EditText editText = uplive.msgInputFragment.editText;
                                    if (editText != null) {
                                        editText.setText("");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError() {
                            uplive.mBaseHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // On error the mode is reset and the input is cleared even
                                    // though nothing was delivered.
                                    uplive.currentMode = 0;
                                    EditText editText = uplive.msgInputFragment.editText;
                                    if (editText != null) {
                                        editText.setText("");
                                    }

                                    ToastUtil.showToast(uplive.act, ResourceProvider.getInstance()
                                            .getString(R.string.danmaku_send_failure), 1000);
                                }
                            });
                        }
                    });
        }
        // Runs on every call, whether or not a manager was available.
        ChatReporter.reportChatSent(uplive.anchorId, uplive.getStatusCode());
    }
}

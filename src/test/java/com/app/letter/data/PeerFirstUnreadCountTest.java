package com.app.letter.data;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.app.StartApplication;
import com.app.letter.message.rong.LetterTxtMsgContent;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.presenter.ILoginRunner;
import com.live.imutil.ImChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.bootstrap.SecondaryInitTask;
import app.conversation.ConversationManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * A letter from a user this user does not follow (50003), who wrote first: its chat is stored with
 * the peer-wrote-first bit in its follow column, and the unread count of the unfollowed chats and
 * the count of unfollowed conversations still find it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class PeerFirstUnreadCountTest {

    @Test
    public void unreadLetterOfAPeerWhoWroteFirstIsCounted() throws Exception {
        AccountInfo me = new AccountInfo();
        me.uid = "10001";
        // The inbox takes letters from level 3 up (the config's default).
        me.level = 3;
        me.loginType = new ILoginRunner.LOGIN_TYPE(1);
        AccountManager2.INSTANCE.updateAccount(me);
        new SecondaryInitTask(1, 2).loadIfNeeded("", 3);
        // The peer's letter, as the IM client receives it (the app's own test page builds it so).
        LetterTxtMsgContent content = new LetterTxtMsgContent("20007", "10001", "1700000000000", 1, "hello",
                "", "Tess", 3, "-1", "", 0, 50003, "", 1, 1);
        content.letterMsg.ridSendToSid = 1;
        Message message = Message.obtain("20007", Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId("20007");
        ImChatManager.getInstance().onReceived(message, 0);
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }

        // The unread count of the unfollowed chats (request type 1, follow 50003).
        final int[] count = {-1};
        Intent intent = new Intent();
        intent.putExtra("request_param", 1);
        intent.putExtra("request_follow", 50003);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                count[0] = resultData.getInt("result_data");
            }
        });
        DataController.getInstance().connection.x(intent);

        assertEquals(1, count[0]);
        assertEquals(1, ConversationManager.getInstance().getUnFollowUserCount());
    }
}

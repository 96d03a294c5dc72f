/*
 * Completes a follow request from the letter chat screen. Both callbacks post their work to the
 * activity's main handler, so view updates run on that handler's thread. onFallback remaps the
 * chat user's follow status, refreshes the follow button to match, and posts a TextWithFlag event
 * carrying the user id and follow flag. onLoaded only re-enables the button and dismisses the
 * loading dialog.
 */
package app.letter.listeners;

import app.dialog.bind.ResultCallback;
import com.app.letter.data.UserInfo;
import com.app.letter.view.chat.LetterChatAct;
import com.app.user.account.AccountInfo;
import com.app.user.view.ChatFollowButton;
import de.greenrobot.event.EventBus;

public class ChatFollowRequestCallback implements ResultCallback {
    public final LetterChatAct activity;
    public final ChatFollowButton button;

    public ChatFollowRequestCallback(LetterChatAct letterChatAct, ChatFollowButton chatFollowButton) {
        this.activity = letterChatAct;
        this.button = chatFollowButton;
    }

    @Override
    public void onFallback(Object obj, final boolean flw) {
        this.activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UserInfo userInfo = ChatFollowRequestCallback.this.activity.chatUser;
                // The stored status is replaced by its mapped code before it is read, so the
                // button state below comes from the mapped value.
                userInfo.followStatus = AccountInfo.mapStatusCode(userInfo.followStatus);
                ChatFollowRequestCallback.this.activity.dismissLoadingDialog();
                // isGameCoverTypeOne returning true means FOLLOWING; false means NOT_FOLLOW.
                ChatFollowButton.FollowStatus status = AccountInfo.isGameCoverTypeOne(ChatFollowRequestCallback.this.activity.chatUser.followStatus) ? ChatFollowButton.FollowStatus.FOLLOWING : ChatFollowButton.FollowStatus.NOT_FOLLOW;
                if (ChatFollowRequestCallback.this.button != null) {
                    ChatFollowRequestCallback.this.button.setEnabled(true);
                    // The status is stored both in the tag and through setFollowStatus, so code
                    // that reads the tag sees the same value the button shows.
                    ChatFollowRequestCallback.this.button.setTag(status);
                    ChatFollowRequestCallback.this.button.setPageType(ChatFollowButton.PageType.LETTER_CHAT);
                    ChatFollowRequestCallback.this.button.setFollowStatus(status);
                    UserInfo chatUser = ChatFollowRequestCallback.this.activity.chatUser;
                    if (chatUser == null) {
                        return;
                    }
                    // The event is posted only when a button exists and chatUser is non-null; flw
                    // passes through unchanged.
                    EventBus.getDefault().post(new TextWithFlag(chatUser.userId, flw));
                }
            }
        });
    }

    @Override
    public void onLoaded(Object obj, boolean flw) {
        // With no button, onLoaded posts nothing, so the loading dialog stays as it is.
        if (this.button != null) {
            this.activity.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ChatFollowRequestCallback.this.button != null) {
                        ChatFollowRequestCallback.this.button.setEnabled(true);
                    }
                    ChatFollowRequestCallback.this.activity.dismissLoadingDialog();
                }
            });
        }
    }
}

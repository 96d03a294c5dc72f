/*
 * One listener type implementing many callback interfaces for the chat screen. Each method turns a
 * block-dialog request, emoji-popup or keyboard-size event, text submission, group voice-call
 * update or async result into a change on the LetterChatAct it was built with. Most methods act
 * directly on that activity, while onResult(int, Object) queues message 105 on the activity's
 * uiHandler so the handler processes it. No state is kept beyond the activity reference.
 */
package app.letter.listeners;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.context.AppState;
import app.groupaudio.GroupAudioUser;
import app.letter.chat.DialogResultCallback;
import app.api.ResultCallback;
import app.view.repeat.KeyValueListener;
import app.view.repeat.LetterCallbackE;
import app.view.repeat.LetterCallbackF;
import app.view.repeat.PixelSizeListener;
import app.view.repeat.VoidCallback;
import vcall.audio.VcallListener;

import com.app.chatview.R;
import com.app.letter.data.UserInfo;
import com.app.letter.util.BlockadeDialog;
import com.app.letter.view.chat.LetterChatAct;
import com.app.util.AppActionDispatcher;

import java.util.ArrayList;
import java.util.Objects;

public class ChatActUpdater implements
StateListener,
VoidCallback,
PixelSizeListener,
LetterCallbackE,
LetterCallbackF,
KeyValueListener,
VcallListener,
ResultCallback,
DialogResultCallback
{
    /**
     * The chat screen that every callback reads and changes; fixed at construction.
     */
    public final LetterChatAct activity;

    public ChatActUpdater(LetterChatAct activity) {
        this.activity = activity;
    }

    /**
     * Shows the blockade dialog for the current chat partner and reports the block event, unless
     * the activity is finishing or destroyed. A fresh ChatActUpdater on the same activity is the
     * dialog's listener, so its onResult() gets the outcome. The sessionListener check sits
     * outside the try: a null listener throws NullPointerException, and one that is not an
     * AppActionDispatcher throws ClassCastException. Failures building or showing the dialog are
     * only printed.
     */
    @Override
    public void onStateChanged(boolean forceRetry) {
        LetterChatAct act = activity;
        if (!act.isFinishing() && !act.isDestroyed()) {
            AppState.SessionListener sessionListener = AppState.sessionListener;
            String userId = act.chatUser.userId;
            ChatActUpdater listener = new ChatActUpdater(act);
            Objects.requireNonNull((AppActionDispatcher) sessionListener);
            try {
                new BlockadeDialog(act, 0, userId, 3, listener).show();
                BlockadeDialog.reportBlockEvent(3, 0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The blockade dialog blocked the chat partner (its success toast is already shown); the chat
     * screen keeps no block state of its own to update.
     */
    @Override
    public void onResult() {
    }

    /**
     * Resets the emoji icon; onPopupDismissed does the same, while onPopupShown and onSizeChanged
     * show the keyboard icon while the popup is up.
     */
    @Override
    public void onTrigger() {
        activity.keyboardView.getEmjView().setImageResource(R.drawable.chat_letter_emoji);
    }

    @Override
    public void onPopupDismissed() {
        activity.keyboardView.getEmjView().setImageResource(R.drawable.chat_letter_emoji);
    }

    /**
     * Hands the result to uiHandler as message 105, with the status in arg1 and the payload in
     * obj, so it is processed on the handler's looper.
     */
    @Override
    public void onResult(int a, Object result) {
        Message message = activity.uiHandler.obtainMessage(105);
        message.obj = result;
        message.arg1 = a;
        activity.uiHandler.sendMessage(message);
    }

    /**
     * Null or empty text is ignored; anything else is sent through the activity as a chat message.
     */
    @Override
    public void setValue(String newValue, Object extra) {
        if (!TextUtils.isEmpty(newValue)) {
            LetterChatAct act = activity;
            UserInfo info = act.chatUser;
            // The second argument is 1048637 when the chat partner's userType is 4 and 61
            // otherwise, including when chatUser is null.
            act.sendChatMessage(newValue, (info != null && 4 == info.userType) ? 1048637 : 61);
        }
    }

    @Override
    public void onPopupShown() {
        activity.keyboardView.getEmjView().setImageResource(R.drawable.chat_letter_keybord);
    }

    /**
     * Closes the input panels as a side effect before answering whether an audio message is being
     * sent.
     */
    @Override
    public boolean isBusy() {
        activity.hideInputPanels();
        return activity.audioSendingFlag;
    }

    @Override
    public void onBeamStarted() {
    }

    /**
     * The kingdom task red mark is refreshed only when the family guide is present.
     */
    @Override
    public void onBeamStopped() {
        if (activity.hasFamilyGuide) {
            activity.refreshKingdomTaskRed();
        }
    }

    /**
     * Counts users whose isVcallIng is set and fills up to three avatar slots with their
     * nicknames, which are passed as the image source. Null entries are skipped. A slot only keeps
     * a non-empty nickname, so an in-call user with an empty name leaves that slot for the next
     * user. Example: A in call, B not, null, then C, D and E in call gives count 4, slots A, C and
     * D, and all three avatars shown.
     */
    @Override
    public void onUserListUpdated(ArrayList list) {
        String first;
        String second;
        String third;
        int i;
        // A null or empty list hides the mask layout; a null list then stops here.
        if (list == null || list.size() == 0) {
            LetterChatAct.hideMaskLayout(activity);
        }
        if (list == null) {
            return;
        }
        first = null;
        second = null;
        third = null;
        int count = 0;
        i = 0;
        while (i < list.size()) {
            if (list.get(i) != null) {
                GroupAudioUser user = (GroupAudioUser)list.get(i);
                if (user.isVcallIng) {
                    ++count;
                    if (TextUtils.isEmpty(first)) {
                        first = user.nickname;
                    } else if (TextUtils.isEmpty(second)) {
                        second = user.nickname;
                    } else if (TextUtils.isEmpty(third)) {
                        third = user.nickname;
                    }
                }
            }
            ++i;
        }
        if (list.size() == 0) {
            LetterChatAct.hideMaskLayout(activity);
        }
        // With nobody in the call, the mask layout is hidden instead.
        if (count > 0) {
            final LetterChatAct act = this.activity;
            String finalFirst = first;
            String finalSecond = second;
            String finalThird = third;
            // The legion list is marked shown even when groupViewOpen keeps the layout gone;
            // nothing changes if the layout is absent.
            if (act.legionFaceLayout != null) {
                act.legionListShown = true;
                act.legionFaceLayout.setVisibility(act.groupViewOpen ? View.VISIBLE : View.GONE);
                // count decides how many avatar views are visible; past three, only the first
                // three nicknames appear.
                if (count == 1) {
                    act.vcallUserOne.setVisibility(View.VISIBLE);
                    act.vcallUserTwo.setVisibility(View.GONE);
                    act.vcallUserThree.setVisibility(View.GONE);
                    act.vcallUserOne.loadImageWithCallback(finalFirst, R.drawable.default_icon,  null);
                } else if (count == 2) {
                    act.vcallUserOne.setVisibility(View.VISIBLE);
                    act.vcallUserTwo.setVisibility(View.VISIBLE);
                    act.vcallUserThree.setVisibility(View.GONE);
                    act.vcallUserTwo.loadImageWithCallback(finalSecond, R.drawable.default_icon,  null);
                    act.vcallUserOne.loadImageWithCallback(finalFirst, R.drawable.default_icon,
                            null);
                } else if (count >= 3) {
                    act.vcallUserOne.setVisibility(View.VISIBLE);
                    act.vcallUserTwo.setVisibility(View.VISIBLE);
                    act.vcallUserThree.setVisibility(View.VISIBLE);
                    act.vcallUserTwo.loadImageWithCallback(finalSecond, R.drawable.default_icon,  null);
                    act.vcallUserOne.loadImageWithCallback(finalFirst, R.drawable.default_icon,
                            null);
                    act.vcallUserThree.loadImageWithCallback(finalThird, R.drawable.default_icon,  null);
                } else {
                    if (act.legionFaceLayout != null) {
                        act.legionFaceLayout.setVisibility(View.GONE);
                    }
                    act.legionListShown = false;
                }
            }
        } else {
            LetterChatAct.hideMaskLayout(activity);
        }
    }

    @Override
    public void onUserTalkingStateChanged() {
    }

    /**
     * A failed room-info request hides the group operate icon, if that view exists.
     */
    @Override
    public void onRoomInfoFailed() {
        if (activity.groupOperateIcon != null) {
            activity.groupOperateIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Width is unused; the emoji button icon is resynced to whether the emoji popup is showing.
     */
    @Override
    public void onSizeChanged(int width) {
        if (activity.emojiPopup.isShowing()) {
            activity.keyboardView.getEmjView().setImageResource(R.drawable.chat_letter_keybord);
        } else {
            activity.keyboardView.getEmjView().setImageResource(R.drawable.chat_letter_emoji);
        }
    }
}

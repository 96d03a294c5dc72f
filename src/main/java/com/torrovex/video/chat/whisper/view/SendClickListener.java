/*
 * Checks the typed text and, when every check passes, sends it as a text message and clears the
 * input. The checks run in a fixed order, and a failing check shows a toast and stops. The order
 * is: blank text, a sensitive word, a rate block for a peer other than the user, the presenter's
 * canSendChat flag, then a conversation whose state is 1.
 */
package com.torrovex.video.chat.whisper.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.chat.media.ToastUtil;
import app.conversation2.ConversationState;
import app.context.AppState;
import app.jsbridge.DailyEventTracker;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

import com.app.letter.view.chat.LetterChatKeyboardView;
import com.app.live.uicommon.R;
import com.torrovex.video.chat.wordcheck.WordChecker;

class SendClickListener implements View.OnClickListener {
    public final WhisperInputMethod owner;

    public SendClickListener(WhisperInputMethod owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String content = this.owner.editInput.getText().toString();
        // Trimming first means text made only of spaces counts as empty and is not sent.
        if (TextUtils.isEmpty(content.trim())) {
            // 展示提示
            ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.send_content_empty), Toast.LENGTH_SHORT);
            return;
        }

        if (WordChecker.getInstance().check(content, "", true)) {
            ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.sensitive_word_tip), Toast.LENGTH_SHORT);
            return;
        }

        if (!this.owner.presenter.isPeerSelf() && LetterChatKeyboardView.isMessageBlocked()) {
            ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.letter_chat_tip_too_frequently), Toast.LENGTH_SHORT);
            return;
        }

        // The daily private-letter event is reported here, after the first three checks and before
        // the last two. It fires even when canSendChat or the conversation state then stops the
        // send.
        DailyEventTracker.getInstance(AppState.application.getApplicationContext()).reportPrivateLetterSent();

        if (this.owner.presenter != null && this.owner.presenter.canSendChat()) {
            ToastUtil.showToast(AppState.application, ResourceProvider.getInstance().getString(R.string.letter_chat_tip_too_many), 1000);
            return;
        }

        ConversationState state = this.owner.presenter.getChatRoom();
        if (state != null) {
            if (state.state == 1) {
                ToastUtils.showText(AppState.application,
                        ResourceProvider.getInstance().getString(R.string.letter_chat_tip_rejected),
                        Toast.LENGTH_SHORT);
                return;
            }
        }

        // Type 1 makes sendWhisperMessage put this string into the message content. The field is
        // cleared afterwards whether or not a message was actually handed to the input listener.
        WhisperInputMethod.sendWhisperMessage(this.owner, 1, this.owner.editInput.getText().toString());
        this.owner.editInput.setText("");
    }
}

/*
 * Touch gate for the chat input field. When the presenter reports either of two blocking
 * conditions, it shows the matching tip, hides the keyboard, makes the field unfocusable, reports
 * a chat action and consumes the touch. Otherwise it restores the gift icon and lets the field
 * handle the touch normally. With a null presenter both checks are skipped and the touch passes
 * through.
 */
package whisper.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.chat.media.ToastUtil;
import app.context.AppState;
import app.whisper.chat.WhisperChatPresenterApi;

import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.whisper.view.WhisperInputMethod;

import app.util4.ConfigHelper;
import app.resources.ResourceProvider;

public class WhisperInputTouchListener implements View.OnTouchListener {

    public final WhisperInputMethod inputMethod;

    public WhisperInputTouchListener(WhisperInputMethod whisperInputMethod) {
        inputMethod = whisperInputMethod;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WhisperChatPresenterApi presenter = inputMethod.presenter;
        String str = "";
        // The notify-enabled condition shows the rejected tip for one second and is checked before
        // the canSendChat condition.
        if (presenter != null && presenter.isNotifyEnabled()) {
            ToastUtil.showToast(AppState.application, ResourceProvider.getInstance().getString(R.string.letter_chat_tip_rejected), 1000);
            inputMethod.setKeyboardVisible(false);
            inputMethod.editInput.setFocusable(false);
            WhisperChatPresenterApi current = inputMethod.presenter;
            if (current != null) {
                // Reported values are 1 when the peer is the user themself and 2 otherwise, then
                // the peer uid or empty, the own user id, and the video id or empty.
                ConfigHelper.reportChatAction(3, 23, current.isPeerSelf() ? 1 : 2,
                        inputMethod.presenter.getPeerAccount() != null ? inputMethod.presenter.getPeerAccount().uid : "",
                        AccountManager2.INSTANCE.getUserId(),
                        inputMethod.presenter.getVideoData() != null ? inputMethod.presenter.getVideoData().vid : str);
            }
            // Returning true consumes the touch, so the unfocusable field cannot reopen the
            // keyboard from this event.
            return true;
        }
        WhisperChatPresenterApi latest = inputMethod.presenter;
        // When canSendChat() returns true, the too-many tip is shown and the touch is handled the
        // same way as above.
        if (latest != null && latest.canSendChat()) {
            ToastUtil.showToast(AppState.application, ResourceProvider.getInstance().getString(R.string.letter_chat_tip_too_many), 1000);
            inputMethod.setKeyboardVisible(false);
            inputMethod.editInput.setFocusable(false);
            WhisperChatPresenterApi current = inputMethod.presenter;
            if (current != null) {
                ConfigHelper.reportChatAction(3, 23, current.isPeerSelf() ? 1 : 2,
                        inputMethod.presenter.getPeerAccount() != null ? inputMethod.presenter.getPeerAccount().uid : "",
                        AccountManager2.INSTANCE.getUserId(),
                        inputMethod.presenter.getVideoData() != null ? inputMethod.presenter.getVideoData().vid : str);
            }
            return true;
        }
        // This runs only when neither condition applies; returning false lets the EditText take
        // focus and the touch.
        WhisperInputMethod.restoreGiftIcon(inputMethod, false);
        return false;
    }
}

/*
 * Single callback object that serves the chat fragment across several interfaces. Dialog results
 * update the adapter's blacklist flag for the current peer. Size, popup and trigger events switch
 * the emoji button icon between the keyboard and emoji drawables. The state change starts either
 * the block dialog or the unblock request, each given a new callback bound to the same fragment.
 * It reads the fragment's adapter, peer info, video info and input method directly, so those must
 * be set before these events arrive.
 */
package whisper.listeners;

import com.app.chatview.R;
import app.letter.chat.ChatActionListener;
import app.letter.chat.DialogResultCallback;
import app.letter.listeners.StateListener;
import com.app.letter.util.BlockadeDialog;
import com.app.live.activity.VideoDataInfo;
import app.view.repeat.LetterCallbackE;
import app.view.repeat.LetterCallbackF;
import app.view.repeat.PixelSizeListener;
import app.view.repeat.VoidCallback;
import com.torrovex.video.chat.whisper.adapter.WhisperChatAdapter;
import com.torrovex.video.chat.whisper.view.WhisperChatFra;

public class WhisperChatCallback
        implements VoidCallback, DialogResultCallback,
        ChatActionListener, PixelSizeListener, LetterCallbackF,
        LetterCallbackE, StateListener {
    public final WhisperChatFra fragment;

    public WhisperChatCallback(WhisperChatFra whisperChatFra) {
        fragment = whisperChatFra;
    }

    @Override
    public void onResult() {
        WhisperChatAdapter adapter = fragment.chatAdapter;
        if (adapter != null) {
            // Writes blacklist flag 1 for the peer; onCancel writes 0. Both do nothing while the
            // fragment has no adapter.
            adapter.updateBlacklist(1, fragment.peerInfo.userId);
        }
    }

    @Override
    public void onSizeChanged(int height) {
        // The icon shows where a tap would lead: the keyboard drawable while the emoji popup is
        // open, and the emoji drawable otherwise.
        if (fragment.emojiPopup.isShowing()) {
            fragment.inputMethod.getEmjView().setImageResource(R.drawable.chat_letter_keybord);
        } else {
            fragment.inputMethod.getEmjView().setImageResource(R.drawable.chat_letter_emoji);
        }
    }

    @Override
    public void onTrigger() {
        fragment.inputMethod.getEmjView().setImageResource(R.drawable.chat_letter_emoji);
    }

    @Override
    public void onStateChanged(boolean checkStatus) {
        WhisperChatFra chatFra = fragment;
        int i = WhisperChatFra.DEFAULT_VALUE;
        // Nothing happens once the activity is gone, so neither the dialog nor the unblock call
        // gets a dead context.
        if (chatFra.isActivityAlive()) {
            if (!checkStatus) {
                // A false status opens the block dialog for the peer and reports the block event,
                // then returns so the unblock path below is skipped.
                BlockadeDialog dialog = new BlockadeDialog(chatFra.getActivity(), 0, chatFra.peerInfo.userId, 4, new WhisperChatCallback(chatFra));
                dialog.show();
                BlockadeDialog.reportBlockEvent(4, 0, 1);
                return;
            }
            // A true status removes the block through the fragment's handler and does not show a
            // dialog.
            BlockadeDialog.removeBlock(chatFra.getActivity(), chatFra.peerInfo.userId, chatFra.mBaseHandler, new WhisperChatCallback(chatFra));
        }
    }

    @Override
    public void onPopupShown() {
        fragment.inputMethod.getEmjView().setImageResource(R.drawable.chat_letter_keybord);
    }

    @Override
    public void onPopupDismissed() {
        fragment.inputMethod.getEmjView().setImageResource(R.drawable.chat_letter_emoji);
    }

    @Override
    public String getLabel() {
        VideoDataInfo info = fragment.videoInfo;
        // Yields the video id, or an empty string when the fragment has no video info.
        return info != null ? info.vid : "";
    }

    @Override
    public void onCancel() {
        WhisperChatAdapter adapter = fragment.chatAdapter;
        if (adapter != null) {
            adapter.updateBlacklist(0, fragment.peerInfo.userId);
        }
    }

    /**
     * These three callbacks are intentionally no-ops.
     */
    @Override
    public void onDismiss() {
    }

    @Override
    public void onPrimaryAction() {
    }

    @Override
    public void onSecondaryAction() {
    }
}

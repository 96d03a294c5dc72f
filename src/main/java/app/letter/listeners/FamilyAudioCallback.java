/*
 * Handles the outcome of joining the family voice room for the chat screen. Both branches post to
 * the activity's uiHandler, so the shared GroupAudioManager call control is touched on that
 * handler's thread.
 */
package app.letter.listeners;

import android.view.View;
import android.widget.Toast;

import com.app.chatview.R;
import com.app.letter.view.chat.LetterChatAct;

import java.util.Objects;

import app.context.AppState;
import audioroom.AudioRoomResult;
import letterchat.GroupAudioManager;
import app.ui.toast.ToastUtils;
import com.app.util.AppActionDispatcher;
import app.groupaudio.GroupAudioVcallControl;
import vcall.audio.AudioVcallControl;
import app.api.ResultCallback;

public class FamilyAudioCallback implements ResultCallback {

    public final LetterChatAct activity;

    public FamilyAudioCallback(LetterChatAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int success, final Object result) {
        // Only status 1 with a non-null result counts as joined; the result must be an
        // AudioRoomResult.Data or the cast throws.
        if (success == 1 && result != null) {
            activity.uiHandler.post(new Runnable() {

                public void run() {
                    // Throws NullPointerException before the join is applied if no session
                    // listener is set.
                    Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
                    AudioVcallControl control = GroupAudioManager.Holder.INSTANCE.vcallControl;
                    if (control != null) {
                        control.onRoomJoined((AudioRoomResult.Data) result);
                    }
                }
            });
        } else {
            // Any other outcome stops the local call, hides the group operate icon and shows a
            // long failure toast.
            activity.uiHandler.post(new Runnable() {

                public void run() {
                    Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
                    GroupAudioVcallControl control = GroupAudioManager.Holder.INSTANCE.vcallControl;
                    if (control != null) {
                        control.stopMyself();
                    }

                    if (activity.groupOperateIcon != null) {
                        activity.groupOperateIcon.setVisibility(View.GONE);
                    }
                    ToastUtils.showResource(AppState.getContext(), R.string.family_audio_failed, Toast.LENGTH_LONG);
                }
            });
        }
    }
}

/*
 * Handles the end of a voice recording on the letter chat screen, working directly on the activity
 * held by the send callback. A failure returns the recording UI to idle, then asks for audio
 * permission or shows a toast. A finished recording is sent when it is long enough, after which
 * the move listener is reset and the chat list redrawn.
 */
package com.app.letter.view.chat;

import android.view.View;

import androidx.core.app.ActivityCompat;

import app.context.AppState;
import app.jsbridge.PermissionUtils;
import com.app.chatview.R;
import com.app.util.AppActionDispatcher;

public class AudioRecordListener implements VoiceRecorder.Listener{

    public AudioRecordListener(final LetterChatAct.ChatAudioSendCallback holder) {
        this.holder = holder;
    }

    public final LetterChatAct.ChatAudioSendCallback holder;


    public void onRecordFailed(final int errorCode) {
        LetterChatAct act = this.holder.activity;
        act.chatAdapter.hasLoadedHistory = false;
        act.chatAdapter.notifyDataSetChanged();
        act.handler.removeMessages(201);
        act.audioSendingFlag = false;
        act.audioRecordLayout.setVisibility(View.GONE);
        act.audioReleaseLayout.setVisibility(View.GONE);
        act.audioLongTimeLayout.setVisibility(View.GONE);
        act.audioLightView.stopLightUpdates();
        act.keyboardView.getLetterChatAudioSendView().setText(R.string.letter_chat_audio_up);
        // Missing audio permission is checked first and requested with code 4. Only when
        // permission is granted does the streaming check choose between the two toasts.
        String[] value =  PermissionUtils.audioPermissions;
        if (PermissionUtils.anyPermissionMissing(value)) {
            ActivityCompat.requestPermissions(act, value, 4);
        } else if (((AppActionDispatcher)AppState.sessionListener).isStreamingActive()) {
            act.showToast(R.string.group_beam_error_when_beam);
        } else {
            act.showToast(R.string.letter_chat_audio_benused);
        }
    }

    public void onRecordFinished(final long timeMillis) {
        LetterChatAct act = this.holder.activity;
        act.audioSendingFlag = false;
        // Past one minute the seconds come from integer division, so 61500 ms sends 61. From 800
        // ms to 60000 ms they are rounded, so 1500 ms sends 2 and 800 ms sends 1.
        if(timeMillis > 60000L) {
            act.sendVoiceMessage(act.audioFile, Math.round(timeMillis / 1000L));
        }else if (timeMillis >= 800L) {
            act.sendVoiceMessage(act.audioFile, Math.round(timeMillis / 1000.0));
        }else {
            act.showToast(R.string.letter_chat_audio_time_short);
        }
        ((LetterChatAct.ChatAudioSendCallback)act.audioMoveListener).reset();
        act.chatAdapter.hasLoadedHistory = false;
        act.chatAdapter.notifyDataSetChanged();
    }

}

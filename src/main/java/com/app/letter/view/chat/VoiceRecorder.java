package com.app.letter.view.chat;

import android.media.MediaRecorder;

/**
 * A voice message being recorded: the recorder whose loudness the light view polls, and the
 * listener told how the recording ended.
 */
public class VoiceRecorder {

    public MediaRecorder recorder;

    public interface Listener {
        /** The recording could not start or broke off; errorCode 4 is a missing audio permission. */
        void onRecordFailed(int errorCode);

        /** The recording ended after timeMillis. */
        void onRecordFinished(long timeMillis);
    }
}

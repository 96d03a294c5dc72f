package com.torrovex.video.chat.view;

import android.media.MediaPlayer;

/**
 * Reports every media player error as handled.
 */
public class MediaErrorSuppressor implements MediaPlayer.OnErrorListener {
    public MediaErrorSuppressor(RecordShareFragment fragment) {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning true marks the error as handled, so the player does not go on to call its
        // completion listener.
        return true;
    }
}

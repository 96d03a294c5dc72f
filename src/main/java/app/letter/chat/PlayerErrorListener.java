package app.letter.chat;

import android.media.MediaPlayer;

/**
 * Passes a playback error of the voice player on to the clip's listener, with the clip's path;
 * the error counts as handled, so no completion follows it.
 */
public class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayer player;

    public PlayerErrorListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AudioPlayer.PlayListener listener = player.playListener;
        if (listener != null) {
            listener.onError(player.currentPath, mp, what, extra);
        }
        return true;
    }
}

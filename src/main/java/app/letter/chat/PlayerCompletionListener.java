package app.letter.chat;

import android.media.MediaPlayer;

/**
 * Tells the clip's listener that the voice clip played to its end, with the clip's path.
 */
public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer player;

    public PlayerCompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AudioPlayer.PlayListener listener = player.playListener;
        if (listener != null) {
            listener.onCompletion(player.currentPath, mp);
        }
    }
}

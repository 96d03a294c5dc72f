package app.letter.chat;

import android.media.MediaPlayer;

/**
 * Starts the voice clip once the player has prepared it (the player prepares asynchronously).
 */
public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayer player;

    public PlayerPreparedListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}

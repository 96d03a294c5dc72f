package app.letter.chat;

import android.media.MediaPlayer;

/**
 * Plays the voice messages of the letter chat, one at a time: the clip that plays, its player
 * and who is told when it ends or fails.
 */
public class AudioPlayer {

    /** Told of the end or failure of a clip, by its path. */
    public interface PlayListener {
        void onError(String path, MediaPlayer player, int what, int extra);

        void onCompletion(String path, MediaPlayer player);
    }

    private static AudioPlayer instance;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public MediaPlayer mediaPlayer;
    public String currentPath;
    public PlayListener playListener;

    /** Stops the clip that plays, if any, and forgets it. */
    public void stopPlayback() {
        MediaPlayer player = mediaPlayer;
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        currentPath = null;
    }
}

package base.app.game.surface;

/**
 * The surface the game sprites run on. Sprites that make sounds pass them on through its music
 * listener.
 */
public class GameSurface {

    /** Plays a sound of the game (a file name of the game's sound download). */
    public interface MusicListener {
        void playMusic(String musicUrl);
    }
}

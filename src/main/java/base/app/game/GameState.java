package base.app.game;

/**
 * One game of the live-room game list as the choose dialog shows it.
 */
public class GameState {
    /** The game's server name (LiveGame.getName()). */
    public String name;
    public String title;
    public String iconUrl;
    /** 0 when the game can be played; otherwise why not (the dialog's tip tells the level needed). */
    public int status;
    /** 1 while the game is running. */
    public int state;
    /** Download progress of the game's files in percent; -1 when no download runs. */
    public int progress = -1;
    public int unlockLevel;
    public int requiredLevel;
    public boolean showRedPoint;
}

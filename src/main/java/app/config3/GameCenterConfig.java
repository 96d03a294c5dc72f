package app.config3;

/**
 * Where the game center was opened from, kept for its reports (102: a deep link).
 */
public class GameCenterConfig {
    public static int source;
}

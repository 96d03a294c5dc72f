package base.app.game.surface;

/**
 * Motion settings of a game sprite on the game surface: when it starts and how long it lives (ms),
 * its speed (units per second), and the positions where it fades in and out.
 */
public class GameConfig {
    public long startTime;
    public long duration;
    public float speed;
    public float fadeInStart;
    public float fadeInEnd;
    public float fadeOutStart;
    public float fadeOutEnd;
}

package app.recharge3;

/**
 * The scene of the last lm_active report.
 */
public class ActiveSceneHolder {
    public static byte activeScene;
}

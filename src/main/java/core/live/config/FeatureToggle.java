package core.live.config;

/**
 * Switches of the room games' extra pages. Where the game rank switch is set (a server config key,
 * a flavor) is shown nowhere in the tree, so it answers off: the eat game's end dialogs and game
 * list hide their rank entry.
 */
public class FeatureToggle {

    public static boolean isGameRankEnabled() {
        return false;
    }
}

package player;

import app.player.manager.PlayerConfigManager;

/**
 * The player's test settings that start-up fills in (CommonInitTask): the player config manager that
 * hears the player tests, and whether the player's debug mode is on (it follows the CMS debug
 * switch).
 */
public class PlayerTestConfig {

    public static PlayerConfigManager testListener;

    public static boolean debugEnabled;
}

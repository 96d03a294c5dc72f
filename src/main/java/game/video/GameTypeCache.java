/*
 * Holds the process-wide list of game types in a singleton that is created eagerly when the Holder
 * class is first loaded.
 */
package game.video;

import java.util.ArrayList;

public class GameTypeCache {
    public ArrayList<GameTypeInfo> gameTypes = new ArrayList<>();

    private GameTypeCache() {
    }

    public static class Holder {
        public static GameTypeCache instance = new GameTypeCache();
    }
}

/*
 * Holds one game type as a numeric code and a display name, with helpers that build per-type cache
 * key strings for the game video lists.
 */
package game.video;

import app.pay.CommonUtils2;

public class GameTypeInfo {
    public int gameType; // gtype
    public String name; // tname

    public GameTypeInfo() {
    }

    public GameTypeInfo(int gameType, String name) {
        this.gameType = gameType;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares only gameType, so two entries with the same code but different names
        // count as equal, for example in List.contains.
        if (o instanceof GameTypeInfo) {
            return this.gameType == ((GameTypeInfo) o).gameType;
        }
        return false;
    }

    public static String cacheKey(int gameType) {
        return CommonUtils2.concatStringInt("game_video", gameType);
    }

    public static String homeCacheKey(int gameType) {
        return CommonUtils2.concatStringInt("game_video_for_home_", gameType);
    }
}

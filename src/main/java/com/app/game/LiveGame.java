package com.app.game;

/**
 * Games a host can run in a live room. The name is the game's name in the server's game list and
 * in the "gametype" parameter; the type is the game's number in that list.
 */
public enum LiveGame {
    GAMEPK("gamepk", 1),
    EAT("eat", 2),
    VOTE("vote", 3),
    ROULETTE("roulette", 4),
    AUDIO_GAME("audio_game", 5);

    private final String name;
    private final int type;

    LiveGame(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * The game with this server name, ignoring case; null for a name no game has.
     */
    public static LiveGame getGameForName(String name) {
        if (name == null) {
            return null;
        }
        for (LiveGame game : values()) {
            if (game.name.equalsIgnoreCase(name)) {
                return game;
            }
        }
        return null;
    }
}

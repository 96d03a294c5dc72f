/*
 * Holds the data for one playground game as filled by GameListRequest, including player avatars,
 * small preview entries and parsed cover colours; each list field stays null when the response has
 * none for that game.
 */
package com.app.game.playground;

import app.game.playground.GameInfoHolder;

import java.util.ArrayList;

public class GameInfo {
    public String gameName;
    public String img;
    public String link;
    public int gameId;
    public int gameType;
    public int playerNum;
    public ArrayList<PlayerInfo> players;
    public ArrayList<GameInfoHolder> smallImages;
    public ArrayList<Integer> coverColors;

    public static class PlayerInfo {
        public String avatarUrl;

        public PlayerInfo(String face, String uid) {
            avatarUrl = face;
        }
    }
}

package com.app.game.drawinggame.data;

import java.util.ArrayList;

/**
 * Answer to the start-game request: the languages the broadcaster may choose from, with the round's
 * game id, server time stamp and choosing countdown.
 */
public class LanguageListResponse {
    public String gameId;
    public long timeStamp;
    public long countDownTime;
    public ArrayList<LanguageItem> languageList = new ArrayList<>();

    /**
     * One language candidate; selected marks the one picked in the choose list.
     */
    public static class LanguageItem {
        public String id;
        public String name;
        public boolean selected;
    }
}

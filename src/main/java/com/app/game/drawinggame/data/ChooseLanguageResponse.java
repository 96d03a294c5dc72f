package com.app.game.drawinggame.data;

import java.util.ArrayList;

/**
 * Answer to the choose-language request: the words the examiner may draw, in the chosen language.
 */
public class ChooseLanguageResponse {
    public String gameId;
    public long timeStamp;
    public long countDownTime;
    public String languageName;
    public ArrayList<WordTypeInfo> wordList = new ArrayList<>();

    /**
     * One word choice; selected marks the one picked in the choose list.
     */
    public static class WordTypeInfo {
        public String wordId;
        public String word;
        public String wordType;
        public boolean selected;
    }
}

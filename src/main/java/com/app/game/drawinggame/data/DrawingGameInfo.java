package com.app.game.drawinggame.data;

import com.app.game.drawinggame.DrawingGamePlayer;

import java.util.ArrayList;

/**
 * State of the drawing game in a room, as the controller keeps it from server answers and room
 * messages: the round (game id, step, server time stamp, countdown), the examiner (askedUid,
 * nickName, face), the language and word choices, the players and their ranking, the last answer.
 */
public class DrawingGameInfo {
    public String gameId;
    public int step;
    public long timeStamp;
    public long countDownTime;

    public String askedUid;
    public String nickName;
    public String face;

    /** 1 draws on the canvas, any other value syncs the doodle another way. */
    public int syncType;
    public int operationType;
    public boolean autoPrepare;

    public ArrayList<LanguageListResponse.LanguageItem> languageList = new ArrayList<>();
    public LanguageListResponse.LanguageItem languageInfo = new LanguageListResponse.LanguageItem();
    public ArrayList<ChooseLanguageResponse.WordTypeInfo> wordList = new ArrayList<>();
    public ChooseLanguageResponse.WordTypeInfo wordInfo = new ChooseLanguageResponse.WordTypeInfo();

    public ArrayList<DrawingGamePlayer> players = new ArrayList<>();
    public ArrayList<DrawingGamePlayer> rankPlayers = new ArrayList<>();

    /** Doodle data that arrived before the drawing mode was ready, applied once it is. */
    public ArrayList<String> pendingDoodleList = new ArrayList<>();

    public String answeredUid;
    public int answeredScore;
    public String correctAnswer;
}

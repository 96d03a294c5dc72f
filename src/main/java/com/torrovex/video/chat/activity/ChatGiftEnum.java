package com.torrovex.video.chat.activity;

/**
 * Kinds shared by the chat layer and its gift panel.
 */
public class ChatGiftEnum {

    /** State of the room's gift game, which decides the gift panel's rank tip. */
    public enum GameState {
        WAITING,
        PLAYING,
        DYING,
        DISABLED
    }
}

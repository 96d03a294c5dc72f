/*
 * Kinds of live room page, with short, replay, audio and gold-game variants.
 */
package com.torrovex.video.chat.presenter.common;

public enum LiveType {
    SHORT, REPLAY,
    WATCH_LIVE, UP_LIVE,
    AUDIO_WATCH_LIVE, AUDIO_UP_LIVE,
    GOLD_GAME_LIVE_WATCH, GOLD_GAME_LIVE_UPLIVE
}

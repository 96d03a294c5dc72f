package com.app.game.drawinggame;

import java.util.ArrayList;

import com.torrovex.video.chat.gift.SendGiftTargetInfo;

import core.live.chat.gift.panel.data.GiftInfo;

/**
 * What the drawing game asks of the live room that hosts it: the panel opening and closing, seat
 * and player taps, the game's buttons.
 */
public interface DrawingGameCallback {

    void onGameOpened();

    void onGameClosed();

    /** Whether the viewer may act in the game now (tap seats, buttons, gifts). */
    boolean isInteractionEnabled();

    /** Whether the viewer already sits in the game. */
    boolean isJoined();

    /** A seat or player was tapped: an empty uid asks to join at that seat, a uid opens that player. */
    void onPlayerClick(String uid, int position);

    void onCoverClick();

    void onLanguageChoosingStarted();

    void onQuitGame();

    void onShareClick();

    void onAnswerClick();

    /** The viewer became this round's drawer (the doodle pad takes their strokes). */
    void onSelfDrawingStarted();

    /** The viewer's drawing turn ended. */
    void onSelfDrawingStopped();

    /** The round's ranking arrived and is shown. */
    void onShowRank();

    /** The room's gift config; the controller caches it once for the game's gift bar. */
    ArrayList<GiftInfo> getGiftList();

    /** Sends the gift to the round's asked player (the drawer in step 5). */
    void sendGift(GiftInfo info, SendGiftTargetInfo targetInfo);
}

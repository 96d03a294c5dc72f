package com.app.game.drawinggame;

import android.text.TextUtils;

/**
 * One seat of the drawing game: the player in it (an empty uid is a free seat), the score and
 * rank, and the state the seat list shows (speaking flash, mute, gifts).
 */
public class DrawingGamePlayer {
    public String uid;
    public String nickname;
    public String faceUrl;
    public String attribute;
    public String detail;
    public String extra;
    public String tag;

    /** Seat number in the players layout; position is the row of the player in the list. */
    public int seatIndex;
    public int position;

    public int score;
    public int rank;
    public int status;

    public String giftIconUrl;
    public int giftCount;

    public boolean muted;
    /** True while the player speaks: the seat flashes unless the player is muted. */
    public boolean flashing;

    /**
     * True when the other player's seat shows the same: every field besides uid and score (the
     * seat list compares those two first).
     */
    public boolean isSameInfo(DrawingGamePlayer other) {
        return other != null
                && TextUtils.equals(nickname, other.nickname)
                && TextUtils.equals(faceUrl, other.faceUrl)
                && TextUtils.equals(attribute, other.attribute)
                && TextUtils.equals(detail, other.detail)
                && TextUtils.equals(extra, other.extra)
                && TextUtils.equals(tag, other.tag)
                && seatIndex == other.seatIndex
                && position == other.position
                && rank == other.rank
                && status == other.status
                && TextUtils.equals(giftIconUrl, other.giftIconUrl)
                && giftCount == other.giftCount
                && muted == other.muted
                && flashing == other.flashing;
    }
}

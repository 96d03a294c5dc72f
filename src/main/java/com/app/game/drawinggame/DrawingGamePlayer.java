package com.app.game.drawinggame;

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
}

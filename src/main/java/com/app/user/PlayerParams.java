package com.app.user;

/**
 * The player parameters held for the screens that open the player. FindNewFriendsActivity reads
 * the instance when it is built, so the holder exists before the page starts.
 */
public class PlayerParams {
    public static final PlayerParams instance = new PlayerParams();
}

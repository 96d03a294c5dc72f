package com.app.shortvideo.gift;

/**
 * One row of a short video's gift rank, and the sender shown with a gift animation: the user,
 * the user's avatar and the score (gift value) as the server sends it.
 */
public class RankUser {
    public String userId = "";
    public String avatarUrl = "";
    public String score = "";
}

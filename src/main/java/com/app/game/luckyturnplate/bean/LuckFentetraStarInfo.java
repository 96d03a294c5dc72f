package com.app.game.luckyturnplate.bean;

/**
 * The lucky-star state of the fentetra wheel ("luckyStar" in the info response): how many stars
 * the user holds, when they expire (seconds since the epoch) and the full validity period in
 * seconds.
 */
public class LuckFentetraStarInfo {
    public int number;
    public long expire;
    public long expireDefine;
}

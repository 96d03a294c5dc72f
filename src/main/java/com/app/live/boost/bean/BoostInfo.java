package com.app.live.boost.bean;

/**
 * One beam boost entry as the boost entrance shows it: the picture of the room that is boosted.
 */
public class BoostInfo {
    public String imageUrl;
}

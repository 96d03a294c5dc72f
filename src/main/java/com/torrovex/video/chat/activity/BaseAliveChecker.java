/*
 * Lets the guide manager ask whether the host screen is still usable, by delegating isAlive to the
 * base fragment's activity-alive check.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.guide.GuideManager;

public class BaseAliveChecker implements GuideManager.GuideHost {

    public final ChatFraBase base;

    public BaseAliveChecker(ChatFraBase base) {
        this.base = base;
    }

    @Override
    public boolean isAlive() {
        return base.isActivityAlive();
    }
}

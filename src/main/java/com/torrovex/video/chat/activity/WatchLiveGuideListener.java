/*
 * Serves a ChatFraWatchLive as the GuideHost for NewUserGuideScheduler, adding no methods of its
 * own.
 */
package com.torrovex.video.chat.activity;

import com.app.user.guide.NewUserGuideScheduler;

public class WatchLiveGuideListener implements NewUserGuideScheduler.GuideHost {

    public final ChatFraWatchLive live;

    public WatchLiveGuideListener(ChatFraWatchLive activity) {
        this.live = activity;
    }
}

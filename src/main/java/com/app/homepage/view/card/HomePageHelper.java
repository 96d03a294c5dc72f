package com.app.homepage.view.card;

import com.app.live.activity.VideoDataInfo;

/**
 * Helpers of the home page cards.
 */
public final class HomePageHelper {

    private HomePageHelper() {
    }

    /**
     * Logs that a card's video was opened at the list position. No report event is named for it,
     * so nothing is sent.
     */
    public static void jumpLoggerForVideo(VideoDataInfo info, int position) {
    }
}

package com.app.live.activity;

/**
 * The player page's listener on the home list that the next-video finder walks: it gives the
 * finder the page, and through it the player screen whose list is trimmed.
 */
public class LiveVideoPlayerFragment$HomeListListener {

    public final LiveVideoPlayerFragment this$0;

    public LiveVideoPlayerFragment$HomeListListener(LiveVideoPlayerFragment fragment) {
        this.this$0 = fragment;
    }
}

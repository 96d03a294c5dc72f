package com.app.live.activity;

import navigation.TopNavigationClickListener;

/**
 * Click listener that the home top bar is given. The bar casts it back to this class to reach the
 * home screen through activity.
 */
public class VideoListActivity$NavigationListener implements TopNavigationClickListener {
    public final VideoListActivity activity;

    public VideoListActivity$NavigationListener(VideoListActivity activity) {
        this.activity = activity;
    }
}

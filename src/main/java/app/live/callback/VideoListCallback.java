/*
 * Binds a VideoListActivity to the bottom navigation click listener interface, keeping the
 * activity in a final field.
 */
package app.live.callback;

import com.app.live.activity.VideoListActivity;

import navigation.BottomNavigationClickListener;

/**
 * VideoListActivity 底部导航和主页回调。
 */
public class VideoListCallback implements BottomNavigationClickListener {
    public final VideoListActivity activity;

    public VideoListCallback(VideoListActivity activity) {
        this.activity = activity;
    }
}

/*
 * Holds the video pager activity as the adapter's callback object; no callback methods are
 * overridden here.
 */
package app.follow.listener;

import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.adapter.VideoViewpager2Adapter;

public class VideoAdapterListener implements VideoViewpager2Adapter.VideoAdapterCallback {
    public final Viewpager2VideoActivity activity;

    public VideoAdapterListener(Viewpager2VideoActivity view) {
        activity = view;
    }
}

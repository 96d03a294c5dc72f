/*
 * Appends each received video to the fragment's list unless an equal entry is already there, so a
 * repeated video is added only once.
 */
package app.user.callbacks;

import com.app.live.activity.VideoDataInfo;
import com.app.user.VideoListFragment;

public class VideoListAddListener implements VideoInfoCallback {

    public final VideoListFragment fragment;

    public VideoListAddListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoInfo(VideoDataInfo videoDataInfo) {
        if (!fragment.videoList.contains(videoDataInfo)) {
            fragment.videoList.add(videoDataInfo);
        }
    }
}

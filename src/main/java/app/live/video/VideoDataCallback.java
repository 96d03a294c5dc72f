/*
 * Callback receiving a VideoDataInfo with the position it belongs to.
 */
package app.live.video;

import com.app.live.activity.VideoDataInfo;

public interface VideoDataCallback {
    void onVideoData(VideoDataInfo info, int position);
}

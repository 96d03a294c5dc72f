/*
 * Holds a mutable reference to one VideoDataInfo, set at construction.
 */
package app.live.data;

import com.app.live.activity.VideoDataInfo;

public class VideoDataWrapper {
    public VideoDataInfo videoInfo;
    public VideoDataWrapper(VideoDataInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}

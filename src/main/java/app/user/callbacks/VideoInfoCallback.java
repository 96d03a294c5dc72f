/*
 * Receives the VideoDataInfo for one video through its single method.
 */
package app.user.callbacks;

import com.app.live.activity.VideoDataInfo;

/**
 * 视频信息回调
 */
public interface VideoInfoCallback {

    void onVideoInfo(VideoDataInfo videoInfo);
}

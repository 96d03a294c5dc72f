package base.app.live.share.event;

import com.app.live.activity.VideoDataInfo;

/**
 * EventBus event asking to share a video: the video (a short video's converted VideoDataInfo) and
 * the share source type (3: a feed card).
 */
public class ShareVideoEvent {
    public VideoDataInfo videoInfo;
    public int type;
}

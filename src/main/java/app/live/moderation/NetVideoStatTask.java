/*
 * Holds the details of one video session's end and, when run, reports them as a video-leave
 * statistic through NetVideoStatUtils. The values passed in are fixed at construction, while the
 * three source fields are read from statSource only when run executes.
 */
package app.live.moderation;

import com.app.live.activity.NetVideoStatUtils;

/**
 * 网络视频统计上报任务。
 */
public class NetVideoStatTask implements Runnable {
    public final VideoStatReporter statSource;
    public final String roomId;
    public final String sessionId;
    public final int netType;
    public final int quality;
    public final long timestamp;
    public final boolean hasAudio;
    public final boolean hasVideo;
    public final boolean isHost;
    public final String reportTag;
    public final String extraInfo;

    public NetVideoStatTask(VideoStatReporter statSource, String roomId, String sessionId, int netType,
                            int quality, long timestamp, boolean hasAudio, boolean hasVideo, boolean isHost,
                            String reportTag, String extraInfo) {
        this.statSource = statSource;
        this.roomId = roomId;
        this.sessionId = sessionId;
        this.netType = netType;
        this.quality = quality;
        this.timestamp = timestamp;
        this.hasAudio = hasAudio;
        this.hasVideo = hasVideo;
        this.isHost = isHost;
        this.reportTag = reportTag;
        this.extraInfo = extraInfo;
    }

    @Override
    public void run() {
        // Because statSource is read here, changes made to it after construction but before the
        // task runs are the ones reported. It must be non-null by then.
        NetVideoStatUtils.reportVideoLeave(roomId, sessionId, netType, quality, timestamp,
                hasAudio, hasVideo, isHost, reportTag,
                statSource.source2,
                statSource.source,
                extraInfo,
                statSource.chatUid);
    }
}

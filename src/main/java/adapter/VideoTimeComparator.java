package adapter;

import com.app.live.activity.VideoDataInfo;
import com.app.user.adapter.LiveReplayAdapter;

import java.util.Comparator;

/** Orders the replays of a record list newest first, by their video time. */
public class VideoTimeComparator implements Comparator<VideoDataInfo> {

    public final LiveReplayAdapter adapter;

    public VideoTimeComparator(LiveReplayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(VideoDataInfo a, VideoDataInfo b) {
        long ta = a == null ? 0L : a.videoTime;
        long tb = b == null ? 0L : b.videoTime;
        return ta < tb ? 1 : (ta > tb ? -1 : 0);
    }
}

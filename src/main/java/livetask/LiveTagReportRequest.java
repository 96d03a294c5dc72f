package livetask;

import android.location.Location;

import java.util.Map;

import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * Reports a live's tags, location, chosen video, keyword and metadata. No server path for it is
 * named anywhere, so the request is marked cancelled and not sent, and its listener, when it is a
 * result callback, hears a failure (2) at once.
 */
public class LiveTagReportRequest extends SessionHttpMsg {
    public final String uid;
    public final String liveId;
    public final String videoId;
    public final Location location;
    public final String tag;
    public final String likeTag;
    public final String dislike;
    public final String keyword;
    public final String searchUid;
    public final String metadata;

    public LiveTagReportRequest(String uid, String liveId, String videoId, Location location, String tag,
                                String likeTag, String dislike, String keyword, String searchUid,
                                String metadata, Object listener) {
        super(true);
        this.uid = uid;
        this.liveId = liveId;
        this.videoId = videoId;
        this.location = location;
        this.tag = tag;
        this.likeTag = likeTag;
        this.dislike = dislike;
        this.keyword = keyword;
        this.searchUid = searchUid;
        this.metadata = metadata;
        setCanceled(true);
        if (listener instanceof ResultCallback) {
            ((ResultCallback) listener).onResult(2, null);
        }
    }

    /** No path is named, so there is no URL. */
    @Override
    public String getBaseUrl() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String result) {
        return 2;
    }
}

package shared.common.live.hosttag;

import android.text.TextUtils;

import app.anchor.tag.GetAnchorTagsRequest;
import app.anchor.tag.SetAnchorTagRequest;
import app.api.ResultCallback;

import com.app.common.http.HttpManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The anchor's host tags: submitting the tags picked for a live (the /anchor/setTag request),
 * loading an anchor's tags (/anchor/getTag, answered as a list of TagModel) and keeping, for this
 * process, the tags last submitted per anchor.
 */
public class HostTagService {

    public static final class Holder {
        public static final HostTagService instance = new HostTagService();
    }

    private final ConcurrentHashMap<String, String> savedTags = new ConcurrentHashMap<>();

    public void submitTags(String liveId, String tags, String anchorId, ResultCallback callback) {
        HttpManager.getInstance().sendMessage(new SetAnchorTagRequest(liveId, anchorId, tags, callback));
    }

    public void loadTags(String anchorId, ResultCallback callback) {
        HttpManager.getInstance().sendMessage(new GetAnchorTagsRequest(anchorId, callback));
    }

    /** Keeps the tags an anchor submitted; a null anchor or tags keeps nothing. */
    public void saveTags(String tags, String anchorId) {
        if (!TextUtils.isEmpty(anchorId) && tags != null) {
            savedTags.put(anchorId, tags);
        }
    }
}

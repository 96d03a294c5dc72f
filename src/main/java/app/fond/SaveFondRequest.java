/*
 * Saves a fond by posting a broadcast id and a tag id, both fixed at construction, and returns the
 * raw reply as the result.
 */
package app.fond;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.global.StringUtils;
import app.api.ResultCallback;

import info.FgInfo;

import java.util.HashMap;
import java.util.Map;

public class SaveFondRequest extends SessionManager.SessionHttpMsg {
    public String broadcastId;
    public String tagId;

    public SaveFondRequest(ResultCallback resultCallback, String roomId, String tag) {
        super(true);
        this.broadcastId = roomId;
        this.tagId = tag;
        setCallback(resultCallback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/fond/saveFond");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> paramMap = new HashMap<>();
        // Both values go in the POST body under the fond_ prefixed keys; the GET map stays null.
        paramMap.put("fond_broadcast_id", this.broadcastId);
        paramMap.put("fond_tag_id", this.tagId);
        return ParamEncoder.encode(paramMap);
    }

    @Override
    public int onRawResultContent(String json) {
        if (TextUtils.isEmpty(json)) {
            return 2;
        }
        // Runs for any non-empty reply without inspecting it, and before the result is set, so
        // FgInfo is updated even if the server reported an error.
        FgInfo.getInstance().update(1);
        setResultObject(json);
        return 1;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}

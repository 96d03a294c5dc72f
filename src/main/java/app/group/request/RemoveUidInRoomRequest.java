/*
 * Asks /converse/removeUidInRoom to remove remove_uid from the room identified by tuid and vid.
 * The constructor takes no callback, passes true to the superclass and signs the request.
 * onRawResultContent returns 1 for any reply that parses, storing either a RemoveResult or the
 * status text.
 */
package app.group.request;

import android.text.TextUtils;

import app.params.ParamEncoder;
import app.global.StringUtils;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RemoveUidInRoomRequest extends SessionHttpMsg {
    public String tuid;
    public String vid;
    public String removeUid;

    public RemoveUidInRoomRequest(String tuid,String vid,String removeUid) {
        super(true);
        addSignature();
        this.tuid = tuid;
        this.vid = vid;
        this.removeUid = removeUid;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/converse/removeUidInRoom");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("tuid", tuid);
        params.put("vid", vid);
        params.put("remove_uid", removeUid);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }

        try {
            JSONObject json = new JSONObject(str);
            // The status is read as text and compared with "200". A 200 reply with data stores a
            // RemoveResult, and a 200 reply without data stores nothing. Any other status is
            // stored as its text, for example "403", still with code 1, so callers must check the
            // result's type.
            String code = json.optString("status");
            if (code.equals("200")) {
                JSONObject jsonObject = json.optJSONObject("data");
                if (jsonObject != null) {
                    int artifactRmCount = jsonObject.optInt("artifact_rmcnt");
                    RemoveResult result = new RemoveResult();
                    result.artifactRmCount = artifactRmCount;
                    setResultObject(result);
                }
            } else {
                setResultObject(code);
            }
            return 1;
        } catch (Exception e) {
            return 2;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    public static class RemoveResult {
        public int artifactRmCount;
    }
}

/*
 * Sends the current live id to the anchor audit-apply endpoint and turns the JSON reply into a
 * result code: 1 when its status field is 200, and 2 for any other status or for text that does
 * not parse.
 */
package app.live.moderation;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.pay.CommonUtils2;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorAuditApplyRequest extends SessionManager.SessionHttpMsg {
    public String vid;

    public AnchorAuditApplyRequest(String vid, ResultCallback callback) {
        super(true);
        setCallback(callback);
        this.vid = vid;
        addSignature();
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        // The body carries vid alone, and the GET parameters are null, so everything travels in
        // the POST text.
        Map<String, String> map = new HashMap<>();
        map.put("vid", vid);
        String result = ParamEncoder.encode(map);

        return result;
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return CommonUtils2.appendPrefixAndString(sb, "/anchor/auditApply");
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt yields 0 when status is absent, so a reply without it falls through to the
            // failure code 2.
            int resCode = jsonObject.optInt("status");

            if (resCode == 200) {
                return 1;
            }


        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }

        return 2;
    }
}

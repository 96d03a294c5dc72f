/*
 * Posts a family deletion for a group id to /family/delete and maps the reply status to a result
 * code. The constructor assigns groupId, then calls addSignature, build and setCallback, so the
 * callback is set after build.
 */
package app.group.request;

import android.text.TextUtils;

import com.im.imlogic.LVIMSDK;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyDeleteRequest extends SessionManager.SessionHttpMsg {
    public String groupId;

    public FamilyDeleteRequest(String groupId, ResultCallback resultCallback) {
        super(false);
        this.groupId = groupId;
        addSignature();
        build();
        setCallback(resultCallback);
    }

    @Override
    public int onRawResultContent(String response) {
        if (TextUtils.isEmpty(response)) {
            return 2;
        }
        int status;
        try {
            status = new JSONObject(response).optInt("status");
            if (status == 12233) {
                setResultObject(Integer.valueOf(status));
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            status = 2;
        }
        return status == 200 ? 1 : 2;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/family/delete");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", AccountManager2.INSTANCE.getUserId());
        // The gid entry goes through UiHelper.putAndNewBuilder with the same map. The cmimDeviceId
        // value is the builder's text followed by the IM SDK device id.
        hashMap.put("cmimDeviceId", UiHelper.putAndNewBuilder(hashMap, "gid", this.groupId).append(LVIMSDK.sharedInstance().getDeviceID()).append("").toString());
        // chatSystem is added as "3" only when the IM SDK reports that groups are enabled.
        if (LVIMSDK.sharedInstance().isGroupEnabled()) {
            hashMap.put("chatSystem", "3");
        }
        return ParamEncoder.encode(hashMap);
    }
}

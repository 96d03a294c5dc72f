/*
 * Removes a member from a family group through /family/quit. The body carries the signed-in user's
 * id as uid, the group id, the uid to delete and the IM device id. It adds chatSystem 3 when
 * groups are enabled in the IM SDK. Only the reply's status is read, and no result object is set.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;
import com.app.user.account.AccountManager;
import com.app.user.account.SessionManager.SessionHttpMsg;
import com.im.imlogic.LVIMSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyQuitRequest extends SessionHttpMsg {

    public String gid;
    /**
     * Member to remove, sent as "uidtodel", separately from the signed-in user's id, which goes
     * out as "uid".
     */
    public String uidToDel;

    public FamilyQuitRequest(String gid, String uidToDel, ResultCallback callback) {
        super(false);
        this.gid = gid;
        this.uidToDel = uidToDel;

        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/family/quit");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AccountManager.INSTANCE.getUserId());
        params.put("gid", gid);
        params.put("uidtodel", uidToDel);
        params.put("cmimDeviceId", LVIMSDK.sharedInstance().getDeviceID() + "");
        if (LVIMSDK.sharedInstance().isGroupEnabled()) {
            params.put("chatSystem", "3");
        }
        return ParamEncoder.encode(params);
    }

    /**
     * Status 200 gives 1. Every other status, an empty body or unparsable JSON gives 2.
     */
    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }

        try {
            int status = new JSONObject(str).optInt("status");

            if (status == 200) {
                return 1;
            }

            return 2;
        } catch (JSONException e) {
            e.printStackTrace();

            return 2;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}

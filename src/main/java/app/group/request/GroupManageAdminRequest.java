/*
 * Posts an admin change for a target user in a group to /1/grp/post/manageadm, sending an integer
 * opinion along with the target uid. The constructor stores the fields before addSignature, build
 * and setCallback. The reply is reduced to a result code, and no result object is set.
 */
package app.group.request;

import android.text.TextUtils;

import com.im.imlogic.LVIMSDK;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.global.StringUtils;

public class GroupManageAdminRequest extends SessionManager.SessionHttpMsg {
    public String targetUid;
    public int opinion;
    public String groupId;

    public GroupManageAdminRequest(String groupId, String targetUid, int opinion, ResultCallback resultCallback) {
        super(false);
        this.targetUid = targetUid;
        this.opinion = opinion;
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
        } catch (JSONException e) {
            e.printStackTrace();
            status = 2;
        }
        if (status == 405) {
            return 8;
        }
        return status == 200 ? 1 : 2;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),
                "/1/grp/post/manageadm");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", AccountManager2.INSTANCE.getUserId());
        // uidadm and opinion are passed to UiHelper helpers that receive the same map. Their
        // return value is not kept.
        UiHelper.appendIntToMap(UiHelper.putAndNewBuilder(hashMap, "uidadm", this.targetUid), this.opinion, "", hashMap, "opinion");
        // The cmimDeviceId value is the text of the builder from the gid step, followed by the IM
        // SDK device id.
        hashMap.put("cmimDeviceId", UiHelper.putAndNewBuilder(hashMap, "gid", this.groupId).append(LVIMSDK.sharedInstance().getDeviceID()).append("").toString());
        if (LVIMSDK.sharedInstance().isGroupEnabled()) {
            hashMap.put("chatSystem", "3");
        }
        return ParamEncoder.encode(hashMap);
    }
}

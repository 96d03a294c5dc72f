/*
 * Posts a confirmation for adding a member to /2/grp/post/addmbrconfirm. It carries the group, the
 * inviter, the user to add and whether the request was agreed. The constructor stores the fields,
 * then calls addSignature, build and setCallback. The reply handler maps many server statuses to
 * their own result codes. On 200 it returns the data field as a string.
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

public class GroupMemberConfirmRequest extends SessionManager.SessionHttpMsg {
    public String groupId;
    public String inviter;
    public String uidToAdd;
    public boolean agreed;

    public GroupMemberConfirmRequest(String groupId, String inviter, String uidToAdd, boolean agreed, ResultCallback resultCallback) {
        super(false);
        this.groupId = groupId;
        this.inviter = inviter;
        this.uidToAdd = uidToAdd;
        this.agreed = agreed;
        addSignature();
        build();
        setCallback(resultCallback);
    }

    @Override
    public int onRawResultContent(String response) {
        if (TextUtils.isEmpty(response)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optInt("status");
            if (status == 431) {
                return 6;
            }
            if (status == 433) {
                return 7;
            }
            if (status == 221) {
                return 5;
            }
            if (status == 222) {
                return 8;
            }
            if (status == 404) {
                return 4;
            }
            if (status == 224) {
                return 9;
            }
            if (status == 413) {
                return 11;
            }
            if (status == 51002) {
                return 51002;
            }
            if (status != 200) {
                return 2;
            }
            // optString returns the data as text, so a JSON object arrives as its serialized
            // string and a missing field arrives as an empty string.
            setResultObject(jsonObject.optString("data"));
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),
                "/2/grp/post/addmbrconfirm");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", AccountManager2.INSTANCE.getUserId());
        hashMap.put("inviter", this.inviter);
        // The opinion value is the gid builder's text followed by agreed, which appends as "true"
        // or "false".
        hashMap.put("opinion", UiHelper.putAndNewBuilder(hashMap, "gid", this.groupId).append(this.agreed).append("").toString());
        // cmimDeviceId is built the same way, from the uidtoadd step and the IM SDK device id.
        hashMap.put("cmimDeviceId", UiHelper.putAndNewBuilder(hashMap, "uidtoadd", this.uidToAdd).append(LVIMSDK.sharedInstance().getDeviceID()).append("").toString());
        if (LVIMSDK.sharedInstance().isGroupEnabled()) {
            hashMap.put("chatSystem", "3");
        }
        return ParamEncoder.encode(hashMap);
    }
}

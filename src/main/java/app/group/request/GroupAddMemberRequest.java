/*
 * Posts a request to add users to a group at /2/grp/post/addmbrreq. One constructor copies a list
 * of user ids into a JSON array and keeps the empty default comment. The other takes a single id
 * plus a comment. Both then call addSignature, build and setCallback. getPostTextParam sends the
 * id array as JSON text, and onRawResultContent maps several server statuses to their own result
 * codes.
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.global.StringUtils;

public class GroupAddMemberRequest extends SessionManager.SessionHttpMsg {
    /**
     * The list constructor leaves this empty default in place, so it sends an empty comment.
     */
    public String comment = "";
    public String groupId;
    public JSONArray uidsToAdd;

    public GroupAddMemberRequest(String groupId, List<String> list, ResultCallback resultCallback) {
        super(false);
        this.groupId = groupId;
        this.uidsToAdd = new JSONArray();
        // List order is kept and duplicates are not removed. An empty list sends "[]".
        for (int i = 0; i < list.size(); i++) {
            this.uidsToAdd.put(list.get(i));
        }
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
            if (jsonObject.optInt("status") == 403) {
                return 8;
            }
            if (jsonObject.optInt("status") == 407) {
                return 7;
            }
            if (jsonObject.optInt("status") == 432) {
                return 4;
            }
            if (jsonObject.optInt("status") == 413) {
                return 11;
            }
            if (jsonObject.optInt("status") == 51002) {
                return 51002;
            }
            return jsonObject.optInt("status") == 200 ? 1 : 2;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),
                "/2/grp/post/addmbrreq");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("gid", this.groupId);
        hashMap.put("uid", AccountManager2.INSTANCE.getUserId());
        // The array's toString gives compact JSON text, for example ["a","b"].
        hashMap.put("uidtoadd", this.uidsToAdd.toString());
        hashMap.put("cmimDeviceId", UiHelper.putAndNewBuilder(hashMap, "comment", this.comment).append(LVIMSDK.sharedInstance().getDeviceID()).append("").toString());
        if (LVIMSDK.sharedInstance().isGroupEnabled()) {
            hashMap.put("chatSystem", "3");
        }
        return ParamEncoder.encode(hashMap);
    }

    public GroupAddMemberRequest(String groupId, String comment, String uidToAdd, ResultCallback resultCallback) {
        super(false);
        this.comment = "";
        this.groupId = groupId;
        this.uidsToAdd = new JSONArray();
        this.uidsToAdd.put(uidToAdd);
        // This replaces the empty value set above. A null argument leaves the field null.
        this.comment = comment;
        addSignature();
        build();
        setCallback(resultCallback);
    }
}

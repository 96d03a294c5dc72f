/*
 * Posts edited basic information of a group to /1/grp/post/basicinfo. The constructor copies the
 * id, name, description, avatar, invite policy and tag ids out of a GroupDetailBo and takes
 * optional chat info. getPostTextParam sends these with the signed-in uid and the IM fields.
 * onRawResultContent stores the reply's status number as the result.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.user.account.AccountManager;
import com.app.user.account.SessionManager.SessionHttpMsg;
import com.im.imlogic.LVIMSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.global.StringUtils;

public class GroupBasicInfoRequest extends SessionHttpMsg {

    public String gid;
    /**
     * Starts empty and is replaced only by a non-null, non-empty info argument, so "chinfo" is
     * sent only when the caller supplied some.
     */
    public String chatInfo = "";
    /**
     * Sent as decimal text under "invitepolicy".
     */
    public int invitePolicy;
    public String desc;
    public String name;
    public String avatar;

    /**
     * Filled once by the constructor; it stays empty, and is sent as [], when the group has no
     * tags.
     */
    public JSONArray tags = new JSONArray();

    public GroupBasicInfoRequest(GroupDetailBo data, String info, ResultCallback callback) {
        super(false);

        gid = data.getUserInfo().userId;
        name = data.getUserInfo().userNickName;
        desc = data.desc;
        avatar = data.getUserInfo().icon;
        invitePolicy = data.invitePolicy;

        for (int i = 0; i < data.tags.size(); i++) {
            // Only each tag's id is kept, as a JSON array serialized to a string in the body,
            // for example [1,2].
            tags.put(data.tags.get(i).tagId);
        }

        if (info != null && info.length() > 0) {
            chatInfo = info;
        }

        addSignature();
        build();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/1/grp/post/basicinfo");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AccountManager.INSTANCE.getUserId());
        params.put("gid", gid);
        params.put("invitepolicy", invitePolicy + "");
        params.put("desc", desc);
        params.put("name", name);
        params.put("avatar", avatar);
        params.put("tags", tags.toString());

        if (!TextUtils.isEmpty(chatInfo)) {
            params.put("chinfo", chatInfo);
        }
        params.put("cmimDeviceId", LVIMSDK.sharedInstance().getDeviceID() + "");
        if (LVIMSDK.sharedInstance().isGroupEnabled()) {
            params.put("chatSystem", "3");
        }
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }

        try {
            JSONObject response = new JSONObject(str);
            int status = response.optInt("status");

            // The status is stored before it is checked, so the callback's result is the server
            // status, for example 200 with code 1 or 403 with code 2. A body with no status stores
            // 0.
            setResultObject(status);

            if (status != 200) {
                return 2;
            }

            return 1;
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

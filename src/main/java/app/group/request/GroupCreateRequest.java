/*
 * Posts a new group's name, description, members and tags to /1/grp/post/create. On success it
 * builds a GroupDetailBo that describes the created group. Before addSignature, build and
 * setCallback, the constructor copies the member ids into a JSON array, leaving out the current
 * user. getPostTextParam reads the tags and members arrays as they are when it is called, and tags
 * starts empty.
 */
package app.group.request;

import android.text.TextUtils;

import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.im.imlogic.LVIMSDK;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.global.StringUtils;

public class GroupCreateRequest extends SessionManager.SessionHttpMsg {
    public JSONArray tags = new JSONArray();
    public String groupName;
    public List<String> memberIds;
    public String desc;
    public JSONArray members = new JSONArray();

    public GroupCreateRequest(String groupName, String desc, List<String> memberIds, ResultCallback resultCallback) {
        super(false);
        this.groupName = groupName;
        this.memberIds = memberIds;
        this.desc = desc;
        // The current user is not sent as a member.
        for (int i = 0; i < this.memberIds.size(); i++) {
            // Example: if the current user id is "7" and memberIds is ["3","7","9"], members
            // becomes ["3","9"].
            if (!this.memberIds.get(i).equals(AccountManager2.INSTANCE.getUserId())) {
                this.members.put(this.memberIds.get(i));
            }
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
            int status = jsonObject.optInt("status");
            if (status == 200 || status == 431) {
                JSONObject data = jsonObject.optJSONObject("data");
                GroupDetailBo groupDetailBo = new GroupDetailBo();
                UserInfo userInfo = new UserInfo();
                // The group id fills both userId and userInGroup, and userType is fixed at 4.
                userInfo.userId = data.optString("gid");
                userInfo.userInGroup = data.optString("gid");
                userInfo.userNickName = data.optString("name");
                userInfo.icon = data.optString("avatar");
                userInfo.userType = 4;
                groupDetailBo.userInfo = userInfo;
                groupDetailBo.desc = data.optString("desc");
                groupDetailBo.invitePolicy = data.optInt("invitepolicy");
                // The owner is set to the current user and role is fixed at 0; the reply supplies
                // neither value.
                groupDetailBo.ownerUid = AccountManager2.INSTANCE.getUserId();
                groupDetailBo.role = 0;
                setResultObject(groupDetailBo);
                return 1;
            }
            return 2;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),
                "/1/grp/post/create");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", AccountManager2.INSTANCE.getUserId());
        hashMap.put("name", this.groupName);
        hashMap.put("desc", this.desc);
        hashMap.put("mbrs", this.members.toString());
        hashMap.put("tags", this.tags.toString());
        // Prefixing with an empty string turns the device id into text, so a null id becomes
        // "null".
        hashMap.put("cmimDeviceId", "" + LVIMSDK.sharedInstance().getDeviceID());
        if (LVIMSDK.sharedInstance().isGroupEnabled()) {
            hashMap.put("chatSystem", "3");
        }
        return ParamEncoder.encode(hashMap);
    }
}

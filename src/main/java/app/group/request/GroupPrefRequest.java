package app.group.request;

import android.text.TextUtils;

import com.app.letter.view.BO.GroupDetailBo;
import com.app.user.account.SessionManager;
import com.im.imlogic.LVIMSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.user.callbacks.UiHelper;
import app.params.ParamEncoder;
import app.global.StringUtils;

/**
 * 获取群信息 gid -> disturb/top
 */
public class GroupPrefRequest extends SessionManager.SessionHttpMsg {

    /**
     * The same object is filled in and returned as the result, so callers see the update on their
     * own reference.
     */
    public GroupDetailBo group;

    public GroupPrefRequest(GroupDetailBo group, ResultCallback callback) {
        super(true);
        this.group = group;

        setCallback(callback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),
                "/1/grp/get/pref");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String s) {

        if (TextUtils.isEmpty(s)) {
            return 2;
        }

        int code = 2;

        try {
            JSONObject json = new JSONObject(s);
            if (json.optInt("status") == 200) {
                // A status-200 body without a "data" object throws NullPointerException here,
                // which the JSONException handler does not catch.
                int disturb = json.optJSONObject("data").optInt("notifymode");
                int top = json.optJSONObject("data").optInt("pin");

                group.disturb = disturb;
                group.top = top;

                setResultObject(group);
                code = 1;

            } else {
                code = 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return code;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<>();

        // Puts "gid" and then builds the "cmimDeviceId" value from the same builder, so that value
        // begins with the group id.
        String buffer = UiHelper.putAndNewBuilder(map, "gid", group.getUserInfo().gid)
                .append(LVIMSDK.sharedInstance().getDeviceID()).append("").toString();
        map.put("cmimDeviceId", buffer);

        if (LVIMSDK.sharedInstance().isGroupEnabled()) {
            map.put("chatSystem", "3");
        }

        return ParamEncoder.encode(map);
    }
}

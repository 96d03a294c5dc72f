/*
 * Posts a group's notifyMode and pin values for the current user to /1/grp/post/pref. It returns 1
 * when the reply's status is 200, and 2 for any other status, an empty body or malformed JSON. No
 * result object is stored.
 */
package app.group.request;

import android.text.TextUtils;

import com.app.user.account.AccountManager2;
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

public class GroupPrefPostRequest extends SessionManager.SessionHttpMsg {

    public String groupId;
    /**
     * Both values are passed through as ints; no range is checked here.
     */
    public int notifyMode, pin;

    public GroupPrefPostRequest(String groupId, int notifyMode, int pin, ResultCallback callback) {
        super(false);

        this.groupId = groupId;
        this.notifyMode = notifyMode;
        this.pin = pin;

        setCallback(callback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),
                "/1/grp/post/pref");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("gid", groupId);
        map.put("uid", AccountManager2.INSTANCE.getUserId());

        // Two nested appendIntAndPut calls receive the map, with the notifymode key on the inner
        // call and the pin key on the outer one. The builder they return has the device ID
        // appended and becomes the cmimDeviceId value.
        String buffer = UiHelper.appendIntAndPut(
                UiHelper.appendIntAndPut(
                        new StringBuilder(), notifyMode, "", map, "notifymode"),
                pin, "", map, "pin")
                .append(LVIMSDK.sharedInstance().getDeviceID()).append("").toString();
        map.put("cmimDeviceId", buffer);

        // chatSystem 3 is added only when LVIMSDK reports groups enabled; otherwise the key is
        // absent from the body.
        if (LVIMSDK.sharedInstance().isGroupEnabled()) {
            map.put("chatSystem", "3");
        }

        return ParamEncoder.encode(map);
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
                code = 1;

            } else {
                code = 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return code;
    }
}

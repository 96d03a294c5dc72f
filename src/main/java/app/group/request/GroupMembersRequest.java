package app.group.request;

import com.app.letter.view.BO.GroupDetailBo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.im.imlogic.LVIMSDK;

import java.util.HashMap;
import java.util.Map;

import app.api.ResultCallback;
import app.user.callbacks.UiHelper;
import app.params.ParamEncoder;
import app.global.StringUtils;

/**
 * Loads one page of a group's member list. The group id is read once, when the object is built, so
 * later edits to the group object are not sent.
 */
public class GroupMembersRequest extends SessionManager.SessionHttpMsg {

    public String groupId;
    public int curPage = 1;

    public GroupMembersRequest(GroupDetailBo group, int cu, ResultCallback callback) {
        super(false);
        this.curPage = cu;
        this.groupId = group.getUserInfo().gid;

        setCallback(callback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),
                "/1/grp/get/members");
    }

    @Override
    public int onRawResultContent(String s) {
        // The raw body is handed on without parsing and always counts as success, so the callback
        // has to check the server status itself.
        setResultObject(s);
        return 1;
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
        // Writes curPage under "cur" and builds the device-id value from the same builder. If the
        // page is 2, "cmimDeviceId" starts with "2" and the device id follows it.
        map.put("cmimDeviceId", UiHelper.appendIntAndPut(new StringBuilder(), curPage,
                "", map, "cur")
                .append(LVIMSDK.sharedInstance().getDeviceID()).append("").toString());

        if (LVIMSDK.sharedInstance().isGroupEnabled()) {
            map.put("chatSystem", "3");
        }

        return ParamEncoder.encode(map);
    }
}

/*
 * Requests one page of a user list from a URL built from "/BigR/lists", sending pageIndex in the
 * POST body, and parses the userlist array into ResourceItem entries plus a next-page flag held in
 * a UserListResult. onRawResultContent returns 1 whenever a data object is present and 2 for empty
 * or unparsable content or a missing data object.
 */
package app.social2;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;

import app.global.StringUtils;

import app.resource.ResourceItem;

import app.user.callbacks.UiHelper;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListRequest extends SessionManager.SessionHttpMsg {

    public int pageIndex;

    public UserListRequest(int index, ResultCallback cb) {
        super(true);
        this.pageIndex = index;
        setCallback(cb);
        addSignature();
        build();
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/BigR/lists");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        // UiHelper is given pageIndex with the key pageIndex before ParamEncoder encodes the map.
        UiHelper.appendIntToMap(sb, pageIndex, "", params, "pageIndex");
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject root = new JSONObject(content);
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                UserListResult result = new UserListResult();
                ArrayList<ResourceItem> users = new ArrayList<>();

                JSONArray userList = data.optJSONArray("userlist");
                if (userList != null) {
                    for (int i = 0; i < userList.length(); i++) {
                        // ResourceItem fields are reused under other names: title holds the uid,
                        // link the face, image the nickname, type the contribution and index the
                        // remind state, so readers of users must use the same mapping.
                        ResourceItem item = new ResourceItem();
                        JSONObject obj = userList.optJSONObject(i);
                        item.title = obj.optString("uid");        // 用户ID
                        item.link = obj.optString("face");        // 头像
                        item.image = obj.optString("nickname");   // 昵称
                        item.type = obj.optInt("contribution");   // 贡献值
                        item.index = obj.optInt("remindstate");   // 提醒状态
                        users.add(item);
                    }
                }
                // Only a nextpage of exactly 1 sets hasNextPage; 0, a missing key or any other
                // number leave it false.
                result.hasNextPage = (data.optInt("nextpage") == 1);
                result.users.addAll(users);
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    public static class UserListResult {
        public ArrayList<ResourceItem> users = new ArrayList<>();
        public boolean hasNextPage;
    }
}

/*
 * Fetches the two-level group tag catalogue from /1/grp/get/tags for the current user. Each object
 * in data.tags becomes a GroupTagGroup: its groupTag is built from level1, and its tags list from
 * the level2 array in server order. On status 200 the list of groups is stored with code 1. Any
 * other status, an empty body or malformed JSON gives 2.
 */
package app.group.request;

import android.text.TextUtils;

import com.app.letter.view.BO.GroupTagInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.im.imlogic.LVIMSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.letter.listeners.GroupTagGroup;
import app.global.StringUtils;

/**
 * 获取群标签
 */
public class GroupTagsRequest extends SessionManager.SessionHttpMsg {

    public GroupTagsRequest(ResultCallback callback) {
        super(false);

        setCallback(callback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),
                "/1/grp/get/tags");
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
                List<GroupTagGroup> groupList = new ArrayList<>();

                JSONArray groupArray = json.optJSONObject("data").optJSONArray("tags");
                // Entries of tags that are not objects are skipped, so the group list may hold
                // fewer items than the array.
                for (int i = 0; i < groupArray.length(); i++) {
                    JSONObject groupObj = groupArray.optJSONObject(i);
                    if (groupObj != null) {
                        GroupTagGroup group = new GroupTagGroup();
                        // optJSONObject returns null when level1 is missing or not an object, and
                        // that null is what fromJson receives.
                        group.groupTag = GroupTagInfo.fromJson(groupObj.optJSONObject("level1"));
                        JSONArray tagsArray = groupObj.optJSONArray("level2");
                        // tags always starts as a new list and stays empty when level2 is missing,
                        // so consumers can iterate it without a null check.
                        group.tags = new ArrayList<>();
                        if (tagsArray != null) {
                            for (int j = 0; j < tagsArray.length(); j++) {
                                JSONObject tagObj = tagsArray.optJSONObject(j);
                                // Unlike the outer loop, this one does not filter. Every level2
                                // entry's fromJson return value is added, and non-object entries
                                // are passed in as null.
                                group.tags.add(GroupTagInfo.fromJson(tagObj));
                            }
                        }
                        groupList.add(group);
                    }
                }

                setResultObject(groupList);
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
        map.put("uid", AccountManager2.INSTANCE.getUserId());

        // Concatenating onto an empty string turns a null device ID into the text "null".
        String buffer = "" + LVIMSDK.sharedInstance().getDeviceID();
        map.put("cmimDeviceId", buffer);

        if (LVIMSDK.sharedInstance().isGroupEnabled()) {
            map.put("chatSystem", "3");
        }

        return ParamEncoder.encode(map);
    }
}

/*
 * Requests one page of contribution entries from /contribution/getLiveContribute for a video and a
 * user, and turns the data array into VCallUser objects. The constructor fields feed the form body
 * built in getPostTextParam. onRawResultContent returns 1 on status 200 and 2 otherwise.
 */
package app.live.group;

import android.text.TextUtils;

import com.app.user.account.SessionManager;
import com.torrovex.video.chat.vcall.host.VCallUser;

import app.api.ResultCallback;

import app.global.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupContributeRequest extends SessionManager.SessionHttpMsg {

    public String uid;
    public String vid;
    public int page;
    public int pageSize;

    public GroupContributeRequest(String vid, String uid, int page, int size, ResultCallback callback) {
        super(true);
        this.vid = vid;
        this.uid = uid;
        this.page = page;
        this.pageSize = size;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/contribution/getLiveContribute");
    }

    @Override
    public String getPostTextParam() {
        // vid and uid are added only when non-empty, while page and pagesize are always sent. For
        // example, vid "v1", uid "u1", page 2 and size 20 give vid=v1&uid=u1&page=2&pagesize=20.
        StringBuilder builder = new StringBuilder();
        try {
            if (!TextUtils.isEmpty(vid)) {
                builder.append("vid=" + URLEncoder.encode(vid, "UTF-8"));
            }
            if (!TextUtils.isEmpty(uid)) {
                builder.append("&uid=" + URLEncoder.encode(uid, "UTF-8"));
            }
            builder.append("&page=" + URLEncoder.encode(page+"", "UTF-8"))
                    .append("&pagesize=" + URLEncoder.encode(pageSize+"", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return builder.toString().trim();
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        try {
            JSONObject jsonObj = new JSONObject(content);
            int status = jsonObj.optInt("status");
            if (status == 200) {
                // A 200 reply without a data array still returns 1 but sets no result object, so
                // callers may receive no list.
                JSONArray array = jsonObj.optJSONArray("data");
                if (array != null) {
                    ArrayList<VCallUser> users = new ArrayList<VCallUser>();
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws for a non-object element, which sends the whole
                        // page to the catch and returns 2.
                        JSONObject obj = array.getJSONObject(i);
                        VCallUser user = new VCallUser();
                        user.uid = (obj.optString("uid"));
                        user.nickname = (obj.optString("uname"));
                        user.face = (obj.optString("face"));
                        user.verifyType = (obj.optString("is_verified"));
                        user.level = (obj.optString("level"));
                        // cnt is read as a long (0 when absent) and stored as its decimal text.
                        user.contribution = String.valueOf(obj.optLong("cnt"));
                        users.add(user);
                    }
                    this.setResultObject(users);
                }
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}

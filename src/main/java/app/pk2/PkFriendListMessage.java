/*
 * Requests one page of the current user's pk friend list and turns the reply into a list of user
 * records. The constructor replaces the default page of 1 and size of 50 with its arguments before
 * signing and building. getPostTextParam sends the video id, page, size and account user id.
 * onRawResultContent parses each entry of data.list into a RendaBexUserData and hands a
 * PkFriendListResult to setResultObject before returning 1.
 */
package app.pk2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkFriendListMessage extends SessionManager.SessionHttpMsg {

    /**
     * Holder passed to setResultObject; users starts empty, so a reply without a list still yields
     * a usable, empty result.
     */
    public static class PkFriendListResult {
        public List<RendaBexUserData> users = new ArrayList<>();
    }

    public String videoId;
    /**
     * These are defaults only; the constructor always assigns both from its arguments.
     */
    public int pageSize = 50;
    public int page = 1;

    public PkFriendListMessage(boolean isVisitMode, String videoId, int page, int pageSize, ResultCallback callback) {
        super(isVisitMode);
        this.videoId = videoId;
        this.pageSize = pageSize;
        this.page = page;

        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/prileTec/getFriendList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("vid", videoId);
        infoMap.put("size", pageSize + "");
        infoMap.put("uid", AccountManager2.INSTANCE.getUserId() + "");
        infoMap.put("page",page + "");
        return ParamEncoder.encode(infoMap);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject object = new JSONObject(rawContent);
            int status = object.optInt("status");
            if (status != 200) {
                return 2;
            }
            JSONObject dataObj = object.optJSONObject("data");
            PkFriendListResult result = new PkFriendListResult();
            dataObj.optInt("totalNum");
            dataObj.optInt("allowed");
            JSONArray array = dataObj.optJSONArray("list");
            // A missing or empty list skips the loop but still sets the empty result and returns
            // 1.
            if (array != null && array.length() > 0){
                for (int i = 0 ; i < array.length();i++){
                    RendaBexUserData userData = new RendaBexUserData();
                    // Each field uses opt getters, so absent keys become "" for strings and 0 for
                    // ints instead of throwing. getJSONObject(i) throws a JSONException when an
                    // entry is not an object, and the method then returns 2.
                    userData.nickname = array.getJSONObject(i).optString("nickname");
                    userData.uid = array.getJSONObject(i).optString("uid");
                    userData.vid = array.getJSONObject(i).optString("vid");
                    userData.source = array.getJSONObject(i).optInt("source");
                    userData.headUrl = array.getJSONObject(i).optString("headurl");
                    userData.level = array.getJSONObject(i).optInt("level");
                    // sex is read as an int and stored as its decimal string; for example, 1
                    // becomes "1".
                    userData.sex = array.getJSONObject(i).optInt("sex") + "";
                    userData.diamonds = array.getJSONObject(i).optInt("diamonds");
                    userData.watchNum = array.getJSONObject(i).optInt("watchnum");
                    userData.anchorLevel = array.getJSONObject(i).optInt("anchorLevel");
                    userData.onlineState = array.getJSONObject(i).optInt("online_st");
                    userData.tag = array.getJSONObject(i).optString("tag");
                    userData.hot = array.getJSONObject(i).optInt("hot");
                    // Every parsed user starts unselected.
                    userData.selected = false;
                    result.users.add(userData);
                }
            }
            setResultObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

}

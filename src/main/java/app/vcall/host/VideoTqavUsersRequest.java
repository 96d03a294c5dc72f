/*
 * Fetches the users of a video call (audience, judges and performers) for a video and host from
 * "/Contribution/getVideoTqavUsers" and parses them into VideoTqavUsers. The constructor stores
 * vid and hostId, attaches the callback and calls build. onRawResultContent parses each array
 * entry with VCallUser.parseFromJson and keeps only non-null users, in reply order.
 * HostVCallListResultHandler in this package merges the three lists for the call list dialog.
 */
package app.vcall.host;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import app.api.ResultCallback;
import com.torrovex.video.chat.vcall.host.VCallUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoTqavUsersRequest extends SessionManager.SessionHttpMsg {

    public String vid;
    public String hostId;

    public VideoTqavUsersRequest(String vid
            , String hostId
            , boolean isSigned
            , ResultCallback callback) {
        super(isSigned);
        this.vid = vid;
        this.hostId = hostId;
        setCallback(callback);
        build();
    }
    @Override
    public String getBaseUrl() {
            return StringUtils.appendWithKey(new StringBuilder(), "/Contribution/getVideoTqavUsers");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> reqparams = new HashMap<>();
        reqparams.put("vid", vid);
        // The query key is the lowercase "hostid".
        reqparams.put("hostid", hostId);
        return reqparams;
    }

    @Override
    public int onRawResultContent(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return 2;

        } else {
            try {
                VideoTqavUsers result = new VideoTqavUsers();
                result.audienceList = new ArrayList<>();
                JSONObject json = new JSONObject(raw);
                JSONObject data = json.optJSONObject("data");
                // Without a "data" object the three lists stay empty, and the method still sets
                // the result and returns 1.
                if (data != null) {
                    int subtype = data.optInt("subtype");
                    JSONArray audiences = data.optJSONArray("audience_list"); // 观众列表
                    JSONArray judges = data.optJSONArray("judges_list"); // 评委列表
                    JSONArray performer = data.optJSONArray("performer_list"); // 表演者列表
                    for (int i=0; i<audiences.length(); ++i) {
                        JSONObject audienceJson = audiences.optJSONObject(i);
                        // An entry for which parseFromJson returns null is skipped; the rest of
                        // the array is still read.
                        VCallUser targetUser = VCallUser.parseFromJson(audienceJson);
                        if (targetUser != null) {
                            result.audienceList.add(targetUser);
                        }
                    }
                    for (int i=0; i<judges.length(); ++i) {
                        JSONObject judgeJson = judges.optJSONObject(i);
                        VCallUser targetUser = VCallUser.parseFromJson(judgeJson);
                        if (targetUser != null) {
                            result.judgesList.add(targetUser);
                        }
                    }
                    for (int i=0; i<performer.length(); ++i) {
                        JSONObject perfJson = performer.optJSONObject(i);
                        VCallUser targetUser = VCallUser.parseFromJson(perfJson);
                        if (targetUser != null) {
                            result.performerList.add(targetUser);
                        }
                    }
                }
                setResultObject(result);

            } catch (JSONException e) {
                e.printStackTrace();
                return 2;

            }
        }
        return 1;
    }
    @Override
    public String getPostTextParam() {
        return null;
    }

    /**
     * All three lists start empty, so consumers can iterate them without null checks.
     */
    public static class VideoTqavUsers {
        public List<VCallUser> audienceList = new ArrayList<>();
        public List<VCallUser> judgesList = new ArrayList<>(); // 评委列表
        public List<VCallUser> performerList = new ArrayList<>();
    }
}

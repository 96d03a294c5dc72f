/*
 * Claims the reward for one daily-mission task. It sends act_id, task_id and the signed-in user's
 * id as tuid, then reads "getStatus" from the reply's "data" object into a DailyMissionDrawResult.
 * Returns 1 after setting the result, and 2 for empty content or a missing or malformed "data".
 */
package app.activity3;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DailyMissionDrawRequest extends SessionManager.SessionHttpMsg {

    public String actId;
    public String taskId;

    public DailyMissionDrawRequest(ResultCallback callback, String actId, String taskId) {
        super(true);
        this.actId = actId;
        this.taskId = taskId;
        setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/dailyMission/draw");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> pm = new HashMap<>();

        pm.put("act_id", actId);
        pm.put("task_id", taskId);
        // tuid is read from AccountManager2 each time the query map is built. It reflects the user
        // signed in at that moment, not at construction.
        pm.put("tuid", AccountManager2.INSTANCE.getUserId());

        return pm;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        DailyMissionDrawResult result = new DailyMissionDrawResult();
        try {
            JSONObject jobj = new JSONObject(content);
            JSONObject object = jobj.getJSONObject("data");
            // A missing getStatus becomes 0 through optInt.
            result.getStatus = object.optInt("getStatus");
            setResultObject(result);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    public static class DailyMissionDrawResult {
        public int getStatus;
    }
}

/*
 * Fetches the red-packet grab configuration for one video. The video id is sent as the vid query
 * parameter. onRawResultContent turns the reply into a RedPacketConfig holding ordered countdown
 * and grab-condition lists, stores it with setResultObject and returns 1; any empty, non-200 or
 * malformed reply returns 2 and stores nothing.
 */
package app.gift;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketConfigRequest extends SessionManager.SessionHttpMsg {


    public final String videoId;

    public RedPacketConfigRequest(String videoId,ResultCallback callback) {
        super(false);

        this.videoId = videoId;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/redPacket/grabConf");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("vid", this.videoId);
        return map;
    }

    @Override
    public int onRawResultContent(String result) {
        if (TextUtils.isEmpty(result))
            return 2;
        try {
            RedPacketConfig config = new RedPacketConfig();
            // Both lists start empty, so a reply that lacks either array still yields a config
            // with an empty list rather than null.
            config.countdowns = new ArrayList<>();
            config.conditions = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(result);
            // optInt gives 0 when status is absent, so a reply with no status is treated like any
            // other non-200 reply.
            if(jsonObject.optInt("status")!= 200){
                return 2;
            }
            // getString throws when data is missing, which is caught below and gives 2.
            JSONObject data = new JSONObject(jsonObject.getString("data"));
            JSONArray countdownArray = data.optJSONArray("countdown");
            JSONArray conditionArray = data.optJSONArray("arrCondition");
            JSONObject tmpObject;
            if(countdownArray != null){
                for(int i = 0; i<countdownArray.length();i++) {
                    Countdown countdown = new Countdown();
                    // A non-object entry makes getJSONObject throw, so the whole reply is rejected
                    // and no partial config is stored.
                    tmpObject = countdownArray.getJSONObject(i);
                    // Absent keys become 0 for time and an empty string for desc.
                    countdown.time = tmpObject.optInt("time");
                    countdown.desc = tmpObject.optString("desc");
                    config.countdowns.add(countdown);
                }
            }
            if(conditionArray != null) {
                for( int i = 0; i < conditionArray.length(); i++) {
                    GrabCondition condition = new GrabCondition();
                    tmpObject = conditionArray.getJSONObject(i);
                    condition.grabCondition = tmpObject.optInt("grab_condition");
                    condition.desc = tmpObject.optString("desc");
                    config.conditions.add(condition);
                }
            }
            // The config is stored only after both arrays parsed completely.
            setResultObject(config);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    public static class RedPacketConfig{
        public ArrayList<Countdown> countdowns;
        public ArrayList<GrabCondition> conditions;
    }

    public static class GrabCondition {
        public int grabCondition;
        public String desc;
    }

    public static class Countdown {
        public int time;
        public String desc;
    }
}

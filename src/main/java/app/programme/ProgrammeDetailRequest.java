/*
 * Fetches one programme schedule by id and turns the reply's "data" object into a
 * FollowStatusEvent. The event holds the follow state, the server time and a list of ProgrammeItem
 * entries. parseProgramme also picks currentIndex by comparing each item's end time with the
 * server time. onRawResultContent returns 1 with the event set as the result, and 2 for an empty
 * body, a missing "data" object or malformed JSON.
 */
package app.programme;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;
import app.global.UrlHelper;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import playlist.FollowStatusEvent;
import playlist.ProgrammeItem;

public class ProgrammeDetailRequest extends SessionManager.SessionHttpMsg {

    public String id;

    /**
     * The callback is passed straight to setCallback, and id is assigned before build() runs.
     */
    public ProgrammeDetailRequest(String id, ResultCallback weakReferenceCallBack) {
        super(false);
        this.id = id;
        addSignature();
        setCallback(weakReferenceCallBack);
        build();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.buildUrl(new StringBuilder(), "/programme/getByID");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("id", id);
        return ParamEncoder.encode(reqMap);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String strData) {
        if (TextUtils.isEmpty(strData)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(strData);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            FollowStatusEvent event = parseProgramme(dataObj);
            if (null != event) {
                setResultObject(event);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Returns null only for a null object. Otherwise an event is produced, with items left unset
     * when "list" is missing or empty.
     */
    public final FollowStatusEvent parseProgramme(JSONObject obj) {
        if (null == obj) {
            return null;
        }
        FollowStatusEvent event = new FollowStatusEvent();
        event.id = obj.optString("id");
        // systime is kept in a local so each item's end time can be compared against it below.
        long current= obj.optLong("systime");
        event.sysTime = current;
        event.follow = obj.optInt("follow");
        JSONArray itemArr = obj.optJSONArray("list");
        if (null != itemArr && itemArr.length() > 0) {
            ArrayList<ProgrammeItem> items = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < itemArr.length(); i++) {
                JSONObject jsonObject = itemArr.optJSONObject(i);
                ProgrammeItem item;
                // Array entries that are not JSON objects are skipped and never added to items.
                if (null == jsonObject) {
                    item = null;
                } else {
                    item = new ProgrammeItem();
                    String pid = jsonObject.optString("pid");
                    String uid = jsonObject.optString("uid");
                    String cover = jsonObject.optString("cover");
                    String uname = jsonObject.optString("uname");
                    String subject = jsonObject.optString("subject");
                    String timeStr = jsonObject.optString("time_str");
                    long start = jsonObject.optLong("stime");
                    long end = jsonObject.optLong("etime");
                    int state = jsonObject.optInt("follow");
                    item.pid = pid;
                    item.uid = uid;
                    item.uname = uname;
                    item.cover = cover;
                    item.subject = subject;
                    item.timeStr = timeStr;
                    item.startTime = start;
                    item.endTime = end;
                    item.follow = state;
                }
                if (null != item) {
                    items.add(item);
                    // 记录最后一个已结束节目的位置
                    if (current > item.endTime) {
                        index = i;
                    }
                }
                // Written on every pass, so after the loop it holds the position of the last ended
                // item.
                event.currentIndex = index;
            }
            event.items = items;
        }

        return event;
    }
}

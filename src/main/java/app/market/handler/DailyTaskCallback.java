/*
 * Receives the daily-task page's JSON message when a notification is dismissed. It hands the
 * message's actionType, task and parsed data to the fragment through a DeferredAction passed to
 * MainHandler.post2.
 */
package app.market.handler;

import app.config3.H5JsBridge;
import app.logging.MainHandler;

import com.app.apollo.ext.dispacher.DeferredAction;
import com.app.market.DailyTaskFragment;
import com.torrovex.video.chat.dailytask.DailyTasksBean;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyTaskCallback extends H5JsBridge.JsCallback {
    public final DailyTaskFragment fragment;

    public DailyTaskCallback(DailyTaskFragment dailyTaskFragment) {
        this.fragment = dailyTaskFragment;
    }

    @Override
    public String getToken2() {
        return fragment.url;
    }

    @Override
    public void onNotificationDismiss(String str) {
        DailyTaskFragment dailyTaskFragment = this.fragment;
        int i = DailyTaskFragment.DEFAULT_TASK;
        Objects.requireNonNull(dailyTaskFragment);
        try {
            JSONObject jSONObject = new JSONObject(str);
            // optString does not throw on a missing key, so of these steps only the JSONObject
            // constructor can fail. On malformed input the catch prints the error and nothing is
            // posted.
            String optString = jSONObject.optString("actionType");
            String optString2 = jSONObject.optString("task");
            String optString3 = jSONObject.optString("data");
            MainHandler.post2(new DeferredAction(dailyTaskFragment, optString, optString2, DailyTasksBean.parseDailyTasksBean(optString3), 2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs on the handler's thread to turn a tips reply into a PetTips.TipsResult and deliver it. Only
 * type 1 with non-null data is parsed, reading the "anchor" and "user" arrays under the reply's
 * "data" object; any other case gives null lists. If a listener is present, it gets onLoadFinished
 * and then onDataChanged with a Message whose what is 101; with no listener, the message is sent
 * to the handler.
 */
package app.pet;

import android.os.Handler;
import android.os.Message;

import app.homepage.data.DataListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResultDispatcher implements Runnable {
    public final Object data;
    public final int type;
    public final DataListener callback;
    public final Handler handler;

    @Override
    public final void run() {
        PetTips.TipsResult result = new PetTips.TipsResult();
        if (type == 1 && data != null) {
            List<String> list = new ArrayList<>();
            try {
                // data must be a JSONObject whose "data" value is an object, or the cast throws
                // ClassCastException, which is not caught here. A missing "data" key throws
                // JSONException, which is caught, and both lists stay null.
                JSONObject root = (JSONObject)((JSONObject)data).get("data");
                JSONArray anchor = root.optJSONArray("anchor");
                if (anchor != null && anchor.length() > 0) {
                    for (int i = 0, n = anchor.length(); i < n; ++i) {
                        list.add(anchor.optString(i));
                    }
                }
                result.anchorTips = list;
                // A fresh list is needed because result.anchorTips keeps the previous one.
                list = new ArrayList<>();
                JSONArray user = root.optJSONArray("user");
                if (user != null && user.length() > 0) {
                    for (int i = 0, n = user.length(); i < n; ++i) {
                        list.add(user.optString(i));
                    }
                }
                result.userTips = list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            result.anchorTips = null;
            result.userTips = null;
        }

        if (callback != null) {
            callback.onLoadFinished();
        }
        Message msg = handler.obtainMessage();
        msg.what = 101;
        msg.obj = result;
        if (callback != null) {
            callback.onDataChanged(msg);
        } else {
            handler.sendMessage(msg);
        }
    }

    public ResultDispatcher(Object data, int type, DataListener cb, Handler handler, boolean share) {
        this.data = data;
        this.type = type;
        this.callback = cb;
        this.handler = handler;
    }
}

/*
 * Merges two separate responses into one JSON reply. Each tagged callback hands its object to the
 * shared collector, which records it. When both expected tags have arrived, in either order, the
 * collector calls the caller's callback with status 1.
 */
package app.feed.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;

public class ResultAggregator {
    public Collector collector;

    public ResultAggregator(ResultCallback callback) {
        collector = new Collector(callback);

    }

    public static class Collector {
        public List<String> tags = new ArrayList<String>();

        public JSONObject result;

        public ResultCallback callback;

        public Collector(ResultCallback callback) {
            this.callback = callback;
            result = new JSONObject();
            tags.add("active");
            tags.add("recommend");
        }


        // once every expected tag has reported, the merged result is delivered
        public void collect(String tag, Object o) {
            // Removing an unknown or already-seen tag changes nothing, but its object is still
            // stored and overwrites any earlier value under that key.
            tags.remove(tag);
            try {
                result.put(tag, o);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The list stays empty after delivery, so any later collect call delivers again.
            if (tags.size() == 0) {
                JSONObject resultData = new JSONObject();

                try {
                    resultData.put("status",200);
                    resultData.put("data", result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(callback != null){
                    // The delivered string has the shape
                    // {"status":200,"data":{"active":…,"recommend":…}}.
                    callback.onResult(1, resultData.toString());
                }
            }
        }
    }
}

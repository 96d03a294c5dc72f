/*
 * Turns a JSON payload with a "data" array of activity objects into a list of ActivityInfo2
 * holders, paired with a status code. parseActivities reads the top-level object, walks the array
 * in order and hands each element to parseActivity, which copies known keys into fields using the
 * optional getters and their defaults. No state is kept between calls.
 */
package app.activity2;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListParser {

    /**
     * Plain holder filled by parseActivity; the field initialisers here are overwritten there on
     * every parse.
     */
    public static class ActivityInfo2 {
        public boolean active = false;
        public String channelName;
        public String actId;
        public String actName;
        public int showTime;
        public String listId;
        public String imagePath;
        /**
         * Stays -1 when "currentRank" is absent, since parseActivity passes -1 as the optInt
         * default; the same holds for currentValue.
         */
        public int currentRank = -1;
        public int currentValue = -1;
        public long showDuration;
        public String url;
        public int listNumber;
        public int valueLimit;
        public String frameImage;
        public String strikeImage;
        public String strikeContent;
        public long leftTime;
        public int fullScreen;
        /**
         * Starts true and parseActivity keeps it true when "support_more" is missing, because 1 is
         * the default there; only a present value other than 1 makes it false.
         */
        public boolean supportMore = true;
        public int sort;
    }

    // The first element of the pair is 1 when activities were parsed, 2 otherwise.
    public static Pair<Integer, List<ActivityListParser.ActivityInfo2>> parseActivities(String json) {
        if (TextUtils.isEmpty(json)) {
            return new Pair(2, null);
        } else {
            try {
                JSONObject allObject = new JSONObject(json);
                // getJSONArray throws when "data" is missing or not an array, so that case ends in
                // the catch below and returns 2.
                JSONArray array = allObject.getJSONArray("data");
                if (array == null || array.length() == 0) {
                    return new Pair(2, null);
                }

                List<ActivityInfo2> activityInfoList = new ArrayList<ActivityInfo2>();

                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws if any element is not an object, so one bad element
                    // makes the whole call return 2 rather than skipping it.
                    JSONObject obj = array.getJSONObject(i);
                    ActivityInfo2 ai = parseActivity(obj);
                    if (ai != null) {
                        activityInfoList.add(ai);
                    }
                }

                return new Pair(1, activityInfoList);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new Pair(2, null);
        }
    }

    public static ActivityInfo2 parseActivity(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        try {
            ActivityInfo2 ai = new ActivityInfo2();
            // Only an "actState" of exactly 1 marks the activity active; a missing key reads as 0
            // and gives false.
            ai.active = obj.optInt("actState") == 1;
            ai.channelName = obj.optString("channelName");
            ai.imagePath = obj.optString("imagePath");
            ai.currentRank = obj.optInt("currentRank", -1);
            ai.currentValue = obj.optInt("currentValue", -1);
            ai.url = obj.optString("url");
            ai.actId = obj.optString("act_id");
            ai.showDuration = obj.optLong("showDuration");
            ai.listNumber = obj.optInt("listNumber");
            ai.valueLimit = obj.optInt("valueLmt");
            ai.frameImage = obj.optString("frameImg");
            ai.strikeImage = obj.optString("strikeImg");
            ai.strikeContent = obj.optString("strikeContent");
            ai.leftTime = obj.optLong("leftTime");
            ai.fullScreen = obj.optInt("full_screen");
            ai.supportMore = obj.optInt("support_more", 1) == 1;
            ai.sort = obj.optInt("sort");
            ai.showTime = obj.optInt("show_time");
            ai.actName = obj.optString("act_name");
            ai.listId = obj.optString("list_id");
            return ai;
        } catch (Exception e) {
        }

        return null;
    }
}

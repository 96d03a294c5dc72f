/*
 * Turns a JSON response string into a list of banner entries and offers the first entry as the
 * default. parse reads an array under "data", while parseBackBanner reads a single object under
 * "data" and tags it with a fixed id. Both return an object whose list is never null, and that
 * list is empty when the input is empty or not valid JSON.
 */
package com.torrovex.tasksystem.banner;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerData {

    public static final int BANNER_NOT_EXISTED = 2;
    /**
     * Id given to the single entry built by parseBackBanner, because that payload's own id is not
     * read.
     */
    public static final String BACK_USER_BANNER_BANNERID = "10000";

    public String order;
    public ArrayList<BannerItemData> data;

    /**
     * Each element of the "data" array becomes one item, in array order. An element that is not an
     * object still adds a blank item, so a three-element array always yields three items. Missing
     * keys come back as empty strings from optString.
     */
    public static BannerData parse(String paramString) {
        BannerData d = new BannerData();
        d.data = new ArrayList<BannerItemData>();
        if (TextUtils.isEmpty(paramString)) {
            return d;
        }
        try {
            JSONObject jo = new JSONObject(paramString);
            JSONArray dataArray = jo.optJSONArray("data");
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); ++i) {
                    JSONObject e = dataArray.optJSONObject(i);
                    BannerItemData item = new BannerItemData();
                    if (e != null) {
                        item.id = e.optString("id");
                        item.title = e.optString("title");
                        item.img = e.optString("img");
                        item.url = e.optString("url");
                        item.type = e.optString("type");
                        item.status = e.optString("status");
                        item.order = e.optString("order");
                        item.extra = e.optString("extra");
                        item.dynamic_img = e.optString("dynamic_img");
                    }
                    d.data.add(item);
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so malformed input leaves the list
            // empty rather than partly filled.
            e.printStackTrace();
        }

        return d;
    }

    public static BannerData parseBackBanner(String paramString) {
        BannerData d = new BannerData();
        d.data = new ArrayList<BannerItemData>();
        if (TextUtils.isEmpty(paramString)) {
            return d;
        }
        try {
            JSONObject jo = new JSONObject(paramString);

            // Unlike parse, "data" is expected to be one object here. An array or a missing value
            // adds nothing.
            JSONObject e = jo.optJSONObject("data");
            if (e != null) {
                BannerItemData item = new BannerItemData();

                item.id = BACK_USER_BANNER_BANNERID;
                item.title = e.optString("title");
                item.img = e.optString("img");
                item.url = e.optString("url");
                item.type = e.optString("type");
                item.status = e.optString("status");
                item.order = e.optString("order");
                item.extra = e.optString("extra");
                item.dynamic_img = e.optString("dynamic_img");
                d.data.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return d;
    }

    public BannerItemData getDefaultData() {
        // Returns null for a null or empty list, so callers must check before use.
        if (data != null && data.size() > 0) {
            return data.get(0);
        }

        return null;
    }

}

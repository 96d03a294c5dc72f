/*
 * Fetches the bulletin template list and an optional shop entry for the session.
 * onRawResultContent parses the reply. On status 200 it stores a BulletinListResult through
 * setResultObject and returns 1. Any other status or a JSON error returns 2 and stores nothing.
 */
package com.torrovex.video.chat.bulletin;

import com.app.user.account.SessionManager;

import app.announcement.AnnouncementItem;
import app.api.ResultCallback;
import app.global.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BulletinListRequest extends SessionManager.SessionHttpMsg {

    public BulletinListRequest(ResultCallback callback) {
        super(false);
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        return StringUtils.appendWithKey(urlBuilder, "/announcement/getList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            int status = jsonObject.optInt("status");
            if (status == 200) {
                // A missing data array leaves the list empty rather than null.
                JSONArray ds = jsonObject.optJSONArray("data");
                ArrayList<BulletinInfo.BulletinRes> temp = new ArrayList<>();
                if (ds != null) {
                    for (int i = 0; i < ds.length(); i++) {
                        // Entries that are not JSON objects are skipped. Each object is
                        // re-serialized and parsed by BulletinRes.fromJson, so data
                        // [{"announcement_id":"7"}, 5] yields one resource with id "7".
                        JSONObject jsonItem = ds.optJSONObject(i);
                        if (jsonItem != null) {
                            temp.add(BulletinInfo.BulletinRes.fromJson(jsonItem.toString()));
                        }
                    }
                }

                // Without a shopInfo object the result's shopInfo stays null. With one, absent
                // keys become 0 or empty strings.
                JSONObject ops = jsonObject.optJSONObject("shopInfo");
                AnnouncementItem shopInfo = null;
                if(ops != null) {
                    int shopOrH5 = ops.optInt("shopOrH5");
                    String entryDesc = ops.optString("shop_entry_dec");
                    String shopIcon = ops.optString("shop_icon");
                    String shopUrl = ops.optString("shop_h5_android_url");
                    shopInfo = new AnnouncementItem(shopOrH5, entryDesc, shopIcon, shopUrl);
                }
                BulletinListResult result = new BulletinListResult();
                result.bulletinList = temp;
                result.shopInfo = shopInfo;
                setResultObject(result);

                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Holder passed through setResultObject. On success bulletinList is never null, but shopInfo
     * may be.
     */
    public static class BulletinListResult {

        public ArrayList<BulletinInfo.BulletinRes> bulletinList;

        public AnnouncementItem shopInfo;
    }
}

/*
 * Parses a JSON list response into a result holding status, totals and one Data entry per listed
 * user. parse builds the object in a single pass, and isSuccess, getCount and getSuv read what it
 * stored. setError marks the result as failed by overwriting status. When the top-level "data"
 * array is missing, the caller still gets an empty list, but status, count and the other header
 * fields stay at zero.
 */
package com.torrovex.video.chat.request.result;

import com.app.user.account.AccountConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IconListResult {
    /**
     * Taken from "count" when that key is present, else set to the size of the data array.
     */
    private int count;
    public ArrayList<Data> data;
    private String msg;
    private int status;
    private int suv;
    public int vip_ico;
    public long countdown;
    public String timezone;

    /**
     * One listed user; fields that parse does not set keep their initial values.
     */
    public static class Data {
        public boolean isNft;
        public int verify_type;
        public String uid;
        public String nickname;
        public String face;
        public String type;
        public String version;
        public String platform;

        public int contribute;
        public String level = "1";

        public String badgeUrl = "";
        public AccountConfig.FlashConfig mOptionalRight;
        public int headEffect = 0;
        public String headEffectSrc;
        public int inVisible = 0;
    }

    public IconListResult() {
    }

    public static IconListResult parse(String data) {
        try {
            IconListResult result = new IconListResult();
            result.data = new ArrayList<>();
            JSONObject json = new JSONObject(data);
            JSONArray array = json.optJSONArray("data");
            // Returning here leaves status at 0, so isSuccess is false for a response without a
            // data array.
            if (null == array) {
                return result;
            }

            result.status = json.optInt("status");
            // A present "count" wins even when it differs from the array, e.g. count 50 with 20
            // entries gives getCount 50 while data holds 20.
            if (json.has("count")) {
                result.count = json.optInt("count");
            } else {
                result.count = array.length();
            }
            result.suv = json.optInt("suv");
            result.msg = json.optString("msg");
            result.vip_ico = json.optInt("vip_ico");
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject obj = array.optJSONObject(i);

                Data user = new Data();
                user.uid = obj.optString("uid");
                user.nickname = obj.optString("nickname");
                user.face = obj.optString("face");
                int isNft = obj.optInt("is_nft");
                user.isNft = (isNft == 1);
                // A missing reg_type defaults to "1", and "0" is also turned into "1", so type is
                // never "0" after parsing.
                user.type = obj.optString("reg_type", "1");
                if (user.type.equals("0")) {
                    user.type = "1";
                }
                // verify_type defaults to 2 when absent, while contribution, headEffect and
                // inVisible default to 0.
                user.verify_type = obj.optInt("verify_type", 2);
                user.contribute = obj.optInt("contribution", 0);
                user.level = obj.optString("level", "1");

                user.headEffect = obj.optInt("headEffect", 0);
                user.headEffectSrc = obj.optString("headEffectSrc");
                user.inVisible = obj.optInt("inVisible", 0);

                result.data.add(user);
            }

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only when the response text is not valid JSON, so callers get null rather than
        // an empty result.
        return null;
    }

    public int getCount() {
        return count;
    }

    public int getSuv() {
        return suv;
    }

    /**
     * Only status 200 counts as success; setError writes 1, so a parsed result can be forced to
     * fail.
     */
    public boolean isSuccess() {
        return status == 200;
    }

    public void setError() {
        status = 1;
    }
}

/*
 * Carries a card payload: a title, a diamond total, a background URL string and two texts, each
 * followed by a list of items. Each item holds an image, a text and a count string. encode builds
 * one JSON object with the scalar fields and two JSON arrays. The byte[] constructor reads the
 * same keys back into fresh ArrayLists. writeToParcel and the Parcel constructor move the same
 * fields through ParcelUtils in one fixed order. Both the send and the show probability are 0 for
 * every chat type.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@io.rong.imlib.MessageTag(value = "app:constelcardmsgcontent", flag = 3)
public class SelvavikCardMsgContent extends BaseContent {

    public String title_text;
    public int diamondTotalValue;
    public List<SelvavikCardItem> common_list;
    public List<SelvavikCardItem> extra_list;

    public String dialog_bg_url;
    public String common_text;
    public String extra_text;

    public SelvavikCardMsgContent() {

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title_text", title_text);
            jsonObject.put("diamondTotalValue", diamondTotalValue);
            jsonObject.put("dialog_bg_url", dialog_bg_url);
            jsonObject.put("common_text", common_text);
            JSONArray commonArr = new JSONArray();
            // A null list is encoded as an empty JSON array, so after decoding it comes back as an
            // empty list rather than null.
            if (common_list != null) {
                for (SelvavikCardItem item : common_list) {
                    JSONObject jsonTemp = new JSONObject();
                    // Item fields map to the keys img, text and count, which the decoder reads
                    // back. org.json drops a null image or text from the item object, and it
                    // decodes as an empty string.
                    jsonTemp.put("img", item.image).put("text", item.text).put("count", item.count);
                    commonArr.put(jsonTemp);
                }
            }
            jsonObject.put("common_list", commonArr);
            jsonObject.put("extra_text", extra_text);
            JSONArray extraArr = new JSONArray();
            if (extra_list != null) {
                for (SelvavikCardItem item : extra_list) {
                    JSONObject jsonTemp = new JSONObject();
                    jsonTemp.put("img", item.image).put("text", item.text).put("count", item.count);
                    extraArr.put(jsonTemp);
                }
            }
            jsonObject.put("extra_list", extraArr);


            // Adds BaseContent's common data last; the byte[] constructor reads it back with
            // readCommonDataFromJson.
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public double probabilityOfSend(int chatType) {
        // Returns 0 for every chat type, for both sending and showing.
        return 0;
    }

    @Override
    public double probabilityOfShow(int chatType) {
        return 0;
    }

    /**
     * Plain holder with public fields. count is a String and is written to JSON as a string, not
     * as a number.
     */
    public static class SelvavikCardItem {
        public String image;
        public String text;
        public String count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, title_text);
        // diamondTotalValue goes through the int overload and is read back with readIntFromParcel.
        ParcelUtils.writeToParcel(dest, diamondTotalValue);
        ParcelUtils.writeToParcel(dest, dialog_bg_url);
        ParcelUtils.writeToParcel(dest, common_text);
        // The lists go through ParcelUtils, and the Parcel constructor reads them back as
        // SelvavikCardItem. The order of all fields must match that constructor.
        ParcelUtils.writeToParcel(dest, common_list);

        ParcelUtils.writeToParcel(dest, extra_text);
        ParcelUtils.writeToParcel(dest, extra_list);


        writeCommonDataToParcel(dest);
    }

    public SelvavikCardMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {

        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            title_text = jsonObj.optString("title_text");
            diamondTotalValue = jsonObj.optInt("diamondTotalValue");
            dialog_bg_url = jsonObj.optString("dialog_bg_url");
            common_text = jsonObj.optString("common_text");
            // Each list is rebuilt from scratch. If the key is missing or not an array,
            // optJSONArray returns null and the list stays empty.
            List<SelvavikCardItem> listTemp = new ArrayList<>();
            JSONArray commonArr = jsonObj.optJSONArray("common_list");
            if (commonArr != null) {
                for (int i = 0; i < commonArr.length(); i++) {
                    // getJSONObject throws if an element is not an object. The catch below then
                    // leaves common_list, extra_text, extra_list and the common data at their
                    // defaults.
                    JSONObject item = commonArr.getJSONObject(i);
                    SelvavikCardItem selvavikCardItem = new SelvavikCardItem();
                    selvavikCardItem.image = item.optString("img");
                    selvavikCardItem.text = item.optString("text");
                    selvavikCardItem.count = item.optString("count");
                    listTemp.add(selvavikCardItem);
                }
            }
            common_list = listTemp;

            extra_text = jsonObj.optString("extra_text");
            List<SelvavikCardItem> listTemp1 = new ArrayList<>();
            JSONArray extraArr = jsonObj.optJSONArray("extra_list");
            if (extraArr != null) {
                for (int i = 0; i < extraArr.length(); i++) {
                    JSONObject item = extraArr.getJSONObject(i);
                    SelvavikCardItem selvavikCardItem = new SelvavikCardItem();
                    selvavikCardItem.image = item.optString("img");
                    selvavikCardItem.text = item.optString("text");
                    selvavikCardItem.count = item.optString("count");
                    listTemp1.add(selvavikCardItem);
                }
            }
            extra_list = listTemp1;

            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    @SuppressWarnings("unchecked")
    public SelvavikCardMsgContent(Parcel in) {
        title_text = ParcelUtils.readFromParcel(in);
        diamondTotalValue = ParcelUtils.readIntFromParcel(in);
        dialog_bg_url = ParcelUtils.readFromParcel(in);
        common_text = ParcelUtils.readFromParcel(in);
        // Reads each list in the slot writeToParcel used for it: after common_text and after
        // extra_text.
        common_list = ParcelUtils.readListFromParcel(in, SelvavikCardItem.class);

        extra_text = ParcelUtils.readFromParcel(in);
        extra_list = ParcelUtils.readListFromParcel(in, SelvavikCardItem.class);

        // Common data comes last, the same as in writeToParcel.
        readCommonDataFromParcel(in);
    }

    public static final Creator<SelvavikCardMsgContent> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            // Rebuilds the content through the Parcel constructor, which reads the fields in
            // writeToParcel's order.
            return new SelvavikCardMsgContent(in);
        }


        @Override
        public Object[] newArray(int size) {
            return new SelvavikCardMsgContent[size];
        }
    };
}

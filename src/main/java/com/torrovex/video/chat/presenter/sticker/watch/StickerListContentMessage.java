/*
 * Parses a JSON message body whose notelist array holds sticker entries into a list of
 * ConfigItemBean, and formats that list in toString.
 */
package com.torrovex.video.chat.presenter.sticker.watch;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import stickerdata.ConfigItemBean;

@ModuleName("liveme:new_notelist")
@SuppressLint("ParcelCreator")
public class StickerListContentMessage extends AbsBaseMsgContent {
    public final static String TAG = "StickerListContentMessage";

    private List<ConfigItemBean> stickerDataList;

    /**
     * An empty body, malformed JSON or a missing notelist leaves the list null, and parse errors
     * are only printed. An empty array gives an empty list. Each field is read with an opt call,
     * so a missing key yields an empty string, NaN for x and y, or 0 for the int fields.
     */
    public StickerListContentMessage(String chatBody) {
        if (TextUtils.isEmpty(chatBody)) {
            return;
        }

        JSONArray noteListObj = null;
        try {
            JSONObject contentObj = new JSONObject(chatBody);
            noteListObj = contentObj.optJSONArray("notelist");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (noteListObj != null) {
            stickerDataList = new ArrayList<>();
            for (int i = 0; i < noteListObj.length(); i++) {
                JSONObject obj = noteListObj.optJSONObject(i);
                ConfigItemBean item = new ConfigItemBean();
                item.id = obj.optString("id");
                item.img = obj.optString("img");
                item.name = obj.optString("name");
                item.desc = obj.optString("desc");
                item.url = obj.optString("url");
                item.x = (float) obj.optDouble("x");
                item.y = (float) obj.optDouble("y");
                item.type = obj.optInt("type");
                item.anchorLevel = obj.optInt("anchor_level");
                stickerDataList.add(item);
            }
        }
    }

    /**
     * Joins each item's toString with commas and no trailing comma, so three items give a,b,c. A
     * null or empty list gives an empty string.
     */
    private String getChildString() {
        if (stickerDataList == null || stickerDataList.size() == 0) {
            return "";
        }

        StringBuffer stringBuffer = new StringBuffer();
        int len = stickerDataList.size();
        for (int i = 0; i < len; i++) {
            stringBuffer.append(stickerDataList.get(i).toString());
            if (i < len - 1) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Returns the internal list itself, which is null when parsing found no notelist.
     */
    public List<ConfigItemBean> getStickerDataList() {
        return stickerDataList;
    }

    /**
     * A null list prints as null, while an empty list prints as [].
     */
    @Override
    public String toString() {
        if (stickerDataList == null) {
            return "StickerListContentMessage{stickerDataList= null }";
        }
        return "StickerListContentMessage{stickerDataList=[" + getChildString() + "]}";
    }
}

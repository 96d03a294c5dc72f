/*
 * Parses a JSON object body into a single ConfigItemBean and formats it in toString.
 */
package com.torrovex.video.chat.presenter.sticker.watch;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

import stickerdata.ConfigItemBean;

@ModuleName("liveme:cmsedit_notelist")
@SuppressLint("ParcelCreator")
public class StickerRemoveMessage extends AbsBaseMsgContent {
    public final static String TAG = "StickerRemoveMessage";

    private ConfigItemBean stickerData;

    /**
     * An empty body leaves stickerData null. Malformed JSON throws in the JSONObject constructor
     * before stickerData is assigned, so it stays null too. Missing keys get the opt defaults: an
     * empty string, NaN for x and y, and 0 for type and anchorLevel.
     */
    public StickerRemoveMessage(String chatBody) {
        if (TextUtils.isEmpty(chatBody)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(chatBody);
            stickerData = new ConfigItemBean();
            stickerData.id = obj.optString("id");
            stickerData.img = obj.optString("img");
            stickerData.name = obj.optString("name");
            stickerData.desc = obj.optString("desc");
            stickerData.url = obj.optString("url");
            stickerData.x = (float) obj.optDouble("x");
            stickerData.y = (float) obj.optDouble("y");
            stickerData.type = obj.optInt("type");
            stickerData.anchorLevel = obj.optInt("anchor_level");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * May be null, as the constructor explains.
     */
    public ConfigItemBean getStickerData() {
        return stickerData;
    }

    @Override
    public String toString() {
        if (stickerData == null) {
            return "StickerRemoveMessage{stickerData= null }";
        }
        return "StickerRemoveMessage{stickerData = " + stickerData.toString() + "}";
    }
}

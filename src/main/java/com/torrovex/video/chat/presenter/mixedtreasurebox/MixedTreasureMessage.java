/*
 * Message content for the mixed treasure box module. The constructor parses a JSON string into a
 * MixedTreasureData, which getData returns. Null or empty content leaves the data null, and so
 * does any exception while parsing.
 */
package com.torrovex.video.chat.presenter.mixedtreasurebox;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

import app.treasure.box.MixedTreasureData;

import app.pay.CommonUtils2;

import app.vcall.probability.ModuleName;

@ModuleName(value = "liveme:mixedtreasureboxmsg")
@SuppressLint("ParcelCreator")
public class MixedTreasureMessage extends AbsBaseMsgContent {
    public static final String TAG = "MixedTreasureMessage";
    private MixedTreasureData mData;

    public MixedTreasureData getData() {
        return mData;
    }

    public MixedTreasureMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        MixedTreasureData data;
        try {
            // The optString calls do not throw on missing keys, so only content that cannot be
            // parsed as a JSON object reaches the catch block.
            JSONObject object = new JSONObject(content);
            data = new MixedTreasureData();
            data.actId = object.optString("act_id");
            data.boxId = object.optString("box_id");
            data.desc = object.optString("desc");
            data.animationUrl = object.optString("animation_url");
            data.function = object.optString("function");
            data.animationSource = object.optString("animation_source");
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        mData = data;
    }

    @Override
    public String toString() {
        // When the data is null, a fixed text is returned instead of calling toString on null.
        if (mData == null) {
            return "MixedTreasureMessage{data = null }";
        } else {
            return CommonUtils2.newBuilderWith("MixedTreasureMessage{data = ")
                    .append(mData.toString())
                    .append("}")
                    .toString();
        }
    }
}

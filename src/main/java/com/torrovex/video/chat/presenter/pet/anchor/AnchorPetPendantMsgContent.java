/*
 * Parses a message whose JSON carries smallbear_show_off into a PendantData whose visible flag
 * callers read through getData. An empty string or JSON that cannot be parsed leaves the data
 * null, and toString prints a null marker in that case.
 */
package com.torrovex.video.chat.presenter.pet.anchor;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("liveme:sbearshowoffon")
@SuppressLint("ParcelCreator")
public class AnchorPetPendantMsgContent extends AbsBaseMsgContent {

    public static final String TAG = "AnchorPetPendantMessage";
    private PendantData mData;

    public AnchorPetPendantMsgContent(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        PendantData data = new PendantData();
        try {
            JSONObject json = new JSONObject(jsonStr);
            int showoff = json.optInt("smallbear_show_off", 0);
            // Only the value 1 hides the pendant. A missing key defaults to 0, so it reads as
            // visible, as does any other number.
            data.visible = showoff != 1;
        } catch (Exception e) {
            data = null;
        }

        mData = data;
    }

    public PendantData getData() {
        return mData;
    }

    @Override
    public String toString() {
        if (mData == null) {
            return "AnchorPetPendantMessage{" +
                    "data = null " +
                    "}";
        }
        return "AnchorPetPendantMessage{" +
                "data = " +
                mData.toString() +
                "}";
    }

    public static class PendantData {
        public boolean visible;
    }
}

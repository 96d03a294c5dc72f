/*
 * Listens to a web entrance controller for a base chat fragment. State changes move the wish
 * list's bottom margin. Text results are parsed as JSON that can open the activity center with the
 * parameter map given at construction.
 */
package com.torrovex.video.chat.activity;

import android.text.TextUtils;

import app.callback.DensityUtil;
import app.live.webentrance.WebEntranceController;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJsMessageHandler implements WebEntranceController.EntranceListener {

    public final ChatFraBase fragment;

    public final HashMap params;

    public BaseJsMessageHandler(ChatFraBase chatFraBase, HashMap hashMap) {
        this.fragment = chatFraBase;
        this.params = hashMap;
    }

    @Override
    public void onStateChanged(int i) {
        if (this.fragment.wishListPresenter != null) {
            // State 1 gets a 118 dp margin and any other state gets 83 dp, both converted to
            // pixels; without a wish list presenter nothing changes.
            int c = DensityUtil.dpToPx(83.0f);
            if (i == 1) {
                c = DensityUtil.dpToPx(118.0f);
            }
            this.fragment.wishListPresenter.setBottomMargin(c);
        }
    }

    @Override
    public void onTextResult(String str) {
        try {
            // Empty text is ignored, and malformed JSON is caught and only printed.
            if (!str.isEmpty()) {
                JSONObject jSONObject = new JSONObject(str);
                if (TextUtils.equals(jSONObject.optString("placeType"), "openActivityPanel")) {
                    // Only placeType openActivityPanel acts, and optString yields an empty string
                    // when list_id is missing.
                    this.fragment.showActiveCenter(12, jSONObject.optString("list_id"), this.params);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

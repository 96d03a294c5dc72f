/*
 * Builds one scene entry from a switch-scene-layout JSON message. It takes the first element of
 * the beamScene array as a FoldItemInfo and the first element of the beamLayout array as that
 * entry's LayoutConfig, then exposes the combined result.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.layout.FoldItemInfo;
import app.layout.LayoutConfig;
import app.vcall.probability.ModuleName;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleName("liveme:switchbeamscenelayout")
@SuppressLint("ParcelCreator")
public class MultiBeamSwitchSceneLayoutMsgContent extends AbsBaseMsgContent {

    private FoldItemInfo dynamicSceneData;

    public MultiBeamSwitchSceneLayoutMsgContent(String msg) {
        parse(msg);
    }


    private void parse(String msg) {
        try {
            JSONObject jb = new JSONObject(msg);

            JSONArray beamScene = jb.optJSONArray("beamScene");
            JSONArray beamLayout = jb.optJSONArray("beamLayout");

            // If either array is missing, optJSONArray returns null and this dereference throws.
            // The catch prints the exception and dynamicSceneData stays null, so callers of the
            // getter must handle null.
            FoldItemInfo foldItemInfo = new FoldItemInfo(beamScene.optJSONObject(0));
            LayoutConfig layoutConfig = new LayoutConfig(beamLayout.optJSONObject(0));

            foldItemInfo.layout = layoutConfig;

            dynamicSceneData = foldItemInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FoldItemInfo getDynamicSceneData() {
        return dynamicSceneData;
    }
}

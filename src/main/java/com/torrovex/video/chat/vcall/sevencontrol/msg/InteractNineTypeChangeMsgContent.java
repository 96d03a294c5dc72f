/*
 * Holds a seat-layout mode change parsed from a JSON string: a tqavtype key and a max_num count.
 * getTqavtype turns the stored key into a Beam9DimensUtils.NineBeamMode through getModeByKey.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("liveme:interactninetypechangecontent")
@SuppressLint("ParcelCreator")
public class InteractNineTypeChangeMsgContent extends AbsBaseMsgContent {

    private String tqavtype;
    private int max_num;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" tqavtype = ").append(tqavtype);
        sb.append(" max_num = ").append(max_num);
        return sb.toString();
    }

    public InteractNineTypeChangeMsgContent(String data) {
        parse(data);
    }

    /**
     * Any exception, malformed JSON included, is swallowed. A failed parse leaves tqavtype null
     * and max_num 0; an absent key gives an empty string or 0.
     */
    private void parse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            tqavtype = jsonObject.optString("tqavtype", "");
            max_num = jsonObject.optInt("max_num", 0);

        } catch (Exception e) {

        }
    }

    public Beam9DimensUtils.NineBeamMode getTqavtype(){
        return Beam9DimensUtils.getModeByKey(tqavtype);
    }

}

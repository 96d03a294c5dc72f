/*
 * Parses a magic-reward notice from a JSON string into a sender name, two gift names, a gift id
 * and an integer tab id. Each value has a getter and a setter.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("live:magicrewardmsg")
@SuppressLint("ParcelCreator")
public class MagicRewardMsg extends AbsBaseMsgContent {
    public static final String TAG = "MagicRewardMsg";
    private String sName;
    private String sGiftName;
    private String rGiftName;
    private String lGiftId;
    private int lTabId;

    /**
     * Leaves every string null and lTabId at 0 until the setters are called.
     */
    public MagicRewardMsg(){

    }

    /**
     * A JSONException leaves every field at its default. lTabId is read as a string and parsed
     * separately: "lTabId": 3 or "3" gives 3. A missing key (read as an empty string) or a value
     * such as "3.5" throws NumberFormatException, which is ignored, so lTabId stays 0.
     */
    public MagicRewardMsg(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            sName = jsonObj.optString("sName");
            sGiftName = jsonObj.optString("sGiftName");
            rGiftName = jsonObj.optString("rGiftName");
            lGiftId = jsonObj.optString("lGiftId");
            String tabId = jsonObj.optString("lTabId");
            try {
                lTabId = Integer.parseInt(tabId);
            } catch (NumberFormatException e) {
            }
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    // getter setter


    public String getlGiftId() {
        return lGiftId;
    }

    public int getlTabId() {
        return lTabId;
    }

    public String getrGiftName() {
        return rGiftName;
    }

    public String getsGiftName() {
        return sGiftName;
    }

    public String getsName() {
        return sName;
    }

    public void setlGiftId(String lGiftId) {
        this.lGiftId = lGiftId;
    }

    public void setlTabId(int lTabId) {
        this.lTabId = lTabId;
    }

    public void setrGiftName(String rGiftName) {
        this.rGiftName = rGiftName;
    }

    public void setsGiftName(String sGiftName) {
        this.sGiftName = sGiftName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }
}

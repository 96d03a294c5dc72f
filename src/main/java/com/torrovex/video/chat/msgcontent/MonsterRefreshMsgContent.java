/*
 * Parses a monster-refresh JSON string into public fields for activity id, level, status and the
 * left and total volume. The constructor runs parse once, and parse can be called again to
 * overwrite the fields. There is no encode or Parcel path, and toString only prints the fields.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("liveme:monsterrefreshmsg")
@SuppressLint("ParcelCreator")
public class MonsterRefreshMsgContent extends AbsBaseMsgContent {
    public int level;
    public int m_status;
    public long volume_left;
    public long volume_total;
    public String act_id;

    public MonsterRefreshMsgContent(String data) {
        parse(data);
    }

    public void parse(String data) {
        // Any exception, such as malformed or null text, leaves every field at its previous value.
        // Because the opt getters below do not throw, a successful parse assigns all five fields.
        try {
            JSONObject j = new JSONObject(data);
            act_id = j.optString("act_id");
            // Missing keys give 0 or "", e.g. {"level":3} gives level 3, empty act_id and zero
            // volumes.
            volume_total = j.optLong("volume_total");
            volume_left = j.optLong("volume_left");
            m_status = j.optInt("m_status");
            level = j.optInt("level");
        } catch (Exception ignore) {
        }
    }

    @Override
    public String toString() {
        return "MonsterRefreshMsgContent{" +
                "act_id='" + act_id + '\'' +
                ", volume_total=" + volume_total +
                ", volume_left=" + volume_left +
                ", m_status=" + m_status +
                ", level=" + level +
                '}';
    }
}

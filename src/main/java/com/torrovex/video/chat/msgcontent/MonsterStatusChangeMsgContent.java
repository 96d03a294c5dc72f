/*
 * Parses a monster status-change JSON string into public fields: activity and monster ids, level,
 * status, left and total volume, remaining show time and a resource tag. The constructor runs
 * parse once, and parse can be called again to overwrite the fields. There is no encode or Parcel
 * path.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("liveme:monsterstatuschange")
@SuppressLint("ParcelCreator")
public class MonsterStatusChangeMsgContent extends AbsBaseMsgContent {
    public int level;
    public int m_status;
    public long volume_left;
    public long volume_total;
    public String act_id;
    public String m_id;
    public long left_show_time;

    public String monster_res_tag;

    public MonsterStatusChangeMsgContent(String data) {
        parse(data);
    }

    public void parse(String data) {
        // A broad catch means bad or null text leaves every field unchanged. Once the JSONObject
        // is built, the opt getters cannot throw, so all eight fields are then assigned together.
        try {
            JSONObject j = new JSONObject(data);
            act_id = j.optString("act_id");
            m_id = j.optString("m_id");
            // The long fields default to 0 and the string fields to "" when their key is absent,
            // e.g. {"m_id":"7"} leaves left_show_time at 0.
            volume_total = j.optLong("volume_total");
            volume_left = j.optLong("volume_left");
            left_show_time = j.optLong("left_show_time");
            m_status = j.optInt("m_status");
            monster_res_tag = j.optString("monster_res_tag");
            level = j.optInt("level");
        } catch (Exception ignore) {
        }
    }

    @Override
    public String toString() {
        // Only prints the fields; key order here differs from parse and has no effect on parsing.
        final StringBuilder sb = new StringBuilder("MonsterStatusChangeMsgContent{");
        sb.append("act_id='").append(act_id).append('\'');
        sb.append(", volume_total=").append(volume_total);
        sb.append(", volume_left=").append(volume_left);
        sb.append(", m_status=").append(m_status);
        sb.append(", m_id='").append(m_id).append('\'');
        sb.append(", left_show_time=").append(left_show_time);
        sb.append(", monster_res_tag=").append(monster_res_tag);
        sb.append(", level=").append(level);
        sb.append('}');
        return sb.toString();
    }
}

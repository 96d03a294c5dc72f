/*
 * Decodes a mute-state message for a room into message-level vid, uid, lasttime and talkmode, plus
 * a muteinfo array turned into a list and a uid-to-muted map. The constructor passes the raw
 * string to the superclass before parsing. Setters let callers replace the scalar fields and the
 * list afterwards.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleName("liveme:ninemultimutecontent")
@SuppressLint("ParcelCreator")
public class NineMultiMuteContentMessage extends AbsBaseMsgContent {

    private String vid;
    private long lasttime;
    private ArrayList<MuteInfo> muteinfo;
    private int talkmode;
    /**
     * Built alongside muteinfo in parse; it stays null when the payload has no muteinfo array.
     */
    private HashMap<String, Boolean> hashMuteInfo;

    public NineMultiMuteContentMessage(String msg) {
        super(msg);
        parse(msg);
    }

    public HashMap<String, Boolean> getHashMuteInfo() {
        return hashMuteInfo;
    }

    public long getLasttime() {
        return lasttime;
    }

    public ArrayList<MuteInfo> getMuteinfo() {
        return muteinfo;
    }

    public int getTalkmode() {
        return talkmode;
    }

    public String getUid() {
        return uid;
    }

    public String getVid() {
        return vid;
    }

    private String uid;

    public void parse(String msg) {
        try {
            JSONObject each = new JSONObject(msg);
            vid = each.optString("vid");
            uid = each.optString("uid");
            lasttime = each.optLong("lasttime");
            talkmode = each.optInt("talkmode");
            JSONArray muteArr = each.optJSONArray("muteinfo");
            // When muteinfo is absent, both the list and the map stay null rather than empty, so
            // callers of getMuteinfo and getHashMuteInfo must check for null.
            if (muteArr != null) {
                muteinfo = new ArrayList<>();

                // uid -> 是否静音
                hashMuteInfo = new HashMap<>();
                for (int i = 0; i < muteArr.length(); i++) {
                    try {
                        JSONObject eachmute = muteArr.optJSONObject(i);
                        // Array entries that are not JSON objects are skipped without affecting
                        // the rest.
                        if (eachmute == null) {
                            continue;
                        }
                        MuteInfo mi = new MuteInfo();
                        // This local uid belongs to the entry and shadows the message-level uid
                        // field, which it leaves unchanged.
                        String uid = eachmute.optString("uid");
                        int mute = eachmute.optInt("mute");
                        muteinfo.add(mi);

                        // Any non-zero mute counts as muted. Entries {uid:a, mute:0} and {uid:b,
                        // mute:2} map a to false and b to true, and a repeated uid keeps the last
                        // entry's value.
                        hashMuteInfo.put(uid, mute != 0);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

    public void setTalkmode(int talkmode) {
        this.talkmode = talkmode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setMuteinfo(ArrayList<MuteInfo> muteinfo) {
        this.muteinfo = muteinfo;
    }

    public static class MuteInfo {
    }
}

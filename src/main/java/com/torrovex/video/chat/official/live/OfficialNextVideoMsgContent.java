/*
 * Reads a leave-official message. left_time comes from the top level, and the live id and cover of
 * the next video come from the nested next_broadcast object.
 */
package com.torrovex.video.chat.official.live;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("liveme:leaveofficial")
public class OfficialNextVideoMsgContent extends AbsBaseMsgContent {

    private String cover;
    private long leftTime;
    private String vid;

    public OfficialNextVideoMsgContent(String info){
        parse(info);
    }

    public void parse(String s) {

        try {
            final JSONObject jsonObject = new JSONObject(s);
            // A missing left_time gives 0.
            this.leftTime = jsonObject.optLong("left_time");
            JSONObject nextVideo = jsonObject.optJSONObject("next_broadcast");
            // Without next_broadcast, vid and cover stay null rather than empty. Inside it, a
            // missing key gives an empty string.
            if(nextVideo != null ){
                this.vid = nextVideo.optString("live_id");
                this.cover = nextVideo.optString("cover");
            }

        }catch (Exception e){}
    }

    public String getCover() {
        return cover;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public String getVid() {
        return vid;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}

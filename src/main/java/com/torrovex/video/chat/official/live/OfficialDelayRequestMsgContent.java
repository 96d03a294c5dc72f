/*
 * Holds the delay length read from the delay_length key of a JSON message. A missing key or
 * unparsable text leaves it at 0.
 */
package com.torrovex.video.chat.official.live;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("liveme:officialdelayrequest")
public class OfficialDelayRequestMsgContent extends AbsBaseMsgContent {

    private int delay_length;


    public OfficialDelayRequestMsgContent(String info){
        parse(info);
    }

    /**
     * parse is public, so calling it again overwrites the value from new JSON text.
     */
    public void parse(String s) {
        try {
            final JSONObject jsonObject = new JSONObject(s);
            this.delay_length = jsonObject.optInt("delay_length");
        }catch (Exception e){}
    }

    public int getDelay_length() {
        return delay_length;
    }

    public void setDelay_length(int delay_length) {
        this.delay_length = delay_length;
    }
}

/*
 * Holds one url for a web page message. The object is built either empty and filled through
 * setUrl, or by parsing a JSON string and then reading the inherited common data.
 */
package com.torrovex.video.chat.msgcontent;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:webtoastmsg")
public class ChatH5MsgContent extends AbsBaseMsgContent {
    private String url;

    public ChatH5MsgContent() {
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A missing url key gives an empty string. Invalid JSON leaves url null and skips reading the
     * common data.
     */
    public ChatH5MsgContent(String contentStr) {
        try {
            JSONObject selfObj = new JSONObject(contentStr);
            this.url = selfObj.optString("url");
            readCommonDataFromJson(selfObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}

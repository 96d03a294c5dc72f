package com.im.imlogic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push notification part of an outgoing message: title, body and extra data, stored in the
 * message as the JSON text from toJson().
 */
public class LVPushContent {
    private String title;
    private String body;
    private String extra;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            if (title != null) {
                object.put("title", title);
            }
            if (body != null) {
                object.put("body", body);
            }
            if (extra != null) {
                object.put("extra", extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}

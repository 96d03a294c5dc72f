/*
 * Builds the session HTTP request that adds or edits a bulletin for one video. The constructor
 * stores the video id, bulletin and content type, registers the callback and calls build(). The
 * body comes from getPostTextParam as a URL-encoded form. onRawResultContent turns the server's
 * JSON reply into a result code.
 */
package com.torrovex.video.chat.bulletin;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddOrEditBulletinRequest extends SessionManager.SessionHttpMsg {

    public String videoId = "";
    public BulletinInfo bulletinInfo;
    public int contentType = 1;

    public AddOrEditBulletinRequest(String videoId, BulletinInfo bulletinInfo, int contentType, ResultCallback callback) {
        super(true);
        this.videoId = videoId;
        this.bulletinInfo = bulletinInfo;
        this.contentType = contentType;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        return StringUtils.appendWithKey(urlBuilder, "/announcement/addOrEditAnnouncement");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        // Stays empty if UTF-8 encoding is reported unsupported, so the request then carries no
        // body.
        String result = "";
        try {
            StringBuilder paramsBuilder = new StringBuilder();
            // Each value is form-encoded, so a video id of "a b" is sent as videoid=a+b.
            paramsBuilder.append("videoid=" + URLEncoder.encode(this.videoId, "UTF-8"));
            if(this.bulletinInfo != null) {
                paramsBuilder.append("&announcement_id=" + URLEncoder.encode("" + bulletinInfo.bulletinRes.id, "UTF-8"));
                paramsBuilder.append("&content=" + URLEncoder.encode("" + bulletinInfo.content, "UTF-8"));
                paramsBuilder.append("&x_coordinate=" + URLEncoder.encode("" + bulletinInfo.xPercent, "UTF-8"));
                paramsBuilder.append("&y_coordinate=" + URLEncoder.encode("" + bulletinInfo.yPercent, "UTF-8"));
            }else{
                // With no bulletin, the literal "shop" is sent as both the content and the
                // announcement id.
                paramsBuilder.append("&content=" + URLEncoder.encode("" + "shop", "UTF-8"));
                paramsBuilder.append("&announcement_id=" + URLEncoder.encode("" + "shop", "UTF-8"));
            }

            paramsBuilder.append("&content_type=" + URLEncoder.encode("" + contentType, "UTF-8"));

            result = paramsBuilder.toString().trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int onRawResultContent(String rawData) {
        try {
            JSONObject object = new JSONObject(rawData);
            // optInt yields 0 when status is missing or not numeric, and that falls through to 2.
            // Only status 200 returns 1, and unparseable JSON also returns 2.
            int status = object.optInt("status");
            if (status == 200) {
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}

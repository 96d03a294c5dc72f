/*
 * Sends a POST through SessionManager.SessionHttpMsg to /announcement/delAnnouncement carrying a
 * video id and a content type. The constructor stores both before build(), getPostTextParam turns
 * them into a form body, and onRawResultContent maps the reply to 1 when its status is 200 and to
 * 2 otherwise.
 */
package app.announcement;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;

import app.global.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnnouncementDeleteRequest extends SessionManager.SessionHttpMsg {

    public String videoId = "";

    public int contentType = 1;

    /**
     * Both fields are assigned before build() runs. A null videoId makes URLEncoder.encode throw a
     * NullPointerException.
     */
    public AnnouncementDeleteRequest(String videoId, int contentType, ResultCallback callback) {
        super(true);
        this.videoId = videoId;
        this.contentType = contentType;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/announcement/delAnnouncement");
    }

    @Override
    public String getPostTextParam() {
        StringBuilder builder = new StringBuilder();
        try {
            // The body is form-encoded. For example, videoId "a b" and contentType 1 give
            // videoid=a+b&content_type=1. Every Java platform supports UTF-8, so the catch that
            // returns an empty body is not reached in practice.
            builder.append("videoid=" + URLEncoder.encode(videoId, "UTF-8"))
                    .append("&content_type=" + URLEncoder.encode(contentType+"", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return builder.toString().trim();
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        try {
            JSONObject jsonObj = new JSONObject(content);
            // optInt yields 0 when status is missing, and malformed JSON goes to the catch, so
            // both cases end as 2.
            int status = jsonObj.optInt("status");
            if (status == 200) {
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}

/*
 * Sends the on-screen layout of one or two call users to "/tqav/setNewTqavUser". The constructor
 * converts each int position and size to a string, attaches the callback and calls build, so
 * getGetTextParam runs on fields that are already stored. That method packs each user into a JSON
 * object inside an array and sends the array as the "tqavinfo" query parameter next to "vid".
 * onRawResultContent only checks that the reply is non-empty JSON.
 */
package app.vcall.host;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.pay.CommonUtils2;

public class SetTqavUserRequest extends SessionManager.SessionHttpMsg {
    public String vid;
    public String uid;
    public String interviewX;
    public String interviewY;
    public String interviewWidth;
    public String interviewHeight;
    public String streamWidth;
    public String streamHeight;


    /**
     * These second-user fields are sent only when secondUid is not null.
     */
    public String secondUid;
    public String secondInterviewX;
    public String secondInterviewY;
    public String secondInterviewWidth;
    public String secondInterviewHeight;

    public SetTqavUserRequest(boolean isSigned
            , String vid
            , String uid
            , int interviewX
            , int interviewY
            , int interviewWidth
            , int interviewHeight
            , int streamWidth
            , int streamHeight
            , String secondUid
            , int secondInterviewX
            , int secondInterviewY
            , int secondInterviewWidth
            , int secondInterviewHeight
            , ResultCallback callback) {
        super(isSigned);
        this.vid = vid;
        this.uid = uid;
        // Every int is stored as a String through concatIntString with an empty suffix, so the
        // JSON carries these values as strings rather than numbers.
        this.interviewX = CommonUtils2.concatIntString(interviewX, "");
        this.interviewY = CommonUtils2.concatIntString(interviewY, "");
        this.interviewWidth = CommonUtils2.concatIntString(interviewWidth, "");
        this.interviewHeight = CommonUtils2.concatIntString(interviewHeight, "");
        this.secondUid = secondUid;
        this.secondInterviewX = CommonUtils2.concatIntString(secondInterviewX, "");
        this.secondInterviewY = CommonUtils2.concatIntString(secondInterviewY, "");
        this.secondInterviewWidth = CommonUtils2.concatIntString(secondInterviewWidth, "");
        this.secondInterviewHeight = CommonUtils2.concatIntString(secondInterviewHeight, "");
        this.streamWidth = CommonUtils2.concatIntString(streamWidth, "");
        this.streamHeight = CommonUtils2.concatIntString(streamHeight, "");
        setCallback(callback);
        build();
    }
    @Override
    public String getBaseUrl() {
            return StringUtils.appendWithKey(new StringBuilder(), "/tqav/setNewTqavUser");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> reqparams = new HashMap<>();

        JSONObject json = new JSONObject();
        // secondJson stays null unless secondUid is set, which keeps the array at a single
        // element.
        JSONObject secondJson = null;
        JSONArray jsonArray = new JSONArray();
        try {
            json.put("uid", uid);
            json.put("interviewx", interviewX);
            json.put("interviewy", interviewY);
            json.put("interviewwidth", interviewWidth);
            json.put("interviewheight", interviewHeight);
            json.put("streamwidth", streamWidth);
            json.put("streamheight", streamHeight);

            if (secondUid != null) {
                secondJson = new JSONObject();
                secondJson.put("uid", secondUid);
                secondJson.put("interviewx", secondInterviewX);
                secondJson.put("interviewy", secondInterviewY);
                secondJson.put("interviewwidth", secondInterviewWidth);
                secondJson.put("interviewheight", secondInterviewHeight);
                // The second user's object reuses the first user's streamWidth and streamHeight,
                // since the constructor takes a single stream size.
                secondJson.put("streamwidth", streamWidth);
                secondJson.put("streamheight", streamHeight);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With uid "a" and secondUid "b" the parameter reads like
        // [{"uid":"a","interviewx":"0",...},{"uid":"b",...}]; with a null secondUid it holds only
        // the first object.
        jsonArray.put(json);
        if (secondJson != null) {
            jsonArray.put(secondJson);
        }
        String jsonString = jsonArray.toString();

        reqparams.put("vid", vid);
        reqparams.put("tqavinfo", jsonString);

        return reqparams;
    }

    /**
     * Any non-empty body that parses as JSON returns 1 with an empty SetTqavUserResult; the
     * reply's status is not read.
     */
    @Override
    public int onRawResultContent(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return 2;

        } else {
            try {
                SetTqavUserResult result = new SetTqavUserResult();
                JSONObject json = new JSONObject(raw);
                setResultObject(result);

            } catch (JSONException e) {
                e.printStackTrace();
                return 2;

            }
        }
        return 1;
    }
    @Override
    public String getPostTextParam() {
        return null;
    }

    /**
     * Empty marker handed to the callback when the reply parsed.
     */
    public static class SetTqavUserResult {
    }
}

/*
 * Sends a video's type and solution id as GET parameters. On a status-200 reply that contains a
 * data object, it passes an empty UpdateTypeResult to setResultObject. The constructor turns both
 * integers into strings once through CommonUtils2.concatIntString, so getGetTextParam only copies
 * fields.
 */
package app.vcall.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.pay.CommonUtils2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTypeRequest extends SessionManager.SessionHttpMsg {
    public String videoId;//used in get method
    public String videoType;
    public String solutionId;

    public UpdateTypeRequest(boolean needSession, String vid, int vtype, int silution, int town, ResultCallback callback) {
        super(needSession);
        this.videoId = vid;
        this.videoType = CommonUtils2.concatIntString(vtype, "");
        this.solutionId = CommonUtils2.concatIntString(silution, "");
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/live/updatetype");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap();
        map.put("vid", videoId);
        map.put("vtype", videoType);
        map.put("solutionid", solutionId);
        return map;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String in) {
        // An empty body returns 2 before any parsing.
        if (TextUtils.isEmpty(in)) {
            return 2;
        }

        try {
            UpdateTypeResult updateTypeResult = new UpdateTypeResult();
            JSONObject jsonObject = new JSONObject(in);
            int status = jsonObject.optInt("status");
            if (status == 200) {
                // getJSONObject throws when data is missing or is not an object, so a status-200
                // reply without data lands in the catch and returns 2.
                JSONObject data = jsonObject.getJSONObject("data");
                data.optInt("update");
                data.optString("iheart_title");
                data.optString("iheart_url");
                setResultObject(updateTypeResult);
                return 1;
            } else {
                return 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }


    /**
     * Has no fields, so the object passed to setResultObject carries no values from the reply.
     */
    public static class UpdateTypeResult {
    }
}

/*
 * Sends a player's answer to a pk invitation as a POST request and reduces the server reply to a
 * status code. The constructor stores the answer fields, then signs the request, attaches the
 * callback and builds it. getBaseUrl, getGetTextParam and getPostTextParam describe the request,
 * and onRawResultContent maps the raw reply to 1 or 2. No result object is ever set, so callers
 * learn only success or failure.
 */
package app.pk2;

import android.text.TextUtils;
import android.util.Log;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PkAcceptMessage extends SessionManager.SessionHttpMsg{

    public String targetId;
    public String streamId;
    public boolean accepted;
    public boolean blocked;
    public int rejectResult;
    public int source;

    public PkAcceptMessage(boolean isVisitMode, String targetId, String streamId, boolean accepted, boolean blocked, int rejectResult, int source, ResultCallback callback) {
        super(isVisitMode);
        // Logs the full caller stack trace under the "pk_game" tag, so each send can be traced
        // back to the code that triggered it.
        LogHelper.d("pk_game","RendaBexAcceptMessage: stack = "+ Log.getStackTraceString(new Throwable()));
        this.targetId = targetId;
        this.streamId = streamId;
        this.accepted = accepted;
        this.rejectResult = rejectResult;
        this.blocked = blocked;
        // The fields are assigned before addSignature, setCallback and build, so they are already
        // filled whenever the request getters below read them.
        this.source = source;

        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/prileTec/accept");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("target", targetId);
        infoMap.put("streamid",streamId);
        // Booleans become "1" or "0", and ints are turned into text by concatenation; for example,
        // accepted=true and rejectResult=3 give accept=1 and rejectres=3.
        infoMap.put("accept",accepted ? "1" : "0");
        infoMap.put("rejectres", "" + rejectResult);
        infoMap.put("block", blocked ? "1" : "0");
        infoMap.put("source" , "" + source);
        return ParamEncoder.encode(infoMap);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        LogHelper.d("pk_game", "RendaBexAcceptMessage onRawResultContent = " + rawContent);
        // 1 means success, 2 means failure
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject object = new JSONObject(rawContent);
            int status = object.optInt("status");
            // Only a top-level status of exactly 200 counts as success; a missing status reads as
            // 0 through optInt and also fails.
            if (status != 200) {
                return 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

}

/*
 * Sends a signed POST that marks a liver task as ready for a given target user, token and task
 * name, and reports whether the server accepted it. All three fields go in the form body, and
 * nothing is sent in the query string.
 */
package live.task;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiverTaskReadyRequest extends SessionManager.SessionHttpMsg {

    public String tuid;
    public String token;
    public String taskName;

    public LiverTaskReadyRequest(String tuid, String token, String taskName, ResultCallback callback) {
        super(true);
        this.tuid = tuid;
        this.token = token;
        this.taskName = taskName;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/liverTask/doReady");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> param = new HashMap<>();
        param.put("tuid", tuid);
        param.put("token", token);
        param.put("taskname", taskName);
        return ParamEncoder.toPostText(param);
    }

    @Override
    public int onRawResultContent(String raw) {
        int retCode = 2;

        if (TextUtils.isEmpty(raw))
            return retCode;
        try {
            JSONObject jsonObject = new JSONObject(raw);
            // Both status and msg are required: a missing key throws, which leaves the code at 2
            // even for a status 200 reply. getString also accepts a numeric status and returns its
            // text, so 200 and "200" both pass.
            String status = jsonObject.getString("status");
            String msg = jsonObject.getString("msg");
            if (status.equals("200")) {
                retCode = 1;
            } else {
                // On a non-200 status, the server's msg becomes the result object. On success, no
                // result object is set.
                setResultObject(msg);
                retCode = 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retCode;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

}

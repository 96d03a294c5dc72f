/*
 * Posts a vid, a live user ID, the signed-in user's ID and a fixed ptver to the MessagePrompt
 * endpoint. The whole parsed reply is handed back as the result. The status inside the reply is
 * not checked, so any well-formed JSON object returns 1.
 */
package app.group.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.api.ResultCallback;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import app.params.ParamEncoder;
import app.global.StringUtils;

public class MessagePromptRequest extends SessionManager.SessionHttpMsg {
    public String vid;
    public String liveUid;

    public MessagePromptRequest(String vid,String liveUid, ResultCallback paramResultCallback) {
        super(true);
        this.vid = vid;
        this.liveUid = liveUid;
        addSignature();
        setSenorsReport(true);
        setCallback(paramResultCallback);
    }
    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/finan/naminggift/MessagePrompt");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap();
        params.put("vid", vid);
        params.put("liveUid", liveUid);
        // uid is read from the current account when the body is encoded.
        params.put("uid", AccountManager2.INSTANCE.getUserId());
        params.put("ptver", "44");
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String paramString) {
        if (TextUtils.isEmpty(paramString))
            return 2;
        try {
            // Callers receive the full JSONObject and read its status and data themselves. The
            // catch takes any Exception, so a body that is not a JSON object returns 2.
            setResultObject(new JSONObject(paramString));
            return 1;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 2;
    }
}

/*
 * Sends a pk invitation to a target stream and reports success only when the server returns status
 * 200 and also flags the invite successful. The constructor stores the target, stream id and
 * source, then signs, sets the callback and builds. getPostTextParam encodes the three strings,
 * and onRawResultContent checks both status and data.success.
 */
package app.pk2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PkInviteMessage extends SessionManager.SessionHttpMsg {

    public String target;
    public String streamId;
    public String source;

    public PkInviteMessage(boolean isVisitMode, String target, String streamId, String source, ResultCallback callback) {
        super(isVisitMode);
        LogHelper.d("pk_game", "RendaBexInviteMessage: ");
        this.target = target;
        this.streamId = streamId;
        this.source = source;

        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/prileTec/invite");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("target", target);
        infoMap.put("streamid",streamId);
        // source is a String here and is sent as given, with no conversion.
        infoMap.put("source" ,source);
        return ParamEncoder.encode(infoMap);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        LogHelper.d("pk_game", "RendaBexInviteMessage: onRawResultContent = " + rawContent);
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject object = new JSONObject(rawContent);
            int status = object.optInt("status");
            JSONObject dataObj = object.optJSONObject("data");
            // Both checks must pass. Status 200 with data.success 1 returns 1; status 200 with
            // success 0 or missing, or any other status, returns 2.
            boolean success = dataObj.optInt("success") == 1;
            if (status != 200 || !success) {
                return 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

}

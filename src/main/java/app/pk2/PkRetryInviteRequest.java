/*
 * Sends a signed POST that answers a repeat PK invite with the target, the stream id and whether
 * it is accepted. The constructor logs, stores the fields, calls addSignature, sets a callback
 * that ignores its result and then calls build, so the fields are already set when build runs.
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

/**
 * [POST]再次PK邀请
 */
public class PkRetryInviteRequest extends SessionManager.SessionHttpMsg {
    public PkRetryInviteRequest(boolean needLogin, String target, String streamId, boolean accept){
        super(needLogin);
        LogHelper.d("pk_game", "RendaBexPlayAgainMessage: ");
        this.target = target;
        this.streamId = streamId;
        this.accept = accept;
        addSignature();
        setCallback(new ResultCallback() {
            @Override
            public void onResult(int i, Object o) {

            }
        });
        build();
    }
    public String target;
    public String streamId;
    public boolean accept;
    @Override
    public String getPostTextParam() {
        HashMap<String,String> paramMap = new HashMap<>();
        paramMap.put("target",target);
        paramMap.put("streamid",streamId);
        // accept goes out as "1" or "0"; the stream id key is the lower-case "streamid".
        paramMap.put("accept",accept?"1":"0");
        return ParamEncoder.encode(paramMap);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/prileTec/retryinvite");
    }

    @Override
    public int onRawResultContent(String rawContent) {
        LogHelper.d("pk_game", "RendaBexPlayAgainMessage: onRawResultContent = "+rawContent);
        if(TextUtils.isEmpty(rawContent))
            return 2;

        try {
            JSONObject jsonData = new JSONObject(rawContent);
            //服务端处理结果code
            int status = jsonData.optInt("status");
            JSONObject dataJson = jsonData.optJSONObject("data");
            // A missing or non-object data field counts as success 0, so the reply yields 2 even
            // when status is 200.
            int success = dataJson != null ? dataJson.optInt("success") : 0;
            int isSuccess = 0;
            // Both checks must pass: {"status":200,"data":{"success":1}} gives 1, while
            // {"status":200,"data":{"success":0}} or any other status gives 2.
            if (status == 200 && success == 1) {
                isSuccess = 1;
            }
            if(isSuccess == 0)
                return 2;
            else
                return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}

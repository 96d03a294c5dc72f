/*
 * Posts a legion id and new notice text to the legion update endpoint, the same path
 * LegionUpdateRequest uses for name, detail and icon. The constructor stores both values, adds the
 * signature and registers the caller's callback. On status 200 with a data object,
 * onRawResultContent stores that object and returns 1; any other outcome returns 2.
 */
package app.legion.api;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LegionNoticeUpdateRequest extends SessionHttpMsg {
    public final String legionId;
    /**
     * Posted as notice, the only field this request changes besides naming the legion.
     */
    public final String notice;

    public LegionNoticeUpdateRequest(String legionId, String notice, ResultCallback result) {
        super(true);
        this.legionId = legionId;
        this.notice = notice;
        this.addSignature();
        setCallback(result);
    }



    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/legion/update");
    }



    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap();
        map.put("legion_id", legionId);
        map.put("notice", notice);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            // Here the success case is nested inside the status check rather than exiting early,
            // but the outcomes match the other requests: 1 only for 200 with data.
            if (status == 200) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                if(jsonObject1!=null){
                    setResultObject(jsonObject1);
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing data object, a non-200 status and malformed JSON all end here.
        return 2;
    }

    @Override
    public Map<String,String> getGetTextParam() {
        return null;
    }
}

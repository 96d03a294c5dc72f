/*
 * Shares a legion with the given user ids by posting uids, msg and extra to the legion share
 * endpoint. The caller's callback is registered at construction. onRawResultContent stores no
 * result object; only the return code carries the outcome: 1 for status 200, 5 for status 432, 2
 * otherwise.
 */
package app.legion.api;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LegionShareRequest extends SessionHttpMsg {
    public final String extra;
    public final String msg;
    /**
     * One string posted as-is under uids; this class does not split or join it.
     */
    public final String uids;

    public LegionShareRequest(String uids,String msg, String extra, ResultCallback result) {
        super(true);
        this.uids = uids;
        this.msg = msg;
        this.extra = extra;
        this.addSignature();
        setCallback(result);
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/share/legion");
    }



    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uids", uids);
        map.put("msg", msg);
        map.put("extra", extra);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        // A null or empty reply returns 2 before any JSON parsing is attempted.
        if(TextUtils.isEmpty(result)){
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            if (status == 200) {
                return 1;
            }else if (status == 432) {
                return 5;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public Map<String,String> getGetTextParam() {
        return null;
    }

}

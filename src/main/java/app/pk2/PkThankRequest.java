/*
 * Sends a signed GET with a target user and a PK id to the thank path and reports 1 when the
 * reply's status is 200, otherwise 2. The constructor stores both values, then calls addSignature,
 * setCallback and build in that order.
 */
package app.pk2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [GET]pk感谢
 */
public class PkThankRequest extends SessionManager.SessionHttpMsg {
    /**
     *
     * @param target      目标用户
     * @param pkid        PK id
     */
    public PkThankRequest(String target, String pkid,ResultCallback cb){
        super(true);
        this.target = target;
        this.pkId = pkid;
        addSignature();
        setCallback(cb);
        build();
    }
    public String target;
    public String pkId;
    @Override
    public String getPostTextParam() {
        return null;
    }
    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String,String> param = new HashMap<>();
        param.put("target",target);
        // The PK id goes out under "pk_id", whereas PkSupportAllRequest sends "pkid"; each request
        // keeps its own key.
        param.put("pk_id",pkId);
        return param;
    }
    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/prileTec/thank");
    }

    @Override
    public int onRawResultContent(String rawContent) {
        // An empty body, a parse error or any non-200 status, including a missing one that optInt
        // reads as 0, all end in 2.
        if(TextUtils.isEmpty(rawContent))
            return 2;
        try {
            JSONObject jsonData = new JSONObject(rawContent);
            //服务端处理结果code
            int status = jsonData.optInt("status");
            if(status == 200){
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}

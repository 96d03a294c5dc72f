/*
 * POSTs the current user's id with a field name and an integer status to the setInvisibleStatus
 * path, and on a 200 reply stores the raw response text as the result object and returns 1. The
 * constructor only passes false to super and sets the callback.
 */
package user.privacy;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置隐身状态
 */
public class SetInvisibleStatusRequest extends SessionManager.SessionHttpMsg {
    public String field;
    public int status;
    /**
     * 设置隐身状态
     */
    public SetInvisibleStatusRequest(String field, int status, ResultCallback cb){
        super(false);
        this.field = field;
        this.status = status;
        setCallback(cb);
    }


    @Override
    public String getPostTextParam() {
        HashMap<String,String> paramMap = new HashMap<>();
        paramMap.put("uid", AccountManager2.INSTANCE.getUserId());
        paramMap.put("field", field);
        // The status field goes out as decimal text, for example 0 as "0".
        paramMap.put("status", String.valueOf(status));

        return ParamEncoder.encode(paramMap);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/UserPrivacy/setInvisibleStatus");
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if(TextUtils.isEmpty(rawContent))
            return 2;
        try {
            JSONObject jsonData = new JSONObject(rawContent);
            // This local status is the reply's code and hides the status field; the request's own
            // value is not read here.
            int status = jsonData.optInt("status");
            if (status == 200) {
                setResultObject(rawContent);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}

/*
 * POSTs the current user's id, an operation type and a target uid to the setUserInvisibleBlack
 * path. On status 200 the raw response text itself, not a parsed object, becomes the result object
 * and 1 is returned; anything else gives 2.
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
 * 添加隐身拉黑列表
 */
public class SetInvisibleBlackRequest extends SessionManager.SessionHttpMsg {
    public int optype;
    public String targetUid;

    public SetInvisibleBlackRequest(int optype, String targetUid,ResultCallback cb){
        super(false);
        this.optype  = optype;
        this.targetUid = targetUid;
        setCallback(cb);
    }

    @Override
    public String getPostTextParam() {
        HashMap<String,String> paramMap = new HashMap<>();
        paramMap.put("uid", AccountManager2.INSTANCE.getUserId());
        // optype is sent as its decimal text, so 3 goes out as "3"; targetUid is put as given.
        paramMap.put("optype", String.valueOf(optype));
        paramMap.put("target_uid", targetUid);

        return ParamEncoder.encode(paramMap);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/UserPrivacy/setUserInvisibleBlack");
    }

    @Override
    public int onRawResultContent(String rawContent) {
        // An empty body returns 2 before any parsing.
        if(TextUtils.isEmpty(rawContent))
            return 2;

        try {
            JSONObject jsonData = new JSONObject(rawContent);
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

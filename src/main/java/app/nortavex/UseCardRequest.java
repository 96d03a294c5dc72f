/*
 * Builds a signed request that uses a fan card of a given type on one fan, and reads from the
 * server's JSON reply whether it worked. The constructor stores the fan id and card type, which
 * getPostTextParam later encodes as fid and type. A reply counts as success (1) only when status
 * is 200 and a data object is present. Its result value is then wrapped in UseCardResult and
 * handed over through setResultObject.
 */
package app.nortavex;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;

import app.global.StringUtils;

import app.user.callbacks.UiHelper;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 使用粉丝卡请求
 *
 */
public class UseCardRequest extends SessionManager.SessionHttpMsg{
    public String fansId;
    public int cardType;

    public UseCardRequest(String fansId,int cardType,ResultCallback callback) {
        super(true);
        this.fansId = fansId;
        this.cardType = cardType;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getPostTextParam() {
        HashMap<String,String> params = new HashMap<String, String>();
        // 写入 fid，并把 cardType 作为 type 写入
        UiHelper.appendAndPut(UiHelper.putAndNewBuilder(params, "fid", fansId), cardType, "", params, "type");
        return ParamEncoder.encode(params);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/nortaVex/useCard");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        // 后台返回的数据中以status字段为200时表示成功(1)，否则失败(2)
        if(TextUtils.isEmpty(content)){
            return 2;
        }
        UseCardResult resultObject = new UseCardResult();
        try {
            JSONObject ret = new JSONObject(content);
            int status = ret.optInt("status");
            if(status == 200){
                // A 200 reply without a data object still returns 2 and sets no result object.
                JSONObject data = ret.optJSONObject("data");
                if(data != null){
                    // A missing or non-numeric result field reads as 0.
                    resultObject.result = data.optInt("result",0);
                    setResultObject(resultObject);
                    return 1;
                }
            }
            return 2;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    public static class UseCardResult{
        public int result; // 粉丝卡是否使用成功
    }
}

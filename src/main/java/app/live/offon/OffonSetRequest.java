/*
 * Posts a single switch key to /offon/set as a signed session request and decides success from the
 * reply.
 */
package app.live.offon;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import app.api.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个HTTP请求
 * 用来：设置指定key的开关
 */
public class OffonSetRequest extends SessionManager.SessionHttpMsg {
    public String key;

    public OffonSetRequest(String key,ResultCallback resultCallback) {
        super(true);
        this.setCallback(resultCallback);
        this.key = key;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        return StringUtils.appendWithKey(stringBuilder, "/offon/set");
    }

    /**
     * 组装最终发给接口的POST数据
     */
    @Override
    public String getPostTextParam() {
        // The key is the only POST field, encoded by ParamEncoder.
        Map<String,String> map = new HashMap<>();
        map.put("key",this.key);
        return ParamEncoder.encode(map);
    }

    /**
     * http执行成功后的回调函数，对接口服务器返回的数据进行解析
     */
    @Override
    public int onRawResultContent(String httpResultContent) {
        // For example, {status: 200, data: {ok: 0}} or a reply without a data object gives 2, as
        // do empty content and malformed JSON.
        if(TextUtils.isEmpty(httpResultContent)) {
            return 2;
        }
        try {
            JSONObject jsonObj = new JSONObject(httpResultContent);
            //成功，服务器返回200
            if(jsonObj.optInt("status") == 200) {
                JSONObject resultData = jsonObj.optJSONObject("data");
                if(resultData != null) {
                    //根据服务器返回的数据中ok字段的值为1判断最终的状态码
                    if(resultData.optInt("ok") == 1) {
                        return 1;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }


    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters; the key travels only in the POST body.
        return null;
    }
}

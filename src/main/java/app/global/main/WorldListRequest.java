/*
 * Requests one page of /Index/world with a page index and size given by the caller. Any reply that
 * parses as JSON is kept as the result.
 */
package app.global.main;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.params.ParamUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorldListRequest extends SessionManager.SessionHttpMsg {
    public int pageIndex;
    public int pageSize;

    /**
     * Calls build() after setting the callback, where the other list requests call addSignature.
     */
    public WorldListRequest(int page_index,int page_size, ResultCallback callback){
        super(true);
        this.pageIndex=page_index;
        this.pageSize=page_size;
        this.setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/Index/world");
    }

    @Override
    public int onRawResultContent(String url) {
        if (TextUtils.isEmpty(url)) {
            return 2;
        } else {
            try {
                JSONObject jSONObject = new JSONObject(url);
                setResultObject(jSONObject);
                return 1;
            } catch (JSONException e) {
                e.printStackTrace();
                return 2;
            }
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap map = new HashMap();
        StringBuilder builder = ParamUtils.appendKeyValueInt(new StringBuilder(), this.pageSize,"",map,"page_size");
        ParamUtils.putKeyValueInt(builder, this.pageIndex,"",map,"page_index");
        return ParamEncoder.encode(map);
    }
}

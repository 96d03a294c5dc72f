/*
 * Describes a signed GET request for one page of the PK list at /livePk/pklistv2. It sends
 * page_size and page_index as query text and stores a parseable reply as a JSONObject result.
 */
package live.pk2;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.user.callbacks.UiHelper;

import app.global.StringUtils;

import app.api.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PkVideoRequest extends SessionManager.SessionHttpMsg {

    public int pageIndex;
    public int pageSize;

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/livePk/pklistv2");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> m = new HashMap<String, String>();
        UiHelper.appendIntToMap(UiHelper.appendIntAndPut(new StringBuilder(), pageSize, "", m, "page_size"), pageIndex, "", m, "page_index");
        return m;
    }

    /**
     * Both page fields are assigned before setCallback, addSignature, setSenorsReport and build,
     * so they are already set when that inherited setup runs.
     */
    public PkVideoRequest(int type, int pageIndex, int pageSize, ResultCallback callback){
        super(true);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        setCallback(callback);
        addSignature();
        setSenorsReport(true);
        build();
    }

    @Override
    public int onRawResultContent(String content) {
        if(TextUtils.isEmpty(content)){
            return  2;
        }
        try {
            setResultObject(new JSONObject(content));
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

    @Override
    public String getPostTextParam() {
        // There is no POST body; parameters travel only through getGetTextParam.
        return null;
    }
}

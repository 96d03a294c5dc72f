/*
 * Builds a signed, batchable request for one page of live game videos from
 * /gameChannel/liveGameVideoList. Paging goes in the query string, and the common SDK parameters
 * go in the encoded POST body. The parsed reply is handed on as a raw JSONObject.
 */
package app.game.playground;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;

import app.params.ParamEncoder;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveGameVideoListRequest extends SessionManager.SessionHttpMsg {

    public int pageIndex;
    public int pageSize;

    public LiveGameVideoListRequest(boolean unused, int pageIndex, int pageSize, ResultCallback cb) {
        super(true);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        addSignature();
        setCallback(cb);
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/gameChannel/liveGameVideoList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> ret = new HashMap<>();
        // Fills two keys in one expression: the inner call adds page_size and the outer call adds
        // page_index, so pageIndex 2 with pageSize 20 gives entries for page_size (20) and
        // page_index (2).
        UiHelper.appendIntToMap(UiHelper.appendIntAndPut(new StringBuilder(), pageSize, "", ret, "page_size"), pageIndex, "", ret, "page_index");
        return ret;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(CommonsSDK.buildCommonParams());
        String ret = ParamEncoder.encode(params);
        return ret;
    }

    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        } else {
            try {
                JSONObject objData = new JSONObject(str);
                // The whole reply object becomes the result, with no field extraction here.
                setResultObject(objData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns 1 even if parsing failed and no result was set.
        return 1;
    }
}

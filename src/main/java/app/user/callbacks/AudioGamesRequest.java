/*
 * Builds a session-bound, batchable HTTP request for one page of the audio games list and turns
 * the reply text into a JSON result. The constructor stores the paging values and callback.
 * getPostTextParam later reads those fields to form the encoded POST body, and onRawResultContent
 * parses the response into the result object.
 */
package app.user.callbacks;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.params.ParamEncoder;

public class AudioGamesRequest extends SessionManager.SessionHttpMsg{


    /**
     * Public and read only when the body is built, so changing them after construction changes the
     * next request.
     */
    public int pageIndex;
    public int pageSize;

    public AudioGamesRequest(int pageIndex, int pageSize, ResultCallback callBack){
        super(true);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        setCallback(callBack);
        this.setCanBatch(true);//设置可以批量请求
    }

    @Override
    public String getBaseUrl() {
        // prefixes the server base address to the path
        return StringUtils.appendWithKey(new StringBuilder(), "/Index/audiogames");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map=new HashMap<String, String>();
        // puts "page_size" into the map and returns a fresh builder for "page_index"
        map.put("page_index",UiHelper.appendIntAndPut(new StringBuilder(), pageSize, "", map, "page_size").append(pageIndex).append("").toString());
        map.put("pid",LiveMeCommonFlavor.getPackageName());
        map.put("posid","8030");

        // Every entry, paging values included, goes in the encoded POST text, since
        // getGetTextParam supplies no query map.
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String val) {
        // An empty reply returns 2; malformed JSON is only logged, sets no result and still
        // returns 1.
        if (!TextUtils.isEmpty(val)) {
            try {
                JSONObject jSONObject = new JSONObject(val);
                setResultObject(jSONObject);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else {
            return 2;
        }
        return 1;
    }

    @Override
    public Map<String, String> getGetTextParam() {
       return null;
    }


}

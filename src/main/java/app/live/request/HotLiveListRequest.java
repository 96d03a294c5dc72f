/*
 * Builds a session POST request for one page of hot live streams and stores the reply parsed as
 * JSON. It sends the page index and size plus an optional spi marker.
 */
package app.live.request;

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
 * 热门直播
 */
public class HotLiveListRequest extends SessionManager.SessionHttpMsg {
    /**
     * These values are sent as given, with no range check here.
     */
    public int pageIndex, pageSize;

    public int spiType;
    public HotLiveListRequest(int pageIndex,int pageSize, ResultCallback callback,int spiType) {
        super(true);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.spiType = spiType;
        setCallback(callback);
        build();
    }


    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/discovery/hotlive");
    }

    @Override
    public Map<String,String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String,String> map  = new HashMap<String,String>();

        // The chained helpers put pageIndex under "page_index" and pageSize under "page_size".
        StringUtils.appendIntAndPutLast(StringUtils.appendIntAndPut(new StringBuilder(), pageIndex, "", map, "page_index"), pageSize, "", map, "page_size");
        // Only spiType 1 adds spi "016"; every other value sends no spi field.
        if(spiType==1){
            map.put("spi","016");
        }
        return ParamEncoder.encode(map);
    }


    @Override
    public int onRawResultContent(String content) {
        // Returns 2 for empty content or unparsable JSON, and 1 only once a JSONObject has been
        // stored.
        if (TextUtils.isEmpty(content))
            return 2;
        try {
            setResultObject(new JSONObject(content));
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

}

/*
 * Builds a batchable session POST request for a page of topics and stores the reply parsed as
 * JSON. It sends page index, page size, an interests value and an optional spi marker chosen from
 * spiType.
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
 * 话题列表请求
 */
public class TopicListRequest extends SessionManager.SessionHttpMsg {
    public int pageIndex, pageSize;
    public int interests;

    public TopicListRequest(int pageIndex, int pageSize, int interests, ResultCallback callback,int spiType) {
        super(true);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.interests = interests;
        this.spiType = spiType;
        setCallback(callback);
        setCanBatch(true);
        build();
    }


    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/discovery/topiclist");
    }

    @Override
    public Map<String,String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String,String> map  = new HashMap<String,String>();

        // The chained helpers put pageIndex, pageSize and interests under "page_index",
        // "page_size" and "interests".
        StringUtils.appendIntAndPutLast(StringUtils.appendIntAndPut(StringUtils.appendIntAndPut(new StringBuilder(), pageIndex, "", map, "page_index"), pageSize, "", map, "page_size"), interests, "", map,
                "interests");

        // spiType 1 sends "015" and 2 sends "016"; any other value, such as 0, sends no spi field.
        if(spiType==1){
            map.put("spi","015");
        }else if(spiType==2){
            map.put("spi","016");
        }

        return ParamEncoder.encode(map);
    }
    /**
     * This field is declared after use but set in the constructor before build() runs.
     */
    public int spiType;

    @Override
    public int onRawResultContent(String content) {
        // Returns 2 for empty content or JSON that does not parse; otherwise returns 1 with the
        // object stored.
        if (TextUtils.isEmpty(content)) return 2;
        try {
            setResultObject(new JSONObject(content));
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

}

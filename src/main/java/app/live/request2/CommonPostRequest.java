/*
 * Posts a host id, a video id, an optional programme id and the shared common parameters to a URL
 * the caller gives, and hands back the raw reply string. The constructor marks the message
 * batchable and builds it with its callback.
 */
package app.live.request2;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;
import app.global.StringUtils;

/**
 * 通用的post请求消息,需要的 callback和url在构造时给出
 */
public class CommonPostRequest extends SessionManager.SessionHttpMsg {

    public String url;
    public String hostId;
    public int programmeId;
    public String vid;

    public CommonPostRequest(String url, String hostId, String vid, int programmeId, ResultCallback callback) {
        super(false);
        this.url = url;
        this.hostId = hostId;
        this.vid = vid;
        this.programmeId = programmeId;

        setCallback(callback);
        this.setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return url;
    }

    @Override
    public int onRawResultContent(String s) {
        setResultObject(s);
        return 1;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = StringUtils.newParams("hostid", hostId, "vid", vid);
        // programme_id is sent only when it is positive: 0 leaves it out, and 5 sends "5".
        if (programmeId > 0) {
            params.put("programme_id", programmeId + "");
        }
        // Common parameters are added last, so any key they share with the entries above replaces
        // that value.
        params.putAll(CommonsSDK.buildCommonParams());
        return ParamEncoder.encode(params);
    }

}

/*
 * Posts a video id and a guide type to the new-anchor-guide endpoint; the constructor attaches the
 * callback and builds the message.
 */
package app.live.request2;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class AnchorGuideRequest extends SessionManager.SessionHttpMsg {

    public String vid;
    public int type;

    public AnchorGuideRequest(String vid, int type, ResultCallback callback) {
        super(false);
        this.vid = vid;
        this.type = type;
        setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/live/newAnchorGuide");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap();
        params.put("vid", vid);
        // type is sent as its decimal string, so 3 becomes "3".
        params.put("type", type + "");
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String s) {
        // The raw reply string is the result. A null reply sets no result but still returns 1.
        if (s != null)
            setResultObject(s);
        return 1;
    }
}

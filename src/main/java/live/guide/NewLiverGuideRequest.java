/*
 * Builds a session HTTP request to the path "/level/newLiverGuide" with no GET or POST parameters.
 * The raw response text becomes the result object, and results go to the callback given at
 * construction.
 */
package live.guide;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.Map;

public class NewLiverGuideRequest extends SessionManager.SessionHttpMsg {
    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String str) {
        // A null body leaves the result object unset. The method returns 1 in both cases.
        if(str != null){
            setResultObject(str);
        }
        return 1;
    }

    public NewLiverGuideRequest(ResultCallback callback){
        // The false flag goes to SessionHttpMsg, which decides what it means. The callback must be
        // set before the request is sent.
        super(false);
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        // Starts from a fresh StringBuilder, so the URL holds only what appendWithKey adds around
        // this path.
        return StringUtils.appendWithKey(new StringBuilder(), "/level/newLiverGuide");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}

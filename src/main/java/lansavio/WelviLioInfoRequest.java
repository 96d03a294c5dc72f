/*
 * Fetches welviLio info for a given user ID, with paging, from /welviLio/info. It parses the data
 * object into one WelviLioInfo through ConfigHelper. Unlike the other welviLio requests shown, it
 * is marked as batchable with setCanBatch(true) before build().
 */
package lansavio;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import app.util4.ConfigHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WelviLioInfoRequest extends SessionManager.SessionHttpMsg {
    public String userId;
    public int page;
    public int count;
    public WelviLioInfoRequest(String userId, int page, int count, ResultCallback callback) {
        super(true);
        this.userId = userId;
        this.page = page;
        this.count = count;
        this.setCallback(callback);
        this.setCanBatch(true);
        this.build();
    }

    @Override
    public int onRawResultContent(String response) {
        if (TextUtils.isEmpty(response)) {
            return 2;
        } else {
            try {
                // Any exception from reading or parsing the data object is caught by the outer
                // handler and gives result code 2.
                JSONObject jsonObject = (new JSONObject(response)).optJSONObject("data");
                WelviLioInfo info = ConfigHelper.parseWelviLioInfo(jsonObject);
                try{
                    // The raw data is logged only for page 0 or 1. A failure while logging, such
                    // as a null data object, is swallowed by the inner catch so it cannot change
                    // the result.
                    if(page <= 1){
                        KewlLiveLogger.log("onRequestWelviLioInfo[" + jsonObject.toString() + "]");
                    }
                }catch (Exception e){}
                this.setResultObject(info);
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
                return 2;
            }
        }
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/welviLio/info");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap();
        // The key is userID, spelled differently from the uid key in MineJoinListRequest.
        map.put("userID", this.userId);
        map.put("page", String.valueOf(page));
        map.put("count", String.valueOf(count));
        return map;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }
}

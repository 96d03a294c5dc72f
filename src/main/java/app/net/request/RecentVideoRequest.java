/*
 * Requests a page of recent videos from "/Everest/v1/live/getRecentlyVideo" for a position id,
 * optionally with vid and bid. The three constructors differ only in which of vid and bid they
 * set, and the ones left out stay null. getPostTextParam builds the body from the fields plus
 * common SDK parameters, and the reply is handed back as a raw JSONObject.
 */
package app.net.request;

import android.text.TextUtils;

import app.api.ResultCallback;

import server.ServerUrl;

import settings.FeatureFlags;

import com.app.LiveMeCommonFlavor;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentVideoRequest extends SessionManager.SessionHttpMsg {

    public int pageSize;
    public int page;
    public int posId;
    public String vid;
    public String bid;

    /**
     * Leaves both vid and bid null.
     */
    public RecentVideoRequest(int posId, int pageSize, int pg, ResultCallback callback) {
        super(false);
        this.pageSize = pageSize;
        this.page = pg;
        this.posId = posId;
        setCallback(callback);

        setCanBatch(true);
        this.build();
    }

    /**
     * Leaves vid null and sets only bid.
     */
    public RecentVideoRequest(String bid, int posId, int pageSize, int pg, ResultCallback callback) {
        super(false);
        this.pageSize = pageSize;
        this.page = pg;
        this.posId = posId;
        setCallback(callback);
        setCanBatch(true);
        this.bid = bid;
        this.build();
    }

    public RecentVideoRequest(String vid, String bid, int posId, int pageSize, int pg, ResultCallback callback) {
        super(false);
        this.pageSize = pageSize;
        this.page = pg;
        this.posId = posId;
        setCallback(callback);

        this.vid = vid;
        this.bid = bid;
        setCanBatch(true);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return ServerUrl.build(new StringBuilder(), "/Everest/v1/live/getRecentlyVideo");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<String, String>();
        // this.pageSize and the key "page" go through FeatureFlags.appendIntAndPut. The builder
        // text after this.page is appended is stored under pagesize.
        map.put("pagesize", FeatureFlags.appendIntAndPut(new StringBuilder(), this.pageSize, "", map, "page").append(this.page).append("").toString());
        // puts pid, then posid
        FeatureFlags.appendIntToMap(FeatureFlags.putAndNewBuilder(map, "pid", LiveMeCommonFlavor.getPackageName()), this.posId, "", map, "posid");
        // vid and bid are put even when null, so both keys reach the encoder.
        map.put("vid", vid);
        map.put("bid", bid);
        // Common parameters are added last and replace any earlier entry with the same key.
        map.putAll(CommonsSDK.buildCommonParams());
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        } else {
            try {
                setResultObject(new JSONObject(rawContent));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

}

/*
 * Fetches a tag-filtered live list from "/Everest/v1/live/tag_livelist". The query carries paging,
 * gender, user and device data. The body carries location, common SDK parameters, tag ids and the
 * country code. The constructor sets every field before build(), and the reply is handed back as a
 * raw JSONObject for the caller to read. Location comes from LocationService's cache when the body
 * is built, not at construction.
 */
package app.net.request;

import app.global.StringUtils;
import android.location.Location;
import android.text.TextUtils;

import app.jsbridge.AppHelper2;

import app.context.AppState;

import app.api.ResultCallback;

import settings.FeatureFlags;

import app.location.LocationService;

import server.ServerUrl;

import com.app.LiveMeCommonFlavor;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.params.ParamEncoder;

import gender.GenderHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTagListRequest extends SessionManager.SessionHttpMsg {

    public String primaryTagId;
    public String secondaryTagId;
    public int tagMode;
    public int pageIndex;
    public int pageSize;
    public int pageUp;

    public LiveTagListRequest(String secondaryTagId, int tagMode, String primaryTagId, boolean canBatch,
                              int pageIndex, int pageSize, int pageUp, ResultCallback callback) {
        super(true);
        this.secondaryTagId = secondaryTagId;
        this.tagMode = tagMode;
        this.primaryTagId = primaryTagId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.pageUp = pageUp;
        setCallback(callback);
        setCanBatch(false);
        setSenorsReport(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return ServerUrl.build(new StringBuilder(), "/Everest/v1/live/tag_livelist");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // starts the map with action=enter
        HashMap params = StringUtils.newParams("action",
                "enter");
        params.put("userid", AccountManager2.INSTANCE.getUserId());
        // puts page_size, page_index and pageup, then the gender code
        params.put("gender", FeatureFlags.appendIntAndPut(FeatureFlags.appendIntAndPut(FeatureFlags.appendIntAndPut(new StringBuilder(), pageSize, "", params, "page_size"), pageIndex, "", params, "page_index"), pageUp, "", params, "pageup").append(GenderHelper.getGenderCode()).append("").toString());
        params.put("pid", LiveMeCommonFlavor.getPackageName());
        params.put("posid", "8010");
        // adid is added only when the fingerprint is non-empty. The cast requires
        // AppState.sessionListener to be an AppHelper2, otherwise a ClassCastException is thrown.
        if (!TextUtils.isEmpty(((AppHelper2) AppState.sessionListener).getDeviceFingerprint())) {
            params.put("adid", ((AppHelper2) AppState.sessionListener).getDeviceFingerprint());
        }
        return params;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> paramMap = new HashMap<>();
        HashMap<String, String> hashMap = new HashMap<>();
        // The cached location is read each time the body is built, so two builds can send
        // different coordinates.
        Location dataObj = LocationService.instance.getCachedLocation();
        if (dataObj != null) {
            hashMap.put("lat", "" + dataObj.getLatitude());
            hashMap.put("lnt", "" + dataObj.getLongitude());
        }
        // With no cached location both keys become "404.0", so lat and lnt are always present in
        // the body.
        if (hashMap.isEmpty()) {
            hashMap.put("lat", "404.0");
            hashMap.put("lnt", "404.0");
        }

        paramMap.putAll(hashMap);
        // Common parameters are added after the coordinates, so a common key with the same name
        // would replace them.
        paramMap.putAll(CommonsSDK.buildCommonParams());
        // tagMode 1 sends only primary_tag_id. Any other mode also sends secondary_tag_id.
        if (tagMode == 1) {
            paramMap.put("primary_tag_id", primaryTagId);
        } else {
            paramMap.put("primary_tag_id", primaryTagId);
            paramMap.put("secondary_tag_id", secondaryTagId);
        }
        paramMap.put("countryCode", this.getCountryCode());

        return ParamEncoder.encode(paramMap);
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

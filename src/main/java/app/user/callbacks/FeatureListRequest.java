/*
 * Builds the session HTTP request for the /live/featurelist endpoint and parses its reply. Paging,
 * gender and an optional who-list come from the constructor. The GET parameters add the user id
 * and package name, while the POST body carries location, common SDK parameters, the device
 * fingerprint and the country code. The constructor calls build() only after all fields and
 * options are set. A non-empty reply parsed as JSON becomes the result object, and when
 * reportEvents is true the raw text also goes to a BannerSaveTask on the thread pool.
 */
package app.user.callbacks;

import android.location.Location;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.context.AppState;
import app.global.StringUtils;
import app.location.LocationService;
import app.logging.ThreadPools;
import app.params.ParamEncoder;

import banner.BannerManager;
import banner.BannerSaveTask;

import app.jsbridge.AppHelper2;

import com.app.LiveMeCommonFlavor;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureListRequest extends SessionManager.SessionHttpMsg
{
    public boolean reportEvents;
    public int pageIndex;
    public int pageSize;
    public int pageUp;
    public int gender;
    public String whoList;

    public FeatureListRequest(boolean reportEvents, int pageIndex, int pageSize, int pageUp, int gender, String whoList, ResultCallback callback) {
        super(true);
        this.reportEvents = reportEvents;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.pageUp = pageUp;
        this.gender = gender;
        this.whoList = whoList;
        setCallback(callback);
        setCanBatch(false);
        setSenorsReport(true);
        build();
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "enter");
        map.put("userid", AccountManager2.INSTANCE.getUserId());
        // Numbers become strings by concatenation, so a pageSize of 20 is sent as "20".
        map.put("page_size", pageSize + "");
        map.put("page_index", pageIndex + "");
        map.put("pageup", pageUp + "");
        map.put("gender", gender + "");
        map.put("pid", LiveMeCommonFlavor.getPackageName());
        map.put("posid", "8002");
        return map;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        // geo
        HashMap<String, String> geoMap = new HashMap<String, String>();
        Location loc = LocationService.instance.getCachedLocation();
        if (null != loc) {
            geoMap.put("lat", loc.getLatitude() + "");
            geoMap.put("lnt", loc.getLongitude() + "");
        }
        // With no cached location, both lat and lnt are sent as the string "404.0" rather than
        // being left out.
        if (geoMap.isEmpty()) {
            geoMap.put("lat", "404.0");
            geoMap.put("lnt", "404.0");
        }
        // The common parameters are added after the coordinates, so a common key with the same
        // name would replace them.
        map.putAll(geoMap);
        // common params
        map.putAll(CommonsSDK.buildCommonParams());

        if(!TextUtils.isEmpty(whoList))
        {
            map.put("wholist", whoList);
        }
        // 广告id
        if (!TextUtils.isEmpty(((AppHelper2) AppState.sessionListener).getDeviceFingerprint())) {
            map.put("adid", ((AppHelper2) AppState.sessionListener).getDeviceFingerprint());
        }
        // The country code is added last and overrides any earlier key of the same name;
        // ParamEncoder then turns the whole map into the single body string.
        map.put("countryCode", getCountryCode());
        return ParamEncoder.encode(map);
    }

    @Override
    public String getBaseUrl() {
        StringBuilder builder = new StringBuilder();
        return StringUtils.appendWithKey(builder, "/live/featurelist");
    }

    @Override
    public int onRawResultContent(String result) {

        // Returns 2 only for an empty reply. Text that is not valid JSON is printed and still
        // returns 1, with no result object set.
        if (TextUtils.isEmpty(result))
        {
            return 2;
        }
        try {
            JSONObject data = new JSONObject(result);
            setResultObject(data);
            if (reportEvents) {
                BannerManager manager = BannerManager.getInstance();
                if (!TextUtils.isEmpty(result)) {
                    // The raw reply is saved on a pool thread rather than on the thread that is
                    // parsing it.
                    ThreadPools.execute(new BannerSaveTask(manager, result));
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return 1;
    }
}

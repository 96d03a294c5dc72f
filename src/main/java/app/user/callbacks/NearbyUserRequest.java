/*
 * Requests one page of nearby users from /live/nearby. Paging, coordinates and sex are sent as GET
 * parameters, and there is no POST body. The constructor stores the fields, sets the callback and
 * options, and calls build() last. A non-empty reply parsed as JSON becomes the result object.
 */
package app.user.callbacks;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyUserRequest extends SessionManager.SessionHttpMsg
{
    public int page;
    public int pageSize;
    public double lon;
    public double lat;
    public int sex;
    
    public NearbyUserRequest(boolean needSaveToBackup, int page, int pageSize, double lon, double lat, int sex, ResultCallback callback) {
        super(true);
        this.page = page;
        this.pageSize = pageSize;
        this.lon = lon;
        this.lat = lat;
        this.sex = sex;
        setCallback(callback);
        setCanBatch(true);
        setSenorsReport(true);
        build();
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "enter");
        map.put("userid", AccountManager2.INSTANCE.getUserId());
        map.put("page_size", pageSize + "");
        map.put("page", page + "");
        // Coordinates are sent as Java's default double text, so 121.5 becomes "121.5". This
        // request names them lon and lat, while the feature list body uses lat and lnt.
        map.put("lon", lon + "");
        map.put("lat", lat + "");
        map.put("sex", sex + "");
        map.put("pid", LiveMeCommonFlavor.getPackageName());
        map.put("posid", "8503");
        return map;
    }
    
    @Override
    public String getBaseUrl() {
        StringBuilder builder = new StringBuilder();
        return StringUtils.appendWithKey(builder, "/live/nearby");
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
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return 1;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }
}

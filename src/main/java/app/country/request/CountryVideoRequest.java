/*
 * Requests one page of videos for one country and gender and returns the raw reply as a
 * JSONObject, leaving parsing to the caller. The query carries page index and size, country,
 * gender, the package name and a fixed position id. It adds spi when spiType is 1. An empty body
 * gives 2; every other path returns 1.
 */
package app.country.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;
import com.app.LiveMeCommonFlavor;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryVideoRequest extends SessionHttpMsg {
    public int pageIndex;
    public int pageSize;
    public String country;
    /**
     * The default "1" is replaced in the constructor by the gender argument.
     */
    public String gender = "1";
    public int spiType;

    public CountryVideoRequest(boolean isNeedBatch, int pageIndex, int pageSize, String country,
                               String gender, ResultCallback callback, int spiType) {
        super(true);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.country = country;
        this.gender = gender;
        this.spiType = spiType;
        setCallback(callback);
        build();
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> map = new HashMap<>();
        // appendIntAndPut adds page_index and returns a builder, which appendIntToMap then reuses
        // to add page_size.
        UiHelper.appendIntToMap(UiHelper.appendIntAndPut(new StringBuilder(), pageIndex, "", map, "page_index"), pageSize, "", map, "page_size");
        map.put("country", country);
        map.put("gender", gender);
        map.put("pid", LiveMeCommonFlavor.getPackageName());
        map.put("posid", "8008");
        // Only spiType 1 adds spi, with a value that differs from the list request's.
        if (spiType == 1) {
            map.put("spi", "016");
        }
        return map;
    }

    @Override
    public String getPostTextParam() {


        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/CountryLive/getCountryVideoList");
    }

    @Override
    public int onRawResultContent(String obj) {
        if (TextUtils.isEmpty(obj)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(obj);
            // The whole parsed object becomes the result; no status field is checked here.
            setResultObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }


}

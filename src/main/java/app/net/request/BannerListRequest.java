/*
 * Session HTTP request that posts a banner location id and the country code to the banner list
 * endpoint, and parses the reply into BannerData. onRawResultContent returns 1 with the parsed
 * data only when the JSON status is 200. Empty bodies, other statuses and malformed JSON return 2.
 * The request is marked batchable.
 */
package app.net.request;

import android.text.TextUtils;

import com.app.user.account.SessionManager;
import com.torrovex.tasksystem.banner.BannerData;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import server.ServerUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerListRequest extends SessionManager.SessionHttpMsg {
    public int locationId;

    public BannerListRequest(int locationId, ResultCallback callback) {
        super(false);
        this.locationId = locationId;
        this.setCallback(callback);
        this.setCanBatch(true);
        build();
    }

    @Override
    public int onRawResultContent(String result) {
        if (TextUtils.isEmpty(result)) {
            return 2;
        }
        try {
            JSONObject object = new JSONObject(result);
            int status = object.optInt("status");
            if (status == 200) {
                // BannerData.parse receives the whole raw body, not only a data field.
                setResultObject(BannerData.parse(result));
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public String getBaseUrl() {
        String url = "/banner/bannerToList";
        return ServerUrl.build(new StringBuilder(), url);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<String, String>();
        // location_id is sent as the decimal text of locationId; for example, 3 becomes "3".
        params.put("location_id", locationId + "" + "");
        params.put("countryCode", getCountryCode());
        return ParamEncoder.encode(params);
    }
}

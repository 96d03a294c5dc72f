/*
 * Requests the "/reback/banner" endpoint with an encoded but empty POST body and turns a
 * successful reply into a BannerData result. The constructor registers the callback and sets its
 * flags before calling build() last. onRawResultContent then decides success from the JSON
 * "status" field.
 */
package app.net.request;

import android.text.TextUtils;

import app.api.ResultCallback;

import server.ServerUrl;

import com.app.user.account.SessionManager;
import com.torrovex.tasksystem.banner.BannerData;

import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BackBannerRequest extends SessionManager.SessionHttpMsg {

    public BackBannerRequest(ResultCallback callback) {
        super(false);
        setCallback(callback);

        setCanBatch(true);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return ServerUrl.build(new StringBuilder(), "/reback/banner");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        // No entries are added, so the body is whatever ParamEncoder.encode produces for an empty
        // map.
        HashMap<String, String> paramMap = new HashMap<>();
        return ParamEncoder.encode(paramMap);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject result = new JSONObject(rawContent);
            // optInt gives 0 when "status" is missing, so such a reply fails like any non-200
            // code.
            int status = result.optInt("status");
            if (status != 200) {
                return 2;
            }

            // The raw string, not the parsed object, is handed to BannerData.parseBackBanner.
            BannerData data = BannerData.parseBackBanner(rawContent);
            setResultObject(data);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

}

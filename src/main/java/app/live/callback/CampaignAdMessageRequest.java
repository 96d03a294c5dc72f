/*
 * Session HTTP request that posts a campaign and its flyer data to "/MaterialJump/info". On a
 * status-200 reply carrying a non-empty "data.url", it hands the callback a CampaignAdResult
 * holding that URL parsed as a Uri. Any other reply returns 2.
 */
package app.live.callback;

import android.net.Uri;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CampaignAdMessageRequest extends SessionManager.SessionHttpMsg {
    public String campaign;
    public String flyerData;

    public static class CampaignAdResult {
        /**
         * Set only when the reply's url is non-empty.
         */
        public Uri uri;
    }

    public CampaignAdMessageRequest(String campaign, String flyerData, ResultCallback callback) {
        super(true);
        this.campaign = campaign;
        this.flyerData = flyerData;
        setCallback(callback);
        // build() is called only after campaign, flyerData and the callback are assigned;
        // getPostTextParam reads the first two.
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/MaterialJump/info");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        // The body is the encoded pair "campaign" and "flyer_data", taken from the fields as they
        // stand when this is called.
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("campaign", campaign);
        parameters.put("flyer_data", flyerData);
        return ParamEncoder.encode(parameters);
    }

    @Override
    public int onRawResultContent(String content) {
        // The whole raw reply is logged before parsing.
        LogHelper.d("CampaignAdMessage", "onRawResultContent: content = " + content);
        if (TextUtils.isEmpty(content)) {
            return 2;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // Every failure path falls through to return 2 without setting a result object: a
                // status other than 200, no "data" object, an empty url, or an exception while
                // parsing.
                if (jsonObject.optInt("status") == 200) {
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    if (dataJson != null) {
                        CampaignAdResult result = new CampaignAdResult();
                        String url = dataJson.optString("url");
                        if (!TextUtils.isEmpty(url)) {
                            result.uri = Uri.parse(url);
                            setResultObject(result);
                            return 1;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 2;
    }
}

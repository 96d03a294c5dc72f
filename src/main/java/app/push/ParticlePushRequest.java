/*
 * Session HTTP request for the particle client-push config. It is sent as a GET with language and
 * country, and its JSON reply becomes the result object.
 */
package app.push;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.config2.UrlConfig;
import app.global.CountryCodes;
import app.global.LocaleHelper;
import app.hostcheck.HostConfig;
import app.pay.CommonUtils2;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParticlePushRequest extends SessionManager.SessionHttpMsg {

    /**
     * Sets the callback and batching before calling build.
     */
    public ParticlePushRequest(ResultCallback callback) {
        super(false);
        setCallback(callback);
        setCanBatch(true);
        build();
    }

    /**
     * Uses the CMS test base when the test network is on, and otherwise the host base plus
     * "/cms-glb". Then it appends "/particle/client_push".
     */
    @Override
    public String getBaseUrl() {
        return CommonUtils2.appendTwoStrings(new StringBuilder(),
                UrlConfig.useTestNetwork ? UrlConfig.cmsBaseUrl : HostConfig.getHostBase() + "/cms-glb",
                "/particle/client_push");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("lang", LocaleHelper.getLocale().getLanguage());
        params.put("country", CountryCodes.getIsoCode());
        return params;
    }

    /**
     * Null means the request has no POST body.
     */
    @Override
    public String getPostTextParam() {
        return null;
    }

    /**
     * Returns 1 when the content parses as JSON, and 2 when it is empty or malformed. Code 1 is
     * the value that AppsFlyerHelper's result callback treats as success.
     */
    @Override
    public int onRawResultContent(String content) {
        KewlLiveLogger.log("ShareConfigMessage", content);
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            setResultObject(new JSONObject(content));
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}

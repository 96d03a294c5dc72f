/*
 * Signed session request that posts a vid to the programme analysis endpoint. It parses the reply
 * into a ProgrammeAnalysis holding diamond, online-peak, share and follow counts.
 * onRawResultContent returns 1 after setting the result object, and 2 for an empty body, a missing
 * "data" object or malformed JSON.
 */
package app.programme;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;
import app.global.UrlHelper;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import model.ProgrammeAnalysis;

public class AnalysisRequest extends SessionManager.SessionHttpMsg {

    public String vid;

    /**
     * vid is assigned before build(), so anything build reads from this request, such as the POST
     * body, already holds it.
     */
    public AnalysisRequest(String vid, ResultCallback callback) {
        super(true);
        this.vid = vid;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.buildUrl(new StringBuilder(), "/programme/analysis");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("vid", vid);
        return ParamEncoder.encode(reqMap);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String strData) {
        if (TextUtils.isEmpty(strData)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(strData);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            ProgrammeAnalysis analysis;
            if (null == dataObj) {
                analysis = null;
            } else {
                analysis = new ProgrammeAnalysis();
                // optInt yields 0 for absent or non-numeric keys, so a sparse "data" object still
                // succeeds with zeros.
                analysis.diamonds = dataObj.optInt("diamonds");
                analysis.onlinePeak = dataObj.optInt("online_peak");
                analysis.shared = dataObj.optInt("shared");
                analysis.followed = dataObj.optInt("followed");
            }
            if (null != analysis) {
                setResultObject(analysis);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}

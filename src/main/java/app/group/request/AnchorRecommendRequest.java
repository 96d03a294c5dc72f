/*
 * Asks the /sns/getAnchorRecommend endpoint for recommended anchors and hands the parsed result to
 * the callback given to the constructor. The request carries no parameters of its own, so both
 * parameter getters return null. onRawResultContent turns the reply into a RecommendAnchorsData
 * and a return code.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.letter.view.BO.RecommendAnchorsData;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorRecommendRequest extends SessionHttpMsg {

    public AnchorRecommendRequest(ResultCallback resultCallback) {
        super(false);
        setCallback(resultCallback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/sns/getAnchorRecommend");
    }

    /**
     * Returns 2 for an empty or unparsable body or for any status other than 200 or 404. Returns 4
     * for status 404. Returns 1 after storing the parsed "data" object as the result.
     */
    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }

        try {
            JSONObject json = new JSONObject(str);
            int status = json.optInt("status");
            if (status == 404) {
                return 4;
            }
            if (status != 200) {
                return 2;
            }

            RecommendAnchorsData data = RecommendAnchorsData.fromJson(json.optJSONObject("data"));
            setResultObject(data);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }
}

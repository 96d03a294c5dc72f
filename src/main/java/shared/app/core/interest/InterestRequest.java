/*
 * Fetches the recommended interest tags with a signed POST whose body encodes an empty map. The
 * reply's data.list is turned into an ArrayList of strings, which is set as the result with code
 * 1. A bad reply gives code 2.
 */
package shared.app.core.interest;

import java.util.Map;
import app.global.StringUtils;
import app.params.ParamEncoder;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import org.json.JSONArray;

import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * The recommended interest tags that the interest editor offers (a list of tag names).: the callback hears 1 with
 * the names (data.list) as an ArrayList<String>.
 */
public class InterestRequest extends SessionHttpMsg {

    public InterestRequest(ResultCallback callback) {
        super(true);
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/home/recommendInterest");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return ParamEncoder.encode(new HashMap<String, String>());
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            // Both status 200 and a data object are required. Missing either skips to the return
            // of 2 below.
            if (jsonObject.optInt("status") == 200 && data != null) {
                ArrayList<String> tags = new ArrayList<String>();
                JSONArray list = data.optJSONArray("list");
                // A missing list leaves the ArrayList empty but still returns 1. optString turns a
                // non-string entry into its text, so a number 5 becomes "5".
                for (int i = 0; list != null && i < list.length(); i++) {
                    tags.add(list.optString(i));
                }
                setResultObject(tags);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}

/*
 * Asks the server for a random set of icon strings and tip strings and returns them as two lists.
 * The request carries no fields of its own: the constructor only signs, sets the callback and
 * builds, and getPostTextParam encodes an empty map. onRawResultContent copies data.icons and
 * data.tips into a PkRandomIconsResult and passes it to setResultObject.
 */
package app.pk2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkRandomIconsMessage extends SessionManager.SessionHttpMsg {

    /**
     * Both lists start empty, so a missing array leaves its list empty rather than null.
     */
    public static class PkRandomIconsResult {
        public List<String> icons = new ArrayList<>();
        public List<String> tips = new ArrayList<>();
    }

    public PkRandomIconsMessage(boolean isVisitMode, ResultCallback callback) {
        super(isVisitMode);
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/prileTec/getrandicons");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> infoMap = new HashMap<>();
        // The map is empty, so this class adds no keys of its own to the body.
        return ParamEncoder.encode(infoMap);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        PkRandomIconsResult result = new PkRandomIconsResult();
        try {
            JSONObject object = new JSONObject(rawContent);
            int status = object.optInt("status");
            if (status != 200) {
                return 2;
            }
            JSONObject dataObj = object.optJSONObject("data");
            JSONArray array = dataObj.optJSONArray("icons");
            if (array != null && array.length() > 0){
                for (int i = 0 ; i < array.length();i++){
                    // optString does not throw here: each entry is converted to its string form,
                    // so a numeric entry 5 becomes "5".
                    result.icons.add(array.optString(i));
                }
            }
            // The same variable is reused for tips. The two arrays are read independently, so one
            // list can be empty while the other is filled.
            array = dataObj.optJSONArray("tips");
            if (array != null && array.length() > 0){
                for (int i = 0 ; i < array.length();i++){
                    result.tips.add(array.optString(i));
                }
            }
            setResultObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

}

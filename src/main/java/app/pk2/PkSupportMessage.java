/*
 * Fetches the support entries for a pk and returns them as a list of PkSupportAllRequest.PkUser.
 * Unlike the POST-body messages, it passes its three ids through getGetTextParam as a plain map
 * and returns null from getPostTextParam. The constructor always passes true to the superclass.
 * onRawResultContent reads the top-level data array and hands the resulting list to
 * setResultObject.
 */
package app.pk2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkSupportMessage extends SessionManager.SessionHttpMsg {

    public String videoId;
    public String userId;
    public String pkId;

    public PkSupportMessage(String videoId, String pkId, String userId, ResultCallback callback) {
        super(true);
        this.videoId = videoId;
        this.userId = userId;
        this.pkId = pkId;

        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/prileTec/pkSupport");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // The map is returned as is, without ParamEncoder. vuid is the userId argument, not the
        // account singleton's id.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("vid", videoId);
        infoMap.put("pkid", pkId);
        infoMap.put("vuid", userId);
        return infoMap;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject object = new JSONObject(rawContent);
            int status = object.optInt("status");
            if (status != 200) {
                return 2;
            }
            // A missing data array still yields an empty list, which is set as the result, and the
            // method returns 1.
            JSONArray dataArray = object.optJSONArray("data");
            List<PkSupportAllRequest.PkUser> pkUsers = new ArrayList<>();
            if (dataArray != null){
                for (int i = 0 ; i < dataArray.length();i++){
                    JSONObject object1 = dataArray.optJSONObject(i);
                    final PkSupportAllRequest.PkUser pkUser = PkSupportAllRequest.PkUser.fromJson(object1);
                    // Entries for which fromJson returns null are dropped, so the list can be
                    // shorter than the array.
                    if (pkUser != null){
                        pkUsers.add(pkUser);
                    }
                }
            }
            setResultObject(pkUsers);

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

}

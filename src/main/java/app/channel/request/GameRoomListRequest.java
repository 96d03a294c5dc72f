/*
 * Posts the current account's user id to /channels/GameRoomList and turns the reply's data array
 * into a list of GoldGameData entries. getPostTextParam reads the user id from AccountManager2
 * when the body is built, not at construction. onRawResultContent stores the parsed list as the
 * result object before returning 1, so the callback can read it.
 */
package app.channel.request;

import app.global.StringUtils;

import app.api.ResultCallback;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import gamedata.GoldGameData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.params.ParamEncoder;

public class GameRoomListRequest extends SessionManager.SessionHttpMsg {
    public GameRoomListRequest(ResultCallback resultCallback) {
        super(true);
        addSignature();
        setCallback(resultCallback);
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/channels/GameRoomList");
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        // The id is fetched at encode time, so a request built before a login change sends the
        // account current when the body is encoded.
        hashMap.put("uid", AccountManager2.INSTANCE.getUserId());
        return ParamEncoder.encode(hashMap);
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public int onRawResultContent(String str) {
        try {
            ArrayList arrayList = new ArrayList();
            JSONObject jSONObject = new JSONObject(str);
            // A status other than 200 returns 2 without setting any result object.
            if (jSONObject.optInt("status") != 200) {
                return 2;
            }
            JSONArray optJSONArray = jSONObject.optJSONArray("data");
            // When data is absent the method still returns 1 but leaves the result object unset,
            // so the caller sees success with no list. An empty array yields an empty list.
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // Elements are handed to fromJson in array order, so the list keeps the
                    // server's order. A non-object element reaches fromJson as null.
                    arrayList.add(GoldGameData.fromJson(optJSONArray.optJSONObject(i)));
                }
                setResultObject(arrayList);
            }
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}

/*
 * Builds the signed session request that posts to the "/teamBattle/v1/addPool" path with a vid, an
 * int type and the current user's id. The constructor stores the fields, then adds the signature,
 * sets the callback and calls build(). The post body comes from getPostTextParam, and the raw
 * reply is reduced to 1 when its JSON status is 200, and to 2 for an empty reply, malformed JSON
 * or any other status.
 */
package brabeza;

import android.text.TextUtils;

import app.api.ResultCallback;

import app.global.StringUtils;

import app.user.callbacks.UiHelper;

import app.params.ParamEncoder;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BrabeZaAddPoolMessage  extends SessionManager.SessionHttpMsg {

    public String vid;
    public int type = 0;

    public BrabeZaAddPoolMessage(String vid, int type, ResultCallback callback) {
        super(true);
        LogHelper.d("pk_game", "RendaBexEndGameMessage: ");
        // getPostTextParam reads vid and type, and both are assigned here before build() runs.
        this.vid = vid;
        this.type = type;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/teamBattle/v1/addPool");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();

        // The helper calls receive the params map with the keys "vid" and "type" and their values.
        // The builder they return gets the current user id appended, and its text is stored as
        // "tuid".
        params.put("tuid", UiHelper.appendIntAndPut(UiHelper.putAndNewBuilder(params, "vid", vid), type, "", params, "type").append(AccountManager2.INSTANCE.getUserId()).append("").toString());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String rawResult) {
        if(TextUtils.isEmpty(rawResult)){
            return 2;
        }
        try {
            JSONObject result = new JSONObject(rawResult);
            // optInt returns 0 when "status" is absent, so such a reply ends in 2.
            int status  = result.optInt("status");
            if(status == 200){

                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}

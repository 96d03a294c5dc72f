/*
 * Builds the signed session request that posts to "/teamBattle/v1/cancelPool" with a vid, an int
 * type and the current user's id. The constructor logs the vid, stores the fields, adds the
 * signature, sets the callback and calls build(). The raw reply maps to 1 when the JSON status is
 * 200, and to 2 for an empty reply, unparsable JSON or any other status.
 */
package brabeza;

import android.text.TextUtils;

import app.api.ResultCallback;

import app.global.StringUtils;

import app.user.callbacks.UiHelper;

import app.params.ParamEncoder;

import com.app.game.pk.rendabex_team.BrabeZaBaseControl;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BrabeZaCancelPoolMessage extends SessionManager.SessionHttpMsg {

    public String vid;

    public int type;

    public BrabeZaCancelPoolMessage(String vid, int type, ResultCallback callback) {
        super(true);
        BrabeZaBaseControl.logBrabeZa("BrabeZaStopMatchMessage: " + vid);
        this.vid = vid;
        this.type = type;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/teamBattle/v1/cancelPool");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();

        // The helpers receive params with the keys "vid" and "type", and the user id is appended
        // to the builder they return to form the "tuid" value.
        params.put("tuid", UiHelper.appendIntAndPut(UiHelper.putAndNewBuilder(params, "vid", vid), type, "", params, "type").append(AccountManager2.INSTANCE.getUserId()).append("").toString());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String rawResult) {
        // The raw reply is logged before any checks, so empty and malformed replies are logged
        // too.
        BrabeZaBaseControl.logBrabeZa("BrabeZaStopMatchMessage: " + rawResult);
        if(TextUtils.isEmpty(rawResult)){
            return 2;
        }
        try {
            JSONObject result = new JSONObject(rawResult);
            int status  = result.optInt("status");
            if(status == 200){

                return  1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}

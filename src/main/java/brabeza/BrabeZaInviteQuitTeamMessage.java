/*
 * Builds the signed session request that posts to "/teamBattle/v1/inviteExit" with a single uid
 * parameter. The constructor logs the uid, stores it, adds the signature, sets the callback and
 * builds. The reply becomes 1 for a JSON status of 200, and 2 for an empty reply, malformed JSON
 * or any other status.
 */
package brabeza;

import android.text.TextUtils;

import app.api.ResultCallback;

import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.game.pk.rendabex_team.BrabeZaBaseControl;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BrabeZaInviteQuitTeamMessage extends SessionManager.SessionHttpMsg {

    public String uid;

    public BrabeZaInviteQuitTeamMessage(String uid, ResultCallback callback) {
        super(true);
        BrabeZaBaseControl.logBrabeZa("BrabeZaInviteQuitTeamMessage: uid: " + uid);
        this.uid = uid;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/teamBattle/v1/inviteExit");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with "" turns a null uid into the text "null" instead of throwing.
        params.put("uid", "" + uid);

        // Unlike the other team-battle messages, this body carries no "tuid" or current user id.
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String rawResult) {
        BrabeZaBaseControl.logBrabeZa("BrabeZaInviteQuitTeamMessage: " + rawResult);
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

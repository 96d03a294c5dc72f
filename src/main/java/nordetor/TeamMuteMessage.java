/*
 * Signed request to the team battle setmute endpoint. It posts the stream vid, the game id as
 * pkid, the operation type and the mute target text, and reports success only when the reply's
 * status is 200. The constructor stores its inputs before it signs the request, attaches the
 * callback and builds it.
 */
package nordetor;

import android.text.TextUtils;

import builders.ParamChain;

import app.api.ResultCallback;

import com.app.game.pk.rendabex_team.BrabeZaBaseControl;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import app.global.UrlHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.params.ParamEncoder;

public class TeamMuteMessage extends SessionManager.SessionHttpMsg {
    public int optype = 0;
    public String muteString = "";
    public String vid;
    public String gameId;

    public TeamMuteMessage(String vid, int optype, String gameId, String muteString, ResultCallback callback) {
        super(true);
        BrabeZaBaseControl.logBrabeZa("BrabeZaMuteMessage: " + vid + " optype: " + optype + " muteString: " + muteString);
        this.vid = vid;
        this.optype = optype;
        this.gameId = gameId;
        this.muteString = muteString;

        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.buildUrl(new StringBuilder(), "/teamBattle/v1/setmute");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        final HashMap<String, String> param = new HashMap<String, String>();
        param.put("vid", vid);
        // The ParamChain helpers put pkid and optype into param. The builder they return, with
        // muteString appended, becomes muteuid, and a null muteString is appended as the text
        // null.
        param.put("muteuid", ParamChain.appendIntAndPutParam(ParamChain.putParam(param, "pkid", gameId), optype, "", param, "optype").append(muteString).append("").toString());
        return ParamEncoder.encode(param);
    }

    @Override
    public int onRawResultContent(String content) {
        BrabeZaBaseControl.logBrabeZa("BrabeZaMuteMessage content: " + content);
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        JSONObject object;
        try {
            object = new JSONObject(content);

            final int code = object.optInt("status");
            if (code != 200) {
                return 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }

        return 1;
    }
}

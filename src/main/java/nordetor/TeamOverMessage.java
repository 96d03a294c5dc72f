/*
 * Signed request to the team battle over endpoint, posting the stream vid, the game id as pkid, an
 * end reason and the current user id. Success means the reply's status is 200. The constructor
 * stores its inputs, then signs the request, attaches the callback and builds it.
 */
package nordetor;

import android.text.TextUtils;

import builders.ParamChain;

import app.api.ResultCallback;

import com.app.game.pk.rendabex_team.BrabeZaBaseControl;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import app.global.UrlHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.params.ParamEncoder;

public class TeamOverMessage extends SessionManager.SessionHttpMsg {
    public int reason = 0;
    public String vid;
    public String gameId;

    public TeamOverMessage(String vid, int reason, String gameId, ResultCallback callback) {
        super(true);
        BrabeZaBaseControl.logBrabeZa("BrabeZaOverMessage: " + vid + " reason: " + reason + " gameid: " + gameId);
        this.vid = vid;
        this.reason = reason;
        this.gameId=gameId;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.buildUrl(new StringBuilder(), "/teamBattle/v1/over");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        final HashMap<String, String> param = new HashMap<String, String>();
        param.put("vid", vid);
        // The helpers put pkid and reason into param. The builder they return, with the current
        // user id appended, is stored as tuid.
        param.put("tuid", ParamChain.appendIntAndPutParam(ParamChain.putParam(param, "pkid", gameId), reason, "", param, "reason").append(AccountManager2.INSTANCE.getUserId()).append("").toString());
        return ParamEncoder.encode(param);
    }

    @Override
    public int onRawResultContent(String content) {
        BrabeZaBaseControl.logBrabeZa("BrabeZaOverMessage content: " + content);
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

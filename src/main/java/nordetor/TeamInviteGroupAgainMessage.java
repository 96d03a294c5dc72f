/*
 * Signed HTTP request to the team battle inviteGroupAgain endpoint. Its POST body carries the
 * stream vid, the game id as pkid and the current user id as tuid. The constructor logs and stores
 * its inputs, then signs the request, attaches the callback and builds it. The reply is judged
 * only by its status field.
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

public class TeamInviteGroupAgainMessage extends SessionManager.SessionHttpMsg {
    public String vid;
    public String gameId;


    public TeamInviteGroupAgainMessage(String vid, String gameId, ResultCallback callback) {
        super(true);
        BrabeZaBaseControl.logBrabeZa("BrabeZaInviteGroupAgainMessage: " + vid + " gameid: " + gameId);
        this.vid = vid;
        this.gameId = gameId;

        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.buildUrl(new StringBuilder(), "/teamBattle/v1/inviteGroupAgain");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        final HashMap<String, String> param = new HashMap<String, String>();
        param.put("vid", vid);
        // ParamChain.putParam adds pkid to param and returns a builder. The builder's text
        // followed by the user id is stored as tuid, and a null user id is appended as the text
        // null.
        param.put("tuid", ParamChain.putParam(param, "pkid", gameId).append(AccountManager2.INSTANCE.getUserId()).append("").toString());
        return ParamEncoder.encode(param);
    }

    @Override
    public int onRawResultContent(String content) {
        BrabeZaBaseControl.logBrabeZa("BrabeZaInviteGroupAgainMessage content: " + content);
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

/*
 * Reports the end of a pk game to the server and returns only success or failure. The constructor
 * always passes true to the superclass, stores the game identifiers, and then signs, sets the
 * callback and builds. getPostTextParam encodes those fields plus the current account's user id,
 * and onRawResultContent returns 1 for status 200 and 2 otherwise.
 */
package app.pk2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PkEndGameMessage extends SessionManager.SessionHttpMsg {

    public String videoId;
    public String pkId;
    public int isGame = 0;
    public boolean qualifying;

    public PkEndGameMessage(String videoId, String pkId, int isGame, boolean qualifying, ResultCallback callback) {
        super(true);
        LogHelper.d("pk_game", "RendaBexEndGameMessage: ");
        this.videoId = videoId;
        this.pkId = pkId;
        this.isGame = isGame;
        this.qualifying = qualifying;

        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/prileTec/over");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("vid", videoId);
        infoMap.put("pkid", pkId);
        // The user id is read from the account singleton when the body is produced, not when the
        // message is constructed.
        infoMap.put("vuid", AccountManager2.INSTANCE.getUserId() + "");
        infoMap.put("isgame", "" + isGame);
        // pktype is sent only for qualifying games; otherwise the key is left out of the map
        // entirely rather than sent empty.
        if (qualifying) {
            infoMap.put("pktype", "qualifying");
        }
        return ParamEncoder.encode(infoMap);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        LogHelper.d("pk_game", "RendaBexEndGameMessage onRawResultContent = " + rawContent);
        // A null or empty reply, non-JSON text and any status other than 200 all return 2, the
        // failure code.
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject object = new JSONObject(rawContent);
            int status = object.optInt("status");
            if (status != 200) {
                return 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

}

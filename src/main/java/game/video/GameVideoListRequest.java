/*
 * Requests one page of game videos for a game type. getGetTextParam builds the query parameters
 * from the paging fields set in the constructor, and no POST body is sent. A non-empty response is
 * kept as a parsed JSONObject for the callback.
 */
package game.video;

import android.text.TextUtils;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameVideoListRequest extends SessionManager.SessionHttpMsg {
    public int pageIndex;
    public int pageSize;

    public int gameType;

    public int spiMode;
    public GameVideoListRequest(boolean isGet, int pageIndex, int pageSize, int gameType, ResultCallback cb, int spiMode) {
        super(true);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.gameType = gameType;
        this.spiMode = spiMode;
        setSenorsReport(true);
        setCallback(cb);
        build();
    }

    @Override
    public int onRawResultContent(String result) {
        // Only an empty or null body fails with code 2.
        if (TextUtils.isEmpty(result)) {
            return 2;
        }
        try {
            // On malformed JSON the exception is printed and no result object is set, yet code 1
            // is still returned. Callers can therefore receive success with no parsed result.
            setResultObject(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/game/gVideoList");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> params = new HashMap<>();
        // The query carries the user id, page_size, page_index, gtype, the package name as pid and
        // a fixed posid.
        params.put("userid", AccountManager2.INSTANCE.getUserId());
        StringBuilder stringBuilder = new StringBuilder();
        String id = "";
        // Each helper returns a fresh builder, so gtype holds only the game type.
        stringBuilder = UiHelper.appendIntAndPut(stringBuilder, pageSize, id, params, "page_size");
        stringBuilder = UiHelper.appendIntAndPut(stringBuilder, pageIndex, id, params, "page_index");
        stringBuilder.append(gameType);
        params.put("gtype", stringBuilder.toString());
        params.put("pid", LiveMeCommonFlavor.getPackageName());
        params.put("posid", "8007");
        // Any spiMode other than 1 leaves the spi parameter out.
        if (spiMode == 1) {
            params.put("spi", "016");
        }
        return params;
    }
}

/*
 * Builds a roulette draw request whose five identifiers travel as query parameters, with no POST
 * body and no callback set.
 */
package app.live.request2;

import app.global.StringUtils;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class RouletteDrawRequest extends SessionManager.SessionHttpMsg {
    public String rid;
    public String gameId;
    public String vid;
    public String sessionId;
    public String hostId;

    public RouletteDrawRequest(String rid, String gameId, String vid, String sessionId, String hostId) {
        super(false);

        this.rid = rid;
        this.gameId = gameId;
        this.vid = vid;
        this.sessionId = sessionId;
        this.hostId = hostId;
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/finan/gameplat/roulette/draw");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // A new map is built from the current field values on each call, so changes made to the
        // fields after construction show up in later calls.
        HashMap<String, String> getParams = new HashMap<String, String>();
        getParams.put("rid", rid);
        getParams.put("game_id", gameId);
        getParams.put("vid", vid);
        getParams.put("session_id", sessionId);
        getParams.put("hostid", hostId);
        return getParams;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String s) {
        // Returns 0 without reading the reply and sets no result object.
        return 0;
    }

}

/*
 * Posts params that the caller fills in to a URL the caller gives. It maps the reply's data object
 * to a ForbidStatusResult of forbid, blacklist, admin and room flags, plus an interval and a user
 * count. The constructor keeps the callback in a field, enables sensors reporting, and calls
 * neither setCallback nor build.
 */
package app.live.request2;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForbidStatusRequest extends SessionManager.SessionHttpMsg {
    public String url;
    public ResultCallback callback;


    /**
     * The caller fills this map, and getPostTextParam encodes it as it stands.
     */
    public HashMap<String, String> params = new HashMap<String, String>();

    public ForbidStatusRequest(String url, ResultCallback callback) {
        super(false);
        this.url = url;
        this.callback = callback;
        setSenorsReport(true);
    }

    @Override
    public String getBaseUrl() {
        return url;
    }

    @Override
    public String getPostTextParam(){
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String s) {
        ForbidStatusResult r = new ForbidStatusResult();
        try {
            JSONObject o = new JSONObject(s);
            o = o.getJSONObject("data");
            // Each flag is true only when its field equals 1; a missing field is read as 0.
            r.forbidden = o.optInt("forbid", 0) == 1;
            r.interval = o.optInt("interval", 0);
            r.blacklisted = o.optInt("blacklist", 0) == 1;
            r.admin = o.optInt("isAdmin", 0) == 1;
            r.forbidAdmin = o.optInt("forbid_admin", 0) == 1;

            r.userCount = o.optInt("nowusercount", 0);
            r.superAdmin = o.optInt("isSuper", 0) == 1;
            r.removedFromRoom = o.optInt("isRemoveRoom", 0) == 1;

            r.success = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the JSON cannot be read, any field not yet reached keeps its default, and the result
        // is still set with return code 1.
        setResultObject(r);
        return 1;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    public static class ForbidStatusResult {
        public boolean forbidden = false;
        public int interval = 0;
        public boolean blacklisted;
        public boolean admin;
        public boolean forbidAdmin;
        public boolean success = true;
        public int userCount;
        public boolean superAdmin;
        public boolean removedFromRoom;
    }
}

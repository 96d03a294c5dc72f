/*
 * Holds a view and a main-thread Handler for the show list screen, and defines the request that
 * fetches a union's show list. ShowListRequest sends tuid, the session token and union_id as query
 * parameters with no POST body. It turns a successful reply into a UnionInfo result object.
 */
package app.guild;

import android.os.Handler;
import android.os.Looper;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BroadcasterPresenter {

    public Handler handler = new Handler(Looper.getMainLooper());
    public ShowListView view;

    public BroadcasterPresenter(ShowListView view) {
        this.view = view;
    }

    public static class ShowListRequest extends SessionManager.SessionHttpMsg {

        public String tuid;
        public String unionId;

        public ShowListRequest(String tuid, String unionId) {
            super(true);
            this.tuid = tuid;
            this.unionId = unionId;
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.appendWithKey(new StringBuilder(), "/unionLive/showlist");
        }

        @Override
        public String getPostTextParam() {
            return null;
        }

        @Override
        public Map<String, String> getGetTextParam() {
            HashMap<String, String> map = new HashMap<>();
            map.put("tuid", tuid);
            // The token is read each time this map is built, not stored with the request.
            map.put("token", SessionManager.instance.getToken());
            map.put("union_id", unionId);
            return map;
        }

        // Returns 1 on success, 2 on failure
        @Override
        public int onRawResultContent(String content) {
            try {
                JSONObject json = new JSONObject(content);
                // getString throws when status or data is missing, and the catch turns that into
                // 2. UnionInfo.parse swallows its own errors, so a 200 reply can still succeed
                // with null slots.
                String status = json.getString("status");
                if (status.equals("200")) {
                    String data = json.getString("data");
                    UnionInfo unionInfo = UnionInfo.parse(data);
                    setResultObject(unionInfo);
                    return 1;
                }
            } catch (Exception e) {
            }
            return 2;
        }
    }
}

/*
 * Sends the member list, member search and show-slot change requests for a broadcaster selection
 * view, and routes each reply back to the main thread. Each request gets a ResultDispatcher whose
 * mode picks how the reply is handled. The dispatcher posts a ResultTask to this object's handler,
 * and that task reads view to update the screen. Loading and searching share the page field: each
 * call resets it to the page passed in and leaves it one past the page sent.
 */
package app.guild;

import android.os.Handler;
import android.os.Looper;

import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import app.model.StateHolder.Callback2;
import app.global.StringUtils;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GuildBroadcasterApi implements Callback2 {
    public BroadcastListView view;
    public Handler handler = new Handler(Looper.getMainLooper());
    // Next page to request
    public int page = 1;
    // 1 while searching, 0 while listing all members
    public int searchMode;
    /**
     * Holds the last search text; only search updates it, and loadPage leaves it unchanged.
     */
    public CharSequence keyword = "";
    /**
     * The constructor does not set unionId or tuid. Every request reads unionId and modifySlot
     * also sends tuid, so assign them before calling.
     */
    public String unionId;
    public String tuid;

    public void loadPage(int page) {
        this.page = page;
        searchMode = 0;
        // The post-increment sends the given page and leaves the field one higher: loadPage(3)
        // requests page 3 and sets page to 4. The keyword is empty here, unlike in search.
        SessionManager.SessionHttpMsg msg = new MemberListRequest("", unionId, this.page++);
        // Dispatcher mode 2 maps to ResultTask mode 0, the member-list handler.
        ResultDispatcher dispatcher = new ResultDispatcher(this, 2);
        msg.setCallback(dispatcher);
        HttpManager.getInstance().sendMessage(msg);
    }

    public void search(CharSequence keyword, int page) {
        searchMode = 1;
        this.keyword = keyword;
        this.page = page;
        // keyword.toString() is called here, so a null keyword throws before any request is sent.
        SessionManager.SessionHttpMsg msg = new MemberListRequest(keyword.toString(), unionId, this.page++);
        // Dispatcher mode 1 maps to ResultTask mode 1, the search handler, which appends results
        // rather than replacing them.
        ResultDispatcher resultDispatcher = new ResultDispatcher(this, 1);
        msg.setCallback(resultDispatcher);
        HttpManager.getInstance().sendMessage(msg);
    }

    public void modifySlot(String index, String modifyUid, String date) {
        SessionManager.SessionHttpMsg msg = new ModifyShowListRequest(tuid, unionId, index, date, modifyUid);
        // Dispatcher mode 0 maps to ResultTask's default branch, which refreshes the manager view
        // with the returned slots.
        ResultDispatcher dispatcher = new ResultDispatcher(this, 0);
        msg.setCallback(dispatcher);
        HttpManager.getInstance().sendMessage(msg);
    }

    public static class MemberListRequest extends SessionManager.SessionHttpMsg {

        public String keyword;
        public String unionId;
        public int page;

        public MemberListRequest(String keyword, String unionId, int page) {
            super(true);
            this.keyword = keyword;
            this.unionId = unionId;
            this.page = page;
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.appendWithKey(new StringBuilder(), "/union/memberlist");
        }

        @Override
        public String getPostTextParam() {
            HashMap<String, String> map = new HashMap<>();
            map.put("keyword", keyword);
            map.put("union_id", unionId);
            map.put("page", String.valueOf(page) + "");
            // Common parameters are merged last, so a common key named keyword, union_id or page
            // replaces the value set above.
            map.putAll(CommonsSDK.buildCommonParams());
            String data = ParamEncoder.encode(map);
            return data;
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        // Returns 1 on success, 2 on failure
        @Override
        public int onRawResultContent(String content) {
            // A non-200 status or content that cannot be parsed returns 2. A missing or empty data
            // string still succeeds, with a BroadcasterList whose broadcasters is null.
            try {
                JSONObject json = new JSONObject(content);
                String status = json.optString("status");
                if (status.equals("200")) {
                    String data = json.optString("data");
                    BroadcasterList broadcasters = BroadcasterList.parse(data);
                    setResultObject(broadcasters);
                    return 1;
                }
            } catch (Exception e) {
            }
            return 2;
        }
    }

    public static class ModifyShowListRequest extends SessionManager.SessionHttpMsg {

        public String tuid;
        public String unionId;
        public String index;
        public String modifyUid;

        public String date;

        public ModifyShowListRequest(String tuid, String unionId, String index, String date, String modifyUid) {
            super(true);
            this.tuid = tuid;
            this.unionId = unionId;
            this.index = index;
            this.modifyUid = modifyUid;
            this.date = date;
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.appendWithKey(new StringBuilder(), "/unionLive/modifyShowlist");
        }

        @Override
        public String getPostTextParam() {
            HashMap<String, String> params = new HashMap<>();
            params.put("tuid", tuid);
            params.put("token", SessionManager.instance.getToken());
            params.put("union_id", unionId);
            params.put("index", index);
            params.put("modify_uid", modifyUid);
            params.put("date", date);
            params.putAll(CommonsSDK.buildCommonParams());
            String data = ParamEncoder.encode(params);
            return data;
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        // Returns 1 on success, 2 on failure
        @Override
        public int onRawResultContent(String content) {
            try {
                JSONObject json = new JSONObject(content);
                String status = json.optString("status");
                if (status.equals("200")) {
                    // If data is absent, optJSONObject yields null and the call on it throws; the
                    // catch prints the trace and the method returns 2.
                    String data = json.optJSONObject("data").optString("list");
                    List<ShowSlot> list = ShowSlot.parseList((data));
                    setResultObject(list);
                    return 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 2;
        }
    }

    public GuildBroadcasterApi(BroadcastListView view) {
        this.view = view;
    }
}

/*
 * Sends an authenticated request that assigns tags to an anchor for one video. The anchor id, tag
 * ids and video id go in the query map, and the body carries the same user id and device key as
 * the tag fetch. The reply is reduced to 1 for server status 200 and 2 for any other status or
 * malformed JSON, and no result object is set.
 */
package app.anchor.tag;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.im.imlogic.utils.Base64Utils;

import app.api.ResultCallback;

import app.global.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAnchorTagRequest extends SessionManager.SessionHttpMsg {
    public String anchorId;
    public String tagIds;
    public String videoId;

    public SetAnchorTagRequest(String videoId, String anchorId, String tagIds, ResultCallback cb) {
        super(true);
        this.anchorId = anchorId;
        this.videoId = videoId;
        this.tagIds = tagIds;
        setCallback(cb);
        // build() follows the field assignments so the getters read the stored ids.
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/anchor/setTag");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("anchor_id", this.anchorId + "");
        // tagIds is sent as one string unchanged, and any null field becomes the text "null".
        maps.put("tag_ids", this.tagIds + "");
        maps.put("vid", this.videoId + "");
        return maps;
    }

    @Override
    public String getPostTextParam() {
        StringBuilder s = new StringBuilder();
        try {
            s.append("tuid=" + URLEncoder.encode(AccountManager2.INSTANCE.getUserId() + "", "UTF-8"));
            s.append("&xid=" + URLEncoder.encode(Base64Utils.encode(CommonsSDK.getDeviceKey().getBytes("UTF-8")) + "", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return s.toString().trim();
    }

    @Override
    public int onRawResultContent(String str) {
        try {
            JSONObject o = new JSONObject(str);
            int status = o.optInt("status");
            // A missing status reads as 0 through optInt and so counts as failure.
            if (status == 200) {
                o.optJSONObject("data");
                return 1;
            }
            return 2;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}

/*
 * Fetches the tag list of one anchor through an authenticated session call and turns the JSON
 * reply into TagModel objects. The anchor id travels in the query map. The current user id and a
 * Base64 form of the device key go in a form-encoded body. onRawResultContent returns 1 when the
 * server status is 200, sets the parsed list as the result object, and returns 2 for any other
 * status or unparsable JSON.
 */
package app.anchor.tag;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.user.hostTag.model.TagModel;
import com.im.imlogic.utils.Base64Utils;

import app.api.ResultCallback;

import app.global.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAnchorTagsRequest extends SessionManager.SessionHttpMsg {
    public String anchorId;

    public GetAnchorTagsRequest(String anchorId, ResultCallback cb) {
        super(true);
        this.anchorId = anchorId;
        setCallback(cb);
        // build() runs last so the parameter getters below see anchorId already set.
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/anchor/getTag");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> maps = new HashMap<>();
        // Appending "" turns a null anchorId into the text "null" instead of a null map value.
        maps.put("anchor_id", this.anchorId + "");
        return maps;
    }

    @Override
    public String getPostTextParam() {
        StringBuilder s = new StringBuilder();
        try {
            s.append("tuid=" + URLEncoder.encode(AccountManager2.INSTANCE.getUserId() + "", "UTF-8"));
            // The device key is Base64-encoded and then URL-encoded, because Base64 output may
            // hold +, / and =, which would otherwise break the form body.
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
            ArrayList<TagModel> tags = new ArrayList<>();

            JSONObject o = new JSONObject(str);
            int status = o.optInt("status");
            if (status == 200) {
                JSONObject data = o.optJSONObject("data");
                if (data != null) {
                    // getJSONArray throws when "list" is absent or not an array, so such a reply
                    // falls into the catch and returns 2 even with status 200.
                    JSONArray list = data.getJSONArray("list");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            TagModel tagModel = new TagModel();
                            JSONObject tagJo = list.getJSONObject(i);
                            // optString gives "" for missing keys, so incomplete tags are still
                            // added; tag_color feeds colorHex and font_color feeds colorValue.
                            tagModel.colorHex = tagJo.optString("tag_color");
                            tagModel.colorValue = tagJo.optString("font_color");
                            tagModel.id = tagJo.optString("tag_id");
                            tagModel.title = tagJo.optString("tag_name");

                            tags.add(tagModel);
                        }
                        // An empty list still sets an empty ArrayList, while a 200 reply without a
                        // data object returns 1 with no result set.
                        setResultObject(tags);
                    }
                }
                return 1;
            }

            return 2;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}

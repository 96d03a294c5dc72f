/*
 * Fetches the signed common host-note list and flattens two arrays from the reply, msglist and
 * then imglist, into one list of ConfigItemBean entries. Only entries of type 1101 or 1102 are
 * copied. Each array is read from its start up to the first entry of any other type.
 * onRawResultContent returns 1 once the result is set, and 2 for an empty reply, a status other
 * than 200, a missing data object or a JSON error.
 */
package app.live.request2;

import android.text.TextUtils;

import stickerdata.ConfigItemBean;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostNoteListRequest extends SessionManager.SessionHttpMsg {

    public static class HostNoteListResult {
        public List<ConfigItemBean> notes;
    }

    public HostNoteListRequest() {
        super(true);
        this.addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/material/commonHostNoteList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return new HashMap<>();
    }

    @Override
    public String getPostTextParam() {
        // Nothing is posted; the request carries only an empty query map.
        return null;
    }

    @Override
    public int onRawResultContent(String s) {
        if (TextUtils.isEmpty(s)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("status") != 200) {
                return 2;
            }
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                HostNoteListResult result = new HostNoteListResult();
                List<ConfigItemBean> notes = new ArrayList<>();
                // The list is attached to the result before it is filled, so the result sees every
                // bean added by both loops below, with message entries first.
                result.notes = notes;
                JSONArray msgArray = data.optJSONArray("msglist");
                for (int i = 0; i < msgArray.length(); i++) {
                    JSONObject object = msgArray.getJSONObject(i);
                    int type = object.optInt("type", -1);
                    // Example: types 1101, 1102, 5, 1101 give two beans. The loop breaks at 5, so
                    // the last 1101 is never read.
                    if (type == 1101 || type == 1102) {
                        String id = object.optString("id");
                        String name = object.optString("name");
                        String img = object.optString("img");
                        String url = object.optString("url");
                        // When a field is absent, anchor_level falls back to 0 and the string
                        // fields fall back to an empty string, following the org.json opt
                        // defaults.
                        int anchorLevel = object.optInt("anchor_level");
                        String desc = object.optString("desc");
                        ConfigItemBean bean = new ConfigItemBean();
                        bean.id = id;
                        bean.type = type;
                        bean.name = name;
                        bean.img = img;
                        bean.url = url;
                        bean.anchorLevel = anchorLevel;
                        bean.desc = desc;
                        notes.add(bean);
                    } else {
                        break;
                    }
                }
                // Uses the same copy rule as msglist; these beans are appended after the message
                // entries in the same list.
                JSONArray imgArray = data.optJSONArray("imglist");
                for (int i = 0; i < imgArray.length(); i++) {
                    // getJSONObject throws if an element is not an object. That path drops to the
                    // catch and returns 2 with no result set, even if beans were already
                    // collected.
                    JSONObject object = imgArray.getJSONObject(i);
                    int type = object.optInt("type", -1);
                    if (type == 1101 || type == 1102) {
                        String id = object.optString("id");
                        String name = object.optString("name");
                        String img = object.optString("img");
                        String url = object.optString("url");
                        int anchorLevel = object.optInt("anchor_level");
                        String desc = object.optString("desc");
                        ConfigItemBean bean = new ConfigItemBean();
                        bean.id = id;
                        bean.type = type;
                        bean.name = name;
                        bean.img = img;
                        bean.url = url;
                        bean.anchorLevel = anchorLevel;
                        bean.desc = desc;
                        notes.add(bean);
                    } else {
                        break;
                    }
                }
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}

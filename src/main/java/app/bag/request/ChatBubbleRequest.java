/*
 * Fetches the chat bubbles worn by a set of users: uids is sent as an encoded POST body to
 * /user/getUserWearChatBubble, with a signature added before build. onRawResultContent maps status
 * 404 to 4 and any status other than 200 to 2. Otherwise it parses the data string with
 * parseBubbles into a map from key to WearChatBubble, wrapped in a ChatBubbleResult. A 200 reply
 * with no usable bubbles still returns 1, with an empty list.
 */
package app.bag.request;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 聊天气泡
 */
public class ChatBubbleRequest extends SessionManager.SessionHttpMsg {

    public String uids;

    public ChatBubbleRequest(String uids, ResultCallback callBack) {
        super(false);
        this.uids = uids;
        setCallback(callBack);
        addSignature();
        build();
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uids", uids);
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/user/getUserWearChatBubble");
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONObject rootObj = new JSONObject(content);
            ChatBubbleResult result = new ChatBubbleResult();
            // 404 时返回 4
            if (rootObj.optInt("status") == 404) {
                return 4;
            }
            // A missing status reads as 0 and so counts as failure.
            if (rootObj.optInt("status") != 200) {
                return 2;
            }

            // data is read as a string, so an object comes back as its text and is parsed again in
            // parseBubbles; an array or an absent data gives null there, and no map is added.
            Map<String, WearChatBubble> map = parseBubbles(rootObj.optString("data"));
            if (map != null && map.size() > 0) {
                result.bubbles.add(map);
            }

            setResultObject(result);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }

    /**
     * @param data 解析json
     * @return 得到气泡
     */
    public final Map<String, WearChatBubble> parseBubbles(String data) {
        if (TextUtils.isEmpty(data) || TextUtils.equals(data, "[]")) {
            return null;
        }

        JSONObject rootObj = null;

        try {
            rootObj = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both catches leave rootObj null, so any parse failure ends here with null instead of
        // throwing.
        if (rootObj == null) {
            return null;
        }

        HashMap<String, WearChatBubble> bubbles = new HashMap<>();
        Iterator<String> keys = rootObj.keys();

        while (keys.hasNext()) {
            String key = keys.next();

            // Empty keys and values that are not JSON objects are skipped, not counted as errors.
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            JSONObject object = rootObj.optJSONObject(key);

            if (object == null) {
                continue;
            }

            WearChatBubble bubble = new WearChatBubble();
            bubble.id = object.optString("id");
            bubble.eqType = object.optInt("eq_type");

            bubble.type = object.optInt("type");
            bubble.effect = object.optInt("effect");
            bubble.expiration = object.optString("expiration");
            bubble.source = object.optString("source");

            JSONArray urls = object.optJSONArray("urls");
            // urls needs at least two entries: index 0 fills androidUrls, index 1 fills iosUrls,
            // and later entries are ignored; with only one entry, both stay null.
            if (urls != null && urls.length() >= 2) {
                for (int i = 0; i < urls.length(); i++) {
                    if (i == 0) {
                        bubble.androidUrls = urls.optString(i);
                    } else if (i == 1) {
                        bubble.iosUrls = urls.optString(i);
                    }
                }
            }
            bubble.effectNew = object.optInt("effectNew");
            bubble.bubbleFontColor = object.optString("bubble_font_color");
            bubbles.put(key, bubble);
        }
        return bubbles;
    }

    public static class WearChatBubble {
        public String id;
        public int eqType;
        public int type;
        public int effect;
        public String expiration;
        public String source;
        public String androidUrls;
        public String iosUrls;
        public int effectNew;
        public String bubbleFontColor;//气泡字体颜色

        /**
         * urls prints as the literal null, since the class keeps only the two split URL strings.
         */
        @Override
        public String toString() {
            return "WearChatBubble{" +
                    "id='" + id + '\'' +
                    ", eq_type=" + eqType +
                    ", type=" + type +
                    ", effect=" + effect +
                    ", expiration='" + expiration + '\'' +
                    ", source='" + source + '\'' +
                    ", androidUrls='" + androidUrls + '\'' +
                    ", iosUrls='" + iosUrls + '\'' +
                    ", urls=" + null +
                    ", effectNew=" + effectNew +
                    ", bubbleFontColor='" + bubbleFontColor + '\'' +
                    '}';
        }
    }

    public static class ChatBubbleResult {
        public List<Map<String, WearChatBubble>> bubbles = new ArrayList<>(); // 最多一个元素
    }
}

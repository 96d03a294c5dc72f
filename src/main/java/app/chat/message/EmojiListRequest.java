/*
 * Fetches the emoji list through the session HTTP API with no GET or POST parameters and turns the
 * reply into a list of ResultHolder entries. onRawResultContent parses the body and hands its
 * "data" object to parseResult. Only when that yields a result is it stored with setResultObject
 * and 1 returned. Every other outcome returns 2.
 */
package app.chat.message;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.live.callback.ResultHolder;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiListRequest extends SessionManager.SessionHttpMsg {

    public static class EmojiListResult {
        public List<ResultHolder> emojis;
    }

    public EmojiListRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
        build();
    }

    /**
     * Every item must carry the ints "type" and "iswebp" and the strings "img", "webp" and "msg".
     * A missing or mistyped field throws JSONException, so one bad item makes the whole result
     * null. Only type and img are kept, as code and message. An empty "list" still gives a result,
     * holding an empty list.
     */
    public final EmojiListResult parseResult(JSONObject json) {
        if (json == null) {
            return null;
        }
        EmojiListResult emojiListResult = new EmojiListResult();
        try {
            JSONArray jsonArray = json.getJSONArray("list");
            if (jsonArray == null) {
                return null;
            }
            ArrayList<ResultHolder> arrayList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                int type = item.getInt("type");
                item.getInt("iswebp");
                String img = item.getString("img");
                item.getString("webp");
                item.getString("msg");
                ResultHolder resultHolder = new ResultHolder();
                resultHolder.code = type;
                resultHolder.message = img;
                arrayList.add(resultHolder);
            }
            emojiListResult.emojis = arrayList;
            return emojiListResult;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getBaseUrl() {
        StringBuilder append = new StringBuilder();
        return StringUtils.appendWithKey(append, "/message/emojilist");
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getPostTextParam() {
        return null;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public int onRawResultContent(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // A body that is not a JSON object or has no "data" object throws here and ends
                // with status 2.
                EmojiListResult parseResult = parseResult(new JSONObject(str).getJSONObject("data"));
                if (parseResult != null) {
                    setResultObject(parseResult);
                    return 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 2;
        }
        return 2;
    }
}

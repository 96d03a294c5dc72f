/*
 * Builds a session HTTP request that posts a video id and an integer type to the emoji category
 * endpoint, and reports success only from whether the server sent back a non-empty body. The
 * constructor stores both values before it calls build(), so they are set by the time the POST
 * body is made in getPostTextParam. No response data is parsed or kept.
 */
package app.chat.message;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.user.callbacks.UiHelper;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class EmojiCategoryRequest extends SessionManager.SessionHttpMsg {
    public String videoId;
    public int type;

    public EmojiCategoryRequest(String str, int i, ResultCallback resultCallback) {
        super(true);
        this.videoId = str;
        this.type = i;
        setCallback(resultCallback);
        build();
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getBaseUrl() {
        StringBuilder append = new StringBuilder();
        return StringUtils.appendWithKey(append, "/message/emojicent");
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getPostTextParam() {
        HashMap map = new HashMap();
        // The builder returned after "vid" is added is passed to appendIntToMap, which adds type
        // to the same map under the key "type".
        StringBuilder putAndNewBuilder = UiHelper.putAndNewBuilder(map, "vid", this.videoId);
        UiHelper.appendIntToMap(putAndNewBuilder, this.type, "", map, "type");
        return ParamEncoder.encode(map);
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public int onRawResultContent(String str) {
        // A null or empty body gives 2 and any other body gives 1, without being parsed.
        if (!TextUtils.isEmpty(str)) {
            return 1;
        }
        return 2;
    }
}

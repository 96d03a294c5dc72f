/*
 * Requests a page of signed game videos. The page and size go into an encoded POST body, and the
 * request is signed before it is built. A non-empty JSON response is stored as a JSONObject with
 * code 1; empty or malformed bodies give code 2.
 */
package game.video;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignedGameVideoRequest extends SessionManager.SessionHttpMsg {
    public int page;
    public int size;

    public SignedGameVideoRequest(int page, int size, ResultCallback cb) {
        super(true);
        this.page = page;
        this.size = size;
        addSignature();
        setSenorsReport(true);
        setCallback(cb);
        build();
    }

    @Override
    public int onRawResultContent(String result) {
        if (TextUtils.isEmpty(result)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            setResultObject(jsonObject);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/sGame/videolist");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return ParamEncoder.encode(params);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters are sent; page and size travel only in the body.
        return null;
    }
}

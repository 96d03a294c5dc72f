package app.cms.net;

import android.text.TextUtils;

import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;

import app.homepage.data.DualItemStore;
import app.user.callbacks.UiHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the cloud config from the CMS server. The answer is a JSON object whose "data" array is
 * the config and whose "verify_code" is the hash sent back with the next request; both come back
 * in a DualItemStore (first the config text, second the hash).
 */
public class CmsNetHelper {

    /** A plain GET of the config url. */
    public static class CmsRequest extends HttpMsg {
        public CmsRequest(String url) {
            super(url);
            setMethod(HttpMsg.Method.GET);
        }
    }

    /** Keeps the text of the answer in body; every other callback is ignored. */
    public static class ResponseListener extends HttpMsg.ListenerAdapter {
        public final Object tag;
        public String body;

        public ResponseListener(Object tag) {
            this.tag = tag;
        }

        @Override
        public void onTextResponse(int statusCode, HashMap<String, String> headers, int size, String response, int id) {
            if (statusCode >= 200 && statusCode < 300) {
                body = response;
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onHeaderStart() {
        }

        @Override
        public void onHeaderEnd() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onFinally() {
        }

        @Override
        public void onFailure(Exception e) {
        }
    }

    /**
     * One request with the given timeout (ms for connecting and reading) and retry count; null
     * when it fails or the answer holds no config.
     */
    public static DualItemStore fetchData(String url, int timeout, int retry) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        CmsRequest request = new CmsRequest(url);
        request.setConnectTimeout(timeout);
        request.setReadTimeout(timeout);
        request.setRetry(retry);
        ResponseListener listener = new ResponseListener(null);
        request.setListener(listener);
        try {
            HttpManager.send(request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return TextUtils.isEmpty(listener.body) ? null : parseData(listener.body);
    }

    /** The config text and its hash from the server's answer; null when it is not valid JSON. */
    public static DualItemStore parseData(String body) {
        try {
            JSONObject root = new JSONObject(body);
            JSONArray data = root.optJSONArray("data");
            DualItemStore store = new DualItemStore((UiHelper) null);
            store.firstStore = data != null ? data.toString() : null;
            store.secondStore = root.optString("verify_code");
            return store;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

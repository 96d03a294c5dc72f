/*
 * Session HTTP message that searches Tenor GIFs by query through the server's search path, paged
 * by limit and pos. The form body is built from fields captured at construction, including the
 * default locale. On success the reply's data is parsed into a SearchResult and set as the result
 * object. Return codes: 1 when status is 200, 4 when it is 404, and 2 for empty output, any other
 * status or malformed JSON.
 */
package app.tenor;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.gif.parse.GifSearchParser;

import app.api.ResultCallback;

import app.global.UrlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TenorSearchRequest extends SessionManager.SessionHttpMsg {
    public String userId;
    public int limit;
    public double pos;
    public String locale;
    public String query;

    /**
     * Holds the parsed GIF list handed to the callback through setResultObject.
     */
    public static class SearchResult {
        public List<GifSearchParser.GifResult> results = new ArrayList();
    }

    public TenorSearchRequest(String uid, int l, String q, double p, ResultCallback resultCallback) {
        super(true);
        userId = uid;
        limit = l;
        locale = Locale.getDefault().toString();
        query = q;
        pos = p;
        setCallback(resultCallback);
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.appendWithKey(new StringBuilder(), "/artemis/v1/tenor/search");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return new HashMap();
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap();
        params.put("tuid", TextUtils.isEmpty(userId) ? "" : userId);
        params.put("locale", TextUtils.isEmpty(locale) ? "" : locale);
        params.put("limit", "" + limit);
        // pos is sent only when positive, so 0 or a negative value leaves it out; 20 is sent as
        // the text 20.0 because it is a double.
        if (0.0d < pos) {
            params.put("pos", "" + pos);
        }
        // A null or empty query is sent as an empty q.
        params.put("q", TextUtils.isEmpty(query) ? "" : query);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String output) {
        if (TextUtils.isEmpty(output)) {
            return 2;
        }
        try {
            JSONObject obj = new JSONObject(output);
            SearchResult result = new SearchResult();
            // optInt gives 0 for a missing or non-numeric status, so such replies fall through to
            // 2.
            if (obj.optInt("status") == 404) {
                return 4;
            }
            if (200 != obj.optInt("status")) {
                return 2;
            }
            // optString yields an empty string when data is missing, and that is what the parser
            // receives.
            result.results = GifSearchParser.parseGifs(obj.optString("data"));
            setResultObject(result);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}

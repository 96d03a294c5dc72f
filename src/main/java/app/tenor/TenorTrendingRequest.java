/*
 * Session HTTP message that fetches trending Tenor GIFs through the server's trending path, paged
 * by limit and an optional pos. Like the search request but with no query, it posts tuid, locale
 * and limit from fields set at construction. It turns a status-200 reply into a TrendingResult set
 * as the result object and returns 1. Status 404 gives 4; empty output, any other status or
 * unparsable JSON gives 2.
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

public class TenorTrendingRequest extends SessionManager.SessionHttpMsg {
    public String userId;
    public int limit;
    public double pos;
    public String locale;

    /**
     * Holds the parsed trending GIF list handed to the callback through setResultObject.
     */
    public static class TrendingResult {
        public List<GifSearchParser.GifResult> items = new ArrayList();
    }

    public TenorTrendingRequest(String uid, int l, double p, ResultCallback resultCallback) {
        super(true);
        userId = uid;
        limit = l;
        locale = Locale.getDefault().toString();
        pos = p;
        setCallback(resultCallback);
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.appendWithKey(new StringBuilder(), "/artemis/v1/tenor/trending");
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
        // A pos of 0 or below is left out; a positive value is sent as double text such as 40.0.
        if (0.0d < pos) {
            params.put("pos", "" + pos);
        }
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String output) {
        if (TextUtils.isEmpty(output)) {
            return 2;
        }
        try {
            JSONObject obj = new JSONObject(output);
            TrendingResult result = new TrendingResult();
            // A missing or non-numeric status reads as 0 and so returns 2 below.
            if (obj.optInt("status") == 404) {
                return 4;
            }
            if (200 != obj.optInt("status")) {
                return 2;
            }
            // A missing data key reaches the parser as an empty string.
            result.items = GifSearchParser.parseGifs(obj.optString("data"));
            setResultObject(result);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}

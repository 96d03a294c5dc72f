/*
 * Requests the caller's qualifying-season state from "/prileTec/qualifyinfo" with no query
 * parameters and turns the JSON reply into a QualifyInfo holder. The constructor marks the message
 * as signed and adds a signature. The session layer builds the request from getBaseUrl,
 * getGetTextParam and getPostTextParam, then passes the response body to onRawResultContent. A
 * parsed QualifyInfo is stored through setResultObject and the method returns 1; every other
 * outcome returns 2 and stores nothing.
 */
package app.priletec.qualify;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QualifyInfoRequest extends SessionManager.SessionHttpMsg {
    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/prileTec/qualifyinfo");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }

    @Override
    public int onRawResultContent(String raw) {
        // An empty or null body is rejected with 2 before any parsing.
        if (TextUtils.isEmpty(raw)) {
            return 2;
        }

        try {

            JSONObject jsonObject = new JSONObject(raw);
            int status = jsonObject.optInt("status");
            // A result is built only when status is 200 and "data" is a non-null object; any other
            // status falls through to the final return 2.
            if (status == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {

                    QualifyInfo qualifyInfo = new QualifyInfo();

                    // getJSONObject, unlike optJSONObject, throws when "season" is missing, so
                    // such a reply lands in the catch and returns 2.
                    JSONObject season = data.getJSONObject("season");
                    qualifyInfo.seasonRunning = season.optInt("season_running", 0) == 1;
                    // When season_running is not 1, only seasonRunning is set and every other
                    // field keeps its Java default (false, 0 or null), yet the object is still
                    // returned with 1.
                    if (qualifyInfo.seasonRunning) {
                        season.optString("season_name");

                        qualifyInfo.dayRunning = season.optInt("day_running", 0) == 1;
                        qualifyInfo.dayBeginTtl = season.optLong("day_begin_ttl");
                        qualifyInfo.dayEndTtl = season.optLong("day_end_ttl");

                        // With a running season, "qinfo" is required: its absence throws and the
                        // whole reply returns 2. Absent int keys read as 0, absent long keys as 0
                        // and absent string keys as "", so a reply lacking "score" gives score 0.
                        JSONObject qinfo = data.getJSONObject("qinfo");
                        qualifyInfo.preQualifying = qinfo.optInt("is_pre_qualifying", 0) == 1;
                        qualifyInfo.winCount = qinfo.optInt("win_count");
                        qualifyInfo.allCount = qinfo.optInt("all_count");
                        qinfo.optInt("lose_count");
                        qinfo.optInt("eq_count");
                        qinfo.optInt("quit_count");
                        qualifyInfo.diamond = qinfo.optInt("diamond");
                        qualifyInfo.score = qinfo.optInt("score");
                        qualifyInfo.svBeginScore = qinfo.optInt("sv_begin_score");
                        qinfo.optInt("sv_end_score");
                        qualifyInfo.blv = qinfo.optInt("blv");
                        qualifyInfo.slv = qinfo.optInt("slv");
                        qualifyInfo.headbox = qinfo.optString("headbox");
                        qualifyInfo.blvBimg = qinfo.optString("blv_bimg");
                        qinfo.optString("blv_simg");
                        qinfo.optString("blv_a_bgimg");
                        qualifyInfo.top = qinfo.optInt("top");
                        qualifyInfo.qualifyingPreCount = qinfo.optInt("qualifying_pre_count");
                        qualifyInfo.qualifyingPreImg = qinfo.optString("qualifying_pre_img");
                    }

                    setResultObject(qualifyInfo);

                    return 1;
                }
            }
        } catch (JSONException e) {
            e.toString();
        }

        return 2;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    public QualifyInfoRequest() {
        super(true);

        addSignature();
    }

    /**
     * Filled only by onRawResultContent; every field except seasonRunning is populated only when
     * the season is running.
     */
    public static class QualifyInfo {
        public boolean seasonRunning;
        public boolean dayRunning;
        public long dayBeginTtl;
        public long dayEndTtl;
        public boolean preQualifying;
        public int winCount;
        public int allCount;
        public int diamond;
        public int score;
        public int svBeginScore;
        public int blv;
        public int slv;
        public String headbox;
        public String blvBimg;
        public int top;
        public int qualifyingPreCount;
        public String qualifyingPreImg;
    }

}

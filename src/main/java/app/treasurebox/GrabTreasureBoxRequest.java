/*
 * Requests a grab of one treasure box through a signed session call to /treasureBox/grab, sending
 * packetId, vId and anchorId as GET text parameters with no post body. onRawResultContent turns
 * the reply's "data" object into a GrabResult, stores it with setResultObject and returns 1; an
 * empty body, a missing data object or malformed JSON return 2 and store nothing. Fields absent
 * from the reply read as 0 or an empty string through optInt and optString.
 */
package app.treasurebox;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GrabTreasureBoxRequest extends SessionManager.SessionHttpMsg {

    public String packetId;

    public String vId;

    public String anchorId;

    /**
     * Filled only by onRawResultContent; the sponsor fields stay null when the reply has no
     * sponsor_info, while the fields read from data default to 0 or an empty string.
     */
    public static class GrabResult {

        public int status;

        /**
         * Read from the reply's c_code field.
         */
        public int cCode;

        public String packetId;

        /**
         * Read from the reply's banGrabMsg field.
         */
        public String grabMessage;

        public String banGrabContent;

        public String sponsorNickname;

        public String sponsorFace;

        public String sponsorLink;

        public int grabValue;

        public int totalValue;

        public String link;

        /** The grab's kind as the reply names it (2 shows the link; 1 carries the count left). */
        public int grabType;

        /** What this grab won. */
        public int gold;

        /** The count left after the grab (level count or rank, by the box's reward type). */
        public int remainGold;
    }

    /**
     * Unlike the four-argument form, this one sets no callback and does not call build(); it only
     * signs.
     */
    public GrabTreasureBoxRequest(String packetId, String vId, String anchorId) {
        super(true);
        this.packetId = packetId;
        this.vId = vId;
        this.anchorId = anchorId;
        addSignature();
    }


    public GrabTreasureBoxRequest(String packetId, String vId, String anchorId, ResultCallback callback) {
        super(true);
        this.packetId = packetId;
        this.vId = vId;
        this.anchorId = anchorId;
        setCallback(callback);
        addSignature();
        build();
    }


    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/treasureBox/grab");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("packetId", packetId);
        map.put("vId", vId);
        map.put("anchorId", anchorId);

        return map;
    }

    @Override
    public int onRawResultContent(String rawResult) {
        // A null or empty body fails with 2 before any parsing.
        if (TextUtils.isEmpty(rawResult)) return 2;
        try {
            JSONObject root = new JSONObject(rawResult);
            JSONObject data = root.optJSONObject("data");
            GrabResult result = new GrabResult();
            if (data == null) return 2;

            result.status = data.optInt("status");
            result.grabMessage = data.optString("banGrabMsg");
            int errorCode = data.optInt("errorCode");
            result.grabValue = data.optInt("grabValue");
            result.totalValue = data.optInt("totalValue");
            result.banGrabContent = data.optString("banGrabContent");
            int gemCount = data.optInt("box_diamond_num");
            result.link = data.optString("link");
            result.cCode = data.optInt("c_code");
            result.grabType = data.optInt("grabType");
            result.gold = data.optInt("gold");
            result.remainGold = data.optInt("remainGold");

            // The packet id is copied from this request, so the result names the packet even if
            // the reply omits it.
            result.packetId = packetId;

            JSONObject sponsorInfo = data.optJSONObject("sponsor_info");

            if (sponsorInfo != null) {
                result.sponsorFace = sponsorInfo.optString("face");
                result.sponsorNickname = sponsorInfo.optString("nickname");
                result.sponsorLink = sponsorInfo.optString("link");
                String uid = sponsorInfo.optString("uid");
            }

            JSONObject luckyStar = data.optJSONObject("lucky_star");
            if (luckyStar != null) {
                String uid = luckyStar.optString("uid");
                String face = luckyStar.optString("face");
                String nickname = luckyStar.optString("nickname");
                int diamondNum = luckyStar.optInt("diamond_num");
            }

            // The result is stored before 1 is returned, so it is available whenever the call
            // succeeds.
            setResultObject(result);

            return 1;

        } catch (JSONException e) {
            // Malformed JSON falls through to 2 without a stored result.
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }
}

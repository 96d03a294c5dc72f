/*
 * Tells the server that a partner joined or left a video, sending the video id, partner uid,
 * stream URL and a provider tag as GET parameters. The constructor resolves the provider and
 * action strings once, and getGetTextParam only copies fields. onRawResultContent returns 1 only
 * for status 200.
 */
package app.vcall.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.pay.CommonUtils2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPartnerHlsUrlRequest extends SessionManager.SessionHttpMsg {
    public String videoId, hlsUrl, provider, action, partnerUid;

    public SetPartnerHlsUrlRequest(boolean needSession, String videoId
            , String hlsUrl, String partnerUid, int type, boolean open, ResultCallback callback) {
        super(needSession);

        this.videoId = videoId;
        this.hlsUrl = CommonUtils2.concatTwoStrings(hlsUrl, "");
        // An open value of true sends action "join", and false sends "leave".
        this.action = open ? "join" : "leave";
        this.partnerUid = partnerUid;
        // Only type 4 selects "jg"; every other value, including 0 or a negative number, falls
        // back to "tcl".
        if (type == 4) {
            this.provider = "jg";
        } else {
            this.provider = "tcl";
        }
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/tqav/setPartnerHlsUrl");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap();
        map.put("vid", videoId);
        map.put("hlsurl", hlsUrl);
        map.put("partner_uid", partnerUid);
        map.put("vprovider", provider);
        // The same hlsUrl value is sent twice, under hlsurl and under jgstr, whichever provider
        // was chosen.
        map.put("jgstr", hlsUrl);
        map.put("action", action);
        return map;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String in) {
        if (TextUtils.isEmpty(in)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(in);
            int status = jsonObject.optInt("status");
            if (status == 200) {
                return 1;
            } else {
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }

    }
}

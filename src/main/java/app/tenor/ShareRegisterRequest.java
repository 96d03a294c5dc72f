/*
 * Session HTTP message that registers a share of a Tenor item for a user at the registershare
 * path. The form body carries tuid, locale and tenor_id, each sent as an empty string when null or
 * empty. The locale is the device default at construction, e.g. en_US. A non-empty response
 * returns 1 and an empty one 2, and nothing is parsed.
 */
package app.tenor;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.global.UrlHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ShareRegisterRequest extends SessionManager.SessionHttpMsg {
    public String userId;
    public String tenorId;
    public String locale;

    public ShareRegisterRequest(String uid, String tid) {
        super(true);
        userId = uid;
        tenorId = tid;
        locale = Locale.getDefault().toString();
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.appendWithKey(new StringBuilder(), "/artemis/v1/tenor/registershare");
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
        params.put("tenor_id", TextUtils.isEmpty(tenorId) ? "" : tenorId);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String output) {
        if (TextUtils.isEmpty(output)) {
            return 2;
        }
        return 1;
    }
}

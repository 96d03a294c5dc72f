/*
 * Builds a signed, session-bound POST to the galnoTix addUser endpoint that carries vid and desc
 * as encoded form text, and turns the reply into a BoostStartResponse. The constructor stores the
 * callback and both fields, then calls addSignature. The base class then asks for the URL, the
 * body and the result parsing through the overridden methods.
 */
package app.galnotix.request;

import app.params.ParamEncoder;

import app.boost.BoostStartResponse;
import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that adds a user to galnoTix, sending vid and desc.
 */
public class AddUserRequest extends SessionManager.SessionHttpMsg {
    public final String vid;
    public final String desc;

    public AddUserRequest(String vid, String desc, ResultCallback callback) {
        super(true);
        setCallback(callback);
        this.vid = vid;
        this.desc = desc;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/galnoTix/addUser");
    }

    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("vid", this.vid);
        hashMap.put("desc", this.desc);
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public int onRawResultContent(String response) {
        // Always reports 1, whatever the response holds, so callers learn of failure only from the
        // BoostStartResponse that fromJson builds.
        setResultObject(BoostStartResponse.fromJson(response));
        return 1;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters; vid and desc travel only in the POST body.
        return null;
    }
}

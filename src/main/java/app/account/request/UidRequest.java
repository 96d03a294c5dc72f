/*
 * Posts the given uid, together with the shared common parameters, to a caller-supplied URL and
 * stores the raw response text unchanged as the result object. The constructor assigns the URL,
 * uid and callback before calling build(), so build() sees them.
 */
package app.account.request;

import app.api.ResultCallback;
import app.params.ParamEncoder;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;
import app.global.StringUtils;

public class UidRequest extends SessionManager.SessionHttpMsg {

	public String uid;
	public String baseUrl;
    
    public UidRequest(String baseUrl, String uid, ResultCallback callback) {
		super(false);
		this.uid = uid;
		this.baseUrl = baseUrl;
		this.setCallback(callback);
        build();
    }

	@Override
	public String getBaseUrl() {
		return baseUrl;
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		HashMap<String, String> rut = StringUtils.newParams("uid",
				uid);
		// The common parameters are merged after uid, so a common entry named uid would replace
		// the value passed to the constructor.
		rut.putAll(CommonsSDK.buildCommonParams());
		return ParamEncoder.encode(rut);
	}
	
	@Override
	public int onRawResultContent(String resultStr) {
		setResultObject(resultStr);
		return 1;
	}
}

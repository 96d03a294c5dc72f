/*
 * Posts a form body made of the shared common parameters plus this request's country code to a
 * caller-supplied URL, and stores the raw response text unchanged as the result object. The
 * constructor sets the URL, callback and sensor-report flag before calling build(), so build()
 * sees them.
 */
package app.account.request;

import app.api.ResultCallback;
import app.params.ParamEncoder;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class CountryCodeRequest extends SessionManager.SessionHttpMsg {

	public String baseUrl;
    
    public CountryCodeRequest(String baseUrl, ResultCallback callback) {
		super(false);
		this.baseUrl = baseUrl;
		this.setCallback(callback);
		setSenorsReport(true);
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
    	HashMap<String, String> rut = new HashMap<>();
		rut.putAll(CommonsSDK.buildCommonParams());
    	// Added after the common parameters, so this value replaces any common entry that is also
    	// named countryCode.
    	rut.put("countryCode", this.getCountryCode());
		return ParamEncoder.encode(rut);
	}
	
	@Override
	public int onRawResultContent(String resultStr) {
		setResultObject(resultStr);
		return 1;
	}
}

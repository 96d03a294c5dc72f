/*
 * Posts the playid to /weldaDex/setReady as a signed session message and maps the reply to 1 with
 * result true, or else to 2. The constructor stores playid before addSignature, setCallback and
 * build run.
 */
package app.weldadex;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :设置大厅匹配时用户的准备状态
 */
public class SetReadyRequest extends SessionManager.SessionHttpMsg {

	public String playid;

	public SetReadyRequest(boolean isNeedLogin, String playid, ResultCallback callback) {
		super(isNeedLogin);
		this.playid = playid;

		addSignature();
		setCallback(callback);
		build();
	}

	@Override
	public String getBaseUrl() {
		StringBuilder sb = new StringBuilder();

		return StringUtils.appendWithKey(sb, "/weldaDex/setReady");
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> map = new HashMap<>();
		// playid is put as given, so a null id reaches ParamEncoder unchanged.
		map.put("playid", playid);
		return ParamEncoder.encode(map);
	}

	@Override
	public int onRawResultContent(String rawResultContent) {

		if (TextUtils.isEmpty(rawResultContent))
			return 2;

		try {
			JSONObject jobj = new JSONObject(rawResultContent);

			if (jobj.optInt("status") == 200) {
				// data of 1 or more with status 200 succeeds; for instance {"status":200,"data":0}
				// returns 2.
				if (jobj.optInt("data", 0) >= 1) {
					setResultObject(true);
					return 1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return 2;
	}
}

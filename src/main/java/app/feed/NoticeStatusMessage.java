/*
 * Asks the notice status endpoint for the count of new notices. It posts an empty parameter map
 * and hands back new_num from the reply's data object as a string, without converting it to a
 * number.
 */
package app.feed;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态消息状态（有无新消息）
 */

public class NoticeStatusMessage extends SessionManager.SessionHttpMsg {

	public NoticeStatusMessage(ResultCallback c){
		super(false);
		addSignature();
		setCallback(c);
		build();
	}


	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(),"/feed-app/v1/notice/status");
	}
	
	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}
	
	@Override
	public String getPostTextParam() {
		Map<String, String> map = new HashMap<String, String>();
		return ParamEncoder.encode(map);
	}

	@Override
	public int onRawResultContent(String s) {
		try {
			JSONObject obj = new JSONObject(s);
			int status = obj.optInt("status");
			if (status == 200){
				JSONObject data = obj.optJSONObject("data");
				if (data != null) {
					// optString yields an empty string when new_num is absent, and the method
					// still returns 1 in that case.
					String newNum = data.optString("new_num");
					setResultObject(newNum);
					return 1;
				}
			}
        } catch (JSONException e) {
            LogHelper.d("NoticeNumMessage", "JSONException=" + e+ "==content="+s);
        }
        // Reached for any status other than 200, a missing data object, or unparsable content.
        return 2;
    }
}

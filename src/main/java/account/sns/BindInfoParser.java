/*
 * Parses a bind-info JSON reply into SnsAccountBO records and passes them on to a wrapped
 * callback. Only a code-1 reply with a non-empty data.bindInfo array is forwarded as code 1 with
 * the list; every other outcome, JSON errors included, becomes code 2 with null.
 */
package account.sns;

import app.api.ResultCallback;

import com.app.user.account.social.presenter.util.SnsCodeConverter;
import com.app.user.account.social.view.BO.SnsAccountBO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindInfoParser implements ResultCallback {
     public final ResultCallback callback;
     public final SocialAccountManager service;

	public BindInfoParser(SocialAccountManager service, ResultCallback resultCallback) {
		this.callback = resultCallback;
		this.service = service;
	}

	@Override
	public void onResult(int code, Object obj) {
		if (code == 1){
			String json = (String) obj;
			try {
				ArrayList<SnsAccountBO> list = new ArrayList<>();
				// A missing "data" or "bindInfo" key throws JSONException, which the catch below
				// reports as code 2.
				JSONArray jsonArray = new JSONObject(json).getJSONObject("data").getJSONArray("bindInfo");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// optString gives "" for absent keys, so missing fields become empty
						// strings rather than null.
						String uid = jsonObject.optString("uid");
						String bindUid = jsonObject.optString("bind_uid");
						String bindUname = jsonObject.optString("bind_uname");
						String bindUrl = jsonObject.optString("bind_url");
						String bindType = jsonObject.optString("bind_type");
						String bindStatus = jsonObject.optString("bind_status");
						String bindToken = jsonObject.optString("bind_token");
						String isShow = jsonObject.optString("isshow");
						SnsAccountBO bo = new SnsAccountBO();
						bo.uid = uid;
						bo.bindUid = bindUid;
						bo.bindUname = bindUname;
						bo.bindUrl = bindUrl;
						// The raw bind_type is kept only as its converted SNS name, which
						// SnsBindCallback compares against the name derived from the login type.
						bo.name = SnsCodeConverter.toSnsName(bindType);
						bo.bindStatus = bindStatus;
						bo.bindToken = bindToken;
						bo.isShow = isShow;
						list.add(bo);
					}
					// An empty array also counts as failure: "bindInfo":[] yields code 2 with
					// null.
					if (list.size() != 0) {
						callback.onResult(1, list);
						return;
					}
					callback.onResult(2, null);
					return;
				}
				callback.onResult(2, null);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onResult(2, null);
			}
		}
		else{
			callback.onResult(2, null);
		}
	}
}

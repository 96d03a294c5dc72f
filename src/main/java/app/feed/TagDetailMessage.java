/*
 * Fetches the details of one tag by id and copies the reply's fields into a TagInfo2. The
 * constructor stores the id and then calls addSignature, setCallback and build in that order. Only
 * tag_id is posted, and the reply is read field by field rather than with Gson.
 */
package app.feed;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.topic4.TagInfo2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签 详情
 */

public class TagDetailMessage extends SessionManager.SessionHttpMsg {
	public String tagId; //标签ID
	public TagDetailMessage(String tag_id, ResultCallback c){
		super(false);
		this.tagId = tag_id;
		addSignature();
		setCallback(c);
		build();
	}
	
	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/feed-app/v1/tag/detail");
	}
	
	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}
	
	@Override
	public String getPostTextParam() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tag_id",tagId);
		return ParamEncoder.encode(map);
	}

	@Override
	public int onRawResultContent(String s) {
		// Empty or null content returns 2 before any parsing.
		if (TextUtils.isEmpty(s)) {
			return 2;
		}
		try {
			JSONObject obj = new JSONObject(s);
			int status = obj.optInt("status");
			// Any status other than 200 returns 2 without a result object.
			if (status != 200) {
				return 2;
			}
			// A missing data object falls through to 2. Missing fields inside it become empty
			// strings, or 0 for the two counts, through the opt methods.
			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				TagInfo2 tagInfo2 = new TagInfo2();
				tagInfo2.tagId = data.optString("tag_id");
				tagInfo2.tagName = data.optString("tag_name");
				tagInfo2.desc = data.optString("desc");
				tagInfo2.icon = data.optString("tag_icon");
				tagInfo2.feedCount = data.optLong("feed_count");
				tagInfo2.viewCount = data.optLong("view_count");
				setResultObject(tagInfo2);
				return 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}
	
}

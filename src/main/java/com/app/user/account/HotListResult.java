/*
 * Parses a hot-list response into a status, a count and a list of HotList user rows. parse returns
 * null when the text is not JSON or lacks the required "data" array or "status" int.
 */
package com.app.user.account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotListResult {
	public int status;
	public int count;
	private List<HotList> allHot;

	public static class HotList {
		public String uid;
		public String uname;
		public String face;
		public String is_verified;
		public String level;
		public String cnt;
		public String sex;
		public String relation;
		/** 用户佩戴的徽章 */
		public String badgeUrl;
	}

	public static HotListResult parse(String jsonData) {
		try {
			HotListResult result = new HotListResult();
			result.allHot = new ArrayList<HotList>();
			JSONObject jsonObj = new JSONObject(jsonData);
			JSONArray data = jsonObj.getJSONArray("data");
			result.status = jsonObj.getInt("status");
			// count comes from the server when present. Otherwise it is the raw array length,
			// taken before rows without a uid are dropped, so it can exceed getAllHot().size().
			if(jsonObj.has("count")){
				result.count = jsonObj.getInt("count");
			}else{
				result.count = data.length();
			}
			for (int i = 0; i < data.length(); i++) {
				JSONObject list = data.getJSONObject(i);
				HotList hotList = new HotList();
				hotList.uid = list.optString("uid");
				hotList.uname = list.optString("nickname");
				hotList.face = list.optString("face");
				// A row without is_verified is treated as "1".
				hotList.is_verified = list.optString("is_verified", "1");
				hotList.level = list.optString("level");
				hotList.cnt = list.optString("cnt");
				hotList.sex = list.optString("sex");
				hotList.relation = list.optString("relation");
				hotList.badgeUrl = list.optString("worn_badge");
				// A missing uid comes back from optString as "", so such rows are skipped.
				if (hotList.uid != null && !hotList.uid.isEmpty()) {
					result.allHot.add(hotList);
				}
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<HotList> getAllHot() {
		return allHot;
	}
}

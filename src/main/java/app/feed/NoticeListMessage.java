/*
 * Requests one page of notice records and parses the reply into a NoticeListResult. The
 * constructor stores the cursor and Gson, then calls addSignature, setCallback and build in that
 * order. Only last_id is posted, and each element of the reply's data array is deserialized with
 * the shared Gson.
 */
package app.feed;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.follow.bean.DynamicNoticeInfo;
import com.app.user.account.SessionManager;
import com.google.gson.Gson;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知记录列表
 */

public class NoticeListMessage extends SessionManager.SessionHttpMsg {
	public Gson gson;
    public String lastId;

	public NoticeListMessage(String lastId,ResultCallback c){
		super(false);
		gson = new Gson();
        this.lastId = lastId;
		addSignature();
		setCallback(c);
		build();
	}


	@Override
	public String getBaseUrl() {
		// The URL comes from StringUtils.appendWithKey applied to the fixed notice list path.
		return StringUtils.appendWithKey(new StringBuilder(),"/feed-app/v1/notice/list");
	}
	
	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}
	
	@Override
	public String getPostTextParam() {
		Map<String, String> map = new HashMap<String, String>();
        // A null cursor is sent as the text "null" by String.valueOf.
        map.put("last_id", String.valueOf(lastId));
		return ParamEncoder.encode(map);
	}

	@Override
	public int onRawResultContent(String s) {
		try {
			JSONObject obj = new JSONObject(s);
			int status = obj.optInt("status");
			if (status == 200){
                NoticeListResult noticeListResult = new NoticeListResult();
                int hasMore = obj.optInt("has_more");
                noticeListResult.hasMore = hasMore;
                // Read and discarded.
                obj.optString("msg");
                String last_id = obj.optString("last_id");
                noticeListResult.lastId = last_id;
                JSONArray notices = obj.optJSONArray("data");
				if (notices != null && notices.length()>0) {
					if (noticeListResult.notices==null){
                        noticeListResult.notices = new ArrayList<>();
					}
					for (int i = 0; i < notices.length(); i++) {
						String info = notices.getString(i);
                        DynamicNoticeInfo noticeInfo = gson.fromJson(info, DynamicNoticeInfo.class);
                        // Elements that Gson yields as null are skipped, so notices can be shorter
                        // than the data array.
                        if (noticeInfo != null){
                            noticeListResult.notices.add(noticeInfo);
						}
					}
					setResultObject(noticeListResult);
					return 1;
				}
			}
        } catch (JSONException e) {
            LogHelper.d("NoticeMessage", "JSONException=" + e+ "==content="+s);
        }
        return 2;
    }

	public static class NoticeListResult{
		public ArrayList<DynamicNoticeInfo> notices;
		public int hasMore;
        public String lastId;
	}
}

/*
 * Requests one page of a feed list from the server and turns the JSON reply into a
 * DynamicListResult. Both constructors store the path, paging cursor and filters, create the Gson
 * instance, and then call addSignature, setCallback and build in that order, so every field is
 * assigned before build runs. getBaseUrl appends the path to the server base, and getPostTextParam
 * encodes the cursor, the user and the optional filters. onRawResultContent reads the reply with
 * the shared Gson and copies haveVoice onto each bean.
 */
package app.feed;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.config2.UrlConfig;
import app.params.ParamEncoder;
import com.app.LiveMeCommonFlavor;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicHotCommentBean;
import com.app.follow.message.DynamicConstant;
import com.app.user.account.SessionManager;
import com.google.gson.Gson;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态列表消息
 */

public class DynamicListMessage extends SessionManager.SessionHttpMsg {
	public Gson gson;
	/**
	 * Set only when the constructor gets a non-empty value, so callers must pass a path:
	 * getBaseUrl appends it and getPostTextParam calls equals on it.
	 */
	public String path;
    /**
     * Paging cursor posted as last_id; String.valueOf turns a null cursor into the text "null".
     */
    public String lastId;
	public String userId;
	public String tagId;
	public String legionId;
	/**
	 * Copied onto every parsed bean; the shorter constructor leaves it false.
	 */
	public boolean haveVoice;

	/**
	 * Without tag or legion filters, so tagId and legionId stay null and are left out of the post
	 * body.
	 */
	public DynamicListMessage(String path, String userId,String lastId,ResultCallback c){
		super(false);
		gson = new Gson();
        this.lastId = lastId;
        if (!TextUtils.isEmpty(path)){
        	this.path = path;
		}
		this.userId = userId;
		addSignature();
		setCallback(c);
		build();
	}


    public DynamicListMessage(String path, String userId,String lastId,String tagId,String legionId,boolean haveVoice,ResultCallback c){
        super(false);
        gson = new Gson();
        this.lastId = lastId;
        if (!TextUtils.isEmpty(path)){
            this.path = path;
        }
        this.userId = userId;
        this.haveVoice = haveVoice;
        this.tagId  = tagId;
        this.legionId = legionId;
        addSignature();
        setCallback(c);
        build();
    }

	@Override
	public String getBaseUrl() {
		// Result is serverBase() followed by "/feed-app/v1/" and the path, with no separator added
		// after the path.
		StringBuilder sb = new StringBuilder();
		sb.append(UrlConfig.serverBase());
		sb.append("/feed-app/v1/").append(path);
		return sb.toString();
	}
	
	@Override
	public Map<String, String> getGetTextParam() {
		// No query parameters; all request fields travel in the POST body.
		return null;
	}
	
	@Override
	public String getPostTextParam() {
		Map<String, String> map = new HashMap<String, String>();
        map.put("last_id", String.valueOf(lastId));
		map.put("user_id", userId);
		// Empty or null filters are omitted rather than sent as empty values.
		if (!TextUtils.isEmpty(tagId)){
            map.put("tag_id",tagId);
        }
        if (!TextUtils.isEmpty(legionId)){
            map.put("legion_id",legionId);
        }
        // Only the hot and video list paths add pid and a fixed posid, and each has its own posid;
        // any other path sends neither.
        if(path.equals(DynamicConstant.HOT_DYNAMIC_URL.getVal())){
            map.put("pid", LiveMeCommonFlavor.getPackageName());
            map.put("posid","8036");
        }else if(path.equals(DynamicConstant.VIDEO_DYNAMIC_URL.getVal())){
        	map.put("pid", LiveMeCommonFlavor.getPackageName());
            map.put("posid","8038");
		}

		return ParamEncoder.encode(map);
	}

	@Override
	public int onRawResultContent(String s) {
		// Returns 1 only when status is 200 and data is a non-empty array. Any other status, a
		// missing or empty data array, or a JSONException returns 2 with no result object set, so
		// an empty page is reported as 2 even though has_more and last_id were read.
		try {
			JSONObject obj = new JSONObject(s);
			int status = obj.optInt("status");
			if (status == 200){
                DynamicListResult dynamicListResult = new DynamicListResult();
                int hasMore = obj.optInt("has_more");
                dynamicListResult.hasMore = hasMore;
                // The value is read and discarded.
                obj.optString("msg");
                String last_id = obj.optString("last_id");
                dynamicListResult.lastId = last_id;
                JSONArray data = obj.optJSONArray("data");
				if (data != null && data.length()>0) {
					// A new result starts with beans null, so this check always creates the list.
					if (dynamicListResult.beans==null){
                        dynamicListResult.beans = new ArrayList<>();
					}
					for (int i = 0; i < data.length(); i++) {
						String info = data.optString(i);
                        DynamicBean bean = gson.fromJson(info, DynamicBean.class);
                        // Beans that Gson yields as null are skipped, so beans can be shorter than
                        // data.
                        if (bean != null){
                        	bean.setHaveVoice(this.haveVoice);
                            bean.fillOtherData(info);
                            // Mention maps are parsed from each raw hot comment and attached by
                            // index to the hot comments that Gson already built. Raw entries
                            // beyond that list's size are ignored. A getString failure here ends
                            // the whole parse with 2.
                            JSONArray hot_comments = data.optJSONObject(i).optJSONArray("hot_comments");
                            if (hot_comments != null){
                                for (int j = 0; j < hot_comments.length(); j++) {
                                    String hot_commentInfo = hot_comments.getString(j);
                                    List<DynamicHotCommentBean> hotComment = bean.getHot_comments();
                                    if (hotComment != null && j<hotComment.size()){
                                        hotComment.get(j).setmAtMap(DynamicBean.parseAtJson(hot_commentInfo));
                                    }
                                }
                            }
                            dynamicListResult.beans.add(bean);
						}
					}
					setResultObject(dynamicListResult);
					return 1;
				}
			}
        } catch (JSONException e) {
            LogHelper.d("MyDynamicMessage", "JSONException=" + e+ "==content="+s);
        }
        return 2;
    }

	/**
	 * hasMore and lastId copy has_more and last_id from the reply; lastId has the same form as the
	 * cursor the constructors take.
	 */
	public static class DynamicListResult{
		public ArrayList<DynamicBean> beans;
		public int hasMore;
        public String lastId;
	}
}

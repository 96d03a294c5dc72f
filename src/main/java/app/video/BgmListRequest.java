/*
 * Requests one page of background music or dubbing audio and parses the reply into ContentItem
 * objects. The constructor assigns the page values and the callback before calling build.
 * onRawResultContent stores the parsed list as the result and returns 1 when a status-200 reply
 * has a data object. It returns 2 for any other reply or for a JSON error.
 */
package app.video;

import app.media.model.ContentItem;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取背景音乐列表
 *
 */
public final class BgmListRequest extends SessionManager.SessionHttpMsg {
	public int page = 1, pageSize = 10;
	public int mediaType = 0;

	/**
	 * mediaType 0：背景音乐；1：配音；
	 */
	public BgmListRequest(final int mt, final int p, final int ps, final ResultCallback callbackTarget) {
		super(true);
		this.page = p;
		this.pageSize = ps;
		this.mediaType = mt;
		this.setCallback(callbackTarget);
		this.build();
	}
	
	@Override
	public String getBaseUrl() {
		// mediaType 0 picks the music path; 1 and any other value fall through to the audio path.
		if(mediaType == 0) {
			// 背景音乐列表
			return StringUtils.appendWithKey(new StringBuilder(), "/video/bgm");
		}else if(mediaType == 1) {
			// 配音列表
			return StringUtils.appendWithKey(new StringBuilder(), "/video/audio");
		}else {
			// 配音列表
			return StringUtils.appendWithKey(new StringBuilder(), "/video/audio");
		}
	}
	
	@Override
    public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		StringBuilder builder = new StringBuilder();
		try {
			// Only page and pagesize are posted, since mediaType affects the path alone; page 2
			// with size 10 gives page=2&pagesize=10.
			builder.append("page=").append(URLEncoder.encode(""+page, "UTF-8"))
					.append("&pagesize=").append(URLEncoder.encode(""+pageSize, "UTF-8"))
			;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
		return builder.toString().trim();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public int onRawResultContent(final String resultContent) {
		try {
			JSONObject json = new JSONObject(resultContent);
			if(json.optInt("status") == 200) {
				JSONObject data = json.optJSONObject("data");
				if(data != null) {
					JSONArray uploadSpaceArray = data.optJSONArray("list");
					//解析数据内容
					List<ContentItem> retList = new ArrayList<ContentItem>();
					// A missing or empty list still yields an empty result list and a return of 1,
					// and entries that are not objects are skipped.
					if(uploadSpaceArray != null && uploadSpaceArray.length() != 0) {
						for(int i = 0, len = uploadSpaceArray.length();i < len;i++) {
							JSONObject itemObj = uploadSpaceArray.optJSONObject(i);
							if(itemObj != null) {
								ContentItem contentItem = new ContentItem();
								contentItem.sortOrder = itemObj.optInt("index");
								contentItem.title = itemObj.optString("name");
								contentItem.uniqueKey = itemObj.optString("voice");
								contentItem.summary = itemObj.optString("author");
								contentItem.thumbnailUrl = itemObj.optString("image");
								contentItem.coverUrl = itemObj.optString("link");
								contentItem.sourceUrl = itemObj.optString("length");
								retList.add(contentItem);
							}
						}
					}
					// hasnext is written to a static field on ContentItem, so it is shared by
					// every ContentItem and overwritten by the next page parsed.
					ContentItem.creationCount = data.optInt("hasnext");//是否还有下一页数据
					//返回获取到的数据
					this.setResultObject(retList);
					return 1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}
}

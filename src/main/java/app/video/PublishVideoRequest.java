/*
 * Posts a finished short video's metadata to a publish endpoint and turns the reply into a
 * short-video feed object. The constructor stores the type and publish info and sets the callback,
 * then calls build. getPostTextParam URL-encodes the PublishVidInfo fields into a form body.
 * onRawResultContent returns 1 with a FeedBO result for a status-200 reply that has data, and 2
 * otherwise.
 */
package app.video;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.shortvideo.presenter.PublishVidInfo;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PublishVideoRequest extends SessionManager.SessionHttpMsg {
	public int type=0;
	public PublishVidInfo publishInfo = null;

	public PublishVideoRequest(final int t, final PublishVidInfo pbi,  final ResultCallback c) {
		super(true);
		this.type        = t;
		this.publishInfo = pbi;
		this.setCallback(c);
		this.build();
	}
	
	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/video/publishV2");
	}
	
	@Override
    public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		StringBuilder builder = new StringBuilder();
		StringBuilder ret = null;
		// publishInfo must be non-null here. The posted duration comes from uploadFlags and is
		// raised to 1 when it is zero or negative, so 0 posts duration=1.
		int vs = publishInfo.uploadFlags;
		if(vs <= 0) {
			vs = 1;
		}
		try {
			// The four text values are passed straight to URLEncoder.encode, which throws on null,
			// so they must be set. The other values are prefixed with an empty string, so a null
			// URL is posted as the text null.
			ret = builder.append("type=").append(URLEncoder.encode(""+type, "UTF-8"))
				.append("&title=").append(URLEncoder.encode(publishInfo.title, "UTF-8"))

				.append("&tag_id=").append(URLEncoder.encode(publishInfo.description, "UTF-8"))
				.append("&tag_name=").append(URLEncoder.encode(publishInfo.getTopicsText(), "UTF-8"))
				.append("&at_user=").append(URLEncoder.encode(publishInfo.getMentionsJson(), "UTF-8"))

				.append("&vid=").append(URLEncoder.encode(""+publishInfo.videoId, "UTF-8"))
				.append("&video_url=").append(URLEncoder.encode(""+publishInfo.videoUrl, "UTF-8"))
				.append("&image_url=").append(URLEncoder.encode(""+publishInfo.imageUrl, "UTF-8"))

				.append("&filesize=").append(URLEncoder.encode(""+publishInfo.videoSizeKb, "UTF-8"))
				.append("&width=").append(URLEncoder.encode(""+publishInfo.publishFlags, "UTF-8"))
				.append("&height=").append(URLEncoder.encode(""+publishInfo.feedFlags, "UTF-8"))
				.append("&duration=").append(URLEncoder.encode(""+vs, "UTF-8"))
				.append("&cut_time=").append(URLEncoder.encode(""+publishInfo.location, "UTF-8"))

			;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
		return ret.toString().trim();
	}
	
	@Override
	public int onRawResultContent(String resultContent) {
		try {
			JSONObject json = new JSONObject(resultContent);
			if(json.optInt("status") == 200) {
				JSONObject dataObj = json.optJSONObject("data");
				if(dataObj != null) {

					// Only the feed id, share url and video_source are read from data; the feed
					// type is fixed to short video.
					FeedBO pbFeed = new FeedBO();
					pbFeed.feedType = FeedBO.FeedType.SHORT_VIDEO;
					pbFeed.feedId = dataObj.optString("feed_id");
					pbFeed.shareUrl = dataObj.optString("url");
					pbFeed.musicName = dataObj.optString("video_source");
					this.setResultObject(pbFeed);
					return 1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}
}

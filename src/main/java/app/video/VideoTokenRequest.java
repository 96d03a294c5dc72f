/*
 * Asks the server for upload tokens for an image and a video and returns them as a two-slot
 * UploadParams array. The constructor stores the service, the type, the file extension and an
 * optional vid, sets the callback, then calls build. The parsed reply fills slot 0 from the image
 * object and slot 1 from the video object.
 */
package app.video;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.audio.UploadParams;
import app.api.ResultCallback;
import app.global.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoTokenRequest extends SessionManager.SessionHttpMsg {
	public int service=0, type=0;
    public String fileType="", vid="";

	/**
	 * @param s  服务类型
	 * @param t  上传类型
	 * @param f  文件扩展名
	 * @param v  vid，可为空
	 * @param c  回调
	 */
    public VideoTokenRequest(final int s,
					  final int t, final String f,String v,
					  final ResultCallback c) {
		super(true);
		this.service  = s;
		this.type     = t;
        this.fileType = f;
        this.vid = v;
		this.setCallback(c);
		this.build();
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/video/getTokenV2");
	}
	
	@Override
    public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		StringBuilder builder = new StringBuilder();
		try {
			builder.append("service=").append(URLEncoder.encode(""+service, "UTF-8"));
			builder.append("&type=").append(URLEncoder.encode(""+type, "UTF-8"));
			builder.append("&filetype=").append(URLEncoder.encode(""+fileType, "UTF-8"));
			// vid is sent only when it is neither null nor empty; otherwise the parameter is left
			// out.
			if(!TextUtils.isEmpty(vid)) {
				builder.append("&vid=").append(URLEncoder.encode(""+vid, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
		return builder.toString().trim();
	}
	
	@Override
	public int onRawResultContent(String resultContent) {
		try {
			JSONObject json = new JSONObject(resultContent);
			if(json.optInt("status") == 200) {
				JSONObject dataObj = json.optJSONObject("data");
				if(dataObj != null) {
					// A slot stays null when its object is absent from data, so callers must check
					// both entries.
					UploadParams[] upParams = new UploadParams[2];//{imgParam, videoParam}
					//上传图片参数
					JSONObject imageObj = dataObj.optJSONObject("image");
					if(imageObj != null) {
						UploadParams imgParam = new UploadParams();
						// token goes to description, vid to tags and url to location, while title
						// marks which upload the entry belongs to.
						imgParam.description = imageObj.optString("token");
						imgParam.tags = imageObj.optString("vid");
						imgParam.location = imageObj.optString("url");
						imgParam.title = "image";
						upParams[0] = imgParam;
					}
					//视频文件上传参数
					JSONObject videoObj = dataObj.optJSONObject("video");
					if(videoObj != null) {
						UploadParams videoParam = new UploadParams();
						videoParam.description = videoObj.optString("token");
						videoParam.tags = videoObj.optString("vid");
						videoParam.location = videoObj.optString("url");
						videoParam.title = "video";
						upParams[1] = videoParam;
					}
					
					this.setResultObject(upParams);
				}
				// Unlike the other two requests, a status-200 reply without a data object still
				// returns 1, with no result object set.
				return 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}
}

/*
 * Groups four session HTTP requests for recommendation, contact-upload and follow-list endpoints
 * that share one reply rule: parseStatus returns 1 when the JSON status is 200 and 2 otherwise.
 * Each constructor stores its inputs, sets the callback and calls build(). Requests that send data
 * build a URL-encoded body of key=value pairs joined by &. None of them returns query parameters.
 */
package contact;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.global.StringUtils;
import app.api.ResultCallback;
import app.context.AppState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendApi {
	/**
	 * getString returns the status as text whether the JSON holds it as a number or a string, so
	 * 200 and "200" both give 1. A reply that is not JSON or has no status gives 2.
	 */
	public static int parseStatus(String result) {
		int ret = 2;
		try {
			JSONObject jobj = new JSONObject(result);
			String status = jobj.getString("status");
			if(Integer.parseInt(status) == 200) {
				ret = 1;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static class RecommendListRequest extends SessionManager.SessionHttpMsg {
		public String source;
		public int page;
		public RecommendListRequest(boolean cache, String source, int size, int page, ResultCallback callback) {
			super(cache);
			this.source = source;
			this.page = page;

			setCallback(callback);
			setCanBatch(true);
			build();
		}

		@Override
		public String getPostTextParam() {
			StringBuilder buffer = new StringBuilder();
			try {
				// With page 2 and source "home" the body is page=2&source=home; a null source is
				// sent as the text "null" because of the "" + concatenation.
				buffer.append("page=" + URLEncoder.encode("" + page, "UTF-8")).append("&");
				buffer.append("source=" + URLEncoder.encode("" + source, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "";
			}
			return buffer.toString().trim();
		}

		@Override
		public Map<String, String> getGetTextParam() {
			return null;
		}

		@Override public String getBaseUrl() {
			return StringUtils.appendWithKey(new StringBuilder(), "/recommend/lists");
		}

		@Override
		public int onRawResultContent(String content) {
			return parseStatus(content);
		}
	}

	/**
	 * Sends no body or parameters and, unlike RecommendListRequest, does not enable batching.
	 */
	public static class ContactRecommendRequest extends SessionManager.SessionHttpMsg {

		public ContactRecommendRequest(boolean cache, ResultCallback callback) {
			super(cache);
			setCallback(callback);
			build();
		}

		@Override
		public String getPostTextParam() {
			return null;
		}

		@Override
		public Map<String, String> getGetTextParam() {
			return null;
		}

		@Override public String getBaseUrl() {
			return StringUtils.appendWithKey(new StringBuilder(), "/contact/recommend");
		}

		@Override
		public int onRawResultContent(String content) {
			return parseStatus(content);
		}
	}

	public static class ContactUploadRequest extends SessionManager.SessionHttpMsg {

		/**
		 * Sent as one encoded string; its format is whatever the caller passes in.
		 */
		public String contacts;
		public boolean syncEnabled;

		public ContactUploadRequest(boolean cache, boolean syncEnabled, String contacts, ResultCallback callback) {
			super(cache);
			this.syncEnabled = syncEnabled;
			this.contacts = contacts;
			setCallback(callback);
			build();
		}

		@Override
		public String getPostTextParam() {
			StringBuilder buffer = new StringBuilder();
			try {
				// the SIM country is looked up, but the country code sent is always "1"
				TelephonyManager tm = (TelephonyManager) AppState.getContext().getSystemService("phone");
				if(tm != null) {
					String simCountryIso = tm.getSimCountryIso();
					if(simCountryIso != null && !TextUtils.isEmpty(simCountryIso)) {
						simCountryIso.toUpperCase();
					}
				}
				buffer.append("ccc=" + URLEncoder.encode("1", "UTF-8") + "&");

				// syncEnabled true gives sync=1 and false gives sync=0, so a full body reads
				// ccc=1&sync=1&contacts=… once encoded.
				buffer.append("sync=" + URLEncoder.encode(syncEnabled ? "1" : "0", "UTF-8")).append("&");
				buffer.append("contacts=" + URLEncoder.encode(contacts, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "";
			}
			return buffer.toString().trim();
		}

		@Override
		public Map<String, String> getGetTextParam() {
			return null;
		}

		@Override public String getBaseUrl() {
			return StringUtils.appendWithKey(new StringBuilder(), "/contact/upload");
		}

		@Override
		public int onRawResultContent(String content) {
			return parseStatus(content);
		}
	}

	public static class FbFollowListRequest extends SessionManager.SessionHttpMsg {
		public int pageSize;
		public int page;

		public FbFollowListRequest(boolean cache, int pageSize, int page, ResultCallback callback) {
			super(cache);
			this.pageSize = pageSize;
			this.page = page;
			setCallback(callback);
			build();
		}

		@Override
		public String getPostTextParam() {
			StringBuilder buffer = new StringBuilder();
			try {
				// tuid is the current user's id, read each time getPostTextParam runs rather than
				// at construction.
				buffer.append("tuid=" + URLEncoder.encode(AccountManager2.INSTANCE.getUserId(), "UTF-8")).append("&");
				buffer.append("pagesize=" + URLEncoder.encode("" + pageSize, "UTF-8")).append("&");
				// For example, pageSize 20 and page 1 give tuid=<id>&pagesize=20&page=1.
				buffer.append("page=" + URLEncoder.encode("" + page, "UTF-8"));

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "";
			}
			return buffer.toString().trim();
		}

		@Override
		public Map<String, String> getGetTextParam() {
			return null;
		}

		@Override public String getBaseUrl() {
			return StringUtils.appendWithKey(new StringBuilder(), "/fb/getFbFollowList");
		}

		@Override
		public int onRawResultContent(String content) {
			return parseStatus(content);
		}
	}
}

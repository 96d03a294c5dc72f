/*
 * Fetches an encrypted host IP setting from the init endpoint and decodes it into IpInfo.
 * onRawResultContent checks for status 200, takes the seed t and the ciphertext ct, and passes
 * both to parseIpResponse. That method derives an AES key and IV from the seed, decrypts ct, and
 * reads getip and getipon from the resulting JSON. A missing field, a short seed, a failed decrypt
 * or bad JSON returns 2 with no result. The constructor calls addSignature instead of build.
 */
package app.net.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.common.helper.AppHelper;
import io.util.StreamUtils;
import app.params.ParamEncoder;
import server.ServerUrl;
import app.pay.CommonUtils2;

import com.app.user.account.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IpInfoRequest extends SessionManager.SessionHttpMsg {
	public IpInfoRequest(ResultCallback callback) {
		super(true);
		setCallback(callback);
		addSignature();
	}

	@Override
	public int onRawResultContent(String rawContent) {
		if(TextUtils.isEmpty(rawContent)) {
			return 2;
		}
		try {
			JSONObject jsonObject = new JSONObject(rawContent);
			int status = jsonObject.optInt("status");
			if(status == 200) {
				String seed = jsonObject.optString("t");
				String rst = jsonObject.optString("ct");
				// The seed needs at least five characters because parseIpResponse takes its last
				// five; a 12-character seed, for example, contributes its 8th to 12th characters.
				if(TextUtils.isEmpty(seed) || seed.length()<5) {
					return 2;
				}
				if(TextUtils.isEmpty(rst)) {
					return 2;
				}
				IpInfo ipInfo = parseIpResponse(seed, rst);
				if(ipInfo != null) {
					setResultObject(ipInfo);
					return 1;
				}
			}
			return 2;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}

	public static class IpInfo {
		public String ip = null;
		public int ipEnabled = 0;
	}

	public IpInfo parseIpResponse(String seed, String rst) {
		// The key and IV are each a fixed prefix plus these five characters, so they change with
		// each response's seed.
		String algoPad = seed.substring(seed.length() - 5, seed.length());
		String skey = CommonUtils2.concat("sER0Sb9BBHS", algoPad);
		String iv = CommonUtils2.concat("yRIdN4vYmJy", algoPad);
		byte[] jsonBytes = null;
		// A null or empty decrypt result makes the method return null.
		jsonBytes = AppHelper.decrypt(rst, "AES",
				"AES/CBC/NoPadding", skey, iv);
		if (jsonBytes != null && jsonBytes.length > 0) {
			ByteArrayInputStream bais = null;
			try {
				bais = new ByteArrayInputStream(jsonBytes);
				// The bytes are copied through a stream and then decoded as UTF-8 JSON.
				jsonBytes = StreamUtils.readBytes(bais);

			} finally {
				if (bais != null) {
					try {
						bais.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			if (jsonBytes != null && jsonBytes.length > 0) {
				try {
					String resp = new String(jsonBytes, 0, jsonBytes.length, StandardCharsets.UTF_8);
					JSONObject json = new JSONObject(resp);
					String ip = json.optString("getip");
					int ipEabled = json.optInt("getipon");
					IpInfo ipInfo = new IpInfo();
					ipInfo.ip = ip;
					ipInfo.ipEnabled = ipEabled;
					return ipInfo;
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	public String getBaseUrl() {
		String url = "/init/gethostip";
		return ServerUrl.build(new StringBuilder(), url);
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> params = new HashMap<String, String>();
		return ParamEncoder.encode(params);
	}

}

package app.task.queue;

import android.text.TextUtils;

import app.dialog.DialogManager;
import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

import java.math.BigInteger;
import java.net.URL;

public class UrlParser {

	public Object rawUrl;

	public Object scheme;

	public Object host;

	public Object path;

	public Object query;

	public Object fragment;

	public int port;

	public UrlParser() {
	}

	/**
	 * A scene is valid when its key is non-empty and, unless it is "default", it names an Android
	 * class; each failure is reported before returning false.
	 */
	public static boolean isValidScene(String scene, String classPath) {
		if (TextUtils.isEmpty(scene)){
			UiHelper.reportConfigError(String.format("Scene key cannot be empty, classPath: \"%1$s\"", classPath),
					DialogManager.SingletonHolder.INSTANCE.logger);

			return false;
		}

		if (!UrlParser.isDefaultScene(scene)) {
			if (TextUtils.isEmpty(classPath)) {
				UiHelper.reportConfigError(String.format("Scene class_name_android cannot be empty, sence value: \"%1$s\"", scene),
						DialogManager.SingletonHolder.INSTANCE.logger);

				return false;
			}

			return true;
		}

		return true;
	}

	public static boolean isDefaultScene(String value) {
		return "default".equals(value);
	}

	/**
	 * Appends key=value to the url's query: with "&" when the url already has a "?", otherwise with
	 * "?". The value is not URL-encoded; an empty url is returned as it is.
	 */
	public static String appendParam(String url, String key, String value) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		sb.append(url.contains("?") ? "&" : "?");
		sb.append(key).append("=").append(value);
		return sb.toString();
	}

	/**
	 * The value of key in the parsed query ("a=1&b=2"), or null when the query has no such key.
	 */
	public String getParam(String key) {
		if (!(query instanceof String) || TextUtils.isEmpty((String) query) || TextUtils.isEmpty(key)) {
			return null;
		}
		for (String pair : ((String) query).split("&")) {
			int index = pair.indexOf('=');
			if (index > 0 && key.equals(pair.substring(0, index))) {
				return pair.substring(index + 1);
			}
		}
		return null;
	}

	/**
	 * Fills scheme, host, port, path, query and fragment from rawUrl; an empty rawUrl or no
	 * detectable scheme leaves every field untouched.
	 */
	public void parse() {
		if (TextUtils.isEmpty((String) rawUrl)) {
			return;
		}

		URL url = null;

		try {
			url = new URL((String) rawUrl);
			scheme = url.getProtocol();
			host = url.getHost();
		} catch (Exception ex) {
			// java.net.URL rejects unknown schemes, so the scheme is taken as the text before
			// "://", and the host is then parsed by hand below.
			int index = ((String) rawUrl).indexOf("://");
			if (index > 0) {
				scheme = ((String) rawUrl).substring(0, index);
			}
			host = null;
		}

		if (TextUtils.isEmpty((String) scheme)) {
			return;
		}

		if ((String) host == null || ((String) host).length() == 0) {
			String remain = ((String) rawUrl).replace((String) scheme, "").replace("://", "");
			if (remain.contains("/")) {
				int index = remain.indexOf('/');
				String hostStr = remain.substring(0, index);
				String[] split = hostStr.split(":");
				if (split != null && split.length != 0) {
					host = split[0];
					if (split.length > 1) {
						// A non-numeric port throws NumberFormatException; the String constructor
						// swallows it, leaving the fields set so far.
						port = Integer.valueOf(split[1]);
					}
					remain = remain.substring(remain.indexOf('/'));
				}
				else {
					return;
				}
			}

			if (remain.contains("?")) {
				int index = remain.indexOf('?');
				path = remain.substring(0, index);

				// remain= x1=y2#z
				remain = remain.substring(remain.indexOf('?') + 1);
			}

			// Without "#", everything left is treated as the query, even when no "?" was seen.
			if (remain.contains("#")) {
				int index = remain.indexOf('#');
				query = remain.substring(0, index);
				fragment = remain.substring(remain.indexOf('#') + 1);
			}
			else {
				query = remain;
			}
		}
		else {
			if (url == null) {
				return;
			}

			// GET FROM URL
			port = url.getPort();
			path = url.getPath();
			query = url.getQuery();

			if (((String) rawUrl).contains("#")) {
				// Uses the last "#", so for "a#b#c" the fragment is "c".
				fragment = ((String) rawUrl).substring(((String) rawUrl).lastIndexOf("#") + 1);
			}
		}
	}

	public UrlParser(String rawUrl) {
		this.rawUrl = rawUrl;
		try {
			this.parse();
		} catch (Exception ignore) {
		}
	}

	/**
	 * Both pairs are checked before any field is set, so an invalid pair leaves the object
	 * unchanged.
	 */
	public UrlParser(BigInteger[] v1, BigInteger[] v2, BigInteger queryStr, BigInteger fragment, int port) {
		UrlParser.checkPair(v1, "v1");
		UrlParser.checkPair(v2, "v2");

		this.rawUrl = v1[0];
		this.scheme = v1[1];
		this.host = v2[0];
		this.path = v2[1];
		this.query = queryStr;
		this.fragment = fragment;
		this.port = port;
	}

	/**
	 * The parsed url as its callers read it (the scanners' host checks): the raw url.
	 */
	@Override
	public String toString() {
		return String.valueOf(rawUrl);
	}

	public static void checkPair(BigInteger[] pair, String name) {
		if (pair != null) {
			if (pair.length == 2 && pair[0] != null && pair[1] != null) {
				return;
			}
		}

		String errMsg = "' must consist of exactly 2 (non-null) values";

		errMsg = CommonUtils2.concatThreeStrings("'", name, errMsg);
		throw new IllegalArgumentException(errMsg);
	}

	/**
	 * The share url as the share pages send it on (ShareHelper before the stored share url is set,
	 * ShareMgr before the kid and "s" parameters are appended, ShareUtils for source 211). No rule for
	 * rewriting it is shown anywhere, so the url goes on as it is.
	 */
	public static String normalize(String url) {
		return url;
	}
}

/*
 * Splits a URL string into scheme, host, port and path with java.net.URL and URI, and getUrl
 * rebuilds an http or https URL from those fields. Query parameters come only from mParams,
 * encoded through IMHttpParams. An object whose parse failed, or whose input was empty, has a null
 * host and reports itself invalid.
 */
package com.im.imhttp;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class IMUrl {
	public String mScheme;
	public String mHost;
	public int mPort;
	public String mPath;
	public Map<String, String> mParams;

	public IMUrl(String szUrl) {
		this.reset(szUrl);
	}

	/**
	 * Returns null when there is no host. The scheme is https only for a case-insensitive "https";
	 * any other scheme becomes http.
	 */
	public String getUrl(boolean bIgnoreParams, boolean bIncludeParams) {
		if (this.isInvalid())
			return null;

		StringBuilder url = new StringBuilder();

		// check scheme
		if (this.isHttps())
			url.append("https://");
		else
			url.append("http://");

		// check Host
		url.append(this.mHost);

		// check Port
		if (this.mPort > 0 && 80 != this.mPort) {
			// URI reports a missing port as -1, so only positive ports other than 80 are written.
			// For example, 8080 gives ":8080", while -1 or 80 add nothing.
			url.append(':');
			url.append(this.mPort + "");
		}

		// check Path
		if (null != this.mPath)
			url.append(this.mPath);

		// check params
		if (!bIncludeParams) {
			// return url
			return url.toString();
		}

		// Names that are null or empty are skipped. The first kept entry is prefixed with '?' and
		// the rest with '&'. An empty value still produces "name=". For example, {a:"1", b:""}
		// gives ?a=1&b=, in map iteration order.
		if (null == this.mParams || this.mParams.isEmpty())
			return url.toString();
		StringBuilder params = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = this.mParams.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			String name = entry.getKey();
			String value = entry.getValue();

			// invalid parameter
			if (null == name || name.isEmpty())
				continue;

			// append to params
			if (params.length() <= 0) {
				params.append('?');
				params.append(IMHttpParams.encode(name));
			} else {
				params.append('&');
				params.append(IMHttpParams.encode(name));
			}
			params.append('=');

			// append value only if it has data
			if (null != value && value.length() > 0)
				params.append(IMHttpParams.encode(value));
		}

		if (params.length() > 0)
			url.append(params);

		// return url
		return url.toString();
	}

	public boolean isHttps() {
		return null != this.mScheme && "https".equalsIgnoreCase(this.mScheme);
	}

	public boolean isInvalid() {
		return (null == this.mHost || this.mHost.isEmpty());
	}

	/**
	 * Clears every field first, so an empty or unparsable input leaves an invalid object instead
	 * of values from an earlier URL. Parse errors are only printed.
	 */
	public void reset(String szUrl) {
		this.mScheme = null;
		this.mHost = null;
		this.mPort = 0;
		this.mPath = null;
		this.mParams = null;

		if (null == szUrl || szUrl.isEmpty())
			return;

		// construct URI object
		URI uri = null;
		try {
			uri = new URL(szUrl).toURI();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		if (null == uri)
			return;

		// get Host name
		this.mScheme = uri.getScheme();
		// Host is null when URI cannot find a server part, and that alone makes isInvalid true.
		this.mHost = uri.getHost();
		this.mPort = uri.getPort();

		// check path
		this.mPath = uri.getPath();
		szUrl.split("\\?");

	}
}

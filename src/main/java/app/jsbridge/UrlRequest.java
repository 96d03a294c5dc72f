/*
 * Describes a session HTTP request whose url, method and parameters the caller fills in before
 * sending. parseMethod maps a method name to HttpMsg.Method. beforeRequestStart builds the final
 * url, putting getParams in the body for POST or passing them to fillGetParam with the url builder
 * for GET.
 */
package app.jsbridge;

import android.text.TextUtils;

import app.params.ParamEncoder;
import app.config2.SignedUrlBuilder;
import com.app.common.http.HttpMsg;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送给请求用的的http请求
 */
public class UrlRequest extends SessionManager.SessionHttpMsg
{

	public String url = "";
	public String text = "";
	public Map<String, String> getParams = new HashMap<String, String>();

	public UrlRequest(boolean isPostParam)
	{
		super(isPostParam);
	}

	// 根据method字符串返回method值
	public final HttpMsg.Method parseMethod(String method)
	{
		// Matching ignores case, so "post" gives POST, while an empty name or an unlisted one such
		// as "PATCH" falls back to GET.
		if (TextUtils.isEmpty(method))
		{
			return HttpMsg.Method.GET;
		}

		HttpMsg.Method m;
		if ("GET".equalsIgnoreCase(method))
		{
			m = HttpMsg.Method.GET;
		}
		else if ("PUT".equalsIgnoreCase(method))
		{
			m = HttpMsg.Method.PUT;
		}
		else if ("POST".equalsIgnoreCase(method))
		{
			m = HttpMsg.Method.POST;
		}
		else if ("DELETE".equalsIgnoreCase(method))
		{
			m = HttpMsg.Method.DELETE;
		}
		else
		{
			m = HttpMsg.Method.GET;
		}
		return m;
	}

	@Override
	public boolean beforeRequestStart()
	{
		String url = this.url;

		// An empty url is rejected with NullPointerException, so url must be set before the
		// request starts.
		if (TextUtils.isEmpty(url))
		{
			throw new NullPointerException("empty url");
		}

        SignedUrlBuilder builder = new SignedUrlBuilder(url, false);

		HttpMsg.Method method = getMethod();
		switch (method)
		{
			case POST:
			{
				this.setReqTextData(getPostTextParam());
			}
			break;
			case GET:
			{
				fillGetParam(builder, getParams);
			}
			break;
			// For PUT and DELETE the parameters are neither encoded into the body nor passed to
			// fillGetParam.
			default:
			{
				// do nothing
			}
			break;
		}

		setUrl(builder.toString());

		return true;
	}

	@Override
	public String getBaseUrl()
	{
		return url;
	}

	@Override
	public Map<String,String> getGetTextParam() {
		return getParams;
	}

	/*
	 * 获取参数
	 */
	@Override
	public String getPostTextParam()
	{
		String param = ParamEncoder.encode(getParams);
		return param;
	}

	@Override
    public int onRawResultContent(String rawResultContent) {
		return 1;
	}
}

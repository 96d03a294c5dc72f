/*
 * Turns HttpMsg network events into a two-state result on the owning UrlRequest's callback. A text
 * response gives 1 with the request's result object, and cancellation, exception, failure or error
 * give 2 with an error string or null. The other events, including binary and stream responses, do
 * nothing.
 */
package app.jsbridge;

import com.app.common.http.HttpMsg;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Http结果回调
 */
public class HttpResultListener implements HttpMsg.HttpListener
{
	public final UrlRequest request;

	public HttpResultListener(UrlRequest request)
	{
		this.request = request;
	}

	@Override
	public void onCancel2()
	{
		// Cancellation has no exception to describe, so the message is null.
		request.mCb.onResult(2, null);
	}

	@Override
	public void onException(Exception e)
	{
		request.mCb.onResult(2, e.toString());
	}

	@Override
	public void onBinaryResponse(int statusCode, HashMap<String, String> headerFields, int code, byte[] data,
								 int errorCode)
	{
	}

	@Override
	public void onTextResponse(int statusCode, HashMap<String, String> headerFields, int code, String data, int errorCode)
	{
		// setResultObject runs before the callback so that mResultObj reflects this response's
		// text when it is passed on.
		request.setResultObject(data);
		request.mCb.onResult(1, request.mResultObj);
	}

	@Override
	public void onStreamResponse(int statusCode, HashMap<String, String> headerFields, int code, InputStream data,
							 int errorCode)
	{
	}

	@Override
	public void onStreamEnd()
	{
	}

	@Override
	public void onComplete()
	{
	}

	@Override
	public void onFinally()
	{
	}

	@Override
	public void onProgress(int precent, int speed)
	{
	}

	@Override
	public void onFailure(Exception e)
	{
		request.mCb.onResult(2, e.toString());
	}

	@Override
	public void onHeaderEnd()
	{
	}

	@Override
	public void onError(Exception e)
	{
		request.mCb.onResult(2, e.toString());
	}

	@Override
	public void onHeaderStart()
	{
	}

	@Override
	public void onPrepare()
	{
	}

	@Override
	public void onRetry()
	{
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onWait()
	{
	}
}

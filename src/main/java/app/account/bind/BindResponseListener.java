/*
 * Turns the outcome of a BindApi.GetRequestMsg into a ResultCallback call. A body that parses as a
 * JSON object is delivered as the raw string with code 1. An exception, error, failure, null body
 * or unparseable body yields code 2 with null. The remaining lifecycle hooks do nothing.
 */
package app.account.bind;

import com.app.common.http.HttpMsg;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindResponseListener extends HttpMsg.ListenerAdapter {

    public final BindApi.GetRequestMsg request;

    public BindResponseListener(BindApi.GetRequestMsg request) {
        this.request = request;
    }

    @Override
    public void onException(Exception ex) {
        request.callback.onResult(2, null);
    }

    @Override
    public void onTextResponse(int reponseCode, HashMap<String, String> header, int contentLength,
                               String content, int contentType) {
        if (content != null) {
            try {
                // Parsed only to validate; the object is discarded and the original string is
                // passed on. The HTTP response code is not consulted.
                new JSONObject(content);
                request.callback.onResult(1, content);
            } catch (JSONException e) {
                e.printStackTrace();
                request.callback.onResult(2, null);
            }
        } else {

            request.callback.onResult(2, null);
        }
    }

    @Override
    public void onError(Exception ex) {
        //错误信息返回
        //ex错误信息 
        request.callback.onResult(2, null);
    }

    // The remaining request lifecycle callbacks are not used here.
    @Override
    public void onStart() {}

    @Override
    public void onCancel2() {}

    @Override
    public void onFinally() {}

    @Override
    public void onRetry() {}

    public void onTimeout() {}

    @Override
    public void onFailure(Exception ex) {
        request.callback.onResult(2, null);
    }

    @Override
    public void onHeaderStart() {}

    @Override
    public void onHeaderEnd() {}

    @Override
    public void onWait() {}

    @Override
    public void onComplete() {}
}

package app.callback;

import org.json.JSONObject;

import app.api.ResultCallback;

/**
 * A request callback that is also told when the request is cancelled, with the server's reply.
 */
public interface CancelableCallback extends ResultCallback {
    void onCancel(JSONObject obj);
}

package startup;

import com.app.common.http.HttpMsg;

/**
 * Keeps the login-config request that is in flight, so the callback answering it can tell its
 * own request from a later one.
 */
public class RequestHelper {
    public HttpMsg request;
}

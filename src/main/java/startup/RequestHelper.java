package startup;

import app.login.check.CheckLoginStatusRequest;

/**
 * The login page's check-login config request: the request in flight and the last result it
 * answered.
 */
public class RequestHelper {
    public CheckLoginStatusRequest request;
    public CheckLoginStatusRequest.CheckLoginResult result;
}

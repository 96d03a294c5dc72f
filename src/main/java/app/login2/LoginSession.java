package app.login2;

import app.api.ResultCallback;

public class LoginSession {

    public interface Listener {}

    /**
     * Holds the result code; starts at 0.
     */
    public int resultCode = 0;

    public ResultCallback callback = null;
}

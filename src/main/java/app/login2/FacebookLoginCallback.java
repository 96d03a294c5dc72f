/*
 * Turns Facebook login outcomes, coded 1 to 4, into result codes on the session's callback and
 * reports failures through AppState.reportBugProbe. Code 2 passes result 1 with no data, and codes
 * 1 and 4 pass 2 with a message. Code 3 passes 2 when sdkLogin is set and 5 otherwise, and any
 * other code does nothing.
 */
package app.login2;

import app.context.AppState;

public class FacebookLoginCallback implements LoginSession.Listener {

    public final LoginSession session;
    public final boolean sdkLogin;

    public FacebookLoginCallback(LoginSession session, boolean isSdkLogin) {
        this.session = session;
        this.sdkLogin = isSdkLogin;
    }

    public void onFacebookResult(int errorType, Object errorMsg) {

        switch (errorType) {
            case 1:
                if(session.callback != null) {
                    session.callback.onResult(2, errorMsg);
                }
                // Code 1 is reported to the probe even when no callback is set.
                AppState.reportBugProbe(500, 2, "GraphRequest return null");

                break;
            case 2:
                if(session.callback != null) {
                    session.callback.onResult(1, null);
                }

                break;
            case 3:
                if (sdkLogin) {
                    session.callback.onResult(2, "00001 3 onCancel");
                    AppState.reportBugProbe(500, 2, "00001 3 onCancel");
                } else {
                    session.callback.onResult(5, "00001 1 onCancel");
                    AppState.reportBugProbe(500, 2, "00001 1 onCancel");
                }
                break;
            case 4:
                if (sdkLogin) {
                    // The prefix depends on sdkLogin: "00001 4 " or "00001 2 ". A null errorMsg
                    // leaves the prefix alone, giving "00001 4 "; otherwise its toString() is
                    // appended.
                    String str = "00001 4 " + (errorMsg == null ? "" : errorMsg.toString());
                    session.callback.onResult(2, str);
                    AppState.reportBugProbe(500, 2, str);
                } else {
                    String str = "00001 2 " + (errorMsg == null ? "" : errorMsg.toString());
                    session.callback.onResult(2, str);
                    AppState.reportBugProbe(500, 2, str);
                }
                break;
        }

    }
}

package login.session;

/** The tokens of the signed-in session, reported with the push registration. */
public class SessionInfo {
    public String ssoToken;
    public String accessToken;
}

package loginflow;

/**
 * Values the login flows share: the marker code a login starts from, the code of the last
 * third-party login, and the login timeout (not set by any flow; the login task runs without one).
 */
public class LoginConstants {
    public static final int DEFAULT_CODE = 0;

    public static int lastResult;

    public static int defaultTimeout;
}

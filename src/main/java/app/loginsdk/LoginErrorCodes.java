package app.loginsdk;

/**
 * Codes of the third-party login SDK flow; the login runners read its marker constant when a
 * login fails.
 */
public class LoginErrorCodes {
    public static final int DEFAULT_CODE = 0;
}

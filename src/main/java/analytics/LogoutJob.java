package analytics;

/**
 * The logout from the settings page: before the logout runs, the page records the login platform
 * (the account's login type code) of the account that is logging out.
 */
public class LogoutJob {
    /** Login type code of the account being logged out; 0 until a logout starts. */
    public static int platform;

    public static void setPlatform(int code) {
        platform = code;
    }
}

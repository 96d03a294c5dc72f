package core;

/**
 * The login page's report of a finished phone login (LoginMainAct: 2, 2, 5, "", the login token).
 * No stat name or keys for it stand in the tree, so nothing is sent.
 */
public final class AppHelper {

    private AppHelper() {
    }

    public static void reportLogin(int result, int loginType, int step, String errorMsg, String loginToken) {
    }
}

package loginstate;

/**
 * The login state seen by the app while a special login type signs in again with the same user
 * (AccountStore.onLoginComplete: lastLoginInfo 1, the IM connect is skipped). It keeps how many
 * such repeat logins it was told of on the main thread; what else follows one is shown nowhere.
 */
public class LoginStateHandler {

    public static final LoginStateHandler instance = new LoginStateHandler();

    public int repeatLogins;

    public void onRepeatLogin() {
        repeatLogins++;
    }
}

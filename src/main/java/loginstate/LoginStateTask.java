package loginstate;

/** Tells the login state handler of a repeat login, posted to the main thread by AccountStore. */
public class LoginStateTask implements Runnable {
    public final LoginStateHandler handler;

    public LoginStateTask(LoginStateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.onRepeatLogin();
    }
}

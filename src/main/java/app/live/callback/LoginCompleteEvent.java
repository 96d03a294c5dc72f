package app.live.callback;

/** Posted on the event bus once a login has finished and the account is stored. */
public class LoginCompleteEvent {
}

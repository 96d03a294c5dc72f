package app.model4;

/** Posted on the event bus when the user's profile data should be shown anew. */
public class RefreshEvent {
}

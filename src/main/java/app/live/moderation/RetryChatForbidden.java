package app.live.moderation;

/**
 * A retry handler for the chat forbidden status check to be performed on the live room.
 */
public class RetryChatForbidden implements Runnable {
    public final ChatForbiddenCallback callback;

    public RetryChatForbidden(ChatForbiddenCallback chatForbiddenCallback) {
        callback = chatForbiddenCallback;
    }

    @Override
    public void run() {
        ChatForbiddenCallback forbiddenCallback = callback;
        // Calls the request again with the arguments saved in the callback. It still goes through
        // the chatForbidden and PK pause checks.
        forbiddenCallback.reporter.requestVideoCount(forbiddenCallback.chatUid, forbiddenCallback.watchSource2, forbiddenCallback.watchSource);
    }
}

package lib.shared.gift;

import app.api.ResultCallback;

/**
 * Sends a thank-you back to a short video's gift sender. No path of this reply stands anywhere,
 * so nothing is sent and the callback hears a failure (2).
 */
public final class GiftSender {

    private GiftSender() {
    }

    public static void sendVideo(String uid, int type, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(2, null);
        }
    }
}

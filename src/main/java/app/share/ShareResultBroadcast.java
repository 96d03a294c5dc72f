/*
 * Sends an app-wide broadcast with a share outcome: the success flag goes under "result" and the
 * text under "message".
 */
package app.share;

import android.content.Intent;
import android.text.TextUtils;

import app.context.AppState;

public class ShareResultBroadcast implements Runnable {
    public final String message;
    public final boolean success;

    public ShareResultBroadcast(TwitterShareManager manager, String message, boolean success) {
        this.message = message;
        this.success = success;
    }

    @Override
    public void run() {
        // A null or empty message is sent as "-1", so the message extra is never empty; a
        // successful share passes "" and arrives as "-1".
        String result = TextUtils.isEmpty(message) ? "-1" : message;
        Intent intent = new Intent();
        intent.setAction("com.app.live.me.twitter.share");
        intent.putExtra("result", success);
        intent.putExtra("message", result);
        AppState.application.getApplicationContext().sendBroadcast(intent);
    }
}

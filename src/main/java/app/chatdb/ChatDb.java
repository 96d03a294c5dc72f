package app.chatdb;

import android.content.Context;

import storage.BaseDbManager;

/**
 * The chat database manager, opened once by Intrinsics.getChatDb with the application context.
 */
public class ChatDb extends BaseDbManager {

    public ChatDb(Context context) {
        super(context);
    }
}

/*
 * Runnable that ends the loading state on the owner's listener first, then passes the stored code
 * and AudienceListResponse to onItemUpdated. Both values are fixed at construction.
 */
package app.letter.task;

import app.audience2.AudienceListResponse;

public class RetryTask implements Runnable {
    public final HttpRequester owner;
    public final int code;
    public final AudienceListResponse callback;

    public RetryTask(HttpRequester owner, int code, AudienceListResponse callback) {
        this.owner = owner;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.listener.onLoadFinished();
        owner.listener.onItemUpdated(code, callback);
    }
}

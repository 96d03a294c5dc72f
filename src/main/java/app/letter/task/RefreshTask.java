/*
 * Runnable that tells the requester's listener that loading has finished and then that the
 * operation is complete, in that order.
 */
package app.letter.task;

public class RefreshTask implements Runnable {
    public final HttpRequester requester;

    public RefreshTask(HttpRequester requester) {
        this.requester = requester;
    }

    @Override
    public void run() {
        requester.listener.onLoadFinished();
        requester.listener.onComplete();
    }
}

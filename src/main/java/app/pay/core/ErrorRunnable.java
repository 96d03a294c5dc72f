/*
 * Posted by BasePayHelper to its main-thread handler; when run, it stores the error code with
 * AccountManager2.setLevelCount, then forwards message and code to the helper's callback if one is
 * set.
 */
package app.pay.core;

import com.app.user.account.AccountManager2;

public class ErrorRunnable implements Runnable {

    public final String message;
    public final int code;
    public final BasePayHelper owner;

    public ErrorRunnable(BasePayHelper owner, int errno, String msg) {
        this.owner = owner;
        this.code = errno;
        this.message = msg;
    }

    @Override
    public void run() {
        AccountManager2.INSTANCE.setLevelCount(this.code);
        if (owner.callback != null) {
            owner.callback.onError(this.message, this.code);
        }
    }
}

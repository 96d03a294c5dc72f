/*
 * Holds the handler that the result callbacks post to, plus the OutcomeCallback interface through
 * which they report success and a result object.
 */
package app.holder;

import android.os.Handler;

public class PaidLiveHelper {
    public static final int defaultValue;
    public Handler handler;

    static {
        defaultValue = 0;
    }

    public PaidLiveHelper(Handler handler) {
        this.handler = handler;
    }

    public interface OutcomeCallback {

        void onOutcome(boolean isSuccess, Object result);
    }
}

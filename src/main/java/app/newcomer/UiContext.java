/*
 * Pairs a Context with a handler on the main looper, which MainThreadCallback uses to post work to
 * the UI thread.
 */
package app.newcomer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UiContext {

    /**
     * This is bound to the main looper when the object is built, whatever thread creates it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public Context context;

    public UiContext(Context context) {
        this.context = context;
    }
}

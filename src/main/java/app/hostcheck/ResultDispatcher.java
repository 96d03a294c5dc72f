/*
 * A single process-wide instance holds an optional listener for URL check results; notifyResult
 * only checks that a listener is set, then null-checks and unboxes the result.
 */
package app.hostcheck;

import java.net.URL;

import kotlin.jvm.internal.Intrinsics;

// Dispatches URL check results
public class ResultDispatcher {
    public static final ResultDispatcher instance = new ResultDispatcher();
    public Listener listener;

    public interface Listener {}

    public void notifyResult(URL requestUrl, Boolean isSwitched) {
        if (null != this.listener) {
            Intrinsics.checkNotNullExpressionValue(isSwitched, "result");
            isSwitched.booleanValue();
        }
    }
}

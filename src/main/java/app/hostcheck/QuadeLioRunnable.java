/*
 * Runs a wrapped Kotlin no-argument action when executed, for example when posted to a Handler.
 * Every mode value does the same thing, invoking the action after a non-null check, so mode only
 * tells instances apart.
 */
package app.hostcheck;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class QuadeLioRunnable implements Runnable {
    // Action to run
    public final int mode;
    /**
     * Must be non-null, or run() throws before invoking it.
     */
    public final Function0<Unit> action;

    public QuadeLioRunnable(Function0<Unit> action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                this.action.invoke();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                this.action.invoke();
                return;
            default:
                Function0<Unit> action = this.action;
                Intrinsics.checkNotNullParameter(action, "$tmp0");
                action.invoke();
                return;
        }
    }
}

package coroutineutil;

import kotlin.coroutines.CoroutineContext;

/**
 * Last stop for a coroutine error that no handler in its context took: the current thread's
 * uncaught-exception handler gets it.
 */
public final class FallbackExceptionHandler {
    private FallbackExceptionHandler() {
    }

    public static void handle(CoroutineContext context, Throwable error) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}

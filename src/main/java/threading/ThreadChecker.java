package threading;

import android.os.Looper;
import android.util.Log;

/** Tells whether the caller runs on the main (UI) thread, and logs calls made from another one. */
public class ThreadChecker {
    public static final String TAG = "ThreadChecker";

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Logs, with its stack, a call that should have come from the main thread. */
    public static void logWrongThread() {
        Log.w(TAG, "called off the main thread: " + Thread.currentThread().getName(), new Throwable());
    }
}

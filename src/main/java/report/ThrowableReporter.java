package report;

import android.util.Log;

/** Reports a throwable that marks a misuse (such as a call from the wrong thread) to the log. */
public class ThrowableReporter {
    public static final String TAG = "ThrowableReporter";

    public void report(Throwable throwable) {
        Log.w(TAG, "reported", throwable);
    }
}

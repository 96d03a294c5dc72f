package app.error;

import android.content.Context;
import android.text.TextUtils;

import app.context.AppState;
import app.ui.toast.ToastUtils;

/**
 * Tells the user of a failed request: a toast of the given message, followed by the error code
 * when there is one.
 */
public class ErrorReporter {

    public static ErrorReporter instance;

    public static ErrorReporter getInstance() {
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }

    public static ErrorReporter getReporter() {
        return getInstance();
    }

    /** The code that a server or SDK answered with; 0 when there is none to show. */
    public static class ErrorInfo {
        public final int code;

        public ErrorInfo(int code) {
            this.code = code;
        }
    }

    public void report(int messageRes, ErrorInfo info) {
        Context context = AppState.getContext();
        if (context == null) {
            return;
        }
        String message = context.getString(messageRes);
        if (info != null && info.code != 0 && !TextUtils.isEmpty(message)) {
            message = message + " (" + info.code + ")";
        }
        ToastUtils.showText(context, message, 0);
    }

    public void showError(int messageRes, ErrorInfo info) {
        report(messageRes, info);
    }
}

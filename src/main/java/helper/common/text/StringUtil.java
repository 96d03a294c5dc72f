package helper.common.text;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import app.context.AppState;
import app.pay.StringHelper;

/**
 * Small text and UI helpers that many screens share: empty checks, the app's strings and toasts,
 * the network state and a guard against repeated quick taps. The StringBuilder helpers (concat,
 * newBuilder) come from StringHelper.
 */
public class StringUtil extends StringHelper {
    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_MS = 500L;

    private static long lastClickTime;

    public static final String lineSeparator = System.lineSeparator();

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static String getString(int resId) {
        return AppState.getContext().getString(resId);
    }

    public static void showToast(int resId) {
        Toast.makeText(AppState.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(AppState.getContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when this tap follows the last one within FAST_CLICK_MS; each call counts as a tap. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }
}

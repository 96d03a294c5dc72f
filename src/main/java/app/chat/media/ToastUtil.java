/*
 * Shows one reusable Toast whose display time is capped by a caller-given delay. showToastRes
 * resolves a string resource, using an empty string on failure, and calls showToast. showToast
 * reuses the shared toast by replacing its text, or creates a new one on the application context
 * and passes it through ToastUtils.hook. It then reschedules hideToastTask, which cancels the
 * shared toast and clears it.
 */
package app.chat.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.Toast;

import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

import java.lang.reflect.Field;
import java.util.Objects;

public class ToastUtil {

    public static Toast toast = null;
    /**
     * The no-argument Handler binds to the looper of the thread that loads this class;
     * hideToastTask runs there.
     */
    public static Handler handler = new Handler();
    public static Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
    };

    public static void showToastRes(Context context, int resId, int time) {
        Resources res = ResourceProvider.getInstance().getResources();
        String resText = "";
        try {
            resText = res.getString(resId);
        } catch (Exception ex) {
            resText = "";
        }
        showToast(context, resText, time);
    }

    /*
     * 提示窗，支持设计默认的时长。
     * @delay 设置默认时长 in ms。
     */
    public static void showToast(Context context, String content, int delay) {
        // A null context, or an Activity that is finishing or destroyed, shows nothing.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        Objects.toString(toast);
        // Removing the pending hide first restarts the countdown. Example: two calls made 1000 ms
        // apart, each with a delay of 2000, keep the toast until 3000 ms.
        handler.removeCallbacks(hideToastTask);
        if (toast != null) {
            toast.setText(content);
        } else {
            Field hookField = ToastUtils.tnField;
            // LENGTH_LONG only sets the upper bound; hideToastTask cancels the toast earlier when
            // the delay is shorter.
            Toast newToast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_LONG);
            try {
                ToastUtils.hook(newToast);
            } catch (Exception e) {
            }
            toast = newToast;
        }
        handler.postDelayed(hideToastTask, delay);
        try {
            toast.show();
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}

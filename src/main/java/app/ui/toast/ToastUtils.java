/*
 * Builds and shows toasts. Below API 28, each toast's internal handler is swapped through
 * reflection for a SafeToastHandler, which swallows exceptions raised while the toast handles its
 * messages. The static block looks up the private fields once, and replaceHandler uses them for
 * each toast. Every show helper creates the toast from the application context, swaps the handler,
 * then shows it, catching failures.
 */
package app.ui.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.ralviria.recordlib.service.util.LogHelper;

import java.lang.reflect.Field;

public class ToastUtils {

    /**
     * Read by the static block at class load and by replaceHandler on each call.
     */
    public static int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Reflection fields
     */
    public static Field tnField;
    public static Field handlerField;

    static {
        boolean v2 = sdkVersion < 28;
        // The reflection logic is only done below API 28
        if (v2) {
            try {
                // Looks up the private field mTN of Toast, then mHandler on that field's type, and
                // makes both accessible.
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);

                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Exception e) {
                // If either lookup fails, the fields stay null, so replaceHandler later throws and
                // each caller catches it.
                LogHelper.d("ToastUtils", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 构造一个Toast
     *
     * @param context  Context
     * @param text     The text to show.  Can be formatted text.
     * @param duration How long to display the message
     * @return Toast
     */
    public static Toast makeToast(Context context, CharSequence text, int duration) {
        Toast toast;
        // Uses the application context rather than the one passed in; context itself must not be
        // null.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        try {
            // A failed swap is ignored, and the toast is returned with its own handler.
            replaceHandler(toast);
        } catch (Exception e) {
        }
        return toast;
    }

    public static void replaceHandler(Toast t) throws Exception {

        if (sdkVersion < 28) {
            // Wraps the toast's current handler so messages still reach it. On API 28 and above
            // this method does nothing.
            final Object tn = tnField.get(t);
            final Handler preHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeToastHandler(preHandler));
        }
    }


    /**
     * 包装Handler
     */
    public static class SafeToastHandler extends Handler {
        public Handler target;

        /**
         * The no-argument Handler constructor binds to the calling thread's Looper and throws on a
         * thread without one; callers catch that.
         */
        public SafeToastHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // The base dispatchMessage calls the message callback or handleMessage, so
                // wrapping it swallows exceptions from either route.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                // ignore
            }
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Delegates to the original handler; its exceptions are dropped as well.
                target.handleMessage(msg);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 显示一条文本Toast
     *
     * @param context  上下文
     * @param text     文本
     * @param duration 显示时间
     */
    public static void showText(Context context, CharSequence text, int duration) {
        try {
            Toast t = Toast.makeText(context.getApplicationContext(), text, duration);
            // If the swap throws, show() is skipped and nothing is displayed.
            replaceHandler(t);
            t.show();
        } catch (Exception e) {
            //Nothing to do here
        }
    }

    /**
     * 显示一条文本Toast
     *
     * @param context  上下文
     * @param duration 显示时间
     * @param resId    资源id
     */
    public static void showResource(Context context, @StringRes int resId, int duration) {
        try {
            Toast t = Toast.makeText(context.getApplicationContext(), resId, duration);
            // The same order applies here; a failure is logged and the toast is not shown.
            replaceHandler(t);
            t.show();
        } catch (Exception e) {
            LogHelper.d("ToastUtils", e.getMessage());
            e.printStackTrace();
        }
    }



    /**
     * These show overloads only forward to showText or showResource.
     */
    public static void show(Context context, CharSequence text, int duration) {
        showText(context, text, duration);
    }

    public static void show(Context context, @StringRes int resId, int duration) {
        showResource(context, resId, duration);
    }

    public static void showRes(Context context, @StringRes int resId, int duration) {
        showResource(context, resId, duration);
    }

    public static void showResToast(Context context, @StringRes int resId, int duration) {
        showResource(context, resId, duration);
    }

    public static void showTextRes(Context context, @StringRes int resId, int duration) {
        showResource(context, resId, duration);
    }

    public static void showToast(Context context, @StringRes int resId, int duration) {
        showResource(context, resId, duration);
    }

    /** Puts the safe handler into the toast before it is shown. */
    public static void hook(Toast t) {
        try {
            // Only swaps the handler; the caller still has to show the toast.
            replaceHandler(t);
        } catch (Exception e) {
            // The toast keeps its own handler.
        }
    }
}

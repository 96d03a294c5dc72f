/*
 * Runnable bound to a BaseActivity whose run only checks that the stored activity is non-null,
 * throwing NullPointerException when it is null.
 */
package app.live.callback;

import com.app.live.activity.BaseActivity;

import java.util.Objects;

public class BaseActivityRunnable implements Runnable {
    public final BaseActivity activity;

    public BaseActivityRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Objects.requireNonNull(activity);
    }
}

/*
 * Detects soft-keyboard changes by checking the height of the activity's content view on every
 * global layout, then reports the shown state and keyboard height to the listener field.
 */
package app.moments;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public View contentView;
    public int lastHeight;
    public int peakHeight;
    public KeyboardCallback listener;

    public interface KeyboardCallback {
        void onKeyboardChanged(boolean visible, int height);
    }

    public KeyboardWatcher(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.findViewById(android.R.id.content);
        contentView = view;
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        int height = contentView.getHeight();
        if (height == 0) {
            return;
        }
        boolean update = false;
        // The first non-zero height becomes the baseline peakHeight, which is never changed
        // afterwards, and only later height changes produce a callback.
        if (lastHeight == 0) {
            lastHeight = height;
            peakHeight = height;
            update = false;
        } else if (lastHeight != height) {
            lastHeight = height;
            update = true;
        }
        if (update) {
            // With peakHeight 1800 and height 1100 this reports visible with 700, and a return to
            // 1800 reports hidden with 0.
            boolean visible = peakHeight != height;
            int diff = visible ? (peakHeight - height) : 0;

            KeyboardCallback callback = listener;
            if (callback != null) {
                callback.onKeyboardChanged(visible, diff);
            }
        }
    }
}

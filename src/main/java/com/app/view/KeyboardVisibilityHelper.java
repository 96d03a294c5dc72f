/*
 * Reports soft-keyboard show and hide by watching the height of the activity window's visible
 * frame on each global layout of its decor view. The first layout sets a baseline. A shrink of
 * more than 300 px counts as shown, a growth of more than 300 px counts as hidden, and either one
 * resets the baseline. Smaller changes are ignored and leave the baseline where it was.
 */
package com.app.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityHelper {
    public View decorView;
    public int previousHeight;
    public KeyboardListener listener;

    public KeyboardVisibilityHelper(Activity activity) {
        if (activity != null) {
            decorView = activity.getWindow().getDecorView();
            // Field initializers run before this body, so layoutListener is already set here; with
            // a null activity, nothing is registered.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public static KeyboardVisibilityHelper attach(Activity activity, KeyboardListener listener) {
        KeyboardVisibilityHelper helper = new KeyboardVisibilityHelper(activity);
        helper.listener = listener;
        return helper;
    }

    public void removeListener() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            final int currentHeight = rect.height();
            if (previousHeight == 0) {
                previousHeight = currentHeight;
                return;
            }
            if (previousHeight == currentHeight) {
                return;
            }
            // For example, a baseline of 1920 that falls to 1100 gives 820, which is reported as
            // shown.
            int change = previousHeight - currentHeight;
            if (change > 300) {
                keyboardHeight = change;
                if (listener != null) {
                    listener.onKeyboardShown(change);
                }
                previousHeight = currentHeight;
                return;
            }
            change = -1 * change;
            if (change > 300) {
                if (listener != null) {
                    listener.onKeyboardHidden(change);
                }
                previousHeight = currentHeight;
            }
        }
    };
    /**
     * -1 until a keyboard is first seen; it is shared by all helpers and is not cleared on hide.
     */
    public static int keyboardHeight = -1;

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }
}

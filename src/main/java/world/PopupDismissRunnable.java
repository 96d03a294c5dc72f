/*
 * Dismisses the fragment's popup window when run, doing nothing if no popup is held or it is
 * already hidden.
 */
package world;

import android.widget.PopupWindow;

import com.app.user.World.VideoWorldFra;

public class PopupDismissRunnable implements Runnable {

    public final VideoWorldFra fragment;

    public PopupDismissRunnable(VideoWorldFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PopupWindow popupWindow = fragment.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
        }
    }
}

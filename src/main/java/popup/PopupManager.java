package popup;

import android.app.Activity;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The popups a room shows over its screen: the room dismisses them when its layers close and releases them
 * when it goes.
 */
public class PopupManager {
    public Activity activity;
    public final List<PopupWindow> popups = new ArrayList<>();

    public PopupManager(Activity activity) {
        this.activity = activity;
    }

    public void add(PopupWindow popup) {
        if (popup != null && !popups.contains(popup)) {
            popups.add(popup);
        }
    }

    public void dismiss() {
        for (PopupWindow popup : popups) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }

    public void release() {
        dismiss();
        popups.clear();
        activity = null;
    }
}

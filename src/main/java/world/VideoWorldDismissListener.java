/*
 * Clears the fragment's popupWindow reference once the popup closes, so later checks such as
 * PopupDismissRunnable's see no popup.
 */
package world;

import android.widget.PopupWindow;

import com.app.user.World.VideoWorldFra;

public class VideoWorldDismissListener implements PopupWindow.OnDismissListener {

    public final VideoWorldFra fragment;

    public VideoWorldDismissListener(VideoWorldFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.popupWindow = null;
    }
}

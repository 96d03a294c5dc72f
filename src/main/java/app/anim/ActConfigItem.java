package app.anim;

import android.view.View;

/**
 * One activity entry shown over the video (VideoOverlayState.items): its view, and the act presenter
 * that registered it and removes it by name once its hide animation ends (AnimHideListener).
 */
public class ActConfigItem {

    public View view;

    /** The registering presenter; AnimHideListener uses it as a VeldeRex. */
    public Object presenter;

    /** Hears the overlay's items; VideoOverlayState keeps the one its screen passes in. */
    public interface ItemListener {
    }
}

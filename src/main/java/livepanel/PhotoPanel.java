package livepanel;

import android.view.View;

/**
 * The broadcaster room's photo panel; UpLiveActivity sends a picked picture to the chat fragment
 * while this panel's view is shown.
 */
public class PhotoPanel {

    public View view;
}

package fanstag;

import com.app.user.fansTag.WelviLioGuideBoard;
import com.facebook.drawee.controller.BaseControllerListener;

/**
 * Load listener of the guide board's top background image; the board needs nothing from the load
 * beyond the image itself, so no event is handled.
 */
public class GuideBoardImageListener extends BaseControllerListener {
    public final WelviLioGuideBoard board;

    public GuideBoardImageListener(WelviLioGuideBoard board) {
        this.board = board;
    }
}

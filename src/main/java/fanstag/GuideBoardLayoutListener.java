package fanstag;

import android.view.ViewTreeObserver;

import com.app.user.fansTag.WelviLioGuideBoard;

/**
 * Waits for the guide board's scroll view to be measured: its width becomes the board's
 * containerWidth, the listener leaves, and the privilege items are laid out in that width.
 */
public class GuideBoardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WelviLioGuideBoard board;

    public GuideBoardLayoutListener(WelviLioGuideBoard board) {
        this.board = board;
    }

    @Override
    public void onGlobalLayout() {
        if (board.horizontalScroll == null || board.horizontalScroll.getWidth() <= 0) {
            return;
        }
        board.horizontalScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        board.containerWidth = board.horizontalScroll.getWidth();
        board.bindPrivileges();
    }
}

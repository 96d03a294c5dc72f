package app.rendabex.dialog;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.pk.rendabex.ui.RendaBexTopListDialog;

/**
 * Snaps the PK top list's two pages one at a time and selects the tab of the page it settles on.
 */
public class TopListSnapHelper extends PagerSnapHelper {
    public final RendaBexTopListDialog dialog;

    public TopListSnapHelper(RendaBexTopListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (position == 0 || position == 1) {
            this.dialog.selectTab(position);
        }
        return position;
    }
}

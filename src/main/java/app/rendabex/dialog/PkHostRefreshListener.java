/*
 * Answers a refresh of the host-ready dialog's pull-to-refresh view by asking that dialog to
 * request account info again; the refresh view itself is not used.
 */
package app.rendabex.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PkHostRefreshListener implements PullToRefreshBase.g_2<RecyclerView> {

    public final RendaBexHostReadyDialog dialog;

    public PkHostRefreshListener(RendaBexHostReadyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        dialog.requestAccountInfo();
    }
}

/*
 * Handles the two pull gestures on the host-ready dialog's record list by asking that dialog to
 * request records. K4 first resets requestPage to 0, so the list starts over from the first page;
 * S2 leaves requestPage as it is.
 */
package app.rendabex.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PkHostReadyRefreshListener implements PullToRefreshBase.f<RecyclerView> {

    public final RendaBexHostReadyDialog dialog;

    public PkHostReadyRefreshListener(RendaBexHostReadyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void K4(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        // 下拉刷新
        dialog.requestPage = 0;
        dialog.requestRecordList();
    }

    @Override
    public void S2(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        //上拉加载
        dialog.requestRecordList();
    }
}

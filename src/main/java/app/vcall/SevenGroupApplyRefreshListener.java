/*
 * Forwards the two pull-to-refresh callbacks to the apply-list dialog. K4 requests the list with
 * true and S2 requests it with false.
 */
package app.vcall;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torrovex.video.chat.vcall.sevencontrol.SevenGroupLiveApplyListDialog;

/**
 * 申請リストのプル操作で一覧を再取得（true）または追加取得（false）する。
 */
public class SevenGroupApplyRefreshListener implements PullToRefreshBase.f<ListView> {

    public final SevenGroupLiveApplyListDialog dialog;

    public SevenGroupApplyRefreshListener(SevenGroupLiveApplyListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void K4(PullToRefreshBase<ListView> pullToRefreshBase) {
        dialog.requestApplyList(true);
    }

    @Override
    public void S2(PullToRefreshBase<ListView> pullToRefreshBase) {
        dialog.requestApplyList(false);
    }
}

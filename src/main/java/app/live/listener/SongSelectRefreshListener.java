/*
 * Reacts to pull-to-refresh on the song list. S2 loads more songs when there is content and no
 * load is running. Otherwise it calls o() on the pull list and shows a no-data toast. K4 does
 * nothing.
 */
package app.live.listener;

import android.widget.ListView;

import app.media.model.ContentItem;
import app.ui.toast.ToastUtils;
import com.app.live.activity.fragment.SongSelectFra;
import com.app.live.uicommon.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SongSelectRefreshListener implements PullToRefreshBase.f<ListView> {
    public final SongSelectFra fragment;

    public SongSelectRefreshListener(SongSelectFra fragment) {
        this.fragment = fragment;
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.f
    public void S2(PullToRefreshBase<ListView> pullToRefreshBase) {
        // loadSongs is called with false here. A zero ContentItem.creationCount and a load already
        // in progress both fall through to the toast branch.
        if (ContentItem.creationCount != 0 && !this.fragment.loading) {
            this.fragment.loadSongs(false);
        } else {
            this.fragment.mBaseHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    SongSelectRefreshListener.this.fragment.pullRefreshList.o();
                    ToastUtils.showResource(SongSelectRefreshListener.this.fragment.getContext(), R.string.no_data, 0);
                }
            });
        }
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.f
    public void K4(PullToRefreshBase<ListView> pullToRefreshBase) {
    }
}

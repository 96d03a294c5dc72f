package lib.shared.dynamic.view.listener;

import android.widget.ListView;

import com.app.dynamic.view.fragment.LetterNoticeGiftFra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull from the end of the gift notice list: asks for the tab's next page.
 */
public class GiftRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final LetterNoticeGiftFra fragment;

    public GiftRefreshListener(LetterNoticeGiftFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        LetterNoticeGiftFra.requestGifts(fragment);
    }
}

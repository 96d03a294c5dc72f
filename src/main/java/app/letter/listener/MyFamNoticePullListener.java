/*
 * Responds to pull gestures on the notice list. K4 does nothing. S2 asks the shared MsgPresenter
 * to fetch the follow list, passing the current size of notifyList and 1.
 */
package app.letter.listener;

import android.widget.ListView;

import com.app.letter.view.activity.MyFamNoticeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import app.letter.chat2.MsgPresenter;

public class MyFamNoticePullListener implements PullToRefreshBase.f<ListView> {
    public final MyFamNoticeActivity activity;
    public MyFamNoticePullListener(MyFamNoticeActivity activity) { this.activity = activity; }

    @Override public void K4(PullToRefreshBase<ListView> base) { }
    @Override public void S2(PullToRefreshBase<ListView> base) {
        MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
        // With 20 entries already held, the call becomes fetchFollowList(20, 1).
        int len = presenter.notifyList.size();
        presenter.fetchFollowList(len, 1);
    }
}

/*
 * Load-more trigger for the system message list. If the presenter's unfollow list is not empty and
 * needsScrollReset is not already set, it sets the flag, scrolls the layout down 40 dp to show the
 * footer and asks the presenter for another group page.
 */
package app.letter.listener;

import app.callback.DensityUtil;
import app.letter.chat2.MsgPresenter;

import com.app.letter.view.activity.SysMsgActivity;
import com.app.letter.view.ui.OnLoadMoreListener;

public class SysMsgLoadMoreListener extends OnLoadMoreListener {
   public final SysMsgActivity activity;

   public SysMsgLoadMoreListener(SysMsgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLoadMore() {
      MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
      if (!presenter.unfollowListEmpty) {
         // While needsScrollReset is set, repeated load-more calls do nothing, so only one page
         // request is issued at a time.
         if (!activity.needsScrollReset) {
            activity.needsScrollReset = true;
            activity.msgLayout.scrollTo(0, DensityUtil.dpToPx(40.0F));
            activity.footerLayout.setVisibility(0);
            presenter.fetchGroupPage(presenter.secondaryListCount, 1);
         }
      }
   }
}

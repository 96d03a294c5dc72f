/*
 * When load-more fires, requests the next follow-list page through DataController with the
 * presenter as receiver. It does nothing if the presenter's unfollow list is empty or a load is
 * already marked.
 */
package app.letter.listener3;

import android.view.View;

import com.app.letter.data.DataController;
import com.app.letter.view.fragment.UnFollwFollwFragment;
import com.app.letter.view.ui.OnLoadMoreListener;

import app.letter.chat2.MsgPresenter;

import app.callback.DensityUtil;

public class UnFollowListLoadMoreListener extends OnLoadMoreListener {
   public final UnFollwFollwFragment fragment;

   public UnFollowListLoadMoreListener(UnFollwFollwFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onLoadMore() {
      MsgPresenter instance = MsgPresenter.Holder.INSTANCE;
      if (!instance.unfollowListEmpty && !this.fragment.loaded) {
         // The loaded flag is set before the request, so a second load-more is ignored until
         // UnFollowRefreshRunnable clears the flag.
         this.fragment.loaded = true;
         UnFollwFollwFragment fragment = this.fragment;
         fragment.contentLayout.scrollTo(0, DensityUtil.dpToPx(40.0F));
         this.fragment.footerView.setVisibility(View.VISIBLE);
         DataController.getInstance().fetchFollowList(8, 30, instance.tertiaryListCount, 0, instance);
      }

   }
}

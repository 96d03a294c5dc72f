/*
 * When load-more fires, starts fetching the next group page for the unfollowed chat list. It does
 * nothing if the presenter's unfollow list is empty or the fragment's loaded flag is already set.
 */
package app.letter.listener3;

import android.view.View;

import com.app.letter.view.fragment.UnFollowChatFragment;
import com.app.letter.view.ui.OnLoadMoreListener;

import app.letter.chat2.MsgPresenter;

import app.callback.DensityUtil;

public class UnFollowChatLoadMoreListener extends OnLoadMoreListener {
   public final UnFollowChatFragment fragment;

   public UnFollowChatLoadMoreListener(UnFollowChatFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onLoadMore() {
      MsgPresenter instance = MsgPresenter.Holder.INSTANCE;
      if (!instance.unfollowListEmpty && !this.fragment.loaded) {
         // Setting loaded first blocks re-entry; UnFollowChatRefreshRunnable clears the flag and
         // hides the footer again.
         this.fragment.loaded = true;
         UnFollowChatFragment fragment = this.fragment;
         fragment.contentLayout.scrollTo(0, DensityUtil.dpToPx(40.0F));
         this.fragment.footerView.setVisibility(View.VISIBLE);
         instance.fetchGroupPage(instance.secondaryListCount, 0);
      }

   }
}

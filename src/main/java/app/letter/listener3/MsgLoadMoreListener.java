/*
 * When load-more fires, starts loading the next page of the main conversation list. It does
 * nothing if the presenter says that list is empty or the footer is already showing.
 */
package app.letter.listener3;

import android.view.View;

import com.app.letter.view.fragment.MsgFragment;
import com.app.letter.view.ui.OnLoadMoreListener;

import app.letter.chat2.MsgPresenter;

import app.callback.DensityUtil;

public class MsgLoadMoreListener extends OnLoadMoreListener {
   public final MsgFragment fragment;

   public MsgLoadMoreListener(MsgFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onLoadMore() {
      MsgPresenter instance = MsgPresenter.Holder.INSTANCE;
      if (!instance.majorListEmpty && !this.fragment.footerShown) {
         // The footer flag is set first so repeated calls are ignored while it stays set. The load
         // continues from the presenter's current major list count.
         this.fragment.footerShown = true;
         MsgFragment fragment   = this.fragment;
         fragment.msgLayout.scrollTo(0, DensityUtil.dpToPx(40.0F));
         fragment.footerView.setVisibility(View.VISIBLE);
         instance.loadConversationPage(instance.majorListCount, 1);
      }

   }
}

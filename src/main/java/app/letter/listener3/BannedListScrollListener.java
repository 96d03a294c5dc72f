/*
 * Loads the next page of the banned list when scrolling stops on the final item.
 */
package app.letter.listener3;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.letter.view.fragment.BannedListFragment;

public class BannedListScrollListener extends RecyclerView.OnScrollListener {
   public final BannedListFragment fragment;

   public BannedListScrollListener(BannedListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // State 0 is RecyclerView's idle state, so the check runs once per settled scroll rather
      // than on every frame.
      if (newState == 0) {
         LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
         int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
         int totalItemCount = layoutManager.getItemCount();
         // With 20 items the last index is 19, so coming to rest on 19 bumps the page and loads
         // it. A set loading flag skips the request.
         if (lastVisibleItem == totalItemCount - 1 && !this.fragment.loading) {
            ++this.fragment.page;
            this.fragment.loadPage();
         }
      }

   }
}

package app.notification.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.notification.RichNoticeSettingAct;

/**
 * Pages the notice list when scrolling comes to rest.
 */
public class RichNoticeScrollListener extends RecyclerView.OnScrollListener {
   public final RichNoticeSettingAct activity;

   public RichNoticeScrollListener(RichNoticeSettingAct activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      if (newState == 0) {
         // Assumes a LinearLayoutManager; any other layout manager throws ClassCastException here.
         int lastVisible = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
         int itemCount = recyclerView.getLayoutManager().getItemCount();
         // Load the next page once scrolling stops on the last item.
         if (lastVisible != -1 && lastVisible == itemCount - 1) {
            RichNoticeSettingAct act = this.activity;
            // Pages after the first load behind the loading dialog, which the result handler
            // dismisses.
            if (act.hasMore && !act.loading) {
               act.showLoadingDialog();
               this.activity.loadNotices();
            }
         }
      }

   }
}

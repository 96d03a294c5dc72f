/*
 * Bridges chat-box presenter callbacks to a ChatBoxActivity. Each refresh first undoes a pending
 * scroll offset, then notifies the activity's RecyclerView adapter and refreshes the empty view.
 * reloadMessages must run on the main thread. Off it, release builds report a Throwable and hand
 * the same work to a ChatBoxRefreshTask on the UI thread. scrollDone is state shared with the
 * activity and is cleared here, so the reset does not repeat until the flag is set again.
 */
package app.letter.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.config3.AppConfig;
import report.ReportManager;
import report.ThrowableReporter;
import threading.ThreadChecker;
import app.letter.chat2.ChatBoxPresenter;
import app.letter.chat2.MsgPresenter;

import com.app.letter.view.activity.ChatBoxActivity;

public class ChatBoxRefreshCallback implements ChatBoxPresenter.ChatBoxView {
   public final ChatBoxActivity activity;

   public ChatBoxRefreshCallback(ChatBoxActivity activity) {
      this.activity = activity;
   }

   /**
    * When scrollDone is set, clears it, scrolls msgLayout back to the origin and hides the footer
    * with View.GONE (8).
    */
   public void hideNewMsgTip() {
      if (activity.scrollDone) {
         activity.scrollDone = false;
         activity.msgLayout.scrollTo(0, 0);
         activity.footer.setVisibility(8);
      }
   }

   public void refreshChatList() {
      activity.replaceAdapter();
   }

   public void reloadMessages() {
      // The list may only be refreshed on the UI thread
      if (AppConfig.isDebug) {
         // In debug builds, a call off the main thread goes to twitter4j.a_2.f() and returns
         // without refreshing.
         if (!ThreadChecker.isMainThread()) {
            twitter4j.a_2.f();
            return;
         }
      } else if (!ThreadChecker.isMainThread()) {
         ((ThrowableReporter) ReportManager.getInstance().reporter).report(new Throwable());
         // In other builds the off-thread call is reported, and the refresh is re-posted to the UI
         // thread instead of being dropped.
         activity.runOnUiThread(new ChatBoxRefreshTask(activity));
         return;
      }

      if (activity.scrollDone) {
         activity.scrollDone = false;
         activity.msgLayout.scrollTo(0, 0);
         activity.footer.setVisibility(8);
      }

      // The count comes from the shared presenter's chat-box messages, not from the adapter. For
      // example, 5 messages mark positions 0 to 4 as changed, while 0 falls back to a full
      // data-set change.
      int count = MsgPresenter.InstanceHolder.instance.chatBoxMessages.getCount();
      RecyclerView.Adapter adapter = activity.adapter;
      if (adapter != null) {
         if (count > 0) {
            adapter.notifyItemRangeChanged(0, count);
         } else {
            adapter.notifyDataSetChanged();
         }
      }

      // Runs after the notify, and also when adapter is null.
      activity.initEmptyView();
   }

   public void removeItemRange(int positionStart, int itemCount) {
      if (activity.adapter != null) {
         // After the removal is announced, the empty view is refreshed only when chatList exists
         // and reports zero items.
         activity.adapter.notifyItemRangeRemoved(positionStart, itemCount);
         if (activity.chatList != null && activity.chatList.count() == 0) {
            activity.initEmptyView();
         }

      }
   }
}

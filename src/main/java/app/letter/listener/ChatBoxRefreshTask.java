/*
 * Runnable that does the chat-box refresh on the UI thread for
 * ChatBoxRefreshCallback.reloadMessages when that method is reached off the main thread. It clears
 * a pending scroll offset, notifies the adapter from the presenter's message count and refreshes
 * the empty view.
 */
package app.letter.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.letter.chat2.MsgPresenter;

import com.app.letter.view.activity.ChatBoxActivity;

public class ChatBoxRefreshTask implements Runnable {
   public final ChatBoxActivity activity;

   public ChatBoxRefreshTask(ChatBoxActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (activity.scrollDone) {
         activity.scrollDone = false;
         activity.msgLayout.scrollTo(0, 0);
         activity.footer.setVisibility(8);
      }

      // With zero messages, notifyDataSetChanged is used instead of an empty range change.
      int count = MsgPresenter.InstanceHolder.instance.chatBoxMessages.getCount();
      RecyclerView.Adapter adapter = activity.adapter;
      if (adapter != null) {
         if (count > 0) {
            adapter.notifyItemRangeChanged(0, count);
         } else {
            adapter.notifyDataSetChanged();
         }
      }

      activity.initEmptyView();
   }
}

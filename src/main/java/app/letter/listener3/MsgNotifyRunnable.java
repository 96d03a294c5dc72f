/*
 * Tells the message fragment's adapter that its data changed, then updates the fragment's empty
 * state.
 */
package app.letter.listener3;

import com.app.letter.view.fragment.MsgFragment;

public class MsgNotifyRunnable implements Runnable {
   public final MsgFragment fragment;

   public MsgNotifyRunnable(MsgFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      this.fragment.adapter.notifyDataSetChanged();
      this.fragment.updateEmptyState();
   }
}

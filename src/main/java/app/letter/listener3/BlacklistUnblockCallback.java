/*
 * Reports a request's result to the blacklist fragment's handler as a message with what set to
 * 293, the result code in arg1 and the item's list position in arg2.
 */
package app.letter.listener3;

import android.os.Message;

import com.app.letter.view.adapter.BlacklistAdapter;
import com.app.letter.view.fragment.BlacklistFragment;

import app.api.ResultCallback;

public class BlacklistUnblockCallback implements ResultCallback {
   public final BlacklistFragment fragment;
   public final BlacklistAdapter.ItemTag item;

   public BlacklistUnblockCallback(BlacklistFragment blacklistFragment, BlacklistAdapter.ItemTag item) {
      this.fragment = blacklistFragment;
      this.item = item;
   }

   @Override
   public void onResult(int code, Object data) {
      Message msg = this.fragment.handler.obtainMessage(293);
      msg.arg1 = code;
      // Unlike the block path, only the item's position travels in the message, not the tag
      // itself.
      msg.arg2 = this.item.position;
      this.fragment.handler.sendMessage(msg);
   }
}

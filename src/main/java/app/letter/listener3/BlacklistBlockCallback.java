/*
 * Turns a request's result into a handler message with what set to 292, the result code in arg1
 * and the blacklist item tag in obj. It then sends the message to the blacklist fragment's
 * handler.
 */
package app.letter.listener3;

import android.os.Message;

import com.app.letter.view.adapter.BlacklistAdapter;
import com.app.letter.view.fragment.BlacklistFragment;

import app.api.ResultCallback;

public class BlacklistBlockCallback implements ResultCallback {
   public final BlacklistFragment fragment;
   public final BlacklistAdapter.ItemTag item;

   public BlacklistBlockCallback(BlacklistFragment blacklistFragment, BlacklistAdapter.ItemTag item) {
      this.fragment = blacklistFragment;
      this.item = item;
   }

   @Override
   public void onResult(int code, Object data) {
      Message msg = this.fragment.handler.obtainMessage(292);
      msg.arg1 = code;
      msg.obj = this.item;
      this.fragment.handler.sendMessage(msg);
   }
}

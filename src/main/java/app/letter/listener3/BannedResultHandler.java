/*
 * Wraps a request result into a message with what set to 1, the result code in arg1 and the data
 * in obj. It sends the message to the banned-list fragment's UI handler, which processes it there.
 */
package app.letter.listener3;

import android.os.Message;

import com.app.letter.view.fragment.BannedListFragment;

import app.api.ResultCallback;

public class BannedResultHandler implements ResultCallback {
   public final BannedListFragment fragment;

   public BannedResultHandler(BannedListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(int code, Object data) {
      Message msg = this.fragment.uiHandler.obtainMessage();
      msg.what = 1;
      msg.arg1 = code;
      msg.obj = data;
      this.fragment.uiHandler.sendMessage(msg);
   }
}

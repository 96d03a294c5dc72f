/*
 * Packs a request result into a message with what set to 1, arg1 set to the result code and obj
 * set to the data. It then sends the message to the blacklist fragment's handler.
 */
package app.letter.listener3;

import android.os.Message;

import com.app.letter.view.fragment.BlacklistFragment;

import app.api.ResultCallback;

public class BlacklistResultHandler implements ResultCallback {
   public final BlacklistFragment fragment;

   public BlacklistResultHandler(BlacklistFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(int code, Object data) {
      Message msg = this.fragment.handler.obtainMessage();
      msg.what = 1;
      msg.arg1 = code;
      msg.obj = data;
      this.fragment.handler.sendMessage(msg);
   }
}

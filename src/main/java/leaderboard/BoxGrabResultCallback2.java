/*
 * Same forwarding as its sibling: every result is wrapped in a BoxGrabResultHandler and posted to
 * the dialog's handler instead of touching the dialog on the calling thread.
 */
package leaderboard;

import app.api.ResultCallback;

import com.torrovex.video.chat.leaderboard.LeaderBoardBoxGrabDialog;

public class BoxGrabResultCallback2 implements ResultCallback {
   public final LeaderBoardBoxGrabDialog dialog;

   public BoxGrabResultCallback2(LeaderBoardBoxGrabDialog dialog) {
      this.dialog = dialog;
   }

   public void onResult(int code, Object data) {
      this.dialog.handler.post(new BoxGrabResultHandler(this.dialog, code, data));
   }
}

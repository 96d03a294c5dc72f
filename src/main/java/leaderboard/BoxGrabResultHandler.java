/*
 * Applies a box-open result to the grab dialog: it re-enables the open button, then either stores
 * the result, closes the dialog and updates the level count, or shows network-error feedback.
 */
package leaderboard;

import android.widget.TextView;

import app.context.AppState;
import app.ui.toast.ToastUtils;
import app.user.callbacks.NetworkToastHelper;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.leaderboard.LeaderBoardBoxGrabDialog;

public class BoxGrabResultHandler implements Runnable {
   public final LeaderBoardBoxGrabDialog dialog;
   public final int resultCode;
   public final Object payload;

   public BoxGrabResultHandler(LeaderBoardBoxGrabDialog dialog, int code, Object data) {
      this.dialog = dialog;
      this.resultCode = code;
      this.payload = data;
   }

   public void run() {
      TextView openBtn = this.dialog.openButton;
      // Re-enabled in both branches, so the user can retry after a failure.
      if(openBtn != null) {
         openBtn.setEnabled(true);
      }

      // Success needs code 1 and a BoxOpenResult payload; instanceof also rejects null, so
      // anything else reaches the error branch.
      if(this.resultCode == 1 && this.payload != null && this.payload instanceof BoxOpenResult) {
         this.dialog.resultData = (BoxOpenResult)this.payload;
         this.dialog.dismissWithResult(this.resultCode);
         AccountManager2.INSTANCE.setLevelCount(this.dialog.resultData.remainGold);
      } else {
         ToastUtils.showResource(AppState.application, R.string.tips_network_error, 0);
         NetworkToastHelper.showNetworkError("BoxGrabDialog");
      }

   }
}

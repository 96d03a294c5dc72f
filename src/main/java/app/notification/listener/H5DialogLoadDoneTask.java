/*
 * Runs once the dialog's page finishes loading: logs the web view, activity and url state under
 * onLoadDone, then calls showIfAllowed if the dialog can still appear or closes it otherwise.
 */
package app.notification.listener;

import app.pay.CommonUtils2;
import com.app.notification.H5Dialog;

public class H5DialogLoadDoneTask implements Runnable {
   public final H5Dialog dialog;

   public H5DialogLoadDoneTask(H5Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void run() {
      H5Dialog h5Dialog = this.dialog;
      StringBuilder message = CommonUtils2.newBuilderWith("if ");
      message.append(this.dialog.webView == null);
      message.append(" liveEnd ");
      message.append(H5Dialog.isActivityInvalid(this.dialog));
      message.append(" url = ");
      message.append(this.dialog.url);
      h5Dialog.log("onLoadDone", message.toString());
      h5Dialog = this.dialog;
      // All three must hold: web view present, dismissed false, activity valid; e.g. a dismissal
      // during loading leads to closeDialog instead.
      if (h5Dialog.webView != null && !h5Dialog.dismissed.get() && !H5Dialog.isActivityInvalid(this.dialog)) {
         this.dialog.showIfAllowed();
      } else {
         this.dialog.closeDialog();
      }

   }
}

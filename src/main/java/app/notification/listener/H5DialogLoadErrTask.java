/*
 * Closes the dialog after a page load error, logging its url under onLoadErr.
 */
package app.notification.listener;

import app.pay.CommonUtils2;
import com.app.notification.H5Dialog;

public class H5DialogLoadErrTask implements Runnable {
   public final H5Dialog dialog;

   public H5DialogLoadErrTask(H5Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void run() {
      // A dialog already showing and marked hasShown stays open, so an error in a page already on
      // screen does not close it.
      if (this.dialog.isShow() && this.dialog.hasShown.get()) {
         return;
      }

      H5Dialog h5Dialog = this.dialog;
      StringBuilder message = CommonUtils2.newBuilderWith("isClick = false url = ");
      message.append(this.dialog.url);
      h5Dialog.log("onLoadErr", message.toString());
      this.dialog.closeDialog();

   }
}
